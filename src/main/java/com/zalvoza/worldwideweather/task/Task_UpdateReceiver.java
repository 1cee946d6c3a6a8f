/*
 * Refreshes today's weather and the forecast for the stored location from a plain Context, but
 * only when enough time has passed since the last stored update and the network is available. The
 * constructor reads the location and the last update time from the app preferences and decides
 * whether an update is due. doInBackground fetches the JSON, writes today's and the forecast rows
 * into the database, and writes today's values into the preferences. onPostExecute then tells the
 * three widget providers to update whenever an update was due, whether or not the fetch succeeded.
 */
package com.zalvoza.worldwideweather.task;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;

import com.zalvoza.worldwideweather.R;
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

public class Task_UpdateReceiver extends AsyncTask<Void, Void, Void> {
	
	Datasource datasource = null;
	Context context;
	boolean isInternetAvailable;
	boolean isUpdateTimeCome;
	
	/**
	 * Editor shared by every put in doInBackground; only the commit inside the first forecast
	 * iteration writes them out.
	 */
	SharedPreferences app_prefs;
	SharedPreferences.Editor editor;
	String secilenMerkezAdi;
	int secilenMerkezID;
	long sonGuncellemeMillis = 0L;
	
	public Task_UpdateReceiver(Context ctx){
		super();
		context = ctx;
		isInternetAvailable = Functions.isInternetAvailable(context);
		isUpdateTimeCome = false;
		
		app_prefs = context.getSharedPreferences(context.getString(R.string.prefs_name_uygulama_ayarlari),Context.MODE_PRIVATE);
		editor = app_prefs.edit();
		secilenMerkezAdi = app_prefs.getString(Functions.prefs_secilen_merkez_adi, Functions.prefs_secilen_merkez_adi_default_value);
		secilenMerkezID = app_prefs.getInt(Functions.prefs_secilen_merkez_id, Functions.prefs_secilen_merkez_id_default_value);
		
		Calendar calendar= Calendar.getInstance();
		// The default is the current time from the same Calendar, so on the first run, with
		// nothing stored, the difference below is exactly 0 and no update is due unless
		// DATA_UPDATE_TIME_LIMIT is zero or less.
		sonGuncellemeMillis = app_prefs.getLong(Functions.prefs_son_guncelleme_millis, calendar.getTimeInMillis());
		
		if((calendar.getTimeInMillis() - sonGuncellemeMillis)>=Functions.DATA_UPDATE_TIME_LIMIT){ //son güncellemeden en az 25 sn geçtiyse güncelle
			isUpdateTimeCome = true;
			// The database is opened only when an update is due and the network is up, the same
			// condition under which doInBackground touches and closes it.
			datasource = new Datasource(context);
			if(isInternetAvailable)
				datasource.openForWrite();
		}
	}
	
	@Override
	protected Void doInBackground(Void... params) {
		
		if(isInternetAvailable && isUpdateTimeCome){
			try {
				
				// A missing key anywhere along query, results, channel or below throws, is caught
				// at the bottom and closes the database; an error before the two clear calls
				// leaves the stored rows untouched.
				JSONObject result = GetDataFromServer.getData(secilenMerkezID).getJSONObject("query").getJSONObject("results").getJSONObject("channel");
				
				VeriBugunModel bugun = new VeriBugunModel();
				bugun.setNem(result.getJSONObject("atmosphere").getInt("humidity"));
				
				JSONObject astronomi = result.getJSONObject("astronomy");
				
				// Only the clock part before the first space is kept, e.g. "6:12 am" becomes
				// "6:12".
				bugun.setGun_dogumu(astronomi.getString("sunrise").split(" ")[0]);
				
				//gün batımı pm olduğu için saate elle 12 ekleniyor
				String[] g_batim_dakika = astronomi.getString("sunset").split(" ")[0].split(":");
				// For example "7:45 pm" gives ["7", "45"], so saat is 19 and the stored sunset is
				// "19:45".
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
				// Both tables are emptied before the loop, so each run replaces the stored
				// forecast and today rows instead of adding to them.
				datasource.gelecekVerileriTemizle();
				datasource.bugunVerileriniTemizle();
				
				for (int i = 0; i < gelecek.length(); i++) {
					
					JSONObject temp = gelecek.getJSONObject(i);
					
					datasource.yeniGelecekVeri(
							temp.getInt("code"),
							Functions.convertToCelsius(temp.getInt("high")),
							Functions.convertToCelsius(temp.getInt("low")),
							Functions.getFormattedDate(temp.getString("date"), temp.getString("day")));
					
					// The first forecast entry supplies today's high, low and date; today's row is
					// written and the preferences are committed only here, so with an empty
					// forecast array nothing is committed by this task.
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
						
						// The stored label is the last_update string, a colon and a space, then
						// the formatted current time.
						editor.putString(Functions.prefs_son_guncelleme_tarihi,(context.getString(R.string.last_update)+": "+tarih));
						editor.putLong(Functions.prefs_son_guncelleme_millis,Calendar.getInstance().getTimeInMillis());
						editor.commit();
					}
				}
				
				// datasource is non-null here because isUpdateTimeCome is true; the check also
				// skips the close if the database is no longer open.
				if(datasource!=null && datasource.isOpen()){
					datasource.close();
				}
				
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
	protected void onPostExecute(Void result) {
		super.onPostExecute(result);
		
		// Runs whenever an update was due, even with no network or a failed fetch, so the widgets
		// are notified in those cases too.
		if(isUpdateTimeCome){
			Intent updateWidgetIntent1 = new Intent(context, _2_1.class);
			updateWidgetIntent1.setAction(Functions.WIDGET_LOCATION_CHANGED_UPDATE);
			
			Intent updateWidgetIntent2 = new Intent(context, _4_1.class);
			updateWidgetIntent2.setAction(Functions.WIDGET_LOCATION_CHANGED_UPDATE);
			
			Intent updateWidgetIntent3 = new Intent(context, _4_2.class);
			updateWidgetIntent3.setAction(Functions.WIDGET_LOCATION_CHANGED_UPDATE);
			
			context.sendBroadcast(updateWidgetIntent1);
			context.sendBroadcast(updateWidgetIntent2);
			context.sendBroadcast(updateWidgetIntent3);
		}
	}	
	
}
