/*
 * Draws a wide widget that combines a digital clock, date, battery percentage and the same stored
 * weather values, with colours and an icon-hide switch taken from SharedPreferences. The lifecycle
 * follows the smaller widget: onEnabled, onUpdate and onDisabled start or stop the nested
 * ClockUpdateService, whose runtime receiver calls updateTime on every tick, time or timezone
 * change, battery change or ACTION_UPDATE. updateTime rebuilds everything through buildUpdate and
 * pushes it to all instances. Two tap areas send different actions back to this provider: the
 * weather area opens MainActivity and the clock area launches whichever package was saved as the
 * clock app. WIDGET_LOCATION_CHANGED_UPDATE triggers onUpdate, which restarts the service so that
 * a redraw follows.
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
import android.view.View;
import android.widget.RemoteViews;

import com.zalvoza.worldwideweather.MainActivity;
import com.zalvoza.worldwideweather.R;
import com.zalvoza.worldwideweather.custom.Constants;
import com.zalvoza.worldwideweather.custom.Functions;

import java.text.SimpleDateFormat;
import java.util.Date;

public class _4_1 extends AppWidgetProvider {

   /**
    * Every instance shares the same views; no per-id content is built.
    */
   static void updateTime(Context context) {

      RemoteViews remoteViews = buildUpdate(context);
      ComponentName clockWidget = new ComponentName(context, _4_1.class);
      AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(context);
      appWidgetManager.updateAppWidget(clockWidget, remoteViews);
   }

   private static RemoteViews buildUpdate(Context context) {

      RemoteViews remoteViews = new RemoteViews(context.getPackageName(), R.layout.widget_4_1);

      SharedPreferences prefs = context.getSharedPreferences(context.getString(R.string.prefs_name_uygulama_ayarlari)
            , Context.MODE_PRIVATE);

      // Formatted with the device's default timezone at each redraw; the per-minute tick keeps the
      // minutes current.
      String time = new SimpleDateFormat("HH:mm").format(new Date());

      IntentFilter ifilter = new IntentFilter(Intent.ACTION_BATTERY_CHANGED);
      // Registering a null receiver only returns the current sticky battery intent; nothing stays
      // registered.
      Intent batteryStatus = context.registerReceiver(null, ifilter);

      int level = batteryStatus.getIntExtra(BatteryManager.EXTRA_LEVEL, -1);
      int scale = batteryStatus.getIntExtra(BatteryManager.EXTRA_SCALE, -1);

      // The float cast avoids integer division, which would give 0 for any level below scale;
      // level 57 with scale 100 gives 0.57.
      float batteryPct = level / (float) scale;

      int color_digital_clock = prefs.getInt(context.getString(R.string.prefs_key_digital_clock_color), Constants.CONSTANT_COLOR_VALUE_FOR_DIGITAL_CLOCK);
      int color_weather_info = prefs.getInt(context.getString(R.string.prefs_key_weather_color), Constants.CONSTANT_COLOR_VALUE_FOR_WEATHER_INFO);
      int color_text_color = prefs.getInt(context.getString(R.string.prefs_key_text_color), Constants.CONSTANT_COLOR_VALUE_FOR_TEXT);
      int color_widget_background = prefs.getInt(context.getString(R.string.prefs_key_widget_background_color),
            Constants.CONSTANT_COLOR_VALUE_FOR_WIDGET_BACKGROUND);
      // Hiding the icon is off unless the saved flag is true.
      boolean isWeatherIconDisabled = prefs.getBoolean(context.getString(R.string.prefs_widget_icon_disable_for_41),
            false);

      remoteViews.setInt(R.id.widget41,
            "setBackgroundColor", color_widget_background);

      // GONE rather than INVISIBLE, so the hidden icon also gives up its space.
      remoteViews.setViewVisibility(R.id.iv41WeatherIcon, isWeatherIconDisabled ? View.GONE : View.VISIBLE);

      remoteViews.setTextColor(R.id.tv41DigitalClock, color_digital_clock);
      remoteViews.setTextViewText(R.id.tv41DigitalClock, time);
      remoteViews.setTextColor(R.id.tv41Date, color_text_color);
      remoteViews.setTextViewText(R.id.tv41Date, Functions.getDateForWidget());
      remoteViews.setTextColor(R.id.tv41Battery, color_text_color);
      // The cast truncates, so 0.57 shows as " (57%)" and 0.999 as " (99%)".
      remoteViews.setTextViewText(R.id.tv41Battery, " (" + (int) (batteryPct * 100) + "%)");

      remoteViews.setTextColor(R.id.tv41Weather, color_weather_info);
      remoteViews.setTextViewText(R.id.tv41Weather,
            String.valueOf(prefs.getInt(Functions.prefs_bugun_sicaklik, 0)));
      remoteViews.setTextColor(R.id.tv41WeatherDegree, color_weather_info);
      remoteViews.setTextViewText(R.id.tv41WeatherDegree,
            context.getString(R.string.degree) + " C");

      remoteViews.setTextColor(R.id.tv41WeatherHighLow, color_text_color);
      remoteViews.setTextViewText(R.id.tv41WeatherHighLow,
            String.valueOf(prefs.getInt(Functions.prefs_bugun_endusuk, 0))
                  + context.getString(R.string.degree) + "/"
                  + prefs.getInt(Functions.prefs_bugun_enyuksek, 0)
                  + context.getString(R.string.degree));

      remoteViews.setImageViewResource(R.id.iv41WeatherIcon,
            context.getResources().getIdentifier(
                  prefs.getString(context.getString(R.string.prefs_key_current_icon_set_preffix),
                        context.getString(R.string.prefix_wezzle)) + prefs.getInt(Functions.prefs_bugun_kod,
                        Functions.prefs_bugun_sicaklik_kod_default_value),
                  "drawable", context.getResources().getString(R.string.package_name)));

      Intent widgetIntent = new Intent(context, _4_1.class);
      widgetIntent.setAction(Functions.WIDGET_UPDATE_COMMAND);
      PendingIntent pendingIntent =
            PendingIntent.getBroadcast(context, 0,
                  widgetIntent, PendingIntent.FLAG_CANCEL_CURRENT);
      // Only the weather container opens the app; the clock container gets its own action below.
      remoteViews.setOnClickPendingIntent(R.id.rl41WeatherContainer, pendingIntent);

      Intent widgetClockAppLaunch = new Intent(context, _4_1.class);
      widgetClockAppLaunch.setAction(Functions.WIDGET_CLOCK_APP_LAUNCH);
      PendingIntent clockPendingIntent =
            PendingIntent.getBroadcast(context, 0,
                  widgetClockAppLaunch, PendingIntent.FLAG_CANCEL_CURRENT);
      remoteViews.setOnClickPendingIntent(R.id.rl41ClockContainer, clockPendingIntent);

      return remoteViews;
   }

   @Override
   public void onDisabled(Context context) {
      super.onDisabled(context);
      // stop service updating clock
      context.stopService(new Intent(context, ClockUpdateService.class));
   }

   @Override
   public void onEnabled(Context context) {
      super.onEnabled(context);
      // start service updating clock
      context.startService(new Intent(ClockUpdateService.ACTION_UPDATE).setClass(context, ClockUpdateService.class));
   }

   @Override
   public void onReceive(Context context, Intent intent) {
      // Super runs first so the standard widget callbacks still fire; the three custom actions are
      // then tested in turn.
      super.onReceive(context, intent);
      if (intent.getAction().equals(Functions.WIDGET_UPDATE_COMMAND)) {
         Intent uygulamaAc = new Intent(context, MainActivity.class);
         uygulamaAc.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
         context.startActivity(uygulamaAc);
      } else if (intent.getAction().equals(Functions.WIDGET_LOCATION_CHANGED_UPDATE)) {
         AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(context);

         int[] appWidgetIds = appWidgetManager.getAppWidgetIds(new ComponentName(context, _4_1.class));
         onUpdate(context, appWidgetManager, appWidgetIds);
      } else if (intent.getAction().equals(Functions.WIDGET_CLOCK_APP_LAUNCH)) {
         SharedPreferences prefs = context.getSharedPreferences(context.getString(R.string.prefs_name_uygulama_ayarlari)
               , Context.MODE_PRIVATE);
         PackageManager packageManager = context.getPackageManager();
         // When no clock app was chosen, this falls back to the package named by
         // R.string.package_name.
         String packageName = prefs.getString(context.getString(R.string.prefs_key_selected_widget_clock_app),
               context.getString(R.string.package_name));
         Intent uygulamaAc = packageManager.getLaunchIntentForPackage(packageName);
         // selected clock app may have been uninstalled
         if (uygulamaAc == null) {
            // Then the tap does nothing.
            return;
         }
         // addFlags keeps the flags already set on the launch intent; NEW_TASK is needed when
         // starting from a receiver context.
         uygulamaAc.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
         context.startActivity(uygulamaAc);
      }
   }

   @Override
   public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
      super.onUpdate(context, appWidgetManager, appWidgetIds);
      // Starting an already running service only reaches onStart, which redraws for ACTION_UPDATE.
      context.startService(new Intent(ClockUpdateService.ACTION_UPDATE).setClass(context, ClockUpdateService.class));
   }

   public static class ClockUpdateService extends Service {

      /**
       * The action string differs from the one in the other widget's service, so each service
       * redraws only its own widget when started.
       */
      private static final String ACTION_UPDATE = "com.zalvoza.worldwideweather.action.UPDATE_41";
      private static final IntentFilter intentFilter = new IntentFilter();

      static {
         intentFilter.addAction(Intent.ACTION_TIME_TICK); // every minute
         intentFilter.addAction(Intent.ACTION_TIMEZONE_CHANGED);
         intentFilter.addAction(Intent.ACTION_TIME_CHANGED);
         // Battery changes refresh the percentage text; the sticky value also triggers one redraw
         // right after registration.
         intentFilter.addAction(Intent.ACTION_BATTERY_CHANGED);
         intentFilter.addAction(ACTION_UPDATE);
      }

      private final BroadcastReceiver clockChangedReceiver = new BroadcastReceiver() {

         @Override
         public void onReceive(Context context, Intent intent) {
            // Every matching broadcast rebuilds the clock, battery and weather views together.
            updateTime(context);
         }
      };

      @Override
      public IBinder onBind(Intent intent) {
         // Start-only service; binding is not supported.
         return null;
      }

      @Override
      public void onCreate() {
         super.onCreate();
         // Registration lives as long as the service and is undone in onDestroy.
         registerReceiver(clockChangedReceiver, intentFilter);
      }

      @Override
      public void onDestroy() {
         super.onDestroy();
         unregisterReceiver(clockChangedReceiver);
      }

      @Override
      public void onStart(Intent intent, int startId) {
         // A null or other intent skips the redraw; the next broadcast will draw instead.
         if (intent != null && intent.getAction() != null && intent.getAction().equals(ACTION_UPDATE)) {
            updateTime(this);
         }
      }
   }
}
