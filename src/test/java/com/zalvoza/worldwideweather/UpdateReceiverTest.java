/*
 * Sends CONNECTIVITY_ACTION through the app under Robolectric, with the last update time written
 * to prefs just before. It then checks whether UpdateReceiver's task fetched from the local
 * weather server. Stale data must end up in prefs and in the forecast and today rows, with all
 * three widget providers redrawn. Recent data must leave the temperature pref unset and send no
 * redraw.
 */
package com.zalvoza.worldwideweather;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.net.ConnectivityManager;

import com.zalvoza.worldwideweather.custom.Functions;
import com.zalvoza.worldwideweather.database.Datasource;
import com.zalvoza.worldwideweather.widget._2_1;
import com.zalvoza.worldwideweather.widget._4_1;
import com.zalvoza.worldwideweather.widget._4_2;

import java.util.List;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import weatherserver.WeatherServer;

@RunWith(RobolectricTestRunner.class)
public class UpdateReceiverTest {

	@BeforeClass
	public static void startServer() throws Exception {
		WeatherServer.start();
	}

	/** Delivers CONNECTIVITY_CHANGE as Android does, with the last update the given time ago. */
	private static Application connectivityChanged(long lastUpdateAgo) throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		// The time is set relative to now, so the limit plus one second is always past the limit.
		TestSupport.prefs().edit().putLong(Functions.prefs_son_guncelleme_millis, System.currentTimeMillis() - lastUpdateAgo).commit();
		app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
		TestSupport.settle();
		// The second settle also waits for any task queued while the first one ran.
		TestSupport.settle();
		return app;
	}

	@Test
	public void staleDataIsFetchedStoredAndWidgetsRedrawn() throws Exception {
		Application app = connectivityChanged(Functions.DATA_UPDATE_TIME_LIMIT + 1000);
		String[] ankara = MainActivityTest.serverLine(Functions.prefs_secilen_merkez_id_default_value);
		// -999 as the default makes a missing value fail rather than match.
		assertEquals(Functions.convertToCelsius(Integer.parseInt(ankara[5])), TestSupport.prefs().getInt(Functions.prefs_bugun_sicaklik, -999));
		assertEquals(Integer.parseInt(ankara[1]), TestSupport.prefs().getInt(Functions.prefs_bugun_nem, -1));
		assertTrue(TestSupport.prefs().getString(Functions.prefs_son_guncelleme_tarihi, "").startsWith("Last update: "));
		Datasource datasource = new Datasource(app);
		datasource.open();
		assertEquals(5, datasource.getGelecekVeriler().size());
		assertEquals(Integer.parseInt(ankara[4]), datasource.getBugunVeriler().getKod());
		// Today's stored row and the temperature pref must hold the same value.
		assertEquals(TestSupport.prefs().getInt(Functions.prefs_bugun_sicaklik, -999), datasource.getBugunVeriler().getSicaklik());
		datasource.close();
		assertEquals(List.of(_2_1.class.getName(), _4_1.class.getName(), _4_2.class.getName()), TestSupport.redrawnWidgets());
	}

	@Test
	public void recentDataIsNotFetched() throws Exception {
		connectivityChanged(1000);
		// contains is used rather than getInt, since any stored value, even 0, would show that a
		// fetch ran.
		assertFalse(TestSupport.prefs().contains(Functions.prefs_bugun_sicaklik));
		assertEquals(List.of(), TestSupport.redrawnWidgets());
	}
}
