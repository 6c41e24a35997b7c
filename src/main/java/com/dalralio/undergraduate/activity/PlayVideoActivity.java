/*
 * Plays one course video, with three switchable tabs below it (chapters, answers, comments) and
 * comment, favourite and share buttons. onCreate checks the Vitamio libraries and reads the
 * CourseInfo from the intent. It broadcasts that course as the last one played, builds the views,
 * opens the chapter tab and requests course details. UI clicks, server replies and player events
 * each go to a separate listener object built with this activity, which can reach the
 * package-private methods here. Rotating the screen switches a fullscreen layout on or off. The
 * back key either returns to portrait, leaves the page, or first shows a course dialog.
 */
package com.dalralio.undergraduate.activity;

import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.loopj.android.http.RequestParams;
import com.dalralio.undergraduate.MyApplication;
import com.dalralio.undergraduate.R;
import com.dalralio.undergraduate.city.ToastUtil;
import com.dalralio.undergraduate.city.LoadingDialog;
import com.dalralio.undergraduate.city.StringUtil;
import com.dalralio.undergraduate.fragment.AnswerFragment;
import com.dalralio.undergraduate.fragment.ChapterFragment;
import com.dalralio.undergraduate.fragment.CommentFragment;
import com.dalralio.undergraduate.model.ChapterInfo;
import com.dalralio.undergraduate.model.CourseInfo;
import com.dalralio.undergraduate.network.ApiClient;
import com.dalralio.undergraduate.network.ResponseCallback;
import com.dalralio.undergraduate.city.ShareManager;
import com.dalralio.undergraduate.widget.TopBarView;

import io.vov.vitamio.LibsChecker;
import io.vov.vitamio.MediaPlayer.OnCompletionListener;
import io.vov.vitamio.MediaPlayer.OnErrorListener;
import io.vov.vitamio.MediaPlayer.OnInfoListener;
import io.vov.vitamio.MediaPlayer.OnPreparedListener;
import io.vov.vitamio.widget.MediaController;
import io.vov.vitamio.widget.VideoView;

public class PlayVideoActivity extends FragmentActivity {

	// 加载视频页面,上方导航栏部分
	TopBarView topBar;
	/**
	 * The course info area; it is hidden in fullscreen and shown again in portrait.
	 */
	private RelativeLayout viewInfo;

	// FragmentManager管理
	private FragmentManager fragmentManager;
	private FragmentTransaction fragmentTransaction;

	ChapterFragment chapterFragment;
	private AnswerFragment answerFragment;
	private CommentFragment commentFragment;
	/**
	 * The tab fragment now on screen; switchTab hides it before showing the next, so only one tab
	 * is visible at a time.
	 */
	private Fragment currentFragment = null;

	/**
	 * Tag of the selected tab: "tag_chapter", "tag_answer" or "tag_comment". The same strings are
	 * the fragment-manager tags.
	 */
	private String currentTag = "";

	// 三个切换按钮的下方横线
	private View chapterLine;
	private View answerLine;
	private View commentLine;

	// 三个切换按钮的布局
	private RelativeLayout chapterLayout;
	private RelativeLayout answerLayout;
	private RelativeLayout commentLayout;

	// PlayActivity加载页面,三个按钮
	private LinearLayout commentButton;
	private LinearLayout collectionButton;
	private LinearLayout shareButton;

	// 收藏
	ImageView collectionIcon;
	private TextView collectionText;

	/**
	 * Set from the intent in onCreate; the title and every request read it, and the activity
	 * finishes when it is absent.
	 */
	CourseInfo courseInfo = null;

	/**
	 * Set to true by playVideo whenever a new path is loaded; it is public, so code outside this
	 * class can read it.
	 */
	public boolean videoLoading = false;

	// 是否初始化
	boolean prepared = false;

	// 答题提示弹出框
	Dialog courseDialog;

	ShareManager shareManager;
	// 是否已经播放完成
	boolean finished = false;

	// 第一个是播放窗口,下面是两个播放按钮
	private RelativeLayout videoLayout;
	// 默认播放窗口时的图标
	private RelativeLayout defaultShowLayout;
	// 准备播放时的布局
	RelativeLayout loadingLayout;
	// 默认图片
	private ImageView playIcon;
	// 视频提示信息,如:准备中,缓冲中等
	TextView loadingTip;
	// 准备缓冲旋转加载条
	ProgressBar loadingProgress;
	boolean pausedForBuffering;

	private MediaController mediaController;
	private ImageView fullscreenButton;
	ImageButton playPauseButton;

	VideoView videoView;

	/**
	 * onConfigurationChanged posts message 1 to this handler two seconds after the screen returns
	 * to portrait.
	 */
	private Handler handler = new PlayVideoHandler(this);
	// 页面控件点击监听
	private View.OnClickListener clickListener = new PlayVideoClickListener(this);

	// 课程信息、收藏、取消收藏请求回调
	private ResponseCallback courseCallback = new PlayVideoCollectResponseListener(this);

	// 视频准备完成处理
	private OnPreparedListener preparedListener = new PlayVideoPreparedListener(this);
	// 视频播放有关信息设置
	private OnInfoListener infoListener = new PlayVideoInfoListener(this);
	// 播放完成后处理
	private OnCompletionListener completionListener = new PlayVideoCompletionListener(this);
	// 播放出错后处理
	private OnErrorListener errorListener = new PlayVideoErrorListener(this);
	// mediaController上全屏按钮点击监听器
	private View.OnClickListener fullscreenListener = new PlayVideoFullscreenListener(this);
	/**
	 * True until the first landscape change; only that first change also calls setLandscape.
	 */
	boolean firstOrientation = true;

	/**
	 * 切换tab
	 */
	final void switchTab(String tag) {
		// Set first, because updateTabColors at the end reads this field rather than the
		// parameter.
		currentTag = tag;
		if (fragmentManager == null) {
			fragmentManager = getSupportFragmentManager();
		}
		fragmentTransaction = fragmentManager.beginTransaction();
		// Looking up by tag first reuses a fragment the manager already holds, such as one
		// restored when the activity was recreated, instead of adding a duplicate.
		Fragment fragment = fragmentManager.findFragmentByTag(tag);
		if (fragment == null) {
			if (tag.equals("tag_chapter")) {
				chapterFragment = new ChapterFragment(this);
				fragment = chapterFragment;
			} else if (tag.equals("tag_answer")) {
				answerFragment = new AnswerFragment(this);
				fragment = answerFragment;
			} else if (tag.equals("tag_comment")) {
				commentFragment = new CommentFragment(this);
				fragment = commentFragment;
			}
			// New fragments go into R.id.container under their tag, so later calls find them by
			// that tag.
			fragmentTransaction.add(R.id.container, fragment, tag);
		} else if (tag.equals("tag_chapter")) {
			// A tab the framework made again with the screen is kept like a new one.
			chapterFragment = (ChapterFragment) fragment;
		} else if (tag.equals("tag_answer")) {
			answerFragment = (AnswerFragment) fragment;
		} else if (tag.equals("tag_comment")) {
			commentFragment = (CommentFragment) fragment;
		}

		// On the first call no fragment is current, so nothing is hidden.
		if (currentFragment != null) {
			fragmentTransaction.hide(currentFragment);
		}
		fragmentTransaction.show(fragment);
		// commitAllowingStateLoss lets the switch go through even after the activity state has
		// been saved. The change can then be lost if the activity is restored from that state.
		fragmentTransaction.commitAllowingStateLoss();
		currentFragment = fragment;
		updateTabColors(this.currentTag);
	}

	/**
	 * 更新tab颜色
	 */
	private void updateTabColors(String tag) {
		// Only the selected tab's underline gets the main colour; an unknown tag leaves all three
		// lines unchanged.
		if (tag.equals("tag_chapter")) {
			chapterLine.setBackgroundResource(R.color.app_maincolor);
			answerLine.setBackgroundResource(R.color.bg_grey);
			commentLine.setBackgroundResource(R.color.bg_grey);
		} else if (tag.equals("tag_answer")) {
			chapterLine.setBackgroundResource(R.color.bg_grey);
			answerLine.setBackgroundResource(R.color.app_maincolor);
			commentLine.setBackgroundResource(R.color.bg_grey);
		} else if (tag.equals("tag_comment")) {
			chapterLine.setBackgroundResource(R.color.bg_grey);
			answerLine.setBackgroundResource(R.color.bg_grey);
			commentLine.setBackgroundResource(R.color.app_maincolor);
		}
	}

	// 初始化控件
	private void initTopBarViews() {
		// courseInfo must be set before this, since the title comes from it.
		topBar = (TopBarView) this.findViewById(R.id.top_view);
		topBar.setTitle(courseInfo.getName());
		topBar.getIv_left().setVisibility(View.VISIBLE);
		topBar.setLeftImgVListener(clickListener);

		viewInfo = (RelativeLayout) findViewById(R.id.view_info);

		chapterLine = findViewById(R.id.line_chapter);
		answerLine = findViewById(R.id.line_answer);
		commentLine = findViewById(R.id.line_comment);

		chapterLayout = (RelativeLayout) findViewById(R.id.chapter_layout);
		answerLayout = (RelativeLayout) findViewById(R.id.answer_layout);
		commentLayout = (RelativeLayout) findViewById(R.id.comment_layout);

		chapterLayout.setOnClickListener(clickListener);
		answerLayout.setOnClickListener(clickListener);
		commentLayout.setOnClickListener(clickListener);

		// PlayActivity加载页面,三个按钮
		// 收藏
		collectionIcon = (ImageView) findViewById(R.id.iv_collection);
		collectionText = (TextView) findViewById(R.id.tv_collection);
		// 评论
		commentButton = (LinearLayout) findViewById(R.id.buttom_comment);
		// 收藏
		collectionButton = (LinearLayout) findViewById(R.id.buttom_collection);
		// 分享
		shareButton = (LinearLayout) findViewById(R.id.buttom_share);

		commentButton.setOnClickListener(clickListener);
		collectionButton.setOnClickListener(clickListener);
		shareButton.setOnClickListener(clickListener);

		// The video views are set up last, after the tab and button views.
		initVideoViews();
	}

	/**
	 * 初始化video
	 */
	private void initVideoViews() {
		// 第一个是播放窗口,下面是两个播放按钮
		videoLayout = (RelativeLayout) findViewById(R.id.view_video_layout);
		// 准备播放时的布局
		loadingLayout = (RelativeLayout) findViewById(R.id.view_loading);
		// 视频提示信息,如:准备中,缓冲中等
		loadingTip = (TextView) findViewById(R.id.tv_load_tip);
		// 准备缓冲旋转加载条
		loadingProgress = (ProgressBar) findViewById(R.id.pb_loading);
		// 默认图片
		defaultShowLayout = (RelativeLayout) findViewById(R.id.default_show_layout);
		playIcon = (ImageView) findViewById(R.id.iv_play);

		// Starts with the cover and play icon visible and the loading layout hidden; playVideo
		// swaps these.
		defaultShowLayout.setVisibility(View.VISIBLE);
		playIcon.setOnClickListener(clickListener);
		loadingLayout.setVisibility(View.GONE);

		videoView = (VideoView) findViewById(R.id.surface_view);
		mediaController = (MediaController) findViewById(R.id.myMediaController);
		playPauseButton = (ImageButton) findViewById(R.id.mediacontroller_play_pause);
		fullscreenButton = (ImageView) findViewById(R.id.mediacontroller_full);
		fullscreenButton.setOnClickListener(fullscreenListener);

		// The controller and the four player listeners are attached here, so preparation, info,
		// completion and error events all reach their listener objects.
		videoView.setMediaController(mediaController);

		videoView.setOnPreparedListener(preparedListener);
		videoView.setOnInfoListener(infoListener);

		videoView.setOnCompletionListener(completionListener);
		// 当媒体播放或准备播放时发生的异步错误注册用户提供的回调
		videoView.setOnErrorListener(errorListener);
	}

	/**
	 * 展示课程提醒
	 */
	final void showCourseDialog() {
		// A playing video is paused so it does not keep running behind the dialog.
		if (videoView != null) {
			if (videoView.isPlaying()) {
				videoView.pause();
			}
		}

		View view = LayoutInflater.from(this).inflate(R.layout.course_dialog, null);
		ImageView bg = (ImageView) view.findViewById(R.id.iv_bg);
		ImageView close = (ImageView) view.findViewById(R.id.iv_close);
		Button button = (Button) view.findViewById(R.id.btn_yes);
		bg.setImageResource(R.drawable.tips_popup);
		button.setText("去答题");
		button.setOnClickListener(new PlayVideoDialogConfirmListener(this));
		close.setOnClickListener(new PlayVideoExitClickListener(this));

		DisplayMetrics dm = getResources().getDisplayMetrics();
		courseDialog = new Dialog(this, R.style.custom_dialog);
		// The dialog is not cancelable, so the back key or an outside touch does not close it;
		// only the confirm button and close icon handle it.
		courseDialog.setCancelable(false);
		// The width is four fifths of the screen. On a 1080 px wide screen, 4 * 1080 / 5 = 864 px;
		// the multiplication is done first, so integer rounding happens only once.
		courseDialog.setContentView(view, new LinearLayout.LayoutParams(4 * dm.widthPixels / 5, LinearLayout.LayoutParams.MATCH_PARENT));
		courseDialog.show();
	}

	/**
	 * 加载课程信息
	 */
	private void loadCourseInfo() {
		// courseCallback handles this reply and both favourite replies; the three requests pass
		// 76, 51 and 50 along with their URLs.
		RequestParams params = new RequestParams();
		params.put("id", courseInfo.getCourseId());
		params.put("uid", MyApplication.getInstance().getUserInfo().getUid());
		ApiClient.request(ApiClient.getUrl("getCourseInfo"), 76, params, courseCallback);
	}

	/**
	 * 收藏课程
	 */
	final void addFavourite() {
		// Unlike loadCourseInfo, both favourite actions show a loading dialog while waiting.
		LoadingDialog.show(this, "请稍后");
		RequestParams params = new RequestParams();
		params.put("courseid", courseInfo.getCourseId());
		params.put("uid", MyApplication.getInstance().getUserInfo().getUid());
		ApiClient.request(ApiClient.getUrl("addFavouriteCourse"), 51, params, courseCallback);
	}

	/**
	 * 取消课程收藏
	 */
	final void deleteFavourite() {
		LoadingDialog.show(this, "请稍后");
		RequestParams params = new RequestParams();
		params.put("uid", MyApplication.getInstance().getUserInfo().getUid());
		params.put("courseid", courseInfo.getCourseId());
		// Sends is_delete=1 in addition to the ids used by addFavourite.
		params.put("is_delete", 1);
		ApiClient.request(ApiClient.getUrl("deleteFavouriteCourse"), 50, params, courseCallback);
	}

	/**
	 * 设置为强制横屏
	 */
	final void setLandscape() {
		// This only requests landscape; the layout itself changes in enterFullscreen once
		// onConfigurationChanged reports the new orientation.
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
	}

	/**
	 * 加载视频全屏,强制横屏
	 */
	private void enterFullscreen() {
		ToastUtil.log("PlayVideoActivity", "横屏相关操作");
		// 横屏模式下隐藏状态栏
		WindowManager.LayoutParams attr = getWindow().getAttributes();
		// Adds FLAG_FULLSCREEN while keeping the other window flags; exitFullscreen removes this
		// flag and FLAG_LAYOUT_NO_LIMITS again.
		attr.flags |= WindowManager.LayoutParams.FLAG_FULLSCREEN;
		getWindow().setAttributes(attr);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
		// 横屏模式下隐藏标题栏
		topBar.setVisibility(View.GONE);
		// 横屏模式下隐藏课程信息区域
		viewInfo.setVisibility(View.GONE);
		// MATCH_PARENT in both directions lets the video area fill the screen once the top bar and
		// info area are gone.
		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);

		// 横屏模式下让视频控件填充全屏
		videoLayout.setLayoutParams(layoutParams);
		videoView.setVideoLayout(1, 0);
	}

	/**
	 * 设置为竖屏
	 */
	final void setPortrait() {
		// Like setLandscape, this is only a request; exitFullscreen runs when the change arrives.
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
	}

	/**
	 * 退出全屏,显示对应内容
	 */
	private void exitFullscreen() {
		ToastUtil.log("PlayVideoActivity", "竖屏相关操作");
		// 恢复状态栏显示
		WindowManager.LayoutParams attr = getWindow().getAttributes();
		// Masks out only the fullscreen bit, leaving the other flags as they were.
		attr.flags &= (~WindowManager.LayoutParams.FLAG_FULLSCREEN);
		getWindow().setAttributes(attr);
		getWindow().clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);

		// 竖屏模式下设置窗口的大小及放大因子
		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, getResources().getDimensionPixelOffset(R.dimen.video_height));
		// In portrait the height comes from R.dimen.video_height rather than filling the screen.
		videoLayout.setLayoutParams(layoutParams);
		// 竖屏模式下显示标题栏
		topBar.setVisibility(View.VISIBLE);
		viewInfo.setVisibility(View.VISIBLE);
		videoView.setVideoLayout(1, 0);
	}

	/**
	 * 当前是否是竖屏
	 */
	final boolean isPortrait() {
		// Reads the current configuration, not the orientation that was requested.
		return (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT);
	}

	/**
	 * 用来判断是否要弹出退出提示
	 */
	final boolean shouldShowExitDialog() {
		// No dialog when the current chapter is already answered or has no question. These checks
		// are skipped when chapterFragment or its current chapter is null.
		if (chapterFragment != null) {
			ChapterInfo chapterInfo = chapterFragment.getCurrentChapter();
			if (chapterInfo != null && chapterInfo.isAnswered()) {
				return false;
			}
			if (chapterInfo != null && (!chapterInfo.hasQuestion())) {
				return false;
			}
		}

		// No dialog after playback has finished, or once onDestroy has released the player.
		if (finished) {
			return false;
		}
		if (videoView == null) {
			return false;
		}

		// The dialog needs more than half the video watched. For example, 300000 of 500000 ms
		// gives 0.6, which passes, while 250000 ms gives exactly 0.5, which does not. The double
		// casts avoid integer division, and a zero duration at position 0 gives NaN, which
		// compares false.
		if (((double) videoView.getCurrentPosition() / (double) videoView.getDuration()) > 0.5) {
			MyApplication app = MyApplication.getInstance();
			String id = "";
			if (chapterFragment != null) {
				id = chapterFragment.getCurrentChapter().getId();
			}
			if (!StringUtil.isEmpty(id)) {
				String uid = app.getUserInfo().getUid();
				// Last gate: the chapter id must be non-empty, and the app must not have a recent
				// request for this user and chapter.
				if (!app.isRecentlyRequested(uid, id)) {
					return true;
				}
			}
		}
		return false;
	}

	/**
	 * 播放视频
	 */
	public void playVideo(String url) {
		// finished is cleared so shouldShowExitDialog considers the new video.
		finished = false;
		defaultShowLayout.setVisibility(View.GONE);
		// The loading layout replaces the cover even when videoView has been released.
		loadingLayout.setVisibility(View.VISIBLE);
		if (videoView != null) {
			videoLoading = true;
			// prepared stays false until the player reports readiness, which arrives
			// asynchronously through preparedListener.
			prepared = false;
			videoView.setVideoPath(url);
			videoView.requestFocus();
		}

	}

	/**
	 * 答疑列表条目点击：打开该条目的测试
	 */
	public void openQuiz(int position) {
		// answerFragment is assigned only in switchTab, so this relies on the answer tab having
		// been opened.
		answerFragment.openQuiz(position);
	}

	/**
	 * 获取课程信息
	 */
	public CourseInfo getCourseInfo() {
		return courseInfo;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Request 13 with result 100 and a non-empty chapterId marks that chapter answered in the
		// answer and chapter tabs, each only if it exists. Request 14 with result 100 reloads the
		// comments, and other codes are ignored.
		if (13 == requestCode) {
			if (resultCode == 100 && data != null) {
				String chapterId = data.getStringExtra("chapterId");
				if (!StringUtil.isEmpty(chapterId)) {

					if (answerFragment != null) {
						answerFragment.markAnswered(chapterId);
					}
					if (chapterFragment != null) {
						chapterFragment.onChapterAnswered(chapterId);
					}
				}
			}
		} else if (14 == requestCode) {
			if (resultCode == 100) {
				if (commentFragment != null) {
					commentFragment.refreshComments();
				}
			}
		}
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		ToastUtil.log("PlayVideoActivity", "onConfigurationChanged:" + newConfig.orientation);
		super.onConfigurationChanged(newConfig);
		// Rotation is ignored until the video view exists and the chapter tab has a current
		// chapter.
		if (videoView == null || chapterFragment == null || chapterFragment.getCurrentChapter() == null) {
			return;
		}
		if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
			// Both branches enter fullscreen; the first landscape change also requests landscape
			// orientation.
			if (firstOrientation) {
				firstOrientation = false;
				ToastUtil.log("PlayVideoActivity", "screenIsBehind");
				setLandscape();
				enterFullscreen();
			} else {
				enterFullscreen();
			}
		} else if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
			// Portrait restores the normal layout, then queues message 1 on the handler 2000 ms
			// later.
			exitFullscreen();
			handler.sendEmptyMessageDelayed(1, 2000);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		ToastUtil.log("PlayVideoActivity", "onCreate");
		super.onCreate(savedInstanceState);
		// If the Vitamio check fails, this returns before setContentView and before courseInfo is
		// read. No views or fragments exist then, and onPause and onKeyDown cope because videoView
		// and chapterFragment stay null.
		if (!LibsChecker.checkVitamioLibs(this)) {
			return;
		}
		setContentView(R.layout.play_video_activity);
		courseInfo = (CourseInfo) getIntent().getSerializableExtra("courseInfo");
		if (courseInfo == null) {
			ToastUtil.showToast(this, "抱歉,课程信息错误");
			finish();
			return;
		}
		// The broadcast carries the course as "last_courseInfo" and is sent before any view is
		// built.
		Intent intent = new Intent("undergraduate_update_playrecord_action");
		intent.putExtra("last_courseInfo", courseInfo);
		sendBroadcast(intent);

		initTopBarViews();

		// The chapter tab opens first, and course details are requested after it.
		currentTag = "tag_chapter";
		switchTab(currentTag);
		loadCourseInfo();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The player references are dropped after destruction; the methods that use videoView
		// check it for null.
		videoView = null;
		mediaController = null;
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			// Only ACTION_DOWN of the back key is handled here; other back events fall through to
			// the default case.
			if (event.getAction() == KeyEvent.ACTION_DOWN) {
				// In portrait, back either shows the course dialog or finishes. In landscape it
				// only requests portrait, so the first press leaves fullscreen.
				if (isPortrait()) {
					if (shouldShowExitDialog()) {
						// 弹出提示相关
						showCourseDialog();
					} else {
						finish();
					}
				} else {
					setPortrait();
				}
				// Returning true consumes the event, so the system does not also finish the
				// activity.
				return true;
			}
		default:
			return super.onKeyDown(keyCode, event);
		}
	}

	@Override
	protected void onPause() {
		if (videoView != null) {
			if (chapterFragment != null) {
				// The playback position is handed to the chapter tab before super.onPause, while
				// the player still exists.
				long position = videoView.getCurrentPosition();
				chapterFragment.saveCurrentSeek(position);
			}
		}
		super.onPause();
	}
}
