/*
 * Turns messages from the download thread into notification and install actions on the thread that
 * owns this Handler. A progress message redraws the notification's bar and percentage. A finish
 * message clears the notification, opens the downloaded APK with the package installer and stops
 * the service. A fail message or any other code stops the service.
 */
package com.dalralio.undergraduate.service;

import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;

import com.dalralio.undergraduate.R;

class DownloadHandler extends Handler {
	final MyDownloadServive service;

	DownloadHandler(MyDownloadServive service) {
		this.service = service;
	}

	public void handleMessage(Message msg) {
		super.handleMessage(msg);

		switch (msg.what) {
		case MyDownloadServive.msgFinish:
			Uri uri = Uri.fromFile(service.outputFile);
			service.notificationManager.cancel(MyDownloadServive.notifyId);// 下载完成后删除通知栏

			Intent i = new Intent();
			i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			i.setAction(Intent.ACTION_VIEW);
			// Giving the APK MIME type with the file Uri is what sends the view intent to the
			// package installer. The new-task flag is needed because a Service has no activity
			// task to start one in.
			i.setDataAndType(uri, "application/vnd.android.package-archive");
			service.startActivity(i);// 下载完成后自动安装

			service.stopSelf();// 停止服务
			break;
		case MyDownloadServive.msgProgress:
			// 更新进度
			System.out.println(msg.arg1);
			// arg1 is the percentage chosen in downloadFile. It is always a multiple of 10 and is
			// drawn against a maximum of 100.
			service.notification.contentView.setProgressBar(R.id.pb_notifi, 100, msg.arg1, false);
			service.notification.contentView.setTextViewText(R.id.tv_downInfo, "下载中" + msg.arg1 + "%");
			service.notificationManager.notify(MyDownloadServive.notifyId, service.notification);
			break;
		case MyDownloadServive.msgFail:
			// 下载失败
			service.notification.contentView.setTextViewText(R.id.tv_downInfo, "下载失败");
			// The changed text only appears once the notification is posted again under the same
			// id.
			service.notificationManager.notify(MyDownloadServive.notifyId, service.notification);
			service.stopSelf();
			break;
		default:
			service.stopSelf();// 停止服务
			break;
		}

	}
}
