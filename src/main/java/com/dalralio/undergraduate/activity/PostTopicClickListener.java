/*
 * Handles clicks on the post-topic screen: the back arrow, the top-bar submit button and the
 * circle selector.
 */
package com.dalralio.undergraduate.activity;

import android.view.View;

import com.dalralio.undergraduate.ActivityNavigator;
import com.dalralio.undergraduate.R;
import com.dalralio.undergraduate.city.ToastUtil;

class PostTopicClickListener implements View.OnClickListener {
    final PostTopicActivity activity;

    PostTopicClickListener(PostTopicActivity postTopicActivity) {
        this.activity = postTopicActivity;
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == this.activity.topBar.getIv_left().getId()) {
            ToastUtil.hideSoftInput(this.activity, this.activity.topBar.getIv_left());
            this.activity.closeActivity();
        } else if (view.getId() == this.activity.topBar.getIv_right().getId()) {
            // Submit acts only when isInputValid passes. With a non-empty table id the image is
            // uploaded first and PostTopicResponseListener submits the topic after the upload
            // reply; otherwise imagePath is cleared and the topic goes out at once.
            if (this.activity.isInputValid()) {
                if (!this.activity.inputLayout.getTableId().equals("")) {
                    this.activity.uploadImage();
                } else {
                    this.activity.imagePath = "";
                    this.activity.submitTopic();
                }
            }
        } else {
            switch (view.getId()) {
                case R.id.select_table:
                    // The circle picker opens with request code 29, so its result returns to the
                    // activity under 29.
                    ActivityNavigator.openSelectCircle(this.activity, 29);
                    return;
                default:
                    return;
            }
        }
    }
}
