/*
 * Shows the user's fund balance. onCreate reads userInfo from MyApplication and displays its
 * cached fund at once. It then registers a receiver for "undergraduate_update_myac_fund" and posts
 * the uid to getFund with code 74, passing the response to FundBalanceCallback. The receiver is
 * unregistered in onDestroy.
 */
package com.dalralio.undergraduate.activity;

import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.loopj.android.http.RequestParams;
import com.dalralio.undergraduate.MyApplication;
import com.dalralio.undergraduate.R;
import com.dalralio.undergraduate.model.UserInfo;
import com.dalralio.undergraduate.network.ApiClient;
import com.dalralio.undergraduate.network.ResponseCallback;
import com.dalralio.undergraduate.widget.TopBarView;

/**
 * 我的积分 
 *
 */
public class MyFundActivity  extends BaseActivity{
	
	TopBarView topBar;
	
	
	TextView fundText;
	private RelativeLayout recordLayout;
	private TextView rechargeText;
	
	private UserInfo userInfo;
	
	/**
	 * The back image, the record row and the recharge text share this listener.
	 */
	private View.OnClickListener clickListener = new FundActivityClickListener(this);
	private ResponseCallback dataListener = new FundBalanceCallback( this);
	
	private FundUpdateReceiver fundReceiver;
	
	
	private void initViews(){
		topBar = (TopBarView) findViewById(R.id.top_view);
		topBar.setTitle("我的积分");
		topBar.getIv_left().setVisibility(View.VISIBLE);
		topBar.getIv_left().setOnClickListener(clickListener);
		
		fundText = (TextView) findViewById(R.id.tv_fund);
		recordLayout = (RelativeLayout) findViewById(R.id.layout_record);
		recordLayout.setOnClickListener(clickListener);
		rechargeText = (TextView) findViewById(R.id.recharge);
		rechargeText.setOnClickListener(clickListener);
		// Appending "" turns the number into text; userInfo must be set before initViews runs.
		fundText.setText(userInfo.getFund()+"");
	}
	
	private void requestFund(){
		RequestParams params = new RequestParams();
		params.put("uid", userInfo.getUid());
		String url = ApiClient.getUrl("getFund");  
		ApiClient.request(url, 74 , params , dataListener);
	}
	
	
	private void registerFundReceiver(){
		fundReceiver =  new FundUpdateReceiver(this);
		IntentFilter filter = new IntentFilter();
		filter.addAction("undergraduate_update_myac_fund");
		registerReceiver(fundReceiver, filter);
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.my_fund_activity);
		// Used in initViews and requestFund without a null check, so it must not be null here.
		userInfo  = MyApplication.getInstance().getUserInfo();
		initViews();
		registerFundReceiver();
		// The receiver is registered before the request is sent.
		requestFund();
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		if(fundReceiver!=null){
			unregisterReceiver(fundReceiver);
		}
	}
}
