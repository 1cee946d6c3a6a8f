/*
 * Runs MainActivity under Robolectric against a local weather server started once per class. Each
 * test seeds prefs and the forecast table, or refreshes through the menu. It then waits with
 * TestSupport.settle for the tasks before checking SecFragment's texts, the forecast list and the
 * stored center. Expected values are derived from the server's data file through serverLine, using
 * the app's Fahrenheit-to-Celsius rounding, so that file and these checks must stay in step.
 */
package com.zalvoza.worldwideweather;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.net.ConnectivityManager;
import android.provider.Settings;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.TextView;

import com.zalvoza.worldwideweather.custom.Functions;
import com.zalvoza.worldwideweather.custom.GetDataFromServer;
import com.zalvoza.worldwideweather.custom.Group;
import com.zalvoza.worldwideweather.database.Datasource;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import weatherserver.WeatherServer;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

	@BeforeClass
	public static void startServer() throws Exception {
		WeatherServer.start();
	}

	/** The stand-in server's data line for a WOEID: woeid|humidity|sunrise|sunset|code|temp|code/high/low... */
	static String[] serverLine(int woeid) throws Exception {
		// The bar is escaped because split takes a regex. Matching on the id plus a bar means id 1
		// does not match a line for 12.
		for (String line : Files.readAllLines(Paths.get("stubs/weather.txt")))
			if (line.startsWith(woeid + "|")) return line.split("\\|");
		// If no line has the id, the test fails with the id as its message.
		throw new AssertionError(woeid);
	}

	static String text(TextView view) {
		return view.getText().toString();
	}

	@Test
	public void showsStoredWeatherAndForecast() throws Exception {
		TestSupport.prefs().edit().putInt(Functions.prefs_bugun_sicaklik, 21).putInt(Functions.prefs_bugun_kod, 28)
				.putInt(Functions.prefs_bugun_enyuksek, 26).putInt(Functions.prefs_bugun_endusuk, 18)
				.putInt(Functions.prefs_bugun_nem, 64).putString(Functions.prefs_bugun_gundogumu, "7:12")
				.putString(Functions.prefs_bugun_gunbatimi, "16:45").commit();
		Datasource datasource = new Datasource(RuntimeEnvironment.getApplication());
		datasource.openForWrite();
		datasource.yeniGelecekVeri(28, 26, 18, "16 December, Wednesday");
		datasource.yeniGelecekVeri(32, 20, 10, "17 December, Thursday");
		datasource.close();

		Robolectric.buildActivity(MainActivity.class).setup();
		// Waits for the forecast task started in onCreate to post its rows.
		TestSupport.settle();

		// Code 28 with the default icon prefix resolves to wezzle_28.
		assertEquals(R.drawable.wezzle_28, org.robolectric.Shadows.shadowOf(MainActivity.ivIcon.getDrawable()).getCreatedFromResId());
		assertEquals("21", MainActivity.SecFragment.tvSicaklik.getText().toString());
		assertEquals("Mostly cloudy", MainActivity.SecFragment.tvAciklama.getText().toString());
		assertEquals("26°/18°", MainActivity.SecFragment.tvHighLowWeatherInfo.getText().toString());
		assertEquals("64 %", MainActivity.SecFragment.tvNem.getText().toString());
		// No center is stored, so the default center name is shown.
		assertEquals("ANKARA", MainActivity.SecFragment.tvSecilenMerkez.getText().toString());
		ListView list = MainActivity.lvMainGelecekVeriler;
		assertEquals(2, list.getAdapter().getCount());
		// Row 1 is the second inserted forecast, code 32, so rows keep their insertion order.
		assertEquals("Sunny", ((TextView) list.getAdapter().getView(1, null, list).findViewById(R.id.tvItemBaslik)).getText().toString());
	}

	@Test
	public void refreshFetchesTheStoredCenterFromTheServer() throws Exception {
		Activity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		TestSupport.settle();
		// With no forecast stored, the first row shows the placeholder text.
		assertEquals("Not available!", text((TextView) MainActivity.lvMainGelecekVeriler.getAdapter()
				.getView(0, null, MainActivity.lvMainGelecekVeriler).findViewById(R.id.tvItemBaslik)));

		assertTrue(shadowOf(activity).clickMenuItem(R.id.action_refresh));
		TestSupport.settle();

		String[] ankara = serverLine(Functions.prefs_secilen_merkez_id_default_value);
		String[] today = ankara[6].split("/");
		String[] sunset = ankara[3].split(" ")[0].split(":");
		// For example, a server temperature of 70 gives (70 - 32) / 1.8 = 21.1, which rounds to
		// 21.
		assertEquals(String.valueOf(Math.round((Integer.parseInt(ankara[5]) - 32) / 1.8)), text(MainActivity.SecFragment.tvSicaklik));
		assertEquals(Functions.convertToCelsius(Integer.parseInt(today[1])) + "°/" + Functions.convertToCelsius(Integer.parseInt(today[2])) + "°",
				text(MainActivity.SecFragment.tvHighLowWeatherInfo));
		// The expected sunset takes the hour before the first space and adds 12, so 4:45 becomes
		// 16:45.
		assertEquals((Integer.parseInt(sunset[0]) + 12) + ":" + sunset[1], text(MainActivity.SecFragment.tvGunBatimi));
		assertEquals(ankara[1] + " %", text(MainActivity.SecFragment.tvNem));
		assertTrue(text(MainActivity.SecFragment.tvSonGuncelleme).startsWith("Last update "));
		ListView list = MainActivity.lvMainGelecekVeriler;
		// A successful refresh stores five forecast rows.
		assertEquals(5, list.getAdapter().getCount());
		// The first row is dated today, formatted in English as d MMMM, EEEE, for example 16
		// December, Wednesday.
		assertEquals(new SimpleDateFormat("d MMMM, EEEE", Locale.ENGLISH).format(new Date()),
				text((TextView) list.getAdapter().getView(0, null, list).findViewById(R.id.tvItemTarih)));
		assertEquals(1, GetDataFromServer.getArrayData(Functions.prefs_secilen_merkez_id_default_value).getJSONObject(0).getJSONObject("query").getInt("count"));
	}

	@Test
	public void refreshWithoutResultsOrNetworkLeavesTheScreen() throws Exception {
		// Stores a center id for which the server gives no results.
		TestSupport.prefs().edit().putInt(Functions.prefs_secilen_merkez_id, 1).commit();
		Activity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		shadowOf(activity).clickMenuItem(R.id.action_refresh);
		TestSupport.settle();
		// A refresh without results leaves the start-up defaults on screen.
		assertEquals("0", text(MainActivity.SecFragment.tvSicaklik));
		assertEquals(" ", text(MainActivity.SecFragment.tvSonGuncelleme));

		// Turns the network off, so the next refresh shows the no-internet dialog instead of
		// fetching.
		shadowOf((ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE)).setDefaultNetworkActive(false);
		shadowOf(activity).clickMenuItem(R.id.action_refresh);
		TestSupport.settle();
		AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
		assertEquals(activity.getString(R.string.message_internet_yok), shadowOf(dialog).getMessage().toString());
		// The positive button opens the wireless settings screen.
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		TestSupport.settle();
		assertEquals(Settings.ACTION_WIRELESS_SETTINGS, shadowOf(activity).getNextStartedActivity().getAction());
	}

	@Test
	public void choosingACityStoresItAndRefreshes() throws Exception {
		MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		shadowOf(activity).clickMenuItem(R.id.action_choose_location);
		TestSupport.settle();
		ExpandableListView list = MainActivity.exListView;
		assertEquals(View.VISIBLE, MainActivity.rlSehirSecPopup.getVisibility());
		assertEquals(130, list.getExpandableListAdapter().getGroupCount());
		assertEquals("Germany (DEU)", ((Group) list.getExpandableListAdapter().getGroup(38)).string);
		assertEquals("ANKARA", list.getExpandableListAdapter().getChild(113, 0));

		// Back closes the popup without finishing the activity.
		activity.onBackPressed();
		assertEquals(View.GONE, MainActivity.rlSehirSecPopup.getVisibility());
		assertFalse(activity.isFinishing());

		// Reopens the popup, since back hid it.
		MainActivity.playPopup(MainActivity.rlSehirSecPopup);
		// The group must be expanded for its first child to have a flat position. The click then
		// reaches MainActivity's OnChildClickListener.
		list.expandGroup(38);
		list.performItemClick(null, list.getFlatListPosition(ExpandableListView.getPackedPositionForChild(38, 0)), 0);
		TestSupport.settle();

		assertEquals("BERLIN", TestSupport.prefs().getString(Functions.prefs_secilen_merkez_adi, null));
		assertEquals(638242, TestSupport.prefs().getInt(Functions.prefs_secilen_merkez_id, 0));
		assertEquals(View.GONE, MainActivity.rlSehirSecPopup.getVisibility());
		assertEquals("BERLIN", text(MainActivity.SecFragment.tvSecilenMerkez));
		// After the update task, the temperature comes from the server line for the newly chosen
		// id.
		assertEquals(String.valueOf(Functions.convertToCelsius(Integer.parseInt(serverLine(638242)[5]))), text(MainActivity.SecFragment.tvSicaklik));
	}
}
