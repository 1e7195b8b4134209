/*
 * Status holder with the same six names as AirStats, but all kept as String. Humidity and wind
 * here may therefore carry any text and need parsing before they can be used as the numbers
 * AirStats stores.
 */
package com.zx.smartvilla.bean;

public class EquiptmentState {
	private String power;
	private String airModel;
	private String currTemp;
	private String wind;
	private String humidity;
	private String setTemp;

	public String getPower() {
		return power;
	}

	public void setPower(String power) {
		this.power = power;
	}

	public String getAirModel() {
		return airModel;
	}

	public void setAirModel(String airModel) {
		this.airModel = airModel;
	}

	public String getCurrTemp() {
		return currTemp;
	}

	public void setCurrTemp(String currTemp) {
		this.currTemp = currTemp;
	}

	public String getWind() {
		return wind;
	}

	public void setWind(String wind) {
		this.wind = wind;
	}

	public String getHumidity() {
		return humidity;
	}

	public void setHumidity(String humidity) {
		this.humidity = humidity;
	}

	public String getSetTemp() {
		return setTemp;
	}

	public void setSetTemp(String setTemp) {
		this.setTemp = setTemp;
	}

}
