/*
 * Protocol subtype tags stored as two-character strings; getTypeByValue compares with equals, so
 * matching is case-sensitive: "B1" gives B1, but "b1" gives null, and so does null input.
 */
package com.brarator.zktd.saber.server.entity.json.enums;

/** json报文子类型 */
public enum ProtocolType {
	B1("B1"),// 绿色圈终端协议 
	B2("B2"),// 快体温终端协议 
	D1("D1"),// 励皆终端协议 
	S1("S1");// s1 网关内中控协议
	private String value;
	private ProtocolType(String value){
		this.value=value;
	}
	public String getValue(){
		return value;
	}
    public static ProtocolType getTypeByValue(String value)
    {
        for (ProtocolType type : ProtocolType.values())
        {
            if (type.getValue().equals(value))
            {
                return type;
            }
        }
        return null;
    }
}
