/*
 * Receives the reply to the profile save request, tagged 16. On success it copies the edited
 * values held in the activity's fields into the application-wide UserInfo, flags UserFragment to
 * reload, stores the user back and closes the screen; otherwise it shows the server's message or a
 * generic save-failed toast.
 */
package com.dalralio.undergraduate.activity;

import com.dalralio.undergraduate.MyApplication;
import com.dalralio.undergraduate.R;
import com.dalralio.undergraduate.city.ApiResponseParser;
import com.dalralio.undergraduate.city.LoadingDialog;
import com.dalralio.undergraduate.city.StringUtil;
import com.dalralio.undergraduate.city.ToastUtil;
import com.dalralio.undergraduate.fragment.UserFragment;
import com.dalralio.undergraduate.model.ApiResult;
import com.dalralio.undergraduate.model.UserInfo;
import com.dalralio.undergraduate.network.NetworkException;
import com.dalralio.undergraduate.network.ResponseCallback;

class PersonalDataResponseListener implements ResponseCallback {
    final PersonalDataActivity activity;

    PersonalDataResponseListener(PersonalDataActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onError(Exception exception, int tag) {
        // The loading dialog is dismissed for any tag. A tag-16 failure shows the save-failed
        // toast and then, for every tag, a second toast naming a network or link error.
        LoadingDialog.dismiss();
        if (tag == 16) {
            ToastUtil.showToast(this.activity, "保存失败");
        }
        if (exception instanceof NetworkException) {
            ToastUtil.showToast(this.activity, this.activity.getString(R.string.not_network));
        } else {
            ToastUtil.showToast(this.activity, this.activity.getString(R.string.link_fall));
        }
    }

    @Override
    public void onSuccess(String response, int tag) {
        LoadingDialog.dismiss();
        if (tag == 16) {
            ApiResult result = ApiResponseParser.parseResult(response);
            if (result.isSuccess()) {
                ToastUtil.showToast(this.activity, "保存成功");
                // The shared UserInfo is updated in place from the activity's fields, which must
                // already hold the values that were sent; needReloadUser tells UserFragment to
                // reload the user.
                UserInfo user = MyApplication.getInstance().getUserInfo();
                user.setRealName(this.activity.realName);
                user.setNickname(this.activity.nickname);
                user.setEmail(this.activity.email);
                user.setPhone(this.activity.phone);
                user.setLocation(this.activity.location);
                user.setImAccount(this.activity.imAccount);
                user.setSex(this.activity.sex);
                user.setEducation(this.activity.education);
                user.setWorkExp(this.activity.workExp);
                UserFragment.needReloadUser = true;
                MyApplication.getInstance().setUserInfo(user);
                this.activity.finish();
            } else {
                // An empty server message falls back to the save-failed text.
                String msg = result.getMessage();
                if (StringUtil.isEmpty(msg)) {
                    ToastUtil.showToast(this.activity, "保存失败");
                } else {
                    ToastUtil.showToast(this.activity, msg);
                }
            }
        }
    }
}
