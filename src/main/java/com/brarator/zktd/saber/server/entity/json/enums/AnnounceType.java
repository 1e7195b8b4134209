/*
 * Maps two string tags to constants; getTypeByValue scans every constant and returns the first
 * whose string equals the input, or null when none matches, including for null input.
 */
package com.brarator.zktd.saber.server.entity.json.enums;

/** 宣告消息类型 */
public enum AnnounceType {
	GATEWAY_STATUS("GATEWAY_STATUS"),
	CHANGE_NODE("CHANGE_NODE");
	private String value;
	private AnnounceType(String value){
		this.value=value;
	}
	public String getValue(){
		return value;
	}
    public static AnnounceType getTypeByValue(String value)
    {
        for (AnnounceType type : AnnounceType.values())
        {
            if (type.getValue().equals(value))
            {
                return type;
            }
        }
        return null;
    }
}
