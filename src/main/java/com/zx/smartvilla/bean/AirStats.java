/*
 * Plain status holder for mode, current and set temperature, humidity, power and wind. Humidity
 * and wind are kept as int and the rest as String, while EquiptmentState holds the same six names
 * all as String.
 */
package com.zx.smartvilla.bean;

public class AirStats {
	private String airModel;
	private String currTemp;
	private int humidity;
	private String power;
	private String setTemp;
	private int wind;

	public void setAirModel(String airModel) {
		this.airModel = airModel;
	}

	public String getAirModel() {
		return this.airModel;
	}

	public void setCurrTemp(String currTemp) {
		this.currTemp = currTemp;
	}

	public String getCurrTemp() {
		return this.currTemp;
	}

	public void setHumidity(int humidity) {
		this.humidity = humidity;
	}

	public int getHumidity() {
		return this.humidity;
	}

	public void setPower(String power) {
		this.power = power;
	}

	public String getPower() {
		return this.power;
	}

	public void setSetTemp(String setTemp) {
		this.setTemp = setTemp;
	}

	public String getSetTemp() {
		return this.setTemp;
	}

	public void setWind(int wind) {
		this.wind = wind;
	}

	public int getWind() {
		return this.wind;
	}
}
