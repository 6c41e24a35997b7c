/*
 * Handles the two server replies of the answer screen: loading a chapter's test questions (request
 * code 56) and submitting the answer sheet (request code 69). On success it stores the parsed
 * questions in the activity and shows the first one, or shows the result dialog after a successful
 * submit. On failure it shows the no-questions tip or dismisses the loading dialog, then toasts
 * either the no-network or the connection-failed message.
 */
package com.dalralio.undergraduate.activity;

import com.dalralio.undergraduate.R;
import com.dalralio.undergraduate.city.ApiResponseParser;
import com.dalralio.undergraduate.city.LoadingDialog;
import com.dalralio.undergraduate.city.ToastUtil;
import com.dalralio.undergraduate.model.ApiResult;
import com.dalralio.undergraduate.network.NetworkException;
import com.dalralio.undergraduate.network.ResponseCallback;

class AnswerCallback implements ResponseCallback {

    final AnswerActivity activity;

    AnswerCallback(AnswerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onError(Exception e, int requestCode) {
        // A failed question load shows the same tip as an empty question list.
        if (requestCode == 56) {
            activity.loadTipView.showTip("本章节暂无测试题");
        } else if (requestCode == 69) {
            LoadingDialog.dismiss();
        }

        if (e instanceof NetworkException) {
            ToastUtil.showToast(activity, activity.getString(R.string.not_network));
        } else {
            ToastUtil.showToast(activity, activity.getString(R.string.link_fall));
        }
    }

    @Override
    public void onSuccess(String datas, int requestCode) {
        if (requestCode == 56) {
            activity.questions = ApiResponseParser.parseQuestions(datas);
            // A null or empty parse result shows the tip instead, so showQuestion(0) is only
            // reached when index 0 exists.
            if (activity.questions != null && activity.questions.size() > 0) {
                activity.loadTipView.hideTip();
                activity.showQuestion(0);
            } else {
                activity.loadTipView.showTip("本章节暂无测试题");
            }
        } else if (requestCode == 69) {
            // The dialog is dismissed before parsing, so it closes whether the submit succeeded or
            // not.
            LoadingDialog.dismiss();
            ApiResult apiResult = ApiResponseParser.parseResult(datas);
            if (apiResult.isSuccess()) {
                activity.showResultDialog(true);
            } else {
                ToastUtil.showToast(activity, "提交答卷失败");
            }
        }
    }

}
