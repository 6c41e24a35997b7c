/*
 * Robolectric tests of the job-seeking screens, each against data seeded on ApiStubServer. They
 * cover the work tab's job list and its four search filters, and the search results with their
 * sort and pay popups. They also cover the job detail with its favourite and apply buttons, the
 * invitation tabs with the work tab's badge, and the job favourites list. Every test starts with
 * workTab, which stores the main screen's controller and activity in fields that later steps and
 * pick read. Picker screens are driven directly, and their results are handed back with pick,
 * because Robolectric does not return them on its own. Server state is checked through Stand.post,
 * so each assertion covers what was stored, not just what was drawn.
 */
package com.dalralio.undergraduate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.dalralio.undergraduate.activity.CollectionWorkActivity;
import com.dalralio.undergraduate.activity.ExpectedPositionActivity2;
import com.dalralio.undergraduate.activity.JobDetailActivity;
import com.dalralio.undergraduate.activity.MainActivity;
import com.dalralio.undergraduate.activity.MessagesActivity;
import com.dalralio.undergraduate.activity.MyResumeActivity;
import com.dalralio.undergraduate.activity.SearchResultsActivity;
import com.dalralio.undergraduate.activity.SelectCityActivity2;
import com.dalralio.undergraduate.activity.SelectIndustryTypeActivity;
import com.dalralio.undergraduate.fragment.UserFragment;
import com.dalralio.undergraduate.fragment.WorkFragment;
import com.dalralio.undergraduate.model.City;
import com.dalralio.undergraduate.widget.TopBarView;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import stubserver.ApiStubServer;

@RunWith(RobolectricTestRunner.class)
public class JobsTest {

	@Before
	public void setUp() {
		Stand.begin();
	}

	/**
	 * Set by workTab; every test calls workTab first, so these are never read before then.
	 */
	private ActivityController<MainActivity> mainScreen;
	private MainActivity main;

	/** Signs in, opens the main screen and its work tab, and waits for the job list. */
	private View workTab(String phone) {
		Stand.signIn(phone);
		mainScreen = Robolectric.buildActivity(MainActivity.class).setup();
		main = mainScreen.get();
		main.findViewById(R.id.view_index_work).performClick();
		// The fragment exists only once pending transactions have run, so fragment() is checked
		// for null before its view is read; the wait ends at the first loaded data row.
		Stand.until(() -> fragment(main, WorkFragment.TAG) != null && rows(fragment(main, WorkFragment.TAG).getView()) > 0);
		return fragment(main, WorkFragment.TAG).getView();
	}

	private static Fragment fragment(FragmentActivity a, String tag) {
		// Running pending transactions first lets a fragment added by a click just before be found
		// by its tag.
		a.getSupportFragmentManager().executePendingTransactions();
		return a.getSupportFragmentManager().findFragmentByTag(tag);
	}

	/** Data rows of the job list under the view (header rows not counted). */
	private static int rows(View root) {
		ListView list = list(root);
		// Subtracts the header and footer rows that the pull-to-refresh list wraps around its
		// data, so a page of 5 jobs counts as 5.
		return list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount();
	}

	private static ListView list(View root) {
		return ((PullToRefreshListView) root.findViewById(R.id.pulllv_worklist)).getRefreshableView();
	}

	/** Hands the result of the activity `from` started last back to `from`. */
	private static void pick(Activity from, Activity picker) {
		// Peeking leaves the started-for-result record in place. receiveResult matches the request
		// intent to its request code and calls onActivityResult on from with the picker's code and
		// data.
		Intent started = Shadows.shadowOf(from).peekNextStartedActivityForResult().intent;
		Shadows.shadowOf(from).receiveResult(started, Shadows.shadowOf(picker).getResultCode(),
				Shadows.shadowOf(picker).getResultIntent());
	}

	/** Clicks a data row of a list as a tap would (header rows skipped). */
	private static void clickRow(ListView list, int row) {
		// Adapter positions include the header rows, so data row 0 becomes position
		// getHeaderViewsCount().
		int at = row + list.getHeaderViewsCount();
		list.performItemClick(list.getAdapter().getView(at, null, list), at, list.getAdapter().getItemId(at));
		// The condition is true from the start.
		Stand.until(() -> true);
	}

	/** The view with this id in the fragment added last to the activity's container. */
	private static ListView top(FragmentActivity a, int id) {
		a.getSupportFragmentManager().executePendingTransactions();
		ViewGroup container = (ViewGroup) a.findViewById(R.id.container);
		// Each step of a picker adds a fragment to the container, so the last child is the newest
		// step's view; this relies on the container holding only those fragment views.
		return (ListView) container.getChildAt(container.getChildCount() - 1).findViewById(id);
	}

	private static String text(View root, int id) {
		return ((TextView) root.findViewById(id)).getText().toString();
	}

	@Test
	public void workTabListsJobsPagesAndSearchesWithItsFilters() {
		View work = workTab("13917000001");
		// The first page holds five jobs.
		assertEquals(5, rows(work));
		// pull up: the next page is empty, the list stays
		((PullToRefreshListView) work.findViewById(R.id.pulllv_worklist)).setRefreshing();
		// The next page comes back empty; the toast says so and the five rows already shown stay.
		Stand.until(() -> "没有更多数据了".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(5, rows(work));

		// city: the "不限" row first, then the hot cities, where the letter index's "#" jumps
		work.findViewById(R.id.city_layout).performClick();
		SelectCityActivity2 city = Stand.next(main, SelectCityActivity2.class);
		ListView cities = (ListView) city.findViewById(R.id.list_view);
		assertEquals("不限", ((City) cities.getAdapter().getItem(0)).cityName);
		View letters = city.findViewById(R.id.MyLetterListView01);
		// A touch at (1, 1) lands on the first entry of the letter bar.
		letters.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
		int hot = cities.getSelectedItemPosition();
		// Row 0 is "不限", so that letter selects row 1, the hot-cities header, with the first hot
		// city at row 2.
		assertEquals(1, hot);
		assertEquals("热门城市", text(cities.getAdapter().getView(hot, null, cities), R.id.alpha));
		assertEquals("上海", ((City) cities.getAdapter().getItem(hot + 1)).cityName);
		// The listener gets no row view, so the choice depends on the position alone.
		cities.performItemClick(null, hot + 1, hot + 1);
		pick(main, city);
		assertEquals("上海", text(work, R.id.tv_city));

		// occupation: category, class, then the position
		work.findViewById(R.id.occupation_layout).performClick();
		ExpectedPositionActivity2 position = Stand.next(main, ExpectedPositionActivity2.class);
		// Category row 4 adds a class list; the first tap in it chooses a class and adds another
		// list, and the second tap picks the position. top reads the newest list each time.
		clickRow(top(position, R.id.mylistview), 4);
		clickRow(top(position, R.id.classlistview), 0);
		clickRow(top(position, R.id.classlistview), 0);
		pick(main, position);
		assertEquals("在线客服", text(work, R.id.tv_occupation_category));

		// industry: the fixed list
		work.findViewById(R.id.industry_layout).performClick();
		SelectIndustryTypeActivity industry = Stand.next(main, SelectIndustryTypeActivity.class);
		// Row 7 of the fixed industry list is the one the next assertion expects.
		clickRow(((PullToRefreshListView) industry.findViewById(R.id.pull_lv)).getRefreshableView(), 7);
		pick(main, industry);
		assertEquals("物流仓储", text(work, R.id.tv_industry_category));

		// job type: the popup
		work.findViewById(R.id.xingzhi_layout).performClick();
		PopupWindow popup = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		popup.getContentView().findViewById(R.id.tv_jianzhi).performClick();
		// Choosing a job type closes the popup and fills the filter.
		assertFalse(popup.isShowing());
		assertEquals("兼职", text(work, R.id.tv_xingzhi_category));

		// the search sends all four filters
		work.findViewById(R.id.btn_search).performClick();
		SearchResultsActivity results = Stand.next(main, SearchResultsActivity.class);
		Stand.until(() -> rows(results.getWindow().getDecorView()) > 0);
		// With all four filters sent, only one job matches.
		assertEquals(Arrays.asList("在线客服"), titles(list(results.getWindow().getDecorView())));

		// the main screen made again, as after a turn: the work tab lists its jobs and searches
		mainScreen.recreate();
		View again = fragment(mainScreen.get(), WorkFragment.TAG).getView();
		Stand.until(() -> rows(again) == 5);
		((EditText) again.findViewById(R.id.et_search)).setText("客服");
		again.findViewById(R.id.btn_search).performClick();
		Stand.next(mainScreen.get(), SearchResultsActivity.class);
	}

	@Test
	public void searchListsOnlyMatchingJobsThenFiltersByPayAndOrdersByDistance() {
		View work = workTab("13917000002");
		// no keyword and no filter: the app refuses
		work.findViewById(R.id.btn_search).performClick();
		// With neither a keyword nor a filter, only this toast appears and nothing is started.
		assertEquals("请输入搜索条件", ShadowToast.getTextOfLatestToast());
		assertNull(Shadows.shadowOf(main).getNextStartedActivity());

		((EditText) work.findViewById(R.id.et_search)).setText("设计");
		work.findViewById(R.id.btn_search).performClick();
		SearchResultsActivity results = Stand.next(main, SearchResultsActivity.class);
		ListView list = list(results.getWindow().getDecorView());
		Stand.until(() -> rows(results.getWindow().getDecorView()) > 0);
		assertEquals(Arrays.asList("UI 设计师", "网页设计师"), titles(list));

		// distance, far to near
		results.findViewById(R.id.distance_layout).performClick();
		// Row 1 of the distance popup sorts from far to near, which reverses the two designers.
		clickRow(popupList(), 1);
		Stand.until(() -> titles(list).equals(Arrays.asList("网页设计师", "UI 设计师")));

		// pay 10000-15000, and the band after it is 15000-20000
		results.findViewById(R.id.pay_layout).performClick();
		// Row 6 holds the 15000-20000 band, so row 5, clicked next, is 10000-15000, and only the
		// UI designer stays in it.
		assertEquals("15000-20000", text(popupList().getAdapter().getView(6, null, popupList()), R.id.tv1));
		clickRow(popupList(), 5);
		Stand.until(() -> titles(list).equals(Arrays.asList("UI 设计师")));
	}

	@Test
	public void jobDetailShowsTheJobAndTogglesItsFavourite() {
		View work = workTab("13917000003");
		clickRow(list(work), 0);
		JobDetailActivity detail = Stand.next(main, JobDetailActivity.class);
		// The scroll view becomes visible only once the detail has loaded, so field reads wait on
		// it.
		Stand.until(() -> detail.findViewById(R.id.my_scrollview).getVisibility() == View.VISIBLE);
		assertEquals("UI 设计师", text(detail.getWindow().getDecorView(), R.id.work_name));
		assertEquals("广州移动互联科技", text(detail.getWindow().getDecorView(), R.id.company_name2));
		assertEquals("负责 App 界面设计，三年以上经验。", text(detail.getWindow().getDecorView(), R.id.tv_work_requirement));
		assertEquals("移动应用开发商。", text(detail.getWindow().getDecorView(), R.id.company_detail));
		assertEquals("全职", text(detail.getWindow().getDecorView(), R.id.work_property));
		assertEquals("收藏职位", text(detail.getWindow().getDecorView(), R.id.btn_collection));
		// Both pictures load later, so this waits until each shows the 8-pixel-wide bitmap.
		Stand.until(() -> companyImage(detail, R.id.iv_head) && companyImage(detail, R.id.iv_head2));

		detail.findViewById(R.id.btn_collection).performClick();
		Stand.until(() -> "取消收藏".equals(text(detail.getWindow().getDecorView(), R.id.btn_collection)));
		// The first job in the list is job 5; the server's is_favourite flag must follow each
		// toggle, not only the button label.
		assertTrue(Stand.post("jobs_getinfo", "uid", uid(), "jobsid", "5").contains("\"is_favourite\":1"));
		detail.findViewById(R.id.btn_collection).performClick();
		Stand.until(() -> "收藏职位".equals(text(detail.getWindow().getDecorView(), R.id.btn_collection)));
		assertTrue(Stand.post("jobs_getinfo", "uid", uid(), "jobsid", "5").contains("\"is_favourite\":0"));
	}

	@Test
	public void applySendsAChosenResumeAndTheDetailShowsItSent() {
		View work = workTab("13917000004");
		// a resume, made as a second client would
		Stand.post("resume_addnew", "uid", uid(), "exp_city", "广州", "exp_work", "全职", "exp_position", "UI设计",
				"description", "热爱设计");
		clickRow(list(work), 0);
		JobDetailActivity detail = Stand.next(main, JobDetailActivity.class);
		Stand.until(() -> detail.findViewById(R.id.my_scrollview).getVisibility() == View.VISIBLE);
		detail.findViewById(R.id.btn_send).performClick();
		MyResumeActivity resumes = Stand.next(detail, MyResumeActivity.class);
		ListView list = (ListView) resumes.findViewById(R.id.resume_listview);
		Stand.until(() -> list.getAdapter().getCount() == 1);
		View row = list.getAdapter().getView(0, null, list);
		// Opened from a job detail, each resume row offers the apply action.
		assertEquals(View.VISIBLE, row.findViewById(R.id.to_apply).getVisibility());
		// without network the send fails and its loading dialog goes
		Stand.offline(true);
		row.findViewById(R.id.to_apply).performClick();
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		// Offline, the send fails after the confirm dialog, and its loading dialog is dismissed.
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
		Stand.offline(false);
		row.findViewById(R.id.to_apply).performClick();
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		// The dialog with btn_yes appears only after the server accepts the send.
		Stand.until(() -> ShadowDialog.getLatestDialog().findViewById(R.id.btn_yes) != null);
		ShadowDialog.getLatestDialog().findViewById(R.id.btn_yes).performClick();
		// Confirming finishes the resume screen with a result; pick hands it to the detail, which
		// then shows the job as sent and stops the button taking clicks.
		assertTrue(resumes.isFinishing());
		pick(detail, resumes);
		assertEquals("已投递", text(detail.getWindow().getDecorView(), R.id.btn_send));
		assertFalse(detail.findViewById(R.id.btn_send).isClickable());
		assertTrue(Stand.post("jobs_getinfo", "uid", uid(), "jobsid", "5").contains("\"is_apply\":1"));
	}

	@Test
	public void invitationsMoveFromUnconfirmedWhenReadOrAcceptedAndTheBadgeCountsNewOnes() {
		// The account must exist before invitations can be made for it, and both are made before
		// sign-in so the badge is shown on the first load.
		Stand.account("13917000005", "secret1");
		ApiStubServer.createInvitation("13917000005", "3");
		ApiStubServer.createInvitation("13917000005", "4");
		View work = workTab("13917000005");
		assertEquals(View.VISIBLE, work.findViewById(R.id.tv_olive_num).getVisibility());

		work.findViewById(R.id.iv_right).performClick();
		ActivityController<MessagesActivity> screen = Robolectric.buildActivity(MessagesActivity.class,
				Shadows.shadowOf(main).getNextStartedActivity()).setup();
		MessagesActivity messages = screen.get();
		ListView unconfirmed = invites(messages, "tag_unconfirmed");
		Stand.until(() -> titles(unconfirmed).equals(Arrays.asList("在线客服", "淘宝运营专员")));

		// accept one: it moves to the confirmed tab
		clickRow(unconfirmed, 1);
		JobDetailActivity detail = Stand.next(messages, JobDetailActivity.class);
		Stand.until(() -> detail.findViewById(R.id.my_scrollview).getVisibility() == View.VISIBLE);
		detail.findViewById(R.id.btn_receive).performClick();
		// Accepting hides the bottom buttons once the server replies.
		Stand.until(() -> detail.findViewById(R.id.bottom_layout).getVisibility() == View.GONE);
		back(messages, detail);
		// The accepted invitation leaves the unconfirmed list after the result is handed back.
		assertEquals(Arrays.asList("在线客服"), titles(unconfirmed));
		messages.findViewById(R.id.confirmed_layout).performClick();
		ListView confirmed = invites(messages, "tag_confirmed");
		Stand.until(() -> titles(confirmed).equals(Arrays.asList("淘宝运营专员")));

		// only open the other: it is marked read and leaves the unconfirmed tab
		messages.findViewById(R.id.unconfirmed_layout).performClick();
		clickRow(unconfirmed, 0);
		JobDetailActivity read = Stand.next(messages, JobDetailActivity.class);
		// the reply to the read mark, which the screen reports back on closing
		Stand.until(() -> ReflectionHelpers.<Integer>getField(read, "changeStatus") == 2);
		back(messages, read);
		// A read invitation leaves the unconfirmed list and shows up under the overdue tab.
		assertEquals(0, titles(unconfirmed).size());
		messages.findViewById(R.id.overdue_layout).performClick();
		ListView overdue = invites(messages, "tag_overdue");
		Stand.until(() -> titles(overdue).equals(Arrays.asList("在线客服")));

		// the screen made again, as after a turn: each tab lists its own invitations again
		screen.recreate();
		// After the rebuild, each tab fragment, found again by tag, reloads its own invitations.
		Stand.until(() -> titles(invites(screen.get(), "tag_confirmed")).equals(Arrays.asList("淘宝运营专员"))
				&& titles(invites(screen.get(), "tag_overdue")).equals(Arrays.asList("在线客服")));

		// no new invitation left: the badge goes when the list closes
		screen.pause().stop().destroy();
		Stand.until(() -> work.findViewById(R.id.tv_olive_num).getVisibility() == View.GONE);
	}

	@Test
	public void jobFavouritesListOpenTheDetailAndTheSwipedActionRemovesOne() {
		View work = workTab("13917000006");
		// Jobs 1 and 2 become favourites through the API; the list shows them as "Java 开发实习生" then
		// "网页设计师".
		Stand.post("jobs_favourite_add", "uid", uid(), "jobsid", "1");
		Stand.post("jobs_favourite_add", "uid", uid(), "jobsid", "2");
		main.findViewById(R.id.view_index_user).performClick();
		Stand.until(() -> fragment(main, UserFragment.TAG) != null);
		fragment(main, UserFragment.TAG).getView().findViewById(R.id.collection_position_layout).performClick();
		CollectionWorkActivity favourites = Stand.next(main, CollectionWorkActivity.class);
		ListView list = ((PullToRefreshListView) favourites.findViewById(R.id.collection_lv)).getRefreshableView();
		Stand.until(() -> titles(list).equals(Arrays.asList("Java 开发实习生", "网页设计师")));

		clickRow(list, 1);
		JobDetailActivity detail = Stand.next(favourites, JobDetailActivity.class);
		Stand.until(() -> detail.findViewById(R.id.my_scrollview).getVisibility() == View.VISIBLE);
		assertEquals("网页设计师", text(detail.getWindow().getDecorView(), R.id.work_name));
		assertEquals("取消收藏", text(detail.getWindow().getDecorView(), R.id.btn_collection));

		// the action the row's swipe reveals
		int at = list.getHeaderViewsCount();
		list.getAdapter().getView(at, null, list).findViewById(R.id.item_right).performClick();
		Stand.until(() -> titles(list).equals(Arrays.asList("网页设计师")));
		assertEquals("删除收藏成功", ShadowToast.getTextOfLatestToast());
		// The server no longer lists job 2 as a favourite after the swipe action.
		assertTrue(Stand.post("jobs_getinfo", "uid", uid(), "jobsid", "2").contains("\"is_favourite\":0"));
	}

	private static ListView invites(MessagesActivity messages, String tag) {
		// The tag names which of the three invitation tab fragments to read.
		return ((PullToRefreshListView) fragment(messages, tag).getView().findViewById(R.id.pull_lv)).getRefreshableView();
	}

	/** Leaves the detail by its back arrow and hands its result to the screen that opened it. */
	private static void back(Activity from, JobDetailActivity detail) {
		((TopBarView) detail.findViewById(R.id.top_view)).getIv_left().performClick();
		// The back arrow finishes the detail with its result, which pick hands to the opening
		// screen.
		pick(from, detail);
		Stand.until(() -> true);
	}

	private static String uid() {
		return MyApplication.getInstance().getUserInfo().getUid();
	}

	/** Whether the image view shows the stand-in's 8x8 company picture (not the placeholder). */
	private static boolean companyImage(Activity a, int id) {
		Drawable d = ((ImageView) a.findViewById(id)).getDrawable();
		// Width 8 tells the loaded bitmap apart from the placeholder.
		return d instanceof BitmapDrawable && ((BitmapDrawable) d).getBitmap().getWidth() == 8;
	}

	private static ListView popupList() {
		// Both the distance and pay popups show their choices in lv_pop, so this reads whichever
		// popup opened last.
		return (ListView) Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow()
				.getContentView().findViewById(R.id.lv_pop);
	}

	/** The job titles the list's rows show. */
	private static List<String> titles(ListView list) {
		List<String> out = new ArrayList<>();
		// Skips header and footer rows, so index 0 of the result is the first job.
		for (int i = list.getHeaderViewsCount(); i < list.getAdapter().getCount() - list.getFooterViewsCount(); i++) {
			out.add(text(list.getAdapter().getView(i, null, list), R.id.work_title));
		}
		return out;
	}
}
