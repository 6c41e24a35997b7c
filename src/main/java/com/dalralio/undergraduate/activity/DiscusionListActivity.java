/*
 * Shows one discussion group: its name, its header image and a pull-to-refresh list of its topics,
 * with a 发布 button in the top bar. onCreate requires a GroupInfo under the Intent extra groups
 * with a non-empty group id. Otherwise it shows a toast and finishes without building any views.
 * initView wires the header and the list, then loadList requests topics by group id, with the
 * reply going to requestCallback. When a started screen returns with request code 5 and result
 * code 100, onActivityResult starts a refresh of the list.
 */
package com.dalralio.undergraduate.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import com.loopj.android.http.RequestParams;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.dalralio.undergraduate.R;
import com.dalralio.undergraduate.adapter.DiscussionListAdapter;
import com.dalralio.undergraduate.city.ImageUtil;
import com.dalralio.undergraduate.city.StringUtil;
import com.dalralio.undergraduate.city.ToastUtil;
import com.dalralio.undergraduate.model.GroupInfo;
import com.dalralio.undergraduate.network.ApiClient;
import com.dalralio.undergraduate.network.ResponseCallback;
import com.dalralio.undergraduate.widget.LoadTipView;
import com.dalralio.undergraduate.widget.TopBarView;

import java.util.ArrayList;
import java.util.List;

/**
 * 讨论列表界面
 * 
 * 
 */
public class DiscusionListActivity extends BaseActivity {

	TopBarView topBar;
	// 讨论的详细信息
	GroupInfo group;

	private TextView titleView;// 标题

	private ImageView headerImage;// 讨论图片
	/**
	 * These two views are found in initView but not filled there. Being package-private, they are
	 * reachable from the listener and callback classes in this package.
	 */
	TextView topicCountView;// 话题数
	TextView replyCountView;// 回复数

	PullToRefreshListView listView;
	LoadTipView loadTipView;
	DiscussionListAdapter adapter;
	List topics = new ArrayList<>();
	boolean hasMore = true;
	/**
	 * Sent as the start parameter with a page size of 10, read by loadList at call time.
	 */
	int start = 0;
	private int limit = 10;

	/**
	 * 返回和发布按钮的监听
	 */
	private View.OnClickListener backClickListener = new DiscusionListClickListener(this);

	/**
	 * 讨论列表的监听
	 */
	private AdapterView.OnItemClickListener itemClickListener = new DiscusionListItemClickListener(
			this);

	/**
	 * 下拉刷新的监听
	 */
	private PullToRefreshBase.OnRefreshListener2 refreshListener = new DiscusionListRefreshListener(
			this);

	private void initView() {
		topBar = (TopBarView) findViewById(R.id.top_view);
		topBar.setTitle(group.getName());

		topBar.getIv_left().setVisibility(View.VISIBLE);
		// The back icon and the 发布 text both use backClickListener, so that one handler receives
		// clicks from both views.
		topBar.getIv_left().setOnClickListener(backClickListener);

		topBar.getTv_right().setVisibility(View.VISIBLE);
		topBar.getTv_right().setText("发布");
		topBar.getTv_right().setOnClickListener(backClickListener);

		titleView = (TextView) findViewById(R.id.tv_title);
		// The group name appears both in the top bar and in the header title view.
		titleView.setText(group.getName());

		headerImage = (ImageView) findViewById(R.id.iv_img);
		DisplayImageOptions options = ImageUtil.getDisplayOptions(R.drawable.speech_topic);

		// The header thumbnail is requested at the hot item image size, using mode 2 of
		// getImageUrl.
		int height = getResources().getDimensionPixelOffset(R.dimen.hot_item_img_h);
		int width = getResources().getDimensionPixelOffset(R.dimen.hot_item_img_w);

		String imgURL = ImageUtil
				.getImageUrl(group.getImageUrl(), width, height, 2);
		ImageLoader.getInstance().displayImage(imgURL, headerImage, options);

		topicCountView = (TextView) findViewById(R.id.tv_zhutie_num);

		replyCountView = (TextView) findViewById(R.id.tv_huitie_num);

		listView = (PullToRefreshListView) findViewById(R.id.pull_lv);
		// BOTH enables pull-down and pull-up, delivered to refreshListener as separate
		// OnRefreshListener2 callbacks.
		listView.setMode(Mode.BOTH);
		listView.setOnRefreshListener(refreshListener);
		adapter = new DiscussionListAdapter(this, topics);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(itemClickListener);

		loadTipView = (LoadTipView) findViewById(R.id.loadView);
		loadTipView.setCanLoadAgain(false);
		loadTipView.setEmptyCanPullRefresh(true);
		// The tip view is linked to the list, with load-again disabled and pull-to-refresh allowed
		// while empty.
		loadTipView.setRelevanceView(listView);
	}

	/**
	 * 加载话题列表
	 */
	final void loadList() {
		RequestParams params = new RequestParams();
		params.put("groupid", group.getGroupId());
		params.put("start", start);
		params.put("limit", limit);
		String url = ApiClient.getUrl("mygrouptopic_getList");
		// The topic page for this group goes to requestCallback, the same callback used for every
		// response on this screen.
		ApiClient.request(url, 3, params, requestCallback);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {

		// Only this exact pair of codes calls setRefreshing, which puts the list into its
		// refreshing state and runs its refresh listener. Any other result is ignored.
		if (requestCode == 5 && resultCode == 100) {
			listView.setRefreshing();
		}

	}

	/**
	 * Created during construction, before onCreate, so it is set when loadList first runs.
	 */
	private ResponseCallback requestCallback = new DiscusionListCallback(DiscusionListActivity.this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.discusionlist_layout);
		group = (GroupInfo) getIntent().getSerializableExtra("groups");
		// Both the null check and the id check guard initView and loadList, which read group.
		// Because finish() lets onCreate continue to its end, all view setup stays inside this
		// branch.
		if (group != null && !StringUtil.isEmpty(group.getGroupId())) {
			initView();
			loadTipView.showLoading();
			loadList();
		} else {
			ToastUtil.showToast(this, "信息错误");
			finish();
		}
	}

}
