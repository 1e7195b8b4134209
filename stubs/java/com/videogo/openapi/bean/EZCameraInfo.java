// Stand-in for the camera cloud SDK's camera record (one channel of a device).
package com.videogo.openapi.bean;

import com.videogo.openapi.EZConstants;

public class EZCameraInfo {
    private final String deviceSerial;
    private final int cameraNo;
    private final EZConstants.EZVideoLevel videoLevel;
    /**
     * This stub keeps the share flag with no getter, unlike the SDK's EZCameraInfo, which has
     * getIsShared.
     */
    private int isShared;

    public EZCameraInfo(String deviceSerial, int cameraNo, EZConstants.EZVideoLevel videoLevel) {
        this.deviceSerial = deviceSerial;
        this.cameraNo = cameraNo;
        this.videoLevel = videoLevel;
    }

    public String getDeviceSerial() {
        return deviceSerial;
    }

    public int getCameraNo() {
        return cameraNo;
    }

    public EZConstants.EZVideoLevel getVideoLevel() {
        return videoLevel;
    }

    public void setIsShared(int isShared) {
        this.isShared = isShared;
    }
}
