/*
 * Holds one indoor environment reading filled by AnalyzeResponse.analyzeDeviceEnviData. Each value
 * is kept as the text sent, for example voc "0.3" and co2 "600", and a key missing from the answer
 * becomes "" through optString.
 */
package com.zx.smartvilla.bean;

/**
 * 室内环境数据，数值按文本保存：VOC、CO2、PM2.5、CO、温度、湿度
 */
public class AtmosphereParam extends BaseBean {

	private static final long serialVersionUID = 1L;

	private String voc;
	private String co2;
	private String pm25;
	private String co;
	/**
	 * Nothing is converted here; units are whatever the server sends.
	 */
	private String temp;
	private String hum;

	public String getVoc() {
		return voc;
	}

	public void setVoc(String voc) {
		this.voc = voc;
	}

	public String getCo2() {
		return co2;
	}

	public void setCo2(String co2) {
		this.co2 = co2;
	}

	public String getPm25() {
		return pm25;
	}

	public void setPm25(String pm25) {
		this.pm25 = pm25;
	}

	public String getCo() {
		return co;
	}

	public void setCo(String co) {
		this.co = co;
	}

	public String getTemp() {
		return temp;
	}

	public void setTemp(String temp) {
		this.temp = temp;
	}

	public String getHum() {
		return hum;
	}

	public void setHum(String hum) {
		this.hum = hum;
	}
}
