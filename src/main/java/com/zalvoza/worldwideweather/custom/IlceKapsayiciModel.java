package com.zalvoza.worldwideweather.custom;

import java.util.ArrayList;

/**
 * Holds a list of IlceArrayListModel groups. It starts null, and the setter keeps the caller's
 * list reference.
 */
public class IlceKapsayiciModel {

	private ArrayList<IlceArrayListModel> kapsayici_liste;

	public ArrayList<IlceArrayListModel> getKapsayici_liste() {
		return kapsayici_liste;
	}

	public void setKapsayici_liste(ArrayList<IlceArrayListModel> kapsayici_liste) {
		this.kapsayici_liste = kapsayici_liste;
	}
	
	
}
