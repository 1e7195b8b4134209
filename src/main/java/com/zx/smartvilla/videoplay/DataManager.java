/*
 * Stores a verification code per device serial in private SharedPreferences, through one shared
 * instance bound to the application context.
 */
package com.zx.smartvilla.videoplay;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 按设备序列号保存的视频验证码，存在本地，下次打开仍可用
 */
public class DataManager {
    private static final String PREFS_NAME = "ez_device_verify_code";
    private static DataManager instance;
    private final Context mContext;
    private final SharedPreferences mPrefs;

    private DataManager(Context context) {
        mContext = context;
        mPrefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    public static synchronized DataManager getInstance(Context context) {
        Context app = context.getApplicationContext();
        // A new instance is made when the application context differs from the stored one, so a
        // fresh Application gets its own preferences object.
        if (instance == null || instance.mContext != app) {
            instance = new DataManager(app);
        }
        return instance;
    }

    /** 没有保存过时返回 null */
    public String getDeviceSerialVerifyCode(String deviceSerial) {
        return mPrefs.getString(deviceSerial, null);
    }

    public void setDeviceSerialVerifyCode(String deviceSerial, String verifyCode) {
        // apply() updates the in-memory values at once and writes to disk in the background.
        mPrefs.edit().putString(deviceSerial, verifyCode).apply();
    }
}
