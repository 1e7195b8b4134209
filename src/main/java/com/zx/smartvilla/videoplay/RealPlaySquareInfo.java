/*
 * Plain mutable holder of one square video's id, channel, name, sound type and cover.
 */
package com.zx.smartvilla.videoplay;

/**
 * 按地址播放时从地址参数里取出的广场视频信息
 */
public class RealPlaySquareInfo {
    public int mSquareId;
    public int mChannelNo;
    public String mCameraName;
    /** 0: 静音 */
    public int mSoundType;
    public String mCoverUrl;
}
