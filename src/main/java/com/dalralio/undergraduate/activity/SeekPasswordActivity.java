/*
 * First step of password recovery or change: the user enters a phone number and the server is
 * asked to send a verification code. The form extra picks the title and is passed on to the
 * verification screen. The activity is its own ResponseCallback; for request code 12, both success
 * and error dismiss the loading dialog, and a successful result opens the verification screen and
 * closes this one.
 */
package com.dalralio.undergraduate.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.loopj.android.http.RequestParams;
import com.dalralio.undergraduate.ActivityNavigator;
import com.dalralio.undergraduate.R;
import com.dalralio.undergraduate.city.ApiResponseParser;
import com.dalralio.undergraduate.city.LoadingDialog;
import com.dalralio.undergraduate.city.StringUtil;
import com.dalralio.undergraduate.city.ToastUtil;
import com.dalralio.undergraduate.network.ApiClient;
import com.dalralio.undergraduate.network.ResponseCallback;
import com.dalralio.undergraduate.widget.TopBarView;

public class SeekPasswordActivity extends Activity implements ResponseCallback {
	TopBarView topBar;
	EditText phoneEdit;
	private TextView nextButton;

	String phone;
	
	public static int FORM_SEEK_PASSWORD = 1;
	public static int FORM_CHANGE_PASSWORD = 2;
	
	/* 表示来源界面，FORM_SEEK_PASSWORD表示找回密码，FORM_CHANGE_PASSWORD表示修改密码 */
	private int form = FORM_SEEK_PASSWORD;

	private View.OnClickListener clickListener = new SeekPasswordClickListener(this);
	
	private void initViews() {
		topBar = (TopBarView) findViewById(R.id.top_bar);
		phoneEdit = (EditText) findViewById(R.id.ed_phone);
		nextButton = (TextView) findViewById(R.id.next);
		if (form == FORM_CHANGE_PASSWORD) {
			topBar.setTitle(getString(R.string.changepwd));
		} else {
			topBar.setTitle(getString(R.string.seekpassword));
		}
		topBar.getIv_left().setVisibility(View.VISIBLE);
		topBar.getIv_left().setOnClickListener(clickListener);
		nextButton.setOnClickListener(clickListener);
	}
	
	/**
	 * An empty phone shows only a toast and sends nothing. Otherwise a loading dialog is shown,
	 * and onSuccess or onError dismisses it under request code 12. checkVerifyCode passes the
	 * phone field, not this argument, to the next screen, so that field needs to hold the number
	 * too.
	 */
	final void sendVerifyCode(String phone) {
		if(StringUtil.isEmpty(phone)) {
			ToastUtil.showToast(this, getString(R.string.empty_phone));
		} else {
			LoadingDialog.show(this, getResources().getString(R.string.wait));
			RequestParams params = new RequestParams();
			params.put("contact", phone);
			params.put("type", 0);
			ApiClient.request(ApiClient.getUrl("sendcode"), 12, params, this);
		}
	}
	
	private void checkVerifyCode(String data) {
		if (ApiResponseParser.parseResult(data).isSuccess()) {
			// The phone, 2 and form are passed to openVerification; finish then removes this
			// screen from the back stack.
			ActivityNavigator.openVerification(this, phone, 2, form);
			finish();
		} else {
			ToastUtil.showToast(this, getString(R.string.sendcode_error));
		}
	}
	
	@Override
	public void onError(Exception error, int requestCode) {
		// Only request code 12 is issued here; any other code is ignored.
		switch (requestCode) {
		case 12:
			LoadingDialog.dismiss();
			ToastUtil.showToast(this, getString(R.string.link_fall));
			break;
		}
	}
	
	@Override
	public void onSuccess(String data, int requestCode) {
		switch (requestCode) {
		case 12:
			LoadingDialog.dismiss();
			checkVerifyCode(data);
			break;
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.register);
		// Read before initViews because initViews picks the title from form; it falls back to
		// FORM_SEEK_PASSWORD when the extra is absent.
		form = getIntent().getIntExtra("form", FORM_SEEK_PASSWORD);
		initViews();
	}
	
	
}
