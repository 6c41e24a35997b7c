/*
 * Hosts the app's four bottom tabs and starts the background work the app needs at launch. Each
 * select*Tab method skips the tab already named by currentTag, asks switchFragment to show its
 * fragment, and then recolors every tab's text and icon. switchFragment adds a fragment to
 * R.id.container once per tag; after that it only hides and shows it, so a tab keeps its state
 * when the user switches away. onCreate also registers a receiver for four broadcast actions and
 * starts the location checker, ShareSDK, an update check and the push service with its repeating
 * alarm. onActivityResult routes each result by request code, either to a tab switch or to the
 * fragment that owns the request.
 */
package com.dalralio.undergraduate.activity;

import android.app.AlarmManager;
import android.app.Dialog;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.sharesdk.framework.ShareSDK;

import com.loopj.android.http.RequestParams;
import com.dalralio.undergraduate.MyApplication;
import com.dalralio.undergraduate.R;
import com.dalralio.undergraduate.city.LoadingDialog;
import com.dalralio.undergraduate.city.ToastUtil;
import com.dalralio.undergraduate.city.location.LocationChecker;
import com.dalralio.undergraduate.fragment.CourseFragment;
import com.dalralio.undergraduate.fragment.DiscussionFragment;
import com.dalralio.undergraduate.fragment.UserFragment;
import com.dalralio.undergraduate.fragment.WorkFragment;
import com.dalralio.undergraduate.network.ApiClient;
import com.dalralio.undergraduate.network.ResponseCallback;
import com.dalralio.undergraduate.push.MeteorPushReceiver;

public class MainActivity extends FragmentActivity{
	//记录当前的Fragment
	private Fragment currentFragment;
	/**
	 * Static, so all instances share it; switchFragment writes it, and every select*Tab method
	 * reads it to ignore a click on the active tab.
	 */
	public static String currentTag = "";
	private LinearLayout courseTab;
	private LinearLayout discussionTab;
	private LinearLayout workTab;
	private LinearLayout userTab;
	private TextView courseText;
	private TextView discussionText;
	private TextView workText;
	private TextView userText;
	private ImageView courseIcon;
	private ImageView discussionIcon;
	private ImageView workIcon;
	private ImageView userIcon;
	//消息接收器
	private MainActivityReceiver receiver;
	private FragmentManager fragmentManager;
	
	/**
	 * These references are set when a tab is first shown, so onActivityResult can forward results
	 * only to tabs that already exist.
	 */
	CourseFragment courseFragment = null;
	private DiscussionFragment discussionFragment = null;
	WorkFragment workFragment = null;
	UserFragment userFragment = null;
	
	private long lastBackTime = 0;
	
	/**
	 * One listener serves all four tab layouts wired in initTabs.
	 */
	private View.OnClickListener tabClickListener =  new MainClickListener(this);
	
	int tabIndexA = 0;
	int		tabIndexB = 0;
	
	LocationChecker locationChecker;
	
	Handler handler  = new MainHandler(this);
	/**
	 * checkUpdate and requestFund both deliver their responses here, each with its own integer
	 * code.
	 */
	private ResponseCallback responseListener = new MainCallback(this);
	Dialog dialog; 

	Context context;
	
	//升级的提示对话框
	final void showTipDialog(String lastVersion , final String updateUrl){
		// A null or empty URL shows no dialog at all; lastVersion is only displayed as text.
		if(updateUrl==null||updateUrl.equals("")){
			return;
		}
	
		View updateView = LayoutInflater.from(context).inflate(R.layout.dialog_tv, null);
		TextView tv = (TextView) updateView.findViewById(R.id.tv_tishi);
		tv.setText(lastVersion);
		// The dialog's click listener is built with this activity and updateUrl.
		dialog = LoadingDialog.createDialog(updateView, context, true, "提示", false, new DownloadClickListener( this, updateUrl));
		dialog.show();
		
	}
	
	/**
	 * 切换Fragment
	 */
	private void switchFragment(String tag){
		
		currentTag = tag;
		
		// Looking up by tag first means each tab is created only once. For example, the first
		// selection of the work tab builds a WorkFragment and adds it, and later selections only
		// show it again.
		Fragment fragment = fragmentManager.findFragmentByTag(tag);
		FragmentTransaction transaction = fragmentManager.beginTransaction();
		if(fragment==null){
			if(CourseFragment.COURSE_TAG.equals(tag)){
				courseFragment = new CourseFragment();
				fragment = courseFragment;
			}else if(DiscussionFragment.DISCUSSION_TAG.equals(tag)){
				discussionFragment = new DiscussionFragment();
				fragment = discussionFragment;
			}else if(WorkFragment.TAG.equals(tag)){
				workFragment = new WorkFragment(context);
				fragment = workFragment;
			}else{
				userFragment = new UserFragment();
				fragment = userFragment;
			}
			transaction.add(R.id.container, fragment, tag);
		}else if(CourseFragment.COURSE_TAG.equals(tag)){
			// A tab the framework made again with the screen is kept like a new one.
			courseFragment = (CourseFragment) fragment;
		}else if(DiscussionFragment.DISCUSSION_TAG.equals(tag)){
			discussionFragment = (DiscussionFragment) fragment;
		}else if(WorkFragment.TAG.equals(tag)){
			workFragment = (WorkFragment) fragment;
		}else{
			userFragment = (UserFragment) fragment;
		}
		// currentFragment is null only on the first call; hiding it before showing the new one
		// keeps a single tab visible.
		if(currentFragment!=null){
			transaction.hide(currentFragment);
		}
		transaction.show(fragment);
		// Allowing state loss lets a tab switch run from onActivityResult after the state has been
		// saved, but the change can then be dropped if the activity is restored.
		transaction.commitAllowingStateLoss();
		currentFragment = fragment;
	}
	
	private void initTabs(){
		courseTab = (LinearLayout)findViewById(R.id.view_index_course);
		discussionTab = (LinearLayout)findViewById(R.id.view_index_discussion);
		workTab = (LinearLayout)findViewById(R.id.view_index_work);
		userTab = (LinearLayout)findViewById(R.id.view_index_user);
		courseText = (TextView)findViewById(R.id.tv_index_course);
		discussionText = (TextView)findViewById(R.id.tv_index_discussion);
		workText   = (TextView)findViewById(R.id.tv_index_work);
		userText = (TextView)findViewById(R.id.tv_index_user);
		courseIcon = (ImageView)findViewById(R.id.iv_index_course);
		discussionIcon = (ImageView)findViewById(R.id.iv_index_discussion);
		workIcon = (ImageView)findViewById(R.id.iv_index_work);
		userIcon   = (ImageView)findViewById(R.id.iv_index_user);
		courseTab.setOnClickListener(tabClickListener);
		discussionTab.setOnClickListener(tabClickListener);
		workTab.setOnClickListener(tabClickListener);
		userTab.setOnClickListener(tabClickListener);
		// switchFragment uses this manager, so initTabs must run before any tab is selected.
		fragmentManager  =    getSupportFragmentManager();
	}
	
	
	final void  selectCourseTab(){
		int def = getResources().getColor(R.color.law_black);
		int yellow = getResources().getColor(R.color.app_maincolor);
		// Clicking the active tab does nothing; otherwise the course tab gets the main color and
		// its selected icon, and the other three tabs are reset.
		if(!currentTag.equals(CourseFragment.COURSE_TAG)){
			switchFragment(CourseFragment.COURSE_TAG);
			courseText.setTextColor(yellow);
			discussionText.setTextColor(def);
			workText.setTextColor(def);
			userText.setTextColor(def);
			courseIcon.setImageResource(R.drawable.course_c);
			discussionIcon.setImageResource(R.drawable.chat);
			workIcon.setImageResource(R.drawable.work);
			userIcon.setImageResource(R.drawable.user);
		}
	}

	final void selectDiscussionTab(){
		int def = getResources().getColor(R.color.law_black);
		int yellow = getResources().getColor(R.color.app_maincolor);
		if(!currentTag.equals(DiscussionFragment.DISCUSSION_TAG)){
			switchFragment(DiscussionFragment.DISCUSSION_TAG);
			courseText.setTextColor(def);
			discussionText.setTextColor(yellow);
			workText.setTextColor(def);
			userText.setTextColor(def);
			courseIcon.setImageResource(R.drawable.course);
			discussionIcon.setImageResource(R.drawable.chat_c);
			workIcon.setImageResource(R.drawable.work);
			userIcon.setImageResource(R.drawable.user);
		}
	}
	
	final void selectWorkTab(){
		int def = getResources().getColor(R.color.law_black);
		int yellow = getResources().getColor(R.color.app_maincolor);
		if(!currentTag.equals(WorkFragment.TAG)){
			switchFragment(WorkFragment.TAG);
			courseText.setTextColor(def);
			discussionText.setTextColor(def);
			workText.setTextColor(yellow);
			userText.setTextColor(def);
			courseIcon.setImageResource(R.drawable.course);
			discussionIcon.setImageResource(R.drawable.chat);
			workIcon.setImageResource(R.drawable.work_c);
			userIcon.setImageResource(R.drawable.user);
		}
	}
	
	final void selectUserTab(){
		int def = getResources().getColor(R.color.law_black);
		int yellow = getResources().getColor(R.color.app_maincolor);
		if(!currentTag.equals(UserFragment.TAG)){
			switchFragment(UserFragment.TAG);
			courseText.setTextColor(def);
			discussionText.setTextColor(def);
			workText.setTextColor(def);
			userText.setTextColor(yellow);
			courseIcon.setImageResource(R.drawable.course);
			discussionIcon.setImageResource(R.drawable.chat);
			workIcon.setImageResource(R.drawable.work);
			userIcon.setImageResource(R.drawable.user_c);
		}
	}
	
	private void initLocationChecker(){
		//获取版本信息
		locationChecker = new LocationChecker(context , new MainLocationCallback(this));
		locationChecker.check();
		
	}
	
	private void registerMainReceiver(){
		receiver = new MainActivityReceiver(this);
		IntentFilter filter = new IntentFilter();
		// Broadcasts with these actions reach MainActivityReceiver until onDestroy unregisters it;
		// MessagesActivity sends the last of them when it closes.
		filter.addAction("undergraduate_login_action");
		filter.addAction("undergraduate_update_playrecord_action");
		filter.addAction("undergraduate_update_fund");
		filter.addAction("update_newmessage_action");
		registerReceiver(receiver, filter);
	}
	
	final void requestFund(){
		RequestParams params = new RequestParams();
		// getUserInfo() is dereferenced directly, so a user object must be present when this runs.
		params.put("uid", MyApplication.getInstance().getUserInfo().getUid());
		String url = ApiClient.getUrl("getFund"); 
		// Uses the same URL key and code 74 as MyFundActivity.requestFund.
		ApiClient.request(url, 74 , params , responseListener);
	}
	
	
	
	private void checkUpdate(){
		//检查版本更新状态
		String url = ApiClient.getUrl("update"); 
		RequestParams params = new RequestParams();
		params.put("appid", "com.dalralio.undergraduate");
		params.put("devicetype", "android");
		ApiClient.request(url, 55, params, responseListener);
	}

	private void scheduleAlarm() {  
        AlarmManager am = (AlarmManager) getSystemService(ALARM_SERVICE);  
          
        Intent intent = new Intent("android.alarm.push.action");  
        // Request code 0 with FLAG_UPDATE_CURRENT reuses one PendingIntent, so a repeated call
        // replaces the existing alarm instead of adding a second one.
        PendingIntent sender = PendingIntent.getBroadcast(MainActivity.this, 0,  
                intent, PendingIntent.FLAG_UPDATE_CURRENT);  
  
        // Schedule the alarm!  
        am.setRepeating(AlarmManager.RTC_WAKEUP, System.currentTimeMillis() + 60 * 1000L,   
                60 * 1000L, sender);  
    } 
	
	public void startPushService(){
		ToastUtil.log("push:", "开启推送服务");
        // An explicit intent naming MeteorPushReceiver is started as a service, and the alarm is
        // scheduled right after it.
        Intent intent = new Intent(MainActivity.this , MeteorPushReceiver.class);
        startService(intent);  
        scheduleAlarm();
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		ToastUtil.log("Main", "---onActivityResult");
		// Routing: code 5 goes to the discussion fragment. Codes 6, 7 and 15 switch to the user,
		// discussion or work tab, but only when resultCode is 100. Codes 2, 3 and 4 go to the user
		// fragment, and 8, 9 and 11 go to the work fragment. Any other code is ignored. For
		// example, LoginActivity finishing with 100 for request 7 opens the discussion tab.
		if(requestCode==5){
			// The fragment is null if the discussion tab has never been shown, and the result is
			// then dropped.
			if(discussionFragment!=null){
				discussionFragment.onActivityResult(requestCode, resultCode, data);
			}
			return;
		}
		
		
		if(requestCode==6){
			if(resultCode==100){
				selectUserTab();
			}
			return;
		}
		if(requestCode==7){
			if(resultCode==100){
				selectDiscussionTab();
			}
		} else if(requestCode==15){
			if(resultCode==100){
				selectWorkTab();
			}
		}else if(requestCode==3||requestCode==2||requestCode==4){
			if(userFragment!=null){
				userFragment.onActivityResult(requestCode , resultCode , data);
			}
		}else if(requestCode==11||requestCode==8||requestCode==9){
			if(workFragment!=null){
				workFragment.onActivityResult(requestCode , resultCode , data);
			}
		}
	}
	
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main_activity);
		context = this;
		
		// initTabs sets fragmentManager and the tab views that selectCourseTab uses.
		initTabs();
		// currentTag is static: a MainActivity made again in the same process starts with no tab.
		currentTag = "";
		selectCourseTab();
		registerMainReceiver();
		//初始化更新检查器
		initLocationChecker();
		//初始化分享sdk
		ShareSDK.initSDK(this);
		checkUpdate();
		//开启消息推送服务
		startPushService();
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		if(receiver!=null){
			unregisterReceiver(receiver);
		}
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if((keyCode == KeyEvent.KEYCODE_BACK)&&event.getAction() == KeyEvent.ACTION_DOWN){
			//退到后台
			moveTaskToBack(true); 
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
}
