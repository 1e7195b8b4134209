package com.zx.smartvilla.chat;

/**
 * 常量
 * 
 */
public class Constant {
	// 新朋友
	public static final String NEW_FRIENDS_USERNAME = "item_new_friends";
	// 群聊
	public static final String GROUP_USERNAME = "item_groups";

	// 聊天室
	public static final String CHAT_ROOM = "item_chatroom";


	/**
	 * 账号在别处登录
	 */
	public static final String ACCOUNT_REMOVED = "account_removed";

	/**
	 * 环信easemob扩展属性:是否为语音通话
	 */
	public static final String MESSAGE_ATTR_IS_VOICE_CALL = "is_voice_call";
	/**
	 * 环信easemob扩展属性:是否为视频通话
	 */
	public static final String MESSAGE_ATTR_IS_VIDEO_CALL = "is_video_call";


}
