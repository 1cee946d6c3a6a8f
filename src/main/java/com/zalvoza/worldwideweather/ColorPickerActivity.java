/*
 * Lets the user choose the colors for the digital clock, weather info, text and widget background,
 * turn off the weather icon, and pick an app for the clock. It runs either while a widget is being
 * added or from in-app settings. onCreate reads the launch extras, then initialize looks up views
 * and attaches listeners, and init_colors loads the stored colors into the swatch views, so
 * init_colors must run after initialize. Each swatch row opens one shared picker overlay and
 * records which color slot it edits; OK on the picker stores the color in SharedPreferences,
 * repaints the swatch and broadcasts an update to three widget classes.
 */
package com.zalvoza.worldwideweather;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.appwidget.AppWidgetManager;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.CompoundButton.OnCheckedChangeListener;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.zalvoza.worldwideweather.custom.Constants;
import com.zalvoza.worldwideweather.custom.Functions;
import com.zalvoza.worldwideweather.task.Task_GetInstalledApps;
import com.zalvoza.worldwideweather.widget._2_1;
import com.zalvoza.worldwideweather.widget._4_1;
import com.zalvoza.worldwideweather.widget._4_2;
import com.larswerkman.holocolorpicker.ColorPicker;
import com.larswerkman.holocolorpicker.OpacityBar;
import com.larswerkman.holocolorpicker.SaturationBar;

import java.util.List;

public class ColorPickerActivity extends Activity implements OnClickListener{

	RelativeLayout rlColorPickerContainer,
	rlDigitalClockColorContainer,
	rlWeatherInfoColorContainer,
	rlTextColorContainer,
	rlWidgetBackgroundColorContainer,
	rlDontShowWeatherIconContainer,
	rlChangeClockActivityContainer;
	View vDigitalClockColor,
	vWeatherInfoColor,
	vTextClockColor,
	vWidgetBackgroundColor;
	ColorPicker colorpicker;
	OpacityBar opacitybar;
	SaturationBar saturationbar;
	SharedPreferences prefs;
	/**
	 * Colors are ARGB ints. CONSTANT_FOR_COLOR_PROCESS holds which of the four CONSTANT_* slots
	 * the open picker edits; it starts at 0, which matches none of them.
	 */
	int color_digital_clock,
	color_weather_info,
	color_text_color,
	color_widget_background,
	CONSTANT_FOR_COLOR_PROCESS;
	boolean isInAppSettings = false;
	final int	CONSTANT_DIGITAL_CLOCK_COLOR = 1,
			CONSTANT_WEATHER_INFO_COLOR = 2,
			CONSTANT_TEXT_COLOR = 3,
			CONSTANT_WIDGET_BACKGROUND_COLOR = 4;
	SharedPreferences.Editor editor;
	
	Button bColorPickerOk,
	bColorPickerCancel,
	bWidgetAddCancel,
	bWidgetAddOk;
	/**
	 * Stays 0 whenever the launch carries a "from" extra, because the widget id is read only in
	 * the else branch of onCreate.
	 */
	int mAppWidgetId = 0;
	public static ListView lvChooseAppForClock;
	public static List<ApplicationInfo> applist;
	public static RelativeLayout rlChooseAppForClockContainer;
	CheckBox cbDontShowWeatherIcon;
	boolean isWeatherIconDisabled;
	
	@SuppressLint("NewApi")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Set first, so that leaving by back, or by any path other than the add button, reports
		// the configuration to the widget host as cancelled.
		setResult(RESULT_CANCELED);
		setContentView(R.layout.layout_colorpicker);
		Intent intent = getIntent();
		Bundle extras = intent.getExtras();
		if (extras != null) {
			// A "from" extra counts as an in-app launch only when it equals "in_app". Any other
			// value leaves isInAppSettings false and mAppWidgetId at 0, which equals
			// AppWidgetManager.INVALID_APPWIDGET_ID, so the activity finishes.
			if(extras.containsKey("from")){
				String fromWhere = extras.getString("from");
				if(fromWhere.equals("in_app"))
					isInAppSettings = true;
				else
					isInAppSettings = false;
			}else
			mAppWidgetId = extras.getInt(
					AppWidgetManager.EXTRA_APPWIDGET_ID,
					AppWidgetManager.INVALID_APPWIDGET_ID);
		}
		// If they gave us an intent without the widget id, just bail.
		if(!isInAppSettings)
			if(mAppWidgetId == AppWidgetManager.INVALID_APPWIDGET_ID)
				finish();
		// finish() only schedules closing, so initialize and init_colors still run. init_colors
		// depends on the swatch views that initialize looks up.
		initialize();
		init_colors();
	}
	@SuppressLint("NewApi")
	private void initialize() {
		// One editor is shared, and commit() writes synchronously on each change.
		prefs = getSharedPreferences(getString(R.string.prefs_name_uygulama_ayarlari), MODE_PRIVATE);
		editor = prefs.edit();
		bColorPickerOk = (Button)findViewById(R.id.bColorPickerOk);
		bColorPickerCancel = (Button)findViewById(R.id.bColorPickerCancel);
		bWidgetAddCancel = (Button)findViewById(R.id.bWidgetAddCancel);
		bWidgetAddOk = (Button)findViewById(R.id.bWidgetAddOk);
		bColorPickerOk.setOnClickListener(this);
		bColorPickerCancel.setOnClickListener(this);
		bWidgetAddCancel.setOnClickListener(this);
		bWidgetAddOk.setOnClickListener(this);
		colorpicker = (ColorPicker)findViewById(R.id.colorpicker);
		opacitybar = (OpacityBar)findViewById(R.id.opacitybar);
		saturationbar = (SaturationBar)findViewById(R.id.saturationbar);
		// With the bars linked, getColor() includes the chosen opacity and saturation, so the
		// stored colors carry alpha.
		colorpicker.addOpacityBar(opacitybar);
		colorpicker.addSaturationBar(saturationbar);
		lvChooseAppForClock = (ListView)findViewById(R.id.lvChooseAppForClock);
		rlWidgetBackgroundColorContainer = (RelativeLayout)findViewById(R.id.rlWidgetBackgroundColorContainer);
		rlDigitalClockColorContainer = (RelativeLayout)findViewById(R.id.rlDigitalClockColorContainer);
		rlWeatherInfoColorContainer = (RelativeLayout)findViewById(R.id.rlWeatherInfoColorContainer);
		rlTextColorContainer = (RelativeLayout)findViewById(R.id.rlTextColorContainer);
		rlDontShowWeatherIconContainer = (RelativeLayout)findViewById(R.id.rlDontShowWeatherIconContainer);
		rlColorPickerContainer = (RelativeLayout)findViewById(R.id.rlColorPickerContainer);
		rlChangeClockActivityContainer = (RelativeLayout)findViewById(R.id.rlChangeClockActivityContainer);
		rlChooseAppForClockContainer = (RelativeLayout)findViewById(R.id.rlChooseAppForClockContainer);
		rlWidgetBackgroundColorContainer.setOnClickListener(this);
		rlDigitalClockColorContainer.setOnClickListener(this);
		rlWeatherInfoColorContainer.setOnClickListener(this);
		rlTextColorContainer.setOnClickListener(this);
		rlDontShowWeatherIconContainer.setOnClickListener(this);
		rlChangeClockActivityContainer.setOnClickListener(this);
		cbDontShowWeatherIcon = (CheckBox)findViewById(R.id.cbDontShowWeatherIcon);
		cbDontShowWeatherIcon.setOnCheckedChangeListener(new OnCheckedChangeListener() {
			
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				// Writes the flag on every change, whether it comes from a tap, a click on the
				// row, or the setChecked call below.
				editor.putBoolean(getString(R.string.prefs_widget_icon_disable_for_41), isChecked).commit();
			}
		});
		cbDontShowWeatherIcon.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Toast toast = Toast.makeText(ColorPickerActivity.this, getString(R.string.warning_about_disabling_widget_weather_icon), Toast.LENGTH_LONG);
				toast.setGravity(Gravity.CENTER, 0, 0);
				toast.show();
			}
		});
		// The state is restored after the listener is attached. A stored true therefore fires
		// onCheckedChanged and writes the same true back, while false leaves the default unchecked
		// state untouched.
		isWeatherIconDisabled = prefs.getBoolean(getString(R.string.prefs_widget_icon_disable_for_41), false);
		cbDontShowWeatherIcon.setChecked(isWeatherIconDisabled);
		
		vWidgetBackgroundColor = findViewById(R.id.vWidgetBackgroundColor);
		vDigitalClockColor = findViewById(R.id.vDigitalClockColor);
		vWeatherInfoColor = findViewById(R.id.vWeatherInfoColor);
		vTextClockColor = findViewById(R.id.vTextClockColor);
	}
	
	/**
	 * Falls back to the defaults in Constants when a key is absent. Each swatch keeps its color
	 * both as its background and as an Integer tag, because onClick reads the tag to seed the
	 * picker. For example, opaque black stored as -16777216 survives toString and parseInt
	 * unchanged.
	 */
	public void init_colors(){
		color_digital_clock = prefs.getInt(getString(R.string.prefs_key_digital_clock_color), Constants.CONSTANT_COLOR_VALUE_FOR_DIGITAL_CLOCK);
		color_weather_info = prefs.getInt(getString(R.string.prefs_key_weather_color), Constants.CONSTANT_COLOR_VALUE_FOR_WEATHER_INFO);
		color_text_color = prefs.getInt(getString(R.string.prefs_key_text_color), Constants.CONSTANT_COLOR_VALUE_FOR_TEXT);
		color_widget_background = prefs.getInt(getString(R.string.prefs_key_widget_background_color), Constants.CONSTANT_COLOR_VALUE_FOR_WIDGET_BACKGROUND);
		vDigitalClockColor.setBackgroundColor(color_digital_clock);
		vDigitalClockColor.setTag(color_digital_clock);
		vWeatherInfoColor.setBackgroundColor(color_weather_info);
		vWeatherInfoColor.setTag(color_weather_info);
		vTextClockColor.setBackgroundColor(color_text_color);
		vTextClockColor.setTag(color_text_color);
		vWidgetBackgroundColor.setBackgroundColor(color_widget_background);
		vWidgetBackgroundColor.setTag(color_widget_background);
	}
	
	public void onBackPressed() {
		// Back closes overlays before the activity: the color picker first, then the app list.
		// Only when neither is visible does back leave, which returns the cancelled result set in
		// onCreate.
		if(rlColorPickerContainer.getVisibility() == View.VISIBLE)
			rlColorPickerContainer.setVisibility(View.GONE);
		else if(rlChooseAppForClockContainer.getVisibility() == View.VISIBLE)
			rlChooseAppForClockContainer.setVisibility(View.GONE);
		else
			super.onBackPressed();
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.rlWidgetBackgroundColorContainer:
			// The slot is recorded before the picker is shown, so OK knows which key and which
			// swatch to write. The other three swatch rows follow the same pattern.
			CONSTANT_FOR_COLOR_PROCESS = CONSTANT_WIDGET_BACKGROUND_COLOR;
			rlColorPickerContainer.setVisibility(View.VISIBLE);
			colorpicker.setColor(Integer.parseInt(vWidgetBackgroundColor.getTag().toString()));
		break;
		case R.id.rlDigitalClockColorContainer:
			CONSTANT_FOR_COLOR_PROCESS = CONSTANT_DIGITAL_CLOCK_COLOR;
			rlColorPickerContainer.setVisibility(View.VISIBLE);
			colorpicker.setColor(Integer.parseInt(vDigitalClockColor.getTag().toString()));
		break;
		case R.id.rlWeatherInfoColorContainer:
			CONSTANT_FOR_COLOR_PROCESS = CONSTANT_WEATHER_INFO_COLOR;
			rlColorPickerContainer.setVisibility(View.VISIBLE);
			colorpicker.setColor(Integer.parseInt(vWeatherInfoColor.getTag().toString()));
		break;
		case R.id.rlTextColorContainer:
			CONSTANT_FOR_COLOR_PROCESS = CONSTANT_TEXT_COLOR;
			rlColorPickerContainer.setVisibility(View.VISIBLE);
			colorpicker.setColor(Integer.parseInt(vTextClockColor.getTag().toString()));
		break;
		case R.id.rlDontShowWeatherIconContainer:
			// A tap on the whole row goes through the checkbox, so both of its listeners run: the
			// flag is saved and the warning toast is shown.
			cbDontShowWeatherIcon.performClick();
		break;
		case R.id.rlChangeClockActivityContainer:
			// If the list has no adapter yet, each tap starts Task_GetInstalledApps with this
			// activity. Once an adapter exists, taps only toggle the visibility of the list
			// container.
			if(lvChooseAppForClock.getAdapter()==null)
				new Task_GetInstalledApps(this).execute();
			else
				if(rlChooseAppForClockContainer.getVisibility() == View.GONE)
					rlChooseAppForClockContainer.setVisibility(View.VISIBLE);
				else
					rlChooseAppForClockContainer.setVisibility(View.GONE);
		break;
		// Both cancel buttons act like back, so each press closes only the topmost overlay.
		case R.id.bColorPickerCancel:
			onBackPressed();
		break;
		case R.id.bWidgetAddCancel:
			onBackPressed();
		break;
		case R.id.bWidgetAddOk:
			// Only the widget flow returns RESULT_OK with the id and sends an update broadcast,
			// here to _4_1 alone. The in-app flow just closes.
			if(!isInAppSettings){
				Intent resultValue = new Intent();
				resultValue.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, mAppWidgetId);
				setResult(RESULT_OK, resultValue);
				Intent updateWidgetIntent4 = new Intent(this, _4_1.class);
				updateWidgetIntent4.setAction(Functions.WIDGET_LOCATION_CHANGED_UPDATE);
				sendBroadcast(updateWidgetIntent4);
			}
			finish();
		break;
		case R.id.bColorPickerOk:
			// Read once and reused for both the stored value and the swatch, so the preference and
			// the tag hold the same int.
			final int color = colorpicker.getColor();
			switch (CONSTANT_FOR_COLOR_PROCESS) {
			case CONSTANT_DIGITAL_CLOCK_COLOR:
				editor.putInt(getString(R.string.prefs_key_digital_clock_color), color).commit();
				vDigitalClockColor.setBackgroundColor(color);
				vDigitalClockColor.setTag(color);
			break;
			case CONSTANT_WEATHER_INFO_COLOR: //Weather Info
				editor.putInt(getString(R.string.prefs_key_weather_color), color).commit();
				vWeatherInfoColor.setBackgroundColor(color);
				vWeatherInfoColor.setTag(color);
			break;
			case CONSTANT_TEXT_COLOR:
				editor.putInt(getString(R.string.prefs_key_text_color), color).commit();
				vTextClockColor.setBackgroundColor(color);
				vTextClockColor.setTag(color);
			break;
			case CONSTANT_WIDGET_BACKGROUND_COLOR:
				editor.putInt(getString(R.string.prefs_key_widget_background_color), color).commit();
				vWidgetBackgroundColor.setBackgroundColor(color);
				vWidgetBackgroundColor.setTag(color);
			break;
			// Reached when OK is pressed before any swatch row has been tapped. Nothing is saved,
			// but the picker still hides and the broadcasts below are still sent.
			default:
			break;
			}
			rlColorPickerContainer.setVisibility(View.GONE);
			
			// After every OK on the picker, the same action is sent explicitly to _2_1, _4_1 and
			// _4_2, whichever slot was edited.
			Intent updateWidgetIntent1 = new Intent(this, _2_1.class);
			updateWidgetIntent1.setAction(Functions.WIDGET_LOCATION_CHANGED_UPDATE);
			Intent updateWidgetIntent2 = new Intent(this, _4_1.class);
			updateWidgetIntent2.setAction(Functions.WIDGET_LOCATION_CHANGED_UPDATE);
			Intent updateWidgetIntent3 = new Intent(this, _4_2.class);
			updateWidgetIntent3.setAction(Functions.WIDGET_LOCATION_CHANGED_UPDATE);
			sendBroadcast(updateWidgetIntent1);
			sendBroadcast(updateWidgetIntent2);
			sendBroadcast(updateWidgetIntent3);
		break;
		default:
		break;
		}
	}

}
