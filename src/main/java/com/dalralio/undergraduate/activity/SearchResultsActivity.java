/*
 * Shows job search results filtered by criteria from the starting intent, with popups for pay
 * range and distance order. onCreate reads the extras, builds the views, shows the loading tip and
 * issues the first searchJobs request. Refreshes come through refreshListener, and popup choices
 * arrive through payCallback and distanceCallback. These objects hold this activity and can reach
 * its package-private price, orderType, offset and hasMore fields. Responses for request code 57
 * go to searchCallback, and resultList is the list behind WorkListAdapter.
 */
package com.dalralio.undergraduate.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.loopj.android.http.RequestParams;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener2;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.dalralio.undergraduate.MyApplication;
import com.dalralio.undergraduate.R;
import com.dalralio.undergraduate.adapter.WorkListAdapter;
import com.dalralio.undergraduate.city.StringUtil;
import com.dalralio.undergraduate.city.ToastUtil;
import com.dalralio.undergraduate.listener.IndexValueCallback;
import com.dalralio.undergraduate.model.UserInfo;
import com.dalralio.undergraduate.network.ApiClient;
import com.dalralio.undergraduate.network.ResponseCallback;
import com.dalralio.undergraduate.widget.LoadTipView;
import com.dalralio.undergraduate.widget.SortPopup;
import com.dalralio.undergraduate.widget.TopBarView;

import java.util.ArrayList;
import java.util.List;

public class SearchResultsActivity extends BaseActivity {
	TopBarView topBar;
	private LinearLayout distanceLayout, payLayout;
	
	PullToRefreshListView pullListView;
	private ListView listView;
	LoadTipView loadTipView;
	WorkListAdapter adapter;
	List resultList;

	private String title;
	private String keyword;
	private String city;
	private String occupation;
	private String industry;
	/**
	 * Its "" default is replaced in readIntentExtras, which yields null when the "xingzhi" extra
	 * is absent; searchJobs checks it with StringUtil.isEmpty like the other filters.
	 */
	private String nature = "";
	
	SortPopup distanceDialog, payDialog;
		
	boolean hasMore = true;
	int offset = 0;
	
	private int pageSize = 10;
	
	/**
	 * Sent as the price filter only when non-empty; package-private, so classes in this package
	 * can reach it.
	 */
	String price = "";//搜索的工资
	
	int orderType = 0;
	
	private View.OnClickListener clickListener = new SearchResultsClickListener(this);
	private OnRefreshListener2 refreshListener = new SearchResultsRefreshListener(this);
	private IndexValueCallback payCallback = new SearchResultsPayListener(this);
	private IndexValueCallback distanceCallback = new SearchResultsSortListener(this);
	private ResponseCallback searchCallback = new SearchResultsDataCallback(this);
	
	/**
	 * getStringExtra returns null for any extra the starter did not put. The keyword is read under
	 * "keywork" and nature under "xingzhi", so starters must use exactly those keys.
	 */
	private void readIntentExtras() {
		title = getIntent().getStringExtra("title");
		keyword = getIntent().getStringExtra("keywork");
		city = getIntent().getStringExtra("city");
		occupation = getIntent().getStringExtra("occupation");
		industry = getIntent().getStringExtra("industry");
		nature = getIntent().getStringExtra("xingzhi");
	}
	
	private void initViews() {
		topBar = (TopBarView) findViewById(R.id.top_view);
		topBar.setTitle(title);
		topBar.getIv_left().setVisibility(View.VISIBLE);
		topBar.setLeftImgVListener(clickListener);
		topBar.getIv_right().setVisibility(View.VISIBLE);
		topBar.getIv_right().setImageResource(R.drawable.olive);
		// One clickListener is set on the left and right images and on both sort layouts.
		topBar.setRightImgVListener(clickListener);
		
		distanceLayout = (LinearLayout) findViewById(R.id.distance_layout);
		payLayout = (LinearLayout) findViewById(R.id.pay_layout);
		distanceLayout.setOnClickListener(clickListener);
		payLayout.setOnClickListener(clickListener);
		
		pullListView = (PullToRefreshListView) findViewById(R.id.pulllv_worklist);		
		// BOTH enables pull-down and pull-up, so refreshListener can receive either direction,
		// unlike the end-only mode of SearchActivity.
		pullListView.setMode(Mode.BOTH);
		pullListView.setOnRefreshListener(refreshListener);		
		listView = pullListView.getRefreshableView();
		resultList = new ArrayList();
		adapter = new WorkListAdapter(this, resultList);
		listView.setAdapter(adapter);
		
		pullListView.setOnItemClickListener(new SearchResultsItemClickListener(this));
		
		loadTipView = (LoadTipView) findViewById(R.id.loadView);
		loadTipView.setCanLoadAgain(false);
		loadTipView.setEmptyCanPullRefresh(true);
		loadTipView.setRelevanceView(pullListView);
	}
	
	/**
	 * Only non-empty filters are added, and ordertype is left out while orderType is 0. uid, start
	 * and limit are always sent.
	 */
	final void searchJobs() {
		RequestParams params = new RequestParams();
		if(!StringUtil.isEmpty(keyword)) {
			params.put("keyword", keyword);
		}
		if(!StringUtil.isEmpty(city)) {
			params.put("region", city);
		}
		if(!StringUtil.isEmpty(occupation)) {
			params.put("category_occupation", occupation);
		}
		if(!StringUtil.isEmpty(industry)) {
			params.put("category_job", industry);
		}
		if(!StringUtil.isEmpty(nature)) {
			params.put("categories", nature);
		}
		if(!StringUtil.isEmpty(price)) {
			params.put("price", price);
		}
		if(orderType!=0) {
			params.put("ordertype", orderType);
		}
		// getUserInfo() must not return null, because it is dereferenced here. The coordinates
		// are only logged, not sent.
		UserInfo userInfo = MyApplication.getInstance().getUserInfo();
		ToastUtil.log("baidu:坐标", "纬lat:"+userInfo.getLatitude()+" lon："+userInfo.getLongitude());				
		params.put("uid", userInfo.getUid());	
		params.put("start", offset);
		params.put("limit", pageSize);
		// 57 is the request code returned with the response to searchCallback.
		ApiClient.request(ApiClient.getUrl("searchJobs"), 57, params, searchCallback);
	}
	
	/**
	 * The popup is created on first use and then reused, so its anchor and its nine labels are
	 * fixed after the first call; payCallback receives the choice.
	 */
	final void showPayDialog() {
		if(payDialog == null) {
			payDialog = new SortPopup(getApplicationContext(), payLayout, payCallback);
			String[] items = new String[] {"不限","3000以下","3000-5000","5000-8000","8000-10000", "10000-15000","15000-20000","20000-25000","25000以上"};
			payDialog.setItems(items);
		}
		payDialog.showAtAnchor();
	}
	
	/**
	 * Built on first use and reused like the pay popup; its two labels cover near-to-far and
	 * far-to-near, and the choice goes to distanceCallback.
	 */
	final void showDistanceDialog() {
		if(distanceDialog == null) {
			distanceDialog = new SortPopup(getApplicationContext(), distanceLayout, distanceCallback);
			String[] items = new String[] {"距离由近到远", "距离由远到近"};
			distanceDialog.setItems(items);
		}
		distanceDialog.showAtAnchor();
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.search_results_activity);
		readIntentExtras();
		initViews();
		// readIntentExtras and initViews must run first, since searchJobs reads the filter fields
		// and the loading tip must exist.
		loadTipView.showLoading();
		searchJobs();
	}
	
}
