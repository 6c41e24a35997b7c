/*
 * Shows the user's ability values in a list. initViews binds an AbilityAdapter over the abilities
 * list. requestAbilities then shows a loading dialog and posts the uid to the getAblility endpoint
 * with code 58, handing the response to MyAbilityCallback.
 */
package com.dalralio.undergraduate.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.loopj.android.http.RequestParams;
import com.dalralio.undergraduate.MyApplication;
import com.dalralio.undergraduate.R;
import com.dalralio.undergraduate.adapter.AbilityAdapter;
import com.dalralio.undergraduate.city.LoadingDialog;
import com.dalralio.undergraduate.network.ApiClient;
import com.dalralio.undergraduate.network.ResponseCallback;
import com.dalralio.undergraduate.widget.TopBarView;

import java.util.ArrayList;
import java.util.List;

public class MyAbilityActivity extends BaseActivity{
	private  ListView listView;
	
	
	AbilityAdapter adapter;
	/**
	 * The adapter is built over this same list instance.
	 */
	List abilities = new ArrayList();
	
	TopBarView topBar;
	
	private View.OnClickListener clickListener = new MyAbilityClickListener(this);
	private ResponseCallback dataListener = new MyAbilityCallback(this);
	
	
	private void initViews(){
		topBar = (TopBarView) findViewById(R.id.top_view);
		topBar.setTitle("我的能力值");
		topBar.getIv_left().setVisibility(View.VISIBLE);
		topBar.getIv_left().setOnClickListener(clickListener);
		
		listView = (ListView)findViewById(R.id.lv_ablility);
		adapter = new AbilityAdapter(this,abilities);
		listView.setAdapter(adapter);
	}
	
	
	private void requestAbilities(){
		// Nothing in this class dismisses the dialog.
		LoadingDialog.show(this, getResources().getString(R.string.wait));
		RequestParams params = new RequestParams();
		// getUserInfo() is dereferenced directly, so a user object must exist when this runs.
		params.put("uid", MyApplication.getInstance().getUserInfo().getUid());
		String url = ApiClient.getUrl("getAblility");  
		ApiClient.request(url, 58 ,  params, dataListener);
	}

	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.my_ablility);
		initViews();
		// Runs after initViews so that the adapter is in place before any response arrives.
		requestAbilities();
	}
}
