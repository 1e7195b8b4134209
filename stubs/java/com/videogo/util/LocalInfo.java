// Stand-in for the camera cloud SDK's local settings: screen size, sound switch, server address.
package com.videogo.util;

public class LocalInfo {
    private static final LocalInfo INSTANCE = new LocalInfo();
    private int screenWidth, screenHeight, navigationBarHeight;
    private volatile boolean soundOpen = false;

    public static LocalInfo getInstance() {
        return INSTANCE;
    }

    public void setScreenWidthHeight(int width, int height) {
        screenWidth = width;
        screenHeight = height;
    }

    public void setNavigationBarHeight(int height) {
        navigationBarHeight = height;
    }

    /** Address of the camera cloud (covers are named under it); a setting, never fetched by the stand-in. */
    public String getServAddr() {
        return System.getProperty("stub.camera.server", "https://camera-cloud.example/");
    }

    public boolean isSoundOpen() {
        return soundOpen;
    }

    public void setSoundOpen(boolean open) {
        soundOpen = open;
    }
}
