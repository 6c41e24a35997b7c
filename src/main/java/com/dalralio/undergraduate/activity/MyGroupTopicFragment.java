/*
 * Lists the current user's group topics in a pull-to-refresh list that loads pages of 20, and lets
 * a row be deleted. loadData and deleteTopic both send their replies to the same ListDataCallback,
 * which tells them apart by request codes 3 and 24. The list, adapter, load tip, isRefresh, offset
 * and selectedPosition are package-private and shared with the four helper objects created here,
 * each of which receives this fragment.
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
import com.dalralio.undergraduate.listener.ItemClickCallback;
import com.dalralio.undergraduate.model.DiscussionItem;
import com.dalralio.undergraduate.network.ApiClient;
import com.dalralio.undergraduate.network.ResponseCallback;
import com.dalralio.undergraduate.widget.LoadTipView;

import java.util.ArrayList;
import java.util.List;

public class MyGroupTopicFragment extends Fragment {

    PullToRefreshListView listView;
    LoadTipView loadTipView;
    DiscussionAdapter adapter;
    List<DiscussionItem> topics;

    boolean isRefresh = true;
    int offset = 0;
    private int pageSize = 20;
    /**
     * Starts at -1, meaning no row is chosen; it is package-private so the helper objects can read
     * and set it.
     */
    int selectedPosition = -1;

    private AdapterView.OnItemClickListener itemClickListener = new ListItemClickListener(this);
    /**
     * Passed to the adapter in initView rather than to the list view, so it receives the adapter's
     * own item callbacks.
     */
    private ItemClickCallback deleteCallback = new RightOpenItemListener(this);
    private PullToRefreshBase.OnRefreshListener2 refreshListener = new PullRefreshListener(this);
    private ResponseCallback dataCallback = new ListDataCallback(this);

    /**
     * Marks the topic deleted on the server with is_delete set to 1. The local list is not changed
     * here; the reply goes to dataCallback with code 24.
     */
    void deleteTopic(DiscussionItem item) {
        RequestParams params = new RequestParams();
        params.put("topicid", item.getTopicId());
        params.put("is_delete", 1);
        ApiClient.request(ApiClient.getUrl("mygrouptopic_getList_todel"), 24, params, dataCallback);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.mydiscussion_fragment_layout, null);
        initView(rootView);
        loadTipView.showLoading();
        // The first load runs with isRefresh true and offset 0, taken from the field defaults.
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
        // Request code 3 marks this as a list load for dataCallback.
        ApiClient.request(ApiClient.getUrl("mygrouptopic_getList"), 3, params, dataCallback);
    }

    private void initView(View rootView) {
        listView = (PullToRefreshListView) rootView.findViewById(R.id.pull_lv);
        listView.setMode(PullToRefreshBase.Mode.BOTH);
        topics = new ArrayList<DiscussionItem>();
        // The adapter shares the topics list, so changes made through this fragment's fields
        // appear after notifyDataSetChanged.
        adapter = new DiscussionAdapter(getActivity(), topics, listView.getRightViewWidth());
        adapter.setItemClickListener(deleteCallback);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(itemClickListener);
        listView.setOnRefreshListener(refreshListener);
        loadTipView = (LoadTipView) rootView.findViewById(R.id.loadView);
        loadTipView.setCanLoadAgain(false);
        loadTipView.setEmptyCanPullRefresh(true);
        loadTipView.setRelevanceView(listView);
    }

}
