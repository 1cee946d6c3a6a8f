/*
 * Loads every city and its districts from the local database in the background, behind a progress
 * dialog, and turns them into groups for an expandable list. The city list and the raw district
 * lists also go into static fields of MainActivity. When loading ends, the adapter is attached to
 * MainActivity's list view, the dialog is dismissed and the city selection popup is played.
 */
package com.zalvoza.worldwideweather.task;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.util.SparseArray;

import com.zalvoza.worldwideweather.MainActivity;
import com.zalvoza.worldwideweather.R;
import com.zalvoza.worldwideweather.adapter.MyExpandableListAdapter;
import com.zalvoza.worldwideweather.custom.Functions;
import com.zalvoza.worldwideweather.custom.Group;
import com.zalvoza.worldwideweather.database.Datasource;
import com.zalvoza.worldwideweather.database.IlceModel;

import java.util.ArrayList;

public class Task_IlceleriGetir extends AsyncTask<Void, Void, Void> {
	
	private MainActivity mainactivity;
	
	private SparseArray<Group> groups = new SparseArray<Group>();
	private Datasource datasource = null;
	private ProgressDialog dialog;
	
	public Task_IlceleriGetir(MainActivity mainact){
		mainactivity = mainact;
		datasource = new Datasource(mainactivity.getApplicationContext());
		// Opened here, on the thread that creates the task, and closed at the end of
		// doInBackground.
		datasource.open();
	}
	
	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		dialog = ProgressDialog.show(mainactivity,mainactivity.getResources().getString(R.string.title_yukleniyor),mainactivity.getResources().getString(R.string.message_yukleniyor),true);
	}
	
	@Override
	protected Void doInBackground(Void... params) {
		
		MainActivity.sehirler = datasource.getSehirler();
		// Slot j holds the districts of the city at position j; the loop fills all SEHIR_SAYISI
		// slots, so sehirler must hold at least that many entries.
		MainActivity.arr_alldata = new ArrayList[Functions.SEHIR_SAYISI];
		
		for(int j = 0;j<Functions.SEHIR_SAYISI;j++){
			Group group = new Group(MainActivity.sehirler.get(j).getSehir());
			
			// District lookups use 1-based ids, so position 0 asks for id 1 and position 1 for id
			// 2.
			ArrayList<IlceModel> templiste = datasource.getIlceler(j+1);
			
			MainActivity.arr_alldata[j] = templiste;
			
			for(int i =0;i<templiste.size();i++){
				group.children.add(templiste.get(i).getIlce());
			}
			groups.append(j, group);
		}
		
		datasource.close();
		
		return null;
	}
	
	@Override
	protected void onPostExecute(Void result) {
		super.onPostExecute(result);
		
		MainActivity.expAdapter = new MyExpandableListAdapter(mainactivity,groups);
		MainActivity.exListView.setAdapter(MainActivity.expAdapter);
		
		dialog.dismiss();
		MainActivity.playPopup(MainActivity.rlSehirSecPopup);
		
	}
	
}
