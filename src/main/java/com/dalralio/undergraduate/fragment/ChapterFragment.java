/*
 * Shows a course's chapter list beside the video player and decides what happens when a chapter is
 * chosen: play it, offer to buy it with points, or offer a recharge. Chapters load a page at a
 * time through requestChapters, and ChapterRequestCallback fills the shared chapters list, the
 * adapter's selectedPosition and the load tip. Purchase runs as a chain: playChapter opens a
 * dialog, BuyChapterClickListener stores the pending index and points and calls payForChapter, and
 * the callback then marks the chapter bought and calls playChapter again. The helper listener
 * classes reach into this fragment's package-visible fields rather than calling methods.
 */
package com.dalralio.undergraduate.fragment;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.loopj.android.http.RequestParams;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.dalralio.undergraduate.MyApplication;
import com.dalralio.undergraduate.R;
import com.dalralio.undergraduate.activity.PlayVideoActivity;
import com.dalralio.undergraduate.adapter.CourseChapterAdapter;
import com.dalralio.undergraduate.city.LoadingDialog;
import com.dalralio.undergraduate.city.StringUtil;
import com.dalralio.undergraduate.city.ToastUtil;
import com.dalralio.undergraduate.model.ChapterInfo;
import com.dalralio.undergraduate.model.CourseInfo;
import com.dalralio.undergraduate.network.ApiClient;
import com.dalralio.undergraduate.network.ResponseCallback;
import com.dalralio.undergraduate.widget.LoadTipView;
import com.dalralio.undergraduate.widget.MyListView;

import java.util.ArrayList;
import java.util.List;

public class ChapterFragment extends Fragment {
    public static String TAG = "ChapterFragment";
    private ImageView arrowView;
    private LinearLayout courseLayout;
    private LinearLayout detailLayout;
    private TextView courseNameView;
    private TextView watchTimeView;
    private TextView courseDetailView;
    LoadTipView loadTipView;
    PullToRefreshScrollView refreshScrollView;
    private MyListView chapterListView;
    /**
     * Raw list of ChapterInfo shared with the adapter; the callback clears and appends to this
     * same object, and selectedPosition and pendingBuyIndex are positions in it.
     */
    List chapters;
    CourseChapterAdapter chapterAdapter;
    /**
     * Current purchase or recharge dialog; the show methods dismiss any previous one first, and
     * the dialog button listeners close it through this field.
     */
    Dialog dialog;
    private Context context;
    private boolean detailExpanded = true;
    /**
     * True means the next chapter response replaces the list, false means it is appended; the
     * first load from onCreateView runs with this initial true.
     */
    boolean isPullDown = true;
    int startIndex = 0;
    private int pageSize = 30;

    private CourseInfo course = new CourseInfo();
    /**
     * -1 means no purchase is waiting; the purchase response only marks and plays a chapter while
     * this holds a real index.
     */
    int pendingBuyIndex = -1;
    int pendingBuyPoints = 0;

    private AdapterView.OnItemClickListener itemClickListener = new ChapterItemClickListener(this);
    private View.OnClickListener clickListener = new ChapterLayoutClickListener(this);
    private PullToRefreshBase.OnRefreshListener2 refreshListener = new ChapterRefreshListener(this);
    /**
     * One callback serves both the chapter list and the purchase request; it tells them apart by
     * the request code passed to ApiClient.
     */
    private ResponseCallback requestCallback = new ChapterRequestCallback(this);

    /**
     * Used by the framework when it makes the fragment again; onCreateView then takes the context
     * and the course from the activity.
     */
    public ChapterFragment() {
    }

    /**
     * The context must be a PlayVideoActivity, or the cast throws. The course is read here and
     * again from the same activity in onCreateView.
     */
    public ChapterFragment(Context context) {
        this.context = context;
        course = ((PlayVideoActivity) context).getCourseInfo();
    }

    /**
     * Flips between a hidden detail with a down arrow and a shown detail with an up arrow, keeping
     * detailExpanded in step.
     */
    final void toggleDetail() {
        if (detailExpanded) {
            detailLayout.setVisibility(View.GONE);
            arrowView.setImageResource(R.drawable.down);
            detailExpanded = false;
            return;
        }
        detailLayout.setVisibility(View.VISIBLE);
        arrowView.setImageResource(R.drawable.up);
        detailExpanded = true;
    }

    /**
     * Needs course and the application's user info set; the response arrives later in
     * ChapterRequestCallback under code 28, which reads isPullDown to choose replace or append.
     */
    final void requestChapters() {
        RequestParams params = new RequestParams();
        params.put("uid", MyApplication.getInstance().getUserInfo().getUid());
        params.put("courseid", course.getCourseId());
        params.put("start", startIndex);
        params.put("limit", pageSize);
        ApiClient.request(ApiClient.getUrl("getChapter"), 28, params, requestCallback);
    }


    /**
     * Must run after context and course are set, because it writes the course name and play count
     * and hands context to the adapter.
     */
    private void initViews(View view) {
        courseLayout = (LinearLayout) view.findViewById(R.id.course_layout);
        detailLayout = (LinearLayout) view.findViewById(R.id.course_detail_layout);

        courseLayout.setOnClickListener(clickListener);
        arrowView = (ImageView) view.findViewById(R.id.iv_arrow);
        courseNameView = (TextView) view.findViewById(R.id.tv_course_name);
        watchTimeView = (TextView) view.findViewById(R.id.tv_watchtime);
        courseDetailView = (TextView) view.findViewById(R.id.tv_course_detail);

        //Initialize views
        courseNameView.setText(course.getName());
        watchTimeView.setText("播放：" + course.getLookNum());
        courseDetailView.setText(course.getDetail());

        refreshScrollView = (PullToRefreshScrollView) view.findViewById(R.id.pulllv_chapterlist);
        // Only pulling from the end is enabled, so the gesture only loads more; the full reload
        // happens when the view is created.
        refreshScrollView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
        refreshScrollView.setOnRefreshListener(refreshListener);
        ((ScrollView) refreshScrollView.getRefreshableView()).smoothScrollTo(0, 0);

        chapterListView = (MyListView) view.findViewById(R.id.mylistview);
        // A new list each time the view is built; the adapter keeps this same object, so later
        // clear and addAll show after notifyDataSetChanged.
        chapters = new ArrayList();
        chapterAdapter = new CourseChapterAdapter(context, chapters);
        chapterListView.setAdapter(chapterAdapter);
        chapterListView.setOnItemClickListener(itemClickListener);

        loadTipView = (LoadTipView) view.findViewById(R.id.loadView);
        // The load tip is tied to the scroll view, with no retry on failure and no pull-to-refresh
        // from the empty state.
        loadTipView.setCanLoadAgain(false);
        loadTipView.setEmptyCanPullRefresh(false);
        loadTipView.setRelevanceView(refreshScrollView);
    }

    /**
     * Shows a loading dialog that the callback dismisses on both success and error, then sends the
     * point deduction for the item id with the amount as text, under code 68.
     */
    void payForChapter(String id , int money) {
        LoadingDialog.show(getActivity(), "请稍后");
        RequestParams params = new RequestParams();
        params.put("uid", MyApplication.getInstance().getUserInfo().getUid());
        params.put("fund_action", "2");
        params.put("fund_value", money + "");
        params.put("itemid", id);
        ApiClient.request(ApiClient.getUrl("cutdownFundToPlay"), 68, params, requestCallback);
    }

    /**
     * Dismissing any earlier dialog first keeps the dialog field on the one being shown; confirm
     * goes to BuyChapterClickListener with index, price and id, cancel only closes it.
     */
    private void showPurchaseDialog(String chapterId, int chapterIndex, int requiredPoints, int availablePoints) {
        if (dialog != null) {
            dialog.dismiss();
        }
        View dialogView = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_tv, null);
        TextView messageTv = (TextView) dialogView.findViewById(R.id.tv_tishi);
        messageTv.setText("观看此视频需要" + requiredPoints + "积分，\n"
                + "您目前有：" + availablePoints + "积分。\n确定购买？");

        dialog = LoadingDialog.createDialog(dialogView, getActivity(), "提示",
                new BuyChapterClickListener(this, chapterIndex, requiredPoints, chapterId),
                new DialogCancelListener(this));
        dialog.show();
    }

    /**
     * Same single-dialog rule as the purchase dialog; confirm leads to the fund screen, the other
     * button only closes.
     */
    private void showInsufficientPointsDialog(int requiredPoints, int availablePoints) {
        if (dialog != null) {
            dialog.dismiss();
        }
        View dialogView = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_tv, null);
        TextView messageTv = (TextView) dialogView.findViewById(R.id.tv_tishi);
        messageTv.setText("抱歉，观看此视频需要" + requiredPoints + "积分，\n"
                + "您目前剩余：" + availablePoints + "积分。\n是否现在充值？");

        dialog = LoadingDialog.createDialog(dialogView, getActivity(), "提示",
                new RechargeClickListener(this),
                new DialogDismissListener(this));
        dialog.show();
    }

    /**
     * Plays the chapter at the given index, or asks the user to buy or recharge
     * when the chapter is not bought yet. Returns true when playback started.
     */
    boolean playChapter(int index) {
        // index must lie within chapters, or get throws.
        ChapterInfo chapter = (ChapterInfo) chapters.get(index);
        boolean result = false;
        // Points come from the cached user info, which the purchase callback lowers locally after
        // a successful buy.
        int availablePoints = MyApplication.getInstance().getUserInfo().getPoints();
        String videoUrl = chapter.getVideoUrl();

        // Order matters: a chapter with no URL never plays, even if bought. Otherwise it plays
        // when bought or priced at 0 or less; else, with price 30, 20 points gives the recharge
        // dialog and 50 points the purchase dialog.
        if (StringUtil.isEmpty(videoUrl)) {
            ToastUtil.showToast(context, "抱歉，视频信息错误");
        } else if (chapter.isBought() || chapter.getPrice() <= 0) {
            // Selection changes before playback so seek and current-chapter lookups point at the
            // new chapter.
            chapterAdapter.selectedPosition = index;
            ToastUtil.showToast(context, "现在播放：" + chapter.getName());
            ((PlayVideoActivity) context).playVideo(chapter.getVideoUrl());
            result = true;
        } else if (chapter.getPrice() > availablePoints) {
            showInsufficientPointsDialog(chapter.getPrice(), availablePoints);
        } else {
            showPurchaseDialog(chapter.getId(), index, chapter.getPrice(), availablePoints);
        }
        return result;
    }

    public void playCurrentChapter() {
        // Handle edge cases: -1 = loading, -2 = empty list
        if (chapterAdapter.selectedPosition == -1) {
            ToastUtil.showToast(getActivity(), "视频列表正在加载中,请稍后");
        } else if (chapterAdapter.selectedPosition == -2) {
            ToastUtil.showToast(getActivity(), "暂无可播放视频");
        } else if (chapterAdapter.selectedPosition >= 0 && chapterAdapter.selectedPosition < chapters.size()) {
            playChapter(chapterAdapter.selectedPosition);
        }
    }

    public ChapterInfo getCurrentChapter() {
        ChapterInfo result = null;
        if (chapterAdapter.selectedPosition >= 0) {
            result = (ChapterInfo) chapters.get(chapterAdapter.selectedPosition);
        }
        return result;
    }

    /**
     * Seek is held per chapter in memory by saveCurrentSeek; the result is 0 when nothing is
     * selected.
     */
    public long getCurrentSeek() {
        ToastUtil.log("mVideoView", "getCurrentVideoSeek currentIndex:" + chapterAdapter.selectedPosition);
        long result = 0;

        if (chapterAdapter.selectedPosition >= 0) {
            result = ((ChapterInfo) chapters.get(chapterAdapter.selectedPosition)).getSeek();
        }

        return result;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Context and course are read from the activity each time the view is built, so the host
        // must be a PlayVideoActivity.
        context = getActivity();
        course = ((PlayVideoActivity) context).getCourseInfo();
        View view = inflater.inflate(R.layout.fragment_chapter, null);
        initViews(view);
        // The tip shows loading until the callback replaces it with the list, an empty tip or a
        // failure.
        loadTipView.showLoading();
        requestChapters();
        return view;
    }

    public void saveCurrentSeek(long seek) {
        ToastUtil.log("mVideoView", "saveCurrentVideoSeek seek:" + seek);
        ToastUtil.log("mVideoView", "saveCurrentVideoSeek currentIndex:" + chapterAdapter.selectedPosition);
        // With nothing selected the seek value is dropped.
        if (chapterAdapter.selectedPosition >= 0) {
            ((ChapterInfo) chapters.get(chapterAdapter.selectedPosition)).setSeek(seek);
        }
    }

    /**
     * Marks the chapter with the given id as answered, so leaving it asks no quiz.
     */
    public void onChapterAnswered(String chapterId) {
        // Stops at the first match; an unknown id changes nothing. Each chapter id must be
        // non-null, as equals is called on it.
        for (int i = 0; i < chapters.size(); i++) {
            ChapterInfo chapter = (ChapterInfo) chapters.get(i);
            if (chapter.getId().equals(chapterId)) {
                chapter.setFinished(true);
                break;
            }
        }
    }

    /**
     * Marks the chapter with the given id as paid and refreshes the list.
     */
    public void markChapterBought(String chapterId) {
        // Only a match refreshes the adapter; an unknown id leaves the list as it is.
        for (int i = 0; i < chapters.size(); i++) {
            ChapterInfo chapter = (ChapterInfo) chapters.get(i);
            if (chapter.getId().equals(chapterId)) {
                chapter.setPaid(true);
                chapterAdapter.notifyDataSetChanged();
                break;
            }
        }
    }
}
