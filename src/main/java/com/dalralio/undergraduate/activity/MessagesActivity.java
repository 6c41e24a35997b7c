/*
 * Shows messages in three tabs, unconfirmed, confirmed and overdue, each a MessageFragment built
 * with its tag. switchFragment creates a tab's fragment once, hides the previous one, shows the
 * new one and moves the highlighted indicator line. When a screen opened with request 28 returns
 * 100, onActivityResult removes the selected item from the source tab and refreshes the target
 * tab. A receiver listens for "update_newmessage_action" while the screen is open, and closing the
 * screen broadcasts that same action.
 */
package com.dalralio.undergraduate.activity;

import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.RelativeLayout;

import com.dalralio.undergraduate.R;
import com.dalralio.undergraduate.fragment.MessageFragment;
import com.dalralio.undergraduate.widget.TopBarView;

public class MessagesActivity extends FragmentActivity{
	TopBarView topBar;
	
	MessageFragment unconfirmedFragment = null;
	private MessageFragment confirmedFragment = null;
	private MessageFragment overdueFragment = null;
	private Fragment currentFragment = null;
	/**
	 * Kept per instance, unlike the static tag in MainActivity.
	 */
	private  String   currentTag = "";
	
	private RelativeLayout unconfirmedLayout;
	private RelativeLayout confirmedLayout;
	private RelativeLayout overdueLayout;
	private View unconfirmedLine;
	private View confirmedLine;
	private View overdueLine;
	
	private FragmentManager fragmentManager;
	/**
	 * Replaced by a new transaction on every switch.
	 */
	private FragmentTransaction transaction;
	
	private MessagesReceiver messageReceiver;
	
	private View.OnClickListener clickListener = new MessagesClickListener(this);
	
	final void switchFragment(String tag){
		currentTag = tag;
		if(fragmentManager==null)
			fragmentManager = getSupportFragmentManager();
		transaction  = fragmentManager.beginTransaction();
		//查找该tag对应的Fragment是否已存在
		Fragment fragment = fragmentManager.findFragmentByTag(tag);
		// A fragment is created only when the manager has none under this tag, so each tab is
		// built once.
		if(fragment==null){
			if(currentTag.equals("tag_unconfirmed")){
				unconfirmedFragment = new MessageFragment(tag);
				fragment = unconfirmedFragment;
			}else if(currentTag.equals("tag_confirmed")){
				confirmedFragment = new MessageFragment(tag);
				fragment = confirmedFragment;
			}else{
				overdueFragment = new MessageFragment(tag);
				fragment = overdueFragment;
			}
			transaction.add(R.id.container, fragment, tag);
		}else if(currentTag.equals("tag_unconfirmed")){
			// A tab the framework made again with the screen is kept like a new one.
			unconfirmedFragment = (MessageFragment) fragment;
		}else if(currentTag.equals("tag_confirmed")){
			confirmedFragment = (MessageFragment) fragment;
		}else{
			overdueFragment = (MessageFragment) fragment;
		}
		// currentFragment is null only on the first switch, which onCreate makes.
		if(currentFragment!=null){
			transaction.hide(currentFragment);
		}
		transaction.show(fragment);
		transaction.commitAllowingStateLoss();
		currentFragment = fragment;
		//改变颜色
		updateTabIndicators(currentTag);
	}

	/**
	 * A tag matching none of the three leaves all indicator lines as they were.
	 */
	private void updateTabIndicators(String tag) {
		if(tag.equals("tag_unconfirmed")){
			unconfirmedLine.setBackgroundResource(R.color.app_maincolor);
			confirmedLine.setBackgroundResource(R.color.bg_grey);
			overdueLine.setBackgroundResource(R.color.bg_grey);
		}else if(tag.equals("tag_confirmed")){
			unconfirmedLine.setBackgroundResource(R.color.bg_grey);
			confirmedLine.setBackgroundResource(R.color.app_maincolor);
			overdueLine.setBackgroundResource(R.color.bg_grey);
		}else if(tag.equals("tag_overdue")){
			unconfirmedLine.setBackgroundResource(R.color.bg_grey);
			confirmedLine.setBackgroundResource(R.color.bg_grey);
			overdueLine.setBackgroundResource(R.color.app_maincolor);
		}
	}
	
	
	private void initViews(){
		topBar  = (TopBarView)findViewById(R.id.top_view);
		topBar.setTitle("橄榄枝");
		topBar.getIv_left().setVisibility(View.VISIBLE);
		topBar.setLeftImgVListener(clickListener);
		
		unconfirmedLine = findViewById(R.id.line_unconfirmed);
		confirmedLine = findViewById(R.id.line_confirmed);
		overdueLine = findViewById(R.id.line_overdue);
		unconfirmedLayout = (RelativeLayout) findViewById(R.id.unconfirmed_layout);
		confirmedLayout = (RelativeLayout) findViewById(R.id.confirmed_layout);
		overdueLayout = (RelativeLayout) findViewById(R.id.overdue_layout);
		// All three tab layouts and the back image share one MessagesClickListener.
		unconfirmedLayout.setOnClickListener(clickListener);
		confirmedLayout.setOnClickListener(clickListener);
		overdueLayout.setOnClickListener(clickListener);
	}
	
	private void registerMessageReceiver(){
		messageReceiver = new MessagesReceiver(this);
		IntentFilter filter = new IntentFilter();
		filter.addAction("update_newmessage_action");
		registerReceiver(messageReceiver, filter);
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode,Intent data) {
		// Only request 28 with result 100 and non-null data is handled; changeStatus defaults to
		// -1, which matches no branch. For example, messageStatus "tag_overdue" with changeStatus
		// 3 removes the selected overdue item and refreshes the confirmed tab.
		if(requestCode==28){
			if(resultCode==100){
				if(data!=null){
					 String messageStatus = data.getStringExtra("messageStatus");
					 int changeStatus = data.getIntExtra("changeStatus", -1);
					 if(messageStatus.equals("tag_unconfirmed")){
						 if(changeStatus==3){//将未确认变为接受了
							 // Each fragment stays null until its tab has been opened, so a tab
							 // that was never opened is simply not touched.
							 if(unconfirmedFragment!=null){
								 //移除选中项
								 unconfirmedFragment.removeSelectedItem();
							 }
							 if(confirmedFragment!=null){
								 //刷新接受了
								 confirmedFragment.refresh();
							 }
						 }else if(changeStatus==2){//将未确认变为超时了
							 if(unconfirmedFragment!=null){
								 //移除选中项
								 unconfirmedFragment.removeSelectedItem();
							 }
							 if(overdueFragment!=null){
								 //刷新超时了
								 overdueFragment.refresh();
							 }
						 }
					 }else if(messageStatus.equals("tag_overdue")){
						 if(changeStatus==3){//将超时的变为接受了
							 if(overdueFragment!=null){
								 //移除选中项
								 overdueFragment.removeSelectedItem();
							 }
							 if(confirmedFragment!=null){
								 //刷新接受了
								 confirmedFragment.refresh();
							 }
						 }
					 }
				}
			}
		}
	}
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.messages_activity);
		initViews();
		// switchFragment assigns currentTag as well.
		currentTag = "tag_unconfirmed";
		switchFragment("tag_unconfirmed");
		// The receiver is registered only after the first tab is shown.
		registerMessageReceiver();
		
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		if(messageReceiver!=null){
			//取消接收器
			unregisterReceiver(messageReceiver);
		}
		//刷新主页
		sendBroadcast(new Intent("update_newmessage_action"));
	}
}
