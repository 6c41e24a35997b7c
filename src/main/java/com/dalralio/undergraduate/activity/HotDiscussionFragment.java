/*
 * Shows a pull-to-refresh list of discussion groups, loaded one page at a time. The constructor
 * creates the click, refresh and response listeners, which read and write this fragment's
 * package-visible fields. onCreateView builds the views, shows the loading state and sends the
 * first request. On each pull, the refresh listener sets refreshing and offset and calls loadData.
 * The response callback checks the request code 2 that loadData sends, then fills items and
 * notifies the adapter.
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
import com.dalralio.undergraduate.R;
import com.dalralio.undergraduate.adapter.HotTopicAdapter;
import com.dalralio.undergraduate.network.ApiClient;
import com.dalralio.undergraduate.network.ResponseCallback;
import com.dalralio.undergraduate.widget.LoadTipView;

import java.util.ArrayList;
import java.util.List;

public class HotDiscussionFragment extends Fragment {

    private AdapterView.OnItemClickListener itemClickListener;
    HotTopicAdapter adapter;
    private PullToRefreshBase.OnRefreshListener2 refreshListener;
    private ResponseCallback loadCallback;
    PullToRefreshListView listView;
    LoadTipView loadView;
    /**
     * True for a reload (the first load or a pull-down) and false for a pull-up; the response
     * callback uses it to choose between replacing and appending.
     */
    boolean refreshing;
    /**
     * Start index sent to the server: 0 on a reload, items.size() on a pull-up.
     */
    int offset;
    List items;
    private int pageSize;

    public HotDiscussionFragment() {
        items = new ArrayList();
        // Starts as true, so the first load from onCreateView is handled as a reload.
        refreshing = true;
        offset = 0;
        pageSize = 10;
        itemClickListener = new HotDiscussionItemClickListener(this);
        refreshListener = new HotDiscussionRefreshListener(this);
        loadCallback = new HotDiscussionRequestCallback(this);
    }

    @Override
    public View onCreateView(LayoutInflater layoutinflater, ViewGroup viewgroup, Bundle bundle) {
        // The layout is inflated with no parent, so its root's layout params are not resolved
        // against a container.
        View view = layoutinflater.inflate(R.layout.discusion_hot_fragment, null);
        initViews(view);
        loadView.showLoading();
        // initViews must run first, because the response callback uses adapter, listView and
        // loadView.
        loadData();
        return view;
    }

    @Override
    public void onActivityCreated(Bundle bundle) {
        super.onActivityCreated(bundle);
    }

    final void loadData() {
        RequestParams requestparams = new RequestParams();
        requestparams.put("searchby", "categories");
        requestparams.put("keyword", "1");
        requestparams.put("limit", pageSize);
        requestparams.put("start", offset);
        // The 2 here is the code the response callback checks; a response with any other code
        // skips list handling.
        ApiClient.request(ApiClient.getUrl("groupsearch"), 2, requestparams, loadCallback);
    }

    private void initViews(View view) {
        listView = (PullToRefreshListView)view.findViewById(R.id.pull_lv);
        // Mode BOTH enables both gestures, which the refresh listener maps to a reload and to the
        // next page.
        listView.setMode(PullToRefreshBase.Mode.BOTH);
        listView.setOnRefreshListener(refreshListener);
        // The adapter wraps the same items list that the callback changes, so notifyDataSetChanged
        // is enough to redraw it.
        adapter = new HotTopicAdapter(getActivity(), items);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(itemClickListener);
        loadView = (LoadTipView)view.findViewById(R.id.loadView);
        loadView.setCanLoadAgain(false);
        loadView.setEmptyCanPullRefresh(true);
        loadView.setRelevanceView(listView);
    }


}
