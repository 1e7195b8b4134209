// Stand-in for the camera cloud SDK's global (multi-area) entry: areas from the same data file as the cameras.
package com.videogo.openapi;

import android.util.Log;

import com.videogo.exception.BaseException;
import com.videogo.openapi.bean.EZAreaInfo;

import java.util.List;

public class EZGlobalSDK {
    private static final EZGlobalSDK INSTANCE = new EZGlobalSDK();

    public static EZGlobalSDK getInstance() {
        return INSTANCE;
    }

    public List<EZAreaInfo> getAreaList() throws BaseException {
        EZOpenSDK.getInstance().load();
        return EZOpenSDK.getInstance().areas;
    }

    /** The stand-in has no web sign-in; the request is only logged. */
    public void openLoginPage(int areaId) {
        Log.i(EZOpenSDK.TAG, "login page requested for area " + areaId);
    }
}
