/*
 * Keeps one lazily created instance for the whole app; getInstance is synchronized so concurrent
 * first calls share it.
 */
package com.zx.smartvilla.videoplay;

import android.app.Application;

/**
 * 视频界面的提示音工具，整个应用共用一份
 */
public class AudioPlayUtil {
    private static AudioPlayUtil instance;

    public static synchronized AudioPlayUtil getInstance(Application application) {
        if (instance == null) {
            instance = new AudioPlayUtil();
        }
        return instance;
    }
}
