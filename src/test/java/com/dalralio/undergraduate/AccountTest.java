/*
 * Drives the account screens end to end under Robolectric against a stub API server: registration
 * with SMS verification, login, password reset, profile editing, avatar upload and settings. Tests
 * build activities with Robolectric, move between screens with Stand.next, and type and click
 * through the helper methods below. Asynchronous work is awaited by handing Stand.until a
 * condition, often the latest toast text, while main-looper tasks are run with idle. Results are
 * checked on screen and by posting user_login to the stub and reading the profile JSON it returns.
 * Each test uses a distinct phone number.
 */
package com.dalralio.undergraduate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalralio.undergraduate.activity.AboutActivity;
import com.dalralio.undergraduate.activity.FeedbackActivity;
import com.dalralio.undergraduate.activity.LoginActivity;
import com.dalralio.undergraduate.activity.MainActivity;
import com.dalralio.undergraduate.activity.PerfectDataActivity;
import com.dalralio.undergraduate.activity.PersonalDataActivity;
import com.dalralio.undergraduate.activity.RegisterActivity;
import com.dalralio.undergraduate.activity.RegisteredAccountActivity;
import com.dalralio.undergraduate.activity.ResetPwdActivity;
import com.dalralio.undergraduate.activity.SeekPasswordActivity;
import com.dalralio.undergraduate.activity.SettingActivity;
import com.dalralio.undergraduate.activity.VerificationActivity;
import com.dalralio.undergraduate.widget.TopBarView;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import stubserver.ApiStubServer;

@RunWith(RobolectricTestRunner.class)
public class AccountTest {

	@Before
	public void setUp() {
		// Stand.begin runs before every test; currentTag is static, so a value left by an earlier
		// test in the same JVM would otherwise carry into this one.
		Stand.begin();
		MainActivity.currentTag = "";
	}

	/**
	 * These helpers look views up on the given activity by id; type and text cast to EditText and
	 * TextView, so a wrong id fails with a ClassCastException or NullPointerException.
	 */
	private static void type(Activity a, int id, String text) {
		((EditText) a.findViewById(id)).setText(text);
	}

	private static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	private static void click(Activity a, int id) {
		a.findViewById(id).performClick();
	}

	/**
	 * Clicks inside the most recent PopupWindow recorded by the application shadow, so the popup
	 * must already be showing.
	 */
	private static void clickInPopup(int id) {
		Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(id).performClick();
	}

	/**
	 * The condition compares against the latest toast only, so a later toast hides an earlier
	 * match.
	 */
	private static void waitToast(String text) {
		Stand.until(() -> text.equals(ShadowToast.getTextOfLatestToast()));
	}

	/**
	 * Peeks rather than gets, leaving the started intent queued for the following Stand.next call.
	 */
	private static void waitStarted(Activity from) {
		Stand.until(() -> Shadows.shadowOf(from).peekNextStartedActivity() != null);
	}

	private static MainActivity main() {
		// setup drives the activity through create, start and resume, so it is on screen before
		// the test touches it.
		return Robolectric.buildActivity(MainActivity.class).setup().get();
	}

	/** The user tab of a logged-in main screen. */
	private static MainActivity userTab() {
		MainActivity main = main();
		click(main, R.id.view_index_user);
		// Runs the tasks posted to the main looper, so the tab switch and its loading finish
		// before this returns.
		Shadows.shadowOf(Looper.getMainLooper()).idle();
		return main;
	}

	/**
	 * Writes an 8 by 8 PNG into the app cache directory; a second call with the same name
	 * overwrites the file.
	 */
	private static File png(String name) throws Exception {
		File f = new File(MyApplication.getInstance().getCacheDir(), name);
		try (FileOutputStream out = new FileOutputStream(f)) {
			android.graphics.Bitmap.createBitmap(8, 8, android.graphics.Bitmap.Config.ARGB_8888)
					.compress(android.graphics.Bitmap.CompressFormat.PNG, 100, out);
		}
		return f;
	}

	@Test
	public void registerVerifyPasswordProfileThenLoggedIn() {
		String phone = "13912000001";
		MainActivity main = main();
		click(main, R.id.view_index_user);
		// Peeked, not consumed, so the same intent can be matched in receiveResult at the end; the
		// next line then takes it to build the login screen.
		Intent loginIntent = Shadows.shadowOf(main).peekNextStartedActivity();
		ActivityController<LoginActivity> loginCtl = Robolectric.buildActivity(LoginActivity.class,
				Shadows.shadowOf(main).getNextStartedActivity()).setup();
		LoginActivity login = loginCtl.get();
		((TopBarView) login.findViewById(R.id.top_bar)).getTv_right().performClick();
		RegisterActivity register = Stand.next(login, RegisterActivity.class);
		click(register, R.id.next);
		// Clicking next with an empty phone gives the empty-phone toast at once, with no waiting.
		assertEquals(register.getString(R.string.empty_phone), ShadowToast.getTextOfLatestToast());
		type(register, R.id.ed_phone, phone);
		click(register, R.id.next);
		waitStarted(register);
		VerificationActivity verify = Stand.next(register, VerificationActivity.class);

		String first = ApiStubServer.smsCode(phone);
		// Chooses a code sure to be wrong: if the sent code is 000000 it types 111111, otherwise
		// it types 000000.
		type(verify, R.id.ed_verification_code, first.equals("000000") ? "111111" : "000000");
		click(verify, R.id.next);
		waitToast(verify.getString(R.string.verification_error));
		// Idling 61 seconds of main-looper time lets the resend countdown run out, so send_again
		// shows its resend label and accepts a click.
		Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
		assertEquals("重新发送", text(verify, R.id.send_again));
		click(verify, R.id.send_again);
		waitToast("验证码发送成功");
		// Asks the stub for the code again after resending, since the code may have changed.
		type(verify, R.id.ed_verification_code, ApiStubServer.smsCode(phone));
		click(verify, R.id.next);
		waitStarted(verify);
		RegisteredAccountActivity account = Stand.next(verify, RegisteredAccountActivity.class);

		// A five-character password fails the length check, while the eight-character ones below
		// pass it; a mismatch between the two fields is then refused with its own toast.
		type(account, R.id.ed_pwd, "12345");
		type(account, R.id.ed_pwd_agin, "12345");
		click(account, R.id.post);
		assertEquals(account.getString(R.string.pwd_length_little), ShadowToast.getTextOfLatestToast());
		type(account, R.id.ed_pwd, "secret12");
		type(account, R.id.ed_pwd_agin, "secret13");
		click(account, R.id.post);
		assertEquals(account.getString(R.string.et_paw_nomatch), ShadowToast.getTextOfLatestToast());
		type(account, R.id.ed_pwd_agin, "secret12");
		click(account, R.id.post);
		waitStarted(account);
		// The account screen's post logs the user in before it opens the profile screen.
		assertTrue(MyApplication.getInstance().isLoggedIn());
		PerfectDataActivity perfect = Stand.next(account, PerfectDataActivity.class);

		// Finishing without a nickname is refused; education and work experience are then chosen
		// from popups before finishing again.
		click(perfect, R.id.btn_finish);
		assertEquals("请输入昵称", ShadowToast.getTextOfLatestToast());
		type(perfect, R.id.user_nickname, "Newbie");
		click(perfect, R.id.user_education);
		clickInPopup(R.id.benke);
		click(perfect, R.id.user_work_exp);
		clickInPopup(R.id.yingjie);
		click(perfect, R.id.btn_finish);
		Stand.until(perfect::isFinishing);
		// Logging in against the stub and finding "Newbie" in the reply confirms the nickname
		// reached the server.
		assertTrue(Stand.post("user_login", "loginid", phone, "password", "secret12").contains("\"Newbie\""));

		// back on the login screen, which closes itself once logged in and opens the user tab
		loginCtl.pause().stop().restart().start();
		assertTrue(login.isFinishing());
		// Hands login's result code to main under the intent peeked earlier, so main's
		// onActivityResult runs and the user tab shows the name view.
		Shadows.shadowOf(main).receiveResult(loginIntent, Shadows.shadowOf(login).getResultCode(), null);
		Shadows.shadowOf(Looper.getMainLooper()).idle();
		assertTrue(main.findViewById(R.id.tv_name).isShown());
	}

	@Test
	public void loginShowsReasonRemembersAndOpensTabs() {
		String phone = "13912000002";
		// Creates the account on the stub before the app starts.
		Stand.account(phone, "secret1");
		MainActivity main = main();
		click(main, R.id.view_index_user);
		Intent loginIntent = Shadows.shadowOf(main).peekNextStartedActivity();
		LoginActivity login = Stand.next(main, LoginActivity.class);
		type(login, R.id.ed_user, phone);
		type(login, R.id.ed_pwd, "wrong12");
		click(login, R.id.logintv);
		// A wrong password shows its reason as a toast and leaves the app logged out.
		waitToast("密码错误");
		assertFalse(MyApplication.getInstance().isLoggedIn());

		type(login, R.id.ed_pwd, "secret1");
		click(login, R.id.remberpwd);
		// Coordinates are set on the application before login; the assertion below shows that
		// login copies latitude 39.9 into the user info.
		MyApplication.getInstance().setLatitude(39.9);
		MyApplication.getInstance().setLongitude(116.4);
		click(login, R.id.logintv);
		Stand.until(login::isFinishing);
		assertEquals(39.9, MyApplication.getInstance().getUserInfo().getLatitude(), 0.001);
		Shadows.shadowOf(main).receiveResult(loginIntent, Shadows.shadowOf(login).getResultCode(), null);
		Shadows.shadowOf(Looper.getMainLooper()).idle();
		assertTrue(main.findViewById(R.id.tv_name).isShown());
		click(main, R.id.view_index_discussion);
		// Once logged in, the discussion tab starts no further activity.
		assertNull(Shadows.shadowOf(main).getNextStartedActivity());

		// With logged-in cleared, a freshly built login screen must show the phone and password
		// remembered by the remberpwd click.
		MyApplication.getInstance().setLoggedIn(false);
		LoginActivity again = Robolectric.buildActivity(LoginActivity.class).setup().get();
		assertEquals(phone, text(again, R.id.ed_user));
		assertEquals("secret1", text(again, R.id.ed_pwd));
	}

	@Test
	public void forgottenPasswordResetsIt() {
		String phone = "13912000003";
		Stand.account(phone, "oldpass1");
		// This login screen stays alive through the reset flow and is reused at the end.
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		click(login, R.id.seedpwd);
		SeekPasswordActivity seek = Stand.next(login, SeekPasswordActivity.class);
		type(seek, R.id.ed_phone, phone);
		click(seek, R.id.next);
		waitStarted(seek);
		VerificationActivity verify = Stand.next(seek, VerificationActivity.class);
		type(verify, R.id.ed_verification_code, ApiStubServer.smsCode(phone));
		click(verify, R.id.next);
		waitStarted(verify);
		ResetPwdActivity reset = Stand.next(verify, ResetPwdActivity.class);
		type(reset, R.id.ed_pwd, "newpass1");
		type(reset, R.id.ed_pwd_agin, "newpass2");
		click(reset, R.id.next);
		// Mismatched new passwords are rejected before the reset succeeds with matching ones.
		assertEquals(reset.getString(R.string.et_paw_nomatch), ShadowToast.getTextOfLatestToast());
		type(reset, R.id.ed_pwd_agin, "newpass1");
		click(reset, R.id.next);
		waitToast(reset.getString(R.string.resetpaw_success));

		type(login, R.id.ed_user, phone);
		type(login, R.id.ed_pwd, "oldpass1");
		// After the reset the old password is refused and the new one logs in.
		click(login, R.id.logintv);
		waitToast("密码错误");
		type(login, R.id.ed_pwd, "newpass1");
		click(login, R.id.logintv);
		Stand.until(() -> MyApplication.getInstance().isLoggedIn());
	}

	@Test
	public void personalDataIsSavedAndShownOnTheUserTab() throws Exception {
		// Stand.signIn prepares a logged-in user for this phone; the server-side check below logs
		// in with password secret1.
		Stand.signIn("13912000004");
		ActivityController<MainActivity> mainCtl = Robolectric.buildActivity(MainActivity.class).setup();
		MainActivity main = mainCtl.get();
		click(main, R.id.view_index_user);
		Shadows.shadowOf(Looper.getMainLooper()).idle();
		click(main, R.id.setting_layout);
		SettingActivity setting = Stand.next(main, SettingActivity.class);
		click(setting, R.id.personal_data_layout);
		PersonalDataActivity data = Stand.next(setting, PersonalDataActivity.class);
		// Only the real name is filled at first, so post is refused for the missing nickname.
		type(data, R.id.user_name, "Zhang San");
		click(data, R.id.post);
		assertEquals("请输入昵称", ShadowToast.getTextOfLatestToast());
		type(data, R.id.user_nickname, "zs");
		click(data, R.id.user_sex);
		clickInPopup(R.id.tv_sex_female);
		click(data, R.id.user_education);
		clickInPopup(R.id.shuoshi);
		click(data, R.id.user_work_exp);
		clickInPopup(R.id.one2two);
		type(data, R.id.user_email, "zs@example.com");
		click(data, R.id.post);
		Stand.until(data::isFinishing);

		// Pausing and resuming lets main refresh the user tab, which shows the real name in
		// tv_name.
		mainCtl.pause().resume();
		assertEquals("Zhang San", text(main, R.id.tv_name));
		// The server copy must hold the email and the labels picked for tv_sex_female, shuoshi and
		// one2two.
		JSONObject held = new JSONObject(Stand.post("user_login", "loginid", "13912000004", "password", "secret1"));
		assertEquals("zs@example.com 女 硕士 1-2年", held.getString("email") + " " + held.getString("sex") + " "
				+ held.getString("exp_edu") + " " + held.getString("exp_work"));
	}

	@Test
	public void avatarFromGalleryIsUploadedAndKept() throws Exception {
		Stand.signIn("13912000005");
		MainActivity main = userTab();
		ImageView head = (ImageView) main.findViewById(R.id.iv_head);
		Drawable before = head.getDrawable();
		// The first pass cancels the gallery pick, and a cancelled pick starts no crop activity.
		click(main, R.id.iv_head);
		clickInPopup(R.id.tv_toPhoto);
		Intent pick = Shadows.shadowOf(main).getNextStartedActivity();
		assertEquals(Intent.ACTION_PICK, pick.getAction());
		Shadows.shadowOf(main).receiveResult(pick, Activity.RESULT_CANCELED, null);
		assertNull(Shadows.shadowOf(main).getNextStartedActivity());

		pickAvatar(main);
		// A new drawable on iv_head, and matching avatar values in the user info and on the
		// server, show that the upload landed.
		assertNotSame(before, head.getDrawable());
		assertEquals(MyApplication.getInstance().getUserInfo().getAvatar(), avatarHeld("13912000005"));
	}

	/** Picks a picture from the gallery for the user tab's avatar, crops it and waits for the upload. */
	private static void pickAvatar(MainActivity main) throws Exception {
		click(main, R.id.iv_head);
		clickInPopup(R.id.tv_toPhoto);
		Intent pick = Shadows.shadowOf(main).getNextStartedActivity();
		// Returns a file URI pointing at a fresh PNG as the picked image.
		Shadows.shadowOf(main).receiveResult(pick, Activity.RESULT_OK,
				new Intent().setData(Uri.fromFile(png("picked.png"))));
		Intent crop = Shadows.shadowOf(main).getNextStartedActivity();
		// No crop app runs, so the test writes a PNG to the EXTRA_OUTPUT path the crop intent
		// asked for before reporting success.
		Uri out = crop.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
		png("cropped.png").renameTo(new File(out.getPath()));
		Shadows.shadowOf(main).receiveResult(crop, Activity.RESULT_OK, null);
		// The avatar starts empty, so a non-empty value marks the finished upload.
		Stand.until(() -> !MyApplication.getInstance().getUserInfo().getAvatar().isEmpty());
	}

	private static String avatarHeld(String phone) throws Exception {
		// Reads the avatar the stub holds by logging in with secret1, the password both accounts
		// here use.
		return new JSONObject(Stand.post("user_login", "loginid", phone, "password", "secret1")).getString("avatar");
	}

	@Test
	public void settingsClearCacheAboutFeedbackAndSwitchAccount() throws Exception {
		Stand.signIn("13912000006");
		ActivityController<MainActivity> mainCtl = Robolectric.buildActivity(MainActivity.class).setup();
		MainActivity main = mainCtl.get();
		click(main, R.id.view_index_user);
		Shadows.shadowOf(Looper.getMainLooper()).idle();
		click(main, R.id.setting_layout);
		SettingActivity setting = Stand.next(main, SettingActivity.class);

		// Puts a file in DisplayHelper.imageCacheDir; confirming the clear-cache dialog must
		// delete it.
		File cached = new File(DisplayHelper.imageCacheDir, "cached.png");
		cached.getParentFile().mkdirs();
		png("c.png").renameTo(cached);
		click(setting, R.id.clear_cache_layout);
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		assertFalse(cached.exists());

		click(setting, R.id.about_layout);
		AboutActivity about = Stand.next(setting, AboutActivity.class);
		assertEquals(about.getString(R.string.app_name), text(about, R.id.tv_title));
		// The about screen shows the app name and a fixed version label.
		assertEquals("版本 :1.0", text(about, R.id.tv_version));

		click(setting, R.id.feedback_layout);
		FeedbackActivity feedback = Stand.next(setting, FeedbackActivity.class);
		// Empty feedback is refused; filled-in feedback finishes the screen, shows the success
		// toast and reaches the stub.
		click(feedback, R.id.post);
		assertEquals("反馈内容不能为空", ShadowToast.getTextOfLatestToast());
		type(feedback, R.id.edit, "More videos please");
		click(feedback, R.id.post);
		Stand.until(feedback::isFinishing);
		assertEquals("反馈成功", ShadowToast.getTextOfLatestToast());
		assertTrue(ApiStubServer.feedback().contains("More videos please"));

		// Confirming logout clears the logged-in flag and closes the settings screen.
		click(setting, R.id.login_out);
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		Shadows.shadowOf(Looper.getMainLooper()).idle();
		assertFalse(MyApplication.getInstance().isLoggedIn());
		assertTrue(setting.isFinishing());
		mainCtl.pause().resume();

		// the next account logs in from the user tab, which then shows it and uploads its avatar
		String other = "13912000007";
		Stand.account(other, "secret1");
		// Reads the new account's uid from its login reply, sets its real name and gives it 40
		// points on the stub, all before the app logs in.
		String uid = new JSONObject(Stand.post("user_login", "loginid", other, "password", "secret1")).getString("uid");
		Stand.post("user_updateinfo", "uid", uid, "realname", "Li Si");
		ApiStubServer.givePoints(other, 40);
		click(main, R.id.view_index_user);
		Intent loginIntent = Shadows.shadowOf(main).peekNextStartedActivity();
		LoginActivity login = Stand.next(main, LoginActivity.class);
		type(login, R.id.ed_user, other);
		type(login, R.id.ed_pwd, "secret1");
		click(login, R.id.logintv);
		Stand.until(login::isFinishing);
		Shadows.shadowOf(main).receiveResult(loginIntent, Shadows.shadowOf(login).getResultCode(), null);
		mainCtl.pause().resume();
		Shadows.shadowOf(Looper.getMainLooper()).idle();
		// After the switch, the user tab must show the server-side real name and the points.
		assertEquals("Li Si 40", text(main, R.id.tv_name) + " " + text(main, R.id.integral));
		pickAvatar(main);
		assertEquals(MyApplication.getInstance().getUserInfo().getAvatar(), avatarHeld(other));
		// The earlier account keeps its empty avatar, so the upload went only to the account now
		// signed in.
		assertEquals("", avatarHeld("13912000006"));
	}
}
