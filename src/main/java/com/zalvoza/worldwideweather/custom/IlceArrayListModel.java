package com.zalvoza.worldwideweather.custom;

import com.zalvoza.worldwideweather.database.IlceModel;

import java.util.ArrayList;

/**
 * Holds one list of IlceModel entries. The field starts null, and the setter stores the given
 * reference without copying it.
 */
public class IlceArrayListModel {
	
	private ArrayList<IlceModel> ilce_arraylist;

	public ArrayList<IlceModel> getIlce_arraylist() {
		return ilce_arraylist;
	}

	public void setIlce_arraylist(ArrayList<IlceModel> ilce_arraylist) {
		this.ilce_arraylist = ilce_arraylist;
	}
	
	

}
