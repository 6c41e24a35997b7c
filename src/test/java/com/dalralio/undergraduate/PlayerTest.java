/*
 * Robolectric tests of the course player, reached by signing in and tapping the newest course on
 * the main screen: chapter list and selection, free playback with pause and resume across a stop,
 * tabs rebuilt after recreate, buying a paid chapter with points, favourites and sharing.
 * startNewestCourse stores the main activity in the main field, which later steps reuse to reopen
 * the player or reach the user tab, so it must run first in any test that touches main. Time moves
 * only when idle advances the main looper, which is how playback positions are measured.
 */
package com.dalralio.undergraduate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.dalralio.undergraduate.activity.CollectionVideoActivity;
import com.dalralio.undergraduate.activity.MainActivity;
import com.dalralio.undergraduate.activity.MyFundActivity;
import com.dalralio.undergraduate.activity.PlayVideoActivity;
import com.dalralio.undergraduate.database.DatabaseHelper;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import cn.sharesdk.framework.Platform;
import io.vov.vitamio.widget.VideoView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowSurfaceView;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.time.Duration;
import java.util.HashMap;

import stubserver.ApiStubServer;

@RunWith(RobolectricTestRunner.class)
public class PlayerTest {
	/**
	 * Set by startNewestCourse; null until that has run.
	 */
	private MainActivity main;

	@Before
	public void setUp() {
		Stand.begin();
	}

	/** Signs in, opens the main screen and, from the course tab, the newest course's player. */
	private ActivityController<PlayVideoActivity> startNewestCourse(String phone) {
		Stand.signIn(phone);
		main = Robolectric.buildActivity(MainActivity.class).setup().get();
		TextView newest = main.findViewById(R.id.tv_newest_title);
		// Waits for the newest course's title so the card holds that course before it is clicked.
		Stand.until(() -> "网店运营实战".equals(newest.getText().toString()));
		main.findViewById(R.id.iv_newest).performClick();
		// Under Robolectric the click only records the intent; the player is then built by hand
		// from it, so it gets exactly the extras the main screen sent.
		Intent intent = Shadows.shadowOf(main).getNextStartedActivity();
		assertEquals(PlayVideoActivity.class.getName(), intent.getComponent().getClassName());
		// Returns the controller, not the activity, so callers can drive lifecycle steps such as
		// pause, stop and recreate.
		return Robolectric.buildActivity(PlayVideoActivity.class, intent).setup();
	}

	/** As startNewestCourse, then waits for the chapter list. */
	private PlayVideoActivity openNewestCourse(String phone) {
		PlayVideoActivity player = startNewestCourse(phone).get();
		ListView chapters = player.findViewById(R.id.mylistview);
		// A count above zero means the first chapter page has loaded.
		Stand.until(() -> chapters.getAdapter().getCount() > 0);
		return player;
	}

	private static void idle(long ms) {
		// Runs the tasks due on the main looper while moving its clock by ms, so delayed callbacks
		// and playback advance together: idle(30000) moves playback about 30 seconds.
		Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
	}

	/** What the system tells a video view when its screen is left (false) or shown again. */
	private static void surface(VideoView video, boolean created) {
		// A SurfaceView under Robolectric has only a fake holder, so every callback registered on
		// it is called directly, in the order the holder returns them.
		ShadowSurfaceView.FakeSurfaceHolder holder = ((ShadowSurfaceView) Shadow.extract(video)).getFakeSurfaceHolder();
		for (SurfaceHolder.Callback callback : holder.getCallbacks()) {
			if (created) {
				callback.surfaceCreated(holder);
			} else {
				callback.surfaceDestroyed(holder);
			}
		}
	}

	private static void tapChapter(PlayVideoActivity player, int i) {
		ListView chapters = player.findViewById(R.id.mylistview);
		// Builds a fresh row view for position i and passes i as both position and id, the values
		// an item-click listener receives.
		chapters.performItemClick(chapters.getAdapter().getView(i, null, chapters), i, i);
	}

	private static String dialogText() {
		// The latest alert dialog's message is read from its tv_tishi view.
		return ((TextView) ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.tv_tishi)).getText().toString();
	}

	private static void confirmDialog() {
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
	}

	private static TextView row(PlayVideoActivity player, int i) {
		ListView chapters = player.findViewById(R.id.mylistview);
		// A row built anew from the adapter, so its colour and visibility reflect the adapter's
		// state at the time of the call.
		return chapters.getAdapter().getView(i, null, chapters).findViewById(R.id.chapter_name);
	}

	/** Scrolls a pull-to-refresh view to its end, then drags a finger upwards past its footer. */
	private static void pullUp(PullToRefreshBase<?> v) {
		// Lets pending layout run first so the view has a width and height to aim the gesture at.
		idle(100);
		// Scrolling far beyond any content height leaves the list at its end, where a pull from
		// below asks for more.
		v.getRefreshableView().scrollTo(0, 100000);
		long t = SystemClock.uptimeMillis();
		float x = v.getWidth() / 2f;
		// The finger goes down 10 pixels above the bottom, moves up 15 pixels every 10 ms for 30
		// steps (450 pixels by 300 ms), then lifts at the same point at 400 ms.
		float y = v.getHeight() - 10;
		v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
		for (int i = 1; i <= 30; i++) {
			v.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, x, y - i * 15, 0));
		}
		v.dispatchTouchEvent(MotionEvent.obtain(t, t + 400, MotionEvent.ACTION_UP, x, y - 450, 0));
	}

	@Test
	@Config(qualifiers = "h900dp")
	public void chaptersOpenWithTheFirstSelectedAndTheDetailToggles() {
		PlayVideoActivity player = openNewestCourse("13914000001");
		ListView chapters = player.findViewById(R.id.mylistview);
		// The course has two chapters; the first is selected on opening, drawn in app_maincolor
		// while the second is not.
		assertEquals(2, chapters.getAdapter().getCount());
		assertEquals("第1章 开店流程", row(player, 0).getText().toString());
		int selected = player.getResources().getColor(R.color.app_maincolor);
		assertEquals(selected, row(player, 0).getCurrentTextColor());
		assertTrue(selected != row(player, 1).getCurrentTextColor());

		View detail = player.findViewById(R.id.course_detail_layout);
		assertEquals(View.VISIBLE, detail.getVisibility());
		// Each click on course_layout switches the detail between VISIBLE and GONE.
		player.findViewById(R.id.course_layout).performClick();
		assertEquals(View.GONE, detail.getVisibility());
		player.findViewById(R.id.course_layout).performClick();
		assertEquals(View.VISIBLE, detail.getVisibility());

		// Pulling up past the end asks for another page; the "no more data" toast and the
		// unchanged count of 2 show that an empty page adds nothing.
		pullUp(player.findViewById(R.id.pulllv_chapterlist));
		Stand.until(() -> "没有更多数据了".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(2, chapters.getAdapter().getCount());
	}

	@Test
	public void aFreeChapterPlaysPausesAndGoesOnWhereItWasLeft() {
		// The controller is kept to drive pause, stop, restart and resume later.
		ActivityController<PlayVideoActivity> controller = startNewestCourse("13914000002");
		PlayVideoActivity player = controller.get();
		ListView chapters = player.findViewById(R.id.mylistview);
		Stand.until(() -> chapters.getAdapter().getCount() > 0);

		// Opening the course saved it as the last played one, shown on the course tab.
		assertEquals("网店运营实战", ((TextView) main.findViewById(R.id.tv_late_title)).getText().toString());
		String uid = MyApplication.getInstance().getUserInfo().getUid();
		assertEquals("网店运营实战", DatabaseHelper.getInstance(player).getLastPlayRecord(uid).getName());

		player.findViewById(R.id.iv_play).performClick();
		assertEquals("现在播放：第1章 开店流程", ShadowToast.getTextOfLatestToast());
		VideoView video = player.findViewById(R.id.surface_view);
		// Playback starts after the toast, so the test waits for isPlaying before moving the
		// clock.
		Stand.until(video::isPlaying);
		assertEquals(View.GONE, player.findViewById(R.id.view_loading).getVisibility());
		// 30 seconds of looper time advance playback by about that much; once paused, the position
		// must not move during a further 10 seconds.
		idle(30000);
		View playPause = player.findViewById(R.id.mediacontroller_play_pause);
		playPause.performClick();
		long paused = video.getCurrentPosition();
		assertTrue(paused >= 30000 && paused < 31000);
		idle(10000);
		assertEquals(paused, video.getCurrentPosition());
		// Playing again for 5 seconds makes the expected resume point about paused + 5000.
		playPause.performClick();
		idle(5000);

		// Lifecycle steps in the order the system sends them when a screen is left and shown
		// again, with the surface callbacks sent by hand around them; the 60 seconds in between
		// must not count as played time.
		controller.pause().stop();
		surface(video, false);
		idle(60000);
		controller.restart().start().resume();
		surface(video, true);
		Stand.until(video::isPlaying);
		long resumed = video.getCurrentPosition();
		// The range proves playback went on from where it was left, within one second, and not
		// from the start or by wall-clock time.
		assertTrue(resumed >= paused + 5000 && resumed < paused + 6000);
	}

	@Test
	public void theThreeTabsListTheirRowsAgainWhenTheScreenIsMadeAgain() {
		ActivityController<PlayVideoActivity> controller = startNewestCourse("13914000007");
		// Opening both tabs first makes their fragments exist, so recreate has all three to
		// rebuild; idle lets their first loads go out.
		controller.get().findViewById(R.id.answer_layout).performClick();
		controller.get().findViewById(R.id.comment_layout).performClick();
		idle(100);
		// A comment posted after the first load is listed only if the comments tab loads again
		// after recreation; counts include the pull header and footer, so more than two means at
		// least one comment.
		Stand.post("course_comment_post", "uid", MyApplication.getInstance().getUserInfo().getUid(),
				"courseid", "4", "message", "横过来看更清楚");
		// as after a turn of the device: the framework makes the screen and its three tabs again
		controller.recreate();
		PlayVideoActivity player = controller.get();
		ListView chapters = player.findViewById(R.id.mylistview);
		// The fragments are looked up by tag after recreate because the activity and its views are
		// new instances.
		ListView answers = ((PullToRefreshListView) player.getSupportFragmentManager().findFragmentByTag("tag_answer")
				.getView().findViewById(R.id.pulllv_answer)).getRefreshableView();
		ListView comments = ((PullToRefreshListView) player.getSupportFragmentManager().findFragmentByTag("tag_comment")
				.getView().findViewById(R.id.course_comment)).getRefreshableView();
		Stand.until(() -> chapters.getAdapter().getCount() == 2 && answers.getAdapter().getCount() == 3
				&& comments.getAdapter().getCount() > 2);
		tapChapter(player, 0);
		assertEquals("现在播放：第1章 开店流程", ShadowToast.getTextOfLatestToast());
		// the questions tab, chosen again, takes a tap: the quiz of the chapter not bought stays shut
		player.findViewById(R.id.answer_layout).performClick();
		// Earlier started intents are cleared first, so a null next intent proves this tap started
		// nothing.
		Shadows.shadowOf(player).clearNextStartedActivities();
		answers.performItemClick(null, 1, answers.getAdapter().getItemId(1));
		assertNull(Shadows.shadowOf(player).getNextStartedActivity());
	}

	@Test
	@Config(qualifiers = "h900dp")
	public void aPaidChapterIsBoughtWithPointsAfterARecharge() {
		String phone = "13914000003";
		PlayVideoActivity player = openNewestCourse(phone);
		// The unbought second chapter shows its points price.
		assertEquals(View.VISIBLE, row(player, 1).getRootView().findViewById(R.id.spend_integral_layout).getVisibility());
		tapChapter(player, 1);
		// With 0 points the dialog offers a recharge; confirming it leads to MyFundActivity.
		assertEquals("抱歉，观看此视频需要20积分，\n您目前剩余：0积分。\n是否现在充值？", dialogText());
		confirmDialog();
		// Points are granted on the server before the fund screen loads, so its balance reads 30.
		ApiStubServer.givePoints(phone, 30);
		MyFundActivity fund = Stand.next(player, MyFundActivity.class);
		TextView balance = fund.findViewById(R.id.tv_fund);
		Stand.until(() -> "30".equals(balance.getText().toString()));
		// Finishing the fund screen leaves the player in front; the second tap now finds 30 points
		// and asks to buy.
		fund.finish();

		tapChapter(player, 1);
		assertEquals("观看此视频需要20积分，\n您目前有：30积分。\n确定购买？", dialogText());
		confirmDialog();
		Stand.until(() -> "现在播放：第2章 推广技巧".equals(ShadowToast.getTextOfLatestToast()));
		VideoView video = player.findViewById(R.id.surface_view);
		Stand.until(video::isPlaying);
		// 20 of the 30 points are spent, leaving 10 both in the app's user info and in the
		// server's fund record.
		assertEquals(10, MyApplication.getInstance().getUserInfo().getPoints());
		String uid = MyApplication.getInstance().getUserInfo().getUid();
		assertTrue(Stand.post("user_fund_getinfo", "uid", uid).contains("\"avalible\":10"));
		assertEquals(View.GONE, row(player, 1).getRootView().findViewById(R.id.spend_integral_layout).getVisibility());
		// Loading more keeps the chapter being played selected.
		pullUp(player.findViewById(R.id.pulllv_chapterlist));
		Stand.until(() -> ShadowToast.showedToast("没有更多数据了"));
		// After the extra page the played chapter's row still has the selection colour.
		assertEquals(player.getResources().getColor(R.color.app_maincolor), row(player, 1).getCurrentTextColor());

		// Opened again from the course tab's last-played card, the chapter plays without asking.
		player.finish();
		main.findViewById(R.id.iv_late).performClick();
		PlayVideoActivity again = Stand.next(main, PlayVideoActivity.class);
		ListView chapters = again.findViewById(R.id.mylistview);
		Stand.until(() -> chapters.getAdapter().getCount() == 2);
		assertEquals(View.GONE, row(again, 1).getRootView().findViewById(R.id.spend_integral_layout).getVisibility());
		tapChapter(again, 1);
		assertEquals("现在播放：第2章 推广技巧", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void thePurchaseFailsWhenTheBalanceWasSpentElsewhere() {
		String phone = "13914000004";
		// The account holds exactly the 20 points the chapter costs.
		Stand.account(phone, "secret1");
		ApiStubServer.givePoints(phone, 20);
		PlayVideoActivity player = openNewestCourse(phone);
		String uid = MyApplication.getInstance().getUserInfo().getUid();
		// A second client spends the points on another course's chapter.
		Stand.post("user_fund_add", "uid", uid, "fund_action", "2", "fund_value", "20", "itemid", "102");
		tapChapter(player, 1);
		confirmDialog();
		Stand.until(() -> "抱歉，购买章节失败".equals(ShadowToast.getTextOfLatestToast()));
		// After the refusal the price stays shown and nothing plays.
		assertEquals(View.VISIBLE, row(player, 1).getRootView().findViewById(R.id.spend_integral_layout).getVisibility());
		assertTrue(!((VideoView) player.findViewById(R.id.surface_view)).isPlaying());
	}

	@Test
	public void theCourseIsFavouritedInThePlayerListedAndRemovedFromTheFavourites() {
		PlayVideoActivity player = openNewestCourse("13914000005");
		player.findViewById(R.id.buttom_collection).performClick();
		Stand.until(() -> "收藏成功".equals(ShadowToast.getTextOfLatestToast()));
		player.finish();

		// view_index_user switches main to the user tab; idle lets it lay out before its
		// favourites entry is clicked.
		main.findViewById(R.id.view_index_user).performClick();
		idle(100);
		main.findViewById(R.id.collection_video_layout).performClick();
		CollectionVideoActivity favourites = Stand.next(main, CollectionVideoActivity.class);
		PullToRefreshListView list = favourites.findViewById(R.id.collection_lv);
		ListAdapter rows = list.getRefreshableView().getAdapter();
		ListView lv = list.getRefreshableView();
		// the pull list's footer counts as a row from the start: wait for a data row
		Stand.until(() -> rows.getCount() > lv.getHeaderViewsCount() + lv.getFooterViewsCount());
		// pulled down, the list is emptied and told so: moved before the reply, it finds no stale row
		Stand.pull(list, false);
		lv.layout(lv.getLeft(), lv.getTop() + 1, lv.getRight(), lv.getBottom());
		Stand.until(() -> rows.getCount() > lv.getHeaderViewsCount() + lv.getFooterViewsCount());
		// The first data row sits right after the header views.
		int first = lv.getHeaderViewsCount();
		View row = rows.getView(first, null, list.getRefreshableView());
		assertEquals("网店运营实战", ((TextView) row.findViewById(R.id.course_name)).getText().toString());

		// item_right removes the favourite; afterwards only the header and footer remain, so count
		// minus footers equals the header count.
		row.findViewById(R.id.item_right).performClick();
		Stand.until(() -> "删除收藏成功".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(first, rows.getCount() - list.getRefreshableView().getFooterViewsCount());
		String uid = MyApplication.getInstance().getUserInfo().getUid();
		// The server is checked too: this uid's favourites list answers SUCCESS without the
		// course.
		String left = Stand.post("course_favourite_list", "uid", uid, "start", "0", "limit", "15");
		assertTrue(left.contains("SUCCESS") && !left.contains("网店运营实战"));
	}

	@Test
	public void theCourseIsSharedWithItsTitleTextLinkAndPicture() {
		PlayVideoActivity player = openNewestCourse("13914000006");
		// Kept so that identity proves nothing was shared while the client is missing.
		HashMap<String, Object> before = Platform.lastShared();
		player.findViewById(R.id.buttom_share).performClick();
		PopupWindow sheet = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		assertTrue(sheet.isShowing());
		sheet.getContentView().findViewById(R.id.view_wechat).performClick();
		String noWechat = player.getString(R.string.wechat_client_inavailable);
		Stand.until(() -> noWechat.equals(ShadowToast.getTextOfLatestToast()));
		assertSame(before, Platform.lastShared());

		// With a package of this name installed in the shadow package manager, the same tap is
		// expected to share.
		PackageInfo wechat = new PackageInfo();
		wechat.packageName = "com.tencent.mm";
		Shadows.shadowOf(player.getPackageManager()).installPackage(wechat);
		player.findViewById(R.id.buttom_share).performClick();
		Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.view_wechat).performClick();
		Stand.until(() -> "分享成功".equals(ShadowToast.getTextOfLatestToast()));
		HashMap<String, Object> shared = Platform.lastShared();
		assertEquals("网店运营实战", shared.get("title"));
		assertEquals("我正在使用#创吧#学习【网店运营实战】课程，小伙伴们快来一起学习吧！", shared.get("text"));
		assertEquals("https://www.baidu.com", shared.get("url"));
		// The image path must name a written, non-empty file called shareImg.jpg.
		File picture = new File((String) shared.get("imagePath"));
		assertEquals("shareImg.jpg", picture.getName());
		assertTrue(picture.length() > 0);
	}

	@Test
	public void aPictureThatCannotBeSavedIsLeftOutOfTheShare() throws Exception {
		// The app's folder is moved aside and a plain file takes its place, so nothing can be
		// created under it.
		File folder = new File(DisplayHelper.externalStorageRoot, "UndergraduateSyb");
		File aside = new File(folder.getPath() + ".aside");
		folder.getParentFile().mkdirs();
		folder.renameTo(aside);
		assertTrue(folder.createNewFile()); // storage that takes no files
		try {
			PlayVideoActivity player = openNewestCourse("13914000008");
			player.findViewById(R.id.buttom_share).performClick();
			Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
					.findViewById(R.id.view_sinaweibo).performClick();
			Stand.until(() -> "分享成功".equals(ShadowToast.getTextOfLatestToast()));
			// The share still succeeds, only without imagePath.
			assertEquals(null, Platform.lastShared().get("imagePath"));
		} finally {
			// The file is deleted first, since renaming the folder back onto an existing path
			// would fail.
			folder.delete();
			aside.renameTo(folder);
		}
	}
}
