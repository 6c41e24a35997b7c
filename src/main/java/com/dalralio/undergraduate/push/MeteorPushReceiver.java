/*
 * Background service that keeps a TCP connection to a push server and turns the JSON frames it
 * receives into notifications. onCreate stores the device id, starts PushConnectTask on a worker
 * thread, registers receivers for two repeating alarms and for connectivity changes, and schedules
 * those alarms. The receivers then either spawn CheckLiveTask or CheckMessageTask or call
 * startConnection again. All of these threads share the socket field, the running flag and
 * sendMessage, which writes every frame as "MD", a 4-byte big-endian length and UTF-8 bytes;
 * readMessage parses the same framing. onDestroy starts the service again.
 */
package com.dalralio.undergraduate.push;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.IBinder;
import android.support.v4.app.NotificationCompat;
import android.util.Log;

import com.dalralio.undergraduate.R;
import com.dalralio.undergraduate.city.SharedPrefs;
import com.dalralio.undergraduate.city.ToastUtil;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.Socket;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Random;

public class MeteorPushReceiver extends Service
{
	private Integer counterIntent = Integer.valueOf(0);
	protected boolean enabled = true;
	String appId;
	/**
	 * Created empty in onCreate; stopConnection walks it to move each subscription's resume point.
	 */
	private ArrayList subscriptions;
	/**
	 * Multiplied by 1000 for setSoTimeout; with zero, reads block with no timeout.
	 */
	Integer readTimeoutSeconds = Integer.valueOf(0);
	Integer maxRetries = Integer.valueOf(10);
	private long startTime;
	private long stopTime = 0L;
	public String deviceId;
	String host;
	int port;
	private Thread thread = null;
	SharedPrefs preferences;
	/**
	 * Set by startConnection and cleared by stopConnection or an interrupted sleep;
	 * PushConnectTask's read loop stops once it is false.
	 */
	boolean running = true;
	boolean connected = true;
	/**
	 * Shared by PushConnectTask, CheckLiveTask and CheckMessageTask; each of them replaces it
	 * while holding this service's lock when it is null or closed.
	 */
	Socket socket = null;
	private BroadcastReceiver checkLiveReceiver = new CheckLiveReceiver(this);

	private BroadcastReceiver checkMessageReceiver = new CheckMessageReceiver(this);
	private NotificationManager notificationManager;
	private int notificationRequestCode = 99;

	private BroadcastReceiver wifiConnectReceiver = new WifiConnectReceiver(this);

	// Frame: "MD" header, 4-byte big-endian length, then at most 2024 bytes of UTF-8 payload
	private String readPushMessage(InputStream in)throws IOException
	{
		byte[] b = new byte[2];
		byte[] ib = new byte[4];
		try {
			// At end of stream, read returns -1 and b stays zeroed, so the header test fails and
			// null tells the caller to stop reading.
			in.read(b);
		} catch (IOException e) {
			e.printStackTrace();
			Log.e("", "读取推送  异常---" + e.toString());
		}
		String serverHead = new String(b, 0, 2, "UTF-8");
		if (serverHead.equals("MD")) {
			in.read(ib);
			// Example: length bytes 00 00 01 2C give len 300.
			int len = bytesToInt(ib);
			if (len < 0) {
				throw new IOException("Invalid frame length: " + len);
			}
			// The payload is capped at 2024 bytes: len 300 reads 300 bytes, len 5000 reads 2024.
			int size = 2024;
			if (len <= size) {
				size = len;
			}
			b = new byte[size]; 
			int i; 
			// Reads exactly size bytes one at a time, so i equals b.length afterwards and the
			// whole buffer is decoded.
			for (i = 0; i < b.length; i++) {
				int flag = in.read(); 
				b[i] = (byte)flag; 
			}
			return new String(b, 0, i, "UTF-8");
		}
		
		return null;
	}
	
	/**
	 * Routes CONNECTIVITY_CHANGE broadcasts to WifiConnectReceiver, which waits for a usable
	 * network and then re-sends both check actions.
	 */
	private void registerConnectivityReceiver()  {
		ToastUtil.log("", "服务 -----开始");
		IntentFilter localIntentFilter = new IntentFilter();
		localIntentFilter.addAction("android.net.conn.CONNECTIVITY_CHANGE");
		registerReceiver(this.wifiConnectReceiver, localIntentFilter);
	}   
	
	private void unregisterReceivers() {
		ToastUtil.log("", "服务 ----- 停止");
		// Any exception from unregistering, such as for a receiver that was not registered, is
		// ignored so onDestroy can still restart the service.
		try {
			unregisterReceiver(this.wifiConnectReceiver);
			unregisterReceiver(this.checkLiveReceiver);
			unregisterReceiver(this.checkMessageReceiver);
		}catch (Exception e) { 
		}
	}
	
	/**
	 * With RTC_WAKEUP the trigger is wall-clock milliseconds since the epoch, so 180000 is already
	 * past: the first check-live broadcast fires at once, then every 3 minutes.
	 * FLAG_CANCEL_CURRENT replaces any earlier PendingIntent for this action.
	 */
	private void scheduleLiveCheck() {
		int alarmType = AlarmManager.RTC_WAKEUP;
		long time = 3 * 60 * 1000L;
		PendingIntent alarmIntent = PendingIntent.getBroadcast(this, 
				0, new Intent("android.alarm.tianads.checklive.action"),
				PendingIntent.FLAG_CANCEL_CURRENT);
		AlarmManager am = (AlarmManager) this.getSystemService(Context.ALARM_SERVICE);
		am.setRepeating(alarmType, time, time, alarmIntent);
	}
	
	/**
	 * Same scheme as scheduleLiveCheck, with 900000 ms: an immediate check-message broadcast, then
	 * one every 15 minutes.
	 */
	private void scheduleMessageCheck() {
		int alarmType = AlarmManager.RTC_WAKEUP;
		long time = 15 * 60 * 1000L;
		PendingIntent alarmIntent = PendingIntent.getBroadcast(this, 
				0, new Intent("android.alarm.tianads.checkmessage.action"),
				PendingIntent.FLAG_CANCEL_CURRENT);
		AlarmManager am = (AlarmManager) this.getSystemService(Context.ALARM_SERVICE);
		am.setRepeating(alarmType, time, time, alarmIntent);
	}
	
	/**
	 * Big-endian decode; each mask stops a negative byte from sign-extending into the higher bits.
	 * Example: FF 00 00 00 gives -16777216, which readPushMessage rejects as a negative length.
	 */
	public int bytesToInt(byte[] b) {
		return (b[0] & 0xFF) << 24 | (b[1] & 0xFF) << 16 | (b[2] & 0xFF) << 8 | (b[3] & 0xFF) << 0;
	}
	
	/**
	 * Reads the id that onCreate stored under deviceid, so receivers and tasks use the same value
	 * as the connect frame.
	 */
	public String getDeviceId(Context context) {
		return SharedPrefs.getInstance(context).getString("deviceid");
	}

	/**
	 * A null stream gives null, which ends PushConnectTask's read loop just as end of stream does.
	 */
	public String readMessage(InputStream in) throws IOException
	{
		String message = null;
		if (in != null) {
			message = readPushMessage(in);
		}
		return message;
	}

	/**
	 * running is set before the thread starts, because PushConnectTask's run does nothing when it
	 * is false, for example after stopConnection.
	 */
	public void startConnection() {
		System.out.println("Got start() call");
		this.running = true;
		System.out.println("About to notify state from start()");

		System.out.println("State notifed of start()");

		if (this.thread == null || !this.thread.isAlive()) {
			this.thread = new Thread(new PushConnectTask(this,getDeviceId(this)));
			this.thread.start();
		}
	}
	
	/**
	 * Each call posts a notification under a random id and broadcasts update_newmessage_action
	 * with newMessageNum 1.
	 */
	public void showNotification(String msg , String type) {
		ToastUtil.log("", "push:ShowNotification------" + msg);
		if (this.notificationManager == null) {
			this.notificationManager = 
					((NotificationManager)getSystemService(Context.NOTIFICATION_SERVICE));
		}
		
		NotificationCompat.Builder builder = new NotificationCompat.Builder(this).setSmallIcon(
				getApplicationInfo().icon).setWhen(System
						.currentTimeMillis()).setAutoCancel(true);

		builder.setTicker(getString(R.string.app_name) + ": "+msg);

		builder.setContentText(msg);

		builder.setContentTitle("来自" + getString(R.string.app_name) + "的消息");

		Intent clickIntent = new Intent("com.dalralio.undergraduate.getnotification");
		builder.setContentIntent(PendingIntent.getBroadcast(this,
				this.notificationRequestCode, clickIntent,
				PendingIntent.FLAG_ONE_SHOT));
		Notification notification = builder.getNotification();

		// Assigning replaces every default, so only the default sound is used.
		notification.defaults = Notification.DEFAULT_SOUND;

		this.notificationManager.notify(generateNotificationId(), notification);
		
		ToastUtil.log("newMessage", "ShowNotification");
		Intent newMessageIntent = new Intent("update_newmessage_action");
		newMessageIntent.putExtra("newMessageNum", 1);
		sendBroadcast(newMessageIntent);
	}

	// One frame at a time: the connect, live-check and message-check threads share the socket
	public synchronized boolean sendMessage(OutputStream out, String message) {
		System.out.println("sendMessage " + message);
		try {
			// Example: a 57-byte payload goes out as "MD", 00 00 00 39, then the 57 bytes.
			byte[] b = message.getBytes("UTF-8");
			String serverHead = "MD";
			out.write(serverHead.getBytes("UTF-8"));
			out.write(intToBytes(b.length));
			out.write(b);
			out.flush();
			return true;
		} catch (IOException e) {
			e.printStackTrace();
			return false;
		}
	}
	
	/**
	 * Inverse of bytesToInt; each cast keeps the low 8 bits of the shifted value.
	 */
	public byte[] intToBytes(int srcValue) {  
	     byte[] rb = new byte[4]; 
	         rb[0] = (byte) (srcValue >> 24);  
	         rb[1] = (byte) (srcValue >> 16); 
	         rb[2] = (byte) (srcValue >> 8);  
	         rb[3] = (byte) (srcValue >> 0);   
	return rb;  
	}
	
	/**
	 * Marks the service stopped and closes the shared socket, so a read blocked on it in another
	 * thread ends with an exception.
	 */
	public void stopConnection()
	{
		Log.e("push", "我定义的线程   停止--");
		System.out.println("Got stop() call");
		this.running = false;
		this.stopTime = System.currentTimeMillis();
		if ((this.socket != null) && (this.socket.isConnected())) {
			try {
				this.socket.close();
			} catch (IOException e) {
			} finally {
				this.connected = false;
			}
		}
		System.out.println("State notifed of stop()");
		Iterator i = this.subscriptions.iterator();
		while (i.hasNext()) {
			Subscription s = (Subscription)i.next();
			// A lastMessageRead of 0 counts as nothing read and leaves resumeFrom unchanged; 41
			// gives resumeFrom 42.
			if (s.lastMessageRead.intValue() != 0) {
				s.resumeFrom = Integer.valueOf(s.lastMessageRead.intValue() + 1);
			}
		}
	}
	
	/**
	 * Returns 1 to 1000; a repeated id makes notify replace the earlier notification that has the
	 * same id.
	 */
	public int generateNotificationId() {
		Random random = new Random();
		int id = random.nextInt(1000);
		return id + 1;
	}

	/**
	 * Returning null means the service can only be started, not bound.
	 */
	public IBinder onBind(Intent intent)
	{
		return null;
	}

	/**
	 * The device id is written to SharedPrefs before startConnection because startConnection reads
	 * it back from there for the connect frame.
	 */
	public void onCreate()
	{
		super.onCreate();
		DeviceIdProvider deviceIdProvider = new DeviceIdProvider(this);
		deviceId = deviceIdProvider.getDeviceId();
		Log.d("MeteorPushReceiver", "push:推送服务onCreate");
		Log.d("MeteorPushReceiver", "push:deviceid---> " + deviceId);
		// System properties override host and port when they are set; otherwise the defaults shown
		// are used.
		host = System.getProperty("undergraduate.push.host", "push.service.example");
		port = Integer.getInteger("undergraduate.push.port", 13810);
		startTime = System.currentTimeMillis();
		appId = "com.dalralio.undergraduate";
		subscriptions = new ArrayList();
		preferences = SharedPrefs.getInstance(this);
		Map map = new HashMap();
		map.put("deviceid", deviceId);
		preferences.putAll(map);
		startConnection();
		IntentFilter localIntentFilter = new IntentFilter("android.alarm.tianads.checklive.action");
		registerReceiver(this.checkLiveReceiver, localIntentFilter); 
		
		localIntentFilter = new IntentFilter("android.alarm.tianads.checkmessage.action");
		registerReceiver(this.checkMessageReceiver, localIntentFilter);
		
		registerConnectivityReceiver();
		scheduleLiveCheck();
		scheduleMessageCheck();
	}

	/**
	 * The alarms are not cancelled, and the service is started again right away, so the push
	 * connection resumes after it is destroyed.
	 */
	public void onDestroy() {
		super.onDestroy();
		Log.i("MeteorPushReceiver", "stop -->MeteorPushReceiver");
		unregisterReceivers();
		Intent localIntent = new Intent();
		localIntent.setClass(this, MeteorPushReceiver.class);
		startService(localIntent);
	}
	
	public int onStartCommand(Intent intent, int flags, int startId)
	{
		return super.onStartCommand(intent, 1, startId);
	}

	public String toString() {
		return "Deacon " + (this.running ? "running" : "stopped") + " @ " + this.host + ":" + this.port + (this.connected ? " connected" : " disconnected");
	}
}
