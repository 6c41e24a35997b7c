/*
 * Shows the topics the current user has saved, with pull-to-refresh paging and per-row removal.
 * onCreate sets up the views, shows the loading tip and loads the first page through loadList.
 * Removal goes through deleteTopic, and its reply reaches the same requestCallback as list pages.
 * The two calls differ in endpoint, parameters, numeric code and the ApiClient method used.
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
import com.dalralio.undergraduate.adapter.TopicAdapter;
import com.dalralio.undergraduate.listener.ItemClickCallback;
import com.dalralio.undergraduate.model.Topic;
import com.dalralio.undergraduate.network.ApiClient;
import com.dalralio.undergraduate.network.ResponseCallback;
import com.dalralio.undergraduate.widget.LoadTipView;
import com.dalralio.undergraduate.widget.TopBarView;

import java.util.ArrayList;
import java.util.List;

/**
 * 收藏—讨论
 * 
 */
public class Collection_DiscussionActivity extends BaseActivity {

	TopBarView topBar;
	PullToRefreshListView listView;
	TopicAdapter adapter;
	/**
	 * Typed as Topic, matching deleteTopic's parameter. This list object is what the TopicAdapter
	 * is constructed with.
	 */
	List<Topic> items = new ArrayList<>();
	boolean hasMore = true;
	/**
	 * loadList reads this value at call time as the start parameter, with a fixed page size of 15.
	 */
	int start = 0;
	private int limit = 15;
	LoadTipView loadTipView;
	int selectedIndex = -1;

	private AdapterView.OnItemClickListener itemClickListener = new CollectionDiscussionAdapterItemClickListener(
			this);

	private PullToRefreshBase.OnRefreshListener2 refreshListener = new CollectionDiscussionRefreshListener(
			this);

	private ItemClickCallback itemActionListener = new CollectionDiscussionDeleteClickListener(
			this);

	/**
	 * 返回按钮的监听
	 */
	private View.OnClickListener backClickListener = new CollectionDiscussionBackClickListener(
			this);

	private void initView() {
		topBar = (TopBarView) findViewById(R.id.top_view);
		// Unlike the video and job screens, this screen uses the general collection string as its
		// title.
		topBar.setTitle(getString(R.string.mycollection));
		topBar.getIv_left().setVisibility(View.VISIBLE);
		topBar.getIv_left().setOnClickListener(backClickListener);

		listView = (PullToRefreshListView) findViewById(R.id.collection_lv);
		listView.setMode(Mode.BOTH);

		adapter = new TopicAdapter(this, items,
				listView.getRightViewWidth());
		// TopicAdapter takes its row-action callback through setItemClickListener rather than
		// setListener.
		adapter.setItemClickListener(itemActionListener);
		listView.setAdapter(adapter);
		listView.setOnRefreshListener(refreshListener);
		listView.setOnItemClickListener(itemClickListener);

		loadTipView = (LoadTipView) findViewById(R.id.loadView);
		loadTipView.setCanLoadAgain(false);
		loadTipView.setEmptyCanPullRefresh(true);
		// Links the tip view to the list, with load-again disabled and pull-to-refresh allowed
		// when empty.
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

		String url = ApiClient.getUrl("mytopic");
		ApiClient.request(url, 21, params,
				requestCallback);
	}

	/**
	 * 删除收藏
	 */
	final void deleteTopic(Topic model) {
		RequestParams params = new RequestParams();
		params.put("uid", MyApplication.getInstance().getUserInfo()
				.getUid());
		params.put("topicid", model.getTopicId());
		// The int 1 is encoded by RequestParams as the text "1".
		params.put("is_delete", 1);
		String url = ApiClient.getUrl("mytopic_del");

		// Unlike the other two removal methods, no LoadingDialog.show call comes first.
		// requestWithDialog receives the activity instead.
		ApiClient.requestWithDialog(url, 22, params,
				requestCallback, this);
	}

	/**
	 * Built during construction, so it is already set before onCreate reaches loadList.
	 */
	private ResponseCallback requestCallback = new CollectionDiscussionResponseListener(
			this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.collection_discussion);
		initView();
		loadTipView.showLoading();
		loadList();
	}
}
