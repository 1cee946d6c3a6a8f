/*
 * Collects, off the main thread, the installed apps that have a launch intent. Each app's
 * ApplicationInfo goes into ColorPickerActivity.applist and its label into a list in the same
 * order. onPostExecute shows the labels in lvChooseAppForClock and reveals its container. A tap
 * stores the matching app's package name in the app's prefs and hides the container again. Because
 * both lists are filled together, a row position picks the same app in each.
 */
package com.zalvoza.worldwideweather.task;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.AsyncTask;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ArrayAdapter;

import com.zalvoza.worldwideweather.ColorPickerActivity;
import com.zalvoza.worldwideweather.R;

import java.util.ArrayList;

/**
 * Lists the launchable installed apps so that one can be chosen as the widgets' clock app.
 */
public class Task_GetInstalledApps extends AsyncTask<Void, Void, ArrayList<String>> {

	private ColorPickerActivity activity;
	private PackageManager packageManager;

	public Task_GetInstalledApps(ColorPickerActivity act) {
		activity = act;
		packageManager = activity.getPackageManager();
	}

	@Override
	protected ArrayList<String> doInBackground(Void... params) {
		// A new list on each run, so entries from an earlier run are dropped.
		ColorPickerActivity.applist = new ArrayList<ApplicationInfo>();
		ArrayList<String> labels = new ArrayList<String>();
		// Flag 0 asks for no extra metadata; the launch-intent check below does the filtering.
		for (ApplicationInfo info : packageManager.getInstalledApplications(0)) {
			// Only apps that can be launched are offered.
			if (packageManager.getLaunchIntentForPackage(info.packageName) != null) {
				ColorPickerActivity.applist.add(info);
				labels.add(packageManager.getApplicationLabel(info).toString());
			}
		}
		return labels;
	}

	@Override
	protected void onPostExecute(ArrayList<String> labels) {
		super.onPostExecute(labels);
		ColorPickerActivity.lvChooseAppForClock.setAdapter(
				new ArrayAdapter<String>(activity, android.R.layout.simple_list_item_1, labels));
		ColorPickerActivity.lvChooseAppForClock.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// commit writes at once, so the chosen package is stored before the container is
				// hidden.
				activity.getSharedPreferences(activity.getString(R.string.prefs_name_uygulama_ayarlari), Context.MODE_PRIVATE)
						.edit().putString(activity.getString(R.string.prefs_key_selected_widget_clock_app),
								ColorPickerActivity.applist.get(position).packageName).commit();
				ColorPickerActivity.rlChooseAppForClockContainer.setVisibility(View.GONE);
			}
		});
		ColorPickerActivity.rlChooseAppForClockContainer.setVisibility(View.VISIBLE);
	}
}
