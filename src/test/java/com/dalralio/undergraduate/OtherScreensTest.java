/*
 * Robolectric tests for screens opened only by an outside caller or a direct intent: the entry
 * activity that takes WeChat SDK requests, the points-rules and messages screens, the promotion
 * detail and the favourite-topics list. Each test starts from Stand.begin, builds its activities
 * straight from intents and checks what they start, show or finish.
 */
package com.dalralio.undergraduate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ListView;
import android.widget.TextView;

import com.dalralio.undergraduate.activity.Collection_DiscussionActivity;
import com.dalralio.undergraduate.activity.DiscusionAcDetail;
import com.dalralio.undergraduate.activity.FundRuleActivity;
import com.dalralio.undergraduate.activity.MyMessageActivity;
import com.dalralio.undergraduate.activity.StartActivity;
import com.dalralio.undergraduate.city.LoadingDialog;
import com.dalralio.undergraduate.model.Advertisement;
import com.dalralio.undergraduate.widget.TopBarView;
import com.dalralio.undergraduate.wxapi.WXEntryActivity;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.tencent.mm.opensdk.modelmsg.GetMessageFromWX;
import com.tencent.mm.opensdk.modelmsg.ShowMessageFromWX;
import com.tencent.mm.opensdk.modelmsg.WXAppExtendObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class OtherScreensTest {

	@Before
	public void setUp() {
		Stand.begin();
	}

	/**
	 * Puts a request that the SDK's toBundle has written into a Bundle into the intent extras, the
	 * form in which the entry activity receives it.
	 */
	private static Intent wechat(Bundle request) {
		return new Intent(RuntimeEnvironment.getApplication(), WXEntryActivity.class).putExtras(request);
	}

	@Test
	public void wechatShareCallbackOpensTheAppOrTakesItsInfoAndCloses() {
		// An empty get-message request: the entry activity is expected to launch StartActivity and
		// finish itself.
		Bundle get = new Bundle();
		new GetMessageFromWX.Req().toBundle(get);
		WXEntryActivity entry = Robolectric.buildActivity(WXEntryActivity.class, wechat(get)).setup().get();
		assertEquals(StartActivity.class.getName(),
				Shadows.shadowOf(entry).getNextStartedActivity().getComponent().getClassName());
		assertTrue(entry.isFinishing());

		// A loading dialog is shown first, so the check that follows proves that handling the
		// show-message request dismisses it.
		LoadingDialog.show(entry, "分享中");
		Dialog loading = ShadowDialog.getLatestDialog();
		ShowMessageFromWX.Req show = new ShowMessageFromWX.Req();
		// The app-extend object carries "course=1" as its extra info and no file data.
		show.message = new WXMediaMessage(new WXAppExtendObject("course=1", (byte[]) null));
		Bundle shown = new Bundle();
		show.toBundle(shown);
		entry = Robolectric.buildActivity(WXEntryActivity.class, wechat(shown)).setup().get();
		assertFalse(loading.isShowing());
		assertTrue(entry.isFinishing());
	}

	/**
	 * Reads the title of a TopBarView through its getTv_tital getter.
	 */
	private static String title(android.app.Activity screen, int topBar) {
		return ((TopBarView) screen.findViewById(topBar)).getTv_tital().getText().toString();
	}

	@Test
	public void screensThatNothingOpensShowTheirContentFromAnIntent() throws Exception {
		FundRuleActivity rules = Robolectric.buildActivity(FundRuleActivity.class).setup().get();
		assertEquals("积分规则", title(rules, R.id.top_view));
		// The top bar's left icon is expected to finish the rules screen.
		rules.findViewById(R.id.top_view).findViewById(R.id.iv_left).performClick();
		assertTrue(rules.isFinishing());
		assertEquals("我的消息", title(Robolectric.buildActivity(MyMessageActivity.class).setup().get(), R.id.top_view));

		// the promotion detail needs its ad; without one it says so and closes
		DiscusionAcDetail none = Robolectric.buildActivity(DiscusionAcDetail.class).setup().get();
		assertEquals("信息错误", ShadowToast.getTextOfLatestToast());
		assertTrue(none.isFinishing());
		// The ad travels as the "GroupBuying" extra; its title and region must then appear in the
		// detail's two text views.
		Advertisement ad = new Advertisement();
		ad.setTitle("暑期实习招聘会");
		ad.setRegion("广州天河区");
		Intent withAd = new Intent(RuntimeEnvironment.getApplication(), DiscusionAcDetail.class).putExtra("GroupBuying", ad);
		DiscusionAcDetail detail = Robolectric.buildActivity(DiscusionAcDetail.class, withAd).setup().get();
		assertEquals("暑期实习招聘会", ((TextView) detail.findViewById(R.id.buying_detail_title)).getText().toString());
		assertEquals("广州天河区", ((TextView) detail.findViewById(R.id.tv_tg_addr)).getText().toString());

		// the favourite topics of this account
		Stand.signIn("13920000002");
		String uid = MyApplication.getInstance().getUserInfo().getUid();
		String topic = new JSONObject(Stand.post("group_topic_addnew", "uid", uid, "groupid", "1",
				"topic_title", "实习经验分享", "description", "内容")).getString("topicid");
		Stand.post("user_favourite_topic_add", "uid", uid, "topicid", topic);
		Collection_DiscussionActivity favourites = Robolectric.buildActivity(Collection_DiscussionActivity.class).setup().get();
		ListView list = ((PullToRefreshListView) favourites.findViewById(R.id.collection_lv)).getRefreshableView();
		// The adapter counts the pull list's header and footer views, so a data row exists only
		// once the count is larger than both together.
		Stand.until(() -> list.getAdapter().getCount() > list.getHeaderViewsCount() + list.getFooterViewsCount());
	}
}
