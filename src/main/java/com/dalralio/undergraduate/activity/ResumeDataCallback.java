/*
 * Handles three replies for MyResumeActivity: id 62 loads the resume list, id 63 reports a
 * deletion and id 72 reports sending a resume. After list changes the adapter is redrawn, and the
 * empty-state image and create text show only while the list is empty. The loading dialog closes
 * only for id 72, on success or error.
 */
package com.dalralio.undergraduate.activity;

import android.view.View;

import com.dalralio.undergraduate.R;
import com.dalralio.undergraduate.city.ApiResponseParser;
import com.dalralio.undergraduate.city.LoadingDialog;
import com.dalralio.undergraduate.city.ToastUtil;
import com.dalralio.undergraduate.model.ApiResult;
import com.dalralio.undergraduate.model.Resume;
import com.dalralio.undergraduate.network.NetworkException;
import com.dalralio.undergraduate.network.ResponseCallback;

import java.util.List;

class ResumeDataCallback implements ResponseCallback {
	final MyResumeActivity activity;
	
	ResumeDataCallback(MyResumeActivity a){
		activity = a;
	}
	
	@Override
	public void onError(Exception e, int id) {
		if (id == 72) {
			LoadingDialog.dismiss();
		}
		if(e instanceof NetworkException) {
			ToastUtil.showToast(activity, activity.getString(R.string.not_network));
		} else {
			ToastUtil.showToast(activity, activity.getString(R.string.link_fall));
		}
	}

	@Override
	public void onSuccess(String response, int id) {
		if (id == 62) {
			List<Resume> rs = ApiResponseParser.parseResumes(response);
			// A null or empty parse leaves the existing resumes in place rather than clearing
			// them.
			if (rs != null && rs.size() > 0) {
				activity.resumes.clear();
				activity.resumes.addAll(rs);
			}

			if (activity.resumes != null && activity.resumes.size() > 0) {
				activity.resumeImage.setVisibility(View.GONE);
				activity.createResumeText.setVisibility(View.GONE);
			} else {
				activity.resumeImage.setVisibility(View.VISIBLE);
				activity.createResumeText.setVisibility(View.VISIBLE);
			}
			
			activity.adapter.notifyDataSetChanged();
		}

		if (id == 63) {
			// The deletion reply is compared as trimmed plain text against "SUCCESS" instead of
			// being parsed.
			if (response.trim().equals("SUCCESS")) {
				ToastUtil.showToast(activity, "删除成功");
				// Removes at activity.position, which must still point at the deleted resume.
				activity.resumes.remove(activity.position);
				activity.adapter.notifyDataSetChanged();
				if (activity.resumes != null && activity.resumes.size() > 0) {
					activity.resumeImage.setVisibility(View.GONE);
					activity.createResumeText.setVisibility(View.GONE);
				} else {
					activity.resumeImage.setVisibility(View.VISIBLE);
					activity.createResumeText.setVisibility(View.VISIBLE);
				}
			} else {
				ToastUtil.showToast(activity, "删除失败");
			}

			
		}
		
		// Dismissed here as well as in onError, so the dialog closes however the send ends.
		if(id == 72){
			LoadingDialog.dismiss();
			
			ApiResult r = ApiResponseParser.parseResult(response);
			if (r.isSuccess()) {
				
				activity.showApplySuccessDialog();
			} else {
				ToastUtil.showToast(activity, "投递失败");
			}
		}

	}
}
