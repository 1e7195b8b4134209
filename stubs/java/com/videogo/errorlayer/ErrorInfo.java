// Stand-in for the camera cloud SDK's error record: the code a failed call or play start carries.
package com.videogo.errorlayer;

public class ErrorInfo {
    public int errorCode;

    public ErrorInfo(int errorCode) {
        this.errorCode = errorCode;
    }
}
