/*
 * Shows the phone-and-password login form and reports a successful login back to the screen that
 * opened it. onCreate lays out the views, sends every click to one LoginClickListener and refills
 * the fields only when the "rember" preference holds exactly "true". validateInput trims both
 * fields into phone and password and toasts only the first problem it finds. onLoginSuccess saves
 * those same values according to remember and finishes with result code 100. onStart closes the
 * screen with the same code when the user is already logged in.
 */
package com.dalralio.undergraduate.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.dalralio.undergraduate.MyApplication;
import com.dalralio.undergraduate.R;
import com.dalralio.undergraduate.city.SharedPrefs;
import com.dalralio.undergraduate.city.StringUtil;
import com.dalralio.undergraduate.city.ToastUtil;
import com.dalralio.undergraduate.widget.TopBarView;

public class LoginActivity  extends  BaseLoginActivity{
	
	EditText pwdEdit;
	String password;
	String phone;
	Context context;

	/**
	 * Passed to saveCredentials on success; restoreRemembered overwrites this default from the
	 * preference in onCreate.
	 */
	boolean remember = true;
	
	private EditText   userEdit;
	private TextView 	loginButton;
	private TextView   forgetPwdView;
	private TextView   rememberPwdView;
	
	ImageView rememberImg;
	
	TopBarView topBar;
	
	
	private View.OnClickListener clickListener = new LoginClickListener(this);
	
	 
    /**
     * remember用户名和密码
     */
    private void restoreRemembered(){
		SharedPrefs instance = SharedPrefs.getInstance(this);
		// Any stored value other than "true" takes the else branch and clears remember.
		String isRemember=instance.getString("rember");
		//如果记住了设置
		if(isRemember.equals("true")){
			remember = true;
			// Index 0 fills the phone field and index 1 the password field.
			String[] loginInfos = getSavedCredentials(this);
			userEdit.setText(loginInfos[0]);
			pwdEdit.setText(loginInfos[1]);
			rememberImg.setImageResource(R.drawable.login_memory);
		}else{
			remember = false;
			rememberImg.setImageResource(R.drawable.login_memory_2);
		}
	}
	
	private void initViews() {
		topBar =   (TopBarView)findViewById(R.id.top_bar);
		topBar.getIv_left().setVisibility(View.VISIBLE);
		topBar.setLeftImgVListener(clickListener);
		
		topBar.getTv_right().setText(R.string.register);
		topBar.getTv_right().setVisibility(View.VISIBLE);
		topBar.getTv_right().setOnClickListener(clickListener);
		
		userEdit      =   (EditText)findViewById(R.id.ed_user);
		pwdEdit       =   (EditText)findViewById(R.id.ed_pwd);
		loginButton   =   (TextView)findViewById(R.id.logintv);
		forgetPwdView =   (TextView)findViewById(R.id.seedpwd);
		rememberPwdView =   (TextView)findViewById(R.id.remberpwd);
		rememberImg = (ImageView) findViewById(R.id.rember_img);
		
		topBar.setTitle(getString(R.string.login));
		loginButton.setOnClickListener(clickListener);
		rememberPwdView.setOnClickListener(clickListener);
		forgetPwdView.setOnClickListener(clickListener);
		topBar.getIv_left().setOnClickListener(clickListener);
	}
	
	/**
	 * 校验输入框
	 */
	final boolean validateInput(){
		// Kept in fields so onLoginSuccess saves exactly the trimmed text that passed validation;
		// the checks run in the order empty phone, empty password, phone format.
		phone = userEdit.getText().toString().trim();
		password = pwdEdit.getText().toString().trim();
		boolean result = false;
		if(StringUtil.isEmpty(phone)){
			Toast.makeText(context, "请输入手机号", Toast.LENGTH_SHORT).show();
		}else if(StringUtil.isEmpty(password)){
			Toast.makeText(context, "请输入密码", Toast.LENGTH_SHORT).show();
		} else if(!ToastUtil.isPhoneNumber(phone)){
			Toast.makeText(context, "请输入正确的手机号", Toast.LENGTH_SHORT).show();
		}else{
			result = true;
		}
		
		return result;
	}
	 
	@Override
	public void showLoginError(String error) {
		super.showLoginError(error);
	}
	
	@Override
	public void onLoginSuccess() {
		super.onLoginSuccess();
		saveCredentials(remember ,  phone, password );
		ToastUtil.showToast(context, getString(R.string.login_success));
		//登录成功后返回
		setResult(100);
		closeActivity();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		context = this;
		setContentView(R.layout.login);
		initViews();
		// Must follow initViews, because it writes into userEdit, pwdEdit and rememberImg.
		restoreRemembered();
	}

	@Override
	protected void onStart() {
		super.onStart();
		// onStart also runs when the user comes back to this screen, so an already logged-in user
		// leaves with result 100 without seeing the form.
		if(MyApplication.getInstance().isLoggedIn()){
			setResult(100);
			finish();
		}
	}
}
