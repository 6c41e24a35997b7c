/*
 * Handles server replies for WorkExperienceActivity. Code 64 is answered as an add: it reads the
 * new "workid" from the same JSON and returns it. Code 66 is judged by a plain "SUCCESS" body and
 * returns either a delete or an update result. Errors only show a toast and leave the screen open.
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

class WorkExperienceLoadCallback implements ResponseCallback {

	final WorkExperienceActivity activity;

	WorkExperienceLoadCallback(WorkExperienceActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onError(Exception e, int requestCode) {
		if (e instanceof NetworkException) {
			ToastUtil.showToast(activity, activity.getString(R.string.not_network));
		} else {
			ToastUtil.showToast(activity, activity.getString(R.string.link_fall));
		}
	}

	@Override
	public void onSuccess(String response, int requestCode) {
		if (requestCode == 64) {
			ApiResult result = ApiResponseParser.parseResult(response);
			if (result.isSuccess()) {
				ToastUtil.showToast(activity, "添加成功");
				// The reply is parsed a second time, as a raw JSONObject, to read "workid". If
				// that parse fails, the exception is only printed and the screen stays open after
				// the success toast.
				try {
					JSONObject object = new JSONObject(response);
					String workId = object.optString("workid");
					activity.returnResult(workId);
				} catch (JSONException e) {
					e.printStackTrace();
				}
			} else {
				ToastUtil.showToast(activity, "添加失败");
			}
		}
		if (requestCode == 66) {
			// Surrounding whitespace is ignored, but the body must match "SUCCESS" exactly, case
			// included.
			if (response.trim().equals("SUCCESS")) {
				// changed is set only by the delete button, so it decides whether this reply ends
				// a delete or an update.
				if (activity.changed) {
					activity.returnDeleteResult();
				} else {
					activity.returnResult(activity.workModel.getId());
				}
				ToastUtil.showToast(activity, "修改成功");
			} else {
				ToastUtil.showToast(activity, "修改失败");
			}
		}
	}
}
