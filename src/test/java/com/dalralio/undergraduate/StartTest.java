package com.dalralio.undergraduate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.Looper;

import com.dalralio.undergraduate.activity.IntroduceActivity;
import com.dalralio.undergraduate.activity.MainActivity;
import com.dalralio.undergraduate.activity.StartActivity;
import com.dalralio.undergraduate.city.SharedPrefs;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import java.time.Duration;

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
}
