// Stand-in for the camera cloud SDK's player of one camera: a start reports success (102) or failure
// (103 with an ErrorInfo) to the handler it was given, after a short connect time.
package com.videogo.openapi;

import android.os.Handler;
import android.view.SurfaceHolder;

import com.videogo.errorlayer.ErrorInfo;
import com.videogo.exception.BaseException;

public class EZPlayer {
    static final int MSG_REALPLAY_PLAY_SUCCESS = 102, MSG_REALPLAY_PLAY_FAIL = 103;
    private static final long CONNECT_MS = 300;

    private final EZOpenSDK sdk;
    private final String deviceSerial;
    private final int cameraNo;
    private Handler handler;
    private SurfaceHolder surfaceHolder;
    private String verifyCode;
    private Runnable pending;
    private Handler pendingHandler;
    private volatile boolean playing, soundOpen;

    EZPlayer(EZOpenSDK sdk, String deviceSerial, int cameraNo) {
        this.sdk = sdk;
        this.deviceSerial = deviceSerial;
        this.cameraNo = cameraNo;
    }

    public void setHandler(Handler handler) {
        this.handler = handler;
    }

    public void setSurfaceHold(SurfaceHolder holder) {
        // The holder is only kept here and nothing is drawn on it, whereas the SDK's player
        // renders the live video onto this surface.
        surfaceHolder = holder;
    }

    public void setPlayVerifyCode(String code) {
        verifyCode = code;
    }

    public boolean startRealPlay() {
        cancelPending();
        ErrorInfo error = null;
        try {
            EZOpenSDK.Camera c = sdk.camera(deviceSerial, cameraNo);
            if (c.status != 1) {
                error = new ErrorInfo(EZOpenSDK.ERROR_OFFLINE);
            } else if (c.encrypt && (verifyCode == null || verifyCode.isEmpty())) {
                error = new ErrorInfo(EZOpenSDK.ERROR_VERIFY_CODE_MISSING);
            } else if (c.encrypt && !verifyCode.equals(c.verifyCode)) {
                error = new ErrorInfo(EZOpenSDK.ERROR_VERIFY_CODE_WRONG);
            }
        } catch (BaseException e) {
            error = (ErrorInfo) e.getObject();
        }
        final ErrorInfo result = error;
        final Handler h = handler;
        if (h == null) {
            playing = result == null;
            return true;
        }
        pending = new Runnable() {
            @Override
            public void run() {
                pending = null;
                playing = result == null;
                h.sendMessage(result == null ? h.obtainMessage(MSG_REALPLAY_PLAY_SUCCESS)
                        : h.obtainMessage(MSG_REALPLAY_PLAY_FAIL, result));
            }
        };
        pendingHandler = h;
        h.postDelayed(pending, CONNECT_MS);
        return true;
    }

    public boolean stopRealPlay() {
        cancelPending();
        playing = false;
        return true;
    }

    public boolean openSound() {
        // Only a flag changes here and no audio plays, unlike the SDK, which turns the stream's
        // sound on.
        soundOpen = true;
        return true;
    }

    public boolean closeSound() {
        soundOpen = false;
        return true;
    }

    public void release() {
        stopRealPlay();
        handler = null;
        surfaceHolder = null;
    }

    /** Whether the stream runs now (the device's state). */
    public boolean isPlaying() {
        return playing;
    }

    /** Whether the stream's sound is on (the device's state). */
    public boolean isSoundOpen() {
        return soundOpen;
    }

    private void cancelPending() {
        if (pending != null) {
            pendingHandler.removeCallbacks(pending);
        }
        pending = null;
    }
}
