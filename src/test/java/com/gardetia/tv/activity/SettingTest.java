/*
 * Tests the warning shown before the stick screen and the sensor-sensitivity dialog opened from
 * home. Each test starts home with Host.launch, clicks its buttons and follows the started screen
 * with Host.follow. It then checks the "myclover" preferences and, for the setting, the frame a
 * peer socket receives.
 */
package com.gardetia.tv.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.widget.TextView;

import com.gardetia.AppTest;
import com.gardetia.Host;

import java.net.Socket;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

/** Jobs 5 and 9: the warning before the stick screen, and the sensor setting. */
public class SettingTest extends AppTest {
	@Test
	public void warningShowsUntilDontShowAgain() {
		ActivityController<?> home = Host.launch(1);
		home.get().findViewById(R.id.homeStick).performClick();
		// the warning replaces home's layout; "I see" opens the stick screen and asks again next time
		assertEquals("I see", ((TextView) home.get().findViewById(R.id.warningConfirm)).getText().toString());
		home.get().findViewById(R.id.warningConfirm).performClick();
		assertTrue(Host.follow(home).get() instanceof StickActivity);
		home = Host.launch(1);
		home.get().findViewById(R.id.homeStick).performClick();
		home.get().findViewById(R.id.warningNoTip).performClick();
		assertEquals("game.waring.false", prefs().getString("game.waring", null));
		assertTrue(Host.follow(home).get() instanceof StickActivity);
		home = Host.launch(1);
		home.get().findViewById(R.id.homeStick).performClick();
		assertTrue(Host.follow(home).get() instanceof StickActivity);
	}

	@Test
	public void settingDialogStoresAndSendsTheLevelAndHomeAnswersAgain() throws Exception {
		ActivityController<?> home = Host.launch(1);
		try (Socket pc = Host.peer("127.0.0.2")) {
			Host.await(pc.getInputStream(), 0x2b, 0x2b, 0x0a, 0x00);
			home.get().findViewById(R.id.homeSetting).performClick();
			AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
			assertNotNull(dialog);
			assertEquals("Sensor sensitivity", shadowOf(dialog).getTitle().toString());
			// Item 2 stores "3", one more than its index, and the frame that follows ends with
			// that same level, 0x03.
			shadowOf(dialog).clickOnItem(2);
			assertEquals("3", prefs().getString("sensor.setting", null));
			Host.await(pc.getInputStream(), 0x2b, 0x2b, 0x0b, 0x01, 0x03);
		}
		// After the dialog closes, home still reacts to its buttons and opens HelpActivity.
		home.get().findViewById(R.id.homeHelp).performClick();
		assertTrue(Host.follow(home).get() instanceof HelpActivity);
	}

	private static SharedPreferences prefs() {
		return RuntimeEnvironment.getApplication().getSharedPreferences("myclover", Context.MODE_PRIVATE);
	}
}
