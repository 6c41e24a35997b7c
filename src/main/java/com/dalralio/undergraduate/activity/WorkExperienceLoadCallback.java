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
	public void onError(Exception e, int type) {
		if (e instanceof NetworkException) {
			ToastUtil.showToast(activity, activity.getString(R.string.not_network));
		} else {
			ToastUtil.showToast(activity, activity.getString(R.string.link_fall));
		}
	}

	@Override
	public void onSuccess(String rs, int type) {
		if (type == 64) {
			ApiResult result = ApiResponseParser.parseResult(rs);
			if (result.isSuccess()) {
				ToastUtil.showToast(activity, "添加成功");
				try {
					JSONObject object = new JSONObject(rs);
					String workId = object.optString("workid");
					activity.returnResult(workId);
				} catch (JSONException e) {
					e.printStackTrace();
				}
			} else {
				ToastUtil.showToast(activity, "添加失败");
			}
		}
		if (type == 66) {
			if (rs.trim().equals("SUCCESS")) {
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
