package com.dalralio.undergraduate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.app.Application;
import android.app.NotificationManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalralio.undergraduate.activity.IntroduceActivity;
import com.dalralio.undergraduate.activity.LoginActivity;
import com.dalralio.undergraduate.activity.MainActivity;
import com.dalralio.undergraduate.activity.StartActivity;
import com.dalralio.undergraduate.city.SharedPrefs;
import com.dalralio.undergraduate.fragment.CourseFragment;
import com.dalralio.undergraduate.fragment.DiscussionFragment;
import com.dalralio.undergraduate.fragment.UserFragment;
import com.dalralio.undergraduate.fragment.WorkFragment;
import com.dalralio.undergraduate.service.MyDownloadServive;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;

import stubserver.ApiStubServer;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

	@Before
	public void setUp() {
		Stand.begin();
	}

	@Test
	public void firstRunOpensIntroThenLaterRunsOpenMain() {
		StartActivity start = Robolectric.buildActivity(StartActivity.class).setup().get();
		Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1600));
		Intent next = Shadows.shadowOf(start).getNextStartedActivity();
		assertEquals(IntroduceActivity.class.getName(), next.getComponent().getClassName());
		assertTrue(start.isFinishing());

		SharedPrefs.getInstance(RuntimeEnvironment.getApplication()).putString("notFirst", "true");
		start = Robolectric.buildActivity(StartActivity.class).setup().get();
		Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1600));
		next = Shadows.shadowOf(start).getNextStartedActivity();
		assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
	}

	/**
	 * The app as a new user runs it, from the launcher's activity through the intro pages to the
	 * main screen, printing what each screen shows (README: "Run the app").
	 */
	@Test
	public void runTheAppThroughTheIntroToTheMainScreen() {
		Application app = RuntimeEnvironment.getApplication();
		Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		StartActivity start = (StartActivity) Robolectric.buildActivity(StartActivity.class, launch).setup().get();
		show("StartActivity", start.getWindow().getDecorView());
		Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1600));
		IntroduceActivity intro = Stand.next(start, IntroduceActivity.class);
		View pages = intro.findViewById(R.id.ScrollLayout);
		int width = pages.getWidth();
		show("IntroduceActivity page 1", pages);

		swipe(pages, width * 0.1f, width * 0.4f); // back past the first page: stays
		assertEquals(R.drawable.page_sign_1, image(intro, R.id.iv_point1));
		swipe(pages, width * 0.8f, width * 0.2f);
		assertEquals(R.drawable.page_sign_2, image(intro, R.id.iv_point1));
		assertEquals(R.drawable.page_sign_1, image(intro, R.id.iv_point2));
		show("IntroduceActivity page 2", pages);
		swipe(pages, width * 0.8f, width * 0.2f);
		assertEquals(R.drawable.page_sign_1, image(intro, R.id.iv_point3));
		show("IntroduceActivity page 3", pages);
		assertFalse(intro.isFinishing());
		swipe(pages, width * 0.8f, width * 0.2f); // on past the last page
		assertEquals("true", SharedPrefs.getInstance(app).getString("notFirst"));
		assertTrue(intro.isFinishing());

		MainActivity main = Stand.next(intro, MainActivity.class);
		Stand.until(() -> main.findViewById(R.id.loadView) != null
				&& main.findViewById(R.id.loadView).getVisibility() != View.VISIBLE);
		show("MainActivity", main.getWindow().getDecorView());
	}

	@Test
	public void tabsAskForLoginUntilLoggedInAndFollowTheSelection() {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		assertTrue(main.getSupportFragmentManager().findFragmentByTag(CourseFragment.COURSE_TAG).isVisible());
		assertSelected(main, R.id.tv_index_course, R.id.iv_index_course, R.drawable.course_c);

		int[][] tabs = { { R.id.view_index_discussion, 7 }, { R.id.view_index_work, 15 }, { R.id.view_index_user, 6 } };
		ShadowActivity.IntentForResult asked = null;
		for (int[] tab : tabs) {
			main.findViewById(tab[0]).performClick();
			asked = Shadows.shadowOf(main).getNextStartedActivityForResult();
			assertEquals(LoginActivity.class.getName(), asked.intent.getComponent().getClassName());
			assertEquals(tab[1], asked.requestCode);
		}
		assertSelected(main, R.id.tv_index_course, R.id.iv_index_course, R.drawable.course_c);

		// Logging in from the user tab's login screen opens the user tab.
		Stand.account("13911000002", "secret1");
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class, asked.intent).setup().get();
		((EditText) login.findViewById(R.id.ed_user)).setText("13911000002");
		((EditText) login.findViewById(R.id.ed_pwd)).setText("secret1");
		login.findViewById(R.id.logintv).performClick();
		Stand.until(() -> login.isFinishing());
		Shadows.shadowOf(main).receiveResult(asked.intent, Shadows.shadowOf(login).getResultCode(), null);
		Stand.until(() -> main.getSupportFragmentManager().findFragmentByTag(UserFragment.TAG) != null);
		assertTrue(main.getSupportFragmentManager().findFragmentByTag(UserFragment.TAG).isVisible());
		assertFalse(main.getSupportFragmentManager().findFragmentByTag(CourseFragment.COURSE_TAG).isVisible());
		assertSelected(main, R.id.tv_index_user, R.id.iv_index_user, R.drawable.user_c);

		main.findViewById(R.id.view_index_discussion).performClick();
		ShadowLooper.idleMainLooper();
		assertNull(Shadows.shadowOf(main).getNextStartedActivityForResult());
		assertTrue(main.getSupportFragmentManager().findFragmentByTag(DiscussionFragment.DISCUSSION_TAG).isVisible());
		assertSelected(main, R.id.tv_index_discussion, R.id.iv_index_discussion, R.drawable.chat_c);
		main.findViewById(R.id.view_index_work).performClick();
		ShadowLooper.idleMainLooper();
		assertTrue(main.getSupportFragmentManager().findFragmentByTag(WorkFragment.TAG).isVisible());
		assertSelected(main, R.id.tv_index_work, R.id.iv_index_work, R.drawable.work_c);
		assertEquals(R.drawable.chat, image(main, R.id.iv_index_discussion));

		assertTrue(main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
		assertTrue(Shadows.shadowOf(main).isTaskMovedToBack());
		assertFalse(main.isFinishing());
	}

	@Test
	public void loginSendsThePositionTheMainScreenFound() {
		Stand.signIn("13911000003"); // no position yet: none is sent
		assertEquals(0, held("13911000003")[0], 0);

		Application app = RuntimeEnvironment.getApplication();
		LocationManager manager = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
		Location here = new Location(LocationManager.GPS_PROVIDER);
		here.setLatitude(39.90421);
		here.setLongitude(116.40739);
		here.setTime(System.currentTimeMillis());
		Shadows.shadowOf(manager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
		Shadows.shadowOf(manager).setLastKnownLocation(LocationManager.GPS_PROVIDER, here);

		Robolectric.buildActivity(MainActivity.class).setup();
		Stand.until(() -> MyApplication.getInstance().getLatitude() != 0);
		assertEquals(39.90421, MyApplication.getInstance().getLatitude(), 1e-9);
		Stand.signIn("13911000003");

		Stand.until(() -> held("13911000003")[0] != 0);
		assertEquals(39.90421, held("13911000003")[0], 1e-9);
		assertEquals(116.40739, held("13911000003")[1], 1e-9);
	}

	/** The latitude and longitude the stand-in holds for the account. */
	private static double[] held(String phone) {
		try {
			JSONObject profile = new JSONObject(Stand.post("user_login", "loginid", phone, "password", "secret1"));
			return new double[] { profile.getDouble("latitude"), profile.getDouble("longitude") };
		} catch (org.json.JSONException e) {
			throw new IllegalStateException(e);
		}
	}

	@Test
	public void newerVersionOffersTheUpdateWhichDownloadsAndOpensTheInstaller() throws Exception {
		// The seed's version equals the app's: nothing is offered.
		Robolectric.buildActivity(MainActivity.class).setup();
		for (int i = 0; i < 30; i++) {
			ShadowLooper.idleMainLooper();
			Thread.sleep(50);
		}
		assertNull(ShadowDialog.getLatestDialog());

		ApiStubServer.setVersion("2.0", "新版本 2.0");
		try {
			Robolectric.buildActivity(MainActivity.class).setup();
			Stand.until(() -> ShadowDialog.getLatestDialog() != null);
			AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
			assertEquals("新版本 2.0", ((TextView) dialog.findViewById(R.id.tv_tishi)).getText().toString());
			dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
			assertEquals("正在下载...", ShadowToast.getTextOfLatestToast());
			assertFalse(dialog.isShowing());
		} finally {
			ApiStubServer.setVersion("1.0", "已是最新版本");
		}

		Application app = RuntimeEnvironment.getApplication();
		Intent download = Shadows.shadowOf(app).getNextStartedService();
		while (!MyDownloadServive.class.getName().equals(download.getComponent().getClassName())) {
			download = Shadows.shadowOf(app).getNextStartedService(); // passes the push service
		}
		MyDownloadServive service = Robolectric.buildService(MyDownloadServive.class, download).create().get();
		service.onStartCommand(download, 0, 1); // unlike startCommand, leaves the looper (and a quick download's end) for later
		NotificationManager notes = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
		assertNotNull(Shadows.shadowOf(notes).getNotification(4));
		Stand.until(() -> Shadows.shadowOf(app).peekNextStartedActivity() != null);
		Intent install = Shadows.shadowOf(app).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, install.getAction());
		assertEquals("application/vnd.android.package-archive", install.getType());
		assertEquals("placeholder apk", new String(Files.readAllBytes(new File(install.getData().getPath()).toPath()), "UTF-8"));
		assertNull(Shadows.shadowOf(notes).getNotification(4));
		assertTrue(Shadows.shadowOf(service).isStoppedBySelf());
	}

	@Test
	public void anUpdateTheServerDoesNotHaveStopsTheDownloadWithoutTheInstaller() {
		Application app = RuntimeEnvironment.getApplication();
		Intent download = new Intent(app, MyDownloadServive.class)
				.putExtra("loadUrlStr", Stand.api().baseUrl().replace("/app", "/store/missing.apk"));
		MyDownloadServive service = Robolectric.buildService(MyDownloadServive.class, download).create().startCommand(0, 1).get();
		Stand.until(() -> Shadows.shadowOf(service).isStoppedBySelf());
		assertNull(Shadows.shadowOf(app).peekNextStartedActivity());
	}

	private static void assertSelected(MainActivity main, int text, int icon, int selectedIcon) {
		int yellow = main.getResources().getColor(R.color.app_maincolor);
		for (int id : new int[] { R.id.tv_index_course, R.id.tv_index_discussion, R.id.tv_index_work, R.id.tv_index_user }) {
			assertEquals(id == text, ((TextView) main.findViewById(id)).getCurrentTextColor() == yellow);
		}
		assertEquals(selectedIcon, image(main, icon));
	}

	/** The drawable resource an ImageView shows. */
	private static int image(android.app.Activity activity, int id) {
		return Shadows.shadowOf(((ImageView) activity.findViewById(id)).getDrawable()).getCreatedFromResId();
	}

	/** A slow finger drag across the view, then the screen settles. */
	private static void swipe(View view, float fromX, float toX) {
		long t = SystemClock.uptimeMillis();
		view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, fromX, 100, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(t, t + 500, MotionEvent.ACTION_MOVE, (fromX + toX) / 2, 100, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(t, t + 1000, MotionEvent.ACTION_MOVE, toX, 100, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(t, t + 1000, MotionEvent.ACTION_UP, toX, 100, 0));
		// The page scrolls as frames are drawn, which Robolectric leaves to the test.
		View root = view.getRootView();
		Canvas frame = new Canvas(Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888));
		for (int i = 0; i < 100; i++) {
			Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
			root.draw(frame);
		}
	}

	/** Prints the texts a user sees on the screen, in layout order. */
	private static void show(String screen, View root) {
		StringBuilder out = new StringBuilder("== " + screen + " ==\n");
		visibleTexts(root, out);
		System.out.println(out);
	}

	private static void visibleTexts(View view, StringBuilder out) {
		if (!view.isShown() || view.getWidth() == 0 || !view.getLocalVisibleRect(new android.graphics.Rect())) {
			return;
		}
		if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
			out.append("  ").append(((TextView) view).getText()).append('\n');
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				visibleTexts(((ViewGroup) view).getChildAt(i), out);
			}
		}
	}
}
