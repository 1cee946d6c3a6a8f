/*
 * Plain holder for one iller row, filled from cursor columns 0 and 1 by Datasource.getSehirler and
 * cursorToSehir.
 */
package com.zalvoza.worldwideweather.database;

public class SehirModel {
	
	private int il_plaka;
	private String sehir;
	
	public int getIl_plaka() {
		return il_plaka;
	}
	public void setIl_plaka(int il_plaka) {
		this.il_plaka = il_plaka;
	}
	public String getSehir() {
		return sehir;
	}
	public void setSehir(String sehir) {
		this.sehir = sehir;
	}
	
	

}
