/*
 * Runs on the looper that ShareManager's handler was bound to, and turns share events into UI.
 * Code 1 shows a short success toast, and 2 shows a long toast picked from the error. Code 4 hides
 * the loading dialog and hands the image path to shareOnPlatform, and 3 does nothing.
 */
package com.dalralio.undergraduate.city;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import cn.sharesdk.wechat.utils.WechatClientNotExistException;
import cn.sharesdk.wechat.utils.WechatTimelineNotSupportedException;

import com.dalralio.undergraduate.R;

class ShareHandler extends Handler {
	final ShareManager manager;

	ShareHandler(ShareManager shareManager) {
		super();
		manager = shareManager;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 1:
			Toast.makeText(manager.context, "分享成功", Toast.LENGTH_SHORT).show();
			break;
		case 2:
			String info = "";

			// Both client exceptions show the same string resource.
			if (msg.obj instanceof WechatClientNotExistException) {
				info = manager.context.getResources().getString(R.string.wechat_client_inavailable);
			} else if (msg.obj instanceof WechatTimelineNotSupportedException) {
				info = manager.context.getResources().getString(R.string.wechat_client_inavailable);
			} else if (msg.obj instanceof Throwable && msg.obj.toString() != null && msg.obj.toString().contains("prevent duplicate publication")) {
				info = "请稍后发送";
			} else if (msg.obj.toString().contains("error")) {
				info = "分享失败";
			} else {
				info = "分享失败";
			}
			Toast.makeText(manager.context, info, Toast.LENGTH_LONG).show();
			break;
		case 4:
			LoadingDialog.dismiss();
			// The path is a String from AssetCopyTask, ShareImageListener or startShare; an empty
			// path means the share goes on without an image.
			String imagePath = (String) msg.obj;
			manager.shareOnPlatform(imagePath);
			break;
		case 3:
		}
	}
}
