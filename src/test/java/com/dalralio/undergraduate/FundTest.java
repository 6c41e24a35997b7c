/*
 * Robolectric tests that follow a points balance from the server to the screens: the user tab, the
 * balance screen, its record list, and the recharge screen with its two payment choices. The
 * account behind each test is seeded on ApiStubServer. Every test uses its own phone number, so
 * the accounts it grants points to never mix. userTab signs in and returns the main screen's
 * controller, so a test can pause and resume that screen later. balance then opens the balance
 * screen from it and waits for a given figure. Clicks start server requests whose answers arrive
 * later, so the tests read views only after running the main looper or after Stand.until has seen
 * the expected value.
 */
package com.dalralio.undergraduate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.dalralio.undergraduate.activity.MainActivity;
import com.dalralio.undergraduate.activity.MyFundActivity;
import com.dalralio.undergraduate.activity.MyFundRecordActivity;
import com.dalralio.undergraduate.activity.PayActivity;
import com.dalralio.undergraduate.activity.RechargeActivity;
import com.dalralio.undergraduate.wxapi.WXPayEntryActivity;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.tencent.mm.opensdk.channel.MMessageActV2;
import com.tencent.mm.opensdk.modelpay.PayResp;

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

import java.time.Duration;

import stubserver.ApiStubServer;

@RunWith(RobolectricTestRunner.class)
public class FundTest {

	@Before
	public void setUp() {
		// Runs before every test, so each test starts from the state Stand.begin sets up rather
		// than from what an earlier test left behind.
		Stand.begin();
	}

	private static String text(View root, int id) {
		// The cast requires the id to name a TextView or a subclass such as a Button or EditText;
		// an id that is absent from the tree gives a NullPointerException.
		return ((TextView) root.findViewById(id)).getText().toString();
	}

	private static String text(Activity a, int id) {
		// Searches from the decor view, so ids anywhere in the window are found, including those
		// outside the content layout.
		return text(a.getWindow().getDecorView(), id);
	}

	private static void idle() {
		// Runs only the tasks already due on the main looper and does not move its clock, so
		// delayed posts stay queued; the recharge test uses idleFor when it needs those.
		Shadows.shadowOf(Looper.getMainLooper()).idle();
	}

	/** Signs in and opens the main screen's user tab. */
	private static ActivityController<MainActivity> userTab(String phone) {
		// Signing in must come before setup, because MainActivity builds its tabs from the
		// signed-in user when it is created.
		Stand.signIn(phone);
		ActivityController<MainActivity> ctl = Robolectric.buildActivity(MainActivity.class).setup();
		// Switching to the user tab posts work, so the idle that follows lets it run before
		// callers read the tab's views.
		ctl.get().findViewById(R.id.view_index_user).performClick();
		idle();
		return ctl;
	}

	/** The balance screen, opened from the user tab's points row, with its fresh balance shown. */
	private static MyFundActivity balance(MainActivity main, String shown) {
		main.findViewById(R.id.myintegral_layout).performClick();
		// Takes the activity that the click started from main, so the click must be what started
		// it.
		MyFundActivity fund = Stand.next(main, MyFundActivity.class);
		// Waiting on the exact figure shows the screen fetched its own value: after
		// givePoints(phone, 250) the user tab still shows "0", yet this screen must reach "250".
		Stand.until(() -> shown.equals(text(fund, R.id.tv_fund)));
		return fund;
	}

	@Test
	public void balanceIsRefreshedFromServerAndShownOnUserTab() {
		String phone = "13919000001";
		ActivityController<MainActivity> ctl = userTab(phone);
		MainActivity main = ctl.get();
		// A new account starts at zero points.
		assertEquals("0", text(main, R.id.integral));
		ApiStubServer.givePoints(phone, 250);

		balance(main, "250");
		// The user tab picks up the new balance only through this pause and resume cycle; without
		// it the assertion below would still see "0".
		ctl.pause().resume();
		idle();
		assertEquals("250", text(main, R.id.integral));
	}

	@Test
	public void recordsListPagesOnPullUpAndShowChapterBought() {
		String phone = "13919000002";
		MainActivity main = userTab(phone).get();
		ApiStubServer.givePoints(phone, 20);
		String uid = MyApplication.getInstance().getUserInfo().getUid();
		// Spends the 20 points on item 102 straight through the API, so the record list gains one
		// deduction the app itself never made; the check only requires that word in the reply.
		assertTrue(Stand.post("user_fund_add", "uid", uid, "fund_action", "2", "fund_value", "20", "itemid", "102")
				.contains("avalible"));
		// Twenty one-point grants bring the balance back to 20 (20 − 20 + 20) and leave 22 records
		// in all: the first grant, the spend, and these twenty.
		for (int i = 0; i < 20; i++) {
			ApiStubServer.givePoints(phone, 1);
		}

		MyFundActivity fund = balance(main, "20");
		fund.findViewById(R.id.layout_record).performClick();
		MyFundRecordActivity records = Stand.next(fund, MyFundRecordActivity.class);
		PullToRefreshListView pull = (PullToRefreshListView) records.findViewById(R.id.pull_lv);
		ListView list = pull.getRefreshableView();
		// Counts data rows only, leaving out the header and footer the pull-to-refresh list adds;
		// the first page holds 20 of the 22 records.
		Stand.until(() -> list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount() == 20);

		pull.setRefreshing();
		// Refreshing grows the count from 20 to 22, so the next page is appended to the list
		// rather than replacing it.
		Stand.until(() -> list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount() == 22);
		// Data row 20 is the spend: the twenty one-point grants are newer and fill rows 0 to 19,
		// and the opening 20-point grant is row 21.
		View bought = list.getAdapter().getView(list.getHeaderViewsCount() + 20, null, list);
		assertEquals("第2章 图层与蒙版", text(bought, R.id.tv_reason));
		assertEquals("-", text(bought, R.id.tv_fund_action));
		assertEquals("20", text(bought, R.id.tv_fund));
	}

	@Test
	public void rechargeRefusesEmptyAmountThenOpensUnpaidPageAndBalanceStays() throws Exception {
		String phone = "13919000003";
		ActivityController<MainActivity> ctl = userTab(phone);
		MainActivity main = ctl.get();
		ApiStubServer.givePoints(phone, 30);
		MyFundActivity fund = balance(main, "30");
		fund.findViewById(R.id.recharge).performClick();
		RechargeActivity recharge = Stand.next(fund, RechargeActivity.class);

		recharge.findViewById(R.id.to_recharge).performClick();
		// With the amount field empty, the click only shows this toast.
		assertEquals("请输入充值金额", ShadowToast.getTextOfLatestToast());
		((EditText) recharge.findViewById(R.id.et_num)).setText("0.001");
		recharge.findViewById(R.id.to_recharge).performClick();
		// 0.001 is below the 0.01 minimum, so no payment choice popup is opened.
		assertEquals("充值金额不能少于0.01", ShadowToast.getTextOfLatestToast());
		assertNull(Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow());
		((EditText) recharge.findViewById(R.id.et_num)).setText("0.29");
		recharge.findViewById(R.id.to_recharge).performClick();
		// 0.29 passes both checks and opens the choice popup; this same popup object is clicked
		// again further down, so each later click on to_recharge shows it again.
		PopupWindow choice = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		choice.getContentView().findViewById(R.id.tv_cancel).performClick();
		// Cancelling closes the popup and starts no payment screen.
		assertFalse(choice.isShowing());
		assertNull(Shadows.shadowOf(recharge).peekNextStartedActivity());
		// without network the order fails and its loading dialog goes
		Stand.offline(true);
		recharge.findViewById(R.id.to_recharge).performClick();
		choice.getContentView().findViewById(R.id.tv_toPhoto).performClick();
		// Offline, the order request fails with the network toast, and the loading dialog it
		// showed is dismissed rather than left hanging.
		assertEquals(recharge.getString(R.string.not_network), ShadowToast.getTextOfLatestToast());
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
		Stand.offline(false);
		recharge.findViewById(R.id.to_recharge).performClick();
		// The tv_toPhoto row is labelled as the Alipay option.
		assertEquals("支付宝支付", text(choice.getContentView(), R.id.tv_toPhoto));
		choice.getContentView().findViewById(R.id.tv_toPhoto).performClick();
		Stand.until(() -> Shadows.shadowOf(recharge).peekNextStartedActivity() != null);
		Intent pay = Shadows.shadowOf(recharge).peekNextStartedActivity();
		// getNextStartedActivity consumes the intent that was only peeked above; pay still holds
		// it for reuse later.
		ActivityController<PayActivity> payCtl = Robolectric.buildActivity(PayActivity.class,
				Shadows.shadowOf(recharge).getNextStartedActivity()).setup();
		// the page the WebView posts the order to
		String link = pay.getStringExtra("link");
		// The link must point at the stub server's API base.
		assertTrue(link, link.startsWith(Stand.api().baseUrl()));
		// payinfo is a query-style string, so splitting on both '&' and '=' gives alternating
		// names and values, e.g. "a=1&b=2" becomes a, 1, b, 2, the pair form Stand.post takes.
		String[] form = pay.getStringExtra("payinfo").split("[&=]");
		// The action posted to is the link's last path segment with its final four characters
		// dropped.
		String page = Stand.post(link.substring(link.lastIndexOf('/') + 1, link.length() - 4), form);
		// 0.29 in money is shown as 29 points, and the order is still unpaid.
		assertTrue(page, page.contains("29 积分") && page.contains("未支付"));

		payCtl.pause().stop().destroy();
		// Closing the pay page starts a balance poll; each round sleeps in real time for the
		// server thread and then moves the looper clock 15 s so delayed polls fire.
		for (int i = 0; i < 5; i++) {
			Thread.sleep(300);
			Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(15));
		}
		ctl.pause().resume();
		idle();
		// The order was never paid, so both screens keep 30 after polling.
		assertEquals("30", text(main, R.id.integral));
		assertEquals("30", text(fund, R.id.tv_fund));

		// the pay page closed again later: the balance is polled again until it changes
		Robolectric.buildActivity(PayActivity.class, pay).setup().pause().stop().destroy();
		for (int i = 0; i < 3; i++) {
			Thread.sleep(200);
			idle();
		}
		// The grant comes only after that poll has begun, so the main screen reaching 50 (30 + 20)
		// shows the poll kept going until the balance changed.
		ApiStubServer.givePoints(phone, 20);
		Thread.sleep(300);
		Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(15));
		Stand.until(() -> "50".equals(text(main, R.id.integral)));
	}

	@Test
	public void wechatPayWithoutWechatSaysSoAndPayResultRefreshesBalance() {
		String phone = "13919000004";
		ActivityController<MainActivity> ctl = userTab(phone);
		MainActivity main = ctl.get();
		// A new account shows 0 on the balance screen.
		MyFundActivity fund = balance(main, "0");
		fund.findViewById(R.id.recharge).performClick();
		RechargeActivity recharge = Stand.next(fund, RechargeActivity.class);
		((EditText) recharge.findViewById(R.id.et_num)).setText("1");
		recharge.findViewById(R.id.to_recharge).performClick();
		Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
				.findViewById(R.id.tv_toCamera).performClick();
		// The tv_toCamera row is the WeChat choice; with no WeChat client on the test device, the
		// app only shows this toast.
		assertEquals(recharge.getString(R.string.wechat_client_inavailable), ShadowToast.getTextOfLatestToast());

		// WeChat answers a payment through the SDK's own channel
		ApiStubServer.givePoints(phone, 100);
		PayResp resp = new PayResp();
		// errCode 0 marks the payment as succeeded.
		resp.errCode = 0;
		Bundle bundle = new Bundle();
		resp.toBundle(bundle);
		// The token key goes in by hand next to the response fields, under the name the SDK
		// channel uses for it.
		bundle.putString("wx_token_key", "com.tencent.mm.openapi.token");
		MMessageActV2.Args args = new MMessageActV2.Args();
		args.targetPkgName = recharge.getPackageName();
		args.targetClassName = WXPayEntryActivity.class.getName();
		args.content = "weixin://sendresp";
		args.bundle = bundle;
		// send starts the activity named by the package and class fields; the intent is then taken
		// from the application's shadow below.
		assertTrue(MMessageActV2.send(recharge, args));
		Intent intent = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		// setup runs onCreate, where the entry activity reads the response, toasts, and finishes
		// itself.
		WXPayEntryActivity entry = Robolectric.buildActivity(WXPayEntryActivity.class, intent).setup().get();
		assertEquals("微信支付成功", ShadowToast.getTextOfLatestToast());
		assertTrue(entry.isFinishing());
		// Both the balance screen and the user tab must reach 100, so the success reply causes
		// both to refresh.
		Stand.until(() -> "100".equals(text(fund, R.id.tv_fund)) && "100".equals(text(main, R.id.integral)));
	}
}
