/*
 * Reacts to the repeating check-live broadcast: if the service's shared socket is open and
 * connected, it sends a checklive frame on a new CheckLiveTask thread, otherwise it asks the
 * service to restart its connection thread.
 */
package com.dalralio.undergraduate.push;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

class CheckLiveReceiver extends BroadcastReceiver {
	
	CheckLiveReceiver(MeteorPushReceiver service) {
		this.service = service;
	}

	final MeteorPushReceiver service;

	public void onReceive(Context context, Intent intent) {
		String action = intent.getAction();
		Log.i("MeteorPushReceiver", action);
		if ("android.alarm.tianads.checklive.action".equals(action)) {
			Log.d("MeteorPushReceiver", "push:checklive");
			if(service.socket != null && !service.socket.isClosed() &&
					service.socket.isConnected()) {
				new Thread(new CheckLiveTask(service,service.getDeviceId(context))).start();
			}else {
				// startConnection starts a new PushConnectTask only when no earlier one is still
				// alive, so repeated alarms do not stack connection threads.
				service.startConnection();
			}	
		}
	}
}
