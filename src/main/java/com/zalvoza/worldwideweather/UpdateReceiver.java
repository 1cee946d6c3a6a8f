/*
 * Starts Task_UpdateReceiver with the receiving context on every broadcast. As the tests show,
 * that task fetches only when the stored data is older than the update limit.
 */
package com.zalvoza.worldwideweather;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.zalvoza.worldwideweather.task.Task_UpdateReceiver;

/**
 * Runs the background weather update whenever connectivity changes.
 */
public class UpdateReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		new Task_UpdateReceiver(context).execute();
	}
}
