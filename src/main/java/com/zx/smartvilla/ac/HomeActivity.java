/*
 * Home screen that shows the weather for one fixed city, air-quality readings for the user's room,
 * and four scene buttons that switch groups of lamps and curtains. onCreate binds the views and
 * then fires four HTTP requests, and every reply comes back through onSuccessHttp, which branches
 * on the request code. The environment reply yields a device id, which starts a second request
 * whose reply fills the sensor widgets. The device-list reply fills the scene lists, so the scene
 * buttons switch nothing until that reply has arrived. The chosen scene is kept in the shared
 * static CommonUtils.currentMode.
 */
package com.zx.smartvilla.ac;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.brarator.zktd.saber.server.entity.protocol.enums.CubitorCommandType;
import com.brarator.zktd.saber.server.entity.protocol.enums.CubitorControlType;
import com.brarator.zktd.saber.server.entity.protocol.enums.CubitorValueType;
import com.lidroid.xutils.exception.HttpException;
import com.zx.smartvilla.BaseActivity;
import com.zx.smartvilla.R;
import com.zx.smartvilla.bean.AtmosphereParam;
import com.zx.smartvilla.bean.Chamber;
import com.zx.smartvilla.bean.KnxEquiptment;
import com.zx.smartvilla.bean.Result;
import com.zx.smartvilla.bean.UserInfoBean;
import com.zx.smartvilla.bean.WeatherInfo;
import com.zx.smartvilla.constant.AppConstant;
import com.zx.smartvilla.http.AnalyzeResponse;
import com.zx.smartvilla.http.HttpMethod;
import com.zx.smartvilla.http.ParserJsonBean;
import com.zx.smartvilla.http.UrlConfig;
import com.zx.smartvilla.netty.manager.SendManager;
import com.zx.smartvilla.utils.CommonUtils;
import com.zx.smartvilla.utils.DeviceCommond;
import com.zx.smartvilla.utils.ToastUtil;
import com.zx.smartvilla.utils.Utils;

import java.util.ArrayList;
import java.util.List;

public class HomeActivity extends BaseActivity {

	/**
	 * Fixed city name sent as the city parameter of the weather request in initData.
	 */
	private static final String city = "北京市";

	private UserInfoBean bean;
	/**
	 * Device id for the environment query, empty until the GETENVIEQPMSG_CODE reply is parsed.
	 */
	private String did = "";

	/**
	 * Every device of the room, replaced wholesale by each FINDALLDEVICE_CODE reply and used by
	 * the leave-home scene.
	 */
	private List<KnxEquiptment> deviceList = new ArrayList<KnxEquiptment>();
	/**
	 * Scene lists are only appended to, in the device-list branch of onSuccessHttp, and are never
	 * cleared.
	 */
	private List<KnxEquiptment> gohomeDeviceList = new ArrayList<KnxEquiptment>();
	private List<KnxEquiptment> visitorDeviceList = new ArrayList<KnxEquiptment>();
	private List<KnxEquiptment> restDeviceList = new ArrayList<KnxEquiptment>();

	/**
	 * Shared sender instance handed to every DeviceCommond call.
	 */
	private SendManager sendManager = SendManager.getInstance();

	private ImageView modeGoHomeBtn;
	private ImageView modeLeaveHomeBtn;
	private ImageView modeVisitorBtn;
	private ImageView modeRestBtn;

	private ImageView weatherImageView;
	private TextView weathertempTextView;
	private TextView weatherInfoTextView;

	private ImageView voc_image;
	private TextView voc_text;
	private ImageView co2_image;
	private TextView co2_text;
	private ImageView pm_image;
	private TextView pm_text;
	private ImageView co_image;
	private TextView co_text;
	private ImageView temp_image;
	private TextView temp_text;
	private ImageView ven_image;
	private TextView ven_text;

	private ImageButton updata_btn;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// The layout must be set before initView, because every findViewById there reads from it.
		setContentViewId(R.layout.activity_home);

		setTitle(getResources().getString(R.string.base_ac_foot_text1));

		initView();

		// initData runs after initView because the HTTP replies write into the views bound there.
		initData();
	}

	private void initView() {
		modeGoHomeBtn = (ImageView) findViewById(R.id.home_mode_gohome_btn);
		// modeClickListener is a field initializer, so it is already built when onCreate reaches
		// this line.
		modeGoHomeBtn.setOnClickListener(modeClickListener);
		modeLeaveHomeBtn = (ImageView) findViewById(R.id.home_mode_leavehome_btn);
		modeLeaveHomeBtn.setOnClickListener(modeClickListener);
		modeVisitorBtn = (ImageView) findViewById(R.id.home_mode_visitor_btn);
		modeVisitorBtn.setOnClickListener(modeClickListener);
		modeRestBtn = (ImageView) findViewById(R.id.home_mode_rest_btn);
		modeRestBtn.setOnClickListener(modeClickListener);

		// Each new instance resets the shared scene to 0, so all four scene buttons start in their
		// unselected images.
		CommonUtils.currentMode = 0;
		updataUiMode(CommonUtils.currentMode);

		weatherImageView = (ImageView) findViewById(R.id.home_weather_imageview);
		weathertempTextView = (TextView) findViewById(R.id.home_weather_temperature_text);
		weatherInfoTextView = (TextView) findViewById(R.id.home_weather_info_text);

		voc_image = (ImageView) findViewById(R.id.environment_voc_imageview);
		voc_text = (TextView) findViewById(R.id.environment_voc_data_textview);
		co2_image = (ImageView) findViewById(R.id.environment_co2_imageview);
		co2_text = (TextView) findViewById(R.id.environment_co2_data_textview);
		pm_image = (ImageView) findViewById(R.id.environment_pm_imageview);
		pm_text = (TextView) findViewById(R.id.environment_pm_data_textview);
		co_image = (ImageView) findViewById(R.id.environment_co_imageview);
		co_text = (TextView) findViewById(R.id.environment_co_data_textview);
		temp_image = (ImageView) findViewById(R.id.environment_temp_imageview);
		temp_text = (TextView) findViewById(R.id.environment_temp_data_textview);
		ven_image = (ImageView) findViewById(R.id.environment_ven_imageview);
		ven_text = (TextView) findViewById(R.id.environment_ven_data_textview);

		updata_btn = (ImageButton) findViewById(R.id.base_ac_updata_btn);
		// Opens the version-update screen from the title-bar button.
		updata_btn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent it = new Intent();
				it.setClass(getApplicationContext(),
						UpdateVersionActivity.class);
				startActivity(it);
			}
		});

		// The button is forced visible and given the update icon, whatever state the base layout
		// left it in.
		if (updata_btn.getVisibility() != View.VISIBLE)
			updata_btn.setVisibility(View.VISIBLE);
		updata_btn.setBackgroundResource(R.drawable.base_ac_updata_icon);
	}

	/**
	 * 初始化数据
	 */
	private void initData() {

		// Clears the shared flag before any request goes out.
		CommonUtils.isInSafeAc = false;

		// The session id and room id used by the three device requests below come from this stored
		// user record.
		bean = UserInfoBean.getUserInfo(this);

		String key = getResources().getString(R.string.weather_key);

		// 天气获取
		HttpMethod.getFutureWeather(city, key, httpUtils, this, UrlConfig.FUTUREWEATHER_CODE);
		// 获取环境信息
		HttpMethod.getEnvieqpMsg(bean.getWeb_sesssionid(), bean.getRoomId(),
				httpUtils, this, UrlConfig.GETENVIEQPMSG_CODE);
		// 查询所有楼层和房间
		HttpMethod.getRooms(bean.getWeb_sesssionid(), bean.getRoomId(),
				httpUtils, this, UrlConfig.FINDBEDROOM_CODE);

		// The four requests are sent in this order, but their replies can arrive in any order;
		// only the environment chain depends on order, and it is driven from inside onSuccessHttp.
		HttpMethod.getRoomAllDevice(bean.getWeb_sesssionid(), bean.getRoomId(),
				httpUtils, this, UrlConfig.FINDALLDEVICE_CODE);

	}

	@Override
	public void onSuccessHttp(String responseInfo, int resultCode) {
		super.onSuccessHttp(responseInfo, resultCode);

		WeatherInfo info;
		String infoStr;

		if (resultCode == UrlConfig.FUTUREWEATHER_CODE) {
			info = ParserJsonBean.getCurrentWeatherInfo(responseInfo);

			infoStr = info.getInfo();

			weatherInfoTextView.setText(infoStr);
			weathertempTextView.setText(info.getTemperature());

			// The first keyword found wins, so a description holding both the cloud and the rain
			// character gets the cloudy icon. If no keyword matches, the icon keeps its previous
			// background.
			if (infoStr.contains("云")) {
				weatherImageView
						.setBackgroundResource(R.drawable.weather_cloudy);
			} else if (infoStr.contains("雪")) {
				weatherImageView.setBackgroundResource(R.drawable.weather_snow);
			} else if (infoStr.contains("阴")) {
				weatherImageView
						.setBackgroundResource(R.drawable.weather_shade);
			} else if (infoStr.contains("雨")) {
				weatherImageView
						.setBackgroundResource(R.drawable.weather_rain_shade);
			} else if (infoStr.contains("雷")) {
				weatherImageView
						.setBackgroundResource(R.drawable.weather_thunder);
			} else if (infoStr.contains("晴")) {
				weatherImageView
						.setBackgroundResource(R.drawable.weather_sunshine);
			}

		} else if (resultCode == UrlConfig.GETENVIEQPMSG_CODE) {
			// The environment query cannot be sent until this id is known, so the follow-up
			// request is chained here instead of in initData.
			did = ParserJsonBean.getYunGuanDeviceDid(responseInfo);
			getEnviromentData(null);
		} else if (resultCode == UrlConfig.GETENVIRONMENT_CODE) {
			updataEnvironment(responseInfo);
		} else if (resultCode == UrlConfig.FINDBEDROOM_CODE) {
			List<Object> list = AnalyzeResponse.analyzeFindRoom(responseInfo);
			// The parsed list is read by position: index 2 holds the status text, which must parse
			// as an integer and equal 200, and index 6 holds the rooms. The size check
			// short-circuits, so an empty list skips both reads.
			if (list.size() != 0
					&& Integer.parseInt((String) list.get(2)) == 200) {
				List<Chamber> roomList = (List<Chamber>) list.get(6);
				if (roomList.size() != 0) {
					getFloorRooms(roomList);
				}

			}
		} else if (resultCode == UrlConfig.FINDALLDEVICE_CODE) {
			deviceList = ParserJsonBean.getAllDevice(responseInfo);
			Utils.showLogE("HHHHHH", deviceList.size() + "");

			// A device is filed by exact room name and by whether its name contains the lamp
			// character. Living-room lamps land in both the go-home and the visitor lists, and
			// hall lamps only in go-home. Devices with a null room name are skipped.
			if (deviceList.size() > 0) {
				for (KnxEquiptment device : deviceList) {
					String roomName = device.getBedroomname();
					if (roomName != null) {
						if (roomName.equals("一层-客厅")
								&& device.getDevicename().contains("灯")) {
							gohomeDeviceList.add(device);
						}
						if (roomName.equals("一层-玄关")
								&& device.getDevicename().contains("灯")) {
							gohomeDeviceList.add(device);
						}
						if (roomName.equals("一层-客厅")
								&& device.getDevicename().contains("灯")) {
							visitorDeviceList.add(device);
						}
						if (roomName.equals("一层-阳光棋牌室")
								&& device.getDevicename().contains("灯")) {
							restDeviceList.add(device);
						}
					}
				}
			}

			// The three loops only log the scene lists.
			for (KnxEquiptment device : gohomeDeviceList) {
				Utils.showLogE("gohomeDeviceList", device.getDevicename() + "---"
						+ device.getBedroomname());
			}

			for (KnxEquiptment device : visitorDeviceList) {
				Utils.showLogE("visitorDeviceList", device.getDevicename()
						+ "---" + device.getBedroomname());
			}

			for (KnxEquiptment device : restDeviceList) {
				Utils.showLogE("restDeviceList", device.getDevicename() + "---"
						+ device.getBedroomname());
			}

		}

	}

	@Override
	public void onFailureHttp(HttpException error, String msg) {
		super.onFailureHttp(error, msg);

		ToastUtil.makeShortText(getApplicationContext(), "获取信息失败:" + msg);

	}

	/**
	 * 将房间数据分成 2 楼层
	 */
	private void getFloorRooms(List<Chamber> roomList) {
		CommonUtils.floor1roomsList.clear();
		CommonUtils.floor2roomsList.clear();

		for (int i = 0; i < roomList.size(); i++) {
			Chamber chamber = roomList.get(i);
			String floor = chamber.getBedroomname().substring(0, 2);
			if (floor.equals("一层")) {
				CommonUtils.floor1roomsList.add(chamber);
			} else if (floor.equals("二层")) {
				CommonUtils.floor2roomsList.add(chamber);
			}
		}

	}

	/**
	 * 获取环境信息
	 */
	private void getEnviromentData(KnxEquiptment equiptment) {
		// Sends the stored did, an empty string and true to the environment endpoint; the argument
		// passed in is not read. The reply returns under GETENVIRONMENT_CODE.
		HttpMethod.getEnvironment(bean.getWeb_sesssionid(), did, "", true,
				httpUtils, this, UrlConfig.GETENVIRONMENT_CODE);
	}

	private void updataEnvironment(String responseInfo) {
		// Widgets change only when the parsed code equals AppConstant.SUCCESS_CODE; otherwise the
		// previous readings stay on screen.
		Result<AtmosphereParam> result = AnalyzeResponse
				.analyzeDeviceEnviData(responseInfo);
		if (result.getCode().equals(AppConstant.SUCCESS_CODE)) {
			AtmosphereParam param = result.getT();
			voc_text.setText(param.getVoc() + getString(R.string.enviornment_ppm_u));
			co2_text.setText(param.getCo2() + getString(R.string.enviornment_ppm_u));
			pm_text.setText(param.getPm25() + getString(R.string.enviornment_pm_u));
			co_text.setText(param.getCo() + getString(R.string.enviornment_ppm_u));
			temp_text.setText(param.getTemp() + getString(R.string.enviornment_temp_u));
			// The humidity reading goes into the ven widgets.
			ven_text.setText(param.getHum() + getString(R.string.enviornment_pct_u));

			// VOC is parsed as a float: anything below 0.6 counts as good, and 0.6 or more as bad.
			// For example 0.35 takes the first branch and shows good, while 0.8 falls to the last
			// branch and shows bad.
			if (Float.parseFloat(param.getVoc()) > 0.1f
					&& Float.parseFloat(param.getVoc()) < 0.6) {
				voc_image
						.setBackgroundResource(R.drawable.environment_icon_good);
			} else if (Float.parseFloat(param.getVoc()) <= 0.1f) {
				voc_image
						.setBackgroundResource(R.drawable.environment_icon_good);
			} else if (Float.parseFloat(param.getVoc()) >= 0.6) {
				voc_image.setBackgroundResource(R.drawable.environment_icon_bad);
			}

			// The remaining readings go through Integer.valueOf, so each must be a plain integer
			// string; a value such as 25.5 throws NumberFormatException. For example a CO2 reading
			// of 1200 is above 1000 and below 5000, so it shows the middle icon, while 5000 or
			// more shows bad.
			if (Integer.valueOf(param.getCo2()) <= 1000) {
				co2_image.setBackgroundResource(R.drawable.environment_icon_good);
			} else if (Integer.valueOf(param.getCo2()) > 1000
					&& Integer.valueOf(param.getCo2()) < 5000) {
				co2_image
						.setBackgroundResource(R.drawable.environment_icon_middle);
			} else {
				co2_image.setBackgroundResource(R.drawable.environment_icon_bad);
			}

			// PM2.5 bands: 60 or less is good, 61 to 199 is middle, 200 or more is bad; for
			// example 150 shows middle.
			if (Integer.valueOf(param.getPm25()) <= 60) {
				pm_image.setBackgroundResource(R.drawable.environment_icon_good);
			} else if (Integer.valueOf(param.getPm25()) > 60
					&& Integer.valueOf(param.getPm25()) < 200) {
				pm_image.setBackgroundResource(R.drawable.environment_icon_middle);
			} else {
				pm_image.setBackgroundResource(R.drawable.environment_icon_bad);
			}

			if (Integer.valueOf(param.getPm25()) <= 60) {
				pm_image.setBackgroundResource(R.drawable.environment_icon_good);
			} else if (Integer.valueOf(param.getPm25()) > 60
					&& Integer.valueOf(param.getPm25()) < 200) {
				pm_image.setBackgroundResource(R.drawable.environment_icon_middle);
			} else {
				pm_image.setBackgroundResource(R.drawable.environment_icon_bad);
			}

			// CO bands: 50 or less is good, 51 to 999 is middle, 1000 or more is bad.
			if (Integer.valueOf(param.getCo()) <= 50) {
				co_image.setBackgroundResource(R.drawable.environment_icon_good);
			} else if (Integer.valueOf(param.getCo()) > 50
					&& Integer.valueOf(param.getCo()) < 1000) {
				co_image.setBackgroundResource(R.drawable.environment_icon_middle);
			} else {
				co_image.setBackgroundResource(R.drawable.environment_icon_bad);
			}

			// Temperature is good only from 19 to 27, and middle on both sides; for example 18 and
			// 28 both show middle.
			if (Integer.valueOf(param.getTemp()) <= 18) {
				temp_image
						.setBackgroundResource(R.drawable.environment_icon_middle);
			} else if (Integer.valueOf(param.getTemp()) > 18
					&& Integer.valueOf(param.getTemp()) < 28) {
				temp_image.setBackgroundResource(R.drawable.environment_icon_good);
			} else {
				temp_image
						.setBackgroundResource(R.drawable.environment_icon_middle);
			}

			// Humidity is good only from 31 to 69, and middle on both sides.
			if (Integer.valueOf(param.getHum()) <= 30) {
				ven_image.setBackgroundResource(R.drawable.environment_icon_middle);
			} else if (Integer.valueOf(param.getHum()) > 30
					&& Integer.valueOf(param.getHum()) < 70) {
				ven_image.setBackgroundResource(R.drawable.environment_icon_good);
			} else {
				ven_image.setBackgroundResource(R.drawable.environment_icon_middle);
			}

		}

	}

	/**
	 * All four scene buttons share this listener, which passes the clicked view's id on to
	 * dealModeClick.
	 */
	private View.OnClickListener modeClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {

			dealModeClick(v.getId());

		}
	};

	/**
	 * Each scene first records its number in the shared CommonUtils.currentMode and redraws the
	 * buttons, then sends its commands. The go-home, visitor and rest loops read
	 * getProtocols().get(0) directly, so each device in those lists must carry at least one
	 * protocol entry.
	 */
	private void dealModeClick(int id) {
		switch (id) {
		case R.id.home_mode_gohome_btn:
			CommonUtils.currentMode = 1;
			updataUiMode(1);
			if (gohomeDeviceList.size() > 0) {
				for (KnxEquiptment equiptment : gohomeDeviceList) {

					// This call uses the overload without a delay argument, unlike the other three
					// scenes.
					DeviceCommond.sendCubitorCommand(
							equiptment.getProtocols().get(0).getProtocolAddr(),
							CubitorControlType.CONTROL_REQUEST,
							CubitorCommandType.LIGHT, CubitorValueType.ON,
							sendManager);

				}

				Utils.delayTime(500);

			}

			break;
		case R.id.home_mode_leavehome_btn:
			CommonUtils.currentMode = 2;
			updataUiMode(2);
			// Leave-home walks the full device list rather than a scene list, and skips devices
			// with a null or empty protocol list.
			if (deviceList.size() > 0) {
				for (KnxEquiptment equiptment : deviceList) {

					if (equiptment.getProtocols() != null
							&& equiptment.getProtocols().size() > 0) {
						String deviceName = equiptment.getDevicename();

						// A name with both the lamp and the curtain character takes the lamp
						// branch. Devices whose name has neither are left untouched.
						if (deviceName.contains("灯")) {
							DeviceCommond.sendCubitorCommand(
									equiptment.getProtocols().get(0)
											.getProtocolAddr(),
									CubitorControlType.CONTROL_REQUEST,
									CubitorCommandType.LIGHT,
									CubitorValueType.OFF, sendManager, 500);

						} else if (deviceName.contains("帘")) {
							DeviceCommond.sendCubitorCommand(
									equiptment.getProtocols().get(0)
											.getProtocolAddr(),
									CubitorControlType.CONTROL_REQUEST,
									CubitorCommandType.CURTAINS,
									CubitorValueType.OFF, sendManager, 1 * 1000);

							// Curtain commands are spaced twice as far apart as lamp commands, at
							// 1000 ms against 500 ms, on DeviceCommond's sending thread.

						}
					}

				}

			}

			break;
		case R.id.home_mode_visitor_btn:
			CommonUtils.currentMode = 3;
			updataUiMode(3);
			if (visitorDeviceList.size() > 0) {
				// Turns on each lamp of the visitor list, which holds only living-room lamps, with
				// a 500 ms delay argument.
				for (KnxEquiptment equiptment : visitorDeviceList) {
					DeviceCommond.sendCubitorCommand(
							equiptment.getProtocols().get(0).getProtocolAddr(),
							CubitorControlType.CONTROL_REQUEST,
							CubitorCommandType.LIGHT, CubitorValueType.ON,
							sendManager, 500);
				}

			}

			break;
		case R.id.home_mode_rest_btn:
			CommonUtils.currentMode = 4;
			updataUiMode(4);
			if (restDeviceList.size() > 0) {
				// Turns on each lamp of the rest list, which holds only lamps whose room is the
				// card room, with a 500 ms delay argument.
				for (KnxEquiptment equiptment : restDeviceList) {
					DeviceCommond.sendCubitorCommand(
							equiptment.getProtocols().get(0).getProtocolAddr(),
							CubitorControlType.CONTROL_REQUEST,
							CubitorCommandType.LIGHT, CubitorValueType.ON,
							sendManager, 500);
				}

			}

			break;

		}

	}

	/**
	 * Mode 0 shows all four buttons unselected, and modes 1 to 4 select the go-home, leave-home,
	 * visitor and rest button in that order. Any other value leaves the backgrounds unchanged. It
	 * must not run before initView has bound the buttons.
	 */
	public void updataUiMode(int currentMode) {

		if (currentMode == 0) {
			modeGoHomeBtn.setBackgroundResource(R.drawable.home_mode_gohome_n);
			modeLeaveHomeBtn
					.setBackgroundResource(R.drawable.home_mode_leavehome_n);
			modeVisitorBtn.setBackgroundResource(R.drawable.home_mode_visitor_n);
			modeRestBtn.setBackgroundResource(R.drawable.home_mode_rest_n);
		} else if (currentMode == 1) {
			modeGoHomeBtn.setBackgroundResource(R.drawable.home_mode_gohome_p);
			modeLeaveHomeBtn
					.setBackgroundResource(R.drawable.home_mode_leavehome_n);
			modeVisitorBtn.setBackgroundResource(R.drawable.home_mode_visitor_n);
			modeRestBtn.setBackgroundResource(R.drawable.home_mode_rest_n);
		} else if (currentMode == 2) {
			modeGoHomeBtn.setBackgroundResource(R.drawable.home_mode_gohome_n);
			modeLeaveHomeBtn
					.setBackgroundResource(R.drawable.home_mode_leavehome_p);
			modeVisitorBtn.setBackgroundResource(R.drawable.home_mode_visitor_n);
			modeRestBtn.setBackgroundResource(R.drawable.home_mode_rest_n);
		} else if (currentMode == 3) {
			modeGoHomeBtn.setBackgroundResource(R.drawable.home_mode_gohome_n);
			modeLeaveHomeBtn
					.setBackgroundResource(R.drawable.home_mode_leavehome_n);
			modeVisitorBtn.setBackgroundResource(R.drawable.home_mode_visitor_p);
			modeRestBtn.setBackgroundResource(R.drawable.home_mode_rest_n);
		} else if (currentMode == 4) {
			modeGoHomeBtn.setBackgroundResource(R.drawable.home_mode_gohome_n);
			modeLeaveHomeBtn
					.setBackgroundResource(R.drawable.home_mode_leavehome_n);
			modeVisitorBtn.setBackgroundResource(R.drawable.home_mode_visitor_n);
			modeRestBtn.setBackgroundResource(R.drawable.home_mode_rest_p);
		}

	}
}
