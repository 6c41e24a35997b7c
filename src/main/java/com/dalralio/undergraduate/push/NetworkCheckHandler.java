/*
 * Handler that WifiConnectReceiver uses to wait for the network after a connectivity change.
 * Message 1 first drops other pending 1s. If the network is available, it broadcasts both check
 * actions so the service pings or reconnects; otherwise it posts itself again after 2.5 seconds,
 * until the network returns.
 */
package com.dalralio.undergraduate.push;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.dalralio.undergraduate.city.NetworkUtil;
import com.dalralio.undergraduate.city.ToastUtil;

class NetworkCheckHandler extends Handler {
	NetworkCheckHandler(WifiConnectReceiver receiver) {
		this.owner = receiver;
	}

	final WifiConnectReceiver owner;

	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 1:
			// Clearing queued checks first means a burst of connectivity broadcasts leads to a
			// single check.
			this.owner.handler.removeMessages(1);
			boolean res = NetworkUtil.isNetworkAvailable(this.owner.service
					.getApplicationContext());
			ToastUtil.log("", "NetWorkUtils------是否可用+" + res);
			if (res) {
				Intent intent = new Intent("android.alarm.tianads.checklive.action");
				this.owner.service.sendBroadcast(intent);
				
				intent = new Intent("android.alarm.tianads.checkmessage.action");
				this.owner.service.sendBroadcast(intent);
			} else {
				// network not ready yet, check again later
				this.owner.handler.sendEmptyMessageDelayed(1, 2500L);
			}
			break;
		default:
			break;
		}
	}
}
