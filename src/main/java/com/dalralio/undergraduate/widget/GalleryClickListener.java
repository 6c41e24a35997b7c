/*
 * Handles the gallery button of a picture dialog for a ReplyLayout. It asks ReplyLayout to open
 * the image picker with the given context, then dismisses the dialog.
 */
package com.dalralio.undergraduate.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.View;

class GalleryClickListener implements View.OnClickListener {
	final ReplyLayout owner;
	private final Dialog dialog;
	private final Context context;

	GalleryClickListener(ReplyLayout owner,Context context, Dialog dialog) {
		this.owner = owner;
		this.context = context;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		ReplyLayout.pickImageFromGallery(context);

		dialog.dismiss();
	}
}
