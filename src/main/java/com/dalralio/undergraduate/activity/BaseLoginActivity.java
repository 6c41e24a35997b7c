/*
 * Builds and sends the login request and keeps the saved account and password in SharedPrefs.
 * onCreate must run first, because it sets context and application, which login, showLoginError,
 * saveCredentials and onLoginSuccess all use. login() records the inputs, may show a loading
 * dialog, and posts to the "userLogin" URL with request code 11. The shared BaseLoginCallback then
 * handles the reply: it fills the application's user info and calls onLoginSuccess or
 * showLoginError. Stored credentials go through ToastUtil.encode on save and ToastUtil.decode on
 * read, under the keys "Phone_num" and "Phone_Paw".
 */
package com.dalralio.undergraduate.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.loopj.android.http.RequestParams;
import com.dalralio.undergraduate.MyApplication;
import com.dalralio.undergraduate.R;
import com.dalralio.undergraduate.city.LoadingDialog;
import com.dalralio.undergraduate.city.SharedPrefs;
import com.dalralio.undergraduate.city.ToastUtil;
import com.dalralio.undergraduate.network.ApiClient;
import com.dalralio.undergraduate.network.ResponseCallback;
import com.dalralio.undergraduate.push.DeviceIdProvider;

public class BaseLoginActivity extends BaseActivity {

	private Context context;
	MyApplication application;
	String tag = "BaseLoginActivity";
	// 账号与密码
	private String loginId = "";
	private String password = "";
	private boolean showLoading = true;
	/**
	 * One callback instance is reused for every login call, and it reaches back into this activity
	 * through its package-visible fields.
	 */
	private ResponseCallback loginCallback = new BaseLoginCallback(this);

	/**
	 * 获取保存的登录帐号和密码
	 */
	public static String[] getSavedCredentials(Context context) {
		// Returns a two-element array, account first and password second, so callers must index it
		// in that order.
		SharedPrefs prefs = SharedPrefs.getInstance(context);

		String phone = ToastUtil.decode(prefs.getString("Phone_num"));
		String password = ToastUtil.decode(prefs.getString("Phone_Paw"));
		return new String[] { phone, password };
	}

	/**
	 * Clears the logged-in flag before showing the message, so any failure path leaves the
	 * application marked logged out.
	 */
	public void showLoginError(String message) {
		application.setLoggedIn(false);
		ToastUtil.showToast(context, message);
	}

	public void login(String account, String password) {
		this.loginId = account;
		this.password = password;
		ToastUtil.log(tag, "登录---开始1");
		// Callers can turn the dialog off with setShowLoading beforehand; BaseLoginCallback
		// dismisses it on every outcome either way.
		if (showLoading) {
			LoadingDialog.show(context, getResources().getString(R.string.wait));
		}
		RequestParams params = new RequestParams();
		params.put("loginid", account);
		params.put("password", password);
		// 用于记录登录 地点
		double latitude, longitude;
		longitude = MyApplication.getInstance().getLongitude();
		latitude = MyApplication.getInstance().getLatitude();
		// Both coordinates must be non-zero; if either one is 0, neither latitude nor longitude is
		// sent.
		if (longitude != 0 && latitude != 0) {
			params.put("latitude", Double.valueOf(latitude));
			params.put("longitude", Double.valueOf(longitude));
		}

		// deviceid 设备id, appversion 当前版本号
		String type = "3";
		String devicetype = "android";
		String deviceId = (new DeviceIdProvider(this)).getDeviceId().toString();
		String appversion = ToastUtil.getVersionName(this);
		params.put("type", type);
		params.put("devicetype", devicetype);
		params.put("deviceid", deviceId);
		params.put("appversion", appversion);
		// 登录请求
		String url = ApiClient.getUrl("userLogin");
		// Request code 11 is the value BaseLoginCallback.onSuccess checks before it parses a login
		// reply.
		ApiClient.request(url, 11, params, loginCallback);
	}

	public void setShowLoading(boolean showLoading) {
		this.showLoading = showLoading;
	}

	public void saveCredentials(boolean remember, String loginId, String password) {
		SharedPrefs prefs = SharedPrefs.getInstance(this);

		// The "rember" flag is stored as the text "true" or "false". When it is false, the
		// previously encoded account and password are left in place.
		if (remember) {
			prefs.putString("rember", "true");
			application.getUserInfo().setAccount(loginId);
			String phone = ToastUtil.encode(loginId);
			String pwd = ToastUtil.encode(password);

			prefs.putString("Phone_num", phone);
			prefs.putString("Phone_Paw", pwd);
		} else {
			prefs.putString("rember", "false");
		}
	}

	public void onLoginSuccess() {
		// 保存登录状态
		application.setLoggedIn(true);
		// Announces the login to any receiver registered for this action, with "loginflag" set to
		// true.
		Intent broadcast = new Intent("undergraduate_login_action");
		broadcast.putExtra("loginflag", true);
		sendBroadcast(broadcast);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.context = this;
		application = MyApplication.getInstance();
	}
}
