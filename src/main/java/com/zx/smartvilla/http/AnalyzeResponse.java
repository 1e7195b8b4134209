/*
 * Turns the raw bodies of four HTTP answers into beans or positional lists. Each method builds a
 * JSONObject and copies fields with opt* calls, so a missing key yields "" or 0 instead of an
 * error. Only unparseable text, or an array element that is not an object, throws JSONException.
 * Login and environment answers come back as Result; room and device answers come back as a
 * List<Object> that callers read by index. On a JSON error analyzeLoginInfo returns null,
 * analyzeFindRoom returns an empty list and analyzeDeviceEnviData returns a Result whose code is
 * "".
 */
package com.zx.smartvilla.http;

import com.zx.smartvilla.bean.AtmosphereParam;
import com.zx.smartvilla.bean.Chamber;
import com.zx.smartvilla.bean.KnxEquiptment;
import com.zx.smartvilla.bean.KnxProtocol;
import com.zx.smartvilla.bean.LoginInfo;
import com.zx.smartvilla.bean.Profile;
import com.zx.smartvilla.bean.Result;
import com.zx.smartvilla.bean.RoomInfo;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * 解析接口返回的 JSON（键名同 ParserJsonBean）。所有答复都是 HTTP 200，出错由 code/status 表示。
 * <pre>
 * user/login (POST username, password, macAdress, usertypeView, terminal), user/select/{roomID}:
 *   {"code":"200","msg":"登录成功","t":{"apikey":"...","room":[{"roomID":"1","communityID":"1",
 *     "buildingID":"1","unitID":"1","houseID":"1","apartmentid":1,"unitname":"..","builname":"..",
 *     "communityname":"..","apartmentname":".."}]}}
 *   error: {"code":"401","msg":"用户名或密码错误"}   (401/403/412/416: msg is shown)
 * rest/findbedroom/{roomID}:
 *   {"status":"200","msg":"","t":{"roomid":"1","roomname":"..","imgurl":"..","users":["138..."],
 *     "bedrooms":[{"bedroomid":"11","bedroomname":"一层-客厅"}, ...]}}
 * rest/findepbid/{roomID}/{bedroomid}:
 *   {"status":"200","msg":"","t":{"imgurl":"..","equipments":[{"deviceid":"1","devicename":"客厅灯",
 *     "bedroomname":"一层-客厅","state":"{\"power\":\"off\"}","protocols":[{"functionname":"power",
 *     "protocoltype":"knx","protocolAddr":"101","cmdvaule":"1"}]}],
 *     "profiles":[{"profileid":"1","profilename":".."}]}}  (profiles: only their number is kept)
 * envi/getEnvironment:
 *   {"code":"200","msg":"","t":{"voc":"0.3","co2":"600","pm25":"35","co":"10","temp":"24","hum":"45"}}
 *   (voc is a decimal, the others whole numbers)
 * unknown apikey: {"code":"403","status":"403","msg":"..."}
 * </pre>
 * Read by ParserJsonBean instead: rest/findep/{roomID} ({"t":[equipment as above]}),
 * envi/getEnvieqpMsg ({"t":[{"did":".."}]}), weather ({"result":{"data":{"realtime":{"weather":
 * {"temperature":"..","info":".."}}}}}), rest/feedbackVersion ({"status":"200","msg":{"url","version"}}).
 */
public class AnalyzeResponse {

	/** 登录 / 选择房屋；JSON 无法解析时返回 null */
	public static Result<LoginInfo> analyzeLoginInfo(String json) {
		try {
			JSONObject obj = new JSONObject(json);
			Result<LoginInfo> result = new Result<LoginInfo>();
			// optString turns a numeric code into text, so {"code":200} and {"code":"200"} both
			// give "200".
			result.setCode(obj.optString(ParserJsonBean.CODE));
			result.setMsg(obj.optString(ParserJsonBean.MSG));
			// With no t, result.t stays null: the answer {"code":"401","msg":"用户名或密码错误"} gives
			// code "401", that msg and no LoginInfo.
			JSONObject t = obj.optJSONObject(ParserJsonBean.T);
			if (t != null) {
				LoginInfo info = new LoginInfo();
				info.setApikey(t.optString(ParserJsonBean.APIKEY));
				// A missing room array leaves info.room null rather than an empty list.
				JSONArray array = t.optJSONArray("room");
				if (array != null) {
					ArrayList<RoomInfo> rooms = new ArrayList<RoomInfo>();
					for (int i = 0; i < array.length(); i++) {
						// getJSONObject throws for an element that is not an object, which makes
						// the whole call return null.
						JSONObject r = array.getJSONObject(i);
						RoomInfo room = new RoomInfo();
						room.setRoomID(r.optString(ParserJsonBean.ROOMID1));
						room.setCommunityID(r.optString(ParserJsonBean.COMMUNITYID));
						room.setBuildingID(r.optString("buildingID"));
						room.setUnitID(r.optString("unitID"));
						room.setHouseID(r.optString("houseID"));
						// optInt gives 0 for a missing or non-numeric value.
						room.setApartmentid(r.optInt("apartmentid"));
						room.setUnitname(r.optString("unitname"));
						room.setBuilname(r.optString("builname"));
						room.setCommunityname(r.optString("communityname"));
						room.setApartmentname(r.optString("apartmentname"));
						rooms.add(room);
					}
					info.setRoom(rooms);
				}
				result.setT(info);
			}
			// The Result is returned even when code signals an error, so callers must check code
			// themselves.
			return result;
		} catch (JSONException e) {
			e.printStackTrace();
			return null;
		}
	}

	/**
	 * 房屋下的房间：[0] msg, [1] roomid, [2] status, [3] roomname, [4] imgurl,
	 * [5] users (List&lt;String&gt;), [6] 房间 (List&lt;Chamber&gt;)；JSON 无法解析时为空表
	 */
	public static List<Object> analyzeFindRoom(String json) {
		List<Object> list = new ArrayList<Object>();
		try {
			JSONObject obj = new JSONObject(json);
			// A missing t is replaced by an empty object so the list still has all seven entries;
			// the unknown-apikey answer gives [msg, "", "403", "", "", [], []].
			JSONObject t = obj.optJSONObject(ParserJsonBean.T);
			if (t == null) {
				t = new JSONObject();
			}
			list.add(obj.optString(ParserJsonBean.MSG));
			list.add(t.optString(ParserJsonBean.ROOMID));
			// status is read from the top level next to msg, not from t.
			list.add(obj.optString(ParserJsonBean.STATUS));
			list.add(t.optString(ParserJsonBean.ROOMNAME));
			list.add(t.optString(ParserJsonBean.IMGURL));
			List<String> users = new ArrayList<String>();
			JSONArray userArray = t.optJSONArray(ParserJsonBean.USERS);
			// The null check sits in the loop condition, so a missing users array leaves an empty
			// list.
			for (int i = 0; userArray != null && i < userArray.length(); i++) {
				users.add(userArray.optString(i));
			}
			list.add(users);
			List<Chamber> rooms = new ArrayList<Chamber>();
			JSONArray array = t.optJSONArray(ParserJsonBean.BEDROOMS);
			for (int i = 0; array != null && i < array.length(); i++) {
				JSONObject b = array.getJSONObject(i);
				Chamber chamber = new Chamber();
				chamber.setBedroomid(b.optString(ParserJsonBean.BEDROOMID));
				chamber.setBedroomname(b.optString(ParserJsonBean.BEDROOMNAME));
				rooms.add(chamber);
			}
			list.add(rooms);
		} catch (JSONException e) {
			e.printStackTrace();
			// Clearing lets callers tell a parse failure by a size of 0 instead of the usual 7.
			list.clear();
		}
		return list;
	}

	/**
	 * 房间下的设备：[0] msg, [1] imgurl, [2] status, [3] 设备 (List&lt;KnxEquiptment&gt;),
	 * [4] 情景 (List&lt;Profile&gt;)
	 */
	public static List<Object> analyzeEquipments(String json) {
		List<Object> list = new ArrayList<Object>();
		try {
			JSONObject obj = new JSONObject(json);
			JSONObject t = obj.optJSONObject(ParserJsonBean.T);
			// As in analyzeFindRoom, a missing t still yields all five entries, holding "" and
			// empty lists.
			if (t == null) {
				t = new JSONObject();
			}
			list.add(obj.optString(ParserJsonBean.MSG));
			list.add(t.optString(ParserJsonBean.IMGURL));
			list.add(obj.optString(ParserJsonBean.STATUS));
			List<KnxEquiptment> devices = new ArrayList<KnxEquiptment>();
			JSONArray array = t.optJSONArray(ParserJsonBean.EQUIPMENTS);
			// Each device's protocols array is read in an inner loop; a non-object element there
			// ends parsing of the whole answer.
			for (int i = 0; array != null && i < array.length(); i++) {
				JSONObject d = array.getJSONObject(i);
				KnxEquiptment device = new KnxEquiptment();
				device.setDeviceid(d.optString(ParserJsonBean.DEVICEID));
				device.setDevicename(d.optString(ParserJsonBean.DEVICENAME));
				device.setBedroomname(d.optString(ParserJsonBean.BEDROOMNAME));
				// state is stored as the JSON text itself, for example {"power":"off"}, and is not
				// parsed here.
				device.setState(d.optString(ParserJsonBean.STATE));
				JSONArray proArray = d.optJSONArray(ParserJsonBean.PROTOCOLS);
				// protocols stays null for a missing or empty array, so readers of getProtocols
				// must check for null.
				if (proArray != null && proArray.length() > 0) {
					List<KnxProtocol> protocols = new ArrayList<KnxProtocol>();
					for (int j = 0; j < proArray.length(); j++) {
						JSONObject p = proArray.getJSONObject(j);
						KnxProtocol protocol = new KnxProtocol();
						protocol.setFunctionname(p.optString(ParserJsonBean.FUNCTIONNAME));
						protocol.setProtocoltype(p.optString(ParserJsonBean.PROTOCOLTYPE));
						protocol.setProtocolAddr(p.optString(ParserJsonBean.PROTOCOLADDR));
						protocol.setCmdvaule(p.optString(ParserJsonBean.CMDVAULE));
						protocols.add(protocol);
					}
					device.setProtocols(protocols);
				}
				devices.add(device);
			}
			list.add(devices);
			List<Profile> profiles = new ArrayList<Profile>();
			JSONArray prArray = t.optJSONArray(ParserJsonBean.PROFILES);
			for (int i = 0; prArray != null && i < prArray.length(); i++) {
				profiles.add(new Profile());
			}
			list.add(profiles);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return list;
	}

	/** 室内环境数据；JSON 无法解析时 code 为 "" */
	public static Result<AtmosphereParam> analyzeDeviceEnviData(String json) {
		Result<AtmosphereParam> result = new Result<AtmosphereParam>();
		// Preset so that a parse failure still returns a Result, with code "" and a null t, never
		// null.
		result.setCode("");
		try {
			JSONObject obj = new JSONObject(json);
			result.setCode(obj.optString(ParserJsonBean.CODE));
			result.setMsg(obj.optString(ParserJsonBean.MSG));
			JSONObject t = obj.optJSONObject(ParserJsonBean.T);
			if (t != null) {
				AtmosphereParam param = new AtmosphereParam();
				param.setVoc(t.optString("voc"));
				param.setCo2(t.optString("co2"));
				param.setPm25(t.optString(ParserJsonBean.PM25));
				param.setCo(t.optString("co"));
				param.setTemp(t.optString("temp"));
				param.setHum(t.optString("hum"));
				// t is set only when the answer has a t object; an error answer such as code "403"
				// leaves it null.
				result.setT(param);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return result;
	}
}
