/*
 * Dispatches taps on the topic detail screen. The top bar's left icon closes it and the right icon
 * toggles the more popup. The remaining ids open the topic report popup, show the reply form, or
 * run share and favourite from the more popup.
 */
package com.dalralio.undergraduate.activity;

import android.view.View;

import com.dalralio.undergraduate.MyApplication;
import com.dalralio.undergraduate.R;
import com.dalralio.undergraduate.city.ToastUtil;

class DiscussionContentClickListener implements View.OnClickListener {
    final DiscussionContentActivity activity;

    DiscussionContentClickListener(DiscussionContentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {

        if (v.getId() == activity.topBar.getIv_left().getId()) {
            activity.closeActivity();
        } else if (v.getId() == activity.topBar.getIv_right().getId()) {
            if (activity.morePopup.isShowing()) {
                activity.morePopup.dismiss();
            } else {
                // The x offset is minus twice the icon width, so with a 48 px icon the popup opens
                // 96 px to the left of the icon's left edge.
                int offset = activity.topBar.getIv_right().getWidth();
                activity.morePopup.showAsDropDown(activity.topBar.getIv_right(),
                        -offset * 2, 0);
            }
        } else {
            switch (v.getId()) {
                // 帖子举报
                case R.id.topic_report:
                    // Type 1 selects the topic report, passed with position -2; the long-click
                    // listener passes type 2 with a reply row index instead.
                    activity.showPopup(1, -2);

                    break;

                case R.id.view_huifu:

                    ToastUtil.log("view_huifu", "111");

                    activity.replyForm.show();

                    break;

                case R.id.more_share:
                    activity.morePopup.dismiss();
                    activity.shareTopic();
                    break;

                case R.id.more_collect:
                    activity.morePopup.dismiss();
                    // The popup is already dismissed, and favouriting goes ahead only for a
                    // logged-in user; otherwise a login prompt is shown.
                    if (MyApplication.getInstance().isLoggedIn()) {
                        activity.favouriteTopic();
                    } else {
                        ToastUtil.showToast(activity, "请先登录");
                    }
                    break;
            }
        }
    }
}
