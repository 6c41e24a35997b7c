/*
 * Shows a course's comments in a pull-to-refresh list, loading them page by page 15 at a time and
 * acting as its own response callback. Pulling down reloads from offset 0 and pulling up appends
 * from the current count; CommentRefreshListener sets isPullDown and startIndex before each
 * loadComments, and onSuccess and onError read isPullDown to choose replace or append. Tapping a
 * comment opens its comment list screen through CommentItemClickListener, which reads the course
 * and comments fields.
 */
package com.dalralio.undergraduate.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.loopj.android.http.RequestParams;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.dalralio.undergraduate.R;
import com.dalralio.undergraduate.activity.PlayVideoActivity;
import com.dalralio.undergraduate.adapter.CommentAdapter;
import com.dalralio.undergraduate.city.ApiResponseParser;
import com.dalralio.undergraduate.city.ToastUtil;
import com.dalralio.undergraduate.model.CourseInfo;
import com.dalralio.undergraduate.network.ApiClient;
import com.dalralio.undergraduate.network.NetworkException;
import com.dalralio.undergraduate.network.ResponseCallback;
import com.dalralio.undergraduate.widget.LoadTipView;

import java.util.ArrayList;
import java.util.List;

public class CommentFragment extends Fragment
        implements ResponseCallback {
    public static String TAG = "CommentFragment";
    private CommentAdapter commentAdapter;
    CourseInfo course;
    /**
     * Raw list of Comment objects shared with the adapter; the load callbacks clear and append to
     * this same object.
     */
    ArrayList comments = new ArrayList();
    Context context;
    boolean isPullDown = true;
    private LoadTipView loadTipView;
    private RelativeLayout replyLayout;
    private PullToRefreshListView refreshListView;
    int startIndex = 0;
    private int pageSize = 15;
    private PullToRefreshBase.OnRefreshListener2 refreshListener = new CommentRefreshListener(this);

    /**
     * Used by the framework when it makes the fragment again; onCreateView then takes the context
     * from the activity.
     */
    public CommentFragment() {
    }

    /**
     * The context must be a PlayVideoActivity, since loadComments casts it; onCreateView replaces
     * it with the activity anyway.
     */
    public CommentFragment(Context context) {
        this.context = context;
    }

    final void loadComments() {
        // The course is read from the activity on each load and kept in course for the item click
        // listener.
        course = ((PlayVideoActivity) context).getCourseInfo();

        String courseId = course.getCourseId();

        RequestParams params = new RequestParams();
        params.put("courseid", courseId);
        params.put("start", startIndex);
        params.put("limit", pageSize);
        // Code 31 is matched in onSuccess and onError to pick out this response.
        ApiClient.request(ApiClient.getUrl("getCouseCommentList"), 31, params, this);
    }

    private void initViews(View view) {
        replyLayout = ((RelativeLayout) view.findViewById(R.id.reply_layout));
        replyLayout.setVisibility(View.GONE);
        refreshListView = ((PullToRefreshListView) view.findViewById(R.id.course_comment));
        // BOTH enables reload from the top and load-more from the bottom.
        refreshListView.setMode(PullToRefreshBase.Mode.BOTH);
        refreshListView.setOnRefreshListener(refreshListener);
        // Needs context set, so onCreateView assigns it before calling this.
        commentAdapter = new CommentAdapter(context, comments, null);
        refreshListView.setAdapter(commentAdapter);
        refreshListView.setOnItemClickListener(new CommentItemClickListener(this));
        loadTipView = ((LoadTipView) view.findViewById(R.id.commend_loadView));
        loadTipView.setCanLoadAgain(false);
        // Unlike the chapter list, the empty state here can still be pulled to refresh.
        loadTipView.setEmptyCanPullRefresh(true);
        loadTipView.setRelevanceView(refreshListView);
    }

    /**
     * Public method to manually refresh comments
     */
    public void refreshComments() {
        // Paging fields are reset before the view enters its refreshing state, so a load started
        // from that state restarts at 0 and replaces the list.
        isPullDown = true;
        this.startIndex = 0;
        refreshListView.setRefreshing();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        context = getActivity();
        View view = inflater.inflate(R.layout.course_comment, null);
        initViews(view);
        // The first load runs with isPullDown still true, so it replaces the empty list.
        loadComments();
        return view;
    }

    @Override
    public void onError(Exception exception, int requestCode) {
        if (requestCode == 31) {
            // A failed reload empties the list and shows the failure tip; a failed load-more keeps
            // the comments already shown.
            if (isPullDown) {
                comments.clear();
                commentAdapter.notifyDataSetChanged();
                loadTipView.showLoadFail();
            }
            refreshListView.onRefreshComplete();
        }
        // This toast follows any error, whatever the request code.
        if (exception instanceof NetworkException) {
            ToastUtil.showToast(context, getString(R.string.not_network));
            return;
        }
        ToastUtil.showToast(context, getString(R.string.link_fall));
    }

    @Override
    public void onSuccess(String response, int requestCode) {
        if (requestCode == 31) {
            List list = ApiResponseParser.parseComments(response);
            if (isPullDown) {
                comments.clear();
            }
            // An empty page toasts only when loading more, for example with 30 comments shown and
            // nothing after offset 30.
            if ((list == null) || (list.size() == 0)) {
                if (!isPullDown) {
                    ToastUtil.showToast(context, "没有更多数据了");
                }
            } else {
                comments.addAll(list);
            }

            commentAdapter.notifyDataSetChanged();
            refreshListView.onRefreshComplete();
            // An empty list after the load shows the no-comments tip with its image in place of
            // the list.
            if (comments.size() == 0) {
                loadTipView.showTipWithImage("暂无相关评论", R.drawable.play_comment_none);
                return;
            }
            loadTipView.hideTip();
        }
    }
}
