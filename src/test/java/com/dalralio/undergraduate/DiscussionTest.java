/*
 * Robolectric tests for the discussion feature, seeded through Stand.post calls on named API
 * actions before any screen opens. They cover the latest, hot and promotion tabs, a group's topic
 * list, topic pages with reply paging, images and pinch zoom, replying with faces and photos,
 * favourite, report and share, posting a topic and the user's own discussions. Results are checked
 * both on screen and by asking the same API again, through topicId and count, or through
 * ApiStubServer.reports. List helpers offset positions by the ListView's header count, so index 0
 * always means the first data row. setUp registers MediaStand for the MediaStore authority, so
 * picked or captured image URIs resolve there.
 */
package com.dalralio.undergraduate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.PopupWindow;
import android.support.v4.view.ViewPager;
import android.view.ViewGroup;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.dalralio.undergraduate.activity.BigImgBrowse;
import com.dalralio.undergraduate.activity.DiscusionListActivity;
import com.dalralio.undergraduate.activity.DiscussionContentActivity;
import com.dalralio.undergraduate.activity.MainActivity;
import com.dalralio.undergraduate.activity.MyDiscussionActivity;
import com.dalralio.undergraduate.activity.PostTopicActivity;
import com.dalralio.undergraduate.activity.SelectCircle;
import com.dalralio.undergraduate.fragment.DiscussionFragment;
import com.dalralio.undergraduate.activity.MyWebActivity;
import com.dalralio.undergraduate.widget.TopBarView;
import com.dalralio.undergraduate.widget.ZoomImageView;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import java.util.Arrays;
import java.util.Map;

import stubserver.ApiStubServer;

@RunWith(RobolectricTestRunner.class)
public class DiscussionTest {

	@Before
	public void setUp() {
		Stand.begin();
		Robolectric.setupContentProvider(MediaStand.class, MediaStore.AUTHORITY);
	}

	/** Writes a small JPEG at path, as the camera or the gallery holds it. */
	private static File photo(String path) throws IOException {
		// Creates missing parent folders and overwrites any file at path. The content is a blank
		// 40x30 ARGB bitmap compressed as JPEG at quality 90.
		File f = new File(path);
		f.getParentFile().mkdirs();
		try (FileOutputStream out = new FileOutputStream(f)) {
			Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
		}
		return f;
	}

	/** Opens the discussion tab of the main screen. */
	private static MainActivity openTab() {
		// Clicks the discussion entry, then waits on the condition that the "tag_new" fragment has
		// been added.
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		main.findViewById(R.id.view_index_discussion).performClick();
		Stand.until(() -> main.getSupportFragmentManager().findFragmentByTag("tag_new") != null);
		return main;
	}

	private static String uid() {
		return MyApplication.getInstance().getUserInfo().getUid();
	}

	/** Posts a topic as a second client would; returns its title. */
	private static String topic(String uid, String group, String title) {
		// Returns the title rather than an id; callers that need the id look it up with topicId.
		Stand.post("group_topic_addnew", "uid", uid, "groupid", group, "topic_title", title, "description", title + "的内容");
		return title;
	}

	private static PullToRefreshListView list(View root) {
		return (PullToRefreshListView) root.findViewById(R.id.pull_lv);
	}

	private static PullToRefreshListView list(MainActivity main, String tag) {
		Fragment f = main.getSupportFragmentManager().findFragmentByTag(tag);
		return list(f.getView());
	}

	/** The data rows of a pull-to-refresh list (header and footer left out). */
	private static int rows(PullToRefreshListView l) {
		ListView lv = l.getRefreshableView();
		// For example, one header, one footer and ten topics give getCount 12 and return 10.
		return lv.getCount() - lv.getHeaderViewsCount() - lv.getFooterViewsCount();
	}

	/** The text of view id in data row i. */
	private static String text(PullToRefreshListView l, int i, int id) {
		ListView lv = l.getRefreshableView();
		// Builds a fresh view for the row at i plus the header count, so it reads rows that are
		// off screen too. It returns "" when that row has no view with the id.
		View row = lv.getAdapter().getView(i + lv.getHeaderViewsCount(), null, lv);
		TextView t = (TextView) row.findViewById(id);
		return t == null ? "" : t.getText().toString();
	}

	/** Taps data row i as the list does. */
	private static void click(PullToRefreshListView l, int i) {
		ListView lv = l.getRefreshableView();
		ListAdapter a = lv.getAdapter();
		// Shifts by the header count, so the listener gets the same position a real tap on data
		// row i would give.
		int p = i + lv.getHeaderViewsCount();
		lv.performItemClick(a.getView(p, null, lv), p, a.getItemId(p));
	}

	/** Opens the topic in row 0 of the latest tab, which must be the given title. */
	private static DiscussionContentActivity openLatest(MainActivity main, String title) {
		PullToRefreshListView latest = list(main, "tag_new");
		// Requires the title at row 0, so the topic must be the newest in the latest list when
		// this is called.
		Stand.until(() -> rows(latest) > 0 && text(latest, 0, R.id.tv_title).equals(title));
		click(latest, 0);
		return Stand.next(main, DiscussionContentActivity.class);
	}

	private static String header(DiscussionContentActivity a, int id) {
		ListView lv = ((PullToRefreshListView) a.findViewById(R.id.content_lv)).getRefreshableView();
		// Searches the whole ListView tree, header included, and takes the first view with the id.
		return ((TextView) lv.findViewById(id)).getText().toString();
	}

	@Test
	public void tabShowsLatestTopicsHotGroupsAndPromotions() {
		Stand.signIn("13916000001");
		String me = uid();
		// Eleven topics are posted, one more than the first page holds. The first load shows 10
		// with the newest at row 0, and the pull with true then brings the count above 10.
		for (int i = 1; i <= 11; i++) {
			topic(me, "2", "最新帖" + i);
		}
		MainActivity main = openTab();
		PullToRefreshListView latest = list(main, "tag_new");
		Stand.until(() -> rows(latest) == 10);
		assertEquals("最新帖11", text(latest, 0, R.id.tv_title));
		Stand.pull(latest, true);
		Stand.until(() -> rows(latest) > 10);
		topic(me, "2", "最新帖12");
		// A topic posted after loading appears at row 0 only after the pull with false.
		Stand.pull(latest, false);
		Stand.until(() -> text(latest, 0, R.id.tv_title).equals("最新帖12"));

		main.findViewById(R.id.topview_discussion_hot).performClick();
		Stand.until(() -> main.getSupportFragmentManager().findFragmentByTag("tag_hot") != null
				&& rows(list(main, "tag_hot")) == 3);
		assertEquals("设计交流圈", text(list(main, "tag_hot"), 0, R.id.tv_title));

		main.findViewById(R.id.topview_discussion_activity).performClick();
		Stand.until(() -> main.getSupportFragmentManager().findFragmentByTag("tag_activity") != null
				&& rows(list(main, "tag_activity")) == 2);
		click(list(main, "tag_activity"), 1);
		MyWebActivity web = Stand.next(main, MyWebActivity.class);
		assertTrue(web.getIntent().getStringExtra("link").endsWith("/ad4.html"));
	}

	@Test
	public void hotGroupOpensItsTopicList() {
		Stand.signIn("13916000002");
		String t = topic(uid(), "3", "电商帖");
		// One reply is posted so that the group's reply total cannot be "0", which the last
		// assertion checks.
		Stand.post("group_topic_postmessage", "uid", uid(), "topicid", topicId(t), "message", "顶", "type", "1");
		MainActivity main = openTab();
		main.findViewById(R.id.topview_discussion_hot).performClick();
		Stand.until(() -> main.getSupportFragmentManager().findFragmentByTag("tag_hot") != null
				&& rows(list(main, "tag_hot")) == 3);
		click(list(main, "tag_hot"), 2);
		DiscusionListActivity group = Stand.next(main, DiscusionListActivity.class);
		PullToRefreshListView topics = list(group.getWindow().getDecorView());
		Stand.until(() -> rows(topics) > 0);
		assertEquals("电商运营圈", ((TextView) group.findViewById(R.id.tv_title)).getText().toString());
		assertEquals(t, text(topics, 0, R.id.tv_title));
		// The expected header numbers come from the API's own answer for group 3, not from fixed
		// values, so they follow whatever the seeded data adds up to.
		String reply = Stand.post("group_topic_getlist", "groupid", "3");
		assertEquals(count(reply, "total"), ((TextView) group.findViewById(R.id.tv_zhutie_num)).getText().toString());
		assertEquals(count(reply, "replytotal"), ((TextView) group.findViewById(R.id.tv_huitie_num)).getText().toString());
		assertTrue(!"0".equals(count(reply, "replytotal")));
	}

	@Test
	public void topicShowsTextImageAndRepliesPageByPage() {
		Stand.signIn("13916000003");
		// Builds an image URL on the same server by replacing "/app" in the base URL. It is sent
		// in the image field as a JSON object with an images array.
		String img = Stand.api().baseUrl().replace("/app", "/uploads/group_design.png");
		Stand.post("group_topic_addnew", "uid", uid(), "groupid", "1", "topic_title", "有图的帖",
				"description", "正文内容", "image", "{\"images\":[\"" + img + "\"]}");
		String id = topicId("有图的帖");
		for (int i = 1; i <= 11; i++) {
			Stand.post("group_topic_postmessage", "uid", uid(), "topicid", id, "message", "回复" + i, "type", "1");
		}
		DiscussionContentActivity topic = openLatest(openTab(), "有图的帖");
		PullToRefreshListView replies = (PullToRefreshListView) topic.findViewById(R.id.content_lv);
		// Eleven replies give a first page of 10, oldest first ("回复1" at row 0). Loading more
		// brings 11, and the header total reads "11".
		Stand.until(() -> rows(replies) == 10);
		assertEquals("正文内容", header(topic, R.id.tv_description));
		assertEquals("回复1", text(replies, 0, R.id.msgtv));
		Stand.pull(replies, true);
		Stand.until(() -> rows(replies) == 11);
		assertEquals("11", header(topic, R.id.content_total));

		ViewGroup images = (ViewGroup) replies.getRefreshableView().findViewById(R.id.layout_imgs);
		images.getChildAt(0).performClick();
		BigImgBrowse browse = Stand.next(topic, BigImgBrowse.class);
		assertEquals(img, browse.getIntent().getStringArrayListExtra("imgUrlArr").get(0));
		ViewPager pager = (ViewPager) browse.findViewById(R.id.viewpager);
		assertEquals(1, pager.getAdapter().getCount());
		Stand.until(() -> browse.zoomImageView != null && browse.zoomImageView.bitmap != null);
		float fitted = scale(browse.zoomImageView);
		// Spreading two fingers from 40 px to 120 px apart is a factor of 3, so the image scale
		// must triple from its fitted value, within 0.01.
		pinch(pager, 40, 120);
		assertEquals(3 * fitted, scale(browse.zoomImageView), 0.01f);
	}

	private static float scale(ZoomImageView v) {
		// Index 0 of the matrix values is the x scale, which equals the zoom while the image is
		// not rotated.
		float[] m = new float[9];
		v.getImageMatrix().getValues(m);
		return m[0];
	}

	/** Two fingers on the pager, one above the other, moving from gap apart to wider apart. */
	private static void pinch(View pager, int gap, int wider) {
		// Pointer 0 goes down at y - gap/2. Pointer 1 (index 1 in the action) goes down at y +
		// gap/2, and one move puts them at y - wider/2 and y + wider/2. With 40 and 120 the points
		// go from y±20 to y±60. No up events are sent, so the gesture is left open.
		int x = pager.getWidth() / 2, y = pager.getHeight() / 2;
		long t = android.os.SystemClock.uptimeMillis();
		pager.dispatchTouchEvent(touch(t, MotionEvent.ACTION_DOWN, x, y - gap / 2));
		pager.dispatchTouchEvent(touch(t, MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT),
				x, y - gap / 2, x, y + gap / 2));
		pager.dispatchTouchEvent(touch(t, MotionEvent.ACTION_MOVE, x, y - wider / 2, x, y + wider / 2));
	}

	private static MotionEvent touch(long t, int action, int... xy) {
		// Reads xy as x,y pairs, so n is half the length and an odd trailing value is ignored.
		// Pointer ids run 0 to n-1, all fingers. The remaining obtain arguments give meta state 0,
		// button state 0, precision 1 and device, edge flags, source and flags 0.
		int n = xy.length / 2;
		MotionEvent.PointerProperties[] props = new MotionEvent.PointerProperties[n];
		MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[n];
		for (int i = 0; i < n; i++) {
			props[i] = new MotionEvent.PointerProperties();
			props[i].id = i;
			props[i].toolType = MotionEvent.TOOL_TYPE_FINGER;
			coords[i] = new MotionEvent.PointerCoords();
			coords[i].x = xy[2 * i];
			coords[i].y = xy[2 * i + 1];
		}
		return MotionEvent.obtain(t, t, action, n, props, coords, 0, 0, 1, 1, 0, 0, 0, 0);
	}

	/** Signs in, posts a topic and opens it from the latest tab with its reply form shown. */
	private static DiscussionContentActivity replyForm(String phone, String title) {
		// Posts the topic in group 1 as the signed-in user, then taps the reply control in the
		// topic's list header to show the form.
		Stand.signIn(phone);
		topic(uid(), "1", title);
		DiscussionContentActivity topic = openLatest(openTab(), title);
		((PullToRefreshListView) topic.findViewById(R.id.content_lv)).getRefreshableView()
				.findViewById(R.id.view_huifu).performClick();
		return topic;
	}

	@Test
	public void replyWithEmojiThenReplyToTheReply() {
		DiscussionContentActivity topic = replyForm("13916000004", "求回复");
		PullToRefreshListView replies = (PullToRefreshListView) topic.findViewById(R.id.content_lv);
		EditText input = (EditText) topic.findViewById(R.id.replymsg);
		topic.findViewById(R.id.toreply).performClick();
		// Sending with an empty box only shows the empty-content toast.
		assertEquals(topic.getString(R.string.topiccontent_empty_string), ShadowToast.getTextOfLatestToast());

		input.setText("好帖");
		topic.findViewById(R.id.reply_bq).performClick();
		ShadowLooper.idleMainLooper();
		GridView faces = (GridView) ((ViewPager) topic.findViewById(R.id.content_pager)).getChildAt(0);
		// Taps the first face on the first page of the face pager. The reply then shows the typed
		// text with that face's tag appended.
		faces.performItemClick(faces.getAdapter().getView(0, null, faces), 0, 0);
		topic.findViewById(R.id.toreply).performClick();
		Stand.until(() -> text(replies, 0, R.id.msgtv).equals("好帖[微笑]"));

		ListView lv = replies.getRefreshableView();
		// Uses the view of data row 0 (position = header count) so its reply control targets that
		// reply. The text sent next appears in that row's reply_tvs after a colon.
		lv.getAdapter().getView(lv.getHeaderViewsCount(), null, lv).findViewById(R.id.reply).performClick();
		input.append("同意");
		topic.findViewById(R.id.toreply).performClick();
		Stand.until(() -> text(replies, 0, R.id.reply_tvs).endsWith(":同意"));

		Stand.offline(true);
		input.setText("断网时");
		topic.findViewById(R.id.toreply).performClick();
		// A send while offline shows a failure toast and leaves no dialog showing.
		assertEquals("访问失败", ShadowToast.getTextOfLatestToast());
		assertTrue(!ShadowDialog.getLatestDialog().isShowing());

		// With the signed-in flag cleared, a send is refused with a toast and no request.
		MyApplication.getInstance().setLoggedIn(false);
		input.setText("再来");
		topic.findViewById(R.id.toreply).performClick();
		assertEquals("请先登录", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void replyWithACameraPhoto() throws IOException {
		DiscussionContentActivity topic = replyForm("13916000005", "晒图帖");
		PullToRefreshListView replies = (PullToRefreshListView) topic.findViewById(R.id.content_lv);
		((EditText) topic.findViewById(R.id.replymsg)).setText("看图");
		// a picked picture the media store no longer holds leaves the form as it was
		topic.findViewById(R.id.reply_findimg).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.btn_locationImg).performClick();
		Intent pick = Shadows.shadowOf(topic).getNextStartedActivity();
		// Skips any other started activities until the one with ACTION_PICK; if none comes,
		// getNextStartedActivity returns null and the loop throws.
		while (!Intent.ACTION_PICK.equals(pick.getAction())) {
			pick = Shadows.shadowOf(topic).getNextStartedActivity();
		}
		Shadows.shadowOf(topic).receiveResult(pick, Activity.RESULT_OK,
				new Intent().setData(Uri.parse("content://media/external/images/media/999")));
		topic.findViewById(R.id.reply_findimg).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.btn_photo).performClick();
		Intent capture = Shadows.shadowOf(topic).getNextStartedActivity();
		while (!MediaStore.ACTION_IMAGE_CAPTURE.equals(capture.getAction())) {
			capture = Shadows.shadowOf(topic).getNextStartedActivity();
		}
		// Writes the JPEG at the path MediaStand.pictures holds for the EXTRA_OUTPUT URI, so the
		// capture result finds a real file.
		photo(MediaStand.pictures.get((Uri) capture.getParcelableExtra(MediaStore.EXTRA_OUTPUT)));
		Shadows.shadowOf(topic).receiveResult(capture, Activity.RESULT_OK, null);
		topic.findViewById(R.id.toreply).performClick();
		Stand.until(() -> text(replies, 0, R.id.msgtv).equals("看图"));
		ListView lv = replies.getRefreshableView();
		ViewGroup images = (ViewGroup) lv.getAdapter().getView(lv.getHeaderViewsCount(), null, lv).findViewById(R.id.layout_imgs);
		// The posted reply carries exactly one image, the captured one, and not the picture the
		// media store could not find.
		assertEquals(1, images.getChildCount());
	}

	private static void popup(int id) {
		// Clicks a view in the most recently shown PopupWindow, so it must come right after the
		// click that opened that popup.
		PopupWindow p = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		p.getContentView().findViewById(id).performClick();
	}

	@Test
	public void favouriteReportAndShareATopic() throws Exception {
		Stand.account("13916000007", "secret1");
		// The topic's author is a second account, so the report on the topic and the report on a
		// reply name different object_uid values.
		String author = new org.json.JSONObject(Stand.post("user_login", "loginid", "13916000007", "password", "secret1")).getString("uid");
		topic(author, "2", "可举报的帖");
		Stand.signIn("13916000006");
		String me = uid();
		String id = topicId("可举报的帖");
		Stand.post("group_topic_postmessage", "uid", me, "topicid", id, "message", "我的回复", "type", "1");
		DiscussionContentActivity topic = openLatest(openTab(), "可举报的帖");
		PullToRefreshListView replies = (PullToRefreshListView) topic.findViewById(R.id.content_lv);
		Stand.until(() -> text(replies, 0, R.id.msgtv).equals("我的回复"));

		TopBarView bar = (TopBarView) topic.findViewById(R.id.top_view);
		bar.getIv_right().performClick();
		popup(R.id.more_collect);
		Stand.until(() -> "收藏成功".equals(ShadowToast.getTextOfLatestToast()));
		assertTrue(Stand.post("user_favourite_topic_list", "uid", me).contains("\"topicid\":\"" + id + "\""));

		replies.getRefreshableView().findViewById(R.id.topic_report).performClick();
		popup(R.id.reportitem1);
		Stand.until(() -> "举报成功".equals(ShadowToast.getTextOfLatestToast()));
		Map<String, String> report = ApiStubServer.reports().get(ApiStubServer.reports().size() - 1);
		// A report on the topic itself records type "1" against the topic's author, in group 2.
		assertEquals(Arrays.asList(id, "2", author, "1"), Arrays.asList(report.get("topicid"), report.get("groupid"),
				report.get("object_uid"), report.get("type")));

		ListView lv = replies.getRefreshableView();
		int row = lv.getHeaderViewsCount();
		lv.getOnItemLongClickListener().onItemLongClick(lv, lv.getAdapter().getView(row, null, lv), row, lv.getAdapter().getItemId(row));
		// Clears earlier toasts, so the condition below cannot pass on the first report's success
		// text.
		ShadowToast.reset();
		popup(R.id.reportitem2);
		Stand.until(() -> "举报成功".equals(ShadowToast.getTextOfLatestToast()));
		report = ApiStubServer.reports().get(ApiStubServer.reports().size() - 1);
		// A report made by long-pressing a reply records type "2" against the reply's author and
		// carries a non-empty commentid.
		assertEquals(Arrays.asList(id, "2", me, "2"), Arrays.asList(report.get("topicid"), report.get("groupid"),
				report.get("object_uid"), report.get("type")));
		assertTrue(!report.get("commentid").isEmpty());

		bar.getIv_right().performClick();
		popup(R.id.more_share);
		popup(R.id.view_sinaweibo);
		Stand.until(() -> "分享成功".equals(ShadowToast.getTextOfLatestToast()));
	}

	@Test
	public void postATopicWithEmojiAndImageFromTheTab() throws Exception {
		Stand.signIn("13916000008");
		MainActivity main = openTab();
		View tab = main.getSupportFragmentManager().findFragmentByTag(DiscussionFragment.DISCUSSION_TAG).getView();
		((TopBarView) tab.findViewById(R.id.top_view)).getIv_right().performClick();
		PostTopicActivity post = Stand.next(main, PostTopicActivity.class);
		TopBarView bar = (TopBarView) post.findViewById(R.id.top_view);
		// Publishing with no title is refused with the title-empty toast.
		bar.getIv_right().performClick();
		assertEquals(post.getString(R.string.title_empty_string), ShadowToast.getTextOfLatestToast());

		post.findViewById(R.id.select_table).performClick();
		SelectCircle circles = Stand.next(post, SelectCircle.class);
		Stand.until(() -> rows(list(circles.getWindow().getDecorView())) == 3);
		click(list(circles.getWindow().getDecorView()), 1);
		// Hands SelectCircle's result code and intent back to PostTopicActivity by hand, so the
		// chosen group (row 1) reaches the form.
		Shadows.shadowOf(post).receiveResult(new Intent(post, SelectCircle.class), Shadows.shadowOf(circles).getResultCode(),
				Shadows.shadowOf(circles).getResultIntent());
		((EditText) post.findViewById(R.id.ed_title)).setText("新帖标题");
		((EditText) post.findViewById(R.id.ed_msg)).setText("新帖正文");
		post.findViewById(R.id.post_bq).performClick();
		ShadowLooper.idleMainLooper();
		GridView faces = (GridView) ((ViewPager) post.findViewById(R.id.bq_pager)).getChildAt(0);
		// Taps the second face, whose tag later ends the topic description.
		faces.performItemClick(faces.getAdapter().getView(1, null, faces), 1, 1);

		post.findViewById(R.id.post_img).performClick();
		post.findViewById(R.id.input_img).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.btn_locationImg).performClick();
		Intent pick = Shadows.shadowOf(post).getNextStartedActivity();
		Uri picked = MediaStand.add(photo(post.getCacheDir() + "/picked.jpg").getPath());
		Shadows.shadowOf(post).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(picked));
		bar.getIv_right().performClick();
		// Result code 100 marks a finished post. Feeding the same code to MainActivity makes the
		// latest tab show the new topic at row 0.
		Stand.until(() -> Shadows.shadowOf(post).getResultCode() == 100);

		Shadows.shadowOf(main).receiveResult(new Intent(main, PostTopicActivity.class), 100, null);
		PullToRefreshListView latest = list(main, "tag_new");
		Stand.until(() -> text(latest, 0, R.id.tv_title).equals("新帖标题"));
		assertEquals("新帖正文[大笑]", text(latest, 0, R.id.tv_description));
		org.json.JSONObject held = new org.json.JSONObject(Stand.post("group_topic_getlist", "groupid", "2"))
				.getJSONArray("message").getJSONObject(0);
		assertEquals("新帖标题", held.getString("topic_title"));
		// The stored image entry must point under /uploads/, so the picked file was uploaded
		// rather than its local path being sent.
		assertTrue(new org.json.JSONObject(held.getString("image")).getJSONArray("images").getString(0).contains("/uploads/"));
	}

	private static PullToRefreshListView list(MyDiscussionActivity a, String tag) {
		Fragment f = a.getSupportFragmentManager().findFragmentByTag(tag);
		// Returns null until the tagged fragment and its view exist, so it can be called inside a
		// condition before the tab is opened.
		return f == null || f.getView() == null ? null : list(f.getView());
	}

	/** Clicks the swiped-open action of data row i (the adapter's own listener on that view). */
	private static void rightAction(PullToRefreshListView l, int i) {
		ListView lv = l.getRefreshableView();
		// Clicks item_right on a fresh view of the row, which runs the listener the adapter
		// attaches, with no swipe needed.
		lv.getAdapter().getView(i + lv.getHeaderViewsCount(), null, lv).findViewById(R.id.item_right).performClick();
	}

	@Test
	public void myPublishedRepliedAndFavouriteTopics() throws Exception {
		Stand.account("13916000010", "secret1");
		String other = new org.json.JSONObject(Stand.post("user_login", "loginid", "13916000010", "password", "secret1")).getString("uid");
		topic(other, "1", "别人的帖");
		Stand.signIn("13916000009");
		topic(uid(), "1", "我发的帖");
		topic(uid(), "2", "要删的帖");
		String id = topicId("别人的帖");
		Stand.post("group_topic_postmessage", "uid", uid(), "topicid", id, "message", "路过", "type", "1");
		Stand.post("user_favourite_topic_add", "uid", uid(), "topicid", id);

		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		main.findViewById(R.id.view_index_user).performClick();
		ShadowLooper.idleMainLooper();
		main.findViewById(R.id.mydiscussion_layout).performClick();
		MyDiscussionActivity mine = Stand.next(main, MyDiscussionActivity.class);
		Stand.until(() -> rows(list(mine, "tag_mypublish")) == 2);
		PullToRefreshListView published = list(mine, "tag_mypublish");
		// Published topics come newest first, so the later "要删的帖" is row 0. Deleting it leaves one
		// row, and topicId then finds no such title.
		assertEquals("要删的帖", text(published, 0, R.id.theme_title));
		rightAction(published, 0);
		Stand.until(() -> rows(published) == 1);
		assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
		assertEquals(null, topicId("要删的帖"));
		click(published, 0);
		assertEquals("我发的帖", header(Stand.next(mine, DiscussionContentActivity.class), R.id.content_title));

		mine.findViewById(R.id.rb_mycommend).performClick();
		Stand.until(() -> list(mine, "tag_mycommend") != null && rows(list(mine, "tag_mycommend")) == 1);
		assertEquals("别人的帖", text(list(mine, "tag_mycommend"), 0, R.id.theme_title));

		// Only the other user's topic was replied to and favourited, so each of those tabs holds
		// exactly that one row. Removing the favourite empties both the list and the API's
		// favourite list.
		mine.findViewById(R.id.rb_mycollection).performClick();
		Stand.until(() -> list(mine, "tag_mycollect") != null && rows(list(mine, "tag_mycollect")) == 1);
		PullToRefreshListView favourites = list(mine, "tag_mycollect");
		assertEquals("别人的帖", text(favourites, 0, R.id.theme_title));
		rightAction(favourites, 0);
		Stand.until(() -> rows(favourites) == 0);
		assertEquals("删除收藏成功", ShadowToast.getTextOfLatestToast());
		assertTrue(!Stand.post("user_favourite_topic_list", "uid", uid()).contains("topicid"));
	}

	/** The id of the newest topic with this title, as the stand-in lists it. */
	private static String topicId(String title) {
		try {
			// Asks for up to 1000 topics and returns the first one whose title matches, or null
			// when none does. A JSONException becomes an unchecked exception, so the lambdas and
			// tests that call this need no throws clause.
			org.json.JSONArray all = new org.json.JSONObject(Stand.post("group_topic_getlist", "limit", "1000")).getJSONArray("message");
			for (int i = 0; i < all.length(); i++) {
				if (all.getJSONObject(i).getString("topic_title").equals(title)) {
					return all.getJSONObject(i).getString("topicid");
				}
			}
			return null;
		} catch (org.json.JSONException e) {
			throw new IllegalStateException(e);
		}
	}

	private static String count(String json, String key) {
		try {
			// Returns the value at key as a string and turns a JSONException into an
			// IllegalStateException, so callers need no checked exceptions.
			return new org.json.JSONObject(json).getString(key);
		} catch (org.json.JSONException e) {
			throw new IllegalStateException(e);
		}
	}
}
