/*
 * Collects a feedback message and posts it to the "feedback" endpoint, reporting the outcome
 * through toasts. feedbackText is set only by validateInput, so validateInput must run before
 * submitFeedback; otherwise an empty message would be sent. The activity is its own
 * ResponseCallback and uses request tag 17; both callbacks close the loading dialog first.
 */
package com.dalralio.undergraduate.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.dalralio.undergraduate.R;
import com.dalralio.undergraduate.model.ApiResult;
import com.dalralio.undergraduate.network.ApiClient;
import com.dalralio.undergraduate.network.NetworkException;
import com.dalralio.undergraduate.network.ResponseCallback;
import com.dalralio.undergraduate.city.ApiResponseParser;
import com.dalralio.undergraduate.city.LoadingDialog;
import com.dalralio.undergraduate.city.StringUtil;
import com.dalralio.undergraduate.city.ToastUtil;
import com.dalralio.undergraduate.widget.TopBarView;

public class FeedbackActivity extends BaseActivity implements
		ResponseCallback {
	TopBarView topBar;
	EditText feedbackEdit;

	private TextView postButton;
	private String feedbackText = "";
	private View.OnClickListener clickListener = new FeedbackClickListener(this);

	private void initViews() {
		topBar = (TopBarView) findViewById(R.id.top_view);
		topBar.setTitle(getString(R.string.feedback));
		topBar.getIv_left().setVisibility(View.VISIBLE);
		topBar.setLeftImgVListener(clickListener);
		feedbackEdit = (EditText) findViewById(R.id.edit);
		postButton = ((TextView) findViewById(R.id.post));
		topBar.getIv_left().setOnClickListener(clickListener);
		postButton.setOnClickListener(clickListener);
	}

	/**
	 * Stores the trimmed text even when validation fails, so whitespace-only input counts as empty
	 * and is rejected.
	 */
	final boolean validateInput() {
		feedbackText = feedbackEdit.getText().toString().trim();
		if (StringUtil.isEmpty(feedbackText)) {
			ToastUtil.showToast(this, "反馈内容不能为空");
			return false;
		}
		return true;
	}

	final void submitFeedback() {
		LoadingDialog.show(this, getResources().getString(R.string.wait));
		com.loopj.android.http.RequestParams params = new com.loopj.android.http.RequestParams();
		params.put("message", feedbackText);
		// Tag 17 is the value onSuccess checks, so these two numbers must stay in step.
		ApiClient.request(ApiClient.getUrl("feedback"),
				17, params, this);
	}

	@Override
	public void onError(Exception exception, int requestTag) {
		LoadingDialog.dismiss();
		// A NetworkException shows the no-network message; any other exception shows the generic
		// link-failure text.
		if (exception instanceof NetworkException) {
			ToastUtil.showToast(this, getString(R.string.not_network));
		} else {
			ToastUtil.showToast(this, getString(R.string.link_fall));
		}
	}

	@Override
	public void onSuccess(String content, int requestTag) {
		LoadingDialog.dismiss();
		// Responses with any other tag are ignored here.
		if (requestTag == 17) {
			ApiResult apiResult = ApiResponseParser.parseResult(content);
			if (apiResult.isSuccess()) {
				ToastUtil.showToast(this, "反馈成功");
				finish();
			} else {
				String msg = apiResult.getMessage();
				// The server's message is shown when present; otherwise a fixed failure text is
				// used.
				if (StringUtil.isEmpty(msg)) {
					ToastUtil.showToast(this, "反馈失败");
				} else {
					ToastUtil.showToast(this, msg);
				}
			}
		}
	}

	@Override
	protected void onCreate(Bundle arg0) {
		super.onCreate(arg0);
		setContentView(R.layout.feedback);
		initViews();
	}

}
