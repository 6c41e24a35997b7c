/*
 * Carries out the reports chosen in the report popup. Message 0x01 reports the topic itself and
 * 0x02 a reply floor. msg.obj holds the reason text, and for floors msg.arg2 is the index into
 * activity.messages. Both need a logged-in user; otherwise a login prompt is shown and nothing is
 * sent.
 */
package com.dalralio.undergraduate.activity;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.dalralio.undergraduate.MyApplication;
import com.dalralio.undergraduate.city.ToastUtil;

class DiscussionContentReportHandler extends Handler {
    final DiscussionContentActivity activity;

    DiscussionContentReportHandler(DiscussionContentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 0x01:// 帖子举报
                if (MyApplication.getInstance().isLoggedIn()) {
                    Log.e("", "主题举报");
                    // The topic, author and group ids come from the discussion model of the open
                    // topic, and the trailing 1 is the report type.
                    String topicId = activity.discussionModel.getTopicId();
                    String authorId = activity.discussionModel.getAuthorId();
                    String reason = (String) msg.obj;
                    String groupId = activity.discussionModel.getGroupId();
                    activity.reportTopic(topicId, groupId, reason, authorId, 1);
                } else {
                    ToastUtil.showToast(activity, "请先登录");
                }
                break;

            case 0x02:// 楼层举报
                if (MyApplication.getInstance().isLoggedIn()) {
                    Log.e("", "楼层举报");
                    String topicId = activity.discussionModel.getTopicId();
                    String authorId = activity.discussionModel.getAuthorId();
                    String reason = (String) msg.obj;
                    // arg2 is the reply index supplied when the popup was opened. That reply's
                    // user id and id identify the reported floor, which is sent with type 2
                    // alongside the topic's own ids.
                    String answerAuthorId = activity.messages.get(msg.arg2).getUserId();
                    String answerId = activity.messages.get(msg.arg2).getId();
                    activity.reportComment(topicId, activity.discussionModel.getGroupId(), reason,
                            answerAuthorId, 2, answerId);
                } else {
                    ToastUtil.showToast(activity, "请先登录");
                }
                break;
        }
    }
}
