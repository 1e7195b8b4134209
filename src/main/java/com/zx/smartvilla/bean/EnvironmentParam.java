/*
 * Holds one set of environment readings plus a time string tm. score and CO2 are int and the rest
 * are double. Accessors use different casing from the fields, for example getPm25 reads PM25 and
 * getDb reads DB, so field-based and accessor-based mappings see different spellings.
 */
package com.zx.smartvilla.bean;

public class EnvironmentParam {
	private double temp;
	private double hum;
	private double PM25;
	private int score;
	private double VOC;
	private String tm;
	private double HCHO;
	private double CO;
	private int CO2;
	private double CH4;
	private double DB;

	public double getTemp() {
		return temp;
	}

	public void setTemp(double temp) {
		this.temp = temp;
	}

	public double getDb() {
		return DB;
	}

	public void setDb(double db) {
		this.DB = db;
	}

	public double getCh4() {
		return CH4;
	}

	public void setCh4(double ch4) {
		this.CH4 = ch4;
	}

	public double getCO() {
		return CO;
	}

	public void setCO(double cO) {
		CO = cO;
	}

	public int getCo2() {
		return CO2;
	}

	public void setCo2(int co2) {
		this.CO2 = co2;
	}

	public String getTm() {
		return tm;
	}

	public void setTm(String tm) {
		this.tm = tm;
	}

	public double getHcho() {
		return HCHO;
	}

	public void setHcho(double hcho) {
		this.HCHO = hcho;
	}

	public double getVoc() {
		return VOC;
	}

	public void setVoc(double voc) {
		this.VOC = voc;
	}

	public double getPm25() {
		return PM25;
	}

	public void setPm25(double PM25) {
		this.PM25 = PM25;
	}

	public int getScore() {
		return score;
	}

	public void setScore(int score) {
		this.score = score;
	}

	public double getHum() {
		return hum;
	}

	public void setHum(double hum) {
		this.hum = hum;
	}

	/**
	 * Labels follow the accessor casing and only tm is quoted: temp 21.5 with tm "08:00" prints as
	 * EnvironmentParam{temp=21.5, ..., tm='08:00', ...}.
	 */
	@Override
	public String toString() {
		return "EnvironmentParam{" +
				"temp=" + temp +
				", hum=" + hum +
				", pm25=" + PM25 +
				", score=" + score +
				", voc=" + VOC +
				", tm='" + tm + '\'' +
				", hcho=" + HCHO +
				", CO=" + CO +
				", co2=" + CO2 +
				", ch4=" + CH4 +
				", db=" + DB +
				'}';
	}
}
