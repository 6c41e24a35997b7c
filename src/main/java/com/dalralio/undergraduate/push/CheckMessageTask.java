/*
 * Sends one checkmessage JSON frame to the push server on a worker thread, using the service's
 * shared socket. It opens a new socket when the old one is null or closed.
 */
package com.dalralio.undergraduate.push;

import java.io.IOException;
import java.io.OutputStream;
import java.net.Socket;

import org.json.JSONObject;

class CheckMessageTask implements Runnable {
	CheckMessageTask(MeteorPushReceiver service,String deviceid) {
		this.output = null;
		this.service = service;
		this.deviceId = deviceid;
	}
	
	private String deviceId;
	private OutputStream output;
	final MeteorPushReceiver service;

	public void run() {
		try {
			// The lock on the service stops this task and the other tasks from each creating a
			// socket at once; the write is serialized by the synchronized sendMessage.
			synchronized (service) {
				if(service.socket == null || service.socket.isClosed()) {
					service.socket = new Socket(service.host, service.port);
				}
			}
			output = service.socket.getOutputStream();
			JSONObject json = new JSONObject();
			try {
				json.put("api", "android_push_lib");
				json.put("cmd", "checkmessage");
				json.put("deviceid", deviceId);
				json.put("devicetype", "android");
				json.put("appid", service.appId);
			} catch (Exception e) {
			}
			service.sendMessage(output, json.toString());
		} catch (IOException e1) {
			// Connect or write failures are only logged; the next alarm or connectivity change
			// tries again.
			e1.printStackTrace();
		}
	}
}
