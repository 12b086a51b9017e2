package com.gardetia;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.net.DhcpInfo;
import android.net.wifi.WifiManager;
import android.os.Bundle;

import com.gardetia.service.DataService;
import com.gardetia.util.AppContext;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.SocketTimeoutException;
import java.util.Arrays;
import java.util.Collections;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.util.ReflectionHelpers;

/**
 * Plays the device's part that Robolectric leaves empty (the running-task list, the DHCP
 * address, the Bluetooth name and address, an accelerometer) and the PC side, and clears the
 * app's singletons between tests.
 */
public final class Host {
	private Host() { }

	/**
	 * The task's top activity follows the screen being created, as on a device; the WiFi address,
	 * the Bluetooth name and address and an accelerometer are the device's. AppContext.exit may
	 * not end the JVM.
	 */
	public static void start(int ipAddress) {
		final Application app = RuntimeEnvironment.getApplication();
		if (System.getSecurityManager() == null) {
			System.setSecurityManager(new SecurityManager() {
				@Override public void checkPermission(java.security.Permission permission) { }
				@Override public void checkExit(int status) {
					for (StackTraceElement element : Thread.currentThread().getStackTrace()) {
						if (element.getClassName().equals(AppContext.class.getName())) {
							throw new SecurityException("exit " + status);
						}
					}
				}
			});
		}
		android.bluetooth.BluetoothAdapter adapter = android.bluetooth.BluetoothAdapter.getDefaultAdapter();
		shadowOf(adapter).setAddress("00:11:22:33:44:55");
		adapter.setName("TV");
		android.hardware.SensorManager sensors = (android.hardware.SensorManager) app.getSystemService(Context.SENSOR_SERVICE);
		shadowOf(sensors).addSensor(ShadowSensor.newInstance(android.hardware.Sensor.TYPE_ACCELEROMETER));
		DhcpInfo dhcp = new DhcpInfo();
		dhcp.ipAddress = ipAddress;
		shadowOf((WifiManager) app.getSystemService(Context.WIFI_SERVICE)).setDhcpInfo(dhcp);
		app.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
			@Override public void onActivityPreCreated(Activity activity, Bundle state) { top(activity); }
			@Override public void onActivityResumed(Activity activity) { top(activity); }
			@Override public void onActivityCreated(Activity activity, Bundle state) { }
			@Override public void onActivityStarted(Activity activity) { }
			@Override public void onActivityPaused(Activity activity) { }
			@Override public void onActivityStopped(Activity activity) { }
			@Override public void onActivitySaveInstanceState(Activity activity, Bundle state) { }
			@Override public void onActivityDestroyed(Activity activity) { }
			private void top(Activity activity) {
				ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
				task.topActivity = activity.getComponentName();
				shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setTasks(Collections.singletonList(task));
			}
		});
	}

	/** The launcher, then a tap on the connection type, as a user starts the app. */
	public static ActivityController<?> launch(int connect) {
		ActivityController<?> link = Robolectric.buildActivity(com.gardetia.tv.activity.LinkBWActivity.class).setup();
		shadowOf(((android.app.ListActivity) link.get()).getListView()).performItemClick(connect);
		return follow(link);
	}

	/** Opens the screen that the current one started, or returns the current one. */
	public static ActivityController<?> follow(ActivityController<?> current) {
		android.content.Intent next = shadowOf(current.get()).getNextStartedActivity();
		if (next == null || next.getComponent() == null) {
			return current;
		}
		try {
			Class<? extends Activity> type = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
			if (current.get().isFinishing()) {
				current.pause().stop().destroy();
			}
			return Robolectric.buildActivity(type, next).setup();
		} catch (ClassNotFoundException e) {
			throw new IllegalStateException(e);
		}
	}

	private static boolean closeWifiThreads() {
		boolean found = false;
		for (Thread thread : Thread.getAllStackTraces().keySet()) {
			if (thread instanceof com.gardetia.service.wifi.ThreadWriter) {
				((com.gardetia.service.wifi.ThreadWriter) thread).close();
			} else if (thread instanceof com.gardetia.service.wifi.ThreadAccept) {
				((com.gardetia.service.wifi.ThreadAccept) thread).close();
			} else {
				continue;
			}
			found = true;
			try {
				thread.join(2000);
			} catch (InterruptedException e) {
				Thread.currentThread().interrupt();
			}
		}
		return found;
	}

	private static void pause(long ms) {
		try {
			Thread.sleep(ms);
		} catch (InterruptedException e) {
			Thread.currentThread().interrupt();
		}
	}

	/** Runs the main looper's due work for about the given time. */
	public static void run(long ms) {
		long end = System.currentTimeMillis() + ms;
		do {
			shadowOf(android.os.Looper.getMainLooper()).idle();
			pause(10);
		} while (System.currentTimeMillis() < end);
	}

	/** Runs the main looper until the condition holds; fails after five seconds. */
	public static void waitFor(java.util.function.BooleanSupplier condition) {
		long end = System.currentTimeMillis() + 5000;
		while (!condition.getAsBoolean()) {
			if (System.currentTimeMillis() > end) {
				throw new AssertionError("condition not met in time");
			}
			run(20);
		}
	}

	/** The last vibration's length, in milliseconds. */
	public static long vibration() {
		return shadowOf((android.os.Vibrator) RuntimeEnvironment.getApplication().getSystemService(Context.VIBRATOR_SERVICE)).getMilliseconds();
	}

	/** Whether the light image shows "on": the placeholder for on is yellow, for off grey. */
	public static boolean lit(android.widget.ImageView view) {
		return ((android.graphics.drawable.BitmapDrawable) view.getDrawable()).getBitmap().getPixel(0, 0) == 0xFFFFDC00;
	}

	/** The PC side of the WiFi service: connects from the given loopback address. */
	public static Socket peer(String from) throws IOException {
		long end = System.currentTimeMillis() + 5000;
		while (true) {
			Socket socket = new Socket();
			try {
				socket.bind(new InetSocketAddress(InetAddress.getByName(from), 0));
				socket.connect(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), 5959), 1000);
				socket.setSoTimeout(200);
				return socket;
			} catch (IOException e) {
				socket.close();
				if (System.currentTimeMillis() > end) {
					throw e;
				}
				run(50);
			}
		}
	}

	/** Reads until the frame shows up in what the app wrote; fails after five seconds. */
	public static byte[] await(InputStream in, byte... frame) throws IOException {
		ByteArrayOutputStream seen = new ByteArrayOutputStream();
		byte[] buffer = new byte[1024];
		long end = System.currentTimeMillis() + 5000;
		while (System.currentTimeMillis() < end) {
			try {
				int count = in.available() > 0 || !(in instanceof java.io.PipedInputStream) ? in.read(buffer) : 0;
				if (count < 0) {
					break;
				}
				seen.write(buffer, 0, count);
			} catch (SocketTimeoutException e) {
				// nothing yet
			}
			if (indexOf(seen.toByteArray(), frame) >= 0) {
				return seen.toByteArray();
			}
			run(20);
		}
		throw new AssertionError("not received: " + Arrays.toString(frame) + " in " + Arrays.toString(seen.toByteArray()));
	}

	public static byte[] await(InputStream in, int... frame) throws IOException {
		byte[] bytes = new byte[frame.length];
		for (int i = 0; i < frame.length; i++) {
			bytes[i] = (byte) frame[i];
		}
		return await(in, bytes);
	}

	private static int indexOf(byte[] data, byte[] frame) {
		for (int i = 0; i + frame.length <= data.length; i++) {
			if (Arrays.equals(Arrays.copyOfRange(data, i, i + frame.length), frame)) {
				return i;
			}
		}
		return -1;
	}

	/** Stops the screens' and the data timer's writes, closes the services' sockets and forgets every singleton. */
	public static void reset() {
		if (ReflectionHelpers.getStaticField(AppContext.class, "appContext") != null) {
			java.util.List<Activity> screens = ReflectionHelpers.getField(AppContext.getInstance(), "listActivity");
			for (Activity screen : screens) {
				screen.finish();
			}
		}
		pause(100);
		com.gardetia.timer.DataTimer timer = ReflectionHelpers.getStaticField(com.gardetia.timer.DataTimer.class, "dataTimer");
		if (timer != null) {
			timer.cancelTimer();
		}
		if (AppContext.getInstance().getActivity() != null) {
			for (DataService service : new DataService[] {
					ReflectionHelpers.getStaticField(com.gardetia.service.wifi.DataServiceImpl.class, "service"),
					ReflectionHelpers.getStaticField(com.gardetia.service.bluetooth.DataServiceImpl.class, "service") }) {
				if (service != null) {
					service.disconnect();
				}
			}
			// close any WiFi reader or listener still running, until none is left
			while (closeWifiThreads()) {
				pause(50);
			}
		}
		for (Class<?> type : new Class<?>[] { com.gardetia.service.wifi.DataServiceImpl.class,
				com.gardetia.service.bluetooth.DataServiceImpl.class }) {
			ReflectionHelpers.setStaticField(type, "service", null);
		}
		ReflectionHelpers.setStaticField(AppContext.class, "appContext", null);
		ReflectionHelpers.setStaticField(com.gardetia.timer.DataTimer.class, "dataTimer", null);
		ReflectionHelpers.setStaticField(com.gardetia.util.LightHandler.class, "handler", null);
		ReflectionHelpers.setStaticField(com.gardetia.util.JIAVibrator.class, "jiaVibrator", null);
		ReflectionHelpers.setStaticField(com.gardetia.util.JIAUpdate.class, "jiaUpdate", null);
		ReflectionHelpers.setStaticField(com.gardetia.util.Position.class, "instance", null);
	}
}
