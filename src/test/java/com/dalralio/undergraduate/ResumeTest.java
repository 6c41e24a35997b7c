/*
 * Drives the resume screens from start to finish under Robolectric, against the local API server
 * that Stand starts. Each test signs in an account and seeds data through Stand.post, as a second
 * client would. It then opens the resume list from the main screen's user tab and works the editor
 * and its sub-screens by clicking views. Screens are chained in a fixed order: click, build the
 * started screen with Stand.next, act, let it finish, then hand its result back with back().
 * Replies arrive asynchronously, so checks that depend on them wait through Stand.until, and
 * held() reads the server's own record.
 */
package com.dalralio.undergraduate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.dalralio.undergraduate.activity.CreateResumeActivity;
import com.dalralio.undergraduate.activity.EducationExperienceActivity;
import com.dalralio.undergraduate.activity.ExpectedPositionActivity;
import com.dalralio.undergraduate.activity.FamiliarPlatformActivity;
import com.dalralio.undergraduate.activity.MainActivity;
import com.dalralio.undergraduate.activity.MyResumeActivity;
import com.dalralio.undergraduate.activity.PersonalDataActivity;
import com.dalralio.undergraduate.activity.SelectCityActivity2;
import com.dalralio.undergraduate.activity.SelectProfessionType;
import com.dalralio.undergraduate.activity.SelfEvaluationActivity;
import com.dalralio.undergraduate.activity.WorkExperienceActivity;
import com.dalralio.undergraduate.fragment.UserFragment;
import com.dalralio.undergraduate.model.Resume;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;

import javax.imageio.ImageIO;

@RunWith(RobolectricTestRunner.class)
public class ResumeTest {

	/**
	 * Order matters: Stand.begin must run before any activity is built, because it clears the
	 * app's singletons and makes sure the server whose address the app reads is running.
	 */
	@Before
	public void setUp() {
		Stand.begin();
		// Registering MediaStand under the MediaStore authority lets the editor's camera and
		// gallery Uris resolve through it, as camera() and the gallery step rely on.
		Robolectric.setupContentProvider(MediaStand.class, MediaStore.AUTHORITY);
	}

	/**
	 * Only valid once a sign-in has finished, because it reads the app's stored user info.
	 */
	private static String uid() {
		return MyApplication.getInstance().getUserInfo().getUid();
	}

	/** Signs in with a complete profile (the editor asks for one first). */
	private static void signInComplete(String phone) {
		// The first sign-in is needed only to learn the uid that the profile update is posted
		// under.
		Stand.signIn(phone);
		// For an eleven-digit phone, substring(9) keeps the last two digits, so each test account
		// gets its own short nickname.
		Stand.post("user_updateinfo", "uid", uid(), "nickname", "小" + phone.substring(9), "realname", "张三",
				"sex", "男", "exp_edu", "本科", "exp_work", "1年");
		// A second sign-in means the app's stored user info is loaded after the profile update
		// rather than before it.
		Stand.signIn(phone);
	}

	/** My resumes, opened from the user tab's row. */
	private static MyResumeActivity openMyResumes() {
		// Each call builds a new main screen, so the returned list screen fetches its resumes
		// afresh.
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		main.findViewById(R.id.view_index_user).performClick();
		// The tab click commits the fragment through the looper, so its view exists only after
		// this wait.
		Stand.until(() -> main.getSupportFragmentManager().findFragmentByTag(UserFragment.TAG) != null);
		main.getSupportFragmentManager().findFragmentByTag(UserFragment.TAG).getView()
				.findViewById(R.id.myresume_layout).performClick();
		return Stand.next(main, MyResumeActivity.class);
	}

	/**
	 * Stays zero until the list reply has been handled, which is why callers wrap it in
	 * Stand.until.
	 */
	private static int rows(MyResumeActivity a) {
		return ((ListView) a.findViewById(R.id.resume_listview)).getAdapter().getCount();
	}

	/** View id of resume row i. */
	private static View row(MyResumeActivity a, int i, int id) {
		ListView lv = (ListView) a.findViewById(R.id.resume_listview);
		// Asks the adapter for a new row view (null convertView) instead of a laid-out child, so
		// no layout pass is needed; click listeners set in getView are on this view.
		return lv.getAdapter().getView(i, null, lv).findViewById(id);
	}

	/** The stand-in's resumes of the signed-in account. */
	private static JSONArray held() {
		try {
			// Reads the server's copy, not the app's list, so assertions see what was really
			// saved; the JSON error is rethrown unchecked so tests need not declare it.
			return new JSONObject(Stand.post("resume_getlist", "uid", uid())).getJSONArray("resume");
		} catch (org.json.JSONException e) {
			throw new IllegalStateException(e);
		}
	}

	private static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	private static void type(Activity a, int id, String s) {
		((EditText) a.findViewById(id)).setText(s);
	}

	private static String toast() {
		return ShadowToast.getTextOfLatestToast();
	}

	/** Taps view id in the popup window shown last. */
	private static void popup(int id) {
		// Fails with a NullPointerException if no popup has been shown.
		PopupWindow p = Shadows.shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		p.getContentView().findViewById(id).performClick();
	}

	private static void clickRow(ListView lv, int i) {
		ListAdapter a = lv.getAdapter();
		// Calls the list's item-click listener as a tap would; the position counts header views,
		// which is why the profession pick adds getHeaderViewsCount().
		lv.performItemClick(a.getView(i, null, lv), i, a.getItemId(i));
	}

	/** Hands the result the started screen set back to the screen that started it. */
	private static void back(Activity from, Activity started) {
		// The started screen must already have finished. Its own intent is passed back so that
		// Robolectric matches it to the request that started it.
		assertTrue(started.isFinishing());
		Shadows.shadowOf(from).receiveResult(started.getIntent(),
				Shadows.shadowOf(started).getResultCode(), Shadows.shadowOf(started).getResultIntent());
	}

	private static void png(File f) throws Exception {
		// The parent directory may not exist yet for the camera's output path, so it is created
		// first.
		f.getParentFile().mkdirs();
		// A 16 by 16 RGB image is enough for the editor to load and upload as a photo.
		ImageIO.write(new BufferedImage(16, 16, BufferedImage.TYPE_INT_RGB), "png", f);
	}

	/** Takes a photo with the camera the editor starts. */
	private static void camera(CreateResumeActivity c) throws Exception {
		c.findViewById(R.id.iv_add).performClick();
		popup(R.id.tv_toCamera);
		Intent shot = Shadows.shadowOf(c).getNextStartedActivity();
		assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, shot.getAction());
		// Writes the photo to the file MediaStand maps the EXTRA_OUTPUT Uri to, as a camera app
		// writes to the output it was given.
		png(new File(MediaStand.pictures.get((Uri) shot.getParcelableExtra(MediaStore.EXTRA_OUTPUT))));
		// The data intent is null, as when a camera has written to EXTRA_OUTPUT, so the editor
		// must read the photo from that output.
		Shadows.shadowOf(c).receiveResult(shot, Activity.RESULT_OK, null);
	}

	/** Picks the OK button of the date picker the tapped row opened. */
	private static void pickDate(Activity a, int layout) {
		a.findViewById(layout).performClick();
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		// Lets the date listener's updates to the screen run before the caller reads them.
		ShadowLooper.idleMainLooper();
	}

	@Test
	public void myResumesListsTheAccountsOwnAndAsksForTheProfileFirst() {
		Stand.signIn("13918000001");
		// The account's profile is still incomplete here, since only signIn was used.
		Stand.post("resume_addnew", "uid", uid(), "exp_city", "杭州", "exp_position", "网店运营", "exp_work", "全职");
		MyResumeActivity my = openMyResumes();
		Stand.until(() -> rows(my) == 1);
		assertEquals("杭州", ((TextView) row(my, 0, R.id.city)).getText().toString());
		// The iv_resume view is hidden once the list has a row.
		assertEquals(View.GONE, my.findViewById(R.id.iv_resume).getVisibility());

		my.findViewById(R.id.btn_create_resume).performClick();
		// With an incomplete profile, the create button refuses and opens the personal-data screen
		// instead.
		assertEquals("请先完善个人信息", toast());
		Stand.next(my, PersonalDataActivity.class);

		Stand.post("resume_addnew", "uid", uid(), "exp_city", "上海");
		Stand.post("resume_addnew", "uid", uid(), "exp_city", "北京");
		// A new list screen is opened so that the two added resumes are fetched.
		MyResumeActivity again = openMyResumes();
		Stand.until(() -> rows(again) == 3);
		again.findViewById(R.id.btn_create_resume).performClick();
		// The profile is still incomplete, yet the three-resume message shows, so the count check
		// comes before the profile check; nothing is started.
		assertEquals("您已创建了三份简历", toast());
		assertEquals(null, Shadows.shadowOf(again).getNextStartedActivity());
	}

	@Test
	public void createResumeWithPhotosFieldsAndExperiences() throws Exception {
		signInComplete("13918000002");
		MyResumeActivity my = openMyResumes();
		my.findViewById(R.id.btn_create_resume).performClick();
		CreateResumeActivity c = Stand.next(my, CreateResumeActivity.class);
		// The save action is the right-hand item of the top bar.
		View save = c.findViewById(R.id.top_view).findViewById(R.id.tv_right);

		save.performClick();
		assertEquals("请至少上传一张照片", toast());

		camera(c);
		c.findViewById(R.id.iv_add).performClick();
		popup(R.id.tv_toPhoto);
		Intent pick = Shadows.shadowOf(c).getNextStartedActivity();
		assertEquals(Intent.ACTION_PICK, pick.getAction());
		File picked = new File(c.getCacheDir(), "picked.png");
		png(picked);
		Uri media = MediaStand.add(picked.getPath());
		Shadows.shadowOf(c).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(media));
		// Two photos leave three children in the layout, so it holds one child besides the photos.
		assertEquals(3, ((ViewGroup) c.findViewById(R.id.imgs_layout)).getChildCount());

		c.findViewById(R.id.work_property_layout).performClick();
		popup(R.id.tv_shixi);
		assertEquals("实习", text(c, R.id.tv_work_property));

		c.findViewById(R.id.expected_position_layout).performClick();
		// The position picker is built from the intent the editor started, so its extras reach it.
		ActivityController<ExpectedPositionActivity> posCtl = Robolectric.buildActivity(ExpectedPositionActivity.class,
				Shadows.shadowOf(c).getNextStartedActivity()).setup();
		// turned, the picker gets its one list back
		ExpectedPositionActivity pos = posCtl.recreate().get();
		assertEquals(1, ((ViewGroup) pos.findViewById(R.id.container)).getChildCount());
		// Positions 0 to 3 of category 3; the fourth pick goes over the limit of three and is
		// refused with a toast.
		for (int i = 0; i < 4; i++) {
			choosePosition(pos, 3, i);
		}
		assertEquals("最多只能添加三个职位", toast());
		ViewGroup tags = (ViewGroup) pos.findViewById(R.id.position_layout);
		String first = ((TextView) tags.getChildAt(0)).getText().toString();
		// Tapping a chosen tag removes it, leaving two of the three.
		tags.getChildAt(0).performClick();
		pos.findViewById(R.id.top_view).findViewById(R.id.tv_right).performClick();
		back(c, pos);
		// The editor joins the returned positions with "、", so splitting gives two entries.
		assertEquals(2, text(c, R.id.tv_expected_position).split("、").length);
		assertFalse(text(c, R.id.tv_expected_position).contains(first));

		c.findViewById(R.id.city_layout).performClick();
		SelectCityActivity2 city = Stand.next(c, SelectCityActivity2.class);
		clickRow((ListView) city.findViewById(R.id.list_view), 0);
		back(c, city);
		// The first row's name is not fixed, so it is kept to compare with the server's record
		// later.
		String cityName = text(c, R.id.tv_city);
		assertFalse(cityName.isEmpty());

		c.findViewById(R.id.familiar_platform_layout).performClick();
		FamiliarPlatformActivity plat = Stand.next(c, FamiliarPlatformActivity.class);
		ListView in = (ListView) plat.findViewById(R.id.inlistview);
		clickRow(in, 0);
		// The last row of the first list opens a dialog for a typed platform name.
		clickRow(in, in.getAdapter().getCount() - 1);
		AlertDialog other = (AlertDialog) ShadowDialog.getLatestDialog();
		((EditText) other.findViewById(R.id.et_input)).setText("速卖通");
		other.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		plat.findViewById(R.id.rb_out).performClick();
		ListView out = (ListView) plat.findViewById(R.id.outlistview);
		clickRow(out, 0);
		clickRow(out, out.getAdapter().getCount() - 1);
		plat.findViewById(R.id.post).performClick();
		back(c, plat);
		// The screen shows the picks in the order chosen, joined by "、": first row, typed name,
		// then the two picks from the second list.
		assertEquals("淘宝、速卖通、Ebay、wish", text(c, R.id.tv_familiar_platform));

		c.findViewById(R.id.evaluation_layout).performClick();
		SelfEvaluationActivity eval = Stand.next(c, SelfEvaluationActivity.class);
		type(eval, R.id.edit, "认真负责");
		eval.findViewById(R.id.post).performClick();
		back(c, eval);
		assertEquals("认真负责", text(c, R.id.tv_evaluation));

		c.findViewById(R.id.work_experience_layout).performClick();
		WorkExperienceActivity work = Stand.next(c, WorkExperienceActivity.class);
		work.findViewById(R.id.post).performClick();
		// An empty work entry is refused, and the position category is checked first.
		assertEquals("职位类别不能为空", toast());
		work.findViewById(R.id.position_category_layout).performClick();
		SelectProfessionType prof = Stand.next(work, SelectProfessionType.class);
		// The pull list wraps a plain ListView; rows are loaded from the server, hence the wait
		// for more than three.
		ListView profList = ((PullToRefreshListView) prof.findViewById(R.id.pull_lv)).getRefreshableView();
		Stand.until(() -> profList.getAdapter() != null && profList.getAdapter().getCount() > 3);
		// The header offset plus 1 clicks the second data row.
		clickRow(profList, profList.getHeaderViewsCount() + 1);
		back(work, prof);
		assertEquals("程序员", text(work, R.id.tv_position_category));
		type(work, R.id.company_name, "某公司");
		type(work, R.id.department, "技术部");
		pickDate(work, R.id.star_time_layout);
		// Picking the start date leaves the end date empty.
		assertEquals("", text(work, R.id.tv_end_time));
		assertFalse(text(work, R.id.tv_star_time).isEmpty());
		pickDate(work, R.id.end_time_layout);
		type(work, R.id.witness_name, "李四");
		type(work, R.id.witness_phone, "13800000000");
		type(work, R.id.work_detail, "写代码");
		work.findViewById(R.id.post).performClick();
		back(c, work);

		c.findViewById(R.id.education_experience_layout).performClick();
		EducationExperienceActivity edu = Stand.next(c, EducationExperienceActivity.class);
		type(edu, R.id.school_name, "某大学");
		type(edu, R.id.professional_name, "计算机");
		pickDate(edu, R.id.school_star_time_layout);
		assertEquals("", text(edu, R.id.tv_end_time));
		pickDate(edu, R.id.school_end_time_layout);
		edu.findViewById(R.id.education_layout).performClick();
		popup(R.id.benke);
		edu.findViewById(R.id.post).performClick();
		back(c, edu);

		// a save without network stops at the first photo; saved again, it sends every photo
		Stand.offline(true);
		save.performClick();
		// Offline, the save stops with the not_network message and the editor stays open.
		assertEquals(c.getString(R.string.not_network), toast());
		Stand.offline(false);
		save.performClick();
		// Saving is a chain of server calls, and the editor finishes only once they succeed.
		Stand.until(() -> c.isFinishing());
		assertEquals("创建成功", toast());
		JSONObject r = held().getJSONObject(0);
		assertEquals("实习", r.getString("exp_work"));
		assertEquals(cityName, r.getString("exp_city"));
		// The server stores the platforms joined by commas, while the screen joins them with "、".
		assertEquals("淘宝,速卖通,Ebay,wish", r.getString("skills"));
		assertEquals("认真负责", r.getString("description"));
		// Two uploads show that the save after reconnecting sent both photos, not only the first.
		assertEquals(2, r.getJSONObject("image").getJSONArray("uploads").length());
		assertEquals("某公司", r.getJSONArray("work").getJSONObject(0).getString("company"));
		assertEquals("本科", r.getJSONArray("edu").getJSONObject(0).getString("qualification"));

		// Returning the editor's result makes the list screen reload and show the new resume.
		back(my, c);
		Stand.until(() -> rows(my) == 1);
	}

	@Test
	public void editResumeFieldsPhotosAndExperiences() throws Exception {
		signInComplete("13918000003");
		// The positions are stored comma-separated; the editor shows them joined by "、".
		String id = new JSONObject(Stand.post("resume_addnew", "uid", uid(), "exp_work", "全职", "exp_position",
				"网店运营,网络运营", "exp_city", "杭州", "skills", "淘宝", "description", "旧评价", "imggrpid", "1812150000001"))
				.getString("resumeid");
		// The work and education entries are tied to the new resume through the resumeid returned
		// above.
		Stand.post("workexp_addnew", "uid", uid(), "resumeid", id, "position", "程序员", "company", "旧公司",
				"supervisor", "李四", "sup_contact", "138", "description", "写代码", "starttime", "2020-01-01",
				"endtime", "2021-01-01");
		Stand.post("education_addnew", "uid", uid(), "resumeid", id, "school", "旧大学", "profession", "计算机",
				"qualification", "本科", "starttime", "2016-09-01", "endtime", "2020-07-01");
		MyResumeActivity my = openMyResumes();
		Stand.until(() -> rows(my) == 1);
		row(my, 0, R.id.tv_editor).performClick();
		CreateResumeActivity c = Stand.next(my, CreateResumeActivity.class);
		assertEquals("全职", text(c, R.id.tv_work_property));
		assertEquals("网店运营、网络运营", text(c, R.id.tv_expected_position));
		assertEquals("杭州", text(c, R.id.tv_city));
		assertEquals("淘宝", text(c, R.id.tv_familiar_platform));
		assertEquals("旧评价", text(c, R.id.tv_evaluation));

		c.findViewById(R.id.work_property_layout).performClick();
		// Switches the work property to the option tv_jianzhi, which the list later reports.
		popup(R.id.tv_jianzhi);
		// Tapping an existing work row opens the work editor filled from that entry.
		clickRow((ListView) c.findViewById(R.id.work_experience_listview), 0);
		WorkExperienceActivity work = Stand.next(c, WorkExperienceActivity.class);
		assertEquals("2020-01-01", text(work, R.id.tv_star_time));
		type(work, R.id.company_name, "新公司");
		work.findViewById(R.id.post).performClick();
		// Saving an entry is a server call, so the screen finishes only after the reply.
		Stand.until(() -> work.isFinishing());
		back(c, work);
		clickRow((ListView) c.findViewById(R.id.education_experience_listview), 0);
		EducationExperienceActivity edu = Stand.next(c, EducationExperienceActivity.class);
		assertEquals("旧大学", text(edu, R.id.school_name));
		// Deleting the education entry on the server empties the editor's education list.
		edu.findViewById(R.id.delete).performClick();
		Stand.until(() -> edu.isFinishing());
		back(c, edu);
		assertEquals(0, ((ListView) c.findViewById(R.id.education_experience_listview)).getAdapter().getCount());
		camera(c);
		// Saves the resume with the new photo and the changed work property.
		c.findViewById(R.id.top_view).findViewById(R.id.tv_right).performClick();
		Stand.until(() -> c.isFinishing());
		assertEquals("修改成功", toast());
		back(my, c);

		ListView list = (ListView) my.findViewById(R.id.resume_listview);
		// Waits until the reloaded list's first resume carries the changed property, which shows
		// the list came from the server again.
		Stand.until(() -> "兼职".equals(((Resume) list.getAdapter().getItem(0)).getWorkProperty()));
		row(my, 0, R.id.tv_editor).performClick();
		CreateResumeActivity again = Stand.next(my, CreateResumeActivity.class);
		assertEquals("兼职", text(again, R.id.tv_work_property));
		ListView works = (ListView) again.findViewById(R.id.work_experience_listview);
		assertEquals(1, works.getAdapter().getCount());
		assertEquals("新公司", ((TextView) works.getAdapter().getView(0, null, works).findViewById(R.id.name)).getText().toString());
		assertEquals(0, ((ListView) again.findViewById(R.id.education_experience_listview)).getAdapter().getCount());
		ViewGroup imgs = (ViewGroup) again.findViewById(R.id.imgs_layout);
		// One uploaded photo plus the extra child gives two children.
		assertEquals(2, imgs.getChildCount());

		// A long click on a photo opens a popup; its tv_outlogin item deletes that photo on the
		// server.
		imgs.getChildAt(0).performLongClick();
		popup(R.id.tv_outlogin);
		Stand.until(() -> imgs.getChildCount() == 1);
		assertEquals("删除成功", toast());
		// No uploads remain on the server after the deletion.
		assertEquals(0, held().getJSONObject(0).getJSONObject("image").getJSONArray("uploads").length());
	}

	@Test
	public void deleteResumeLeavesListAndStandIn() throws Exception {
		Stand.signIn("13918000004");
		Stand.post("resume_addnew", "uid", uid(), "exp_city", "杭州");
		Stand.post("resume_addnew", "uid", uid(), "exp_city", "上海");
		MyResumeActivity my = openMyResumes();
		Stand.until(() -> rows(my) == 2);
		// Row 0 is the resume added first, so the list keeps the order of creation.
		row(my, 0, R.id.tv_delete).performClick();
		Stand.until(() -> rows(my) == 1);
		assertEquals("删除成功", toast());
		assertEquals("上海", ((TextView) row(my, 0, R.id.city)).getText().toString());
		// The deletion reaches the server as well as the list.
		assertEquals(1, held().length());
		assertEquals("上海", held().getJSONObject(0).getString("exp_city"));
	}

	/** Picks position j of the first class of category k, through the picker's three panes. */
	private static void choosePosition(FragmentActivity pos, int k, int j) {
		// Each click adds a pane to the container, so the test waits for the child count to grow
		// before using the next pane.
		ViewGroup container = (ViewGroup) pos.findViewById(R.id.container);
		clickRow((ListView) container.getChildAt(0).findViewById(R.id.mylistview), k);
		Stand.until(() -> container.getChildCount() == 2);
		clickRow((ListView) container.getChildAt(1).findViewById(R.id.classlistview), 0);
		Stand.until(() -> container.getChildCount() == 3);
		clickRow((ListView) container.getChildAt(2).findViewById(R.id.classlistview), j);
		// Popping twice returns to the first pane, so the next call starts again from a container
		// with one child.
		pos.getSupportFragmentManager().popBackStackImmediate();
		pos.getSupportFragmentManager().popBackStackImmediate();
	}
}
