package com.dalralio.undergraduate.push;

import static org.junit.Assert.assertEquals;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.dalralio.undergraduate.activity.MainActivity;
import com.dalralio.undergraduate.city.SharedPrefs;
import com.dalralio.undergraduate.MyApplication;
import com.dalralio.undergraduate.Stand;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import java.util.List;

import stubserver.PushStubServer;

@RunWith(RobolectricTestRunner.class)
public class PushTest {
	private PushStubServer push;

	@Before
	public void setUp() throws Exception {
		Stand.begin();
		push = PushStubServer.start(0);
		System.setProperty("undergraduate.push.host", "127.0.0.1");
		System.setProperty("undergraduate.push.port", String.valueOf(push.port()));
	}

	@After
	public void tearDown() {
		push.stop();
	}

	private List<Notification> notifications() {
		NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.NOTIFICATION_SERVICE);
		return Shadows.shadowOf(manager).getAllNotifications();
	}

	@Test
	public void aPushedMessageIsNotifiedOnceAckedAndTheServiceReconnects() {
		Stand.signIn("13920000001");
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		Intent started = Shadows.shadowOf(main).getNextStartedService();
		assertEquals(MeteorPushReceiver.class.getName(), started.getComponent().getClassName());
		MeteorPushReceiver service = Robolectric.buildService(MeteorPushReceiver.class, started).create().get();
		String device = SharedPrefs.getInstance(service).getString("deviceid");
		Stand.until(() -> push.connectedDevices().contains(device));

		String id = push.send(device, "面试邀请");
		Stand.until(() -> push.ackedMessageIds().contains(id));
		Stand.until(() -> notifications().size() == 1);
		assertEquals("面试邀请", Shadows.shadowOf(notifications().get(0)).getContentText());
		Stand.until(() -> MyApplication.getInstance().getUserInfo().getNewMessageNum() == 1);

		// the same id again is not shown again
		push.send(device, id, "面试邀请");
		String next = push.send(device, "第二条");
		Stand.until(() -> notifications().size() == 2);
		Stand.until(() -> push.ackedMessageIds().contains(next));

		// the connection drops; the check-live alarm connects again
		push.stop();
		Stand.until(() -> service.socket.isClosed());
		try {
			push = PushStubServer.start(service.port);
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
		service.sendBroadcast(new Intent("android.alarm.tianads.checklive.action"));
		Stand.until(() -> push.connectedDevices().contains(device));
	}

	@Test
	public void notificationTapOpensTheMainScreenWhenTheAppIsNotRunning() {
		RuntimeEnvironment.getApplication().sendBroadcast(new Intent("com.dalralio.undergraduate.getnotification"));
		Stand.until(() -> Shadows.shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
		assertEquals(MainActivity.class.getName(),
				Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
	}
}
