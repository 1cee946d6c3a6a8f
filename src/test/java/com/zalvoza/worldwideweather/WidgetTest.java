/*
 * Robolectric tests that place each of the three widget providers on the shadow widget host (the
 * HostAppWidgetManager shadow) and check the views they render. Before each test,
 * storeWeatherAndBattery stores weather values, colors and a battery level. place then creates a
 * widget, sends the location-changed broadcast, runs the last service the provider started and
 * returns the rendered view, while tap reports which activity an action starts. TestSupport.settle
 * follows each broadcast so that queued work runs before the assertions read the result.
 */
package com.zalvoza.worldwideweather;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Service;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.ComponentName;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.BatteryManager;
import android.view.View;
import android.widget.TextView;

import com.zalvoza.worldwideweather.custom.Functions;
import com.zalvoza.worldwideweather.database.Datasource;
import com.zalvoza.worldwideweather.widget._2_1;
import com.zalvoza.worldwideweather.widget._4_1;
import com.zalvoza.worldwideweather.widget._4_2;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = HostAppWidgetManager.class)
public class WidgetTest {

	private Application app;

	@Before
	public void storeWeatherAndBattery() {
		app = RuntimeEnvironment.getApplication();
		// The high is 26 and the low is 18, and the widgets show them low first as "18°/26°".
		// commit writes synchronously, so the values are stored before place reads them.
		TestSupport.prefs().edit().putInt(Functions.prefs_bugun_sicaklik, 21).putInt(Functions.prefs_bugun_kod, 28)
				.putInt(Functions.prefs_bugun_enyuksek, 26).putInt(Functions.prefs_bugun_endusuk, 18)
				.putInt(app.getString(R.string.prefs_key_weather_color), 0xFF112233)
				.putInt(app.getString(R.string.prefs_key_widget_background_color), 0x80445566).commit();
		// A sticky broadcast reaches receivers registered later, such as the widget service, with
		// level 45 of scale 100, which the widgets show as " (45%)".
		app.sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED)
				.putExtra(BatteryManager.EXTRA_LEVEL, 45).putExtra(BatteryManager.EXTRA_SCALE, 100));
	}

	/**
	 * Places the widget, lets its provider take the WIDGET_LOCATION_CHANGED_UPDATE broadcast that the app
	 * sends, and runs the service it starts as Android would. Returns the widget's view.
	 */
	private View place(Class<? extends AppWidgetProvider> provider, int layout, Class<? extends Service> service) throws Exception {
		// The returned id is the one getViewFor uses to read the view back, and each call creates
		// a new widget with a new id.
		int id = shadowOf(AppWidgetManager.getInstance(app)).createWidget(provider, layout);
		app.sendBroadcast(new Intent(app, provider).setAction(Functions.WIDGET_LOCATION_CHANGED_UPDATE));
		TestSupport.settle();
		// The loop drains the started-service queue and keeps only the last intent, so the
		// assertion checks the service started most recently.
		Intent started = null, next;
		while ((next = shadowOf(app).getNextStartedService()) != null)
			started = next;
		assertEquals(service.getName(), started.getComponent().getClassName());
		// The service is built with the intent that started it, then created and given one start
		// command with flags 0 and startId 1.
		Robolectric.buildService(service, started).create().startCommand(0, 1);
		TestSupport.settle();
		return shadowOf(AppWidgetManager.getInstance(app)).getViewFor(id);
	}

	private static String text(View widget, int id) {
		return ((TextView) widget.findViewById(id)).getText().toString();
	}

	/** The activity that the provider starts when it gets the given action, as a tap on the widget sends it. */
	private ComponentName tap(Class<? extends AppWidgetProvider> provider, String action) throws Exception {
		app.sendBroadcast(new Intent(app, provider).setAction(action));
		TestSupport.settle();
		Intent started = shadowOf(app).getNextStartedActivity();
		// A null result means no activity was started, which the uninstalled-clock case expects.
		return started == null ? null : started.getComponent();
	}

	@Test
	public void widget21ShowsStoredWeatherAndOpensTheApp() throws Exception {
		View widget = place(_2_1.class, R.layout.widget_2_1, _2_1.ClockUpdateService.class);
		assertEquals("21", text(widget, R.id.tv21Weather));
		assertEquals("° C", text(widget, R.id.tv21WeatherDegree));
		assertEquals("18°/26°", text(widget, R.id.tv21WeatherHighLow));
		// The text color and the semi-transparent ARGB background come straight from the two color
		// preferences stored in setup.
		assertEquals(0xFF112233, ((TextView) widget.findViewById(R.id.tv21Weather)).getCurrentTextColor());
		assertEquals(0x80445566, ((ColorDrawable) widget.findViewById(R.id.widget21).getBackground()).getColor());

		// The running service redraws on the clock's tick.
		TestSupport.prefs().edit().putInt(Functions.prefs_bugun_sicaklik, 22).commit();
		app.sendBroadcast(new Intent(Intent.ACTION_TIME_TICK));
		TestSupport.settle();
		assertEquals("22", text(widget, R.id.tv21Weather));

		// The click fires the widget's pending intent, and settle lets the started activity reach
		// the queue before it is read.
		widget.findViewById(R.id.widget21).performClick();
		TestSupport.settle();
		assertEquals(new ComponentName(app, MainActivity.class), shadowOf(app).getNextStartedActivity().getComponent());
	}

	@Test
	public void widget41ShowsClockDateBatteryAndLaunchesTheClockApp() throws Exception {
		// Setting this flag is what makes the weather icon GONE at the later assertion.
		TestSupport.prefs().edit().putBoolean(app.getString(R.string.prefs_widget_icon_disable_for_41), true).commit();
		View widget = place(_4_1.class, R.layout.widget_4_1, _4_1.ClockUpdateService.class);
		// The clock shows the real time, so only its HH:mm shape is checked.
		assertTrue(text(widget, R.id.tv41DigitalClock).matches("\\d\\d:\\d\\d"));
		assertEquals(Functions.getDateForWidget(), text(widget, R.id.tv41Date));
		assertEquals(" (45%)", text(widget, R.id.tv41Battery));
		assertEquals("21", text(widget, R.id.tv41Weather));
		assertEquals(View.GONE, widget.findViewById(R.id.iv41WeatherIcon).getVisibility());
		assertEquals(new ComponentName(app, MainActivity.class), tap(_4_1.class, Functions.WIDGET_UPDATE_COMMAND));

		// No clock app chosen: this app; a chosen one that is installed: that one; uninstalled: nothing.
		assertEquals(new ComponentName(app, MainActivity.class), tap(_4_1.class, Functions.WIDGET_CLOCK_APP_LAUNCH));
		ComponentName clockActivity = TestSupport.installLaunchableApp("com.example.clock");
		TestSupport.prefs().edit().putString(app.getString(R.string.prefs_key_selected_widget_clock_app), "com.example.clock").commit();
		assertEquals(clockActivity, tap(_4_1.class, Functions.WIDGET_CLOCK_APP_LAUNCH));
		// Both the package and its activity are removed, so the launch lookup finds nothing to
		// start.
		shadowOf(app.getPackageManager()).deletePackage("com.example.clock");
		shadowOf(app.getPackageManager()).removeActivity(clockActivity);
		assertNull(tap(_4_1.class, Functions.WIDGET_CLOCK_APP_LAUNCH));
	}

	@Test
	public void widget42ShowsFiveForecastDaysOnlyWhenFiveAreStored() throws Exception {
		Datasource datasource = new Datasource(app);
		datasource.openForWrite();
		String[] days = {"Wednesday", "Thursday", "Friday", "Saturday"};
		for (int i = 0; i < days.length; i++)
			datasource.yeniGelecekVeri(28, 20 + i, 10 + i, (16 + i) + " December, " + days[i]);
		datasource.close();
		View widget = place(_4_2.class, R.layout.widget_4_2, _4_2.ClockUpdateService.class);
		assertEquals(" (45%)", text(widget, R.id.tv42Battery));
		assertEquals("18°/26°", text(widget, R.id.tv42WeatherHighLow));
		// With only four rows stored, the first forecast label stays empty.
		assertEquals("", text(widget, R.id.tv42IconGelecek1));

		datasource.openForWrite();
		datasource.yeniGelecekVeri(32, 30, 20, "20 December, Sunday");
		datasource.close();
		// Placing again reruns the service so that it reads the fifth row, which has high 30 and
		// low 20 and is shown as "20°/30°\nSun".
		widget = place(_4_2.class, R.layout.widget_4_2, _4_2.ClockUpdateService.class);
		assertEquals("10°/20°\nWed", text(widget, R.id.tv42IconGelecek1));
		assertEquals("20°/30°\nSun", text(widget, R.id.tv42IconGelecek5));
	}
}
