/*
 * Builds command frames and hands them to the DataService kept in AppContext, choosing the framing
 * by whether that service is the wifi or the Bluetooth implementation. send(type, data) wraps a
 * payload and passes it to a private send, which writes only when the service is connected and
 * otherwise starts connecting or listening. sendOperationType writes a fixed type-0x0f frame
 * directly, with no state check.
 */
package com.gardetia.util;

import android.util.Log;

import com.gardetia.service.DataService;
import com.gardetia.service.wifi.DataServiceImpl;

public class DataSender {
	/** home主页面 */
	public final static byte TYPE_HOME = 0x00;
	/** 数据传输:无数据类型 */
	public static final byte TYPE_NULL = -1;
	/** stick摇杆 */
	public final static byte TYPE_STICK = 0x20;
	/** MOUKEY触摸屏 */
	public final static byte TYPE_MOUKEY = 0x10;
	/** MOUKEY-PPT */
	public final static byte TYPE_MOUKEY_PPT = 0x11;
	/** MOUKEY-NOVEL */
	public final static byte TYPE_MOUKEY_NOVEL = 0x12;
	/** MOUKEY-视频 */
	public final static byte TYPE_MOUKEY_VIDEO = 0x13;
	/** MOUKEY-游戏/键盘 */
	public final static byte TYPE_MOUKEY_GAME = 0x15;
	/** MOUKEY-语音/text */
	public final static byte TYPE_MOUKEY_SENDSTR = 0x14;
	/** 摩托车微动 */
	public final static byte TYPE_MICR = 0x10;
	/** 赛车-赛车之道 */
	public final static byte TYPE_RACING_TRAIN = 0x30;
	/** 赛车-PopKart */
	public final static byte TYPE_RACING_POPKART = 0x31;
	/** 赛车-极品飞车17 */
	public final static byte TYPE_RACING_NFS = 0x32;
	/** 赛车 -  QQ飞车*/
	public final static byte TYPE_RACING_QQ = 0x33;
	
	/** 传感器 */
	public static final byte DATA_TYPE_SENSOR = 0x0c;
	/** Wifi 传感器设置 */
	public static final byte DATA_TYPE_SENSOR_SETTING_WIFI = 0x0b;
	/** 蓝牙 传感器设置 */
	public static final byte DATA_TYPE_SENSOR_SETTING_BLUETOOTH = 0x0d;
	/** 键盘 */
	public static final byte DATA_TYPE_INPUT = 0x06;
	/** 鼠标 */
	public static final byte DATA_TYPE_MOUSE = 0x07;
	/** 关闭键盘、鼠标模式 */
	public static final byte DATA_TYPE_KEY = 0x09;
	
	/**
	 * Re-read from AppContext at the start of each call, so a service swapped in AppContext is
	 * used on the next send.
	 */
	private static DataService dataService;

	// 按连接方式组帧：帧头为"++"，蓝牙帧以"\r\n"结尾
	public static void send(byte type, byte... data) {
		dataService = AppContext.getInstance().getDataService();
		if (dataService instanceof DataServiceImpl) {
			// A wifi frame is the payload plus 4 header bytes: type 0x20 with {1, 2} becomes 2B 2B
			// 20 02 01 02. The length is cast to a byte, so payloads over 127 bytes store a
			// negative length.
			byte[] dataE = new byte[data.length + 4];
			dataE[0] = '+';
			dataE[1] = '+';
			dataE[2] = type;
			dataE[3] = (byte) data.length;
			for (int i = 0; i < data.length; i++) {
				dataE[i + 4] = data[i];
			}
			send(dataE);
		} else if (dataService instanceof com.gardetia.service.bluetooth.DataServiceImpl) {
			// A Bluetooth frame puts a zero byte on each side of the length and ends with CR LF,
			// so the same call becomes 2B 2B 20 00 02 00 01 02 0D 0A.
			byte[] dataE = new byte[data.length + 8];
			dataE[0] = '+';
			dataE[1] = '+';
			dataE[2] = type;
			dataE[3] = 0;
			dataE[4] = (byte) data.length;
			dataE[5] = 0;
			for (int i = 0; i < data.length; i++) {
				dataE[i + 6] = data[i];
			}
			dataE[dataE.length - 2] = '\r';
			dataE[dataE.length - 1] = '\n';
			send(dataE);
		} else {
			// No frame is sent when the service is missing or is neither implementation; only the
			// service is logged.
			Log.v("DataSender.dataService", "dataService:"+dataService);
		}
	}
	/**
	 * 根据连接状态连接、启动或发送数据
	 */
	private static void send(byte[] data) {
		dataService = AppContext.getInstance().getDataService();
		if (dataService != null) {
			// In any state other than connected the frame is not kept: it only triggers connect or
			// start and is then lost.
			switch (dataService.getState()) {
			case DataService.STATE_NONE:
				dataService.connect();
				break;
			case DataService.STATE_LISTEN:
				dataService.start();
				break;
			case DataService.STATE_CONNECTED:
				// 连接状态,发送数据
				dataService.write(data);
				break;
			default:
				break;
			}
		}
	}

	/**
	 * 发送操作类型
	 */
	public static void sendOperationType(byte bt) {
		dataService = AppContext.getInstance().getDataService();
		if (dataService != null) {
			byte data[] = null;
			if (dataService instanceof com.gardetia.service.bluetooth.DataServiceImpl) {
				// Same layout that send produces for type 0x0f with a one-byte payload, but
				// written without the connection-state check.
				data = new byte[] { 0x2b, 0x2b, 0x0f, 0x00, 0x01, 0x00, bt, 0x0d, 0x0a };
			} else if (dataService instanceof DataServiceImpl) {
				data = new byte[] { 0x2b, 0x2b, 0x0f, 0x01,bt };
			}
			Log.v("DataSender：","数据："+bt);
			dataService.write(data);
		}
	}
}
