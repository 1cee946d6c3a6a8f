/*
 * Plain holder for one ilceler row, filled by Datasource.cursorToIlce and getIlceler. When
 * getIlceAtSpecificPosition finds no row at the asked position, it returns an instance with 0 ids
 * and a null name.
 */
package com.zalvoza.worldwideweather.database;

public class IlceModel {
    private String ilce;
    private int il_plaka;
    private int yahoo_id;
    private int ilce_id;

	public int getIlce_id() {
		return ilce_id;
	}

    public void setIlce_id(int ilce_id) {
        this.ilce_id = ilce_id;
    }

	public int getIl_plaka() {
		return il_plaka;
	}

	public void setIl_plaka(int il_plaka) {
		this.il_plaka = il_plaka;
	}

	public String getIlce() {
		return ilce;
	}
	
	public void setIlce(String ilce) {
		this.ilce = ilce;
	}

	public int getYahoo_id() {
		return yahoo_id;
	}

	public void setYahoo_id(int yahoo_id) {
		this.yahoo_id = yahoo_id;
	}

	
	
}
