/*
 * Shows a pull-to-refresh list of promotion ads in pages of eight. The constructor wires up the
 * click, refresh and response listeners, which work directly on this fragment's package-visible
 * fields. onCreateView inflates the layout, binds the list to items through GroupBuyingAdapter,
 * shows the loading state and sends the first request. Each later pull sets refreshing and offset
 * in the refresh listener before calling loadData; the response callback checks the request code 1
 * and merges the parsed ads into items.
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
import com.dalralio.undergraduate.adapter.GroupBuyingAdapter;
import com.dalralio.undergraduate.network.ApiClient;
import com.dalralio.undergraduate.network.ResponseCallback;
import com.dalralio.undergraduate.widget.LoadTipView;

import java.util.ArrayList;
import java.util.List;

public class PromotionAdsFragment extends Fragment
{

    private AdapterView.OnItemClickListener itemClickListener;
    GroupBuyingAdapter adapter;
    private PullToRefreshBase.OnRefreshListener2 refreshListener;
    private ResponseCallback loadCallback;
    PullToRefreshListView listView;
    LoadTipView loadView;
    /**
     * Set true for a reload and false for a pull-up; PromotionRequestCallback reads it to decide
     * whether to clear items before adding the page.
     */
    boolean refreshing;
    /**
     * Start index for the next request, taken as 0 or the current items.size() by the refresh
     * listener.
     */
    int offset;
    List items;
    private int pageSize;

    public PromotionAdsFragment()
    {
        items = new ArrayList();
        // Starting as true makes the first load from onCreateView a reload, so a failure shows the
        // failure view.
        refreshing = true;
        offset = 0;
        pageSize = 8;
        itemClickListener = new PromotionItemClickListener(this);
        refreshListener = new PromotionRefreshListener(this);
        loadCallback = new PromotionRequestCallback(this);
    }

    @Override
    public View onCreateView(LayoutInflater layoutinflater, ViewGroup viewgroup, Bundle bundle)
    {
        View view = layoutinflater.inflate(R.layout.discusion_activity_fragment, null);
        initViews(view);
        loadView.showLoading();
        // Views have to exist before this request, because the callback writes to adapter,
        // listView and loadView.
        loadData();
        return view;
    }

    @Override
    public void onActivityCreated(Bundle bundle)
    {
        super.onActivityCreated(bundle);
    }

    final void loadData()
    {
        RequestParams requestparams = new RequestParams();
        requestparams.put("type", "3");
        requestparams.put("start", offset);
        requestparams.put("limit", pageSize);
        // The callback acts only on request code 1; other codes skip the list and show just a
        // toast on error.
        ApiClient.request(ApiClient.getUrl("promotion_ads_getlist"), 1, requestparams, loadCallback);
    }

    private void initViews(View view)
    {
        listView = (PullToRefreshListView)view.findViewById(R.id.pull_lv);
        listView.setMode(PullToRefreshBase.Mode.BOTH);
        listView.setOnRefreshListener(refreshListener);
        // The adapter shares the items list with the callback, so updates are shown by notifying
        // the adapter rather than by replacing the list.
        adapter = new GroupBuyingAdapter(getActivity(), items);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(itemClickListener);
        loadView = (LoadTipView)view.findViewById(R.id.loadView);
        loadView.setCanLoadAgain(false);
        loadView.setEmptyCanPullRefresh(true);
        loadView.setRelevanceView(listView);
    }
}
