// Stand-in for the camera cloud SDK's zoom rectangle handed to CustomTouchListener.onZoomChange.
package com.videogo.widget;

public class CustomRect {
}
