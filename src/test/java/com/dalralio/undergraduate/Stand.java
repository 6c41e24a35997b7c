/*
 * Runs the local API server and the helpers the UI tests use around it. begin() clears app
 * singletons by reflection and puts the server's base URL in the undergraduate.api.url property
 * once. post() talks to the server directly over HttpURLConnection to seed and read data, while
 * signIn() logs in through the real login screen. next() chains activities by their started
 * intents, and offline() changes the connectivity the app sees.
 */
package com.dalralio.undergraduate;

import static org.junit.Assert.fail;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.widget.EditText;

import com.dalralio.undergraduate.activity.LoginActivity;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.function.BooleanSupplier;

import stubserver.ApiStubServer;

/**
 * Test support: the REST stand-in on a free local port, set as the app's API address before the app
 * first asks for it, and a bounded wait that lets loopj deliver its replies on the main looper.
 */
public final class Stand {
	/**
	 * Started once per JVM and never replaced by begin, so data from earlier tests stays on it;
	 * tests therefore use distinct phone numbers.
	 */
	private static ApiStubServer api;

	private Stand() {
	}

	/**
	 * Call first in each test: one Robolectric sandbox serves every test class, so the app's
	 * process-wide singletons would otherwise keep the previous test's application and data.
	 */
	public static ApiStubServer begin() {
		// Clears each named static singleton field so the next access builds it again with the
		// current test's application; a missing class or field fails the test.
		for (String[] f : new String[][] { { "city.SharedPrefs", "instance" },
				{ "database.DatabaseHelper", "instance" }, { "city.LoadingDialog", "loadingDialog" },
				{ "ListCache", "instance" } }) {
			try {
				java.lang.reflect.Field field = Class.forName("com.dalralio.undergraduate." + f[0]).getDeclaredField(f[1]);
				field.setAccessible(true);
				field.set(null, null);
			} catch (ReflectiveOperationException e) {
				throw new IllegalStateException(e);
			}
		}
		// Resets the static currentTag so a value set by a previous test does not carry over.
		com.dalralio.undergraduate.activity.MainActivity.currentTag = "";
		return api();
	}

	public static synchronized ApiStubServer api() {
		if (api == null) {
			try {
				// Port 0 lets the system choose a free port.
				api = ApiStubServer.start(0);
			} catch (Exception e) {
				throw new IllegalStateException(e);
			}
			// Set only when the server is first started, and before the app reads the address.
			System.setProperty("undergraduate.api.url", api.baseUrl());
		}
		return api;
	}

	/** Posts a form to the REST stand-in, as a second client would, and returns the reply text. */
	public static String post(String name, String... keysAndValues) {
		try {
			StringBuilder form = new StringBuilder();
			// Treats the array as key and value pairs. Only values are URL-encoded, so
			// ("uid","7","exp_city","x") becomes "uid=7&exp_city=x"; an odd-length array throws an
			// index error, which is rethrown.
			for (int i = 0; i < keysAndValues.length; i += 2) {
				form.append(i == 0 ? "" : "&").append(keysAndValues[i]).append('=')
						.append(URLEncoder.encode(keysAndValues[i + 1], "UTF-8"));
			}
			HttpURLConnection c = (HttpURLConnection) new URL(api().baseUrl() + "/" + name + ".php").openConnection();
			// Setting doOutput makes the connection send a POST with the form as its body.
			c.setDoOutput(true);
			try (OutputStream out = c.getOutputStream()) {
				out.write(form.toString().getBytes(StandardCharsets.UTF_8));
			}
			// An error status makes getInputStream throw, and that surfaces as an
			// IllegalStateException.
			try (InputStream in = c.getInputStream()) {
				return new String(in.readAllBytes(), StandardCharsets.UTF_8);
			}
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}

	/** Registers an account on the stand-in (code sent, verified, registered). */
	public static void account(String phone, String password) {
		post("code_send", "contact", phone);
		// The code to verify is taken from ApiStubServer.smsCode for the same phone.
		post("code_verify", "contact", phone, "code", ApiStubServer.smsCode(phone));
		post("user_register", "mobile", phone, "password", password);
	}

	/** Registers the account and logs the app in through its login screen. */
	public static void signIn(String phone) {
		// Every account gets the same password, which the login form below then enters.
		account(phone, "secret1");
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		((EditText) login.findViewById(R.id.ed_user)).setText(phone);
		((EditText) login.findViewById(R.id.ed_pwd)).setText("secret1");
		login.findViewById(R.id.logintv).performClick();
		until(() -> MyApplication.getInstance().isLoggedIn());
	}

	/** Idles the main looper until the condition holds, for at most about 30 s. */
	public static void until(BooleanSupplier condition) {
		// 600 rounds with a 50 ms sleep give about 30 s. The condition is checked right after each
		// idle, so one that already holds returns without sleeping.
		for (int i = 0; i < 600; i++) {
			ShadowLooper.idleMainLooper();
			if (condition.getAsBoolean()) {
				return;
			}
			try {
				// The sleep gives background HTTP threads time to post their replies to the main
				// looper.
				Thread.sleep(50);
			} catch (InterruptedException e) {
				throw new IllegalStateException(e);
			}
		}
		fail("timed out");
	}

	/** What the pull list does at the end of a pull down (up false) or pull up (up true). */
	public static void pull(PullToRefreshListView l, boolean up) {
		try {
			// Reads the private listener field and calls it directly, in place of a pull gesture.
			Field f = PullToRefreshBase.class.getDeclaredField("mOnRefreshListener2");
			f.setAccessible(true);
			PullToRefreshBase.OnRefreshListener2 r = (PullToRefreshBase.OnRefreshListener2) f.get(l);
			if (up) {
				r.onPullUpToRefresh(l);
			} else {
				r.onPullDownToRefresh(l);
			}
		} catch (ReflectiveOperationException e) {
			throw new IllegalStateException(e);
		}
	}

	/** Takes the device's network away, or gives it back: the app's requests then fail at once. */
	public static void offline(boolean off) {
		ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		// A null active network means no connection; otherwise the app sees a connected Wi-Fi
		// network.
		Shadows.shadowOf(cm).setActiveNetworkInfo(off ? null : ShadowNetworkInfo.newInstance(
				NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
	}

	/** The activity the given one started last, created and resumed. */
	public static <T extends Activity> T next(Activity from, Class<T> type) {
		// Takes the intent off the started queue, so each started screen can be taken only once.
		Intent intent = Shadows.shadowOf(from).getNextStartedActivity();
		if (intent == null || !type.getName().equals(intent.getComponent().getClassName())) {
			fail("expected " + type.getSimpleName() + " but got " + intent);
		}
		// Builds the screen from that intent so its extras reach it, and runs it through setup to
		// resumed.
		return Robolectric.buildActivity(type, intent).setup().get();
	}
}
