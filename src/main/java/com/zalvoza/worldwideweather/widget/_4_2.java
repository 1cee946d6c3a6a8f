/*
 * A home-screen widget provider that shows a digital clock, the date, battery percent, today's
 * weather and a five-day forecast, and rebuilds the whole view on each refresh. buildUpdate reads
 * colors and weather values from the app's private SharedPreferences, forecast rows from the
 * Datasource and the battery level from the sticky battery broadcast, and updateTime pushes the
 * result to every instance of this provider through its ComponentName. The nested
 * ClockUpdateService keeps a receiver registered for time ticks, time and timezone changes,
 * battery changes and its own update action, so the widget redraws each minute while the service
 * runs. onEnabled and onUpdate start that service and onDisabled stops it, while taps come back to
 * onReceive as broadcasts that open the main activity or a chosen clock app.
 */
package com.zalvoza.worldwideweather.widget;

import android.app.PendingIntent;
import android.app.Service;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.BatteryManager;
import android.os.IBinder;
import android.widget.RemoteViews;

import com.zalvoza.worldwideweather.MainActivity;
import com.zalvoza.worldwideweather.R;
import com.zalvoza.worldwideweather.custom.Constants;
import com.zalvoza.worldwideweather.custom.Functions;
import com.zalvoza.worldwideweather.custom.GelecekTahminlerItemModel;
import com.zalvoza.worldwideweather.database.Datasource;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class _4_2 extends AppWidgetProvider {

    /**
     * Builds a fresh RemoteViews and applies it by ComponentName rather than by widget id, so
     * every placed copy of this widget gets the same content in one call; both the service's
     * receiver and its onStart land here.
     */
    static void updateTime(Context context) {
        RemoteViews remoteViews = buildUpdate(context);

        ComponentName clockWidget = new ComponentName(context, _4_2.class);

        AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(context);

        appWidgetManager.updateAppWidget(clockWidget, remoteViews);
    }

    private static RemoteViews buildUpdate(Context context) {
        RemoteViews remoteViews = new RemoteViews(context.getPackageName(), R.layout.widget_4_2);
        SharedPreferences prefs = context.getSharedPreferences(
                context.getString(R.string.prefs_name_uygulama_ayarlari), Context.MODE_PRIVATE);
        // The forecast rows are read and the connection closed before any view is built, so the
        // database is not held open while the remaining view setup runs.
        Datasource datasource = new Datasource(context);
        datasource.open();
        ArrayList<GelecekTahminlerItemModel> data = datasource.getGelecekVeriler();
        datasource.close();
        //Time
        String time = new SimpleDateFormat("HH:mm").format(new Date());

        //Battery level
        IntentFilter ifilter = new IntentFilter(Intent.ACTION_BATTERY_CHANGED);
        // Registering a null receiver for the sticky battery action registers nothing and just
        // returns the last battery intent, which is read once here for the percent.
        Intent batteryStatus = context.registerReceiver(null, ifilter);

        int level = batteryStatus.getIntExtra(BatteryManager.EXTRA_LEVEL, -1);
        int scale = batteryStatus.getIntExtra(BatteryManager.EXTRA_SCALE, -1);
        // The ratio is taken in float so integer division does not flatten it to 0 or 1; level 3
        // with scale 4 gives 0.75, and the later cast of batteryPct * 100 truncates that to 75.
        float batteryPct = (float) level / scale;

        // Each color falls back to its constant from Constants when the user has never picked one,
        // so a fresh install still draws with defined colors.
        int color_digital_clock = prefs.getInt(
                context.getString(R.string.prefs_key_digital_clock_color),
                Constants.CONSTANT_COLOR_VALUE_FOR_DIGITAL_CLOCK);
        int color_weather_info = prefs.getInt(
                context.getString(R.string.prefs_key_weather_color),
                Constants.CONSTANT_COLOR_VALUE_FOR_WEATHER_INFO);
        int color_text_color = prefs.getInt(
                context.getString(R.string.prefs_key_text_color),
                Constants.CONSTANT_COLOR_VALUE_FOR_TEXT);
        int color_widget_background = prefs.getInt(
                context.getString(R.string.prefs_key_widget_background_color)
                , Constants.CONSTANT_COLOR_VALUE_FOR_WIDGET_BACKGROUND);

        // RemoteViews cannot touch the view directly, so setInt asks the widget host to call the
        // root view's setBackgroundColor by name.
        remoteViews.setInt(R.id.widget42, "setBackgroundColor", color_widget_background);

        remoteViews.setTextColor(R.id.tv42DigitalClock, color_digital_clock);
        //Time
        remoteViews.setTextViewText(R.id.tv42DigitalClock, time);
        remoteViews.setTextColor(R.id.tv42Date, color_text_color);
        //Date
        remoteViews.setTextViewText(R.id.tv42Date, Functions.getDateForWidget());
        //Battery percent
        remoteViews.setTextColor(R.id.tv42Battery, color_text_color);
        remoteViews.setTextViewText(R.id.tv42Battery,
                " (" + (int) (batteryPct * 100) + "%)");

        //Weather info
        //Weather Temp
        remoteViews.setTextColor(R.id.tv42Weather, color_weather_info);
        // Today's temperature is stored as an int preference and shows 0 until weather data has
        // been saved; the empty-string concatenation only turns the int into text. The icon below
        // uses the same name scheme as the forecast icons, with a default code when none is
        // stored.
        remoteViews.setTextViewText(R.id.tv42Weather,
                prefs.getInt(Functions.prefs_bugun_sicaklik, 0) + "");
        //Weather degree
        remoteViews.setTextColor(R.id.tv42WeatherDegree, color_weather_info);
        remoteViews.setTextViewText(R.id.tv42WeatherDegree,
                context.getString(R.string.degree) + " C");
        //Weather High Low
        remoteViews.setTextColor(R.id.tv42WeatherHighLow, color_text_color);
        // Low comes before high, so a low of 12 and a high of 20 produce "12", the degree string,
        // "/20" and the degree string again.
        remoteViews.setTextViewText(R.id.tv42WeatherHighLow,
                prefs.getInt(Functions.prefs_bugun_endusuk, 0) +
                        context.getString(R.string.degree) + "/" +
                        prefs.getInt(Functions.prefs_bugun_enyuksek, 0)
                        + context.getString(R.string.degree));
        //Weather icon
        remoteViews.setImageViewResource(R.id.iv42WeatherIcon,
                context.getResources().getIdentifier(prefs.getString(
                        context.getString(R.string.prefs_key_current_icon_set_preffix),
                        context.getString(R.string.prefix_wezzle)) + prefs
                                .getInt(Functions.prefs_bugun_kod, Functions.prefs_bugun_sicaklik_kod_default_value),
                        "drawable",
                        context.getResources().getString(R.string.package_name)));

        //Weather forecast

        if (data.size() >= 5) {
            // The forecast is drawn only when at least five rows exist; with fewer, none of the
            // forecast views are set and they show what the layout defines. Rows are taken in list
            // order, so the first five rows fill slots 1 to 5.
            GelecekTahminlerItemModel gelecek1 = data.get(0);
            GelecekTahminlerItemModel gelecek2 = data.get(1);
            GelecekTahminlerItemModel gelecek3 = data.get(2);
            GelecekTahminlerItemModel gelecek4 = data.get(3);
            GelecekTahminlerItemModel gelecek5 = data.get(4);

            // The icon is found by drawable name, built from the selected icon-set prefix (or the
            // default prefix) plus the row's code, so code 32 resolves the drawable named prefix
            // followed by "32"; getIdentifier returns 0 when no drawable has that name.
            remoteViews.setImageViewResource(R.id.iv42IconGelecek1,
                    context.getResources().getIdentifier(prefs.getString(
                            context.getString(R.string.prefs_key_current_icon_set_preffix),
                            context.getString(R.string.prefix_wezzle)) + gelecek1.getKod(),
                            "drawable",
                            context.getResources().getString(R.string.package_name)));
            remoteViews.setTextColor(R.id.tv42IconGelecek1, color_text_color);
            // The day label is the text after the first comma of the stored date, trimmed, so "a,
            // b" yields "b"; a date with no comma leaves split with one element and index 1
            // throws.
            remoteViews.setTextViewText(R.id.tv42IconGelecek1, gelecek1.getEndusuk() +
                    context.getString(R.string.degree)
                    + "/" + gelecek1.getEnyuksek() + context.getString(R.string.degree)
                    + "\n" + Functions.getShortDayName(gelecek1.getTarih().split(",")[1].trim()));

            // Slots 2 to 5 repeat the first slot's icon and text steps with their own row.
            remoteViews.setImageViewResource(R.id.iv42IconGelecek2,
                    context.getResources().getIdentifier(prefs.getString(
                            context.getString(R.string.prefs_key_current_icon_set_preffix),
                            context.getString(R.string.prefix_wezzle)) + gelecek2.getKod(),
                            "drawable",
                            context.getResources().getString(R.string.package_name)));
            remoteViews.setTextColor(R.id.tv42IconGelecek2, color_text_color);
            remoteViews.setTextViewText(R.id.tv42IconGelecek2, gelecek2.getEndusuk() +
                    context.getString(R.string.degree)
                    + "/" + gelecek2.getEnyuksek() + context.getString(R.string.degree)
                    + "\n" + Functions.getShortDayName(gelecek2.getTarih().split(",")[1].trim()));

            remoteViews.setImageViewResource(R.id.iv42IconGelecek3,
                    context.getResources().getIdentifier(prefs.getString(
                            context.getString(R.string.prefs_key_current_icon_set_preffix),
                            context.getString(R.string.prefix_wezzle)) + gelecek3.getKod(),
                            "drawable",
                            context.getResources().getString(R.string.package_name)));
            remoteViews.setTextColor(R.id.tv42IconGelecek3, color_text_color);
            remoteViews.setTextViewText(R.id.tv42IconGelecek3, gelecek3.getEndusuk() +
                    context.getString(R.string.degree)
                    + "/" + gelecek3.getEnyuksek() + context.getString(R.string.degree)
                    + "\n" + Functions.getShortDayName(gelecek3.getTarih().split(",")[1].trim()));

            remoteViews.setImageViewResource(R.id.iv42IconGelecek4,
                    context.getResources().getIdentifier(prefs.getString(
                            context.getString(R.string.prefs_key_current_icon_set_preffix),
                            context.getString(R.string.prefix_wezzle)) + gelecek4.getKod(),
                            "drawable",
                            context.getResources().getString(R.string.package_name)));
            remoteViews.setTextColor(R.id.tv42IconGelecek4, color_text_color);
            remoteViews.setTextViewText(R.id.tv42IconGelecek4, gelecek4.getEndusuk() +
                    context.getString(R.string.degree)
                    + "/" + gelecek4.getEnyuksek() + context.getString(R.string.degree)
                    + "\n" + Functions.getShortDayName(gelecek4.getTarih().split(",")[1].trim()));


            remoteViews.setImageViewResource(R.id.iv42IconGelecek5,
                    context.getResources().getIdentifier(prefs.getString(
                            context.getString(R.string.prefs_key_current_icon_set_preffix),
                            context.getString(R.string.prefix_wezzle)) + gelecek5.getKod(),
                            "drawable",
                            context.getResources().getString(R.string.package_name)));
            remoteViews.setTextColor(R.id.tv42IconGelecek5, color_text_color);
            remoteViews.setTextViewText(R.id.tv42IconGelecek5, gelecek5.getEndusuk() +
                    context.getString(R.string.degree)
                    + "/" + gelecek5.getEnyuksek() + context.getString(R.string.degree)
                    + "\n" + Functions.getShortDayName(gelecek5.getTarih().split(",")[1].trim()));
        }

        // Taps on the weather block or the forecast row broadcast WIDGET_UPDATE_COMMAND back to
        // this provider, and onReceive answers that action by opening MainActivity.
        Intent widgetIntent = new Intent(context, _4_2.class);
        widgetIntent.setAction(Functions.WIDGET_UPDATE_COMMAND);
        // Both PendingIntents use request code 0, yet they stay distinct because their actions
        // differ, and Intent matching compares actions; FLAG_CANCEL_CURRENT replaces any earlier
        // one with the same action on each rebuild.
        PendingIntent pendingIntent = PendingIntent.getBroadcast(context, 0, widgetIntent, PendingIntent.FLAG_CANCEL_CURRENT);

        remoteViews.setOnClickPendingIntent(R.id.rl42WeatherContainer, pendingIntent);
        remoteViews.setOnClickPendingIntent(R.id.llForecastInfoContainer, pendingIntent);

        // Taps on the clock area are routed through onReceive, which launches the clock app chosen
        // in preferences.
        Intent clockIntent = new Intent(context, _4_2.class);
        clockIntent.setAction(Functions.WIDGET_CLOCK_APP_LAUNCH);
        PendingIntent pendingClockIntent = PendingIntent.getBroadcast(context, 0, clockIntent, PendingIntent.FLAG_CANCEL_CURRENT);
        remoteViews.setOnClickPendingIntent(R.id.rl42ClockContainer, pendingClockIntent);

        return remoteViews;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // The base class runs first so standard widget broadcasts still reach onUpdate, onEnabled
        // and onDisabled; the checks below only handle this widget's own actions.
        super.onReceive(context, intent);
        if (intent.getAction().equals(Functions.WIDGET_UPDATE_COMMAND)) {
            Intent startIntent = new Intent(context, MainActivity.class);
            startIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(startIntent);
        } else if (intent.getAction().equals(Functions.WIDGET_LOCATION_CHANGED_UPDATE)) {
            AppWidgetManager widgetManager = AppWidgetManager.getInstance(context);
            // A location change re-enters onUpdate with every id of this provider, which restarts
            // the service request and redraws with the new weather.
            onUpdate(context, widgetManager, widgetManager.getAppWidgetIds(new ComponentName(context, _4_2.class)));
        } else if (intent.getAction().equals(Functions.WIDGET_CLOCK_APP_LAUNCH)) {
            SharedPreferences prefs = context.getSharedPreferences(
                    context.getString(R.string.prefs_name_uygulama_ayarlari),
                    Context.MODE_PRIVATE);
            PackageManager manager = context.getPackageManager();
            // The package comes from preferences and defaults to this app's own package name from
            // resources; getLaunchIntentForPackage returns null when that package has no launcher
            // activity.
            Intent uygulamaAc = manager.getLaunchIntentForPackage(prefs.getString(
                    context.getString(R.string.prefs_key_selected_widget_clock_app),
                    context.getString(R.string.package_name)));
            // The selected clock app may have been uninstalled
            if (uygulamaAc != null) {
                // NEW_TASK is required because the activity is started from a broadcast context,
                // not from an activity.
                uygulamaAc.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(uygulamaAc);
            }
        }
    }

    @Override
    public void onDisabled(Context context) {
        super.onDisabled(context);
        // Called when the last instance is removed; stopping the service lets its onDestroy
        // unregister the time receiver so no more redraws happen.
        Intent serviceIntent = new Intent(context, ClockUpdateService.class);
        context.stopService(serviceIntent);

    }

    @Override
    public void onEnabled(Context context) {
        super.onEnabled(context);

        // The ACTION_UPDATE action makes the service's onStart redraw at once instead of waiting
        // for the next minute tick.
        Intent serviceIntent = new Intent(ClockUpdateService.ACTION_UPDATE).setClass(context, ClockUpdateService.class);
        context.startService(serviceIntent);

    }

    @Override
    public void onUpdate(Context context, AppWidgetManager appWidgetManager,
                         int[] appWidgetIds) {
        super.onUpdate(context, appWidgetManager, appWidgetIds);
        // Starting an already running service only delivers another onStart, so each update
        // request triggers one redraw without registering a second receiver.
        Intent serviceIntent = new Intent(ClockUpdateService.ACTION_UPDATE).setClass(context, ClockUpdateService.class);
        context.startService(serviceIntent);
    }

    public static class ClockUpdateService extends Service {

        /**
         * Shared by every instance of the service; time ticks are only delivered to receivers
         * registered at runtime, which is why a running service holds this filter.
         */
        private static final IntentFilter intentFilter = new IntentFilter();

        static {
            intentFilter.addAction(Intent.ACTION_TIME_TICK);
            intentFilter.addAction(Intent.ACTION_TIMEZONE_CHANGED);
            intentFilter.addAction(Intent.ACTION_TIME_CHANGED);
            intentFilter.addAction(Intent.ACTION_BATTERY_CHANGED);
            intentFilter.addAction(ClockUpdateService.ACTION_UPDATE);
        }

        /**
         * A compile-time constant, so the static block above sees its value even though it is
         * declared later.
         */
        private static final String ACTION_UPDATE = "com.zalvoza.worldwideweather.action.UPDATE_42";

        /**
         * Any action in the filter causes a full rebuild through updateTime; the receiver lives
         * only as long as the service.
         */
        private final BroadcastReceiver clockChangedReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                updateTime(context);
            }
        };

        @Override
        public IBinder onBind(Intent intent) {
            // The service is only started, never bound.
            return null;
        }

        @Override
        public void onCreate() {
            super.onCreate();

            // Registered once per service instance and undone in onDestroy, so the pair must stay
            // matched.
            registerReceiver(clockChangedReceiver, intentFilter);

        }

        @Override
        public void onDestroy() {
            super.onDestroy();
            unregisterReceiver(clockChangedReceiver);
        }

        @Override
        public void onStart(Intent intent, int startid) {

            // The intent can be null when the system restarts the service after killing it; other
            // actions are ignored here since the registered receiver handles them.
            if (intent != null) {
                if (intent.getAction() != null) {
                    if (intent.getAction().equals(ACTION_UPDATE)) {
                        updateTime(this);
                    }
                }
            }
        }
    }
}
