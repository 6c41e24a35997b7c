/*
 * Handles server responses when an education entry is saved. Code 65 is an add: on success, the
 * new entry's eduid is read from the response and passed to returnResult. Code 67 covers both
 * update and delete. A body of SUCCESS calls returnDeleted or returns the existing entry's id,
 * chosen by activity.changed, which the click listener sets before sending. Errors show a network
 * or connection toast.
 */
package com.dalralio.undergraduate.activity;

import com.dalralio.undergraduate.R;
import com.dalralio.undergraduate.city.ApiResponseParser;
import com.dalralio.undergraduate.city.ToastUtil;
import com.dalralio.undergraduate.model.ApiResult;
import com.dalralio.undergraduate.network.NetworkException;
import com.dalralio.undergraduate.network.ResponseCallback;

import org.json.JSONException;
import org.json.JSONObject;

class EducationExperienceCallback implements ResponseCallback {
    final EducationExperienceActivity activity;

    EducationExperienceCallback(EducationExperienceActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onError(Exception e, int code) {
        if (e instanceof NetworkException) {
            ToastUtil.showToast(activity, activity.getString(R.string.not_network));
        } else {
            ToastUtil.showToast(activity, activity.getString(R.string.link_fall));
        }
    }

    @Override
    public void onSuccess(String responseText, int code) {

        if (code == 65) {
            ApiResult apiResult = ApiResponseParser.parseResult(responseText);
            if (apiResult.isSuccess()) {
                ToastUtil.showToast(activity, "添加成功");
                try {
                    JSONObject jsonObject = new JSONObject(responseText);
                    // optString yields an empty string when eduid is absent, so returnResult can
                    // receive "".
                    String id = jsonObject.optString("eduid");

                    // If the JSON parse fails, returnResult is skipped after the success toast has
                    // already been shown.
                    activity.returnResult(id);
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            } else {
                ToastUtil.showToast(activity, "添加失败");
            }
        }

        if (code == 67) {
            // The body is trimmed, so SUCCESS still matches when it arrives with surrounding
            // whitespace or a trailing newline.
            if (responseText.trim().equals("SUCCESS")) {

                // changed is true only when the click listener sent a delete, and false for an
                // update, so one response code serves both.
                if (activity.changed) {
                    activity.returnDeleted();
                } else {
                    activity.returnResult(activity.experienceModel.getId());
                }
                ToastUtil.showToast(activity, "修改成功");

            } else {
                ToastUtil.showToast(activity, "修改失败");
            }
        }
    }
}
