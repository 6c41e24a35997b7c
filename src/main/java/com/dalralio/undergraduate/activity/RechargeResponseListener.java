/*
 * Handles the recharge request reply. For tag 75 it reads postlink and postinfo from the JSON and
 * passes them to launchPayment, or shows a recharge-failed toast when postlink is empty.
 */
package com.dalralio.undergraduate.activity;

import com.dalralio.undergraduate.R;
import com.dalralio.undergraduate.city.LoadingDialog;
import com.dalralio.undergraduate.city.StringUtil;
import com.dalralio.undergraduate.city.ToastUtil;
import com.dalralio.undergraduate.network.NetworkException;
import com.dalralio.undergraduate.network.ResponseCallback;

import org.json.JSONObject;

class RechargeResponseListener implements ResponseCallback {
    final RechargeActivity activity;

    RechargeResponseListener(RechargeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onError(Exception exception, int tag) {
        // onError closes the loading dialog and shows the network or link message for every tag.
        LoadingDialog.dismiss();
        if (exception instanceof NetworkException) {
            ToastUtil.showToast(this.activity, this.activity.getString(R.string.not_network));
        } else {
            ToastUtil.showToast(this.activity, this.activity.getString(R.string.link_fall));
        }
    }

    @Override
    public void onSuccess(String response, int tag) {
        if (75 == tag) {
            LoadingDialog.dismiss();
            // Any exception while parsing or launching is caught with no toast; the loading dialog
            // is already gone by then.
            try {
                JSONObject json = new JSONObject(response);
                // optString gives an empty string for a missing postlink, so an absent link takes
                // the failure branch; optJSONObject gives null for a missing postinfo, which is
                // passed on as is.
                String link = json.optString("postlink");
                if (!StringUtil.isEmpty(link)) {
                    JSONObject jsonObject = json.optJSONObject("postinfo");
                    this.activity.launchPayment(link, jsonObject);
                } else {
                    ToastUtil.showToast(this.activity, "充值失败");
                }
            } catch (Exception e) {
            }
        }
    }
}
