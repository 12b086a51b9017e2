/*
 * Shared protocol constants: a mode-control type byte, button codes for the mouse/keyboard
 * screen's volume and video controls, and a message id.
 */
package com.gardetia.util;

public interface DataConfig {
	// DataSender分配的类型
	/** 设定模式 */
	final byte DATA_MODEL_CTRL = 9;
	/** 鼠标键盘被点击时的返回按钮 */
	final byte MOUKEY_VOLUME_PLUS = (byte)0xc1;
	final byte MOUKEY_VOLUME_MINUS = (byte)0xc0;
	final byte MOUKEY_VIDEO_START = (byte)0xc2;
	final byte MOUKEY_VIDEO_STOP = (byte)0xc3;
	final byte MOUKEY_VIDEO_PREV = (byte)0xc4;
	final byte MOUKEY_VIDEO_NEXT = (byte)0xc5;
	/** 打开蓝牙连接进入WIFI */
	final int MESSAGE_ENTERBLUETOOTHWIFI = 2;
}
