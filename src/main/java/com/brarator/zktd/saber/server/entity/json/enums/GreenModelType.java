/*
 * Mode codes with int values; getType returns the constant whose code matches, or null. The values
 * do not follow declaration order: the plain modes use 0x01–0x03, the away variants add 0x0A and
 * the sleep variants add 0x14, so SLEEP_HOT is 0x02 + 0x14 = 0x16.
 */
package com.brarator.zktd.saber.server.entity.json.enums;

public enum GreenModelType {
	OFF(0x00),//关闭
	ON(0x0A),//模式打开
	COOL(0x01),//制冷模式
	HOT(0x02),//制热模式
	AERATION(0x03),//通风模式
	LEAVE_HOME_COOL(0x0b),//离家制冷模式
	LEAVE_HOME_HOT(0x0c),//离家制热模式
	LEAVE_HOME_AERATION(0x0d),//离家通风模式
	SLEEP_COOL(0x15),//睡眠制冷模式
	SLEEP_HOT(0x16),//睡眠制热模式
	SLEEP_AERATION(0x17);//睡眠通风模式
	private int value;
	private GreenModelType(int value){
		this.value=value;
	}
	
	public static GreenModelType getType(int value){
		for(GreenModelType type : GreenModelType.values()){
			if(type.value==value){
				return type;
			}
		}
		return null;
	}
	
	public int getValue(){
		return value;
	}
}
