/*
 * Connection thread for MeteorPushReceiver. It opens or reuses the shared socket, sends a connect
 * frame naming the device and app, then reads framed messages until the service stops or the
 * stream ends. Each message other than "alive" is parsed as JSON, shown as a notification unless
 * its msgid was seen before, recorded in the allMsgId preference, and acknowledged. On any
 * connection failure it calls stopConnection and the thread ends; a later alarm or connectivity
 * broadcast starts a new task through startConnection.
 */
package com.dalralio.undergraduate.push;

import android.util.Log;

import com.dalralio.undergraduate.city.SharedPrefs;
import com.dalralio.undergraduate.city.StringUtil;
import com.dalralio.undergraduate.city.ToastUtil;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.Socket;
import java.net.UnknownHostException;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

class PushConnectTask implements Runnable {
	private String deviceId;
	private OutputStream output;
	private InputStream input;
	final MeteorPushReceiver service;
	private boolean reconnectPending;
	private int attempts;
	/**
	 * Seen msgids, each followed by a comma. Loaded from and saved to the allMsgId preference, so
	 * duplicates are skipped across restarts.
	 */
	private String receivedIds;

	PushConnectTask(MeteorPushReceiver service,String deviceid) {
		this.output = null;
		this.input = null;
		this.reconnectPending = false;
		this.attempts = 0;
		this.receivedIds = "";
		this.service = service;
		this.deviceId = deviceid;
		
		this.service.preferences=SharedPrefs.getInstance(this.service.getApplicationContext());
		receivedIds = this.service.preferences.getString("allMsgId");
	}

	public void run() {
		Log.e("MPushR", "push:检查是否有推送");
		if (this.service.running) {
			if (this.attempts > this.service.maxRetries.intValue()) {
				Log.e("push", "push:DeaconRunnable run 2");
			}
			Log.e("push", "push:DeaconRunnable run 3");
			try {
				this.attempts += 1;
				Log.i("host---> ", this.service.host);
				Log.i("port---> ", this.service.port + "");
				synchronized (this.service) {
					if (this.service.socket == null || this.service.socket.isClosed()) {
						this.service.socket = new Socket(this.service.host, this.service.port); 
					}
				}
				output = this.service.socket.getOutputStream();
				input = this.service.socket.getInputStream();
				if (this.reconnectPending) {
					this.reconnectPending = false;
				}
				// With readTimeoutSeconds at 0 this is setSoTimeout(0), so reads block until data
				// arrives, the socket closes or an error occurs.
				this.service.socket.setSoTimeout(this.service.readTimeoutSeconds.intValue() * 1000);
				JSONObject json = new JSONObject();
				try {  
					json.put("api", "android_push_lib");
					json.put("cmd", "connect");
					json.put("deviceid", deviceId);
					json.put("devicetype", "android");
					json.put("appid", this.service.appId);
					Log.e("OushReceiver", "push:mDeviceidString=" + deviceId);
				} catch (Exception e) {
					Log.i("MeteorPushReceiver", e.toString());
				}
				// Only a fully written connect frame resets attempts; a failed write sets
				// reconnectPending, which skips the read loop.
				if (this.service.sendMessage(output, json.toString())) {
					this.attempts = 0;
					this.service.connected = true;
				} else {
					this.reconnectPending = true;
				}
			} catch (UnknownHostException e1) {
				this.reconnectPending = true;  
				Log.e("push", "push:error1: " + e1.getMessage());
				e1.printStackTrace();
				this.service.stopConnection();
			} catch (IOException e1) {
				this.reconnectPending = true;
				Log.e("push", "push:error2: " + e1.getMessage());
				e1.printStackTrace();
				this.service.stopConnection();
			}
			if (!this.reconnectPending && this.service.running) {
				System.out.println("Connected set to " + this.service.connected);
				String message = "";
				try {
					Log.e("", "push:waiting for message 2......");
					while (this.service.running){
						message = this.service.readMessage(this.input);
						// Null comes from a bad header or end of stream; the loop ends and the
						// streams and socket are closed.
						if (message == null)
							break;
						
						System.out.println("response:"+message);
						Log.e("push", "我定义的线程 循环---");
						// Frames that equal alive after trimming are not parsed, and only cause
						// the sleep below.
						if (!"alive".equals(message.trim())) {
							ToastUtil.log("", "推送报文------" + message);
							try {
								JSONObject received = new JSONObject(message);
								// getString throws when api, cmd, message or type is missing, and
								// the catch below drops the message; msgid is optional and
								// defaults to empty.
								String api = received.getString("api");
								String cmd = received.getString("cmd");
								String msg = received.getString("message");
								String type = received.getString("type");
								String msgId=received.optString("msgid");
								
								// ids are stored comma separated; match whole entries only
								if (StringUtil.isEmpty(msgId) || !("," + receivedIds).contains("," + msgId + ",")) 
								{
									// Example: with receivedIds "7,12,", msgid 12 finds ",12," and
									// is skipped, while msgid 2 finds no ",2," and is shown.
									this.service.showNotification(msg,type);
									receivedIds += msgId+",";
									// Beyond 3000 characters the whole list is cleared, so ids
									// seen before that point can be shown again.
									if(receivedIds.length() >3000){
										receivedIds = "";
									}
									Map map = new HashMap();
									map.put("allMsgId", receivedIds);
									this.service.preferences.putAll(map);
									
									// Only messages that have a msgid are acknowledged; the ack
									// uses the keys device and msgid and the api value android.
									if(!StringUtil.isEmpty(msgId)) {
										JSONObject json = new JSONObject();
										json.put("cmd", "ack");
										json.put("device", deviceId);
										json.put("appid", this.service.appId);
										
										json.put("msgid", msgId);
										json.put("api", "android");
										this.service.sendMessage(this.output, json.toString());
									}
								}else
								{
									Log.e("已经收到了推送id--》", "push:msgid:"+msgId);
								}
							}catch (Exception  e) {
								e.printStackTrace();
								
							}
						}
						try {
							Log.e("push", "push:DeaconRunnable run 线程休眠---");
							// Waits 2 seconds between frames; an interrupt sets running to false
							// and ends the loop.
							Thread.sleep(2000L);
						} catch (InterruptedException e2) {
							Log.e("push", "push:DeaconRunnable run 线程休眠   异常---" + e2.toString());
							this.service.running = false;
						}
						
					}
					System.out.println("leaving and close socket");
					this.output.close();
					this.input.close();
					this.service.socket.close();
				} catch (IOException e) {
					
					// A read or close failure stops the service's connection; the next check
					// broadcast restarts it.
					this.reconnectPending = true;
					this.service.stopConnection();
				}
			}else{
				// connected is only reported by the service's toString.
				this.service.connected = false;
			}
		}
	}
}
