// Stand-in for the camera cloud SDK's service area (used to open the login page of an area).
package com.videogo.openapi.bean;

public class EZAreaInfo {
    private final int id;

    public EZAreaInfo(int id) {
        this.id = id;
    }

    public int getId() {
        return id;
    }
}
