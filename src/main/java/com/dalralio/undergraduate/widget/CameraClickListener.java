/*
 * Handles the camera button of a picture-chooser dialog. It gives the owning TopicInputLayout a
 * new JPEG path under its image folder, named with a millisecond timestamp, then starts the camera
 * writing to that file and closes the dialog.
 */
package com.dalralio.undergraduate.widget;

import android.app.Dialog;
import android.content.Context;
import android.net.Uri;
import android.view.View;

class CameraClickListener implements View.OnClickListener {
		final TopicInputLayout owner;
		private final Dialog dialog;
		private final Context context;

		CameraClickListener(TopicInputLayout owner, Context context, Dialog dialog) {
			this.owner = owner;
			this.context = context;
			this.dialog = dialog;
		}

		@Override
		public void onClick(View v) {
			// The path is stored on the owner first, because the camera URI on the next line is
			// read back from it.
			owner.setImagePath(owner.imageDir + System.currentTimeMillis()
					+ ".jpg");
			TopicInputLayout.openCamera(context,Uri.parse("file://" + owner.getImagePath()));
			dialog.dismiss();
		}
	}
