/*
 * Turns the screen into a tilt-and-button controller: it registers an accelerometer listener,
 * tracks which on-screen buttons are held as a bitmask, and every 40 ms a timer thread packs three
 * axis values and four button-state bytes into a frame handed to the shared DataTimer. The frame
 * layout depends on whether the connected data service is the Wi-Fi or the Bluetooth
 * implementation. Touch handlers write the button bytes while the timer thread reads them. Back
 * must be pressed twice within two seconds to leave for HomeActivity, and finish() unregisters the
 * sensor and cancels both timers first.
 */
package com.gardetia.tv.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import com.gardetia.listener.GravityListener;
import com.gardetia.service.wifi.DataServiceImpl;
import com.gardetia.timer.DataTimer;
import com.gardetia.util.AppContext;
import com.gardetia.util.DataSender;
import com.gardetia.util.JIAVibrator;
import com.gardetia.util.LightHandler;
import com.gardetia.util.Position.KEY;

import java.util.Timer;
import java.util.TimerTask;

public class StickActivity extends BaseActivity {

	/**
	 * Each mask is stored as a view tag and parsed in base 16 by touchListener; for example
	 * "00000010" parses to 16, the down button's bit.
	 */
	private static final String BUTTON_A_MASK = "00000001";
	private static final String BUTTON_B_MASK = "00000002";
	private static final String BUTTON_HOME_MASK = "00000004";
	private static final String BUTTON_UP_MASK = "00000008";
	private static final String BUTTON_DOWN_MASK = "00000010";
	private static final String BUTTON_LEFT_MASK = "00000020";
	private static final String BUTTON_RIGHT_MASK = "00000040";

	private DataTimer dataTimer;
	private byte[] data;
	private int length;
	/**
	 * Bitmask of buttons currently held; only its two lowest bytes reach the frame.
	 */
	private int newButtonStates = 0;
	/**
	 * Four button bytes copied into every frame; touch handling writes only indices 0 and 1, so 2
	 * and 3 keep their initial zero.
	 */
	private byte[] oldButtonStates = new byte[4];
	private GravityListener sensorListener = null;
	private SensorManager sensorManager;
	private Sensor sensor;

	private Timer timer;
	private TimerTask timerTask;

	/**
	 * Time of the back press that last showed the exit prompt; starting at 0 makes the first press
	 * always prompt.
	 */
	long lastClickTime = 0L;

	/**
	 * Called when the activity is first created.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		AppContext.getInstance().addActivity(this);
		SharedPreferences sp = getSharedPreferences("myclover",
				Context.MODE_PRIVATE);
		Log.i("语言", sp.getString("lanMark", null));
		// The "cn" language mark picks the Chinese layout; any other value picks the English one.
		if (sp.getString("lanMark", null).equals("cn")) {
			setContentView(R.layout.stick);
		} else {
			setContentView(R.layout.sticken);
		}
		// Views must exist before the listeners and lights look them up, and the sensor listener
		// and dataTimer must be set before sendTimerData, because the frame task reads both.
		registerGravityListener();
		bindListener();
		dataTimer = DataTimer.getDataTimer();
		setupLight();
		setIcon();
		setViewsPosition();
		sendTimerData();
	}

	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		boolean bool = true;
		if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
			if (event.getAction() == KeyEvent.ACTION_UP) {
				// the release of the back key is consumed without action
			} else {
				Log.i("点击", "点击返回键");
				long thisClickTime = System.currentTimeMillis();
				SharedPreferences sp = getSharedPreferences("myclover",
						Context.MODE_PRIVATE);
				// A press more than 2000 ms after the prompting press prompts again; otherwise it
				// exits. For example, a prompt at t=10000 and a press at t=11500 exit, while a
				// press at t=13000 would prompt and restart the window.
				if (thisClickTime - lastClickTime > 2000) {
					CharSequence s;
					if (sp.getString("lanMark", null).equals("cn")) {
						s = "再次点击返回按钮退出";
						Toast.makeText(this, s, Toast.LENGTH_SHORT).show();
					} else {
						s = "Click the back button once again to exit";
						Toast.makeText(this, s, Toast.LENGTH_SHORT).show();
					}
					lastClickTime = thisClickTime;
				} else {
					// finish() runs first so the sensor and timers stop, and the clicked flag is
					// cleared before the home screen starts.
					finish();
					Intent intentHome = new Intent();
					intentHome.setClass(this, HomeActivity.class);
					AppContext.getInstance().setClicked(false);
					startActivity(intentHome);
				}
			}
		} else {
			// Keys other than back go through normal dispatch.
			bool = super.dispatchKeyEvent(event);
		}

		return bool;
	}

	public void click(View v) {
		switch (v.getId()) {
		case R.id.stickABCutover:
			// Toggles between 1 and 2; any other value is left as is, though the views are still
			// swapped below.
			if (Setting.getStickAB() == 1) {
				Setting.setStickAB(2);
			} else if (Setting.getStickAB() == 2) {
				Setting.setStickAB(1);
			}
			Log.v("StickActivity.click", "stickCutover");

			View viewA = findViewById(R.id.stickA);
			View viewB = findViewById(R.id.stickB);
			int viewALeft = viewA.getLeft();
			int viewBLeft = viewB.getLeft();
			int viewARight = viewA.getRight();
			int viewBRight = viewB.getRight();

			// Swaps the horizontal bounds of A and B, each keeping its own top and bottom, the
			// same swap setViewsPosition applies when the setting is 2.
			viewA.layout(viewBLeft, viewA.getTop(), viewBRight,
					viewA.getBottom());
			viewB.layout(viewALeft, viewB.getTop(), viewARight,
					viewB.getBottom());

			break;
		default:
			break;
		}
	}

	@SuppressWarnings("deprecation")
	@Override
	protected void sendTimerData() {
		try {
			if (super.dataService != null) {
				if (super.dataService instanceof DataServiceImpl) {
					// Wi-Fi frame: 11 bytes, a 4-byte header, and the payload at indices 4 to 10.
					data = new byte[11];
					length = 11;
					data[0] = 0x2B;
					data[1] = 0x2B;
					data[2] = 0x06;
					data[3] = 0x07;
				} else if (super.dataService instanceof com.gardetia.service.bluetooth.DataServiceImpl) {
					// Bluetooth frame: 19 bytes with a 10-byte header and a fixed trailer at 17
					// and 18; length 17 puts the payload at indices 10 to 16, just before the
					// trailer.
					data = new byte[19];
					length = 17;
					data[0] = 0x2B;
					data[1] = 0x2B;
					data[2] = 0x06;
					data[3] = 0x00;
					data[4] = 0x0B;
					data[5] = 0x00;
					data[6] = 0x01;
					data[7] = 0x00;
					data[8] = 0x00;
					data[9] = 0x00;
					data[17] = 0x0D;
					data[18] = 0x0A;
				}

				timerTask = new TimerTask() {
					@Override
					public void run() {
						// Runs on the Timer thread and fills the last seven bytes before length:
						// button bytes 0 to 3, then the x, y and z axes. For the Wi-Fi frame
						// (length 11) the buttons land at 4 to 7 and the axes at 8, 9 and 10; each
						// char is cast to a byte, keeping its low 8 bits.
						if (sensorListener != null) {
							char[] axis = sensorListener.getAxis();
							data[length - 1] = (byte) axis[2];
							data[length - 2] = (byte) axis[1];
							data[length - 3] = (byte) axis[0];
							data[length - 4] = oldButtonStates[3];
							data[length - 5] = oldButtonStates[2];
							data[length - 6] = oldButtonStates[1];
							data[length - 7] = oldButtonStates[0];
							dataTimer.sendData(data);
						}
					}
				};
				timer = new Timer();
				// The first frame is sent at once, then one every 40 ms, which is 25 frames a
				// second.
				timer.schedule(timerTask, 0, 40L);
				// Stick mode is announced only after the frame timer is running.
				DataSender.sendOperationType(DataSender.TYPE_STICK);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	protected void setupLight() {
		LightHandler handler = LightHandler.getHandler();
		ImageView hLight1 = (ImageView) findViewById(R.id.stickLLight);
		ImageView hLight2 = (ImageView) findViewById(R.id.stickRLight);
		handler.setHLight1(hLight1);
		handler.setHLight2(hLight2);

		// Each indicator shows on if either its horizontal or its vertical light state is on. The
		// views are handed to the shared LightHandler first.
		if (handler.isHLight1On() || handler.isVLight1On()) {
			hLight1.setImageResource(R.drawable.png_horizontal_light_on);
		} else {
			hLight1.setImageResource(R.drawable.png_horizontal_light_off);
		}
		if (handler.isHLight2On() || handler.isVLight2On()) {
			hLight2.setImageResource(R.drawable.png_horizontal_light_on);
		} else {
			hLight2.setImageResource(R.drawable.png_horizontal_light_off);
		}
	}

	private void setIcon() {
		// Only a connect value of 1 changes the icon; otherwise the layout's default background
		// stays.
		if (AppContext.getInstance().getConnect() == 1) {
			findViewById(R.id.stickIcon).setBackgroundResource(
					R.drawable.png_icon_wifi);
		}
	}

	private void registerGravityListener() {
		sensorManager = (SensorManager) getSystemService(Context.SENSOR_SERVICE);
		// Without a sensor service the activity shows a notice and finishes; sensorListener stays
		// null, so the frame task never sends.
		if (sensorManager == null) {
			Toast.makeText(this, "不支持重力感应，程序无法启动", 300).show();
			finish();
		} else {
			sensorListener = GravityListener.getGravityListener();
			sensor = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
			sensorManager.registerListener(sensorListener, sensor,
					SensorManager.SENSOR_DELAY_GAME);
		}
	}

	private void bindListener() {
		setupTouchListener(R.id.stickA, BUTTON_A_MASK);
		setupTouchListener(R.id.stickB, BUTTON_B_MASK);
		setupTouchListener(R.id.stickUp, BUTTON_UP_MASK);
		setupTouchListener(R.id.stickDown, BUTTON_DOWN_MASK);
		setupTouchListener(R.id.stickLeft, BUTTON_LEFT_MASK);
		setupTouchListener(R.id.stickRight, BUTTON_RIGHT_MASK);
		setupTouchListener(R.id.stickHome, BUTTON_HOME_MASK);
	}

	private void setupTouchListener(int id, String tag) {
		View view = findViewById(id);
		// One shared touchListener serves all seven buttons and tells them apart by the mask in
		// the tag.
		view.setOnTouchListener(touchListener);
		view.setTag(tag);
	}

	private View.OnTouchListener touchListener = new View.OnTouchListener() {
		@Override
		public boolean onTouch(View view, MotionEvent event) {
			// Press sets the bit and release clears it, so held buttons combine. For example,
			// pressing A then up gives 0x01|0x08 = 0x09, and releasing A leaves 0x08. The two byte
			// copies are made under the activity's lock.
			int mask = Integer.parseInt(view.getTag().toString(), 16);
			if (mask != 0) {
				switch (event.getAction()) {
				case MotionEvent.ACTION_DOWN:
					JIAVibrator.getInstance().vibrate(100); // 震动
					newButtonStates |= mask;
					synchronized (StickActivity.this) {
						oldButtonStates[0] = (byte) (newButtonStates & 0xFF);
						oldButtonStates[1] = (byte) (newButtonStates >> 8 & 0xFF);
					}
					break;
				case MotionEvent.ACTION_UP:
					newButtonStates &= ~mask;
					synchronized (StickActivity.this) {
						oldButtonStates[0] = (byte) (newButtonStates & 0xFF);
						oldButtonStates[1] = (byte) (newButtonStates >> 8 & 0xFF);
					}
					break;
				default:
					break;
				}
			}
			// Returning false leaves the event unconsumed, so the view's own handling still
			// receives it.
			return false;
		}
	};

	@Override
	protected void setViewsPosition() {
		setPosition(R.id.stickIcon, KEY.STICK_ICON_X, KEY.STICK_ICON_Y);
		setPosition(R.id.stickABCutover, KEY.STICK_AB_CUTOVER_X,
				KEY.STICK_AB_CUTOVER_Y);
		// Setting 2 puts B at A's configured position and A at B's, matching the swap done in
		// click.
		if (Setting.getStickAB() == 1) {
			setPosition(R.id.stickA, KEY.STICK_A_X, KEY.STICK_A_Y);
			setPosition(R.id.stickB, KEY.STICK_B_X, KEY.STICK_B_Y);
		} else if (Setting.getStickAB() == 2) {
			setPosition(R.id.stickB, KEY.STICK_A_X, KEY.STICK_A_Y);
			setPosition(R.id.stickA, KEY.STICK_B_X, KEY.STICK_B_Y);
		}
		setPosition(R.id.stickUp, KEY.STICK_UP_X, KEY.STICK_UP_Y);
		setPosition(R.id.stickDown, KEY.STICK_DOWN_X, KEY.STICK_DOWN_Y);
		setPosition(R.id.stickLeft, KEY.STICK_LEFT_X, KEY.STICK_LEFT_Y);
		setPosition(R.id.stickRight, KEY.STICK_RIGHT_X, KEY.STICK_RIGHT_Y);
		setPosition(R.id.stickHome, KEY.STICK_HOME_X, KEY.STICK_HOME_Y);
		setPosition(R.id.stickLLight, KEY.STICK_LLIGHT_X, KEY.STICK_LLIGHT_Y);
		setPosition(R.id.stickRLight, KEY.STICK_RLIGHT_X, KEY.STICK_RLIGHT_Y);
		setPosition(R.id.horizontalMicr, KEY.MICR_HORIZ_X, KEY.MICR_HORIZ_Y);
	}

	@Override
	protected void onStop() {
		Log.i("jieshu", "1");
		super.onStop();
	}

	@Override
	protected void onDestroy() {
		// A screen torn down without finish() also stops its frames and lets go of the sensor.
		if (sensorListener != null && sensorManager != null) {
			sensorManager.unregisterListener(sensorListener);
		}
		if (timer != null) {
			timer.cancel();
		}
		super.onDestroy();
	}

	@Override
	public void finish() {
		Log.i("jieshu", "2");
		if (sensorListener != null && sensorManager != null) {
			sensorManager.unregisterListener(sensorListener);
		}
		// With the listener nulled, a timer run already in flight skips sending.
		sensorListener = null;
		sensorManager = null;
		sensor = null;
		if (timerTask != null) {
			timerTask.cancel();
			timerTask = null;
		}
		if (timer != null) {
			timer.cancel();
			timer = null;
		}
		// Also stops the shared DataTimer that carries the frames.
		DataTimer.getDataTimer().cancelTimer();
		super.finish();
	}
}
