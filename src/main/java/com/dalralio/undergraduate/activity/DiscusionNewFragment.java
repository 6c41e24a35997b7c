/*
 * Fragment that shows the newest discussion posts in a pull-to-refresh list, alongside fields for
 * a banner pager with indicator dots. onCreateView inflates the layout, wires up the list, shows
 * the loading tip and sends the first page request. The helper listener, handler and callback
 * classes each hold this fragment and read and write its package-private fields directly. Paging
 * state is pageStart plus refreshing, which tells the callback whether to replace or append, and
 * each request asks for pageLimit rows.
 */
package com.dalralio.undergraduate.activity;

import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.loopj.android.http.RequestParams;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.dalralio.undergraduate.R;
import com.dalralio.undergraduate.adapter.BannerAdapter;
import com.dalralio.undergraduate.adapter.DiscussionListAdapter;
import com.dalralio.undergraduate.model.DiscussionItem;
import com.dalralio.undergraduate.network.ApiClient;
import com.dalralio.undergraduate.network.ResponseCallback;
import com.dalralio.undergraduate.widget.LoadTipView;

import java.util.ArrayList;
import java.util.List;

public class DiscusionNewFragment extends Fragment {

    PullToRefreshListView listView;
    DiscussionListAdapter adapter;
    LoadTipView loadTipView;
    List<DiscussionItem> dataList = new ArrayList<>();
    /**
     * True while the next response should replace dataList (initial load and pull-down), false
     * when it should be appended (pull-up). It starts true, so the first load behaves as a
     * refresh.
     */
    boolean refreshing = true;
    /**
     * Offset sent as "start"; it is reset to 0 on pull-down and set to dataList.size() on pull-up.
     */
    int pageStart = 0;
    private int pageLimit = 10;
    ViewPager viewPager;
    /**
     * Parsed advertisements backing bannerAdapter, cleared and refilled on each banner response.
     */
    List bannerList = new ArrayList<>();
    LinearLayout pointLayout;
    LinearLayout.LayoutParams pointLayoutParams = null;
    /**
     * Index of the banner currently shown; the page change listener keeps it in step and
     * bannerHandler advances it.
     */
    int bannerIndex = 0;
    /**
     * Indicator dots, one per banner, rebuilt each time banners load.
     */
    ImageView[] pointViews;
    BannerAdapter bannerAdapter;
    /**
     * The listeners and the callback are built during field initialisation with this fragment, so
     * they already exist when initView attaches them.
     */
    private PullToRefreshBase.OnRefreshListener2 refreshListener = new DiscusionNewRefreshListener(this);
    private AdapterView.OnItemClickListener itemClickListener = new DiscusionNewItemClickListener(this);
    private ResponseCallback callback = new DiscusionNewCallback(this);
    private OnPageChangeListener pageChangeListener = new DiscusionNewPageChangeListener(this);

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                  Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.discusion_new_fragment, null);
        initView(view);
        loadTipView.showLoading();
        loadData();
        return view;
    }

    private void initView(View view) {
        listView = (PullToRefreshListView) view.findViewById(R.id.pull_lv);
        // BOTH enables pull-down refresh and pull-up paging on the same list.
        listView.setMode(PullToRefreshBase.Mode.BOTH);
        listView.setOnRefreshListener(refreshListener);
        // The adapter is given dataList itself, so the callbacks change that list and then call
        // notifyDataSetChanged.
        adapter = new DiscussionListAdapter(getActivity(), dataList);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(itemClickListener);
        loadTipView = (LoadTipView) view.findViewById(R.id.loadView);
        loadTipView.setCanLoadAgain(false);

        loadTipView.setEmptyCanPullRefresh(true);
        loadTipView.setRelevanceView(listView);
    }

    /**
     * Puts the list into its refreshing state, the same as a pull-down gesture.
     */
    public void refresh() {
        listView.setRefreshing();
    }

    /**
     * Although declared after the methods, this handler is initialised with the other fields,
     * before onCreateView runs.
     */
    Handler bannerHandler = new DiscusionNewBannerHandler(this);

    /**
     * Sends one page request as request code 3, which DiscusionNewCallback routes to its post-list
     * branch; with pageStart 10 and pageLimit 10 it asks for the rows from offset 10, ten at most.
     */
    final void loadData() {
        RequestParams params = new RequestParams();
        params.put("start", pageStart);
        params.put("limit", pageLimit);

        ApiClient.request(ApiClient.getUrl("mygrouptopic_getList"),
                3, params, callback);
    }
}
