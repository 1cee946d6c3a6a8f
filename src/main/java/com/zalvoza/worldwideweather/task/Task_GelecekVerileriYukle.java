/*
 * Builds the forecast list adapter for the main activity on a background thread, then attaches it
 * to the given ListView on the UI thread once construction finishes.
 */
package com.zalvoza.worldwideweather.task;

import android.content.Context;
import android.os.AsyncTask;
import android.widget.ListView;

import com.zalvoza.worldwideweather.MainActivity;
import com.zalvoza.worldwideweather.adapter.GelecekTahminlerListViewAdapter;

public class Task_GelecekVerileriYukle extends AsyncTask<Void,Void,Void> {
	
	ListView lvGelecekVeriler;
	GelecekTahminlerListViewAdapter adapter;
	
	Context context;
	MainActivity activity;
	
	public Task_GelecekVerileriYukle(MainActivity act,ListView lv){
		activity = act;
		context = activity.getApplicationContext();
		lvGelecekVeriler = lv;
	}
	
	@Override
	protected Void doInBackground(Void... params) {
		adapter = new GelecekTahminlerListViewAdapter(activity);
		return null;
	}
	
	@Override
	protected void onPostExecute(Void result) {
		super.onPostExecute(result);
		
		// An empty adapter is not attached, so the list keeps whatever adapter it had before this
		// task ran.
		if(adapter!=null && !adapter.isEmpty()){
			lvGelecekVeriler.setAdapter(adapter);
		}
		
	}
	
	
	
}
