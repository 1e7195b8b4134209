/*
 * Shows a room's lights and curtains on one control screen, lets the user switch them one by one
 * or all at once, and keeps the group buttons in step with the device states. Opening the screen
 * selects the first-floor room named "客厅" and requests its devices over HTTP; the reply arrives in
 * onSuccessHttp, which sorts devices into a light list and a curtain list, sends a status query
 * for each, and refreshes both adapters. Gateway replies come back as CubitorResponse objects
 * through mHandler, which writes a power state into the matching device and recomputes the group
 * buttons. Picking a room in either floor list repeats the HTTP step for that room.
 */
package com.zx.smartvilla.ac;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brarator.zktd.saber.server.entity.json.CubitorResponse;
import com.brarator.zktd.saber.server.entity.protocol.enums.CubitorCommandType;
import com.brarator.zktd.saber.server.entity.protocol.enums.CubitorControlType;
import com.brarator.zktd.saber.server.entity.protocol.enums.CubitorValueType;
import com.lidroid.xutils.exception.HttpException;
import com.zx.smartvilla.BaseActivity;
import com.zx.smartvilla.R;
import com.zx.smartvilla.adapter.DeviceAdapter;
import com.zx.smartvilla.adapter.FloorRoomsAdapter;
import com.zx.smartvilla.bean.Chamber;
import com.zx.smartvilla.bean.KnxEquiptment;
import com.zx.smartvilla.bean.Profile;
import com.zx.smartvilla.bean.UserInfoBean;
import com.zx.smartvilla.constant.HandlerCode;
import com.zx.smartvilla.http.AnalyzeResponse;
import com.zx.smartvilla.http.HttpMethod;
import com.zx.smartvilla.http.ParserJsonBean;
import com.zx.smartvilla.http.UrlConfig;
import com.zx.smartvilla.netty.handler.ClientZigbeeControlHandler;
import com.zx.smartvilla.netty.manager.SendManager;
import com.zx.smartvilla.utils.CommonUtils;
import com.zx.smartvilla.utils.DeviceCommond;
import com.zx.smartvilla.utils.ToastUtil;
import com.zx.smartvilla.utils.Utils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class ControlActivity extends BaseActivity implements AdapterView.OnItemClickListener {
    /**
     * 一层控制按钮
     */
    private RelativeLayout floor1Btn;
    /**
     * 箭头
     */
    private ImageView floor1ArrowView;
    /**
     * 一层房间列表
     */
    private ListView floor1roomsListView;
    /**
     * Stays null when CommonUtils.floor1roomsList is empty at startup, because initData only
     * builds it for a non-empty list.
     */
    private FloorRoomsAdapter floor1RoomsAdapter = null;
    /**
     * 二层控制按钮
     */
    private RelativeLayout floor2Btn;
    /**
     * 箭头
     */
    private ImageView floor2ArrowView;
    /**
     * 二层房间列表
     */
    private ListView floor2roomsListView;
    /**
     * Built in initData only when the second-floor room list is non-empty; no default room is
     * selected on this floor.
     */
    private FloorRoomsAdapter floor2RoomsAdapter = null;
    /**
     * 当前房间的设备
     */
    private List<KnxEquiptment> equiptments = new ArrayList<KnxEquiptment>();
    /**
     * Filled from index 4 of the parsed reply; nothing in this class reads it after that.
     */
    private List<Profile> profiles = new ArrayList<Profile>();
    /**
     * 更新按钮
     */
    private ImageButton updata_btn;
    private UserInfoBean bean;
    /**
     * Created in the instance initializer at the end of the class, so it already exists when
     * onCreate runs and initData passes it on.
     */
    private Handler mHandler;
    /**
     * 灯光全操作按钮
     */
    private TextView lightAllOpenBtn, lightAllCloseBtn, lightAllLightBtn;
    /**
     * 窗帘全操作按钮
     */
    private TextView windowsAllOpenBtn, windowsAllCloseBtn;
    /**
     * 灯光布局
     */
    private ListView lightListView;
    private DeviceAdapter lightsDeviceAdapter;
    /**
     * Adapters hold this same list object; it is cleared and refilled in place, never replaced, so
     * the adapter and the button counts always see one list.
     */
    private List<KnxEquiptment> lightsDeviceList = new ArrayList<KnxEquiptment>();
    /**
     * 窗帘布局
     */
    private ListView windowsListView;
    private DeviceAdapter windowsDeviceAdapter;
    /**
     * Same in-place rule as the light list; its size also decides whether the curtain header row
     * is shown.
     */
    private List<KnxEquiptment> windowsDeviceList = new ArrayList<KnxEquiptment>();
    /**
     * 窗帘标题
     */
    private RelativeLayout windowsLayout;
    /**
     * Header row inflated in initView; it holds the light group buttons, the light list and the
     * curtain group buttons, and sits at the top of windowsListView.
     */
    private View view;
    /**
     * 发送管理类
     */
    private SendManager sendManager = SendManager.getInstance();
    /**
     * 打印日志
     */
    private static final String TAG="ControlActivity";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentViewId(R.layout.activity_control);
        setTitle(getResources().getString(R.string.base_ac_foot_text2));
        // initView must run first: initData sets adapters on the room lists and may start a
        // request whose reply touches the device adapters created in initView.
        initView();
        initData();
    }


    private void initView() {
        //标题控制
        floor1Btn = (RelativeLayout) findViewById(R.id.ctrol_floor1_layout);
        //设置标题头控件箭头
        floor1ArrowView = (ImageView) findViewById(R.id.floor_one_arrow_imageview);
        floor1roomsListView = (ListView) findViewById(R.id.ctrol_floor1_room_list);
        floor1roomsListView.setOnItemClickListener(this);
        //标题控制
        floor2Btn = (RelativeLayout) findViewById(R.id.ctrol_floor2_layout);
        //设置标题头控件箭头
        floor2ArrowView = (ImageView) findViewById(R.id.floor_two_arrow_imageview);
        floor2roomsListView = (ListView) findViewById(R.id.ctrol_floor2_room_list);
        floor2roomsListView.setOnItemClickListener(this);
        //灯光全操作按钮
        view = LayoutInflater.from(this).inflate(R.layout.ctrl_device_header_layout, null);
        lightAllOpenBtn = (TextView) view.findViewById(R.id.light_all_open_btn);
        lightAllOpenBtn.setOnClickListener(onClickListener);
        lightAllCloseBtn = (TextView) view.findViewById(R.id.light_all_close_btn);
        lightAllCloseBtn.setOnClickListener(onClickListener);
        lightAllLightBtn = (TextView) view.findViewById(R.id.light_light_btn);
        lightAllLightBtn.setOnClickListener(onClickListener);
        //灯光
        lightListView = (ListView) view.findViewById(R.id.ctrl_device_light_list);
        //窗帘全操作按钮
        windowsAllOpenBtn = (TextView) view.findViewById(R.id.window_all_open_btn);
        windowsAllOpenBtn.setOnClickListener(onClickListener);
        windowsAllCloseBtn = (TextView) view.findViewById(R.id.window_all_close_btn);
        windowsAllCloseBtn.setOnClickListener(onClickListener);
        windowsLayout = (RelativeLayout) view.findViewById(R.id.ctrl_device_header_window_layout);
        // Unlike the header widgets, this list lives in the activity layout; the whole device area
        // scrolls as one list, lights in the header and curtains as its rows.
        windowsListView = (ListView) findViewById(R.id.ctrol_windows_listview);
        //隐藏ListView的滚动条
        windowsListView.setVerticalScrollBarEnabled(false);
        //给ListView添加头布局
        windowsListView.addHeaderView(view);
        // Needs lightListView and windowsListView, so it runs only after both are found and the
        // header is attached.
        initAdapter();
        //更新按钮
        updata_btn = (ImageButton) findViewById(R.id.base_ac_updata_btn);
        // The refresh button belongs to the shared base layout and is hidden on this screen.
        if (updata_btn.getVisibility() != View.INVISIBLE) {
            updata_btn.setVisibility(View.INVISIBLE);
        }
    }

    private void initData() {
        CommonUtils.isInSafeAc = false;
        bean = UserInfoBean.getUserInfo(this);
        // Passes mHandler on, so gateway replies can reach handleMessage with a CubitorResponse in
        // msg.obj.
        new ClientZigbeeControlHandler().setHandler(mHandler);
        if (CommonUtils.floor1roomsList.size() > 0) {
            floor1RoomsAdapter = new FloorRoomsAdapter(getApplicationContext(), CommonUtils.floor1roomsList);
            floor1roomsListView.setAdapter(floor1RoomsAdapter);
            //默认显示客厅
            for (int i = 0; i < CommonUtils.floor1roomsList.size(); i++) {
                if(CommonUtils.floor1roomsList.get(i).getBedroomname().substring(CommonUtils.floor1roomsList.get(i).getBedroomname().indexOf("-") + 1).equals("客厅")) {
                    floor1RoomsAdapter.setPos(i);
                    getRoomInfo(CommonUtils.floor1roomsList.get(i).getBedroomid());
                    break;
                }
            }
        }
        if (CommonUtils.floor2roomsList.size() > 0) {
            floor2RoomsAdapter = new FloorRoomsAdapter(getApplicationContext(), CommonUtils.floor2roomsList);
            floor2roomsListView.setAdapter(floor2RoomsAdapter);
        }
    }

    /**
     * 获取房间的设备列表
     */
    private void getRoomInfo(String bedroomid) {
        // Asynchronous request; its reply comes back to onSuccessHttp with the result code
        // FINDEPBID_CODE, which tells it apart from other requests of the base activity.
        HttpMethod.getDevices(UserInfoBean.getWeb_sesssionid(), UserInfoBean.getRoomId(), bedroomid, httpUtils, this, UrlConfig.FINDEPBID_CODE);
    }

    @Override
    public void onSuccessHttp(String responseInfo, int resultCode) {
        super.onSuccessHttp(responseInfo, resultCode);
        if (resultCode == UrlConfig.FINDEPBID_CODE) {//查询智能网关下设备列表
            // The parsed list is read by position: index 2 is the status code as a string, index 3
            // the device list, index 4 the scene list. Indexes 3 and 4 may be missing or null, and
            // then those lists simply stay empty.
            List<Object> list = AnalyzeResponse.analyzeEquipments(responseInfo);
            int code = Integer.parseInt((String) list.get(2));
            if (200 == code) {//获取成功
                if (list.size() >= 3) {
                    equiptments.clear();
                    if (list.size() > 3) {
                        if (list.get(3) != null) {
                            equiptments.addAll((List) list.get(3));
                        }
                    }
                    // Must follow the refill of equiptments and come before updataAdapter, which
                    // reads the light and curtain lists this call rebuilds.
                    getWindowsDeviceList();
                    profiles.clear();
                    if (list.size() > 4) {
                        if (list.get(4) != null) {
                            profiles.addAll((List) list.get(4));
                        }
                    }
                    // Runs even when the room has no devices, so an empty room clears both lists
                    // on screen and hides the curtain header.
                    updataAdapter();
                }
            }
        }
    }

    @Override
    public void onFailureHttp(HttpException error, String msg) {
        super.onFailureHttp(error, msg);
    }

    /**
     * 筛选出窗帘和灯光设备
     */
    private void getWindowsDeviceList() {
        // Both lists are cleared first, so switching rooms never leaves the previous room's
        // devices behind.
        windowsDeviceList.clear();
        lightsDeviceList.clear();
        if (equiptments.size() != 0) {
            for (KnxEquiptment device : equiptments) {
                String name = device.getDevicename();
                // A name is checked for the curtain word before the light word, so a name holding
                // both counts as a curtain. A name holding neither is left out of both lists. Each
                // query and later control call uses the address of the device's first protocol.
                if (name.contains(getResources().getString(R.string.device_windows_type))) {
                    //向网关发送查询指令
                    DeviceCommond.sendCubitorCommand(device.getProtocols().get(0).getProtocolAddr(), CubitorControlType.CHECK_STATUS_ONLINE, CubitorCommandType.CURTAINS, null,sendManager, 1000);
                    // Each command is queued with its pause on DeviceCommond's sending thread: 1000
                    // after each curtain and 500 after each light. For example, two curtains and
                    // three lights queue 1000 twice and 500 three times.
                    windowsDeviceList.add(device);
                } else if (name.contains(getResources().getString(R.string.device_light_type))) {
                    //向网关发送查询指令
                    DeviceCommond.sendCubitorCommand(device.getProtocols().get(0).getProtocolAddr(), CubitorControlType.CHECK_STATUS_ONLINE, CubitorCommandType.LIGHT, null,sendManager, 500);
                    lightsDeviceList.add(device);
                }
            }
        }
    }

    /**
     * 初始化适配器
     */
    private void initAdapter() {
        // Each adapter gets the field list itself, which is why updataAdapter and
        // notifyDataSetChanged can show later changes without a new adapter.
        lightsDeviceAdapter = new DeviceAdapter(this, lightsDeviceList);
        lightListView.setAdapter(lightsDeviceAdapter);
        windowsDeviceAdapter = new DeviceAdapter(this, windowsDeviceList);
        windowsListView.setAdapter(windowsDeviceAdapter);
    }

    /**
     * 更新 适配器数据
     */
    private void updataAdapter() {
        // Group buttons are worked out from the states in the lists before the adapters redraw; an
        // empty light list leaves the light buttons as they were.
        updataUiAllLightBtn();
        updataUiAllWindowBtn();
        lightsDeviceAdapter.updataAdapter(lightsDeviceList);
        // The curtain header is hidden when the room has no curtains; the curtain adapter is then
        // not updated, but its list was already cleared.
        if (windowsDeviceList.size() > 0) {
            windowsLayout.setVisibility(View.VISIBLE);
            windowsDeviceAdapter.updataAdapter(windowsDeviceList);
        } else {
            windowsLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        Adapter adapter = adapterView.getAdapter();
        // The floor is read from the first two characters of the room name, "一层" or "二层". The
        // position indexes the CommonUtils floor list, which is the same list the clicked adapter
        // shows. A name with any other prefix requests nothing, but the buttons below are still
        // reset.
        Chamber chamber = (Chamber) adapter.getItem(position);
        Utils.showLogE("HHHH", chamber.getBedroomname());
        String floor = chamber.getBedroomname().substring(0, 2);
        if (floor.equals("一层")) {
            floor1RoomsAdapter.setPos(position);
            getRoomInfo(CommonUtils.floor1roomsList.get(position).getBedroomid());
        } else if (floor.equals("二层")) {
            floor2RoomsAdapter.setPos(position);
            getRoomInfo(CommonUtils.floor2roomsList.get(position).getBedroomid());
        }
        // Resets the group buttons to all enabled at once, so the old room's all-on or all-off
        // look does not stay while the new room loads; updataAdapter sets the real look when the
        // reply comes.
        defaultLightAllBtn();
        defaultWindowAllBtn();
    }

    private View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // Each case sends one CONTROL_REQUEST per device in the current list, with the same
            // last argument as the status queries: 500 for lights, 1000 for curtains. The lists
            // and buttons do not change here; they change only when the gateway's reply reaches
            // mHandler.
            switch (view.getId()) {
                case R.id.light_all_open_btn://灯光全开
                    for (KnxEquiptment equiptment : lightsDeviceList) {
                        DeviceCommond.sendCubitorCommand(equiptment.getProtocols().get(0).getProtocolAddr(), CubitorControlType.CONTROL_REQUEST, CubitorCommandType.LIGHT, CubitorValueType.ON,sendManager, 500);
                    }
                    break;
                case R.id.light_all_close_btn://灯光全关
                    for (KnxEquiptment equiptment : lightsDeviceList) {
                        DeviceCommond.sendCubitorCommand(equiptment.getProtocols().get(0).getProtocolAddr(), CubitorControlType.CONTROL_REQUEST, CubitorCommandType.LIGHT, CubitorValueType.OFF,sendManager, 500);
                    }
                    break;
                case R.id.window_all_open_btn://窗帘全开
                    for (KnxEquiptment equiptment : windowsDeviceList) {
                        DeviceCommond.sendCubitorCommand(equiptment.getProtocols().get(0).getProtocolAddr(), CubitorControlType.CONTROL_REQUEST, CubitorCommandType.CURTAINS, CubitorValueType.ON,sendManager, 1000);
                    }
                    break;
                case R.id.window_all_close_btn://窗帘全关
                    for (KnxEquiptment equiptment : windowsDeviceList) {
                        DeviceCommond.sendCubitorCommand(equiptment.getProtocols().get(0).getProtocolAddr(), CubitorControlType.CONTROL_REQUEST, CubitorCommandType.CURTAINS, CubitorValueType.OFF,sendManager, 1000);
                    }
                    break;
            }
        }
    };

    /**
     * 更新设备和按钮状态
     */
    private void updataUiByResponse(final CubitorResponse response, boolean isSucess) {
        // A reply with no value type changes nothing at all, not even the group buttons. Command
        // types other than LIGHT and CURTAINS change no device but still recompute the buttons at
        // the end.
        CubitorCommandType commandType = response.getCubitorCommandType();
        //更新列表状态
        if (response.getCubitorValueType() != null && (commandType.equals(CubitorCommandType.LIGHT))) {
            int address = response.getCubitorAddress();
            for (int i = 0; i < lightsDeviceList.size(); i++) {
                // The reply address is an int and the stored address a string, so it is compared
                // as text: address 12 matches "12". The loop does not stop at the first match, so
                // every device with that address is updated.
                if (lightsDeviceList.get(i).getProtocols().get(0).getProtocolAddr().equals(address + "")) {
                    JSONObject jsonObject = new JSONObject();
                    // On success the stored power is the requested value; on failure it is the
                    // opposite, so a failed ON is stored as "off" and a failed OFF as "on". Any
                    // other value type stores an empty JSON object.
                    if (response.getCubitorValueType().equals(CubitorValueType.ON)) {
                        try {
                            if (isSucess) {
                                jsonObject.put("power", "on");
                            } else {
                                jsonObject.put("power", "off");
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    } else if (response.getCubitorValueType().equals(CubitorValueType.OFF)) {
                        try {
                            if (isSucess) {
                                jsonObject.put("power", "off");
                            } else {
                                jsonObject.put("power", "on");
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                    Utils.showLogE("-----", "操作的灯设备");
                    lightsDeviceList.get(i).setState(jsonObject.toString());
                    lightsDeviceAdapter.notifyDataSetChanged();
                }
            }
        } else if (response.getCubitorValueType() != null && (commandType.equals(CubitorCommandType.CURTAINS))) {
            int address = response.getCubitorAddress();
            for (int i = 0; i < windowsDeviceList.size(); i++) {
                // Same address match and success or failure rule as for lights, applied to the
                // curtain list and its adapter.
                if (windowsDeviceList.get(i).getProtocols().get(0).getProtocolAddr().equals(address + "")) {
                    JSONObject jsonObject = new JSONObject();
                    if (response.getCubitorValueType().equals(CubitorValueType.ON)) {
                        try {
                            if (isSucess) {
                                jsonObject.put("power", "on");
                            } else {
                                jsonObject.put("power", "off");
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    } else if (response.getCubitorValueType().equals(CubitorValueType.OFF)) {
                        try {
                            if (isSucess) {
                                jsonObject.put("power", "off");
                            } else {
                                jsonObject.put("power", "on");
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                    Utils.showLogE("-----", "操作的窗帘设备");
                    windowsDeviceList.get(i).setState(jsonObject.toString());
                    windowsDeviceAdapter.notifyDataSetChanged();
                }
            }
        }
        // Recomputes both groups after any change, because a single device can turn a mixed room
        // into all on or all off.
        if (response.getCubitorValueType() != null) {
            updataUiAllLightBtn();
            updataUiAllWindowBtn();
        }
    }

    private void updataUiAllLightBtn() {
        // States other than "on" and "off" count toward neither total, so such a device keeps the
        // buttons in the mixed state. Example: three lights with on, on, off give 2 and 1, neither
        // equals 3, so all three buttons stay enabled.
        int m = 0;//全开一类
        int n = 0;//全关一类
        for (int i = 0; i < lightsDeviceList.size(); i++) {
            if (ParserJsonBean.getDeviceStatus(lightsDeviceList.get(i).getState()).equals("on")) {
                m++;
            } else if (ParserJsonBean.getDeviceStatus(lightsDeviceList.get(i).getState()).equals("off")) {
                n++;
            }
        }
        // An empty list leaves the buttons as they were. In the all-on case only the open button
        // is disabled and marked; the third light button is enabled in every case.
        if (lightsDeviceList.size() != 0) {
            if (m == lightsDeviceList.size()) {
                Utils.showLogE("ControlActivity", "灯全开了......... ");
                lightAllOpenBtn.setTextColor(getResources().getColor(R.color.control_btn_bg_color));
                lightAllOpenBtn.setEnabled(false);
                lightAllOpenBtn.setBackground(getResources().getDrawable(R.drawable.control_btn_left_bg));
                lightAllLightBtn.setEnabled(true);
                lightAllLightBtn.setBackgroundResource(R.color.trans);
                lightAllLightBtn.setTextColor(getResources().getColor(R.color.white));
                lightAllCloseBtn.setEnabled(true);
                lightAllCloseBtn.setBackgroundResource(R.color.trans);
                lightAllCloseBtn.setTextColor(getResources().getColor(R.color.white));
            } else if (n == lightsDeviceList.size()) {
                Utils.showLogE("ControlActivity", "灯全关了......... ");
                lightAllCloseBtn.setTextColor(getResources().getColor(R.color.control_btn_bg_color));
                lightAllCloseBtn.setEnabled(false);
                lightAllCloseBtn.setBackground(getResources().getDrawable(R.drawable.control_btn_middle_bg));
                lightAllLightBtn.setEnabled(true);
                lightAllLightBtn.setBackgroundResource(R.color.trans);
                lightAllLightBtn.setTextColor(getResources().getColor(R.color.white));
                lightAllOpenBtn.setEnabled(true);
                lightAllOpenBtn.setBackgroundResource(R.color.trans);
                lightAllOpenBtn.setTextColor(getResources().getColor(R.color.white));
            } else {
                Utils.showLogE("ControlActivity", "灯没有在全开关状态.......");
                lightAllCloseBtn.setTextColor(getResources().getColor(R.color.white));
                lightAllCloseBtn.setEnabled(true);
                lightAllCloseBtn.setBackgroundResource(R.color.trans);
                lightAllLightBtn.setEnabled(true);
                lightAllLightBtn.setBackgroundResource(R.color.trans);
                lightAllLightBtn.setTextColor(getResources().getColor(R.color.white));
                lightAllOpenBtn.setEnabled(true);
                lightAllOpenBtn.setBackgroundResource(R.color.trans);
                lightAllOpenBtn.setTextColor(getResources().getColor(R.color.white));
            }
        }
    }

    private void updataUiAllWindowBtn() {
        int m = 0;//全开一类
        int n = 0;//全关一类
        for (int i = 0; i < windowsDeviceList.size(); i++) {
            if (ParserJsonBean.getDeviceStatus(windowsDeviceList.get(i).getState()).equals("on")) {
                m++;
            } else if (ParserJsonBean.getDeviceStatus(windowsDeviceList.get(i).getState()).equals("off")) {
                n++;
            }
        }
        // Same counting and empty-list rule as the light buttons. Curtains have only two buttons,
        // so all closed uses the right-hand background for the close button.
        if (windowsDeviceList.size() != 0) {
            if (m == windowsDeviceList.size()) {
                Utils.showLogE("ControlActivity", "窗帘全开了......... ");
                windowsAllOpenBtn.setTextColor(getResources().getColor(R.color.control_btn_bg_color));
                windowsAllOpenBtn.setEnabled(false);
                windowsAllOpenBtn.setBackground(getResources().getDrawable(R.drawable.control_btn_left_bg));
                windowsAllCloseBtn.setEnabled(true);
                windowsAllCloseBtn.setBackgroundResource(R.color.trans);
                windowsAllCloseBtn.setTextColor(getResources().getColor(R.color.white));
            } else if (n == windowsDeviceList.size()) {
                Utils.showLogE("ControlActivity", "窗帘全关了......... ");
                windowsAllCloseBtn.setTextColor(getResources().getColor(R.color.control_btn_bg_color));
                windowsAllCloseBtn.setEnabled(false);
                windowsAllCloseBtn.setBackground(getResources().getDrawable(R.drawable.control_btn_right_bg));
                windowsAllOpenBtn.setEnabled(true);
                windowsAllOpenBtn.setBackgroundResource(R.color.trans);
                windowsAllOpenBtn.setTextColor(getResources().getColor(R.color.white));
            } else {
                Utils.showLogE("ControlActivity", "窗帘没有在全开关状态.......");
                windowsAllCloseBtn.setTextColor(getResources().getColor(R.color.white));
                windowsAllCloseBtn.setEnabled(true);
                windowsAllCloseBtn.setBackgroundResource(R.color.trans);
                windowsAllOpenBtn.setEnabled(true);
                windowsAllOpenBtn.setBackgroundResource(R.color.trans);
                windowsAllOpenBtn.setTextColor(getResources().getColor(R.color.white));
            }
        }
    }

    /**
     * 默认灯的按钮
     */
    private void defaultLightAllBtn() {
        // Same look as the mixed state of updataUiAllLightBtn, set without counting, because the
        // lists may still hold the previous room.
        lightAllCloseBtn.setTextColor(getResources().getColor(R.color.white));
        lightAllCloseBtn.setEnabled(true);
        lightAllCloseBtn.setBackgroundResource(R.color.trans);
        lightAllLightBtn.setEnabled(true);
        lightAllLightBtn.setBackgroundResource(R.color.trans);
        lightAllLightBtn.setTextColor(getResources().getColor(R.color.white));
        lightAllOpenBtn.setEnabled(true);
        lightAllOpenBtn.setBackgroundResource(R.color.trans);
        lightAllOpenBtn.setTextColor(getResources().getColor(R.color.white));
    }

    /**
     * 默认窗帘的按钮
     */
    private void defaultWindowAllBtn() {
        // Same look as the mixed state of updataUiAllWindowBtn, set before the new room's reply
        // arrives.
        windowsAllCloseBtn.setTextColor(getResources().getColor(R.color.white));
        windowsAllCloseBtn.setEnabled(true);
        windowsAllCloseBtn.setBackgroundResource(R.color.trans);
        windowsAllOpenBtn.setEnabled(true);
        windowsAllOpenBtn.setBackgroundResource(R.color.trans);
        windowsAllOpenBtn.setTextColor(getResources().getColor(R.color.white));
    }

    {
        // Created in the instance initializer, that is on the thread that builds the activity, so
        // the Handler uses that thread's looper and the list and button updates run where the
        // views live.
        mHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                // Each handled code uses msg.obj as a CubitorResponse; the three error codes show
                // a toast and record the request as failed, and GET_DEVICE_STATUS records it as a
                // success. Other codes are ignored.
                CubitorResponse response = (CubitorResponse) msg.obj;
                switch (msg.what) {
                    case HandlerCode.DEVICE_GATEWAY_UNEXIST://网关不存在
                        ToastUtil.makeShortText(getApplicationContext(), "智能网关不存在");//智能网关不存在
                        updataUiByResponse(response, false);
                        break;
                    case HandlerCode.SESSION_INVALID:
                        ToastUtil.makeShortText(getApplicationContext(), "无效对话");//无效对话
                        updataUiByResponse(response, false);
                        break;
                    case HandlerCode.FAILURE:
                        ToastUtil.makeShortText(getApplicationContext(), "操作失败");//操作失败
                        updataUiByResponse(response, false);
                        break;
                    case HandlerCode.GET_DEVICE_STATUS:
                        updataUiByResponse(response, true);
                        break;
                }
            }
        };
    }
}
