/*
 * Shows the current user's saved video courses in a pull-to-refresh list and lets the user remove
 * one entry. onCreate inflates the layout, wires the views in initView, shows the loading tip and
 * requests the first page through loadList. Both loadList and deleteFavourite send the user's uid
 * and hand the reply to the same requestCallback. The two calls differ only in endpoint,
 * parameters and the numeric code passed to ApiClient.request.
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
import com.dalralio.undergraduate.adapter.CollectionVideoAdapter;
import com.dalralio.undergraduate.city.LoadingDialog;
import com.dalralio.undergraduate.listener.ItemClickCallback;
import com.dalralio.undergraduate.model.CourseInfo;
import com.dalralio.undergraduate.network.ApiClient;
import com.dalralio.undergraduate.network.ResponseCallback;
import com.dalralio.undergraduate.widget.LoadTipView;
import com.dalralio.undergraduate.widget.TopBarView;

import java.util.ArrayList;
import java.util.List;

/**
 * 收藏--视频
 * 
 */
public class CollectionVideoActivity extends BaseActivity {

	TopBarView topBar;
	PullToRefreshListView listView;
	CollectionVideoAdapter adapter;

	/**
	 * Rows shown by the adapter; this same list object is handed to the adapter in initView. Like
	 * the other package-private fields, it is reachable from the listener classes constructed
	 * below, which live in this package.
	 */
	List items = new ArrayList<>();
	boolean hasMore = true;
	/**
	 * Sent as the start parameter, with limit as the page size. loadList reads start at the moment
	 * it is called, so a caller wanting another page must set start first. The first request from
	 * onCreate carries start=0 and limit=15.
	 */
	int start = 0;
	private int limit = 15;
	LoadTipView loadTipView;
	int selectedIndex = -1;

	private AdapterView.OnItemClickListener itemClickListener = new CollectionVideoItemClickListener(
			this);

	private PullToRefreshBase.OnRefreshListener2 refreshListener = new CollectionVideoRefreshListener(
			this);

	private ItemClickCallback itemActionListener = new CollectionVideoDeleteClickListener(
			this);

	/**
	 * 返回按钮的监听
	 */
	private View.OnClickListener backClickListener = new CollectionVideoClickListener(
			this);

	private void initView() {
		topBar = (TopBarView) findViewById(R.id.top_view);
		topBar.setTitle(getString(R.string.collection_video));
		topBar.getIv_left().setVisibility(View.VISIBLE);
		topBar.getIv_left().setOnClickListener(backClickListener);

		listView = (PullToRefreshListView) findViewById(R.id.collection_lv);
		// Mode.BOTH enables both pull-down and pull-up gestures, which the OnRefreshListener2
		// receives as separate callbacks.
		listView.setMode(Mode.BOTH);

		// The adapter is built on items and also receives the list view's right-side view width.
		adapter = new CollectionVideoAdapter(this, items,
				listView.getRightViewWidth());
		adapter.setListener(itemActionListener);
		listView.setAdapter(adapter);
		listView.setOnRefreshListener(refreshListener);
		listView.setOnItemClickListener(itemClickListener);

		loadTipView = (LoadTipView) findViewById(R.id.loadView);
		// The tip view is tied to listView, with load-again turned off and pull-to-refresh allowed
		// while the list is empty.
		loadTipView.setCanLoadAgain(false);
		loadTipView.setEmptyCanPullRefresh(true);
		loadTipView.setRelevanceView(listView);
	}

	/**
	 * 加载收藏视频列表信息
	 */
	final void loadList() {
		RequestParams params = new RequestParams();
		params.put("uid", MyApplication.getInstance().getUserInfo()
				.getUid());
		params.put("start", start);
		params.put("limit", limit);

		String url = ApiClient.getUrl("getFavouriteCourseList");
		ApiClient.request(url, 52, params,
				requestCallback);
	}

	/**
	 * 取消收藏
	 */
	final void deleteFavourite(CourseInfo model) {
		// The waiting dialog opens before the request is sent, and nothing in this method closes
		// it.
		LoadingDialog.show(this, "请稍后");
		RequestParams params = new RequestParams();
		params.put("uid", MyApplication.getInstance().getUserInfo()
				.getUid());
		params.put("courseid", model.getCourseId());
		// is_delete is passed as the int 1, which RequestParams encodes as the text "1", the same
		// value the job screen sends as a string.
		params.put("is_delete", 1);

		String url = ApiClient.getUrl("deleteFavouriteCourse");
		ApiClient.request(url, 50, params,
				requestCallback);
	}

	/**
	 * Field initializers run during construction, before onCreate, so this callback is set by the
	 * time loadList or deleteFavourite runs, even though it is declared after them.
	 */
	private ResponseCallback requestCallback = new CollectionVideoLoadCallback(
			this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.collection_discussion);
		initView();
		// The loading state is shown before the first page is requested, so it is visible while
		// that request is in flight.
		loadTipView.showLoading();
		loadList();
	}
}
