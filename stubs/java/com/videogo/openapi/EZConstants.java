// Stand-in for the camera cloud SDK's constants: video levels and PTZ commands/actions.
package com.videogo.openapi;

public class EZConstants {
    public enum EZVideoLevel { VIDEO_LEVEL_FLUNET, VIDEO_LEVEL_BALANCED, VIDEO_LEVEL_HD }

    public enum EZPTZCommand { EZPTZCommandUp, EZPTZCommandDown, EZPTZCommandLeft, EZPTZCommandRight }

    public enum EZPTZAction { EZPTZActionSTART, EZPTZActionSTOP }
}
