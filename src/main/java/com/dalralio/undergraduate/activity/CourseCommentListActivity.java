/*
 * Lists the comments on one course, lets the user post a new comment or a reply, and tells the
 * caller whether to refresh. onCreate reads the course and an optional comment to reply to from
 * the Intent, stops early if the course is missing, then builds the views and loads the first page
 * of 10 comments. Posting has a required order: validateComment stores the trimmed input in
 * commentText, then postComment sends that field with the given uid. Comment pages and post
 * results share requestCallback. Leaving goes through finishWithResult, which sets result code 100
 * only when needsRefresh is true.
 */
package com.dalralio.undergraduate.activity;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.loopj.android.http.RequestParams;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.dalralio.undergraduate.R;
import com.dalralio.undergraduate.adapter.CommentAdapter;
import com.dalralio.undergraduate.city.StringUtil;
import com.dalralio.undergraduate.city.ToastUtil;
import com.dalralio.undergraduate.listener.ResultCallback;
import com.dalralio.undergraduate.model.Comment;
import com.dalralio.undergraduate.model.CourseInfo;
import com.dalralio.undergraduate.network.ApiClient;
import com.dalralio.undergraduate.network.ResponseCallback;
import com.dalralio.undergraduate.widget.LoadTipView;
import com.dalralio.undergraduate.widget.TopBarView;

import java.util.ArrayList;

/**
 * 课程评论列表
 * 
 */
public class CourseCommentListActivity extends Activity {

	TopBarView topBar;
	PullToRefreshListView listView;
	private ListView innerListView;
	CommentAdapter adapter;
	LoadTipView loadTipView;
	/**
	 * Replaced by a fresh list in initView just before the adapter is created, so the adapter is
	 * given that later instance.
	 */
	ArrayList comments = new ArrayList<>();
	boolean hasMore = true;
	int start = 0;
	int limit = 10;
	EditText commentInput;
	private TextView sendButton;

	private CourseInfo courseInfo = null;
	private Comment replyComment = null;

	/**
	 * Written only by validateComment and read by postComment; it starts as an empty string.
	 */
	String commentText = "";
	/**
	 * Holds the reply prefix written into the input, and stays empty when no comment is being
	 * answered.
	 */
	String replyPrefix = "";

	/**
	 * While false, finishWithResult sets no result, so the caller sees the default
	 * RESULT_CANCELED.
	 */
	boolean needsRefresh = false;

	/**
	 * 返回和发送按钮的监听
	 */
	private View.OnClickListener clickListener = new CourseCommentClickListener(this);

	/**
	 * 下拉刷新的监听
	 */
	private PullToRefreshBase.OnRefreshListener2 refreshListener = new CourseCommentRefreshListener(
			this);

	private ResultCallback commentActionListener = new CourseCommentReplyListener(
			this);

	private TextWatcher inputWatcher = new CourseCommentTextWatcher(this);

	/**
	 * Sends commentText as last stored by validateComment, so validateComment must run first or
	 * the message is empty or stale. The soft keyboard is hidden before the request goes out.
	 */
	final void postComment(String uid) {
		ToastUtil.hideSoftInput(this, commentInput);
		RequestParams params = new RequestParams();
		params.put("courseid", courseInfo.getCourseId());
		params.put("uid", uid);
		params.put("message", commentText);
		String url = ApiClient.getUrl("postCourseComment");
		ApiClient
				.requestWithDialog(url, 53, params, requestCallback,
						CourseCommentListActivity.this);
	}

	private void readIntent() {
		courseInfo = (CourseInfo) getIntent().getSerializableExtra("courseInfo");
		replyComment = (Comment) getIntent().getSerializableExtra("model");

		// Calling finish() does not end onCreate, so onCreate checks courseInfo again and returns
		// before initView or loadComments would dereference it.
		if (courseInfo == null) {
			ToastUtil.showToast(CourseCommentListActivity.this, "信息错误");
			finish();
		}
	}

	private void initView() {
		topBar = (TopBarView) findViewById(R.id.top_view);
		topBar.setVisibility(View.VISIBLE);
		topBar.setTitle("课程评论");

		topBar.getIv_left().setVisibility(View.VISIBLE);
		topBar.setLeftImgVListener(clickListener);

		commentInput = (EditText) findViewById(R.id.comment_ed);
		commentInput.addTextChangedListener(inputWatcher);

		sendButton = (TextView) findViewById(R.id.send);
		sendButton.setOnClickListener(clickListener);

		listView = (PullToRefreshListView) findViewById(R.id.course_comment);
		listView.setMode(Mode.BOTH);
		listView.setOnRefreshListener(refreshListener);
		// The adapter is set on this inner ListView, while refresh gestures and mode are handled
		// by the pull-to-refresh wrapper.
		innerListView = listView.getRefreshableView();

		comments = new ArrayList<>();
		adapter = new CommentAdapter(this, comments, commentActionListener);
		innerListView.setAdapter(adapter);
		loadTipView = (LoadTipView) findViewById(R.id.commend_loadView);
		loadTipView.setCanLoadAgain(false);
		loadTipView.setEmptyCanPullRefresh(true);
		loadTipView.setRelevanceView(listView);

		// For a reply, the input is prefilled and the cursor is moved to its end. With a
		// five-character user name, the text is 2 + 1 + 5 + 1 = 9 characters: the two-character
		// word, a space, the name and the full-width colon. The selection is therefore set at
		// index 9.
		if (replyComment != null) {
			commentInput.setText("回复 " + replyComment.getUserName() + "：");
			replyPrefix = commentInput.getText().toString();
			commentInput.setSelection(replyPrefix.length());
		}
	}

	/**
	 * The input is trimmed first, so text made only of spaces is rejected with a toast. An
	 * untouched reply prefix is not empty, so it passes.
	 */
	final boolean validateComment() {
		commentText = commentInput.getText().toString().trim();
		if (StringUtil.isEmpty(commentText)) {
			ToastUtil.showToast(this, "请输入评论内容");
			return false;
		}
		return true;
	}

	/**
	 * Sends the current start and the page size of 10; start is read at call time, so it must be
	 * set before paging.
	 */
	final void loadComments() {
		RequestParams params = new RequestParams();
		params.put("courseid", courseInfo.getCourseId());
		params.put("start", start);
		params.put("limit", limit);

		String url = ApiClient.getUrl("getCouseCommentList");
		ApiClient.request(url, 31, params, requestCallback);
	}

	/**
	 * Result 100 is set only when needsRefresh is true. The slide-out animation is applied right
	 * after finish().
	 */
	final void finishWithResult() {
		if (needsRefresh) {
			setResult(100);
		}
		finish();
		overridePendingTransition(R.anim.in_from_left, R.anim.out_to_right);
	}

	/**
	 * Set during construction, so it is ready before onCreate calls loadComments.
	 */
	private ResponseCallback requestCallback = new CourseCommentRequestCallback(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.course_comment);
		readIntent();
		// readIntent may already have called finish(); returning here keeps the views and request
		// from being set up with a null course.
		if (courseInfo == null) {
			return;
		}
		initView();
		loadTipView.showLoading();
		loadComments();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// A back press goes through finishWithResult so the result code and exit animation apply.
		// The event is then still passed to the superclass.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finishWithResult();
		}
		return super.onKeyDown(keyCode, event);
	}
}
