package com.gardetia;

import com.gardetia.util.LightHandler;

import java.io.ByteArrayOutputStream;
import java.io.OutputStream;
import java.io.PrintStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/**
 * Starts the app in its host, Robolectric, and keeps it running so that a PC-side peer on this
 * machine can connect to port 5959, and printing what it shows: mvn test -Dtest=Start -Dconnect=1 -Dseconds=60
 * (connect: 0 Bluetooth, 1 WiFi, 2 USB). Not part of the test run.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {
	@Test
	public void run() {
		quietBroadcasts();
		int connect = Integer.getInteger("connect", 1);
		long end = System.currentTimeMillis() + 1000 * Long.getLong("seconds", 60);
		Host.reset();
		// the phone's WiFi address: this machine
		Host.start(0x0100007f);
		ActivityController<?> screen = Host.launch(connect);
		System.out.println("screen: " + screen.get().getClass().getSimpleName());
		android.widget.TextView label = (android.widget.TextView) screen.get().findViewById(com.gardetia.tv.activity.R.id.homeIP);
		System.out.println("address label: " + label.getText());
		System.out.println("listening on port 5959 for " + (connect == 1 ? "a WiFi peer (not from 127.0.0.1)" : connect == 2 ? "a USB peer (from 127.0.0.1)" : "a Bluetooth client"));
		String lights = "";
		android.app.AlertDialog dialog = null;
		try {
			while (System.currentTimeMillis() < end) {
				Host.run(100);
				ActivityController<?> next = Host.follow(screen);
				if (next != screen) {
					screen = next;
					System.out.println("screen: " + screen.get().getClass().getSimpleName());
				}
				if (org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog() != dialog) {
					dialog = org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog();
					System.out.println("dialog: " + org.robolectric.Shadows.shadowOf(dialog).getTitle() + ": " + org.robolectric.Shadows.shadowOf(dialog).getMessage());
				}
				LightHandler handler = LightHandler.getHandler();
				String now = "player 1 " + (handler.isHLight1On() ? "on" : "off") + ", player 2 " + (handler.isHLight2On() ? "on" : "off");
				if (!now.equals(lights)) {
					lights = now;
					System.out.println("lights: " + lights);
				}
			}
		} catch (SecurityException e) {
			System.out.println("the app exited");
		}
		Host.reset();
	}

	/** Robolectric prints every broadcast to System.err; the home screen sends many in its first second. */
	private static void quietBroadcasts() {
		final PrintStream err = System.err;
		System.setErr(new PrintStream(new OutputStream() {
			private final ByteArrayOutputStream line = new ByteArrayOutputStream();

			@Override
			public void write(int b) {
				line.write(b);
				if (b == '\n') {
					if (!line.toString().startsWith("Intent = ")) {
						err.print(line);
					}
					line.reset();
				}
			}
		}, true));
	}
}
