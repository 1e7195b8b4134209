// Stand-in for the camera cloud SDK's device record, as the device list returns it.
package com.videogo.openapi.bean;

import java.util.List;

public class EZDeviceInfo {
    private final String deviceName;
    private final int status;
    private final int isEncrypt;
    private final boolean supportPTZ;
    private final boolean supportZoom;
    private final List<EZCameraInfo> cameraInfoList;

    public EZDeviceInfo(String deviceName, int status, int isEncrypt, boolean supportPTZ, boolean supportZoom,
                        List<EZCameraInfo> cameraInfoList) {
        this.deviceName = deviceName;
        this.status = status;
        this.isEncrypt = isEncrypt;
        this.supportPTZ = supportPTZ;
        this.supportZoom = supportZoom;
        this.cameraInfoList = cameraInfoList;
    }

    public String getDeviceName() {
        return deviceName;
    }

    /** 1 online, 2 offline. */
    public int getStatus() {
        return status;
    }

    /** 1 when the stream is encrypted with the device's verify code. */
    public int getIsEncrypt() {
        return isEncrypt;
    }

    public boolean isSupportPTZ() {
        return supportPTZ;
    }

    public boolean isSupportZoom() {
        return supportZoom;
    }

    public int getCameraNum() {
        return cameraInfoList.size();
    }

    public List<EZCameraInfo> getCameraInfoList() {
        return cameraInfoList;
    }
}
