/*
 * Final step of phone sign-up: the user picks a password, which is checked, sent to the server and
 * then used to sign in. Registration replies come back to this activity as action 14. On success
 * it calls the inherited login with the phone from the launching intent, and the base class
 * answers through onLoginSuccess or showLoginError. After a successful login the credentials are
 * saved, ActivityNavigator.openPerfectData is called and this screen finishes.
 */
package com.dalralio.undergraduate.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.loopj.android.http.RequestParams;
import com.dalralio.undergraduate.ActivityNavigator;
import com.dalralio.undergraduate.R;
import com.dalralio.undergraduate.city.LoadingDialog;
import com.dalralio.undergraduate.city.StringUtil;
import com.dalralio.undergraduate.city.ToastUtil;
import com.dalralio.undergraduate.city.ApiResponseParser;
import com.dalralio.undergraduate.model.ApiResult;
import com.dalralio.undergraduate.network.ApiClient;
import com.dalralio.undergraduate.network.ResponseCallback;
import com.dalralio.undergraduate.widget.TopBarView;

/**
 * 手机号注册
 */
public class RegisteredAccountActivity extends BaseLoginActivity implements
		ResponseCallback {
	TopBarView topBar;
	EditText passwordInput, confirmInput;
	TextView submitButton;

	private View.OnClickListener clickListener = new RegisteredAccountClickListener(
			this);

	/**
	 * Check whether to submit registration information
	 */
	final void register(String phone, String password, String confirmPassword, String mobile) {
		// Checks run in order: empty, shorter than six characters, then a mismatch with the
		// confirmation. For example, "abc12" fails on length even when both fields match.
		if (StringUtil.isEmpty(password)) {
			ToastUtil.showToast(this, this.getString(R.string.empty_pwd));
		} else if (password.length() < 6) {
			ToastUtil.showToast(this, this.getString(R.string.pwd_length_little));
		} else if (!password.equals(confirmPassword)) {
			ToastUtil.showToast(this, this.getString(R.string.et_paw_nomatch));
		} else {
			// Kept in a field because login and saveCredentials run later, from the server reply,
			// after this method has returned.
			this.password = password;
			LoadingDialog.show(this);
			RequestParams params = new RequestParams();
			params.put("password", password);
			// The server receives the mobile argument, not the phone argument.
			params.put("type", 2);
			params.put("mobile", mobile);
			ApiClient.request(ApiClient.getUrl("userregister"),
					14, params, this);
		}
	}

	private void handleRegisterResult(String result) {
		ApiResult apiResult = ApiResponseParser.parseResult(result);
		ToastUtil.log("", "注册----" + result);
		if (apiResult.isSuccess()) {
			LoadingDialog.dismiss();
			// The base class is told not to show its own loading before login runs, since this
			// screen's dialog was just dismissed.
			this.setShowLoading(false);
			// login uses the phone read from the intent and the password stored by register.
			login(phone, password);
		} else {
			LoadingDialog.dismiss();
			ToastUtil.showToast(this, apiResult.getMessage());
		}
	}

	private void initViews() {
		topBar = (TopBarView) findViewById(R.id.top_bar);
		topBar.setTitle(this.getString(R.string.registeredaccount));
		topBar.getIv_left().setVisibility(View.VISIBLE);
		topBar.getIv_left().setOnClickListener(clickListener);
		passwordInput = (EditText) findViewById(R.id.ed_pwd);
		confirmInput = (EditText) findViewById(R.id.ed_pwd_agin);
		submitButton = (TextView) findViewById(R.id.post);
		submitButton.setOnClickListener(clickListener);
	}

	String phone;
	private String password;

	private void readPhone() {
		// This intent value is the account name later used both for login and for saving
		// credentials.
		phone = getIntent().getStringExtra("phone");
		if (StringUtil.isEmpty(phone)) {
		}
	}

	@Override
	public void onError(Exception e, int action) {
		switch (action) {
		case 14:
			LoadingDialog.dismiss();
			ToastUtil.showToast(this, getString(R.string.link_fall));
			break;
		default:
			break;
		}
	}

	@Override
	public void showLoginError(String msg) {
		super.showLoginError(msg);
		// Dismisses the dialog after the base class has handled the error, so a failed sign-in
		// does not leave it showing.
		LoadingDialog.dismiss();
	}

	@Override
	public void onSuccess(String result, int action) {
		switch (action) {
		case 14:
			handleRegisterResult(result);
			break;
		default:
			break;
		}
	}

	@Override
	public void onLoginSuccess() {
		super.onLoginSuccess();
		LoadingDialog.dismiss();
		// Saves the same phone and password that were just used to sign in.
		saveCredentials(true, phone, password);
		ActivityNavigator.openPerfectData(this);
		finish();
	}

	@Override
	protected void onCreate(Bundle arg0) {
		super.onCreate(arg0);
		setContentView(R.layout.registered_account);
		initViews();
		// phone is first needed when the server replies, so reading it after initViews is early
		// enough.
		readPhone();
	}
}
