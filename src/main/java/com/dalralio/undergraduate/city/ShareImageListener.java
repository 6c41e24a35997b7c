package com.dalralio.undergraduate.city;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Message;
import android.util.Log;
import android.view.View;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

/**
 * Continues an image share from a download, with the bundled asset resourceFile as the
 * fallback.
 */
class ShareImageListener implements ImageLoadingListener {
	private final Context context;
	private final String folder;
	private final String resourceFile;
	private final String fileName;
	final ShareManager manager;

	ShareImageListener(ShareManager manager, Context context, String folder, String resourceFile, String fileName) {
		super();
		this.manager = manager;
		this.context = context;
		this.folder = folder;
		this.resourceFile = resourceFile;
		this.fileName = fileName;
	}

	@Override
	public void onLoadingStarted(String imageUri, View view) {
	}

	/**
	 * On failure the bundled asset is copied instead, so the share still proceeds with a local
	 * file, or without an image when that copy fails too.
	 */
	@Override
	public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
		manager.copyAssetAsync(context, folder, resourceFile);
	}

	@Override
	public void onLoadingComplete(String url, View view, Bitmap bmp) {
		Log.d("", "sharesdk---555");
		// Only a successful save posts folder/fileName. Otherwise the asset fallback posts its own
		// path.
		if (BitmapUtils.saveBitmapToFile(bmp, folder, fileName) != null) {
			Message message = new Message();
			message.what = 4;
			message.obj = folder + "/" + fileName;
			manager.handler.sendMessage(message);
		} else {
			manager.copyAssetAsync(context, folder, resourceFile);
		}
	}

	@Override
	public void onLoadingCancelled(String imageUri, View view) {
	}
}
