/*
 * Handles the profile-save reply on PerfectDataActivity. Every reply first closes the loading
 * dialog; for request id 16, success copies the activity's nickname, education and workExp into
 * the app-wide UserInfo, flags UserFragment to reload and closes the screen, while failure shows
 * the server message or a default.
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

class PerfectDataCallback implements ResponseCallback {
	final PerfectDataActivity activity;
	
	PerfectDataCallback(PerfectDataActivity a){
		activity = a;
	}
	
	@Override
	public void onError(Exception e, int id) {
		// Dismissed before any id check, so the dialog closes whatever the request id.
		LoadingDialog.dismiss();

		// For id 16 the user sees a save-failed toast followed by the network or link message.
		if (id == 16) {
			ToastUtil.showToast(activity, "保存失败");
		}

		if (e instanceof NetworkException) {
			ToastUtil.showToast(activity, activity.getString(R.string.not_network));
		} else {
			ToastUtil.showToast(activity, activity.getString(R.string.link_fall));
		}
	}

	@Override
	public void onSuccess(String response, int id) {
		LoadingDialog.dismiss();

		if (id == 16) {
			ApiResult r = ApiResponseParser.parseResult(response);

			if (r.isSuccess()) {
				ToastUtil.showToast(activity, "保存成功");

				UserInfo userinfo = MyApplication.getInstance()
						.getUserInfo();
				// Copies the activity's own fields, not values parsed from the reply, into the
				// cached UserInfo.
				userinfo.setNickname(activity.nickname);
				userinfo.setEducation(activity.education);
				userinfo.setWorkExp(activity.workExp);

				UserFragment.needReloadUser = true;
				// 本地维护UserInfo
				MyApplication.getInstance().setUserInfo(userinfo);
				activity.finishWithAnimation();
				
			} else {
				String message = r.getMessage();
				if(StringUtil.isEmpty(message)){
					ToastUtil.showToast(activity, "保存失败");
				}else{
					ToastUtil.showToast(activity, message);
				}
			}
		}
	}
}
