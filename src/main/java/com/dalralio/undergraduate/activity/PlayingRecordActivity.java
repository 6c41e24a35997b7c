/*
 * Shows the signed-in user's play records as a list that is read page by page from the local
 * database. onCreate builds the views and then calls loadRecords, which fills the shared records
 * list that the CourseListAdapter displays. The refresh listener and the handler are built with
 * this activity and share its package-visible fields. The isRefresh flag decides whether a load
 * replaces the list or appends to it, and the LoadTipView covers the list whenever it ends up
 * empty.
 */
package com.dalralio.undergraduate.activity;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;

import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener2;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.dalralio.undergraduate.MyApplication;
import com.dalralio.undergraduate.R;
import com.dalralio.undergraduate.adapter.CourseListAdapter;
import com.dalralio.undergraduate.city.ToastUtil;
import com.dalralio.undergraduate.database.DatabaseHelper;
import com.dalralio.undergraduate.widget.LoadTipView;
import com.dalralio.undergraduate.widget.TopBarView;

import java.util.ArrayList;
import java.util.List;

public class PlayingRecordActivity extends BaseActivity {
	TopBarView topBar;
	PullToRefreshListView listView;
	/**
	 * This is the same list instance handed to the adapter in initViews, so it must be changed in
	 * place and never reassigned, or the adapter would keep showing the old one.
	 */
	List records;
	private CourseListAdapter adapter;
	boolean isRefresh = true;
	/**
	 * Start row for the next database query: with pageSize 40, offset 0 asks for rows 0 to 39.
	 */
	int offset = 0;
	private int pageSize = 40;
	private LoadTipView loadTipView;
	private View.OnClickListener clickListener = new PlayingRecordClickListener(this);
	private OnRefreshListener2 refreshListener = new PlayingRecordRefreshListener(this);
	private Handler handler = new PlayingRecordHandler(this);

	private void initViews() {
		topBar = (TopBarView) findViewById(R.id.top_view);
		topBar.setTitle("播放记录");
		topBar.getIv_left().setVisibility(View.VISIBLE);
		topBar.setLeftImgVListener(clickListener);
		listView = (PullToRefreshListView) findViewById(R.id.pulllv_worklist);
		// Only pulling up from the end triggers the listener, so the list can load further rows
		// but is never refreshed from the top.
		listView.setMode(Mode.PULL_FROM_END);
		listView.setOnRefreshListener(refreshListener);
		records = new ArrayList();
		adapter = new CourseListAdapter(PlayingRecordActivity.this, records);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new PlayingRecordItemClickListener(this));
		loadTipView = (LoadTipView) findViewById(R.id.loadView);
		loadTipView.setCanLoadAgain(false);
		loadTipView.setEmptyCanPullRefresh(false);
		loadTipView.setRelevanceView(listView);

	}

	@Override
	protected void onCreate(Bundle arg0) {
		super.onCreate(arg0);
		setContentView(R.layout.course_list_activity);
		initViews();
		loadRecords();
	}

	final void loadRecords() {
		String uid = MyApplication.getInstance().getUserInfo().getUid();
		List results = DatabaseHelper.getInstance(this).getPlayRecords(uid, offset, pageSize);
		// Clearing first makes a refresh replace the list. When isRefresh is false, the new page
		// is appended after the rows already shown.
		if (isRefresh) {
			records.clear();
		}
		if (results != null && results.size() > 0) {
			records.addAll(results);
		} else {
			// An empty page means "no more data" only when appending. An empty first load instead
			// falls through to the empty-state tip below.
			if (!isRefresh)
				ToastUtil.showToast(this, "没有更多数据了");
		}
		adapter.notifyDataSetChanged();
		// Message 1 reaches the handler one second after every load, whether or not any rows came
		// back.
		handler.sendEmptyMessageDelayed(1, 1000);
		if (records.size() == 0) {
			loadTipView.showTipWithImage("您还没有课程播放记录哦！\n快去开始学习吧", R.drawable.play_record);
		} else {
			loadTipView.hideTip();
		}
	}
}
