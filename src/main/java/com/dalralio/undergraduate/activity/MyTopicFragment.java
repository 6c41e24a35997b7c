/*
 * Lists the current user's collected topics in a pull-to-refresh list loaded 20 at a time, and
 * deletes a collection on request. loadData sends code 21 and deleteTopic sends code 22, and
 * MyTopicDataCallback answers both. Pull-down and pull-up set isRefresh and offset before
 * loadData. The delete tap saves selectedPosition before deleteTopic, so the callback knows which
 * row to remove. The helper objects receive this fragment and work on its package-private fields.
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
import com.dalralio.undergraduate.adapter.TopicAdapter;
import com.dalralio.undergraduate.listener.ItemClickCallback;
import com.dalralio.undergraduate.model.Topic;
import com.dalralio.undergraduate.network.ApiClient;
import com.dalralio.undergraduate.network.ResponseCallback;
import com.dalralio.undergraduate.widget.LoadTipView;

import java.util.ArrayList;
import java.util.List;

public class MyTopicFragment extends Fragment {

    PullToRefreshListView listView;
    LoadTipView loadTipView;
    TopicAdapter adapter;
    List<Topic> topics;

    boolean isRefresh = true;
    int offset = 0;
    private int pageSize = 20;
    /**
     * Row index of the pending delete, -1 before any delete; a successful delete reply removes
     * topics at this index.
     */
    int selectedPosition = -1;

    private AdapterView.OnItemClickListener itemClickListener = new MyTopicItemClickListener(this);
    private ItemClickCallback deleteCallback = new MyTopicDeleteCallback(this);
    private PullToRefreshBase.OnRefreshListener2 refreshListener = new MyTopicRefreshListener(this);
    private ResponseCallback dataCallback = new MyTopicDataCallback(this);

    /**
     * Unlike loadData, this uses requestWithDialog and passes the hosting activity along with uid,
     * topic id and is_delete set to 1.
     */
    void deleteTopic(Topic topic) {
        RequestParams params = new RequestParams();
        params.put("uid", MyApplication.getInstance().getUserInfo().getUid());
        params.put("topicid", topic.getTopicId());
        params.put("is_delete", 1);
        ApiClient.requestWithDialog(ApiClient.getUrl("mytopic_del"), 22, params, dataCallback, getActivity());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.mydiscussion_fragment_layout, null);
        initView(rootView);
        // Shown first, so the callback's empty tip, fail tip or hideTip replaces it.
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
        // offset is 0 on refresh and topics.size() on load-more; after one full page it is 20.
        params.put("start", offset);
        params.put("limit", pageSize);
        ApiClient.request(ApiClient.getUrl("mytopic"), 21, params, dataCallback);
    }

    private void initView(View rootView) {
        listView = (PullToRefreshListView) rootView.findViewById(R.id.pull_lv);
        listView.setMode(PullToRefreshBase.Mode.BOTH);
        topics = new ArrayList<Topic>();
        // The adapter holds the same topics list that the callback clears, fills and removes from.
        adapter = new TopicAdapter(getActivity(), topics, listView.getRightViewWidth());
        // The adapter's item callback is the delete handler, separate from the row click listener
        // set on the list view below.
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
