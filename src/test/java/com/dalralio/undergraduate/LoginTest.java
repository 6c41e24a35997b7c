package com.dalralio.undergraduate;

import static org.junit.Assert.assertTrue;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LoginTest {

	@Before
	public void setUp() {
		Stand.begin();
	}

	@Test
	public void loginThroughTheLoginScreen() {
		Stand.signIn("13800000001");
		assertTrue(MyApplication.getInstance().isLoggedIn());
		assertTrue(!MyApplication.getInstance().getLocationInfo().getUid().isEmpty());
	}
}
