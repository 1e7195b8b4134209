/*
 * Holds a temperature and a description; the temperature setter appends ℃, so setting "25" reads
 * back as "25℃".
 */
package com.zx.smartvilla.bean;

public class WeatherInfo {

	private String temperature;
	private String info;

	public void setTemperature(String temperature) {
		this.temperature = temperature + "℃";
	}

	public void setInfo(String info) {
		this.info = info;
	}

	public String getTemperature() {
		return temperature;
	}

	public String getInfo() {
		return info;
	}

}
