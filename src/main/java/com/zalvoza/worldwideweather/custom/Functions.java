/*
 * Shared static helpers and keys. They cover connectivity checks, date and day-name formatting,
 * Fahrenheit-to-Celsius rounding and weather-code descriptions. The name arrays are indexed
 * directly from Calendar fields, so their order must match Calendar's: MONTH runs 0 to 11 and
 * DAY_OF_WEEK minus one gives 0 for Sunday. getFormattedDate writes "day Month, Weekday" text and
 * getGun reads the part after the comma back out. The preference key strings name stored values,
 * so changing one hides values saved under the old key.
 */
package com.zalvoza.worldwideweather.custom;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class Functions {

	/**
	 * ayAdlari is indexed by Calendar.MONTH, and gunAdlari and kisaGunAdlari by DAY_OF_WEEK minus
	 * one, so both day arrays must start at Sunday.
	 */
	public static final String[] ayAdlari = {"January","February","March","April","May","June","July","August","September","October","November","December"};
	public static final String[] gunAdlari = {"Sunday","Monday","Tuesday","Wednesday","Thursday","Friday","Saturday"};
	/**
	 * Starts at Monday, unlike gunAdlari, so the two cannot share an index.
	 */
	public static final String[] gunAdlari2 = {"Monday","Tuesday","Wednesday","Thursday","Friday","Saturday","Sunday"};
	public static final String[] kisaGunAdlari = {"Sun","Mon","Tue","Wed","Thu","Fri","Sat"};
	public static final long DATA_UPDATE_TIME_LIMIT = 25000;
	public static String ADMOB_PUBLISHER_ID="ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX";
	public static String WIDGET_UPDATE_COMMAND="widget_update_command";
	public static String WIDGET_LOCATION_CHANGED_UPDATE="location_changed_widget_update_command";
	public static String WIDGET_CLOCK_APP_LAUNCH="widget_clock_app_launch_command";
	
	public static final String prefs_secilen_merkez_adi="prefs_secilen_merkez";
	public static final String prefs_secilen_merkez_adi_default_value="ANKARA";
	public static final String prefs_secilen_merkez_id="prefs_secilen_merkez_id";
	public static final int prefs_secilen_merkez_id_default_value=2343732;
	public static final String prefs_bugun_tarih="prefs_bugun_tarih";
	public static final String prefs_bugun_gundogumu="prefs_bugun_gundogumu";
	public static final String prefs_bugun_gunbatimi="prefs_bugun_gunbatimi";
	public static final String prefs_bugun_sicaklik="prefs_bugun_sicaklik";
	/**
	 * 3200 is the one code that getHavaDurumuAciklama names in its own case, and it maps to the
	 * placeholder text.
	 */
	public static final int prefs_bugun_sicaklik_kod_default_value=3200;
	public static final String prefs_bugun_kod="prefs_bugun_kod";
	public static final String prefs_bugun_enyuksek="prefs_bugun_enyuksek";
	public static final String prefs_bugun_endusuk="prefs_bugun_endusuk";
	public static final String prefs_bugun_nem="prefs_bugun_nem";
	public static final String prefs_son_guncelleme_tarihi="prefs_son_guncelleme";
	public static final String prefs_son_guncelleme_millis="prefs_son_guncelleme_millis";
	
	public static int SEHIR_SAYISI=130;
		
	public static boolean isInternetAvailable(Context context) {

        ConnectivityManager connectivity =(ConnectivityManager) context.getSystemService(
        		Context.CONNECTIVITY_SERVICE);
        // Without a ConnectivityManager, an enabled Wi-Fi radio alone counts as available, even
        // with no connection.
        if (connectivity == null) {
            WifiManager wifiManager =(WifiManager) context.getSystemService(
            		Context.WIFI_SERVICE);
            if (wifiManager.isWifiEnabled())
                return true;

        } else {

            // Any network in the CONNECTED state is enough, whether or not it is the active one.
            NetworkInfo[] info = connectivity.getAllNetworkInfo();
            if (info != null) {
                for (int i = 0; i < info.length; i++) {
                    if (info[i].getState() == NetworkInfo.State.CONNECTED) {
                        return true;
                    }
                }
            }
        }

        return false;
	
	}
    
    /**
     * Return values of getConnectivityStatus, where 0 means no usable active network.
     */
    public static int TYPE_WIFI = 1;
    public static int TYPE_MOBILE = 2;
    public static int TYPE_NOT_CONNECTED = 0;
    
    /**
     * Only the active network is checked. Any type other than Wi-Fi or mobile also yields
     * TYPE_NOT_CONNECTED.
     */
    public static int getConnectivityStatus(Context context) {
        ConnectivityManager cm =(ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);

        NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
        if (null != activeNetwork) {
            if(activeNetwork.getType() == ConnectivityManager.TYPE_WIFI)
                return TYPE_WIFI;

            if(activeNetwork.getType() == ConnectivityManager.TYPE_MOBILE)
                return TYPE_MOBILE;
        } 
        return TYPE_NOT_CONNECTED;
    }
    
    public static String getConnectivityStatusString(Context context) {
        int conn = getConnectivityStatus(context);
        String status = null;
        if (conn == TYPE_WIFI) {
            status = "Wifi enabled";
        } else if (conn == TYPE_MOBILE) {
            status = "Mobile data enabled";
        } else if (conn == TYPE_NOT_CONNECTED) {
            status = "Not connected to Internet";
        }
        return status;
    }
    
    /**
     * A case-sensitive linear search of the full English names, so "Monday" gives "Mon". Any other
     * input, including "monday", gives an empty string.
     */
    public static String getShortDayName(String longDay)
    {
    	String shortDay="";
    	for(int i=0;i<7;i++)
    	{
    		if(Functions.gunAdlari[i].equals(longDay))
    		{
    			shortDay=Functions.kisaGunAdlari[i];
    			break;
    		}
    	}
    	return shortDay;
    }
    
    /**
     * Rounds to the nearest degree. For example, 100 gives 340/9 = 37.8, so 38, and 0 gives
     * -160/9 = -17.8, so -18.
     */
    public static int convertToCelsius(int deger){
		return Math.round(((deger-32)*5)/9f);
	}
    
    /**
     * arr[0] is taken as the day number and arr[1] as an English short month name. For "7 Mar" and
     * "Fri", "Mar" parses to MONTH 2, which gives "March", and "Fri" gives DAY_OF_WEEK 6, which
     * gives index 5, "Friday", so the result is "7 March, Friday". A datestr with no space throws
     * ArrayIndexOutOfBoundsException, which is not caught.
     */
    public static String getFormattedDate(String datestr, String daystr){
    	String[] arr = datestr.split(" ");
    	// Fallback returned unchanged when either parse fails.
    	String tarih = datestr+", "+daystr;
    	Date date;
    	try {
			date = new SimpleDateFormat("MMM",Locale.ENGLISH).parse(arr[1]);
			Calendar cal = Calendar.getInstance();
	    	cal.setTime(date);
	    	date = new SimpleDateFormat("EEE",Locale.ENGLISH).parse(daystr);
	    	Calendar cal2 = Calendar.getInstance();
	    	cal2.setTime(date);
	    	tarih = arr[0]+" "+ayAdlari[cal.get(Calendar.MONTH)]+", "+gunAdlari[cal2.get(Calendar.DAY_OF_WEEK)-1];
		} catch (ParseException e) {
			e.printStackTrace();
		}
    	
    	return tarih;
    }
    
    /**
     * Uses the default locale's short names, giving weekday, comma, day of month, short month and
     * year.
     */
    public static String getDateForWidget(){
    	Calendar calendar = Calendar.getInstance(Locale.getDefault());
		calendar.setTime(new Date());
		String date = calendar.getDisplayName(Calendar.DAY_OF_WEEK,
				Calendar.SHORT, Locale.getDefault())+", "+calendar.get(Calendar.DAY_OF_MONTH)+" "+calendar.getDisplayName(Calendar.MONTH,
				Calendar.SHORT, Locale.getDefault())+" "+calendar.get(Calendar.YEAR);
    	return date;
    }
    
    /**
     * Describes codes 0 to 47. Several codes share one text, and 3200 or any other value gives the
     * placeholder.
     */
    public static String getHavaDurumuAciklama(int kod) {

		String aciklama;
		switch (kod) {
		case 0:
			aciklama = "Tornado";
			break;
		case 1:
			aciklama = "Tropical storm";
			break;
		case 2:
			aciklama = "Hurricane";
			break;
		case 3:
			aciklama = "Severe thunderstorms";
			break;
		case 4:
			aciklama = "Thunderstorms";
			break;
		case 5:
			aciklama = "Mixed rain and snow";
			break;
		case 6:
			aciklama = "Mixed rain and sleet";
			break;
		case 7:
			aciklama = "Mixed snow and sleet";
			break;
		case 8:
			aciklama = "Freezing drizzle";
			break;
		case 9:
			aciklama = "Drizzle";
			break;
		case 10:
			aciklama = "Freezing rain";
			break;
		case 11:
			aciklama = "Showers";
			break;
		case 12:
			aciklama = "Showers";
			break;
		case 13:
			aciklama = "Snow flurries";
			break;
		case 14:
			aciklama = "Light snow showers";
			break;
		case 15:
			aciklama = "Blowing snow";
			break;
		case 16:
			aciklama = "Snow";
			break;
		case 17:
			aciklama = "Hail";
			break;
		case 18:
			aciklama = "Sleet";
			break;
		case 19:
			aciklama = "Dust";
			break;
		case 20:
			aciklama = "Foggy";
			break;
		case 21:
			aciklama = "Haze";
			break;
		case 22:
			aciklama = "Smoky";
			break;
		case 23:
			aciklama = "Blustery";
			break;
		case 24:
			aciklama = "Windy";
			break;
		case 25:
			aciklama = "Cold";
			break;
		case 26:
			aciklama = "Cloudy";
			break;
		case 27:
			aciklama = "Mostly cloudy";
			break;
		case 28:
			aciklama = "Mostly cloudy";
			break;
		case 29:
			aciklama = "Partly cloudy";
			break;
		case 30:
			aciklama = "Partly cloudy";
			break;
		case 31:
			aciklama = "Clear";
			break;
		case 32:
			aciklama = "Sunny";
			break;
		case 33:
			aciklama = "Fair";
			break;
		case 34:
			aciklama = "Fair";
			break;
		case 35:
			aciklama = "Mixed rain and hail";
			break;
		case 36:
			aciklama = "Hot";
			break;
		case 37:
			aciklama = "Isolated thunderstorms";
			break;
		case 38:
			aciklama = "Scattered thunderstorms";
			break;
		case 39:
			aciklama = "Scattered thunderstorms";
			break;
		case 40:
			aciklama = "Scattered showers";
			break;
		case 41:
			aciklama = "Heavy snow";
			break;
		case 42:
			aciklama = "Scattered snow showers";
			break;
		case 43:
			aciklama = "Heavy snow";
			break;
		case 44:
			aciklama = "Partly cloudy";
			break;
		case 45:
			aciklama = "Thundershowers";
			break;
		case 46:
			aciklama = "Snow showers";
			break;
		case 47:
			aciklama = "Isolated thundershowers";
			break;
		case 3200:
			aciklama = "--- Not available ---";
			break;
		default:
			aciklama = "--- Not available ---";
			break;
		}

		return aciklama;
	}
    
    /**
     * Reads the millis in the device's default time zone and gives "day Month, Weekday HH:mm". An
     * hour or minute below 10 gets a leading zero, so 9 and 5 become "09:05".
     */
    public static String getTarih(long timestamp) {

		Calendar calendar = Calendar.getInstance();
		calendar.setTimeInMillis(timestamp);
		int saat = calendar.get(Calendar.HOUR_OF_DAY);
		int dakika = calendar.get(Calendar.MINUTE);
		String sonuc = "";
		sonuc += calendar.get(Calendar.DAY_OF_MONTH) + " ";
		sonuc += ayAdlari[calendar.get(Calendar.MONTH)] + ", ";
		sonuc += gunAdlari[calendar.get(Calendar.DAY_OF_WEEK) - 1] + " ";
		sonuc += saat < 10 ? "0" + saat + ":" : saat + ":";
		sonuc += (dakika < 10 ? ("0" + dakika) : dakika);
		return sonuc;
	}
    
    public static String getGun(String tarih) {
    	// Returns the trimmed text between the first and second comma, so "7 March, Friday" gives
    	// "Friday". Input without a comma throws ArrayIndexOutOfBoundsException.
    	String gun = tarih.split(",")[1].trim(); 
		return gun;
	}

}
