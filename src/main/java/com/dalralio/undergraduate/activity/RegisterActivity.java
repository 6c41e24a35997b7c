/*
 * First step of phone sign-up: checks the typed number and asks the server to send a verification
 * code to it. The activity is its own ResponseCallback and handles only action 12, dismissing the
 * loading dialog on either outcome. On success it opens the verification screen and finishes, so
 * pressing back does not return here.
 */
package com.dalralio.undergraduate.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.loopj.android.http.RequestParams;
import com.dalralio.undergraduate.ActivityNavigator;
import com.dalralio.undergraduate.R;
import com.dalralio.undergraduate.city.LoadingDialog;
import com.dalralio.undergraduate.city.StringUtil;
import com.dalralio.undergraduate.city.ToastUtil;
import com.dalralio.undergraduate.city.ApiResponseParser;
import com.dalralio.undergraduate.network.ApiClient;
import com.dalralio.undergraduate.network.ResponseCallback;
import com.dalralio.undergraduate.widget.TopBarView;

public class RegisterActivity extends Activity implements ResponseCallback {
	TopBarView topBar;
	EditText phoneInput;
	/**
	 * Passed to the verification screen on success. sendVerificationCode takes the number as a
	 * parameter and does not store it here, so the caller must set this field as well.
	 */
	String phone;
	private TextView nextButton, tipsView;
	private View.OnClickListener clickListener = new RegisterClickListener(this);

	private void initViews() {
		topBar = (TopBarView) findViewById(R.id.top_bar);
		phoneInput = (EditText) findViewById(R.id.ed_phone);
		nextButton = (TextView) findViewById(R.id.next);
		tipsView = (TextView) findViewById(R.id.seek_tipstv);
		tipsView.setText(R.string.register_tv);
		topBar.setTitle(getString(R.string.register));
		topBar.getIv_left().setVisibility(View.VISIBLE);
		topBar.getIv_left().setOnClickListener(clickListener);
		nextButton.setOnClickListener(clickListener);
	}

	final void sendVerificationCode(String tel) {
		// Emptiness is checked before format, so a blank field gets the empty-phone message rather
		// than the format message.
		if (StringUtil.isEmpty(tel)) {
			ToastUtil.showToast(this, getString(R.string.empty_phone));
		} else if (!ToastUtil.isPhoneNumber(tel)) {
			Toast.makeText(RegisterActivity.this, "请输入正确的手机号", Toast.LENGTH_SHORT).show();
		} else {
			LoadingDialog.show(this, getResources().getString(R.string.wait));
			RequestParams params = new RequestParams();
			params.put("contact", tel);
			params.put("type", 0);
			ApiClient
					.request(ApiClient.getUrl("sendcode"), 12, params, this);
		}
	}

	private void handleSendCodeResult(String result) {
		ToastUtil.log("", "验证码是---" + result);
		// The raw body is logged first, and only the parsed success flag decides the outcome.
		if (ApiResponseParser.parseResult(result).isSuccess()) {
			// The number passed on is the phone field, not the tel argument.
			ActivityNavigator.openVerification(this, phone,
					1, SeekPasswordActivity.FORM_SEEK_PASSWORD);
			finish();
		} else
			ToastUtil.showToast(this, getString(R.string.sendcode_error));
	}

	@Override
	public void onError(Exception e, int action) {
		switch (action) {
		// A failure for action 12 dismisses the dialog and shows the connection message. Other
		// actions are ignored.
		case 12:
			LoadingDialog.dismiss();
			ToastUtil.showToast(this, getString(R.string.link_fall));
			break;

		default:
			break;
		}
	}

	@Override
	public void onSuccess(String result, int action) {
		switch (action) {
		case 12:
			LoadingDialog.dismiss();
			handleSendCodeResult(result);
			break;
		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.register);
		initViews();
	}
}
