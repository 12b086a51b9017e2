package com.gardetia.tv.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.NotificationManager;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

import com.gardetia.Host;
import com.gardetia.util.AppContext;

import java.net.Socket;
import java.util.Locale;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** Jobs 1, 2 and 12: the launcher, the home screen it opens, and the notification. */
@RunWith(RobolectricTestRunner.class)
public class LaunchTest {
	@Before
	public void setUp() {
		Host.reset();
		// 192.168.1.23 as the DHCP address
		Host.start(23 << 24 | 1 << 16 | 168 << 8 | 192);
	}

	@After
	public void tearDown() {
		Host.reset();
	}

	@Test
	public void launcherTapOpensHomeThatAcceptsWifiPeer() throws Exception {
		ActivityController<?> home = Host.launch(1);
		assertTrue(home.get() instanceof HomeActivity);
		assertEquals(1, home.get().getIntent().getIntExtra("connect", -1));
		assertEquals(1, AppContext.getInstance().getConnect());
		assertEquals("en", prefs().getString("lanMark", null));
		assertEquals("1", prefs().getString("wifi.or.bluetooth.usb", null));
		assertEquals("192.168.1.23", ((TextView) home.get().findViewById(R.id.homeIP)).getText().toString());
		assertEquals("Stick", ((TextView) home.get().findViewById(R.id.homeStick)).getText().toString());
		try (Socket pc = Host.peer("127.0.0.2")) {
			Host.await(pc.getInputStream(), (byte) 0x2b, (byte) 0x2b, (byte) 0x0a, (byte) 0x00);
		}
	}

	@Test
	public void homeLabelFollowsConnectionType() throws Exception {
		prefs().edit().putString("lanMark", "cn").commit();
		ActivityController<?> usb = Host.launch(2);
		assertEquals("USB连接", ((TextView) usb.get().findViewById(R.id.homeIP)).getText().toString());
		assertEquals("手柄", ((TextView) usb.get().findViewById(R.id.homeStick)).getText().toString());
		Host.reset();
		ActivityController<?> bluetooth = Host.launch(0);
		// the launcher turned Bluetooth on for the Bluetooth link
		assertTrue(BluetoothAdapter.getDefaultAdapter().isEnabled());
		assertEquals("TV-001122334455", ((TextView) bluetooth.get().findViewById(R.id.homeIP)).getText().toString());
	}

	@Test
	public void launcherStoresSystemLanguageOnlyWhenNoneIsStored() {
		Locale.setDefault(Locale.CHINA);
		try {
			Robolectric.buildActivity(LinkBWActivity.class).setup();
			assertEquals("cn", prefs().getString("lanMark", null));
			prefs().edit().putString("lanMark", "en").commit();
			Robolectric.buildActivity(LinkBWActivity.class).setup();
			assertEquals("en", prefs().getString("lanMark", null));
		} finally {
			Locale.setDefault(Locale.US);
		}
	}

	@Test
	public void screenWithoutServiceGoesToLauncherWithLastType() {
		Robolectric.buildActivity(LinkBWActivity.class).setup();
		prefs().edit().putString("wifi.or.bluetooth.usb", "2").commit();
		HelpActivity help = Robolectric.buildActivity(HelpActivity.class).setup().get();
		Intent next = shadowOf(help).getNextStartedActivity();
		assertEquals(LinkBWActivity.class.getName(), next.getComponent().getClassName());
		assertEquals(2, next.getIntExtra("position", -1));
		assertTrue(help.isFinishing());
	}

	@Test
	public void stoppedScreenPostsNotificationThatReopensItAndStartClearsIt() {
		ActivityController<?> home = Host.launch(1);
		NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
		home.pause().stop();
		assertEquals(1, shadowOf(manager).size());
		android.app.Notification notification = shadowOf(manager).getAllNotifications().get(0);
		assertEquals("GardeTia Controller", notification.tickerText.toString());
		assertEquals(HomeActivity.class.getName(),
				shadowOf(notification.contentIntent).getSavedIntent().getComponent().getClassName());
		home.start();
		assertEquals(0, shadowOf(manager).size());
		assertFalse(home.get().isFinishing());
	}

	private static android.content.SharedPreferences prefs() {
		return RuntimeEnvironment.getApplication().getSharedPreferences("myclover", Context.MODE_PRIVATE);
	}
}
