package com.brarator.zktd.saber.server.entity.model.D1;

/**
 * <pre>EIS数据类型
 * 1bit: 通断, 5种开关: 开关控制、开关状态反馈、中央控制、区域控制、火灾报警
 * 9*: 2字节浮点数, 处理温度等精度要求不高的类型, 比如: 温度、亮度、湿度、通风系统控制、加速度、公共天气报告 
 * 10*: 时间类型, 时间相关, 比如: 日程管理(制造商、负责人、水管理、收音机、呼叫分流、酒店储藏)
 * 11*: 日期类型, 日期相关
 * 12*: 4字节无符号值, 占用总线带宽
 * 13*: 4字节带符号值, 带移动数, 表示不同系统的累积总量, 时间表偏离值
 * 14*: 4字节浮点数, 处理精度要求比较高的场景, 比如: 角度、电量、流量、升高、能量(Wh)
 * 15*: 状态和计数值, 处理火灾报警、错误报警、执行器状态、维护、公共控制器相关(散热器、暖气机、热风装置、灯、各种连接设备)
 * 16*: 14字的字符串, ISO8859-1编码, Latin-1, JUST ASCII异常
 * 20*: 传输HVAC(供热通风和空气调节, Heating, Ventilation, Air-Condition) 方式或者处于某种模式
 * 232: RGB, 处理RGB各个颜色
 * 另外, 还有场景、协议、符号、数据长度等的定义
 * </pre>
 *
 */
public class KnxDPT {
    // 开关控制、状态反馈, 启停控制, 空气开关模式
	public static final String ON_OFF_DPT = "1.001";
	/**
	 * Values use the KNX main.sub datapoint type form. The main number picks the encoding listed
	 * above: 1.x is one bit, and 9.x is a two-byte float.
	 */
	public static final String START_STOP_DPT = "1.010";
	public static final String AIR_MODEL_DPT = "1.100";

	// 温度
	public static final String TEMPERATURE_DPT = "9.001";
	// 能量
	public static final String ENERGY_DPT = "9.021";

}
