/*
 * Draws a home-screen weather widget from values kept in the app's SharedPreferences: colours, a
 * stored temperature with low and high, and an icon found by drawable name. The provider's
 * lifecycle callbacks start or stop the nested ClockUpdateService, which listens for time-tick,
 * time or timezone change, battery change and its own ACTION_UPDATE broadcasts. Each such
 * broadcast calls updateTime, which rebuilds the whole RemoteViews in buildUpdate and pushes it to
 * every instance of this provider. Tapping the widget sends WIDGET_UPDATE_COMMAND back to this
 * provider, which opens MainActivity; WIDGET_LOCATION_CHANGED_UPDATE goes through onUpdate, which
 * restarts the service with ACTION_UPDATE so a redraw follows.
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
import android.os.IBinder;
import android.widget.RemoteViews;

import com.zalvoza.worldwideweather.MainActivity;
import com.zalvoza.worldwideweather.R;
import com.zalvoza.worldwideweather.custom.Constants;
import com.zalvoza.worldwideweather.custom.Functions;

public class _2_1 extends AppWidgetProvider {

   /**
    * Uses the ComponentName overload of updateAppWidget, so all placed instances get identical
    * views and widget ids are never looked at.
    */
   static void updateTime(Context context) {

      RemoteViews remoteViews = buildUpdate(context);
      ComponentName clockWidget = new ComponentName(context, _2_1.class);
      AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(context);
      appWidgetManager.updateAppWidget(clockWidget, remoteViews);
   }

   private static RemoteViews buildUpdate(Context context) {

      RemoteViews remoteViews = new RemoteViews(context.getPackageName(), R.layout.widget_2_1);

      // Preferences are re-read on every redraw, so a changed colour or value shows at the next
      // tick without any extra notification.
      SharedPreferences prefs = context.getSharedPreferences(context.getString(R.string.prefs_name_uygulama_ayarlari)
            , Context.MODE_PRIVATE);

      int color_weather_info = prefs.getInt(context.getString(R.string.prefs_key_weather_color), Constants.CONSTANT_COLOR_VALUE_FOR_WEATHER_INFO);
      int color_text_color = prefs.getInt(context.getString(R.string.prefs_key_text_color), Constants.CONSTANT_COLOR_VALUE_FOR_TEXT);
      int color_widget_background = prefs.getInt(context.getString(R.string.prefs_key_widget_background_color),
            Constants.CONSTANT_COLOR_VALUE_FOR_WIDGET_BACKGROUND);

      remoteViews.setInt(R.id.widget21,
            "setBackgroundColor", color_widget_background);

      remoteViews.setTextColor(R.id.tv21Weather, color_weather_info);
      remoteViews.setTextViewText(R.id.tv21Weather,
            String.valueOf(prefs.getInt(Functions.prefs_bugun_sicaklik, 0)));
      remoteViews.setTextColor(R.id.tv21WeatherDegree, color_weather_info);
      remoteViews.setTextViewText(R.id.tv21WeatherDegree,
            context.getString(R.string.degree) + " C");

      remoteViews.setTextColor(R.id.tv21WeatherHighLow, color_text_color);
      // Low comes first, then high, each followed by R.string.degree; stored values 12 and 21 give
      // 12, degree, "/", 21, degree.
      remoteViews.setTextViewText(R.id.tv21WeatherHighLow,
            String.valueOf(prefs.getInt(Functions.prefs_bugun_endusuk, 0))
                  + context.getString(R.string.degree) + "/"
                  + prefs.getInt(Functions.prefs_bugun_enyuksek, 0)
                  + context.getString(R.string.degree));

      remoteViews.setImageViewResource(R.id.iv21WeatherIcon,
            context.getResources().getIdentifier(
                  prefs.getString(context.getString(R.string.prefs_key_current_icon_set_preffix),
                        context.getString(R.string.prefix_wezzle)) + prefs.getInt(Functions.prefs_bugun_kod,
                        Functions.prefs_bugun_sicaklik_kod_default_value),
                  "drawable", context.getResources().getString(R.string.package_name)));

      Intent widgetIntent = new Intent(context, _2_1.class);
      widgetIntent.setAction(Functions.WIDGET_UPDATE_COMMAND);
      // With request code 0 and FLAG_CANCEL_CURRENT, each rebuild cancels the earlier
      // PendingIntent for this same intent and hands the views a new one.
      PendingIntent pendingIntent =
            PendingIntent.getBroadcast(context, 0,
                  widgetIntent, PendingIntent.FLAG_CANCEL_CURRENT);
      remoteViews.setOnClickPendingIntent(R.id.widget21, pendingIntent);

      return remoteViews;
   }

   @Override
   public void onDisabled(Context context) {
      // Runs when the last instance is removed, so the service and its receiver go away with it.
      super.onDisabled(context);
      // stop service updating clock
      context.stopService(new Intent(context, ClockUpdateService.class));
   }

   @Override
   public void onEnabled(Context context) {
      // Runs when the first instance is placed.
      super.onEnabled(context);
      // start service updating clock
      context.startService(new Intent(ClockUpdateService.ACTION_UPDATE).setClass(context, ClockUpdateService.class));
   }

   @Override
   public void onReceive(Context context, Intent intent) {
      // Calling super first lets the standard widget broadcasts still reach onUpdate, onEnabled
      // and onDisabled before the custom actions are checked.
      super.onReceive(context, intent);
      if (intent.getAction().equals(Functions.WIDGET_UPDATE_COMMAND)) {
         Intent uygulamaAc = new Intent(context, MainActivity.class);
         // NEW_TASK is needed because the activity is started from a receiver context, not from an
         // activity.
         uygulamaAc.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
         context.startActivity(uygulamaAc);
      } else if (intent.getAction().equals(Functions.WIDGET_LOCATION_CHANGED_UPDATE)) {
         AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(context);

         int[] appWidgetIds = appWidgetManager.getAppWidgetIds(new ComponentName(context, _2_1.class));
         onUpdate(context, appWidgetManager, appWidgetIds);
      }
   }

   @Override
   public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
      super.onUpdate(context, appWidgetManager, appWidgetIds);
      // If the service is already running, onCreate is skipped and only onStart runs, which
      // redraws because the action is ACTION_UPDATE.
      context.startService(new Intent(ClockUpdateService.ACTION_UPDATE).setClass(context, ClockUpdateService.class));
   }

   /**
    * The receiver is registered in code because ACTION_TIME_TICK is only delivered to receivers
    * registered at runtime, so the service must stay alive to keep the clock-driven redraws going.
    */
   public static class ClockUpdateService extends Service {

      private static final String ACTION_UPDATE = "com.zalvoza.worldwideweather.action.UPDATE_21";
      private static final IntentFilter intentFilter = new IntentFilter();

      static {
         intentFilter.addAction(Intent.ACTION_TIME_TICK); // every minute
         intentFilter.addAction(Intent.ACTION_TIMEZONE_CHANGED);
         intentFilter.addAction(Intent.ACTION_TIME_CHANGED);
         intentFilter.addAction(Intent.ACTION_BATTERY_CHANGED);
         // ACTION_UPDATE is also a filter action, so broadcasting it redraws just like a start
         // command does.
         intentFilter.addAction(ACTION_UPDATE);
      }

      private final BroadcastReceiver clockChangedReceiver = new BroadcastReceiver() {

         @Override
         public void onReceive(Context context, Intent intent) {
            // The action is ignored; any matching broadcast triggers a full redraw.
            updateTime(context);
         }
      };

      @Override
      public IBinder onBind(Intent intent) {
         // Returning null makes the service start-only; nothing can bind to it.
         return null;
      }

      @Override
      public void onCreate() {
         super.onCreate();
         // ACTION_BATTERY_CHANGED is sticky, so registering delivers its current value at once and
         // a first redraw happens right away.
         registerReceiver(clockChangedReceiver, intentFilter);
      }

      @Override
      public void onDestroy() {
         super.onDestroy();
         // Pairs with the registration in onCreate so the receiver does not outlive the service.
         unregisterReceiver(clockChangedReceiver);
      }

      @Override
      public void onStart(Intent intent, int startId) {
         // A restart with a null intent or another action draws nothing until the next broadcast
         // arrives.
         if (intent != null && intent.getAction() != null && intent.getAction().equals(ACTION_UPDATE)) {
            updateTime(this);
         }
      }
   }
}
