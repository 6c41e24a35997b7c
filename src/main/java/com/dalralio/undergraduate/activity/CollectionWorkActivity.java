/*
 * Lists the current user's saved job positions in a pull-to-refresh list and supports removing one
 * entry. After onCreate sets up the views, it shows the loading tip and calls loadList for a first
 * page of 15. loadList and deleteFavourite both build a uid-based request and route the reply to
 * the single requestCallback. The two calls differ in endpoint, parameters and the numeric code
 * given to ApiClient.request. Paging state is kept in start, hasMore and items.
 */
package com.dalralio.undergraduate.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.loopj.android.http.RequestParams;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.dalralio.undergraduate.MyApplication;
import com.dalralio.undergraduate.R;
import com.dalralio.undergraduate.adapter.CollectionWorkAdapter;
import com.dalralio.undergraduate.city.LoadingDialog;
import com.dalralio.undergraduate.listener.ItemClickCallback;
import com.dalralio.undergraduate.model.JobInfo;
import com.dalralio.undergraduate.network.ApiClient;
import com.dalralio.undergraduate.network.ResponseCallback;
import com.dalralio.undergraduate.widget.LoadTipView;
import com.dalralio.undergraduate.widget.TopBarView;

import java.util.ArrayList;
import java.util.List;

/**
 * 收藏--职位
 * 
 */
public class CollectionWorkActivity extends BaseActivity {

	TopBarView topBar;
	PullToRefreshListView listView;
	CollectionWorkAdapter adapter;
	/**
	 * Typed as JobInfo, the same type deleteFavourite takes. The adapter is constructed on this
	 * exact list object.
	 */
	List<JobInfo> items = new ArrayList<>();
	boolean hasMore = true;
	/**
	 * Read by loadList when it is called and sent as the start parameter, so it must hold the
	 * wanted position before each call. limit fixes the page size at 15.
	 */
	int start = 0;
	private int limit = 15;
	LoadTipView loadTipView;
	int selectedIndex = -1;

	private AdapterView.OnItemClickListener itemClickListener = new CollectionWorkItemClickListener(
			this);

	private PullToRefreshBase.OnRefreshListener2 refreshListener = new CollectionWorkRefreshListener(
			this);

	private ItemClickCallback itemActionListener = new CollectionWorkDeleteClickListener(
			this);

	/**
	 * 返回按钮的监听
	 */
	private View.OnClickListener backClickListener = new CollectionWorkBackClickListener(
			this);

	private void initView() {
		topBar = (TopBarView) findViewById(R.id.top_view);
		topBar.setTitle(getString(R.string.collection_position));
		topBar.getIv_left().setVisibility(View.VISIBLE);
		topBar.getIv_left().setOnClickListener(backClickListener);

		listView = (PullToRefreshListView) findViewById(R.id.collection_lv);
		// BOTH turns on pull-down and pull-up refresh; refreshListener, an OnRefreshListener2,
		// gets each gesture as its own callback.
		listView.setMode(Mode.BOTH);

		adapter = new CollectionWorkAdapter(this, items,
				listView.getRightViewWidth());
		adapter.setListener(itemActionListener);
		listView.setAdapter(adapter);
		listView.setOnRefreshListener(refreshListener);
		listView.setOnItemClickListener(itemClickListener);

		loadTipView = (LoadTipView) findViewById(R.id.loadView);
		// The tip view is linked to listView. Load-again is off, and an empty list can still be
		// pulled to refresh.
		loadTipView.setCanLoadAgain(false);
		loadTipView.setEmptyCanPullRefresh(true);
		loadTipView.setRelevanceView(listView);
	}

	/**
	 * 加载收藏列表信息
	 */
	final void loadList() {
		RequestParams params = new RequestParams();
		params.put("uid", MyApplication.getInstance().getUserInfo()
				.getUid());
		params.put("start", start);
		params.put("limit", limit);

		String url = ApiClient.getUrl("getFavouriteJobList");
		ApiClient.request(url, 70, params,
				requestCallback);
	}

	/**
	 * 取消收藏
	 */
	final void deleteFavourite(JobInfo model) {
		// The waiting dialog is opened before the request and is not dismissed in this method.
		LoadingDialog.show(this, "请稍后");
		RequestParams params = new RequestParams();
		params.put("uid", MyApplication.getInstance().getUserInfo()
				.getUid());
		params.put("jobsid", model.getJobId());
		// Sent as the string "1". The video screen passes the int 1, which RequestParams encodes
		// as the same text.
		params.put("is_delete", "1");
		String url = ApiClient.getUrl("deleteFavouriteJob");
		ApiClient.request(url, 71, params,
				requestCallback);
	}

	/**
	 * Assigned during construction like the other listener fields, which is before onCreate calls
	 * loadList. The reference is therefore set despite being declared below the methods that use
	 * it.
	 */
	private ResponseCallback requestCallback = new CollectionWorkResponseListener(
			this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.collection_discussion);
		initView();
		// The loading tip is shown before the first request so it covers the wait for the first
		// page.
		loadTipView.showLoading();
		loadList();
	}
}
