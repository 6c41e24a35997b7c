/*
 * Shows the quiz items of the course being played, loaded from the getAnswerList API in pages of
 * 30 under request tag 32. The host must be a PlayVideoActivity: it supplies the course, and row
 * clicks go back to it through its openQuiz. onCreateView runs initViews, which makes a new list
 * and resets paging, then asks for the first page. Each pull-up moves offset by one page and asks
 * again. The success callback appends the items and uses the page size to decide whether more can
 * be loaded, while markAnswered lets callers mark a loaded item finished.
 */
package com.dalralio.undergraduate.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ListView;

import com.loopj.android.http.RequestParams;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener2;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.dalralio.undergraduate.MyApplication;
import com.dalralio.undergraduate.R;
import com.dalralio.undergraduate.activity.PlayVideoActivity;
import com.dalralio.undergraduate.adapter.AnswerListAdapter;
import com.dalralio.undergraduate.city.ApiResponseParser;
import com.dalralio.undergraduate.city.ToastUtil;
import com.dalralio.undergraduate.model.ChapterInfo;
import com.dalralio.undergraduate.model.CourseInfo;
import com.dalralio.undergraduate.network.ApiClient;
import com.dalralio.undergraduate.network.NetworkException;
import com.dalralio.undergraduate.network.ResponseCallback;
import com.dalralio.undergraduate.widget.LoadTipView;

import java.util.ArrayList;
import java.util.List;

public class AnswerFragment extends Fragment {
    public static String TAG = "AnswerFragment";
    PullToRefreshListView pullListView;
    LoadTipView loadTipView;
    AnswerListAdapter answerAdapter;
    List answers;
    /**
     * Set after each successful load to whether a full page came back; a pull-up sends a request
     * only while it is true.
     */
    boolean canLoadMore = true;
    /**
     * Start index sent to the server; it moves forward one page on pull-up and back one page on
     * error.
     */
    int offset = 0;
    private int pageSize = 30;
    private ListView listView;
    Context context;

    /**
     * Used by the framework when it makes the fragment again; onCreateView then takes the context
     * from the activity.
     */
    public AnswerFragment() {
    }

    /**
     * Keeps a context for use before onCreateView, which replaces it with the fragment's activity.
     */
    public AnswerFragment(Context context) {
        this.context = context;
    }

    private OnItemClickListener itemClickListener = new OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
            // The pull-to-refresh list puts one header row before the items, so positions are
            // shifted down by one; a click on that row gives -1, and the bounds check skips it.
            position--;
            if (position >= 0 && position < answers.size()) {
                ((PlayVideoActivity) context).openQuiz(position);
            }

        }
    };

    private OnRefreshListener2 refreshListener = new OnRefreshListener2() {
        @Override
        public void onPullDownToRefresh(PullToRefreshBase refreshView) {
        }

        @Override
        public void onPullUpToRefresh(PullToRefreshBase refreshView) {
            // Example: with offset 0 and a page size of 30, a pull-up sends start 30. After a
            // short page the indicator is stopped and no request is made.
            if (canLoadMore) {
                offset += pageSize;
                requestAnswers();
            } else {
                ToastUtil.showToast(context, "没有更多数据了");
                pullListView.onRefreshComplete();
            }
        }
    };

    private ResponseCallback requestCallback = new ResponseCallback() {
        @Override
        public void onSuccess(String responseString, int responseTag) {
            // Only tag 32 is handled; a null parse result adds nothing and counts as zero items.
            if (responseTag == 32) {
                List answerList = ApiResponseParser.parseQuizItems(responseString);
                int returnCount = 0;
                if (answerList != null) {
                    answers.addAll(answerList);
                    returnCount = answerList.size();
                }
                answerAdapter.notifyDataSetChanged();
                pullListView.onRefreshComplete();
                // A full page means more may follow: 30 items returned keep pull-up loading on, 12
                // turn it off.
                canLoadMore = (returnCount >= pageSize);
                if (answers.size() == 0) {
                    loadTipView.showTip("问题暂无相关问题，请稍后再试！");
                } else {
                    loadTipView.hideTip();
                }
            }
        }

        @Override
        public void onError(Exception e, int responseTag) {
            // Runs for any tag: shows the retry tip and stops the refresh indicator. The offset
            // goes back one page, so the next pull-up asks for the failed page again (a failed
            // first page leaves -pageSize, and the pull-up asks for 0).
            offset -= pageSize;
            loadTipView.hideLoading();
            loadTipView.showLoadFail();
            pullListView.onRefreshComplete();
            if (e instanceof NetworkException) {
                ToastUtil.showToast(context, context.getString(R.string.not_network));
            } else {
                ToastUtil.showToast(context, context.getString(R.string.link_fall));
            }
        }
    };

    /**
     * 请求答疑话题列表
     */
    void requestAnswers() {
        RequestParams params = new RequestParams();
        // The cast means the host must be a PlayVideoActivity with a course; the uid comes from
        // the user info kept by MyApplication.
        CourseInfo courseInfo = ((PlayVideoActivity) context).getCourseInfo();
        params.put("uid", MyApplication.getInstance().getUserInfo().getUid());
        params.put("courseid", courseInfo.getCourseId());
        params.put("start", offset);
        params.put("limit", pageSize);
        // Tag 32 marks the response so that requestCallback treats it as the answer list.
        ApiClient.request(ApiClient.getUrl("getAnswerList"), 32, params, requestCallback);
    }

    /**
     * Init views
     */
    private void initViews(View rootView) {
        pullListView = (PullToRefreshListView) rootView.findViewById(R.id.pulllv_answer);
        // Only pulling from the end is enabled, and that gesture loads more; the pull-down handler
        // is empty.
        pullListView.setMode(Mode.PULL_FROM_END);
        pullListView.setOnRefreshListener(refreshListener);
        listView = pullListView.getRefreshableView();
        // answers is created here, so the click and callback code rely on initViews having run.
        // A new list starts paging again from the first page.
        answers = new ArrayList();
        offset = 0;
        canLoadMore = true;
        answerAdapter = new AnswerListAdapter(context, answers);
        listView.setAdapter(answerAdapter);
        pullListView.setOnItemClickListener(itemClickListener);

        loadTipView = (LoadTipView) rootView.findViewById(R.id.loadView);
        loadTipView.setCanLoadAgain(false);
        loadTipView.setEmptyCanPullRefresh(true);
        loadTipView.setRelevanceView(pullListView);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The fragment's activity replaces any context given to the constructor before initViews
        // hands it to the adapter.
        context = getActivity();
        View rootView = inflater.inflate(R.layout.fragment_answer, null);
        initViews(rootView);
        loadTipView.showLoading();
        requestAnswers();
        return rootView;
    }

    /**
     * Opens the quiz of the row at the given position, as QuestionItemClickListener does.
     */
    public void openQuiz(int position) {
        // Passes the position as both position and id, with no adapter view and no row view.
        new QuestionItemClickListener(this).onItemClick(null, null, position, position);
    }

    /**
     * 将对应条目标记为已完成
     */
    public void markAnswered(String chapterId) {
        // Only the first item with this chapter id is marked. Each item is cast to ChapterInfo, so
        // the parsed answers must be of that type.
        for (int i = 0; i < answers.size(); i++) {
            ChapterInfo chapterInfo = (ChapterInfo) answers.get(i);
            if (chapterInfo.getId().equals(chapterId)) {
                chapterInfo.setFinished(true);
                answerAdapter.notifyDataSetChanged();
                break;
            }
        }
    }
}
