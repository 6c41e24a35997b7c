/*
 * Handles the two post-topic replies: the image upload (tag 4), which feeds the topic submit, and
 * the topic submit itself (tag 10). Every error, whatever the tag, shows the same post-failed
 * toast.
 */
package com.dalralio.undergraduate.activity;

import com.dalralio.undergraduate.R;
import com.dalralio.undergraduate.city.ApiResponseParser;
import com.dalralio.undergraduate.city.ToastUtil;
import com.dalralio.undergraduate.network.ResponseCallback;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class PostTopicResponseListener implements ResponseCallback {
    final PostTopicActivity activity;

    PostTopicResponseListener(PostTopicActivity postTopicActivity) {
        this.activity = postTopicActivity;
    }

    @Override
    public void onError(Exception exception, int tag) {
        ToastUtil.showToast(this.activity, this.activity.getString(R.string.topic_posterror_string));
    }

    @Override
    public void onSuccess(String response, int tag) {
        if (4 == tag) {
            ToastUtil.log("PostTopic", "UserImageAdd reponse:" + response);
            // The upload counts as done only if the reply text contains upload; an empty reply
            // also fails that test.
            if (!response.contains("upload") || response.equals("")) {
                ToastUtil.showToast(this.activity, "图片上传失败");
            } else {
                try {
                    // The raw reply is wrapped as the single element of an images array, e.g.
                    // reply R becomes {"images":["R"]}, and that JSON string becomes imagePath for
                    // submitTopic.
                    JSONObject json = new JSONObject();
                    JSONArray jsonArray = new JSONArray();
                    jsonArray.put(response);
                    json.put("images", jsonArray);
                    this.activity.imagePath = json.toString();
                    this.activity.submitTopic();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
        if (10 == tag) {
            ToastUtil.log("PostTopic", "TopicAdd reponse:" + response);
            String id = ApiResponseParser.parseTopicId(response).trim();
            // An empty id or the literal text null means the post failed. On success, result code
            // 100 is set before closing so the caller receives it.
            if (id.equals("") || id.equals("null")) {
                ToastUtil.showToast(this.activity, this.activity.getString(R.string.topic_posterror_string));
                return;
            }
            ToastUtil.showToast(this.activity, this.activity.getString(R.string.topic_postsuccess_string));
            this.activity.setResult(100);
            this.activity.closeActivity();
        }
    }
}
