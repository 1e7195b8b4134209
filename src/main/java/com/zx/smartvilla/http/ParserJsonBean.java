/*
 * Turns JSON response text from the server into Android Bundles, bean objects and plain strings,
 * using the key constants declared in the class. Every parser is a static method that creates its
 * result first and then fills it inside a try block. A JSONException is printed, and whatever was
 * filled before the failure is returned instead of the exception being thrown. The Bundle parsers
 * store each value under the key it was read from, so callers read results back with these same
 * constants. getDeviceStatus and setDeviceStatus read and rewrite the power field of a device
 * state JSON string.
 */
package com.zx.smartvilla.http;

import android.os.Bundle;

import com.zx.smartvilla.bean.AirStats;
import com.zx.smartvilla.bean.KnxEquiptment;
import com.zx.smartvilla.bean.KnxProtocol;
import com.zx.smartvilla.bean.RoomInfo;
import com.zx.smartvilla.bean.WeatherInfo;
import com.zx.smartvilla.constant.AppConstant;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ParserJsonBean {

	/**
	 * Each constant is a JSON key as it appears in responses. The Bundle parsers also reuse these
	 * constants as Bundle and map keys, so changing a value changes both what is read and what
	 * callers must look up.
	 */
	public static final String DATA = "data";
	public static final String APIKEY = "apikey";
	public static final String RESULT = "result";
	public static final String KEYWORDS = "keywords";
	public static final String TEXT = "text";
	public static final String HUMIDITY = "humidity";
	public static final String TEMPERATURE = "temperature";
	public static final String DAWN = "dawn";
	public static final String DAY = "day";
	public static final String NIGHT = "night";
	public static final String WIND = "wind";
	public static final String WEATHER = "weather";
	public static final String INFO = "info";
	public static final String DATE = "date";
	public static final String PSW = "psw";
	public static final String OPSW = "opwd";
	public static final String NPWD = "npwd";
	public static final String XORPWD = "xorpwd";
	public static final String USERNAME = "username";
	public static final String PASSWORD = "password";
	public static final String H = "h";
	public static final String C = "c";
	public static final String SPAN = "span";
	public static final String FUNCTIONNAME = "functionname";
	public static final String DID = "did";
	public static final String SESSONID = "SESSONID";
	public static final String WEB_SESSIONID = "web_sesssionid";
	public static final String STATE = "state";
	public static final String LOCK = "lock";
	public static final String CODE = "code";
	/**
	 * Holds the same text as CODE, so either constant addresses the same JSON and Bundle key.
	 */
	public static final String VIDEO_CODE = "code";
	public static final String MESSAGE = "message";
	public static final String MSG = "msg";
	public static final String USERS = "users";
	public static final String COMMUNITYID = "communityID";
	public static final String ROOMID1 = "roomID";
	public static final String OUTDOORPM25 = "outdoorPM25";
	public static final String PM25 = "pm25";
	public static final String MACADDRESS = "macAdress";
	public static final String CONTENT = "content";
	public static final String BEDROOMNAME = "bedroomname";
	public static final String DEVICES = "devices";
	public static final String ROOMID = "roomid";
	public static final String STATUS = "status";
	public static final String UNREADMSG = "unRreadmsg";
	public static final String TIMES = "times";
	public static final String HH = "hh";
	public static final String GROUPID = "groupid";
	public static final String URL = "url";
	public static final String DPID = "dpId";
	public static final String BEDROOMID = "bedroomid";
	public static final String CMDVAULE = "cmdvaule";
	public static final String PROPERTY = "property";

	public static final String EVA = "eva";
	public static final String VERSION = "version";
	public static final String TERMINAL = "terminal";
	public static final String SUCCESS = "success";

	public static final String ITEMVALUE = "itemvalue";
	public static final String PROFILENAME = "profilename";
	public static final String PROFILES = "profiles";
	public static final String REALTIME = "realtime";
	public static final String AIRCONDITIONING = "airconditioning";
	public static final String DH = "dh";
	public static final String IMGURL = "imgurl";
	public static final String ROOMNAME = "roomname";
	public static final String DEVICESTYPE = "devicestype";
	public static final String PROTOCOLTYPE = "protocoltype";
	public static final String DEVICESTYPENAME = "devicestypename";
	public static final String PROTOCOLS = "protocols";
	public static final String PROTOCOLADDR = "protocolAddr";
	public static final String DEVICEID = "deviceid";
	public static final String PROTOCOLID = "protocolid";
	public static final String BEDROOMS = "bedrooms";
	public static final String EQUIPMENTS = "equipments";
	public static final String DEVICENAME = "devicename";
	public static final String PROFILEID = "profileid";

	/**
	 * Copies status, msg and t as strings, each only if present. optString turns a nested object
	 * or array into its JSON text. Malformed input gives an empty Bundle.
	 */
	public static Bundle parseModfiy(String wsResponse) {
		Bundle bundle = new Bundle();
		JSONObject obj;
		try {
			obj = new JSONObject(wsResponse);
			if (obj.has(STATUS)) {
				bundle.putString(STATUS, obj.optString(STATUS));
			}
			if (obj.has(MSG)) {
				bundle.putString(MSG, obj.optString(MSG));
			}
			if (obj.has(T)) {
				bundle.putString(T, obj.optString(T));
			}

		} catch (JSONException e) {
			e.printStackTrace();
		}
		return bundle;
	}

	/**
	 * STATUS is copied whenever it is present, and the status value then decides which other
	 * fields are read.
	 */
	public static Bundle parseGetVersion(String wsResponse) {
		Bundle bundle = new Bundle();
		JSONObject obj;
		try {
			obj = new JSONObject(wsResponse);
			if (obj.has(STATUS)) {
				bundle.putString(STATUS, obj.optString(STATUS));
				// On the success status, msg is read as a nested object holding url and version.
				// On the literal status "failed", code and message are copied from the top level
				// instead. Any other status leaves only STATUS in the Bundle.
				if (AppConstant.SUCCESS_CODE.equals(obj.optString(STATUS))) {
					if (obj.has(MSG)) {
						JSONObject msgObj = obj.optJSONObject("msg");
						if (msgObj.has(URL)) {
							bundle.putString(URL, msgObj.optString("url"));
						}
						if (msgObj.has(VERSION)) {
							bundle.putString(VERSION,
									msgObj.optString("version"));
						}

					}
				} else if ("failed".equals(obj.optString(STATUS))) {
					if (obj.has(CODE)) {
						bundle.putString(CODE, obj.optString(CODE));
					}
					if (obj.has(MESSAGE)) {
						bundle.putString(MESSAGE, obj.optString(MESSAGE));
					}

				}
			}

		} catch (JSONException e) {
			e.printStackTrace();
		}
		return bundle;
	}

	/**
	 * Reads a response whose t object carries imgurl plus equipments and profiles arrays. Each
	 * array entry is flattened into a HashMap of strings, with a nested list of protocol maps. The
	 * lists are stored with putSerializable, which works because ArrayList and HashMap are
	 * Serializable. Missing fields become empty strings through optString.
	 */
	public static Bundle parseEquipments(String wsResponse) {
		Bundle bundle = new Bundle();
		JSONObject obj;
		try {
			obj = new JSONObject(wsResponse);
			if (obj.has(STATUS)) {
				bundle.putString(STATUS, obj.optString(STATUS));
			}
			if (obj.has(MSG)) {
				bundle.putString(MSG, obj.optString(MSG));
			}
			if (obj.has(T)) {
				// optJSONObject returns null when t is not an object, which is why everything
				// below sits behind the null check.
				JSONObject tObj = obj.optJSONObject(T);
				if (tObj != null) {
					if (tObj.has(IMGURL)) {
						bundle.putString(IMGURL, tObj.optString(IMGURL));
					}
					if (tObj.has(EQUIPMENTS)) {
						JSONArray eqArray = tObj.optJSONArray(EQUIPMENTS);
						ArrayList<Map<String, Object>> list = new ArrayList<Map<String, Object>>();

						// When equipments is present but empty or not an array, the loop is
						// skipped and an empty list is still stored. Callers can therefore tell a
						// present key with no items from an absent key.
						if (eqArray != null && eqArray.length() > 0) {
							for (int i = 0; i < eqArray.length(); i++) {
								Map<String, Object> map = new HashMap<String, Object>();
								JSONObject eqObj = eqArray.optJSONObject(i);
								map.put(DEVICEID, eqObj.optString(DEVICEID));
								map.put(ROOMID, eqObj.optString(ROOMID));
								map.put(DEVICENAME, eqObj.optString(DEVICENAME));
								map.put(DEVICEID, eqObj.optString(DEVICEID));
								map.put(DEVICESTYPE,
										eqObj.optString(DEVICESTYPE));
								map.put(PROPERTY, eqObj.optString(PROPERTY));
								map.put(PROTOCOLTYPE,
										eqObj.optString(PROTOCOLTYPE));

								map.put(STATE, eqObj.optString(STATE));
								map.put(DEVICESTYPENAME,
										eqObj.optString(DEVICESTYPENAME));
								map.put(BEDROOMNAME,
										eqObj.optString(BEDROOMNAME));
								map.put(ROOMNAME, eqObj.optString(ROOMNAME));
								// PROTOCOLS is set on the device map whenever the key exists, even
								// to an empty list when the array is empty or not an array.
								if (eqObj.has(PROTOCOLS)) {
									JSONArray proArray = eqObj
											.optJSONArray(PROTOCOLS);
									ArrayList<Map<String, String>> proList = new ArrayList<Map<String, String>>();
									for (int j = 0; proArray != null && j < proArray.length(); j++) {
										JSONObject proObj = proArray
												.optJSONObject(j);
										Map<String, String> proMap = new HashMap<String, String>();
										proMap.put(DEVICEID,
												proObj.optString(DEVICEID));
										proMap.put(PROFILEID,
												proObj.optString(PROFILEID));
										proMap.put(FUNCTIONNAME,
												proObj.optString(FUNCTIONNAME));
										proMap.put(PROTOCOLADDR,
												proObj.optString(PROTOCOLADDR));
										proMap.put(DPID,
												proObj.optString(DPID));
										proMap.put(SPAN,
												proObj.optString(SPAN));
										proMap.put(CMDVAULE,
												proObj.optString(CMDVAULE));
										proMap.put(PROPERTY,
												proObj.optString(PROPERTY));
										proMap.put(PROTOCOLTYPE,
												proObj.optString(PROTOCOLTYPE));
										proMap.put(BEDROOMID,
												proObj.optString(BEDROOMID));
										proList.add(proMap);

									}
									map.put(PROTOCOLS, proList);
								}
								list.add(map);
							}

						}
						bundle.putSerializable(EQUIPMENTS, list);
					}
					if (tObj.has(PROFILES)) {
						JSONArray proArray = tObj.optJSONArray(PROFILES);
						ArrayList<Map<String, Object>> proList = new ArrayList<Map<String, Object>>();
						if (proArray != null && proArray.length() > 0) {
							for (int i = 0; i < proArray.length(); i++) {
								JSONObject prObject = proArray.optJSONObject(i);
								Map<String, Object> map = new HashMap<String, Object>();
								map.put(PROFILEID, prObject.optString(PROFILEID));
								map.put(PROFILENAME,
										prObject.optString(PROFILENAME));
								map.put(DEVICEID, prObject.optString(DEVICEID));
								map.put(ITEMVALUE, prObject.optString(ITEMVALUE));
								map.put(ROOMID, prObject.optString(ROOMID));
								map.put(BEDROOMID, prObject.optString(BEDROOMID));
								map.put(BEDROOMNAME,
										prObject.optString(BEDROOMNAME));
								// Unlike the equipment branch, PROTOCOLS is put only when the
								// array has entries, and these protocol maps carry no
								// PROTOCOLTYPE. Callers must allow for both keys being absent.
								if (prObject.has(PROTOCOLS)) {
									JSONArray protoArray = prObject
											.optJSONArray(PROTOCOLS);
									ArrayList<Map<String, String>> protoList = new ArrayList<Map<String, String>>();
									if (protoArray != null
											&& protoArray.length() > 0) {
										for (int j = 0; j < protoArray.length(); j++) {
											JSONObject proObj = protoArray
													.optJSONObject(j);
											Map<String, String> proMap = new HashMap<String, String>();
											proMap.put(DEVICEID,
													proObj.optString(DEVICEID));
											proMap.put(PROFILEID,
													proObj.optString(PROFILEID));
											proMap.put(FUNCTIONNAME,
													proObj.optString(FUNCTIONNAME));
											proMap.put(PROTOCOLADDR,
													proObj.optString(PROTOCOLADDR));
											proMap.put(DPID,
													proObj.optString(DPID));
											proMap.put(SPAN,
													proObj.optString(SPAN));
											proMap.put(CMDVAULE,
													proObj.optString(CMDVAULE));
											proMap.put(PROPERTY,
													proObj.optString(PROPERTY));
											proMap.put(BEDROOMID,
													proObj.optString(BEDROOMID));
											protoList.add(proMap);
										}
										map.put(PROTOCOLS, protoList);
									}
								}
								proList.add(map);
							}
						}
						bundle.putSerializable(PROFILES, proList);
					}

				}
			}

		} catch (JSONException e) {
			e.printStackTrace();
		}
		return bundle;
	}

	/**
	 * Returns the power field of a JSON object string. It returns an empty string when the text is
	 * not an object or has no power field.
	 */
	public static String getDeviceStatus(String json) {
		String power = "";
		try {
			JSONObject object = new JSONObject(json);
			power = object.getString("power");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return power;
	}

	/**
	 * Parses the equipment's getState() text, sets or overwrites only its power field, and
	 * serialises the object back, so other state fields are kept. For example, state
	 * {"power":"off","mode":"x"} with power "on" yields an object with mode "x" and power "on".
	 * Returns an empty string if the state is not a JSON object.
	 */
	public static String setDeviceStatus(String power, KnxEquiptment knxEquiptment) {
		String result = "";
		try {
			JSONObject object = new JSONObject(knxEquiptment.getState());
			object.put("power", power);
			result = object.toString();
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return result;
	}

	/**
	 * The strict getString and getInt calls stop at the first missing or mistyped field. Fields
	 * read before it stay set, and this method never sets the rest. For example, with wind absent,
	 * power, airModel, currTemp and setTemp are set, but wind and humidity are not.
	 */
	public static AirStats getAirStats(String stats) {
		AirStats airStats = new AirStats();
		try {
			JSONObject object = new JSONObject(stats);
			airStats.setPower(object.getString("power"));
			airStats.setAirModel(object.getString("airModel"));
			airStats.setCurrTemp(object.getString("currTemp"));
			airStats.setSetTemp(object.getString("setTemp"));
			airStats.setWind(object.getInt("wind"));
			airStats.setHumidity(object.getInt("humidity"));
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return airStats;
	}

	/**
	 * The t array is read only when code parses to 200; any other code returns an empty list. Each
	 * room field uses a strict getter, so one missing field ends the loop and returns the rooms
	 * added before it.
	 */
	public static List<RoomInfo> getRooms(String json) {
		List<RoomInfo> roomInfos = new ArrayList<RoomInfo>();
		try {
			JSONObject jsonObject = new JSONObject(json);
			String code = jsonObject.getString(CODE);
			if (Integer.valueOf(code) == 200) {
				JSONArray array = jsonObject.getJSONArray(T);
				for (int i = 0; i < array.length(); i++) {
					JSONObject object = array.getJSONObject(i);
					RoomInfo info = new RoomInfo();
					info.setRoomID(object.getString(ROOMID1));
					info.setCommunityID(object.getString(COMMUNITYID));
					info.setBuildingID(object.getString("buildingID"));
					info.setUnitID(object.getString("unitID"));
					info.setHouseID(object.getString("houseID"));
					info.setApartmentid(object.getInt("apartmentid"));
					info.setUnitname(object.getString("unitname"));
					info.setBuilname(object.getString("builname"));
					info.setCommunityname(object.getString("communityname"));
					info.setApartmentname(object.getString("apartmentname"));
					roomInfos.add(info);
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return roomInfos;
	}

	/**
	 * Follows the path result, data, realtime, weather, and returns null unless the first three
	 * levels exist. The WeatherInfo is created as soon as realtime is found. If weather,
	 * temperature or info is then missing, the exception leaves a partly filled object, which is
	 * still returned.
	 */
	public static WeatherInfo getCurrentWeatherInfo(String json) {
		WeatherInfo weatherInfo = null;
		try {
			JSONObject rootObj = new JSONObject(json);
			if (rootObj.has(RESULT)) {
				JSONObject resultObj = rootObj.getJSONObject(RESULT);
				if (resultObj.has(DATA)) {
					JSONObject dataObj = resultObj.getJSONObject(DATA);
					if (dataObj.has(REALTIME)) {
						weatherInfo = new WeatherInfo();
						JSONObject c_weather = dataObj.getJSONObject(REALTIME);
						JSONObject weather = c_weather.getJSONObject(WEATHER);
						weatherInfo.setTemperature(weather
								.getString(TEMPERATURE));
						weatherInfo.setInfo(weather.getString(INFO));
					}
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return weatherInfo;
	}

	/**
	 * This constant is declared after methods that use it. Java lets method bodies refer to a
	 * static field regardless of where it appears in the class.
	 */
	public static final String T = "t";

	/**
	 * Builds one KnxEquiptment per element of the t array, copying state, deviceid, bedroomname
	 * and devicename. Only protocolAddr is kept from each protocol entry. setProtocols is called
	 * only for a non-empty protocols array, so this method leaves other devices' protocols
	 * untouched. A t that is not an array gives an empty list.
	 */
	public static List<KnxEquiptment> getAllDevice(String json) {
		List<KnxEquiptment> list = new ArrayList<KnxEquiptment>();
		try {
			JSONObject rootObj = new JSONObject(json);
			if (rootObj.has(T)) {
				JSONArray array = rootObj.getJSONArray(T);
				for (int i = 0; i < array.length(); i++) {
					KnxEquiptment device = new KnxEquiptment();
					JSONObject jsonObject = array.optJSONObject(i);
					// The state is stored as the raw string and is not parsed here.
					device.setState(jsonObject.optString(STATE));
					device.setDeviceid(jsonObject.optString(DEVICEID));
					device.setBedroomname(jsonObject.optString(BEDROOMNAME));
					device.setDevicename(jsonObject.optString(DEVICENAME));
					if (jsonObject.has(PROTOCOLS)) {
						JSONArray proArray = jsonObject.optJSONArray(PROTOCOLS);
						if (proArray != null && proArray.length() > 0) {
							List<KnxProtocol> knxProtocolList = new ArrayList<KnxProtocol>();
							for (int j = 0; j < proArray.length(); j++) {
								JSONObject protocolObj = proArray
										.optJSONObject(j);
								KnxProtocol protocol = new KnxProtocol();
								protocol.setProtocolAddr(protocolObj
										.optString(PROTOCOLADDR));
								knxProtocolList.add(protocol);
							}
							device.setProtocols(knxProtocolList);
						}
					}

					list.add(device);
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return list;
	}

	/**
	 * Returns the did of the first element of t. The loop breaks on its first pass, so later
	 * elements are never read. A missing t, an empty array or a missing did gives an empty string.
	 */
	public static String getYunGuanDeviceDid(String json) {
		String did = "";
		try {
			JSONObject rootObj = new JSONObject(json);
			if (rootObj.has(T)) {
				JSONArray array = rootObj.getJSONArray(T);
				for (int i = 0; i < array.length(); i++) {
					JSONObject object = array.getJSONObject(i);

					if (i == 0) {
						did = object.getString(DID);
						break;
					}
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return did;
	}
}
