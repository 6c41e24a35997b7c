/*
 * Shows the logged-in user's fund usage records in a pull-to-refresh list that loads more when
 * pulled up from the bottom. onCreate builds the views, shows the loading tip and then calls
 * loadRecords. loadRecords posts uid, start and limit to the "fundRecordList" endpoint with code
 * 73. The reply goes to RecordDataCallback and pull gestures go to RecordRefreshListener; both are
 * built with this activity, as is the back-button listener.
 */
package com.dalralio.undergraduate.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener2;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.dalralio.undergraduate.MyApplication;
import com.dalralio.undergraduate.R;
import com.dalralio.undergraduate.adapter.FundRecordAdapter;
import com.dalralio.undergraduate.network.ApiClient;
import com.dalralio.undergraduate.network.ResponseCallback;
import com.dalralio.undergraduate.widget.LoadTipView;
import com.dalralio.undergraduate.widget.TopBarView;

import java.util.ArrayList;
import java.util.List;

public class MyFundRecordActivity extends BaseActivity {

    TopBarView topBar;
    PullToRefreshListView listView;
    FundRecordAdapter adapter;
    LoadTipView loadTipView;

    /**
     * FundRecordAdapter is handed this list object in initView, so reassigning the field
     * afterwards would not change what the adapter was given.
     */
    List records = new ArrayList();
    boolean hasMore = true;
    /**
     * Paging offset sent as "start" with each request; it starts at 0 for the first page.
     */
    int start = 0;
    /**
     * Page size sent as "limit", so each request asks for at most 20 rows.
     */
    private int limit = 20;

    private View.OnClickListener backClickListener = new FundRecordClickListener(this);
    private OnRefreshListener2<ListView> refreshListener = new RecordRefreshListener(this);
    private ResponseCallback responseListener = new RecordDataCallback(this);

    private void initView() {
        topBar = (TopBarView) findViewById(R.id.top_view);
        topBar.setTitle("使用记录");
        topBar.getIv_left().setVisibility(View.VISIBLE);
        topBar.getIv_left().setOnClickListener(backClickListener);
        listView = (PullToRefreshListView) findViewById(R.id.pull_lv);
        // PULL_FROM_END means only a pull up at the bottom of the list triggers the refresh
        // listener, which makes it a load-more gesture.
        listView.setMode(Mode.PULL_FROM_END);
        adapter = new FundRecordAdapter(this, records);
        listView.setAdapter(adapter);
        listView.setOnRefreshListener(refreshListener);

        loadTipView = (LoadTipView) findViewById(R.id.loadView);
        // Tapping the tip does not retry, but an empty result can still be pulled to refresh, and
        // the tip is tied to listView.
        loadTipView.setCanLoadAgain(false);
        loadTipView.setEmptyCanPullRefresh(true);
        loadTipView.setRelevanceView(listView);
    }

    final void loadRecords() {
        com.loopj.android.http.RequestParams params = new com.loopj.android.http.RequestParams();
        // getUserInfo() is dereferenced without a check, so a logged-in user is a precondition
        // here.
        params.put("uid", MyApplication.getInstance().getUserInfo().getUid());
        params.put("start", start);
        params.put("limit", limit);
        ApiClient.request(ApiClient.getUrl("fundRecordList"),
                73, params, responseListener);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fund_record);
        initView();
        // The loading tip is shown before the request is sent, so it is visible for the whole
        // first load.
        loadTipView.showLoading();
        loadRecords();
    }

}
