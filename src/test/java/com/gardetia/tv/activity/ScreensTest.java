/*
 * Robolectric tests that drive home's buttons into the stick controller, the help screen, the
 * language list and the exit dialogs. They check the bytes a peer socket receives, the stored
 * preferences, the toasts and which screens finish or start. Host.launch starts home, Host.peer
 * opens the socket the test reads with Host.await, and Host.follow builds whatever screen the last
 * one started. Preferences live in the "myclover" file and are written before launch wherever a
 * test needs a state at start. App exits are caught as a SecurityException with the message "exit
 * 0".
 */
package com.gardetia.tv.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ListActivity;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.SharedPreferences;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.gardetia.AppTest;
import com.gardetia.Host;
import com.gardetia.listener.GravityListener;
import com.gardetia.util.AppContext;
import com.gardetia.util.Position;

import java.io.InputStream;
import java.net.Socket;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/** Jobs 6, 7, 8 and 10: the stick controller, help, language and exit, opened from home's buttons. */
public class ScreensTest extends AppTest {
	@Test
	public void stickSendsButtonsAndAxesSwapsABAndGoesHomeOnSecondBack() throws Exception {
		// With game.waring set to game.waring.false, the homeStick click opens the stick screen
		// directly and skips the warning layout that SettingTest exercises.
		prefs().edit().putString("game.waring", "game.waring.false").commit();
		ActivityController<?> home = Host.launch(1);
		Activity stick;
		try (Socket pc = Host.peer("127.0.0.2")) {
			InputStream in = pc.getInputStream();
			// Home's opening frame is read before any click, so the frames awaited next come from
			// the stick screen.
			Host.await(in, 0x2b, 0x2b, 0x0a, 0x00);
			home.get().findViewById(R.id.homeStick).performClick();
			stick = Host.follow(home).get();
			// The stick screen reports itself with 0x0f 0x01 and then 0x20, where help reports
			// 0xff and home 0x00, so the last byte tells which screen is showing.
			Host.await(in, 0x2b, 0x2b, 0x0f, 0x01, 0x20);
			SensorManager sensors = (SensorManager) RuntimeEnvironment.getApplication().getSystemService(Context.SENSOR_SERVICE);
			Sensor accelerometer = sensors.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
			// lying flat: 0 g, 0 g, 1 g
			shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder()
					.setSensor(accelerometer).setValues(new float[] { 0f, 0f, 9.81f }).build());
			// Each row pairs a button id with a single-bit mask, from 0x01 for A to 0x40 for
			// right, so each press frame carries exactly one bit.
			int[][] buttons = { { R.id.stickA, 0x01 }, { R.id.stickB, 0x02 }, { R.id.stickHome, 0x04 }, { R.id.stickUp, 0x08 },
					{ R.id.stickDown, 0x10 }, { R.id.stickLeft, 0x20 }, { R.id.stickRight, 0x40 } };
			for (int[] button : buttons) {
				View view = stick.findViewById(button[0]);
				// A press must yield a frame whose fifth byte is the button's mask, and the
				// release must yield one with zero there. The last three bytes stay the same in
				// both frames because the flat reading is the only sensor sample sent.
				view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
				Host.await(in, 0x2b, 0x2b, 0x06, 0x07, button[1], 0, 0, 0, 0x80, 0x80, 0xa0);
				view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 1, 1, 0));
				Host.await(in, 0x2b, 0x2b, 0x06, 0x07, 0, 0, 0, 0, 0x80, 0x80, 0xa0);
			}
		}
		// The switch is clicked after the socket closes, so only the stored stick.ab value is
		// checked here, and it reads "2" after the swap.
		stick.findViewById(R.id.stickABCutover).performClick();
		assertEquals("2", prefs().getString("stick.ab", null));

		// The first back press only shows the toast and keeps the screen open. The second one
		// finishes the screen and starts HomeActivity.
		stick.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertEquals("Click the back button once again to exit", ShadowToast.getTextOfLatestToast());
		assertFalse(stick.isFinishing());
		stick.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertTrue(stick.isFinishing());
		assertEquals(HomeActivity.class.getName(), shadowOf(stick).getNextStartedActivity().getComponent().getClassName());

		// the next stick screen keeps the swapped layout: A stands where B was
		AppContext.getInstance().setStickAB(0);
		ActivityController<StickActivity> next = Robolectric.buildActivity(StickActivity.class).setup();
		// The expected left margin is B's configured x scaled by the width multiple and rounded,
		// so a position of 100 with a multiple of 1.5 gives 150.
		int bX = Math.round(Position.getInstance().getPosition(Position.KEY.STICK_B_X) * AppContext.getInstance().getMultipleWidth());
		assertEquals(bX, margins(next.get(), R.id.stickA).leftMargin);
		// a stick screen torn down without finish() lets go of the sensor
		next.pause().stop().destroy();
		SensorManager sensors = (SensorManager) RuntimeEnvironment.getApplication().getSystemService(Context.SENSOR_SERVICE);
		assertFalse(shadowOf(sensors).hasListener(GravityListener.getGravityListener()));

		// on a 480x640 screen the A/B switch stands in the bottom row, beside home
		AppContext.getInstance().setWindowWidth(480);
		AppContext.getInstance().setWindowHeight(640);
		// Clearing the Position singleton makes it build again for the 480x640 window; otherwise
		// the positions from the earlier size would be reused.
		ReflectionHelpers.setStaticField(Position.class, "instance", null);
		Activity small = Robolectric.buildActivity(StickActivity.class).setup().get();
		// Equal top margins put the A/B switch on the same row as home.
		assertEquals(margins(small, R.id.stickHome).topMargin, margins(small, R.id.stickABCutover).topMargin);
	}

	/**
	 * The cast assumes the view sits in a RelativeLayout, and any other parent's params would
	 * throw ClassCastException.
	 */
	private static RelativeLayout.LayoutParams margins(Activity screen, int id) {
		return (RelativeLayout.LayoutParams) screen.findViewById(id).getLayoutParams();
	}

	@Test
	public void helpSendsItsTypeFollowsLightsAndGoesHomeOnSecondBack() throws Exception {
		// lanMark set to "cn" before launch makes both the help text and the back-press toast
		// Chinese.
		prefs().edit().putString("lanMark", "cn").commit();
		ActivityController<?> home = Host.launch(1);
		try (Socket pc = Host.peer("127.0.0.2")) {
			InputStream in = pc.getInputStream();
			Host.await(in, 0x2b, 0x2b, 0x0a, 0x00);
			home.get().findViewById(R.id.homeHelp).performClick();
			Activity help = Host.follow(home).get();
			assertTrue(((TextView) help.findViewById(R.id.helpText)).getText().toString().startsWith("手机"));
			Host.await(in, 0x2b, 0x2b, 0x0f, 0x01, 0xff);
			// The PC side writes a frame back, and help lights helpLLight in response. The light
			// is polled because the frame arrives asynchronously.
			pc.getOutputStream().write(new byte[] { 0x2b, 0x2b, 0x05, 0x01, 0x01 });
			Host.waitFor(() -> Host.lit((ImageView) help.findViewById(R.id.helpLLight)));

			help.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
			assertEquals("再次点击返回按钮退出", ShadowToast.getTextOfLatestToast());
			help.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
			assertTrue(help.isFinishing());
			// home again, without a new link, tells the PC it shows the menu
			Robolectric.buildActivity(HomeActivity.class, shadowOf(help).getNextStartedActivity()).setup();
			Host.await(in, 0x2b, 0x2b, 0x0f, 0x01, 0x00);
		}
	}

	@Test
	public void languageChoiceIsStoredAndHomeReopensInIt() {
		ActivityController<?> home = Host.launch(1);
		home.get().findViewById(R.id.homeLan).performClick();
		// Item 0 stores "cn" and restarts home, whose buttons then carry the Chinese labels.
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
		assertEquals("cn", prefs().getString("lanMark", null));
		Activity chinese = Host.follow(home).get();
		assertEquals("手柄", ((TextView) chinese.findViewById(R.id.homeStick)).getText().toString());

		// The language screen can also be opened directly, and its list item 1 stores "en".
		ActivityController<LanguageActivity> list = Robolectric.buildActivity(LanguageActivity.class).setup();
		shadowOf(list.get().getListView()).performItemClick(1);
		assertEquals("en", prefs().getString("lanMark", null));
		Activity english = Host.follow(list).get();
		assertEquals("Stick", ((TextView) english.findViewById(R.id.homeStick)).getText().toString());
	}

	@Test
	public void exitTurnsBluetoothOffWhenTheAppTurnedItOn() {
		// After launch(0) Bluetooth is on, as the next assertion checks, and exiting must turn it
		// off again.
		ActivityController<?> home = Host.launch(0);
		assertTrue(BluetoothAdapter.getDefaultAdapter().isEnabled());
		home.get().findViewById(R.id.homeQt).performClick();
		AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Do you really want to exit GardeTia Controller?", shadowOf(ask).getMessage().toString());
		exitBy(ask);
		assertFalse(BluetoothAdapter.getDefaultAdapter().isEnabled());
		assertTrue(home.get().isFinishing());
	}

	@Test
	public void exitOffersBluetoothBackWhenItWasOnAtStart() {
		prefs().edit().putString("lanMark", "cn").commit();
		// Bluetooth is on before launch, so the app did not turn it on itself.
		BluetoothAdapter.getDefaultAdapter().enable();
		ActivityController<?> home = Host.launch(1);
		// WiFi asks first whether to turn Bluetooth off
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		// Running the looper for 50 ms lets the adapter change take effect before it is checked.
		Host.run(50);
		assertFalse(BluetoothAdapter.getDefaultAdapter().isEnabled());
		// A back press and release on home does not finish it but opens the exit question instead.
		home.get().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		home.get().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		assertFalse(home.get().isFinishing());
		AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("是否退出加加遥控?", shadowOf(ask).getMessage().toString());
		// OK on the exit question opens a second dialog offering to restore Bluetooth. exitBy
		// accepts it, and Bluetooth ends up enabled.
		ask.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		Host.run(50);
		exitBy(ShadowAlertDialog.getLatestAlertDialog());
		assertTrue(BluetoothAdapter.getDefaultAdapter().isEnabled());
		assertTrue(home.get().isFinishing());
	}

	@Test
	public void exitOverUsbEndsTheAppWhenBluetoothWentOffMeanwhile() {
		BluetoothAdapter.getDefaultAdapter().enable();
		ActivityController<?> link = Robolectric.buildActivity(LinkBWActivity.class).setup();
		// Bluetooth is switched off after the link screen is created and before list item 2 opens
		// home; exiting must still end the app.
		BluetoothAdapter.getDefaultAdapter().disable();
		shadowOf(((ListActivity) link.get()).getListView()).performItemClick(2);
		ActivityController<?> home = Host.follow(link);
		home.get().findViewById(R.id.homeQt).performClick();
		exitBy(ShadowAlertDialog.getLatestAlertDialog());
		assertTrue(home.get().isFinishing());
	}

	/** OK ends the app: AppContext.exit finishes every screen, then calls System.exit, which the host stops. */
	private static void exitBy(AlertDialog dialog) {
		// If the click and the 50 ms run return normally, fail throws an AssertionError, which
		// this catch does not swallow.
		try {
			dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
			Host.run(50);
			fail("the app did not exit");
		} catch (SecurityException e) {
			assertEquals("exit 0", e.getMessage());
		}
	}

	/**
	 * This is the same preference file the app writes, so assertions see its stored values.
	 */
	private static SharedPreferences prefs() {
		return RuntimeEnvironment.getApplication().getSharedPreferences("myclover", Context.MODE_PRIVATE);
	}
}
