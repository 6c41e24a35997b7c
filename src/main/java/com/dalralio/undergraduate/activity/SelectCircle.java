/*
 * Lists circles for the user to pick from, loaded in pages from the groupsearch endpoint. onCreate
 * builds the pull-to-refresh list over circleList, shows the loading tip and requests the first
 * page. The refresh, item-click and data callback objects each receive this activity and can reach
 * its package-private offset, hasMore and circleList fields.
 */
package com.dalralio.undergraduate.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.loopj.android.http.RequestParams;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener2;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.dalralio.undergraduate.R;
import com.dalralio.undergraduate.adapter.HotTopicAdapter;
import com.dalralio.undergraduate.network.ApiClient;
import com.dalralio.undergraduate.network.ResponseCallback;
import com.dalralio.undergraduate.widget.LoadTipView;
import com.dalralio.undergraduate.widget.TopBarView;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择圈子
 */
public class SelectCircle extends BaseActivity {
	TopBarView topBar;
	PullToRefreshListView pullListView;
	LoadTipView loadTipView;
	HotTopicAdapter adapter;
	/**
	 * Initialised at declaration, so it exists before initViews hands it to HotTopicAdapter.
	 */
	List circleList = new ArrayList();
	
	boolean hasMore = true;
	
	int offset = 0;
	
	/**
	 * Up to 20 circles per request, sent as limit.
	 */
	private int pageSize = 20;
	
	private View.OnClickListener clickListener = new SelectCircleClickListener(this);
	private AdapterView.OnItemClickListener itemClickListener = new SelectCircleItemClickListener(this);
	private OnRefreshListener2 refreshListener = new SelectCircleRefreshListener(this);
	private ResponseCallback searchCallback = new SelectCircleDataCallback(this);
	
	private void initViews() {
		topBar = (TopBarView) findViewById(R.id.top_view);
		topBar.setTitle("选择圈子");
		topBar.getIv_left().setVisibility(View.VISIBLE);
		topBar.getIv_left().setOnClickListener(clickListener);
		pullListView = (PullToRefreshListView) findViewById(R.id.pull_lv);
		pullListView.setMode(Mode.BOTH);
		pullListView.setOnRefreshListener(refreshListener);
		adapter = new HotTopicAdapter(this, circleList);
		pullListView.setAdapter(adapter);
		pullListView.setOnItemClickListener(itemClickListener);
		
		loadTipView = (LoadTipView) findViewById(R.id.loadView);
		loadTipView.setCanLoadAgain(false);
		loadTipView.setEmptyCanPullRefresh(true);
		loadTipView.setRelevanceView(pullListView);
	}
	
	/**
	 * searchby and keyword are constants here, so only start, taken from offset, can change
	 * between calls; request code 2 comes back with the response to searchCallback.
	 */
	final void loadCircles() {
		RequestParams params = new RequestParams();
		params.put("searchby", "categories");
		params.put("keyword", "1");
		params.put("limit", pageSize);
		params.put("start", offset);
		ApiClient.request(ApiClient.getUrl("groupsearch"), 2, params, searchCallback);
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.select_circle);
		initViews();
		loadTipView.showLoading();
		loadCircles();
	}

}
