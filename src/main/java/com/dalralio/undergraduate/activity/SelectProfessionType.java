package com.dalralio.undergraduate.activity;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.dalralio.undergraduate.R;
import com.dalralio.undergraduate.adapter.SelectCityAdapter;
import com.dalralio.undergraduate.network.ApiClient;
import com.dalralio.undergraduate.network.ResponseCallback;
import com.dalralio.undergraduate.city.LoadingDialog;
import com.dalralio.undergraduate.widget.LoadTipView;
import com.dalralio.undergraduate.widget.TopBarView;
import com.loopj.android.http.RequestParams;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择职业类型
 */
public class SelectProfessionType extends BaseActivity {

    // 定义控件
    TopBarView topBar;
    PullToRefreshListView listView;
    LoadTipView loadTipView;
    /** “其他”项 */
    private TextView titleView;

    // 定义适配器和数据
    SelectCityAdapter adapter;
    /**
     * The adapter created in initViews is given this same list.
     */
    List items = new ArrayList();

    // 列表状态
    boolean hasMore = true;
    /**
     * Sent as start and limit with every list request, so the first request asks for entries 0 to
     * 19.
     */
    int offset = 0;
    private int pageSize = 20;

    // 对话框
    Dialog dialog;

    // 监听器
    private View.OnClickListener headerClickListener = new SelectProfessionClickListener(this);
    private AdapterView.OnItemClickListener itemClickListener = new SelectProfessionItemClickListener(this);
    private PullToRefreshBase.OnRefreshListener2<ListView> refreshListener = new SelectProfessionRefreshListener(this);

    // 请求回调函数
    private ResponseCallback responseCallback = new SelectProfessionLoadCallback(this);

    /**
     * 初始化控件
     */
    private void initViews() {

        // 头部
        topBar = (TopBarView) findViewById(R.id.top_view);
        topBar.setTitle("职业类别");
        topBar.getIv_left().setVisibility(View.VISIBLE);
        topBar.setLeftImgVListener(headerClickListener);

        // 职业类别
        listView = (PullToRefreshListView) findViewById(R.id.pull_lv);
        // BOTH turns on pull-down and pull-up, and both are handled by refreshListener.
        listView.setMode(Mode.BOTH);
        listView.setOnRefreshListener(refreshListener);
        // The footer uses the list-item layout, so the "其他" entry looks like a normal row under
        // the loaded types.
        LinearLayout setEndComplte = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.select_city_item, null);
        titleView = (TextView) setEndComplte.findViewById(R.id.tv_title);
        titleView.setText("其他");
        ((ListView) listView.getRefreshableView()).addFooterView(setEndComplte);
        // The footer text uses the same listener as the back arrow in the top bar.
        titleView.setOnClickListener(headerClickListener);
        adapter = new SelectCityAdapter(this, items);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(itemClickListener);

        loadTipView = (LoadTipView) findViewById(R.id.loadView);
        // Tap-to-retry is off, so an empty list can only be reloaded by pulling it.
        loadTipView.setCanLoadAgain(false);
        loadTipView.setEmptyCanPullRefresh(true);
        loadTipView.setRelevanceView(listView);

    }

    /**
     * 获取职业类别列表
     */
    final void loadProfessions() {
        RequestParams httpParams = new RequestParams();
        httpParams.put("type", "profession");
        httpParams.put("start", offset);
        httpParams.put("limit", pageSize);
        // 30 is the request code that comes back to responseCallback with the reply.
        ApiClient.request(ApiClient.getUrl("getSelectList"), 30, httpParams, responseCallback);
    }

    /**
     * 显示对话框
     */
    final void showOtherDialog() {

        // Dismiss any earlier dialog first, so calling this again leaves only one input dialog
        // open.
        if (dialog != null) {
            dialog.dismiss();
        }

        View commitViews = LayoutInflater.from(this).inflate(R.layout.dialog_input_other, null);
        EditText editText = (EditText) commitViews.findViewById(R.id.et_input);
        // The listener is given the EditText so it can read the typed category.
        dialog = LoadingDialog.createDialog(commitViews, this, true, "其他类别", false, new SelectProfessionCustomInputListener(this, editText));
        dialog.show();

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // 初始化窗口
        setContentView(R.layout.select_city);
        // The list and adapter must exist before the first request is sent, because the reply
        // fills them.
        initViews();

        // 获取职业类别
        loadProfessions();

    }

}
