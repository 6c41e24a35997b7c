/*
 * Shows one tab of the user's messages, loaded from the getMessages API in pages of 40 under
 * request tag 25; clicking an item opens it as a job. The tag passed to the constructor is read
 * back from the arguments in onCreateView and picks the status filter sent to the server. The
 * fragment holds the list, offset, isRefreshing and selectedPosition. MessageRefreshListener sets
 * these before each request, and MessageRequestCallback replaces or appends results depending on
 * isRefreshing. MessageItemClickListener records the row it opens so that removeSelectedItem can
 * drop that row later.
 */
package com.dalralio.undergraduate.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.loopj.android.http.RequestParams;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener2;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.dalralio.undergraduate.MyApplication;
import com.dalralio.undergraduate.R;
import com.dalralio.undergraduate.adapter.WorkItemAdapter;
import com.dalralio.undergraduate.network.ApiClient;
import com.dalralio.undergraduate.network.ResponseCallback;
import com.dalralio.undergraduate.widget.LoadTipView;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的消息列表
 */
public class MessageFragment extends Fragment {
    PullToRefreshListView pullListView;
    LoadTipView loadTipView;
    WorkItemAdapter messageAdapter;
    String tag = "";
    List messages = new ArrayList();
    /**
     * True when the next result replaces the list (first load or pull-down); false when a pull-up
     * result is appended.
     */
    boolean isRefreshing = true;
    int offset = 0;
    private int pageSize = 40;
    private OnRefreshListener2 refreshListener = new MessageRefreshListener(this);
    /**
     * Index into messages of the row last opened; -1 until a row is clicked.
     */
    int selectedPosition = -1;
    private ResponseCallback requestCallback = new MessageRequestCallback(this);

    /**
     * Used by the framework when it makes the fragment again, with the arguments it had.
     */
    public MessageFragment() {
    }

    /**
     * The tag is also kept in the arguments, which the framework gives back to a fragment it makes
     * again.
     */
    public MessageFragment(String tag) {
        this.tag = tag;
        Bundle args = new Bundle();
        args.putString("tag", tag);
        setArguments(args);
    }

    /**
     * 请求数据
     */
    void requestMessages() {
        RequestParams params = new RequestParams();
        // The tag sets the status sent: "tag_confirmed" sends 3, "tag_overdue" sends 2, and any
        // other tag, such as "tag_unconfirmed", sends an empty status.
        String status = "";
        if (tag.equals("tag_confirmed")) {
            status = "3";
        } else if (tag.equals("tag_overdue")) {
            status = "2";
        }
        params.put("uid", MyApplication.getInstance().getUserInfo().getUid());
        params.put("status", status);
        params.put("start", offset);
        params.put("limit", pageSize);
        ApiClient.request(ApiClient.getUrl("getMessages"), 25, params, requestCallback);
    }

    private void initViews(View rootView) {
        pullListView = (PullToRefreshListView) rootView.findViewById(R.id.pull_lv);
        // Both pull directions are on: pull-down reloads from the first page, and pull-up appends
        // the next one.
        pullListView.setMode(Mode.BOTH);
        pullListView.setOnRefreshListener(refreshListener);
        messageAdapter = new WorkItemAdapter(getActivity(), messages);
        pullListView.setAdapter(messageAdapter);
        pullListView.setOnItemClickListener(new MessageItemClickListener(this));

        loadTipView = (LoadTipView) rootView.findViewById(R.id.loadView);
        loadTipView.setCanLoadAgain(false);
        loadTipView.setEmptyCanPullRefresh(true);
        loadTipView.setRelevanceView(pullListView);
    }

    /**
     * Switches to replace mode from the first page, then puts the list into its refreshing state.
     */
    public void refresh() {
        isRefreshing = true;
        offset = 0;
        pullListView.setRefreshing();
    }

    /**
     * Drops the entry the last click recorded. On the unconfirmed tab it then sets the unread
     * count to the entries left, so 5 loaded messages become 4.
     */
    public void removeSelectedItem() {
        if (selectedPosition != -1) {
            messages.remove(selectedPosition);
            messageAdapter.notifyDataSetChanged();
            if (messages.size() == 0) {
                loadTipView.showTip("暂无消息");
            } else {
                loadTipView.hideTip();
            }
        }
        if (tag.equals("tag_unconfirmed")) {
            MyApplication.getInstance().getUserInfo().setUnreadNotify(messages.size());
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Needs arguments that carry "tag", as the one-argument constructor sets them; this also
        // restores the tag when the framework makes the fragment again.
        tag = getArguments().getString("tag");
        View rootView = inflater.inflate(R.layout.messages_fm_layout, null);
        initViews(rootView);
        loadTipView.showLoading();
        requestMessages();
        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }
}
