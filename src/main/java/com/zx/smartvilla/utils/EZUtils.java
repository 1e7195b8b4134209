/*
 * Looks up one camera channel of a device by index, returning null instead of throwing for a null
 * device, a null list or an out-of-range index.
 */
package com.zx.smartvilla.utils;

import com.videogo.openapi.bean.EZCameraInfo;
import com.videogo.openapi.bean.EZDeviceInfo;

import java.util.List;

/**
 * 摄像头设备工具
 */
public class EZUtils {
    /**
     * 设备的第 cameraIndex 个通道，没有时返回 null
     */
    public static EZCameraInfo getCameraInfoFromDevice(EZDeviceInfo deviceInfo, int cameraIndex) {
        List<EZCameraInfo> list = deviceInfo == null ? null : deviceInfo.getCameraInfoList();
        if (list == null || cameraIndex < 0 || cameraIndex >= list.size()) {
            return null;
        }
        return list.get(cameraIndex);
    }
}
