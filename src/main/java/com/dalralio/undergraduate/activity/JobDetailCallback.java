/*
 * Handles network replies for JobDetailActivity by request code: 57 loads the job, 60 and 61
 * update changeStatus, 69 adds the favourite and 71 removes it. Each handled branch first
 * dismisses LoadingDialog, then parses the reply with ApiResponseParser and updates the activity's
 * fields and views. Replies for any other code are ignored.
 */
package com.dalralio.undergraduate.activity;

import android.view.View;

import com.dalralio.undergraduate.R;
import com.dalralio.undergraduate.city.ApiResponseParser;
import com.dalralio.undergraduate.city.LoadingDialog;
import com.dalralio.undergraduate.city.StringUtil;
import com.dalralio.undergraduate.city.ToastUtil;
import com.dalralio.undergraduate.network.NetworkException;

class JobDetailCallback implements com.dalralio.undergraduate.network.ResponseCallback {
    final JobDetailActivity activity;

    JobDetailCallback(JobDetailActivity jobdetailactivity) {
        activity = jobdetailactivity;
    }

    @Override
    public void onError(Exception exception, int requestCode) {
        // Only requests 69 and 71 dismiss the loading dialog here and show their own toast. Every
        // error, whatever its code, then also gets a general toast, chosen by whether it is a
        // NetworkException.
        if (requestCode == 69) {
            LoadingDialog.dismiss();
            ToastUtil.showToast(activity, "\u6536\u85CF\u5931\u8D25");
        } else if (requestCode == 71) {
            LoadingDialog.dismiss();
            ToastUtil.showToast(activity, "\u53D6\u6D88\u6536\u85CF\u5931\u8D25");
        }
        if (exception instanceof NetworkException)
            ToastUtil.showToast(activity, activity.getString(R.string.not_network));
        else
            ToastUtil.showToast(activity, activity.getString(R.string.link_fall));
    }

    @Override
    public void onSuccess(String response, int requestCode) {
        if (requestCode == 57) {
            LoadingDialog.dismiss();
            // parseJobStatus receives the current jobInfo, and its result replaces it. The content
            // views become visible only for a non-null result; otherwise they stay as they were
            // and only a toast appears.
            activity.jobInfo = ApiResponseParser.parseJobStatus(response, activity.jobInfo);
            if (activity.jobInfo != null) {
                activity.scrollView.setVisibility(View.VISIBLE);
                activity.bottomLayout.setVisibility(View.VISIBLE);
                activity.bindJobData();
            } else {
                ToastUtil.showToast(activity, "\u52A0\u8F7D\u5931\u8D25");
            }
        } else if (requestCode == 60) {
            LoadingDialog.dismiss();
            if (ApiResponseParser.parseResult(response).isSuccess()) {
                // On success changeStatus becomes 3 and the bottom bar, along with its buttons, is
                // hidden.
                activity.changeStatus = 3;
                ToastUtil.showToast(activity, "\u4F60\u5DF2\u63A5\u53D7\u6A44\u6984\u679D\uFF0C\u8BF7\u8010\u5FC3\u7B49\u5F85\u4F01\u4E1A\u901A\u77E5\u7535\u8BDD");
                activity.bottomLayout.setVisibility(View.GONE);
            } else {
                ToastUtil.showToast(activity, "\u63A5\u53D7\u5931\u8D25");
            }
        } else if (requestCode == 61) {
            LoadingDialog.dismiss();
            // On success changeStatus becomes 2; a failure changes nothing and shows no message.
            if (ApiResponseParser.parseResult(response).isSuccess())
                activity.changeStatus = 2;
        } else if (requestCode == 69) {
            LoadingDialog.dismiss();
            if (ApiResponseParser.parseResult(response).isSuccess()) {
                // JobDetailClickListener reads isFavourite to choose between add and remove on the
                // next tap, so the flag, button text and background are changed together.
                activity.jobInfo.setFavourite(true);
                activity.collectionButton.setText("\u53D6\u6D88\u6536\u85CF");
                activity.collectionButton.setBackgroundResource(R.drawable.btn_shape_red_selector);
                ToastUtil.showToast(activity, "\u6536\u85CF\u6210\u529F");
            } else {
                ToastUtil.showToast(activity, "\u6536\u85CF\u5931\u8D25");
            }
        } else if (requestCode == 71) {
            LoadingDialog.dismiss();
            com.dalralio.undergraduate.model.ApiResult result = ApiResponseParser.parseResult(response);
            if (result.isSuccess()) {
                activity.jobInfo.setFavourite(false);
                activity.collectionButton.setText("\u6536\u85CF\u804C\u4F4D");
                activity.collectionButton.setBackgroundResource(R.drawable.btn_shape_blue_selector);
                ToastUtil.showToast(activity, "\u53D6\u6D88\u6536\u85CF\u6210\u529F");
            } else {
                // The server's message is shown when it has one; a fixed fallback text is used
                // when it is empty.
                String message = result.getMessage();
                if (StringUtil.isEmpty(message))
                    message = "\u5220\u9664\u6536\u85CF\u5931\u8D25";
                ToastUtil.showToast(activity, message);
            }
        }
    }
}
