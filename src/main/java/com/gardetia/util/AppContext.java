/*
 * Holds process-wide app state in one lazily created instance: the current Activity, screen size
 * and density, the active DataService and Handler, connection and stick settings, and a list of
 * registered activities. The screen size given through the setters drives the scale factors and
 * the layout type, so setWindowWidth and setWindowHeight should be called before getMultipleWidth,
 * getMultipleHeight or getWindowType. exit finishes every activity added through addActivity and
 * then ends the process.
 */
package com.gardetia.util;

import android.app.Activity;
import android.os.Handler;

import com.gardetia.service.DataService;

import java.util.ArrayList;
import java.util.List;

public class AppContext {
	private static AppContext appContext;
	/* 当前的Activity */
	private Activity activity;
	/* 屏幕的宽度 */
	private float windowWidth;
	/* 屏幕的高度 */
	private float windowHeight;
	/* DataService */
	private DataService dataService;
	/* handler(传数据用) */
	private Handler handler;
	/* 通知 */
	private boolean notify;
	/* 屏幕的离散化密度 */
	private float windowDensity;
	/* 连接wifi或蓝牙 */
	private int connect;
	/* 自主定义手柄杆A、B */
	private int stickAB;
	/* 保存原始的所有Activity */
	List<Activity> listActivity;
	private final float unitageWindowWidth480 = 480;// 统一计算的窗口参考宽度
	private final float unitageWindowHeight800 = 800;// 统一计算的窗口参考高度（根据高宽比为0.6的UI）
	private final int unitageWindowHeight640 = 640;// 统一计算的窗口参考高度（根据高宽比为0.75的UI）
	private final float unitageWindowWidth240 = 240;// 统一计算的窗口参考宽度
	private final float unitageWindowHeight320 = 320;// 统一计算的窗口参考高度（根据高宽比为0.75的UI）
	public static final String WINDOW480x800 = "480x800";
	public static final String WINDOW480x640 = "480x640";
	public static final String WINDOW240x320 = "240x320";
	// 点击时效应
	private boolean clicked;
	// 蓝牙开启前的原始状态
	private boolean bluetoothOriginalSate;

	/**
	 * notify starts true; the activity list starts empty with capacity 0 and grows as activities
	 * are added.
	 */
	private AppContext() {
		notify = true;
		listActivity = new ArrayList<Activity>(0);
	}

	/**
	 * Synchronized so that concurrent first calls still create a single instance; every later call
	 * returns that same object.
	 */
	public static synchronized AppContext getInstance() {
		if (appContext == null) {
			appContext = new AppContext();
		}
		return appContext;
	}
	
	public void setActivity(Activity context) {
		this.activity = context;
	}

	public Activity getActivity() {
		return activity;
	}
	public float getWindowWidth() {
		return windowWidth;
	}
	
	public int getStickAB() {
		return stickAB;
	}

	public void setStickAB(int stickAB) {
		this.stickAB = stickAB;
	}

	public void setWindowWidth(float windowWidth) {
		this.windowWidth = windowWidth;
	}

	public float getWindowHeight() {
		return windowHeight;
	}

	public void setWindowHeight(float windowHeight) {
		this.windowHeight = windowHeight;
	}

	public void setDataService(DataService dataService) {
		this.dataService = dataService;
	}

	public DataService getDataService() {
		return this.dataService;
	}

	public void setHandler(Handler handler) {
		this.handler = handler;
	}

	public Handler getHandler() {
		return this.handler;
	}

	public boolean isNotify() {
		return notify;
	}

	public void setNotify(boolean notify) {
		this.notify = notify;
	}

	public float getWindowDensity() {
		return windowDensity;
	}

	/**
	 * 将窗口密度进行四舍五入
	 * 
	 * @return
	 */
	public int getWindowIntDensity() {
		// Math.round rounds half up, so a density of 1.5 gives 2 and 0.75 gives 1.
		return Math.round(windowDensity);
	}

	public void setWindowDensity(float windowDensity) {
		this.windowDensity = windowDensity;
	}

	public int getConnect() {
		return connect;
	}

	public void setConnect(int connect) {
		this.connect = connect;
	}

	/**
	 * 计算窗口宽度的倍数
	 * 
	 * @return
	 */
	public float getMultipleWidth() {
		// Every branch divides the width by the 480 reference, so the result does not depend on
		// the aspect ratio: a 720-wide screen gives 1.5.
		float figureWidth = getWindowWidth();
		float widthHeight = getWindowWidth() / getWindowHeight();
		if (widthHeight == 0.6f) {
			figureWidth = getWindowWidth() / unitageWindowWidth480;
		} else if (widthHeight == 0.75f) {
			figureWidth = getWindowWidth() / unitageWindowWidth480;
		} else {
			figureWidth = getWindowWidth() / unitageWindowWidth480;
		}
		return figureWidth;
	}
	/**
	 * 计算窗口高度的倍数
	 * @return
	 */
	public float getMultipleHeight(){
		float figureHeight = getWindowHeight();
		// An exact 0.75 width/height ratio uses the 640 reference and any other ratio uses 800;
		// 480x640 gives 640/640 = 1.0, and 720x1280 (ratio 0.5625) gives 1280/800 = 1.6.
		float widthHeight = getWindowWidth() / getWindowHeight();
		if (widthHeight == 0.6f) {
			figureHeight = getWindowHeight() / unitageWindowHeight800;
		} else if (widthHeight == 0.75f) {
			figureHeight = getWindowHeight() / unitageWindowHeight640;
		} else {
			figureHeight = getWindowHeight() / unitageWindowHeight800;
		}
		return figureHeight;
	}
	/**
	 * 获取屏幕类型
	 * @return
	 */
	public String getWindowType(){
		// The ratio tests use exact float equality, so only sizes whose ratio equals 0.6f or 0.75f
		// as a float reach the first two branches; a height of 0 makes the ratio infinite or NaN,
		// which ends up as 480x800.
		float widthHeight = getWindowWidth() / getWindowHeight();
		String windowType = WINDOW480x800;
		if (widthHeight == 0.6f) {
			windowType = WINDOW480x800;
		} else if (widthHeight == 0.75f) {
			windowType = WINDOW480x640;
			// Only an exact 240x320 screen is told apart from other 3:4 screens.
			if (windowWidth == unitageWindowWidth240 && windowHeight == unitageWindowHeight320) {
				windowType = WINDOW240x320;
			}
		} else {
			// Picks the nearer reference ratio, and a tie keeps 480x800; for 720x1280 the ratio
			// 0.5625 is 0.0375 from 0.6 and 0.1875 from 0.75, so the result is 480x800.
			if (Math.abs(widthHeight - 0.60f) > Math.abs(widthHeight - 0.75f)) {
				windowType = WINDOW480x640;
			}
		}
		return windowType;
	}
	
	/**
	 * 点击屏幕
	 * @return
	 */
	public boolean isClicked() {
		return clicked;
	}
	public void setClicked(boolean clicked) {
		this.clicked = clicked;
	}
	public void setBluetoothOriginalSate(boolean originalSate){
		bluetoothOriginalSate = originalSate;
	}
	public boolean isBluetoothOriginalSate() {
		return bluetoothOriginalSate;
	}
	/**
	 * 程序退出>强制退出
	 */
	public void exit() {
		// Each finish call is wrapped so that one failing activity does not stop the others being
		// finished before System.exit ends the process.
		for (Activity activity : listActivity) {
			if (activity != null) {
				try {
					activity.finish();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
		System.exit(0);
	}
	/**
	 * 向保存原始的所有Activity集中添加Activity
	 * @param activity Activity
	 */
	public void addActivity(Activity activity) {
		boolean flag = true;
		// Compares by reference, so the same Activity instance is stored only once; the whole list
		// is scanned on every call.
		for (Activity aty : listActivity) {
			if (aty == activity) {
				flag = false;
			}
		}
		if (flag) {
			this.listActivity.add(activity);
		}
	}
}
