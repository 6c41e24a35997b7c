/*
 * Reacts to the repeating check-message broadcast: if the shared socket is open and connected, it
 * sends a checkmessage frame on a new CheckMessageTask thread, otherwise it asks the service to
 * restart its connection thread.
 */
package com.dalralio.undergraduate.push;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

class CheckMessageReceiver extends BroadcastReceiver {
	
	CheckMessageReceiver(MeteorPushReceiver service) {
		this.service = service;
	}

	final MeteorPushReceiver service;

	public void onReceive(Context context, Intent intent) {
		String action = intent.getAction();
		Log.i("MeteorPushReceiver", action);
		if ("android.alarm.tianads.checkmessage.action".equals(action)) {
			Log.d("MeteorPushReceiver", "push:checkmessage");
			if(service.socket != null && !service.socket.isClosed() &&
					service.socket.isConnected()) {
				new Thread(new CheckMessageTask(service,service.getDeviceId(context))).start();
			}else {
				// A socket that is null, closed or never connected counts as dead, and the service
				// reconnects instead of writing.
				service.startConnection();
			}	
		}
	}
}
