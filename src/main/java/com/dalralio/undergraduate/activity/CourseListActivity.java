/*
 * Shows one category of courses as a pull-to-refresh list. The category name arrives as the Intent
 * extra title and is used twice: as the top bar title and as the course_category request
 * parameter. onCreate must call readIntent before initView and loadList, since both read title. It
 * then shows the loading tip and requests the first page of 10, with the reply going to
 * requestCallback.
 */
package com.dalralio.undergraduate.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.loopj.android.http.RequestParams;
import com.dalralio.undergraduate.R;
import com.dalralio.undergraduate.adapter.CourseListAdapter;
import com.dalralio.undergraduate.network.ApiClient;
import com.dalralio.undergraduate.network.ResponseCallback;
import com.dalralio.undergraduate.widget.LoadTipView;
import com.dalralio.undergraduate.widget.TopBarView;

import java.util.ArrayList;
import java.util.List;

/**
 * 列表页面
 * 
 * 
 */
public class CourseListActivity extends BaseActivity {

	TopBarView topBar;
	PullToRefreshListView listView;
	private ListView innerListView;
	/**
	 * Null until initView assigns a new list right before the adapter is created.
	 */
	List items;
	CourseListAdapter adapter;
	LoadTipView loadTipView;

	private String title;
	boolean hasMore = true;
	int start = 0;
	private int limit = 10;

	/**
	 * getStringExtra returns null when the extra is absent, and that null is then passed to
	 * setTitle and to the course_category parameter.
	 */
	private void readIntent() {
		title = getIntent().getStringExtra("title");
	}

	/**
	 * 返回按钮的监听
	 */
	private View.OnClickListener backClickListener = new CourseListClickListener(this);

	/**
	 * 下拉刷新的监听
	 */
	private PullToRefreshBase.OnRefreshListener2 refreshListener = new CourseListRefreshListener(
			this);

	private void initView() {
		topBar = (TopBarView) findViewById(R.id.top_view);
		topBar.setTitle(title);

		topBar.getIv_left().setVisibility(View.VISIBLE);
		topBar.setLeftImgVListener(backClickListener);

		listView = (PullToRefreshListView) findViewById(R.id.pulllv_worklist);
		listView.setMode(Mode.BOTH);
		listView.setOnRefreshListener(refreshListener);
		innerListView = listView.getRefreshableView();

		items = new ArrayList<>();
		adapter = new CourseListAdapter(this, items);
		// The adapter goes on the inner ListView, while item clicks are registered on the
		// pull-to-refresh wrapper.
		innerListView.setAdapter(adapter);
		listView.setOnItemClickListener(new CourseListItemClickListener(this));

		loadTipView = (LoadTipView) findViewById(R.id.loadView);
		loadTipView.setCanLoadAgain(false);
		loadTipView.setEmptyCanPullRefresh(true);
		loadTipView.setRelevanceView(listView);
	}

	/**
	 * 加载课程列表信息
	 */
	final void loadList() {
		RequestParams params = new RequestParams();
		// The same title string shown in the top bar is the category filter sent to the server.
		params.put("course_category", title);
		params.put("start", start);
		params.put("limit", limit);
		String url = ApiClient.getUrl("getCourseList");
		// start is read when this runs, so fetching a different page requires changing start
		// beforehand.
		ApiClient.request(url, 27, params, requestCallback);
	}

	/**
	 * Assigned during construction, before onCreate, so loadList can use it.
	 */
	private ResponseCallback requestCallback = new CourseListRequestCallback(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.course_list_activity);
		readIntent();
		initView();
		loadTipView.showLoading();
		loadList();
	}

}
