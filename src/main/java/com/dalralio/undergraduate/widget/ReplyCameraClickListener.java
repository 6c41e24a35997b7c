/*
 * Handles the camera choice in ReplyLayout's image dialog. It passes a file URI for the preset
 * path to ReplyLayout.captureImage, then closes the dialog.
 */
package com.dalralio.undergraduate.widget;

import android.app.Dialog;
import android.content.Context;
import android.net.Uri;
import android.view.View;

class ReplyCameraClickListener implements View.OnClickListener {
	final ReplyLayout owner;
	/**
	 * Fixed when the dialog is built; ReplyClickListener creates a new path before each dialog.
	 */
	private final String path;
	private final Dialog dialog;
	private final Context context;

	ReplyCameraClickListener(ReplyLayout owner, String path, Context context,
			Dialog dialog) {
		this.owner = owner;
		this.path = path;
		this.context = context;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		ReplyLayout.captureImage(context, Uri.parse("file://" + path));
		dialog.dismiss();
	}
}
