/*
 * Refreshes today's weather and the forecast for the chosen location on request from MainActivity,
 * then updates the on-screen views and the widgets. The constructor reads the chosen location from
 * the preferences and opens the database only when the network is available. onPreExecute shows
 * either a progress dialog or, when offline, a prompt offering the wireless settings.
 * doInBackground fetches the JSON, rewrites the forecast and today tables, stores today's values
 * in the preferences and returns the parsed model, or null when offline or on any failure.
 * onPostExecute fills MainActivity's static views from that model and signals the three widget
 * providers.
 */
package com.zalvoza.worldwideweather.task;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;

import com.zalvoza.worldwideweather.MainActivity;
import com.zalvoza.worldwideweather.R;
import com.zalvoza.worldwideweather.adapter.GelecekTahminlerListViewAdapter;
import com.zalvoza.worldwideweather.custom.Functions;
import com.zalvoza.worldwideweather.custom.GetDataFromServer;
import com.zalvoza.worldwideweather.custom.VeriBugunModel;
import com.zalvoza.worldwideweather.database.Datasource;
import com.zalvoza.worldwideweather.widget._2_1;
import com.zalvoza.worldwideweather.widget._4_1;
import com.zalvoza.worldwideweather.widget._4_2;

import java.util.Calendar;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONObject;

public class Task_VerileriGuncelle extends AsyncTask<Void, Void, VeriBugunModel> {
	
	ProgressDialog dialog;
	Context context;
	MainActivity mainactivity;
	Datasource datasource = null;
	boolean isInternetAvailable;
	
	SharedPreferences app_prefs;
	SharedPreferences.Editor editor;
	
	/**
	 * Shown in the location text view after a successful update; read once at construction, so a
	 * location change made later is not picked up by this task.
	 */
	String secilenMerkezAdi;
	int secilenMerkezID;
	
	public Task_VerileriGuncelle(MainActivity activity){
		mainactivity = activity;
		context = mainactivity.getApplicationContext();
		isInternetAvailable = Functions.isInternetAvailable(context);
		
		app_prefs = context.getSharedPreferences(context.getString(R.string.prefs_name_uygulama_ayarlari),Context.MODE_PRIVATE);
		editor = app_prefs.edit();
		secilenMerkezAdi = app_prefs.getString(Functions.prefs_secilen_merkez_adi, Functions.prefs_secilen_merkez_adi_default_value);
		secilenMerkezID = app_prefs.getInt(Functions.prefs_secilen_merkez_id, Functions.prefs_secilen_merkez_id_default_value);
		
		datasource = new Datasource(context);
		// Opened for writing only when online; doInBackground closes it on both its success and
		// failure paths.
		if(isInternetAvailable)
			datasource.openForWrite();
	}
	
	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		
		// isInternetAvailable is fixed in the constructor, so this branch and the ones in
		// doInBackground and onPostExecute always agree.
		if(isInternetAvailable){
			dialog = ProgressDialog.show(mainactivity,mainactivity.getResources().getString(R.string.title_guncelleniyor),mainactivity.getResources().getString(R.string.message_guncelleniyor),true);
		} else {
			AlertDialog.Builder builder = new AlertDialog.Builder(mainactivity);
			builder.setMessage(context.getResources().getString(R.string.message_internet_yok))
					.setCancelable(false)
					.setPositiveButton(context.getResources().getString(R.string.evet),
							new DialogInterface.OnClickListener() {

								public void onClick(DialogInterface dialog,int id) {
									// Opens the system wireless settings with request code 0, so
									// the result is delivered to MainActivity; this task does
									// nothing more, since doInBackground returns null when
									// offline.
									mainactivity.startActivityForResult(new Intent(android.provider.Settings.ACTION_WIRELESS_SETTINGS), 0);
									dialog.dismiss();
								}
							})
					.setNegativeButton(context.getResources().getString(R.string.hayir),
							new DialogInterface.OnClickListener() {

								public void onClick(DialogInterface dialog,int id) {
									dialog.cancel();
								}
							});
			AlertDialog alert = builder.create();
			alert.show();
		}
		
	}
	
	@Override
	protected VeriBugunModel doInBackground(Void... params) {
		
		if(isInternetAvailable){
			try {
				
				// Any missing key or bad value in this chain or below throws, is caught at the
				// bottom, closes the database and makes the task return null.
				JSONObject result = GetDataFromServer.getData(secilenMerkezID).getJSONObject("query").getJSONObject("results").getJSONObject("channel");
				
				VeriBugunModel bugun = new VeriBugunModel();
				bugun.setNem(result.getJSONObject("atmosphere").getInt("humidity"));
				
				JSONObject astronomi = result.getJSONObject("astronomy");
				
				// Keeps the clock part before the first space, e.g. "6:12 am" becomes "6:12".
				bugun.setGun_dogumu(astronomi.getString("sunrise").split(" ")[0]);
				
				//Not: gün batımı pm olduğu için burdada elle 12 eklemek gerekli
				String[] g_batim_dakika = astronomi.getString("sunset").split(" ")[0].split(":");
				// For example "7:45 pm" splits to ["7", "45"], so saat is 19 and the sunset is
				// stored as "19:45".
				int saat = Integer.parseInt(g_batim_dakika[0]) + 12;
				bugun.setGun_batimi(saat +":"+g_batim_dakika[1]);
				
				editor.putString(Functions.prefs_bugun_gundogumu,bugun.getGun_dogumu());
				editor.putString(Functions.prefs_bugun_gunbatimi, bugun.getGun_batimi());
				
				JSONObject item = result.getJSONObject("item");
				
				JSONObject bugunjson = item.getJSONObject("condition");
				
				bugun.setKod(bugunjson.getInt("code")); 
				bugun.setSicaklik(Functions.convertToCelsius(bugunjson.getInt("temp"))); 
				
				editor.putInt(Functions.prefs_bugun_kod,bugun.getKod());
				editor.putInt(Functions.prefs_bugun_sicaklik, bugun.getSicaklik());
				
				JSONArray gelecek = item.getJSONArray("forecast");
				// Clearing both tables before the loop makes each run replace the stored rows
				// rather than add to them.
				datasource.gelecekVerileriTemizle();
				datasource.bugunVerileriniTemizle();
				
				for (int i = 0; i < gelecek.length(); i++) {
					
					JSONObject temp = gelecek.getJSONObject(i);
					
					datasource.yeniGelecekVeri(
							temp.getInt("code"),
							Functions.convertToCelsius(temp.getInt("high")),
							Functions.convertToCelsius(temp.getInt("low")),
							Functions.getFormattedDate(temp.getString("date"), temp.getString("day")));
					
					// Only the first forecast entry fills today's high, low and date, writes
					// today's row and commits the preferences; with an empty forecast array the
					// model is still returned, but these fields stay unset and nothing is
					// committed.
					if(i==0){
						bugun.setEnyuksek(Functions.convertToCelsius(temp.getInt("high")));
						bugun.setEndusuk(Functions.convertToCelsius(temp.getInt("low")));
						bugun.setTarih(Functions.getFormattedDate(temp.getString("date"), temp.getString("day")));
						
						datasource.yeniBugunVeri(bugun.getKod(), bugun.getSicaklik(), bugun.getEnyuksek(), bugun.getEndusuk(), bugun.getNem(), bugun.getTarih(), bugun.getGun_dogumu(),bugun.getGun_batimi());
						
						editor.putInt(Functions.prefs_bugun_kod,bugun.getKod());
						editor.putInt(Functions.prefs_bugun_enyuksek, bugun.getEnyuksek());
						editor.putInt(Functions.prefs_bugun_endusuk, bugun.getEndusuk());
						editor.putInt(Functions.prefs_bugun_nem, bugun.getNem());
						editor.putString(Functions.prefs_bugun_tarih, bugun.getTarih());
						editor.putString(Functions.prefs_bugun_gundogumu,bugun.getGun_dogumu());
						editor.putString(Functions.prefs_bugun_gunbatimi, bugun.getGun_batimi());
						
						long lDateTime = new Date().getTime();
						String tarih = Functions.getTarih(lDateTime);
						
						// Stored as the last_update string, one space and the formatted current
						// time; onPostExecute shows this value.
						editor.putString(Functions.prefs_son_guncelleme_tarihi,(context.getString(R.string.last_update)+" "+tarih));
						editor.putLong(Functions.prefs_son_guncelleme_millis,Calendar.getInstance().getTimeInMillis());
						editor.commit();
					}
				}
				
				if(datasource!=null && datasource.isOpen()){
					datasource.close();
				}
				
				// The model is returned only on full success; the catch falls through to return
				// null.
				return bugun;
				
			} catch (Exception e) {
				e.printStackTrace();
				if(datasource!=null && datasource.isOpen()){
					datasource.close();
				}
			}
		}
		return null;
	}
	
	@Override
	protected void onPostExecute(VeriBugunModel bugun) {
		super.onPostExecute(bugun);
		
		if(isInternetAvailable){
			
			if(bugun!=null){
				
				// The icon is found by resource name: the icon set prefix followed by the
				// condition code read back from the committed preferences, e.g. a prefix "p" and
				// code 26 give drawable "p26" in the app package.
				MainActivity.ivIcon.setImageResource(
						context.getResources().getIdentifier(MainActivity.currentIconSetPreffix + app_prefs.getInt(Functions.prefs_bugun_kod, Functions.prefs_bugun_sicaklik_kod_default_value),
								"drawable", context.getResources().getString(R.string.package_name)));
				
				MainActivity.SecFragment.tvSicaklik.setText(String.valueOf(bugun.getSicaklik()));
				
				MainActivity.SecFragment.tvAciklama.setText(Functions.getHavaDurumuAciklama(bugun.getKod()));
				
				// Builds the high/low text, e.g. high 24 and low 15 give "24", the degree string,
				// "/", "15", the degree string.
				MainActivity.SecFragment.tvHighLowWeatherInfo.setText(bugun.getEnyuksek()+ 
						context.getString(R.string.degree) +"/"+ bugun.getEndusuk()+ 
						context.getString(R.string.degree));
				
				MainActivity.SecFragment.tvGunDogumu.setText(bugun.getGun_dogumu());
				MainActivity.SecFragment.tvGunBatimi.setText(bugun.getGun_batimi());
				
				MainActivity.SecFragment.tvNem.setText(bugun.getNem() + " %");
				MainActivity.SecFragment.tvSecilenMerkez.setText(secilenMerkezAdi);
				
				// A fresh adapter is built and attached on each successful update.
				MainActivity.lvMainGelecekVeriler.setAdapter(new GelecekTahminlerListViewAdapter(mainactivity));
			}
			
			// Runs even when the fetch failed, so it shows the last committed update label, or a
			// single space if none was ever stored.
			MainActivity.SecFragment.tvSonGuncelleme.setText(app_prefs.getString(Functions.prefs_son_guncelleme_tarihi, " "));
			
			if(dialog!=null && dialog.isShowing()){
				dialog.dismiss();
			}
			
			// Widget providers are notified whenever the device was online at construction,
			// including when the fetch failed.
			Intent updateWidgetIntent1 = new Intent(mainactivity,_2_1.class);
			updateWidgetIntent1.setAction(Functions.WIDGET_LOCATION_CHANGED_UPDATE);
			
			Intent updateWidgetIntent2 = new Intent(mainactivity,_4_1.class);
			updateWidgetIntent2.setAction(Functions.WIDGET_LOCATION_CHANGED_UPDATE);
			
			Intent updateWidgetIntent3 = new Intent(mainactivity,_4_2.class);
			updateWidgetIntent3.setAction(Functions.WIDGET_LOCATION_CHANGED_UPDATE);
			
			mainactivity.sendBroadcast(updateWidgetIntent1);
			mainactivity.sendBroadcast(updateWidgetIntent2);
			mainactivity.sendBroadcast(updateWidgetIntent3);
		}
	}	
	
}
