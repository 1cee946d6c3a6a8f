package com.zalvoza.worldwideweather;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Looper;

import com.zalvoza.worldwideweather.custom.Functions;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;

import org.robolectric.RuntimeEnvironment;

/** Shared steps of the tests: the app's prefs and waiting for its AsyncTasks. */
final class TestSupport {

	static SharedPreferences prefs() {
		Context context = RuntimeEnvironment.getApplication();
		return context.getSharedPreferences(context.getString(R.string.prefs_name_uygulama_ayarlari), Context.MODE_PRIVATE);
	}

	/** Waits until every AsyncTask queued so far has run its background part, then runs the main looper. */
	static void settle() throws Exception {
		FutureTask<Void> marker = new FutureTask<Void>(() -> null);
		AsyncTask.SERIAL_EXECUTOR.execute(marker);
		marker.get(30, TimeUnit.SECONDS);
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** The providers that got a WIDGET_LOCATION_CHANGED_UPDATE broadcast. */
	static List<String> redrawnWidgets() {
		List<String> widgets = new ArrayList<String>();
		for (Intent intent : shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents())
			if (Functions.WIDGET_LOCATION_CHANGED_UPDATE.equals(intent.getAction()))
				widgets.add(intent.getComponent().getClassName());
		return widgets;
	}

	/** Installs another app with a launcher activity, as the user would, and returns that activity. */
	static ComponentName installLaunchableApp(String packageName) {
		PackageManager packageManager = RuntimeEnvironment.getApplication().getPackageManager();
		PackageInfo app = new PackageInfo();
		app.packageName = packageName;
		shadowOf(packageManager).installPackage(app);
		ComponentName main = new ComponentName(packageName, packageName + ".Main");
		IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
		launcher.addCategory(Intent.CATEGORY_LAUNCHER);
		shadowOf(packageManager).addActivityIfNotPresent(main);
		shadowOf(packageManager).addIntentFilterForActivity(main, launcher);
		return main;
	}
}
