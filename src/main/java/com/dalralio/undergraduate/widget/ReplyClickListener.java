/*
 * Routes clicks on a ReplyLayout's buttons by view id. The emoji and image buttons switch which
 * panel shows inside moreLayout, and hide the soft keyboard when moreLayout opens. The image
 * buttons also pick a fresh timestamped camera path and open the picture dialog. The send button
 * sends only for a logged-in user and otherwise shows a toast. All state is read from and written
 * to the owner's views and fields.
 */
package com.dalralio.undergraduate.widget;

import android.view.View;

import com.dalralio.undergraduate.MyApplication;
import com.dalralio.undergraduate.R;
import com.dalralio.undergraduate.city.ToastUtil;

class ReplyClickListener implements View.OnClickListener {
	final ReplyLayout owner;

	ReplyClickListener(ReplyLayout owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.reply_bq:
			// The first press opens moreLayout on the emoji panel. A second press while only the
			// emoji panel shows closes moreLayout. If the image panel was showing instead, it
			// swaps to the emoji panel.
			if (owner.moreLayout.getVisibility() != View.VISIBLE) {
				owner.moreLayout.setVisibility(View.VISIBLE);
				ToastUtil.hideSoftInput(owner.context, v);
				owner.faceBoxLayout.setVisibility(View.VISIBLE);
				owner.imageLayout.setVisibility(View.GONE);
			} else if (owner.moreLayout.getVisibility() == View.VISIBLE) {
				if (owner.faceBoxLayout.getVisibility() == View.VISIBLE
						&& owner.imageLayout.getVisibility() != View.VISIBLE) {
					owner.moreLayout.setVisibility(View.GONE);
				} else {
					owner.faceBoxLayout.setVisibility(View.VISIBLE);
					owner.imageLayout.setVisibility(View.GONE);
				}
			}
			break;
		case R.id.reply_findimg:
			// This button does nothing unless both parentId and replyToName are empty strings.
			if(!owner.parentId.equals("")||!owner.replyToName.equals("")){return;}
			if (owner.moreLayout.getVisibility() != View.VISIBLE) {
				owner.moreLayout.setVisibility(View.VISIBLE);
				ToastUtil.hideSoftInput(owner.context, v);
				owner.faceBoxLayout.setVisibility(View.GONE);
				owner.imageLayout.setVisibility(View.VISIBLE);
				// The camera path is only chosen when the image panel opens from closed. Switching
				// panels while moreLayout is already open keeps the old path.
				owner.setCameraPath(owner.imageDir + System.currentTimeMillis() + ".jpg");
				owner.showPictureDialog(owner.context, owner.getCameraPath());
			} else if (owner.moreLayout.getVisibility() == View.VISIBLE) {
				if (owner.faceBoxLayout.getVisibility() != View.VISIBLE
						&& owner.imageLayout.getVisibility() == View.VISIBLE) {
					owner.moreLayout.setVisibility(View.GONE);
				} else {
					owner.faceBoxLayout.setVisibility(View.GONE);
					owner.imageLayout.setVisibility(View.VISIBLE);
				}
			}
			break;
		case R.id.reply_img:
			owner.setCameraPath(owner.imageDir + System.currentTimeMillis() + ".jpg");
			owner.showPictureDialog(owner.context, owner.getCameraPath());
			break;
		case R.id.toreply:
			if (MyApplication.getInstance().isLoggedIn()) {
				owner.sendReply();
			} else {
				ToastUtil.showToast(owner.context,"请先登录");
			}
			break;
		}
	}
}
