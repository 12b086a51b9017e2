package com.gardetia.tv.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import com.gardetia.util.AppContext;
import com.gardetia.util.DataSender;

import java.util.Timer;
import java.util.TimerTask;

/**
 * 设置参数：保存在myclover中的设置、传感器灵敏度和手柄A、B布局
 */
public class Setting {
	private static final String STICK_AB = "stick.ab";
	private static final String SENSOR_SETTING = "sensor.setting";
	/* 传感器灵敏度：1低，2中，3高 */
	private static final int SENSOR_MIDDLE = 2;
	private Activity activity;

	/**
	 * Keeps the activity only: field initializers build one before the activity has a context.
	 */
	public Setting(Activity activity) {
		this.activity = activity;
	}

	public String getSetting(String key, String defaultValue) {
		return activity.getSharedPreferences("myclover", Context.MODE_PRIVATE).getString(key, defaultValue);
	}

	public void setSetting(String key, String value) {
		activity.getSharedPreferences("myclover", Context.MODE_PRIVATE).edit().putString(key, value).commit();
	}

	/**
	 * 手柄A、B布局：1或2，用户切换前为1
	 */
	public static int getStickAB() {
		AppContext appContext = AppContext.getInstance();
		if (appContext.getStickAB() == 0) {
			Setting setting = new Setting(appContext.getActivity());
			appContext.setStickAB(Integer.parseInt(setting.getSetting(STICK_AB, "1")));
		}
		return appContext.getStickAB();
	}

	public static void setStickAB(int stickAB) {
		AppContext appContext = AppContext.getInstance();
		appContext.setStickAB(stickAB);
		new Setting(appContext.getActivity()).setSetting(STICK_AB, stickAB + "");
	}

	/**
	 * 读取传感器灵敏度，未设置时为中
	 */
	public int readSetting() {
		return Integer.parseInt(getSetting(SENSOR_SETTING, SENSOR_MIDDLE + ""));
	}

	/**
	 * ms毫秒后发送传感器灵敏度
	 */
	public void delaySendSensorSetting(final int setting, long ms) {
		final Timer timer = new Timer();
		timer.schedule(new TimerTask() {
			@Override
			public void run() {
				boolean bluetooth = AppContext.getInstance().getDataService() instanceof com.gardetia.service.bluetooth.DataServiceImpl;
				DataSender.send(bluetooth ? DataSender.DATA_TYPE_SENSOR_SETTING_BLUETOOTH : DataSender.DATA_TYPE_SENSOR_SETTING_WIFI, (byte) setting);
				timer.cancel();
			}
		}, ms);
	}

	/**
	 * 设置传感器灵敏度对话框
	 */
	public void showSensorSetting() {
		// home's click set the flag and leaves it to this dialog to clear.
		AppContext.getInstance().setClicked(false);
		String title, negative;
		String[] items;
		if (getSetting("lanMark", null).equals("cn")) {
			title = "传感器灵敏度";
			negative = "取消";
			items = new String[] { "低", "中", "高" };
		} else {
			title = "Sensor sensitivity";
			negative = "Cancel";
			items = new String[] { "Low", "Medium", "High" };
		}
		new AlertDialog.Builder(activity).setTitle(title)
				.setSingleChoiceItems(items, readSetting() - 1, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						setSetting(SENSOR_SETTING, (which + 1) + "");
						delaySendSensorSetting(which + 1, 0);
						dialog.dismiss();
					}
				}).setNegativeButton(negative, null).show();
	}
}
