/*
 * Robolectric tests that drive MainActivity's course tab and the screens it opens: the banner link
 * page, category course lists, search with its kept keywords, and play history. The static helpers
 * find the CourseFragment by its tag, read text from views, walk list adapters and simulate finger
 * drags. Each test begins in setUp, which calls Stand.begin and clears the static
 * MainActivity.currentTag. Test data is changed through Stand calls such as Stand.post and
 * Stand.signIn. Screens reached by a tap are taken with Stand.next from the activity that started
 * them.
 */
package com.dalralio.undergraduate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.dalralio.undergraduate.activity.CourseListActivity;
import com.dalralio.undergraduate.activity.LoginActivity;
import com.dalralio.undergraduate.activity.MainActivity;
import com.dalralio.undergraduate.activity.MyWebActivity;
import com.dalralio.undergraduate.activity.PlayVideoActivity;
import com.dalralio.undergraduate.activity.PlayingRecordActivity;
import com.dalralio.undergraduate.activity.SearchActivity;
import com.dalralio.undergraduate.fragment.CourseFragment;
import com.dalralio.undergraduate.model.CourseInfo;
import com.dalralio.undergraduate.widget.TopBarView;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class CourseTabTest {

	@Before
	public void setUp() {
		Stand.begin();
		// The selected tab is a static of MainActivity: a new MainActivity in the same process starts with none.
		MainActivity.currentTag = "";
	}

	/**
	 * Builds MainActivity through setup and hands Stand.until a condition that holds once the
	 * course fragment exists, has a view, and its loadView is GONE. Every test that starts here
	 * therefore begins with the tab's load tip gone.
	 */
	private static MainActivity main() {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		Stand.until(() -> tab(main) != null && tab(main).getView() != null
				&& tab(main).getView().findViewById(R.id.loadView).getVisibility() == View.GONE);
		return main;
	}

	/**
	 * Returns null until the fragment manager holds a fragment under COURSE_TAG, so conditions
	 * test it before calling getView.
	 */
	private static Fragment tab(MainActivity main) {
		return main.getSupportFragmentManager().findFragmentByTag(CourseFragment.COURSE_TAG);
	}

	/**
	 * Throws a NullPointerException when the tab or its view is missing, so it is only used once
	 * main() or a condition has checked both.
	 */
	private static View view(MainActivity main, int id) {
		return tab(main).getView().findViewById(id);
	}

	private static String text(View root, int id) {
		return ((TextView) root.findViewById(id)).getText().toString();
	}

	/** The texts of the views with this id under root, in order. */
	private static List<String> texts(View root, int id) {
		// Walks the tree depth first, in pre-order: a node's own text comes before its children's,
		// and children come in index order. A grid of cells therefore yields names row by row,
		// left to right. A view with the id that is not a TextView adds nothing, but its children
		// are still searched.
		List<String> out = new ArrayList<>();
		if (root.getId() == id && root instanceof TextView) {
			out.add(((TextView) root).getText().toString());
		}
		if (root instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
				out.addAll(texts(((ViewGroup) root).getChildAt(i), id));
			}
		}
		return out;
	}

	/** The rows the list shows, by course name. */
	private static List<String> rows(PullToRefreshListView list) {
		// Reads the adapter, not the laid-out children, so rows that are off screen still count.
		// Entries whose item is not a CourseInfo are left out.
		ListView lv = list.getRefreshableView();
		List<String> out = new ArrayList<>();
		for (int i = 0; i < lv.getAdapter().getCount(); i++) {
			Object item = lv.getAdapter().getItem(i);
			if (item instanceof CourseInfo) {
				out.add(((CourseInfo) item).getName());
			}
		}
		return out;
	}

	/** Taps the row showing this course name. */
	private static void tapRow(PullToRefreshListView list, String name) {
		ListView lv = list.getRefreshableView();
		for (int i = 0; i < lv.getAdapter().getCount(); i++) {
			Object item = lv.getAdapter().getItem(i);
			if (item instanceof CourseInfo && name.equals(((CourseInfo) item).getName())) {
				// Builds a fresh row view from the adapter and passes adapter position i, which is
				// the position the list's own item listener would get.
				lv.performItemClick(lv.getAdapter().getView(i, null, lv), i, lv.getAdapter().getItemId(i));
				return;
			}
		}
		// Fails the test with the missing name rather than doing nothing, so a test never goes on
		// against a tap that did not happen.
		throw new AssertionError("no row " + name);
	}

	/** Drags a pull-to-refresh view with a finger by dy pixels (down > 0, up < 0) and lets go. */
	private static void drag(View v, int dy) {
		// One frame first, so the view is laid out with its latest rows.
		Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
		// All events share the down time t, so they form one gesture. The 50 moves are 10 ms apart
		// and each sits at y + dy*i/50. With dy = 1500, the finger moves 30 px per step and
		// reaches y+1500 at t+500, and the UP comes at t+510 at that same point.
		long t = SystemClock.uptimeMillis();
		float x = v.getWidth() / 2f;
		float y = v.getHeight() / 2f;
		v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
		for (int i = 1; i <= 50; i++) {
			v.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, x, y + dy * i / 50f, 0));
		}
		v.dispatchTouchEvent(MotionEvent.obtain(t, t + 510, MotionEvent.ACTION_UP, x, y + dy, 0));
	}

	/**
	 * Sets the active network that ConnectivityManager reports: a connected Wi-Fi network when on,
	 * and none when off.
	 */
	private static void network(boolean on) {
		ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		if (on) {
			Shadows.shadowOf(cm).setActiveNetworkInfo(org.robolectric.shadows.ShadowNetworkInfo.newInstance(
					android.net.NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true,
					android.net.NetworkInfo.State.CONNECTED));
		} else {
			Shadows.shadowOf(cm).setActiveNetworkInfo(null);
		}
	}

	@Test
	public void courseTabLoadsCategoriesBannersNewestAndRetriesAfterAFailedLoad() {
		network(false);
		// Keeps the controller, unlike main(), so the test can later pause, stop and destroy this
		// screen.
		ActivityController<MainActivity> screen = Robolectric.buildActivity(MainActivity.class).setup();
		MainActivity main = screen.get();
		// Unlike main(), this condition does not require loadView to be GONE, because with no
		// network the tip stays visible and shows its retry view.
		Stand.until(() -> tab(main) != null && tab(main).getView() != null);
		View tip = view(main, R.id.loadView);
		assertEquals(View.VISIBLE, tip.findViewById(R.id.load_again_view).getVisibility());
		assertEquals(main.getString(R.string.not_network), ShadowToast.getTextOfLatestToast());

		network(true);
		tip.findViewById(R.id.load_again_view).performClick();
		// The retry only succeeds because the network was switched on first. The condition needs
		// the tip gone, a newest title shown and two banner pages.
		Stand.until(() -> tip.getVisibility() == View.GONE && !text(tab(main).getView(), R.id.tv_newest_title).isEmpty()
				&& ((ViewPager) view(main, R.id.head_pager)).getAdapter().getCount() == 2);
		View grid = view(main, R.id.gv_shopclassify);
		assertEquals(View.VISIBLE, grid.getVisibility());
		assertEquals(List.of("视觉设计", "技术开发", "网络营销"), texts(grid, R.id.item_name));
		assertEquals("网店运营实战", text(tab(main).getView(), R.id.tv_newest_title));

		ViewPager pager = (ViewPager) view(main, R.id.head_pager);
		ViewGroup dots = (ViewGroup) view(main, R.id.pointlayout);
		assertEquals(2, dots.getChildCount());
		assertEquals(0, pager.getCurrentItem());
		// Five seconds of main-looper time move the banner from page 0 to page 1. Five more wrap
		// it back to 0, so with two pages the rotation cycles. The dot at index 1 shows
		// page_sign_1 while page 1 is current.
		Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
		assertEquals(1, pager.getCurrentItem());
		assertEquals(R.drawable.page_sign_1,
				Shadows.shadowOf(((ImageView) dots.getChildAt(1)).getDrawable()).getCreatedFromResId());
		Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
		assertEquals(0, pager.getCurrentItem());

		// Pull down reloads: the newest course's play count as another viewer left it.
		int plays = Integer.parseInt(text(tab(main).getView(), R.id.tv_newest_look_num));
		// The later condition expects exactly plays + 1, so this post must be the only change to
		// that count before the refresh.
		Stand.post("course_getinfo", "id", "4");
		PullToRefreshBase scroll = (PullToRefreshBase) view(main, R.id.sv_content);
		drag(scroll, 1500);
		// Asserted straight after the touch release, before any idling, so the refresh must start
		// from the gesture itself.
		assertTrue(scroll.isRefreshing());
		Stand.until(() -> !scroll.isRefreshing());
		Stand.until(() -> text(tab(main).getView(), R.id.tv_newest_look_num).equals(String.valueOf(plays + 1)));

		// Closed, the screen's banners turn no more.
		screen.pause().stop().destroy();
		// Read after destroy; an unchanged page after five more seconds shows the rotation stopped
		// with the screen.
		int at = pager.getCurrentItem();
		Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
		assertEquals(at, pager.getCurrentItem());
	}

	@Test
	public void bannerOpensItsLinkWithBackForwardAndRefresh() {
		MainActivity main = main();
		ViewPager pager = (ViewPager) view(main, R.id.head_pager);
		// Also needs laid-out pager children, because the page to tap is chosen among them.
		Stand.until(() -> pager.getAdapter().getCount() == 2 && pager.getChildCount() > 0);
		View page = null;
		// Picks the child whose left edge equals the pager's scroll offset, which is the page now
		// shown. If none matches, page stays null and the click throws.
		for (int i = 0; i < pager.getChildCount(); i++) {
			if (pager.getChildAt(i).getLeft() == pager.getScrollX()) {
				page = pager.getChildAt(i);
			}
		}
		page.performClick();
		MyWebActivity web = Stand.next(main, MyWebActivity.class);
		assertEquals("暑期设计训练营", text(web.findViewById(R.id.top_view), R.id.tv_tital));
		WebView webView = (WebView) web.findViewById(R.id.mywebview);
		String ad = Shadows.shadowOf(webView).getLastLoadedUrl();
		assertTrue(ad, ad.endsWith("/campusapi/pages/ad1.html"));
		// The page engine's history, which the stand-in WebView leaves to the test.
		Shadows.shadowOf(webView).pushEntryToHistory(ad);

		String next = ad.replace("ad1", "ad2");
		// Calls the WebView's client as if the page followed a link; the next assertion shows the
		// client loads it into the same WebView.
		Shadows.shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView, next);
		assertEquals(next, Shadows.shadowOf(webView).getLastLoadedUrl());
		Shadows.shadowOf(webView).pushEntryToHistory(next);
		web.findViewById(R.id.goback).performClick();
		// Back and forward move getUrl through the two pushed history entries.
		assertEquals(ad, webView.getUrl());
		web.findViewById(R.id.goforward).performClick();
		assertEquals(next, webView.getUrl());
		web.findViewById(R.id.refresh).performClick();
		// Refresh reloads once and shows the load_progress view again.
		assertEquals(1, Shadows.shadowOf(webView).getReloadInvocations());
		assertEquals(View.VISIBLE, web.findViewById(R.id.load_progress).getVisibility());
	}

	@Test
	public void categoryOpensItsCourseListPagesAndOpensACourseAfterLogin() {
		MainActivity main = main();
		View grid = view(main, R.id.gv_shopclassify);
		View cell = null;
		// If two cells carry the same name, the last one wins.
		for (View v : cells(grid)) {
			if ("视觉设计".equals(text(v, R.id.item_name))) {
				cell = v;
			}
		}
		cell.performClick();
		CourseListActivity list = Stand.next(main, CourseListActivity.class);
		assertEquals("视觉设计", text(list.findViewById(R.id.top_view), R.id.tv_tital));
		PullToRefreshListView lv = (PullToRefreshListView) list.findViewById(R.id.pulllv_worklist);
		Stand.until(() -> rows(lv).size() > 0);
		assertEquals(List.of("网页设计基础", "Photoshop 入门"), rows(lv));

		// Dragging up at the list's end asks for another page. The toast and the unchanged count
		// of 2 show that nothing was appended.
		drag(lv, -1500);
		Stand.until(() -> "没有更多数据了".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(2, rows(lv).size());

		tapRow(lv, "Photoshop 入门");
		// The first tap, made while signed out, starts LoginActivity instead of the player. The
		// same tap after Stand.signIn opens PlayVideoActivity with the CourseInfo of course "1".
		Intent login = Shadows.shadowOf(list).getNextStartedActivity();
		assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
		Stand.signIn("13913000003");
		tapRow(lv, "Photoshop 入门");
		PlayVideoActivity play = Stand.next(list, PlayVideoActivity.class);
		assertEquals("1", ((CourseInfo) play.getIntent().getSerializableExtra("courseInfo")).getCourseId());
	}

	/**
	 * Expects two levels: every direct child of the grid must be a ViewGroup row, or the cast
	 * throws. A cell is any child of a row that holds an item_name view.
	 */
	private static List<View> cells(View grid) {
		List<View> out = new ArrayList<>();
		ViewGroup g = (ViewGroup) grid;
		for (int r = 0; r < g.getChildCount(); r++) {
			ViewGroup row = (ViewGroup) g.getChildAt(r);
			for (int c = 0; c < row.getChildCount(); c++) {
				if (row.getChildAt(c).findViewById(R.id.item_name) != null) {
					out.add(row.getChildAt(c));
				}
			}
		}
		return out;
	}

	@Test
	public void searchListsMatchesRefusesAnEmptyKeywordAndKeepsFiveKeywords() {
		MainActivity main = main();
		((TopBarView) view(main, R.id.top_view)).getIv_left().performClick();
		SearchActivity search = Stand.next(main, SearchActivity.class);
		EditText edit = (EditText) search.findViewById(R.id.ed_search);
		PullToRefreshListView lv = (PullToRefreshListView) search.findViewById(R.id.pulllv_searchlist);

		edit.setText("  ");
		// A keyword of spaces only is refused with a toast, so a blank entry is trimmed before the
		// emptiness check.
		edit.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
		assertEquals("请输入搜索内容", ShadowToast.getTextOfLatestToast());

		// Each keyword waits for its own answer, so that a late answer cannot replace a newer one.
		String[][] searches = { { "a1" }, { "Java", "Java 编程入门" }, { "a2" }, { "网店", "网店运营实战" },
				{ "设计", "网页设计基础" }, { "入门", "Java 编程入门", "Photoshop 入门" } };
		// Each entry holds a keyword followed by the names it must list. For the keywords with no
		// expected rows, the condition also needs the loadView tip text. Six keywords are
		// searched, so the history later checked keeps the five newest, newest first, and "a1" has
		// dropped out.
		for (String[] k : searches) {
			edit.setText(k[0]);
			edit.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
			List<String> expected = List.of(k).subList(1, k.length);
			Stand.until(() -> rows(lv).equals(expected) && (!expected.isEmpty()
					|| "暂无相关课程".equals(text(search.findViewById(R.id.loadView), R.id.tv_tip))));
		}
		drag(lv, -1500);
		Stand.until(() -> "没有更多课程了".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(2, rows(lv).size());
		search.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		// The back key finishes the search screen.
		assertTrue(search.isFinishing());

		((TopBarView) view(main, R.id.top_view)).getIv_left().performClick();
		SearchActivity again = Stand.next(main, SearchActivity.class);
		ListView history = (ListView) again.findViewById(R.id.lv_history);
		assertEquals(View.VISIBLE, history.getVisibility());
		assertEquals(List.of("入门", "设计", "网店", "a2", "Java"), texts(history, R.id.tv_title));
		// Clicking the second history row (index 1) both refills the edit box with that keyword
		// and runs the search.
		history.performItemClick(history.getChildAt(1), 1, history.getAdapter().getItemId(1));
		PullToRefreshListView lv2 = (PullToRefreshListView) again.findViewById(R.id.pulllv_searchlist);
		Stand.until(() -> rows(lv2).size() == 1);
		assertEquals(List.of("网页设计基础"), rows(lv2));
		assertEquals("设计", ((EditText) again.findViewById(R.id.ed_search)).getText().toString());

		// The history list's last child is clicked. The list becomes GONE at once and is still
		// GONE in a fresh SearchActivity, so the effect outlasts the activity.
		history.getChildAt(history.getChildCount() - 1).performClick();
		assertEquals(View.GONE, history.getVisibility());
		again.findViewById(R.id.tv_cancel).performClick();
		((TopBarView) view(main, R.id.top_view)).getIv_left().performClick();
		SearchActivity third = Stand.next(main, SearchActivity.class);
		assertEquals(View.GONE, third.findViewById(R.id.lv_history).getVisibility());
	}

	@Test
	public void playHistoryListsPlayedCoursesNewestFirstAfterLogin() {
		MainActivity main = main();
		TextView record = ((TopBarView) view(main, R.id.top_view)).getTv_right();
		// Signed out, the record control starts LoginActivity rather than the history screen.
		record.performClick();
		assertEquals(LoginActivity.class.getName(),
				Shadows.shadowOf(main).getNextStartedActivity().getComponent().getClassName());

		Stand.signIn("13913000005");
		// After sign-in, the tab's late-played card shows its empty text before anything is
		// played.
		Stand.until(() -> "暂无播放记录".equals(text(tab(main).getView(), R.id.tv_late_title)));
		record.performClick();
		PlayingRecordActivity empty = Stand.next(main, PlayingRecordActivity.class);
		assertEquals("您还没有课程播放记录哦！\n快去开始学习吧", text(empty.findViewById(R.id.loadView), R.id.tv_tip));

		// Plays the newest course from its card, then another from a course list.
		view(main, R.id.iv_newest).performClick();
		Stand.next(main, PlayVideoActivity.class);
		Stand.until(() -> "网店运营实战".equals(text(tab(main).getView(), R.id.tv_late_title)));
		// Lets 20 ms of main-looper time pass between the two plays.
		Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
		for (View v : cells(view(main, R.id.gv_shopclassify))) {
			if ("技术开发".equals(text(v, R.id.item_name))) {
				v.performClick();
			}
		}
		CourseListActivity list = Stand.next(main, CourseListActivity.class);
		PullToRefreshListView lv = (PullToRefreshListView) list.findViewById(R.id.pulllv_worklist);
		Stand.until(() -> rows(lv).size() == 1);
		tapRow(lv, "Java 编程入门");
		Stand.next(list, PlayVideoActivity.class);
		Stand.until(() -> "Java 编程入门".equals(text(tab(main).getView(), R.id.tv_late_title)));

		record.performClick();
		PlayingRecordActivity records = Stand.next(main, PlayingRecordActivity.class);
		PullToRefreshListView rlv = (PullToRefreshListView) records.findViewById(R.id.pulllv_worklist);
		// The history lists the later play first. Tapping the earlier one opens the player for
		// course "4", the same id the first test's post uses for the newest course.
		assertEquals(List.of("Java 编程入门", "网店运营实战"), rows(rlv));
		tapRow(rlv, "网店运营实战");
		PlayVideoActivity again = Stand.next(records, PlayVideoActivity.class);
		assertEquals("4", ((CourseInfo) again.getIntent().getSerializableExtra("courseInfo")).getCourseId());
	}
}
