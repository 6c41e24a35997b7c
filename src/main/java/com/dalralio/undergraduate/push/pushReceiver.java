/*
 * Starts MeteorPushReceiver when the android.alarm.push.action broadcast arrives and ignores every
 * other action.
 */
package com.dalralio.undergraduate.push;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.dalralio.undergraduate.city.StringUtil;

public class pushReceiver extends BroadcastReceiver
{
	public void onReceive(Context context, Intent intent)
	{
		String action = intent.getAction();
		Log.d("action->", action);
		if ((!StringUtil.isEmpty(action)) && ("android.alarm.push.action".equals(action))) {
			Log.e("pushReceiver", "pushReceiver --- 开启推送服务");
			Intent i = new Intent(context, MeteorPushReceiver.class);
			// startService on a service that is already running only delivers another
			// onStartCommand, so repeated broadcasts do not create a second instance.
			context.startService(i);
		}
	}
}
