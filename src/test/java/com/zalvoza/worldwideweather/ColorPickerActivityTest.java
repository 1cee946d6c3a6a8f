/*
 * Drives ColorPickerActivity under Robolectric in its two modes: opened from the app with
 * from=in_app, or opened to configure one widget id. The in-app tests click settings rows and
 * check stored prefs, the shown swatch, toasts and which widget providers got the redraw
 * broadcast. The clock-app test waits for the installed-apps task through TestSupport.settle. The
 * widget test checks the result handed back for the id, and that a launch with neither extra
 * finishes at once.
 */
package com.zalvoza.worldwideweather;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.appwidget.AppWidgetManager;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.ListView;

import com.larswerkman.holocolorpicker.ColorPicker;
import com.zalvoza.worldwideweather.custom.Functions;
import com.zalvoza.worldwideweather.widget._2_1;
import com.zalvoza.worldwideweather.widget._4_1;
import com.zalvoza.worldwideweather.widget._4_2;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ColorPickerActivityTest {

	/**
	 * setup runs the activity up to resumed, so every row is ready to click.
	 */
	private static Activity inApp() {
		return Robolectric.buildActivity(ColorPickerActivity.class,
				new Intent(RuntimeEnvironment.getApplication(), ColorPickerActivity.class).putExtra("from", "in_app")).setup().get();
	}

	private static Activity forWidget(int id) {
		return Robolectric.buildActivity(ColorPickerActivity.class,
				new Intent(RuntimeEnvironment.getApplication(), ColorPickerActivity.class).putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, id)).setup().get();
	}


	@Test
	public void colorRowOkStoresTheColorAndRedrawsAllWidgets() {
		Activity activity = inApp();
		View container = activity.findViewById(R.id.rlColorPickerContainer);
		ColorPicker picker = (ColorPicker) activity.findViewById(R.id.colorpicker);
		assertEquals(View.GONE, container.getVisibility());

		activity.findViewById(R.id.rlTextColorContainer).performClick();
		assertEquals(View.VISIBLE, container.getVisibility());
		// The expected value is read back from the picker rather than taken from the literal
		// passed in.
		picker.setColor(0xFF336699);
		int chosen = picker.getColor();
		activity.findViewById(R.id.bColorPickerOk).performClick();

		assertEquals(View.GONE, container.getVisibility());
		assertEquals(chosen, TestSupport.prefs().getInt(activity.getString(R.string.prefs_key_text_color), 0));
		assertEquals(chosen, ((ColorDrawable) activity.findViewById(R.id.vTextClockColor).getBackground()).getColor());
		// An in-app save redraws all three widget providers, in this order.
		assertEquals(List.of(_2_1.class.getName(), _4_1.class.getName(), _4_2.class.getName()), TestSupport.redrawnWidgets());

		// The row reopens the picker at its stored color; Cancel, then back, close the picker before the screen.
		activity.findViewById(R.id.rlTextColorContainer).performClick();
		assertEquals(chosen, picker.getColor());
		activity.findViewById(R.id.bColorPickerCancel).performClick();
		assertEquals(View.GONE, container.getVisibility());
		assertFalse(activity.isFinishing());
		// Opens the picker for the background row without saving. Back must then only close the
		// picker.
		activity.findViewById(R.id.rlWidgetBackgroundColorContainer).performClick();
		activity.onBackPressed();
		assertEquals(View.GONE, container.getVisibility());
		assertFalse(activity.isFinishing());
		// Passing the expected value as the default too means this holds whether or not the key
		// was ever written. It fails only if some other value was stored.
		assertEquals(794558463, TestSupport.prefs().getInt(activity.getString(R.string.prefs_key_widget_background_color), 794558463));
	}

	@Test
	public void weatherIconRowTogglesTheStoredSetting() {
		Activity activity = inApp();
		String key = activity.getString(R.string.prefs_widget_icon_disable_for_41);
		// Each click flips the stored boolean. Turning it on also shows the warning toast.
		activity.findViewById(R.id.rlDontShowWeatherIconContainer).performClick();
		assertTrue(TestSupport.prefs().getBoolean(key, false));
		assertEquals(activity.getString(R.string.warning_about_disabling_widget_weather_icon), ShadowToast.getTextOfLatestToast());
		activity.findViewById(R.id.rlDontShowWeatherIconContainer).performClick();
		assertFalse(TestSupport.prefs().getBoolean(key, true));
	}

	@Test
	public void clockAppListStoresTheChosenApp() throws Exception {
		// Installed before the activity starts, so the package query made by the task sees it.
		TestSupport.installLaunchableApp("com.example.clock");

		Activity activity = inApp();
		activity.findViewById(R.id.rlChangeClockActivityContainer).performClick();
		// Waits for the installed-apps task to finish and post its list.
		TestSupport.settle();
		View container = activity.findViewById(R.id.rlChooseAppForClockContainer);
		assertEquals(View.VISIBLE, container.getVisibility());
		// The position is searched for because applist follows the package manager's order, not
		// the order of installation.
		int position = -1;
		for (int i = 0; i < ColorPickerActivity.applist.size(); i++)
			if (ColorPickerActivity.applist.get(i).packageName.equals("com.example.clock")) position = i;
		assertTrue(position >= 0);
		ListView list = (ListView) activity.findViewById(R.id.lvChooseAppForClock);
		// One row per applist entry, which shows that the labels and applist stay in step.
		assertEquals(ColorPickerActivity.applist.size(), list.getAdapter().getCount());

		// A null view still reaches the task's OnItemClickListener with this position.
		list.performItemClick(null, position, 0);
		assertEquals("com.example.clock", TestSupport.prefs().getString(activity.getString(R.string.prefs_key_selected_widget_clock_app), null));
		assertEquals(View.GONE, container.getVisibility());
	}

	@Test
	public void widgetConfigurationReturnsItsResult() {
		Activity activity = forWidget(7);
		activity.findViewById(R.id.bWidgetAddOk).performClick();
		assertTrue(activity.isFinishing());
		assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
		assertEquals(7, shadowOf(activity).getResultIntent().getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, 0));
		// Configuring one widget redraws only the _4_1 provider.
		assertEquals(List.of(_4_1.class.getName()), TestSupport.redrawnWidgets());

		Activity cancelled = forWidget(8);
		// Back during widget setup finishes with RESULT_CANCELED.
		cancelled.onBackPressed();
		assertTrue(cancelled.isFinishing());
		assertEquals(Activity.RESULT_CANCELED, shadowOf(cancelled).getResultCode());

		// With neither from nor EXTRA_APPWIDGET_ID, the activity finishes during setup.
		Activity withoutId = Robolectric.buildActivity(ColorPickerActivity.class).setup().get();
		assertTrue(withoutId.isFinishing());
	}
}
