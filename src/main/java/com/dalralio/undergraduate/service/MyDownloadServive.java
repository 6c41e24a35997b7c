/*
 * Background service that downloads the app's APK to external storage and shows progress in an
 * ongoing notification. onStart reads the URL, prepares the target file and the notification, then
 * starts a DownloadRunnable thread. That thread calls downloadFile, which posts progress messages
 * to the DownloadHandler. The runnable then posts finish or fail. The handler, notification,
 * notification manager and output file are package-visible fields shared with both helper classes.
 */
package com.dalralio.undergraduate.service;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.util.Log;
import android.widget.RemoteViews;

import com.dalralio.undergraduate.DisplayHelper;
import com.dalralio.undergraduate.R;
import com.dalralio.undergraduate.activity.MainActivity;

import org.apache.http.HttpStatus;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class MyDownloadServive extends Service {
	/**
	 * The same id is used to post, update and cancel the one download notification.
	 */
	static final int notifyId = 4;
	File outputFile;
	String downloadUrl = "";
	private PendingIntent pendingIntent;
	NotificationManager notificationManager;
	Notification notification;
	private Intent intent;
	static final int msgFinish = 1;
	static final int msgProgress = 2;
	static final int msgFail = 3;
	/**
	 * The handler is built while the service is constructed, so its messages are handled on the
	 * main thread.
	 */
	Handler handler = new DownloadHandler(this);

	/**
	 * 下载
	 * 
	 * @param urlStr
	 *            下载路径
	 * @param path
	 *            输出
	 * @return 返回文件长度
	 */
	public long downloadFile(String urlStr, File path) throws IOException {
		HttpURLConnection conn = null;
		InputStream inputStream = null;
		FileOutputStream fileOutputStream = null;
		long fileSize = 0;
		try {
			URL url = new URL(urlStr);
			conn = (HttpURLConnection) url.openConnection();
			conn.setRequestProperty("User-Agent", "PacificHttpClient");
			conn.setConnectTimeout(10 * 1000);
			conn.setReadTimeout(20 * 1000);
			/** 获取文件大小 **/
			int length = conn.getContentLength();
			if (conn.getResponseCode() == HttpStatus.SC_NOT_FOUND) {
				throw new Exception("conection net 404！");// 检测网络
			}
			inputStream = conn.getInputStream();
			fileOutputStream = new FileOutputStream(path);
			byte[] buffer = new byte[1024];
			int ch = 0;
			int progress = 0;
			// Each chunk is written before it is counted, so fileSize always equals the number of
			// bytes on disk.
			while ((ch = inputStream.read(buffer)) != -1) {
				fileOutputStream.write(buffer, 0, ch);
				fileSize += ch;
				int percent = (int) (100 * fileSize / length);
				// The reported step trails the real percentage by up to one step. For example,
				// with a length of 10240 and 1024-byte reads, the first read always sends 10. The
				// next update waits until percent exceeds 20, at 3072 bytes, and then sends 20.
				if (progress == 0 || percent > progress + 10) {
					progress += 10;
					Message message = handler.obtainMessage();
					message.what = msgProgress;
					message.arg1 = progress;
					handler.sendMessage(message);
				}

			}
		} catch (Exception e) {
			e.printStackTrace();
			// 下载失败或中断时抛给调用者，不返回不完整的长度
			throw new IOException(e.getMessage(), e);
		} finally {
			// The connection and both streams are released on success and on failure. A close that
			// throws here replaces the exception from the try block.
			if (conn != null) {
				conn.disconnect();
			}
			if (inputStream != null) {
				inputStream.close();
			}
			if (fileOutputStream != null) {
				fileOutputStream.close();
			}

		}

		return fileSize;
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		Log.d("MyDownloadServive", "MyDownloadServive:onCreate");
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		Log.d("MyDownloadServive", "MyDownloadServive:onDestroy");
	}

	@Override
	public void onStart(Intent intent, int startId) {
		Log.d("MyDownloadServive", "MyDownloadServive:onStart");
		// When the URL extra is missing or empty, the method returns before any file, notification
		// or thread is created.
		if (intent != null) {
			downloadUrl = intent.getStringExtra("loadUrlStr");
			if (downloadUrl == null || downloadUrl.equals("")) {
				return;
			}
			Log.d("MyDownloadServive", "MyDownloadServive:onStart,downloadUrlStr=" + downloadUrl);
		}
		// The APK always goes to the same path under the storage root, so each download overwrites
		// the previous one.
		if (DisplayHelper.externalStorageRoot != null && !DisplayHelper.externalStorageRoot.equals("")) {
			outputFile = new File(DisplayHelper.externalStorageRoot + "/" + DisplayHelper.folderName + "/" + "UndergraduateSyb.apk");
			File parent = new File(outputFile.getParent());
			if (!parent.exists()) {
				parent.mkdirs();
			}

			notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
			notification = new Notification();// 新建通知
			notification.icon = R.drawable.logo;// 图标
			// FLAG_NO_CLEAR keeps the user from swiping away the progress notification while the
			// download runs.
			notification.flags = Notification.FLAG_NO_CLEAR;

			this.intent = new Intent(this, MainActivity.class);// 新建跳转意图
			pendingIntent = PendingIntent.getActivity(this, 0, this.intent, 0);// 新建单击通知时跳转主页面

			notification.contentView = new RemoteViews(getPackageName(), R.layout.download_notification);// 新建自定义通知布局
			notification.contentView.setProgressBar(R.id.pb_notifi, 100, 0, false);// 修改布局滚动条
			notification.contentIntent = pendingIntent;

			notificationManager.notify(notifyId, notification);

			// The notification must be posted before the thread starts, because progress messages
			// update the notification and contentView created just above.
			new Thread(new DownloadRunnable(this)).start();// 启动子线程下载APK
		}
		super.onStart(intent, startId);
	}

}
