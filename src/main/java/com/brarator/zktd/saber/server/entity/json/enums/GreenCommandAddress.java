/*
 * Command address codes mapped to and from int values; getAddress returns the constant with an
 * equal value, or null when the code is not listed. The codes fall in blocks: single settings at
 * 0x01–0x05, thirteen numbered entries in each of 0x06–0x12, 0x20–0x2C and 0x30–0x3C, error flags
 * at 0x40–0x4A, and music controls from 0x101.
 */
package com.brarator.zktd.saber.server.entity.json.enums;

public enum GreenCommandAddress {
	BACK_LIGHT(0x01),
	RESET(0x02),
	MODEL(0x03),
	WIND_SPEED(0x04),//风速显示
	WET(0x05),//湿度显示
	/**
	 * Each numbered series runs consecutively, so entry n is 0x06 + (n - 1); for example,
	 * THERMOSTAT_SET_13 is 0x06 + 12 = 0x12.
	 */
	THERMOSTAT_SET_1(0x06),
	THERMOSTAT_SET_2(0x07),
	THERMOSTAT_SET_3(0x08),
	THERMOSTAT_SET_4(0x09),
	THERMOSTAT_SET_5(0x0A),
	THERMOSTAT_SET_6(0x0B),
	THERMOSTAT_SET_7(0x0C),
	THERMOSTAT_SET_8(0x0D),
	THERMOSTAT_SET_9(0x0E),
	THERMOSTAT_SET_10(0x0F),
	THERMOSTAT_SET_11(0x10),
	THERMOSTAT_SET_12(0x11),
	THERMOSTAT_SET_13(0x12),
	/**
	 * Same numbering from base 0x20: THERMOSTAT_WET_10 is 0x20 + 9 = 0x29.
	 */
	THERMOSTAT_WET_1(0x20),
	THERMOSTAT_WET_2(0x21),
	THERMOSTAT_WET_3(0x22),
	THERMOSTAT_WET_4(0x23),
	THERMOSTAT_WET_5(0x24),
	THERMOSTAT_WET_6(0x25),
	THERMOSTAT_WET_7(0x26),
	THERMOSTAT_WET_8(0x27),
	THERMOSTAT_WET_9(0x28),
	THERMOSTAT_WET_10(0x29),
	THERMOSTAT_WET_11(0x2A),
	THERMOSTAT_WET_12(0x2B),
	THERMOSTAT_WET_13(0x2C),
	/**
	 * Same numbering from base 0x30: THERMOSTAT_13 is 0x30 + 12 = 0x3C.
	 */
	THERMOSTAT_1(0x30),
	THERMOSTAT_2(0x31),
	THERMOSTAT_3(0x32),
	THERMOSTAT_4(0x33),
	THERMOSTAT_5(0x34),
	THERMOSTAT_6(0x35),
	THERMOSTAT_7(0x36),
	THERMOSTAT_8(0x37),
	THERMOSTAT_9(0x38),
	THERMOSTAT_10(0x39),
	THERMOSTAT_11(0x3A),
	THERMOSTAT_12(0x3B),
	THERMOSTAT_13(0x3C),
	ERROR_WATER_PURIFER_1(0x40),
	ERROR_WATER_PURIFER_2(0x41),
	ERROR_WATER_PURIFER_3(0x42),
	ERROR_WATER_PURIFER_4(0x43),
	ERROR_WATER_PURIFER_5(0x44),
	ERROR_PURIFATION_BOX_C4(0x45),
	ERROR_PURIFATION_BOX_C9(0x46),
	ERROR_ELECTROSTATIC_DUST_REMOVAL(0x47),
	ERROR_HUMIDIFIER_WATER_OVERFLOW(0x48),
	ERROR_HUMIDIFIER_RTC_OVERHEATED(0x49),
	ERROR_WINDOWS_MAGNETIC_DEFICIENCY(0x4A),
	//背景音乐模块操作
	BACK_MUSIC_ON(0x101),//开机
	BACK_MUSIC_OFF(0x102),//关机
	BACK_MUSIC_PRE(0x103),//上一首
	BACK_MUSIC_NEXT(0x104),//下一首
	BACK_MUSIC_PLAY(0x105),//播放
	BACK_MUSIC_PASUE(0x106),//暂停
	BACK_MUSIC_VOICE_UP(0x107),//音量加
	BACK_MUSIC_VOICE_DOWN(0x108),//音量减
	BACK_MUSIC_MUTE(0x109);//静音
	private int value;
	private GreenCommandAddress(int value){
		this.value=value;
	}
	
	/**
	 * A linear scan over values(); every code is distinct, so at most one constant can match.
	 */
	public static GreenCommandAddress getAddress(int value){
		for(GreenCommandAddress address : GreenCommandAddress.values()){
			if(address.value==value){
				return address;
			}
		}
		return null;
	}
	
	public int getValue(){
		return value;
	}
}
