/*
 * Handles replies for the course favourite requests and keeps courseInfo's collected flag and the
 * star icon in step. A successful tag-51 reply marks the course collected, a successful tag-50
 * reply unmarks it, and a tag-76 reply sets the flag from its is_favourite field.
 */
package com.dalralio.undergraduate.activity;

import com.dalralio.undergraduate.R;
import com.dalralio.undergraduate.city.ApiResponseParser;
import com.dalralio.undergraduate.city.LoadingDialog;
import com.dalralio.undergraduate.city.StringUtil;
import com.dalralio.undergraduate.city.ToastUtil;
import com.dalralio.undergraduate.model.ApiResult;
import com.dalralio.undergraduate.network.NetworkException;
import com.dalralio.undergraduate.network.ResponseCallback;

import org.json.JSONException;
import org.json.JSONObject;

class PlayVideoCollectResponseListener implements ResponseCallback {
    final PlayVideoActivity activity;

    PlayVideoCollectResponseListener(PlayVideoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onError(Exception exception, int tag) {
        // Only tags 51 and 50 dismiss the loading dialog and show their own failure toast; every
        // tag, 76 included, then gets the network or link toast.
        if (tag == 51) {
            LoadingDialog.dismiss();
            ToastUtil.showToast(this.activity, "收藏失败");
        } else if (tag == 50) {
            LoadingDialog.dismiss();
            ToastUtil.showToast(this.activity, "取消收藏失败");
        }
        if (exception instanceof NetworkException) {
            ToastUtil.showToast(this.activity, this.activity.getString(R.string.not_network));
        } else {
            ToastUtil.showToast(this.activity, this.activity.getString(R.string.link_fall));
        }
    }

    @Override
    public void onSuccess(String response, int tag) {
        if (tag == 51) {
            LoadingDialog.dismiss();
            // On success the flag and the filled star change together; on failure the server
            // message is shown, or the fallback text when it is empty.
            ApiResult result = ApiResponseParser.parseResult(response);
            if (result.isSuccess()) {
                this.activity.courseInfo.setCollected(true);
                this.activity.collectionIcon.setImageResource(R.drawable.play_collect_star_c);
                ToastUtil.showToast(this.activity, "收藏成功");
            } else {
                String msg = result.getMessage();
                if (StringUtil.isEmpty(msg)) {
                    msg = "收藏失败";
                }
                ToastUtil.showToast(this.activity, msg);
            }
        } else if (tag == 50) {
            LoadingDialog.dismiss();
            // Mirror of the tag-51 branch: success clears the flag and shows the plain star.
            ApiResult result = ApiResponseParser.parseResult(response);
            if (result.isSuccess()) {
                this.activity.courseInfo.setCollected(false);
                this.activity.collectionIcon.setImageResource(R.drawable.play_collect_star);
                ToastUtil.showToast(this.activity, "取消收藏成功");
            } else {
                String msg = result.getMessage();
                if (StringUtil.isEmpty(msg)) {
                    msg = "取消收藏失败";
                }
                ToastUtil.showToast(this.activity, msg);
            }
        } else if (tag == 76) {
            // Tag 76 neither dismisses the loading dialog nor shows a toast. optInt yields 0 for a
            // missing field, so anything but 1, e.g. 0 or an absent is_favourite, marks the course
            // not collected.
            try {
                JSONObject obj = new JSONObject(response);
                if (obj.optInt("is_favourite") == 1) {
                    this.activity.courseInfo.setCollected(true);
                    this.activity.collectionIcon.setImageResource(R.drawable.play_collect_star_c);
                    return;
                }
                this.activity.courseInfo.setCollected(false);
                this.activity.collectionIcon.setImageResource(R.drawable.play_collect_star);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }
}
