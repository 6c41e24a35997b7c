/*
 * Passes connectivity-change broadcasts for MeteorPushReceiver to a NetworkCheckHandler, which
 * checks whether the network is up before triggering the service's reconnect checks.
 */
package com.dalralio.undergraduate.push;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;

import com.dalralio.undergraduate.city.ToastUtil;

class WifiConnectReceiver extends BroadcastReceiver {
	Handler handler;
	final MeteorPushReceiver service;

	WifiConnectReceiver(MeteorPushReceiver service) {
		this.handler = new NetworkCheckHandler(this);
		this.service = service;
	}

	public void onReceive(Context context, Intent intent) {
		ToastUtil.log("", "mWifiConnectReceiver------广播");
		// The 500 ms delay, together with the handler clearing pending checks, turns a quick
		// series of broadcasts into one check.
		this.handler.sendEmptyMessageDelayed(1, 500L);
	}
}
