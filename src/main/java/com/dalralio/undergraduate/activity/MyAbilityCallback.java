/*
 * Fills the ability list of the ability screen from the server reply to request code 58. Any error
 * dismisses the loading dialog and toasts either the no-network or the connection-failed message.
 * A successful parse replaces the contents of the activity's list and notifies its adapter.
 */
package com.dalralio.undergraduate.activity;

import com.dalralio.undergraduate.R;
import com.dalralio.undergraduate.city.LoadingDialog;
import com.dalralio.undergraduate.city.ApiResponseParser;
import com.dalralio.undergraduate.city.ToastUtil;
import com.dalralio.undergraduate.network.NetworkException;
import com.dalralio.undergraduate.network.ResponseCallback;

import java.util.List;

class MyAbilityCallback implements ResponseCallback {

    final MyAbilityActivity myAbilityActivity;

    MyAbilityCallback(MyAbilityActivity myAbilityActivity) {
        this.myAbilityActivity = myAbilityActivity;
    }

    @Override
    public void onError(Exception e, int requestCode) {
        LoadingDialog.dismiss();
        if (e instanceof NetworkException) {
            ToastUtil.showToast(myAbilityActivity, myAbilityActivity.getString(R.string.not_network));
        } else {
            ToastUtil.showToast(myAbilityActivity, myAbilityActivity.getString(R.string.link_fall));
        }
    }

    @Override
    public void onSuccess(String datas, int requestCode) {
        if (requestCode == 58) {
            LoadingDialog.dismiss();
            // A null or empty parse result leaves the abilities already shown untouched instead of
            // clearing them.
            List list = ApiResponseParser.parseAbilityScores(datas);
            if (list != null && list.size() > 0) {
                // The same list object is kept and its contents are replaced, then the adapter is
                // told to redraw.
                myAbilityActivity.abilities.clear();
                myAbilityActivity.abilities.addAll(list);
                myAbilityActivity.adapter.notifyDataSetChanged();
            }
        }
    }

}
