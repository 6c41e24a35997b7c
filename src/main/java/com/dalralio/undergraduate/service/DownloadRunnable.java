/*
 * Runs one APK download off the main thread and reports a single result to the service's handler.
 */
package com.dalralio.undergraduate.service;

import android.os.Message;

class DownloadRunnable implements Runnable {
	final MyDownloadServive service;
	Message message;

	DownloadRunnable(MyDownloadServive service) {
		this.service = service;
		// The message is obtained once here. Every path through run sends it exactly once, as
		// either finish or fail.
		message = service.handler.obtainMessage();
	}

	public void run() {
		try {
			// 创建文件
			if (!service.outputFile.exists()) {
				service.outputFile.createNewFile();
			}

			long downloadsize = service.downloadFile(service.downloadUrl, service.outputFile);
			// 下载成功，通知安装
			if (downloadsize > 0) {
				message.what = MyDownloadServive.msgFinish;
				service.handler.sendMessage(message);
			} else {
				// 没有数据，按失败处理
				message.what = MyDownloadServive.msgFail;
				service.handler.sendMessage(message);
			}
		} catch (Exception e) {
			e.printStackTrace();
			// 失败
			message.what = MyDownloadServive.msgFail;
			service.handler.sendMessage(message);

		}

	}
}
