/*
 * Shows the current user's commented discussion threads in a pull-to-refresh list that loads pages
 * of 20 from the server. Pulling down sets offset to 0 with isRefresh true; pulling up sets offset
 * to the current row count with isRefresh false. loadData sends these values, and
 * MyCommendDataCallback reads isRefresh to clear or append when the page arrives. The listeners
 * and the callback receive this fragment and work directly on its package-private fields.
 */
package com.dalralio.undergraduate.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.loopj.android.http.RequestParams;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.dalralio.undergraduate.MyApplication;
import com.dalralio.undergraduate.R;
import com.dalralio.undergraduate.adapter.DiscussionAdapter;
import com.dalralio.undergraduate.model.DiscussionItem;
import com.dalralio.undergraduate.network.ApiClient;
import com.dalralio.undergraduate.network.ResponseCallback;
import com.dalralio.undergraduate.widget.LoadTipView;

import java.util.ArrayList;
import java.util.List;

public class MyCommendFragment extends Fragment {

    PullToRefreshListView listView;
    LoadTipView loadTipView;
    DiscussionAdapter adapter;
    /**
     * Shared with the adapter built in initView; the callback and listeners change it and then
     * notify the adapter.
     */
    List<DiscussionItem> topics;

    /**
     * True for the first load and for pull-down; the callback reads it to choose between replacing
     * and appending.
     */
    boolean isRefresh = true;
    /**
     * Index of the first row to request; after two full pages it is 40 for the next load-more.
     */
    int offset = 0;
    private int pageSize = 20;
    private int selectedPosition = -1;

    private AdapterView.OnItemClickListener itemClickListener = new MyCommendItemClickListener(this);
    private PullToRefreshBase.OnRefreshListener2 refreshListener = new MyCommendRefreshListener(this);
    private ResponseCallback dataCallback = new MyCommendDataCallback(this);

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.mydis_commend_fragment_layout, null);
        initView(rootView);
        // The loading tip is shown before the first request, so the callback's empty tip, fail tip
        // or hideTip replaces it.
        loadTipView.showLoading();
        loadData();
        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    final void loadData() {
        RequestParams params = new RequestParams();
        params.put("uid", MyApplication.getInstance().getUserInfo().getUid());
        params.put("start", offset);
        params.put("limit", pageSize);
        // Request code 23 sends the reply to the list branch of MyCommendDataCallback.
        ApiClient.request(ApiClient.getUrl("group_topic_userthreads"), 23, params, dataCallback);
    }

    private void initView(View rootView) {
        listView = (PullToRefreshListView) rootView.findViewById(R.id.pull_lv);
        // BOTH enables pull-down to refresh and pull-up to load more.
        listView.setMode(PullToRefreshBase.Mode.BOTH);
        topics = new ArrayList<DiscussionItem>();
        // The adapter is given the same topics list that the callback fills.
        adapter = new DiscussionAdapter(getActivity(), topics, listView.getRightViewWidth());
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(itemClickListener);
        listView.setOnRefreshListener(refreshListener);
        loadTipView = (LoadTipView) rootView.findViewById(R.id.loadView);
        loadTipView.setCanLoadAgain(false);
        loadTipView.setEmptyCanPullRefresh(true);
        loadTipView.setRelevanceView(listView);
    }

}
