// Stand-in for the camera cloud SDK's exception: a failed call, with its ErrorInfo.
package com.videogo.exception;

import com.videogo.errorlayer.ErrorInfo;

public class BaseException extends Exception {
    private final ErrorInfo errorInfo;

    public BaseException(int errorCode, String description) {
        super(description + " (" + errorCode + ")");
        errorInfo = new ErrorInfo(errorCode);
    }

    public Object getObject() {
        return errorInfo;
    }
}
