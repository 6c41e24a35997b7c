/*
 * Robolectric tests of the player's questions and comments tabs, the quiz screen and the comment
 * screen; each signs in a fresh account and opens a course through its category list. Quiz results
 * are checked in the result dialog, the local database and the API, and comments are posted by one
 * account and read by another. Pull lists have a header at position 0 and a footer at the end, so
 * data rows start at 1 and adapter counts include both.
 */
package com.dalralio.undergraduate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ImageView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.dalralio.undergraduate.activity.AnswerActivity;
import com.dalralio.undergraduate.activity.CourseCommentListActivity;
import com.dalralio.undergraduate.activity.CourseListActivity;
import com.dalralio.undergraduate.activity.LoginActivity;
import com.dalralio.undergraduate.activity.MainActivity;
import com.dalralio.undergraduate.activity.MyAbilityActivity;
import com.dalralio.undergraduate.activity.PlayVideoActivity;
import com.dalralio.undergraduate.activity.SettingActivity;
import com.dalralio.undergraduate.database.DatabaseHelper;
import com.dalralio.undergraduate.widget.TopBarView;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class QuizAndCommentTest {

	@Before
	public void setUp() {
		Stand.begin();
	}

	/** Opens the course list of a category, as the course tab does, and taps the named course: its player. */
	private static PlayVideoActivity player(String category, String courseName) {
		// The category goes in the "title" extra; more than two rows means at least one course
		// besides header and footer.
		CourseListActivity list = Robolectric.buildActivity(CourseListActivity.class,
				new Intent(RuntimeEnvironment.getApplication(), CourseListActivity.class).putExtra("title", category)).setup().get();
		ListView lv = ((PullToRefreshListView) list.findViewById(R.id.pulllv_worklist)).getRefreshableView();
		Stand.until(() -> lv.getAdapter().getCount() > 2);
		// Starts at 1 to skip the header; a row without course_name gives an empty string through
		// text and never matches.
		for (int i = 1; i < lv.getAdapter().getCount(); i++) {
			if (text(lv, i, R.id.course_name).equals(courseName)) {
				click(lv, i);
				return Stand.next(list, PlayVideoActivity.class);
			}
		}
		// Reached only when no row has that name.
		throw new AssertionError("no course " + courseName);
	}

	/** The list of a tab of the player, after clicking the tab, once it holds the given rows (besides pull header and footer). */
	private static ListView tab(PlayVideoActivity player, int tabId, String tag, int listId, int rows) {
		player.findViewById(tabId).performClick();
		// Right after the tab click the fragment may be missing or have no view yet, so both are
		// checked before its list; rows + 2 allows for header and footer, e.g. rows 2 waits for at
		// least 4.
		Stand.until(() -> {
			Fragment f = player.getSupportFragmentManager().findFragmentByTag(tag);
			return f != null && f.getView() != null
					&& ((PullToRefreshListView) f.getView().findViewById(listId)).getRefreshableView().getAdapter().getCount() >= rows + 2;
		});
		// Looked up again after the wait, since the lambda keeps nothing.
		return ((PullToRefreshListView) player.getSupportFragmentManager().findFragmentByTag(tag).getView()
				.findViewById(listId)).getRefreshableView();
	}

	/** The text of a view in a list row (row 1 is the first after the pull header). */
	private static String text(ListView lv, int row, int id) {
		// Gives an empty string when the row has no view with that id.
		TextView t = (TextView) lv.getAdapter().getView(row, null, lv).findViewById(id);
		return t == null ? "" : t.getText().toString();
	}

	private static void click(ListView lv, int row) {
		// No view is passed; the id comes from the adapter, as a real click would supply.
		lv.performItemClick(null, row, lv.getAdapter().getItemId(row));
	}

	/** Answers the quiz opened by the player with the given letters, then submits. */
	private static AnswerActivity answer(Intent quiz, String... letters) {
		AnswerActivity a = Robolectric.buildActivity(AnswerActivity.class, quiz).setup().get();
		TextView question = (TextView) a.findViewById(R.id.tv_question);
		// Waits for the first question to load before answering.
		Stand.until(() -> question.getText().toString().startsWith("1.题目"));
		for (int i = 0; i < letters.length; i++) {
			// Maps each letter to its radio button by its index in "ABCD": "C" gives 2, rb_c; any
			// other letter gives -1 and an ArrayIndexOutOfBoundsException.
			int id = new int[] { R.id.rb_a, R.id.rb_b, R.id.rb_c, R.id.rb_d }["ABCD".indexOf(letters[i])];
			a.findViewById(id).performClick();
			// Every answer but the last moves on with btn_next and the last submits with btn_ok:
			// "C", "B" picks C, next, B, ok.
			a.findViewById(i < letters.length - 1 ? R.id.btn_next : R.id.btn_ok).performClick();
		}
		return a;
	}

	private static String tip(Dialog d) {
		return ((TextView) d.findViewById(R.id.tv_tip)).getText().toString();
	}

	@Test
	public void questionsTabListsQuizChaptersAndOpensQuiz() {
		Stand.signIn("13915000001");
		PlayVideoActivity player = player("技术开发", "Java 编程入门");
		ListView lv = tab(player, R.id.answer_layout, "tag_answer", R.id.pulllv_answer, 2);
		// Four rows: header, two quiz chapters and footer; +5 and +8 are the chapters' ability
		// points.
		assertEquals(4, lv.getAdapter().getCount());
		assertEquals("第1章 Hello World", text(lv, 1, R.id.chapter_name));
		assertEquals("+5", text(lv, 1, R.id.add_ability_number));
		assertEquals("+8", text(lv, 2, R.id.add_ability_number));
		// a paid chapter not bought yet opens no quiz
		click(lv, 2);
		assertNull(Shadows.shadowOf(player).getNextStartedActivity());
		click(lv, 1);
		AnswerActivity quiz = Stand.next(player, AnswerActivity.class);
		TextView question = (TextView) quiz.findViewById(R.id.tv_question);
		Stand.until(() -> question.getText().toString().equals("1.题目：Java 程序的入口方法是？"));
		assertEquals("C. main", ((RadioButton) quiz.findViewById(R.id.rb_c)).getText().toString());
	}

	@Test
	public void questionsTabPulledUpAfterAFailedLoadListsTheFirstPage() {
		Stand.signIn("13915000011");
		PlayVideoActivity player = player("技术开发", "Java 编程入门");
		// Offline, the tab's first load fails with the not_network toast.
		Stand.offline(true);
		player.findViewById(R.id.answer_layout).performClick();
		Stand.until(() -> player.getString(R.string.not_network).equals(ShadowToast.getTextOfLatestToast()));
		Stand.offline(false);
		PullToRefreshListView pull = (PullToRefreshListView) player.getSupportFragmentManager()
				.findFragmentByTag("tag_answer").getView().findViewById(R.id.pulllv_answer);
		// setRefreshing starts a pull from the top, which must load the first page now that the
		// network is back.
		pull.setRefreshing();
		Stand.until(() -> pull.getRefreshableView().getAdapter().getCount() == 4);
		assertEquals("第1章 Hello World", text(pull.getRefreshableView(), 1, R.id.chapter_name));
	}

	@Test
	public void completedChapterVideoOffersItsQuiz() {
		Stand.signIn("13915000008");
		PlayVideoActivity player = player("技术开发", "Java 编程入门");
		// Play is tapped only after the chapter tab's loading view is gone.
		Stand.until(() -> player.getSupportFragmentManager().findFragmentByTag("tag_chapter").getView()
				.findViewById(R.id.loadView).getVisibility() != View.VISIBLE);
		player.findViewById(R.id.iv_play).performClick();
		Stand.until(() -> player.findViewById(R.id.view_loading).getVisibility() == View.GONE);
		// Ten minutes of looper time let the first chapter's video run out, after which the player
		// is expected to open its quiz.
		Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(10));
		AnswerActivity quiz = Stand.next(player, AnswerActivity.class);
		TextView question = (TextView) quiz.findViewById(R.id.tv_question);
		Stand.until(() -> question.getText().toString().startsWith("1.题目：Java"));
	}

	@Test
	public void allRightWinsAndMarksTheChapterOnReturn() {
		Stand.signIn("13915000002");
		PlayVideoActivity player = player("技术开发", "Java 编程入门");
		ListView lv = tab(player, R.id.answer_layout, "tag_answer", R.id.pulllv_answer, 2);
		click(lv, 1);
		Intent quiz = Shadows.shadowOf(player).getNextStartedActivity();
		AnswerActivity a = Robolectric.buildActivity(AnswerActivity.class, quiz).setup().get();
		TextView question = (TextView) a.findViewById(R.id.tv_question);
		Stand.until(() -> question.getText().toString().startsWith("1.题目"));
		// Answers C, then A, goes back to see C kept, forward to see A kept, then submits.
		a.findViewById(R.id.rb_c).performClick();
		a.findViewById(R.id.btn_next).performClick();
		assertEquals("2.题目：打印一行文字用哪个方法？", question.getText().toString());
		a.findViewById(R.id.rb_a).performClick();
		a.findViewById(R.id.btn_previous).performClick();
		assertTrue(((RadioButton) a.findViewById(R.id.rb_c)).isChecked());
		a.findViewById(R.id.btn_next).performClick();
		assertTrue(((RadioButton) a.findViewById(R.id.rb_a)).isChecked());
		a.findViewById(R.id.btn_ok).performClick();
		// result stays null until a showing dialog with tv_tip exists.
		Stand.until(() -> result() != null);
		assertEquals(a.getString(R.string.win_tip), tip(result()));
		result().findViewById(R.id.btn_yes).performClick();
		assertTrue(a.isFinishing());
		// Robolectric does not deliver the quiz's result by itself, so the player receives its
		// code and intent by hand.
		Shadows.shadowOf(player).receiveResult(quiz, Shadows.shadowOf(a).getResultCode(), Shadows.shadowOf(a).getResultIntent());
		// A fresh row view shows the course_ability icon once the chapter is passed.
		ImageView icon = (ImageView) lv.getAdapter().getView(1, null, lv).findViewById(R.id.iv_ability_number);
		assertEquals(R.drawable.course_ability, Shadows.shadowOf(icon.getDrawable()).getCreatedFromResId());
	}

	@Test
	public void anyWrongLosesCountsTheMissAndBlocksFiveMinutes() {
		Stand.signIn("13915000003");
		PlayVideoActivity player = player("技术开发", "Java 编程入门");
		ListView lv = tab(player, R.id.answer_layout, "tag_answer", R.id.pulllv_answer, 2);
		click(lv, 1);
		// With C, B the second answer is wrong, so the lost tip shows and the database counts one
		// wrong try for chapter 301 under this uid.
		AnswerActivity a = answer(Shadows.shadowOf(player).getNextStartedActivity(), "C", "B");
		assertEquals(a.getString(R.string.lost_tip), tip(result()));
		String uid = MyApplication.getInstance().getUserInfo().getUid();
		assertEquals(1, DatabaseHelper.getInstance(a).getChapterWrongTimes(uid, "301"));
		result().findViewById(R.id.btn_yes).performClick();
		// A second tap within five minutes of the loss only toasts and starts nothing.
		click(lv, 1);
		assertEquals("5分钟内不能重复答题", ShadowToast.getTextOfLatestToast());
		assertNull(Shadows.shadowOf(player).getNextStartedActivity());
	}

	@Test
	public void afterTwoMissesAWinAddsNoAbilityPoints() throws Exception {
		Stand.signIn("13915000009");
		PlayVideoActivity player = player("技术开发", "Java 编程入门");
		ListView lv = tab(player, R.id.answer_layout, "tag_answer", R.id.pulllv_answer, 2);
		click(lv, 1);
		Intent quiz = Shadows.shadowOf(player).getNextStartedActivity();
		// the same quiz three times, as the player opens it again once each 5-minute block is over
		for (String[] letters : new String[][] { { "A", "A" }, { "B", "B" }, { "C", "A" } }) {
			AnswerActivity a = answer(quiz, letters);
			Stand.until(() -> result() != null);
			result().findViewById(R.id.btn_yes).performClick();
			Shadows.shadowOf(player).receiveResult(quiz, Shadows.shadowOf(a).getResultCode(), Shadows.shadowOf(a).getResultIntent());
		}
		// After two losses and a win the icon shows, but skill7 on the server stays 0.
		ImageView icon = (ImageView) lv.getAdapter().getView(1, null, lv).findViewById(R.id.iv_ability_number);
		assertEquals(R.drawable.course_ability, Shadows.shadowOf(icon.getDrawable()).getCreatedFromResId());
		String uid = MyApplication.getInstance().getUserInfo().getUid();
		assertEquals(0, new JSONObject(Stand.post("user_ability_getlist", "uid", uid)).getJSONObject("ability").getInt("skill7"));
	}

	@Test
	public void abilityRowShowsScoresGrownByPassedQuizzes() {
		Stand.signIn("13915000004");
		String uid = MyApplication.getInstance().getUserInfo().getUid();
		// Chapter 301 is marked done through the API before the main screen loads, so the ability
		// screen has a score.
		Stand.post("course_item_finish_add", "uid", uid, "itemid", "301", "is_ability_points", "2");
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		main.findViewById(R.id.view_index_user).performClick();
		Stand.until(() -> main.findViewById(R.id.myability_layout) != null);
		main.findViewById(R.id.myability_layout).performClick();
		MyAbilityActivity ability = Stand.next(main, MyAbilityActivity.class);
		ListView lv = (ListView) ability.findViewById(R.id.lv_ablility);
		// Ten rows; row 6 is this category with a personal score of 5, the +5 the questions tab
		// showed for chapter 301, while row 0 stays 0 and the average is filled.
		Stand.until(() -> lv.getAdapter().getCount() == 10);
		assertEquals("技术开发", text(lv, 6, R.id.tv_title));
		assertEquals("5", text(lv, 6, R.id.tv_personal));
		assertEquals("0", text(lv, 0, R.id.tv_personal));
		assertTrue(!text(lv, 6, R.id.tv_pingjun).isEmpty());
	}

	@Test
	public void commentsTabListsCommentsAndARowOpensAReply() throws Exception {
		Stand.signIn("13915000005");
		// One account posts, then a second signs in, so the row shows the first account's name.
		Stand.post("course_comment_post", "uid", MyApplication.getInstance().getUserInfo().getUid(),
				"courseid", "4", "message", "讲得很清楚");
		Stand.signIn("13915000006");
		PlayVideoActivity player = player("网络营销", "网店运营实战");
		ListView lv = tab(player, R.id.comment_layout, "tag_comment", R.id.course_comment, 1);
		assertEquals("13915000005", text(lv, 1, R.id.user_name));
		assertEquals("讲得很清楚", text(lv, 1, R.id.comment_text));
		click(lv, 1);
		CourseCommentListActivity reply = Stand.next(player, CourseCommentListActivity.class);
		EditText input = (EditText) reply.findViewById(R.id.comment_ed);
		// The reply screen opens with a prefix naming the commenter, and text inserted at the
		// cursor follows it.
		assertEquals("回复 13915000005：", input.getText().toString());
		input.getText().insert(input.getSelectionStart(), "同意");
		reply.findViewById(R.id.send).performClick();
		Stand.until(() -> "评论成功".equals(ShadowToast.getTextOfLatestToast()));
		// The newest comment, index 0 in the API list, is the reply with its prefix.
		assertEquals("回复 13915000005：同意", new JSONObject(Stand.post("course_comment_getlist", "courseid", "4"))
				.getJSONArray("comments").getJSONObject(0).getString("message"));
	}

	@Test
	public void postedCommentShowsInTheListAndTheTabOnReturn() {
		Stand.signIn("13915000007");
		PlayVideoActivity player = player("视觉设计", "Photoshop 入门");
		ListView tabList = tab(player, R.id.comment_layout, "tag_comment", R.id.course_comment, 0);
		player.findViewById(R.id.buttom_comment).performClick();
		Intent open = Shadows.shadowOf(player).getNextStartedActivity();
		CourseCommentListActivity c = Robolectric.buildActivity(CourseCommentListActivity.class, open).setup().get();
		// An empty send only toasts and posts nothing.
		c.findViewById(R.id.send).performClick();
		assertEquals("请输入评论内容", ShadowToast.getTextOfLatestToast());
		((EditText) c.findViewById(R.id.comment_ed)).setText("图层讲得好");
		c.findViewById(R.id.send).performClick();
		ListView lv = ((PullToRefreshListView) c.findViewById(R.id.course_comment)).getRefreshableView();
		// Three rows: header, the new comment, footer.
		Stand.until(() -> lv.getAdapter().getCount() == 3);
		assertEquals("图层讲得好", text(lv, 1, R.id.comment_text));
		// replying to a listed comment: typing goes on after the reply prefix
		lv.getAdapter().getView(1, null, lv).findViewById(R.id.tv_huifu).performClick();
		EditText input = (EditText) c.findViewById(R.id.comment_ed);
		input.getText().insert(input.getSelectionStart(), "是");
		assertEquals("回复 13915000007：是", input.getText().toString());
		((TopBarView) c.findViewById(R.id.top_view)).getIv_left().performClick();
		Shadows.shadowOf(player).receiveResult(open, Shadows.shadowOf(c).getResultCode(), null);
		Stand.until(() -> tabList.getAdapter().getCount() == 3);
		assertEquals("图层讲得好", text(tabList, 1, R.id.comment_text));
	}

	@Test
	public void aFailedPullUpLeavesItsPageToTheNextPullUp() {
		Stand.signIn("13915000012");
		for (int i = 1; i <= 12; i++) {
			Stand.post("course_comment_post", "uid", MyApplication.getInstance().getUserInfo().getUid(),
					"courseid", "3", "message", "评论" + i);
		}
		PlayVideoActivity player = player("技术开发", "Java 编程入门");
		player.findViewById(R.id.buttom_comment).performClick();
		CourseCommentListActivity c = Stand.next(player, CourseCommentListActivity.class);
		PullToRefreshListView pull = (PullToRefreshListView) c.findViewById(R.id.course_comment);
		ListView lv = pull.getRefreshableView();
		// 12 comments exist; a count of 12 means a first page of 10 plus header and footer,
		// leaving 2 for the next page.
		Stand.until(() -> lv.getAdapter().getCount() == 12);
		Stand.offline(true);
		// The offline pull fails with not_network; its page must be asked for again by the next
		// pull, so 14 means both remaining comments came.
		Stand.pull(pull, true);
		assertEquals(c.getString(R.string.not_network), ShadowToast.getTextOfLatestToast());
		Stand.offline(false);
		Stand.pull(pull, true);
		Stand.until(() -> lv.getAdapter().getCount() == 14);
	}

	@Test
	public void loggedOutCommentGoesToLoginFirst() throws Exception {
		Stand.signIn("13915000010");
		PlayVideoActivity player = player("视觉设计", "网页设计基础");
		// Logs out through the settings screen's confirmation dialog while the player stays open.
		SettingActivity setting = Robolectric.buildActivity(SettingActivity.class).setup().get();
		setting.findViewById(R.id.login_out).performClick();
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		player.findViewById(R.id.buttom_comment).performClick();
		CourseCommentListActivity c = Stand.next(player, CourseCommentListActivity.class);
		((EditText) c.findViewById(R.id.comment_ed)).setText("先登录再评论");
		// Sending while logged out opens LoginActivity, and the server then holds no comment for
		// course 2.
		c.findViewById(R.id.send).performClick();
		Stand.next(c, LoginActivity.class);
		assertEquals(0, new JSONObject(Stand.post("course_comment_getlist", "courseid", "2")).getJSONArray("comments").length());
	}

	/** The quiz result dialog, once shown. */
	private static Dialog result() {
		Dialog d = ShadowDialog.getLatestDialog();
		// A latest dialog that is hidden or has no tv_tip counts as no result.
		return d != null && d.isShowing() && d.findViewById(R.id.tv_tip) != null ? d : null;
	}
}
