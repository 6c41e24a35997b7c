/*
 * Sets a new password for the phone passed in the launching intent. The user types the password
 * twice, isInputValid checks it, and submitReset sends it to the server. Replies come back to this
 * activity as action 15, and the screen closes when the reply body contains SUCCESS. The activity
 * finishes immediately if no phone was passed.
 */
package com.dalralio.undergraduate.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.loopj.android.http.RequestParams;
import com.dalralio.undergraduate.R;
import com.dalralio.undergraduate.city.LoadingDialog;
import com.dalralio.undergraduate.city.StringUtil;
import com.dalralio.undergraduate.city.ToastUtil;
import com.dalralio.undergraduate.network.ApiClient;
import com.dalralio.undergraduate.network.ResponseCallback;
import com.dalralio.undergraduate.widget.TopBarView;

/**
 * 重置密码
 * 
 * 
 */
public class ResetPwdActivity extends KeyboardHidingActivity implements
		ResponseCallback {
	TopBarView topBar;
	private TextView tipsView, nextButton;
	private EditText passwordInput, confirmInput;
	/**
	 * phone and code come from the intent. newPassword is filled by isInputValid and read by
	 * submitReset, so validation must run first.
	 */
	private String phone, code, newPassword;
	private View.OnClickListener clickListener = new ResetPwdClickListener(this);

	private void initViews() {
		topBar = (TopBarView) findViewById(R.id.top_bar);
		tipsView = (TextView) findViewById(R.id.verification_tips);
		passwordInput = (EditText) findViewById(R.id.ed_pwd);
		confirmInput = (EditText) findViewById(R.id.ed_pwd_agin);
		nextButton = (TextView) findViewById(R.id.next);
		topBar.setTitle(this.getString(R.string.reset_pwd));
		topBar.getIv_left().setVisibility(View.VISIBLE);
		topBar.getIv_left().setOnClickListener(clickListener);
		nextButton.setOnClickListener(clickListener);
	}

	/**
	 * 读取intent数据
	 */
	private void readIntentExtras() {
		phone = getIntent().getStringExtra("phone");
		code = getIntent().getStringExtra("code");
		// This runs after initViews, so the layout is already set when finish is called, and the
		// screen closes without waiting for input.
		if (StringUtil.isEmpty(phone)) {this.finish();}
	}

	/**
	 * Check whether to submit information
	 */
	final boolean isInputValid() {
		boolean result = false;
		// Both entries are trimmed, so surrounding spaces neither count toward the six-character
		// minimum nor cause a mismatch.
		newPassword = passwordInput.getText().toString().trim();
		String confirmPwd = confirmInput.getText().toString().trim();
		if (StringUtil.isEmpty(newPassword)) {
			ToastUtil.showToast(ResetPwdActivity.this,
					getString(R.string.et_input_paw));
		} else if (newPassword.length() < 6) {
			ToastUtil.showToast(ResetPwdActivity.this, "新密码请确保6个字符");
		} else if (!newPassword.equals(confirmPwd)) {
			ToastUtil.showToast(ResetPwdActivity.this,
					getString(R.string.et_paw_nomatch));
		} else
			result = true;
		return result;
	}

	/**
	 * 确定修改密码
	 */
	final void submitReset() {
		LoadingDialog.show(this, getResources().getString(R.string.wait));
		RequestParams params = new RequestParams();
		// Only the phone and the new password are sent; the code from the intent is not part of
		// the request.
		params.put("mobile", phone);
		params.put("password", newPassword);
		ApiClient.request(ApiClient.getUrl("resetPaw"),
				15, params, this);
	}

	@Override
	public void onError(Exception e, int action) {
		// Unlike onSuccess, this dismisses the dialog for every action, not just 15.
		LoadingDialog.dismiss();
		switch (action) {
		case 15:
			ToastUtil.showToast(this, getString(R.string.link_fall));
			break;
		default:
			break;
		}
	}

	@Override
	public void onSuccess(String result, int action) {
		switch (action) {
		case 15:
			LoadingDialog.dismiss();
			ToastUtil.log("", "重设密码---" + result);
			// Success is judged by a substring search on the raw body rather than by parsing it,
			// so any reply containing SUCCESS counts.
			if (result.contains("SUCCESS")) {
				ToastUtil.showToast(this, getString(R.string.resetpaw_success));
				this.finish();
			} else {
				ToastUtil.showToast(this, getString(R.string.resetpaw_fail));
			}
			break;
		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle arg0) {
		super.onCreate(arg0);
		setContentView(R.layout.reset_pwd);
		initViews();
		readIntentExtras();
	}
}
