/*
 * Runs the Bluetooth link as one shared service instance that moves between the three states.
 * connect starts a ThreadAccept to listen for a client. When a client arrives, that thread calls
 * connected, which builds a ThreadWriter on the accepted socket and starts it. connected then
 * sends the saved sensor settings after a delay and vibrates. disconnect cancels the data timer
 * and closes both threads, and write forwards bytes to the live writer.
 */
package com.gardetia.service.bluetooth;

import android.util.Log;

import com.gardetia.service.DataService;
import com.gardetia.timer.DataTimer;
import com.gardetia.tv.activity.Setting;
import com.gardetia.util.AppContext;
import com.gardetia.util.JIAVibrator;

import java.io.IOException;

public class DataServiceImpl implements DataService {
	private static DataServiceImpl service;
	private int state;
	private ThreadAccept accept;
	private ThreadWriter writer;

	private DataServiceImpl() {
		state = STATE_NONE;
	}
	public static synchronized DataServiceImpl getInstance() {
		if(service == null)
			service = new DataServiceImpl();
		Log.v("DataServiceImpl.getInstance","getInstance...");
		return service;
	}

	public boolean connect() {
		Log.v("DataServiceImpl.connect","尝试建立连接");
		try {
			accept = new ThreadAccept(this);
			accept.start();
			// The state becomes listening only if building and starting the thread did not throw,
			// yet connect returns true either way.
			setState(STATE_LISTEN);
			Log.v("DataServiceImpl.connect","监听服务");
		} catch (IOException e) {
			Log.e("DataServiceImpl.connect","accept.IOException:" + e.getStackTrace());
		} catch (Exception e){
			Log.e("DataServiceImpl.connect","accept.Exception:" + e.getStackTrace());
		}
		return true;
	}
	public void connected() {
		try {
			// accept still holds the thread that made this call, so its accepted socket is the one
			// the writer uses.
			writer = new ThreadWriter(this, accept.getSocket());
			writer.start();
			setState(STATE_CONNECTED);
			
			Setting setting = new Setting(AppContext.getInstance().getActivity());
			setting.delaySendSensorSetting(setting.readSetting(), 100);
			JIAVibrator.getInstance().vibrate();
		} catch (IOException e) {
			Log.e("DataServiceImpl.connect","writer.IOException:" + e.getStackTrace());
		} catch (Exception e){
			e.printStackTrace();
		}
	}
	public void disconnect() {
		if(accept != null) {
			DataTimer.getDataTimer().cancelTimer();
			accept.close();
			accept = null;
		}
		if(writer != null) {
			writer.close();
			writer = null;
		}
		setState(STATE_NONE);
	}
	public boolean reconnect() {
		// Closing first releases the old server socket and writer before a new listener opens.
		disconnect();
		return connect();
	}

	public void start() {
		if(writer != null && !writer.isAlive()) {
			writer.start();
			Log.v("DataServiceImpl.start","启动服务");
			JIAVibrator.getInstance().vibrate();
		}
	}

	public void write(byte[] data) {
		try {
			if(writer != null && writer.isAlive()) {
				if(data != null && data.length != 0) {
					// Writes are serialized on the service object, which is the same lock
					// ThreadAccept holds while calling connected and ThreadWriter holds for its
					// replies.
					synchronized (this) {
						try {
							writer.write(data);
						} catch (Exception e) {
							e.printStackTrace();
							Log.e("DataServiceImpl.write","写入数据异常: " + writer);
						}
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public int getState() {
		return state;
	}

	public void setState(int state) {
		Log.v("ThreadWriter.setState","state:" + state);
		this.state = state;
	}
}
