/*
 * Lets the signed-in user view and edit their profile. onCreate builds the views and copies the
 * UserInfo held by MyApplication into them. Every clickable view reports to one
 * PersonalDataClickListener, which opens the three picker popups (education, work time, sex) and
 * calls submit. The popups are built on first use and then reused. submit reads all fields back,
 * turns the "please select" hint into an empty value, requires a nickname, and posts the data to
 * the "updateinfo" endpoint; the reply goes to PersonalDataResponseListener.
 */
package com.dalralio.undergraduate.activity;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.loopj.android.http.RequestParams;
import com.dalralio.undergraduate.MyApplication;
import com.dalralio.undergraduate.R;
import com.dalralio.undergraduate.city.LoadingDialog;
import com.dalralio.undergraduate.city.StringUtil;
import com.dalralio.undergraduate.city.ToastUtil;
import com.dalralio.undergraduate.model.UserInfo;
import com.dalralio.undergraduate.network.ApiClient;
import com.dalralio.undergraduate.network.ResponseCallback;
import com.dalralio.undergraduate.widget.BottomPopupWindow;
import com.dalralio.undergraduate.widget.TopBarView;

public class PersonalDataActivity extends BaseActivity  {
	TopBarView topBar;
	
	//真实姓名
	private EditText nameEdit;
	//性别
	TextView sexView;
	//邮箱
	private EditText emailEdit;
	//手机号
	private EditText phoneEdit;
	//住址
	private EditText homeEdit;
	//微信号
	private EditText wechatEdit;
	//昵称
	EditText nicknameEdit;
	//学历
	TextView educationView;
	//从业时间
	TextView workExpView;
	//提交
	private TextView postButton;
	
	/**
	 * Trimmed form values captured by submit; each call overwrites all nine before the request is
	 * built.
	 */
	String realName, sex, phone, email, location, imAccount, nickname, education,workExp;
	//学历PopupWindow
	private BottomPopupWindow educationPopup;
	//从业时间PopupWindow
	private BottomPopupWindow workTimePopup;
	//性别PopupWindow
	private BottomPopupWindow sexPopup;

	/**
	 * One listener object is registered on the back icon, the three picker rows, each popup option
	 * and the post button.
	 */
	private View.OnClickListener clickListener = new PersonalDataClickListener(this);
	/**
	 * Receives the reply to the update request sent by submit.
	 */
	private ResponseCallback updateCallback = new PersonalDataResponseListener(this);

	/**
	 * Must run after setContentView, since every lookup reads the inflated layout; the popups
	 * later anchor on the top bar's left icon found here.
	 */
	private void initViews(){
		topBar = (TopBarView)this.findViewById(R.id.top_view);
		topBar.setTitle(getString(R.string.personal_data));
		topBar.getIv_left().setVisibility(View.VISIBLE);
		topBar.setLeftImgVListener(clickListener);
		
		nameEdit = (EditText) findViewById(R.id.user_name);
		sexView = (TextView) findViewById(R.id.user_sex);
		sexView.setOnClickListener(clickListener);
		phoneEdit = (EditText) findViewById(R.id.user_phone);
		emailEdit = (EditText) findViewById(R.id.user_email);
		homeEdit = (EditText) findViewById(R.id.user_home);
		wechatEdit = (EditText) findViewById(R.id.user_wechat);
		nicknameEdit = (EditText) findViewById(R.id.user_nickname);
		educationView = (TextView) findViewById(R.id.user_education);
		educationView.setOnClickListener(clickListener);
		workExpView = (TextView) findViewById(R.id.user_work_exp);
		workExpView.setOnClickListener(clickListener);
		
		postButton = (TextView) findViewById(R.id.post);
		postButton.setOnClickListener(clickListener);
	}
	
	/**
	 * 展示学历选择对话框
	 */
	final void showEducationPopup(){
		// The popup is inflated once and kept, so later openings show the same option views with
		// the same listener; its anchor is the top bar's left icon, so initViews must already have
		// run.
		if(educationPopup == null){
			LinearLayout layout = (LinearLayout)LayoutInflater.from(this).inflate(R.layout.popup_education, null);
			TextView one = (TextView)layout.findViewById(R.id.gaozhong);
			TextView two = (TextView)layout.findViewById(R.id.dazhuan);
			TextView three = (TextView)layout.findViewById(R.id.benke);
			TextView four = (TextView)layout.findViewById(R.id.shuoshi);
			TextView five = (TextView)layout.findViewById(R.id.boshi);
			one.setOnClickListener(clickListener);
			two.setOnClickListener(clickListener);
			three.setOnClickListener(clickListener);
			four.setOnClickListener(clickListener);
			five.setOnClickListener(clickListener);
			educationPopup = new BottomPopupWindow(this, topBar.getIv_left(), layout);
		}
		educationPopup.showPopup();
	}
	
	
	/**
	 * 关闭学历选择对话框
	 */
	final void dismissEducationPopup(){
		// Does nothing if the popup was never opened.
		if(educationPopup != null){
			educationPopup.dismiss();
		}
	}
	
	/**
	 * 展示从业时间选择
	 */
	final void showWorkTimePopup(){
		// Same lazy build as the education picker, here with six options.
		if(workTimePopup == null){
			LinearLayout layout = (LinearLayout)LayoutInflater.from(this).inflate(R.layout.popup_work_time, null);
			TextView one = (TextView)layout.findViewById(R.id.zaixiao);
			TextView two = (TextView)layout.findViewById(R.id.yingjie);
			TextView three = (TextView)layout.findViewById(R.id.onebelow);
			TextView four = (TextView)layout.findViewById(R.id.one2two);
			TextView five = (TextView)layout.findViewById(R.id.three2five);
			TextView six = (TextView)layout.findViewById(R.id.sixabove);
			one.setOnClickListener(clickListener);
			two.setOnClickListener(clickListener);
			three.setOnClickListener(clickListener);
			four.setOnClickListener(clickListener);
			five.setOnClickListener(clickListener);
			six.setOnClickListener(clickListener);
			workTimePopup = new BottomPopupWindow(this, topBar.getIv_left(), layout);
		}	
		workTimePopup.showPopup();
	}
	
	/**
	 * 关闭从业时间选择
	 */
	final void dismissWorkTimePopup(){
		if(workTimePopup != null){
			workTimePopup.dismiss();
		}
	}
	
	/**
	 * 展示性别选择
	 */
	final void showSexPopup(){
		// Same lazy build, with only the two sex options.
		if(sexPopup == null){
			LinearLayout layout = (LinearLayout)LayoutInflater.from(this).inflate(R.layout.popup_sex, null);
			TextView male = (TextView)layout.findViewById(R.id.tv_sex_male);
			TextView female = (TextView)layout.findViewById(R.id.tv_sex_female);
			female.setOnClickListener(clickListener);
			male.setOnClickListener(clickListener);
			sexPopup = new BottomPopupWindow(this, topBar.getIv_left(), layout);
		}	
		sexPopup.showPopup();
	}
	
	/**
	 * 关闭性别选择
	 */
	final void dismissSexPopup(){
		if(sexPopup != null){
			sexPopup.dismiss();
		}
	}
	
	/**
	 * 填充用户信息到各部分
	 */
	private void fillUserInfo() {
		// Reads the user already held by MyApplication; no request is made here.
		MyApplication app = MyApplication.getInstance();
		UserInfo info = app.getUserInfo();
		
		// Free-text fields fall back to an empty string.
		ToastUtil.setTextOrDefault(nameEdit, info.getRealName(), "");
		ToastUtil.setTextOrDefault(nicknameEdit, info.getNickname(), "");
		ToastUtil.setTextOrDefault(phoneEdit, info.getPhone(), "");
		ToastUtil.setTextOrDefault(emailEdit, info.getEmail(), "");
		ToastUtil.setTextOrDefault(homeEdit, info.getLocation(), "");
		ToastUtil.setTextOrDefault(wechatEdit, info.getImAccount(), "");
		
		// Picker fields fall back to the "please select" hint instead; submit reads this same
		// resource to send untouched pickers as empty values.
		String mHint  = getResources().getString(R.string.please_select);
		
		ToastUtil.setTextOrDefault(educationView, info.getEducation(), mHint);
		ToastUtil.setTextOrDefault(workExpView, info.getWorkExp(), mHint);
		ToastUtil.setTextOrDefault(sexView, info.getSex(), mHint);
	}
	
	/**
	 * 提交
	 */
	final void submit() {
		ToastUtil.hideSoftInput(this,nicknameEdit);
		//真实姓名
		realName = nameEdit.getText().toString().trim();
		//性别
		sex = sexView.getText().toString().trim();
		//手机号
		phone = phoneEdit.getText().toString().trim();
		//邮箱
		email = emailEdit.getText().toString().trim();
		//住址
		location = homeEdit.getText().toString().trim();
		//微信号
		imAccount = wechatEdit.getText().toString().trim();
		//昵称
		nickname = nicknameEdit.getText().toString().trim();
		//学历
		education = educationView.getText().toString().trim();
		//从业时间
		workExp = workExpView.getText().toString().trim();
		// A picker left untouched still shows the hint. For example, an education row that reads
		// the hint is sent as "" rather than as the hint text.
		String mHint  = getResources().getString(R.string.please_select);
		
		if(education.equals(mHint)){
			education = "";
		}
		if(workExp.equals(mHint)){
			workExp = "";
		}
		if(sex.equals(mHint)){
			sex = "";
		}
		
		// The nickname is the only required field. If it is empty, a toast is shown and nothing is
		// sent, and the loading dialog never appears.
		if(StringUtil.isEmpty(nickname)){
			ToastUtil.showToast(this, "请输入昵称");
			return;
		}
		// Shown only after validation passes; nothing in this class closes it.
		LoadingDialog.show(PersonalDataActivity.this, getResources().getString(R.string.wait));
		RequestParams params = new RequestParams();
		// The uid comes from the stored user, not from the form.
		params.put("uid", MyApplication.getInstance().getUserInfo().getUid());
		params.put("realname", realName);
		params.put("nickname", nickname);
		params.put("sex", sex);
		params.put("phone", phone);
		params.put("email", email);
		params.put("location", location);
		params.put("im_account", imAccount);
		params.put("exp_edu", education);
		params.put("exp_work", workExp);
		// 16 is passed along with the URL and params; the reply is handled by updateCallback.
		ApiClient.request(ApiClient.getUrl("updateinfo"), 16, params, updateCallback);
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.personal_data_activity);
		// fillUserInfo must follow initViews, since it writes into the views found there.
		initViews();
		fillUserInfo();
	}

}
