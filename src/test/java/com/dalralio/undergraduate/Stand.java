package com.dalralio.undergraduate;

import static org.junit.Assert.fail;

import android.app.Activity;
import android.content.Intent;

import org.robolectric.Robolectric;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;

import java.util.function.BooleanSupplier;

import stubserver.ApiStubServer;

/**
 * Test support: the REST stand-in on a free local port, set as the app's API address before the app
 * first asks for it, and a bounded wait that lets loopj deliver its replies on the main looper.
 */
public final class Stand {
	private static ApiStubServer api;

	private Stand() {
	}

	public static synchronized ApiStubServer api() {
		if (api == null) {
			try {
				api = ApiStubServer.start(0);
			} catch (Exception e) {
				throw new IllegalStateException(e);
			}
			System.setProperty("undergraduate.api.url", api.baseUrl());
		}
		return api;
	}

	/** Idles the main looper until the condition holds, for at most about 10 s. */
	public static void until(BooleanSupplier condition) {
		for (int i = 0; i < 200; i++) {
			ShadowLooper.idleMainLooper();
			if (condition.getAsBoolean()) {
				return;
			}
			try {
				Thread.sleep(50);
			} catch (InterruptedException e) {
				throw new IllegalStateException(e);
			}
		}
		fail("timed out");
	}

	/** The activity the given one started last, created and resumed. */
	public static <T extends Activity> T next(Activity from, Class<T> type) {
		Intent intent = Shadows.shadowOf(from).getNextStartedActivity();
		if (intent == null || !type.getName().equals(intent.getComponent().getClassName())) {
			fail("expected " + type.getSimpleName() + " but got " + intent);
		}
		return Robolectric.buildActivity(type, intent).setup().get();
	}
}
