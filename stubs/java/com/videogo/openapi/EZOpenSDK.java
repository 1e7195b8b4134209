// Stand-in for the camera cloud SDK (a device service): the account's cameras are read from a small data file
// (system property "stub.cameras", default stubs/data/cameras.json); players and PTZ act on those cameras.
package com.videogo.openapi;

import android.util.Log;

import com.videogo.exception.BaseException;
import com.videogo.openapi.bean.EZAreaInfo;
import com.videogo.openapi.bean.EZCameraInfo;
import com.videogo.openapi.bean.EZDeviceInfo;
import com.videogo.util.Utils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class EZOpenSDK {
    static final String TAG = "EZStub";
    /** Error codes of this stand-in. */
    static final int ERROR_DATA = 120001, ERROR_NO_CAMERA = 120020, ERROR_OFFLINE = 120021,
            ERROR_NO_PTZ = 160020, ERROR_VERIFY_CODE_MISSING = 400035, ERROR_VERIFY_CODE_WRONG = 400036;
    private static final EZOpenSDK INSTANCE = new EZOpenSDK();

    /** One camera of the data file and its live state. */
    static class Camera {
        String serial, name, verifyCode;
        int cameraNo, status;
        boolean encrypt, ptz, zoom;
        EZConstants.EZVideoLevel videoLevel;
        volatile EZConstants.EZPTZCommand moving;
    }

    private final Map<String, Camera> cameras = new ConcurrentHashMap<>();
    private volatile List<Camera> order = Collections.emptyList();
    volatile List<EZAreaInfo> areas = Collections.emptyList();

    public static EZOpenSDK getInstance() {
        return INSTANCE;
    }

    /** Reads the data file again, so the list is always what the file says now. */
    synchronized void load() throws BaseException {
        File file = new File(System.getProperty("stub.cameras", "stubs/data/cameras.json"));
        try {
            JSONObject root = new JSONObject(new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8));
            List<Camera> list = new ArrayList<>();
            JSONArray arr = root.getJSONArray("cameras");
            for (int i = 0; i < arr.length(); i++) {
                JSONObject o = arr.getJSONObject(i);
                Camera c = new Camera();
                c.serial = o.getString("serial");
                c.name = o.getString("name");
                c.cameraNo = o.optInt("cameraNo", 1);
                c.status = o.optInt("status", 1);
                c.encrypt = o.optInt("encrypt") == 1;
                c.verifyCode = o.optString("verifyCode");
                c.ptz = o.optBoolean("ptz");
                c.zoom = o.optBoolean("zoom");
                c.videoLevel = EZConstants.EZVideoLevel.valueOf(o.optString("videoLevel", "VIDEO_LEVEL_HD"));
                list.add(c);
            }
            List<EZAreaInfo> areaList = new ArrayList<>();
            JSONArray a = root.optJSONArray("areas");
            for (int i = 0; a != null && i < a.length(); i++) {
                areaList.add(new EZAreaInfo(a.getJSONObject(i).getInt("id")));
            }
            cameras.clear();
            for (Camera c : list) {
                cameras.put(c.serial + "/" + c.cameraNo, c);
            }
            order = list;
            areas = areaList;
        } catch (IOException | JSONException | IllegalArgumentException e) {
            throw new BaseException(ERROR_DATA, "camera data " + file + ": " + e.getMessage());
        }
    }

    Camera camera(String serial, int cameraNo) throws BaseException {
        if (cameras.isEmpty()) {
            load();
        }
        Camera c = cameras.get(serial + "/" + cameraNo);
        if (c == null) {
            throw new BaseException(ERROR_NO_CAMERA, "no camera " + serial + "/" + cameraNo);
        }
        return c;
    }

    /** The account's devices, pageSize per page; each device here has one camera. */
    public List<EZDeviceInfo> getDeviceList(int pageIndex, int pageSize) throws BaseException {
        load();
        List<Camera> all = order;
        List<EZDeviceInfo> page = new ArrayList<>();
        for (int i = pageIndex * pageSize; i < all.size() && i < (pageIndex + 1) * pageSize; i++) {
            Camera c = all.get(i);
            List<EZCameraInfo> cams = new ArrayList<>();
            cams.add(new EZCameraInfo(c.serial, c.cameraNo, c.videoLevel));
            page.add(new EZDeviceInfo(c.name, c.status, c.encrypt ? 1 : 0, c.ptz, c.zoom, cams));
        }
        return page;
    }

    public EZPlayer createPlayer(String deviceSerial, int cameraNo) {
        return new EZPlayer(this, deviceSerial, cameraNo);
    }

    /** A player for a url naming the camera as serial=...&channelno=... */
    public EZPlayer createPlayerWithUrl(String url) {
        String channel = Utils.getUrlValue(url, "channelno=", "&");
        return new EZPlayer(this, Utils.getUrlValue(url, "serial=", "&"), channel == null ? 1 : Integer.parseInt(channel));
    }

    /** Starts or stops turning the camera in one direction. */
    public boolean controlPTZ(String deviceSerial, int cameraNo, EZConstants.EZPTZCommand command,
                              EZConstants.EZPTZAction action, int speed) throws BaseException {
        Camera c = camera(deviceSerial, cameraNo);
        if (!c.ptz) {
            throw new BaseException(ERROR_NO_PTZ, "camera " + deviceSerial + " has no PTZ");
        }
        c.moving = action == EZConstants.EZPTZAction.EZPTZActionSTART ? command : null;
        Log.i(TAG, "PTZ " + deviceSerial + " " + command + " " + action + " speed " + speed);
        return true;
    }

    /** The direction the camera is turning now, null when it stands still (the device's state). */
    public EZConstants.EZPTZCommand getPtzMoving(String deviceSerial, int cameraNo) throws BaseException {
        return camera(deviceSerial, cameraNo).moving;
    }

    /** The stand-in has no web sign-in; the request is only logged. */
    public void openLoginPage() {
        Log.i(TAG, "login page requested");
    }
}
