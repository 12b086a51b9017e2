/*
 * Keeps one shared timer that sends the current data frame to the data service every 40 ms.
 * resetData loads an idle frame shaped by which service type is in use, and starts the timer
 * unless StickActivity is in front. sendData swaps in a new frame and starts the timer if none is
 * running. cancelTimer stops it.
 */
package com.gardetia.timer;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.ComponentName;
import android.util.Log;

import com.gardetia.service.DataService;
import com.gardetia.service.wifi.DataServiceImpl;
import com.gardetia.util.AppContext;

import java.util.Timer;
import java.util.TimerTask;

/**
 * 数据发送定时器
 */
public class DataTimer extends Activity {
	private byte[] data;
	private Timer timer;
	private TimerTask timerTask;
	private DataService writer;
	private static DataTimer dataTimer;
		
	/**
	 * 构造
	 */

	private DataTimer(){
		// The service is read from AppContext once, when the single instance is built, and kept
		// for its lifetime.
		if(writer==null)
			writer = AppContext.getInstance().getDataService();
	}
	
	/**
	 * 获得一个定时器单例
	 * @return
	 */
	public static synchronized DataTimer getDataTimer(){
		if(dataTimer==null) dataTimer= new DataTimer();
		return dataTimer;
	}
	

	
	/**
	 *建立定时器
	 */
	private void createTimer(){
		// A timer that is still running is stopped first, so only one ever sends.
		cancelTimer();
		timer  = new Timer();
		timerTask = new WriteTimerTask();
		timer.schedule(timerTask, 0, 40);
		// schedule with delay 0 already runs the task on the timer thread; this extra call sends
		// once more on the caller's thread.
		timerTask.run();
	}
	
	/**
	 * 结束定时器
	 */
	public void cancelTimer()
	{
		Log.i("DATA定时器", "close");
		if(timerTask!=null){
			timerTask.cancel();
			timerTask=null;
			}
		if(timer!=null){
			timer.cancel();
			timer = null;
			}
	}
	

	
	/**
	 * 数据复位
	 */
	public void resetData(){
		if(writer instanceof DataServiceImpl){
			data = new byte[4];
			data[0] = 0x2b;
			data[1] = 0x2b;
			data[2] = 0x0a;
			data[3] = 0x00;
		}
		else if(writer instanceof com.gardetia.service.bluetooth.DataServiceImpl){
			data = new byte[8];
			data[0] = 0x2b;
			data[1] = 0x2b;
			data[2] = 0x0a;
			data[3] = 0x00;
			data[4] = 0;
			data[5] = 0;
			data[6] = 0x0d;
			data[7] = 0x0a;
			}
		ActivityManager am = (ActivityManager) AppContext.getInstance().getActivity().getSystemService(ACTIVITY_SERVICE);
		ComponentName cn = am.getRunningTasks(1).get(0).topActivity;
		System.out.println(cn.getClassName());
		if(!cn.getClassName().equals("com.gardetia.tv.activity.StickActivity")){
			createTimer();
		}
 
	}
	
	/**
	 * 发送数据
	 * @param mData
	 */
	public void sendData(byte[] mData){
		// The running task reads data on each tick, so the new frame goes out from the next send
		// on.
		this.data = mData;
		if(timer == null||timerTask==null)
			createTimer();
	}
	
	
	/**
	 * 内部定时任务类
	 */
    private class WriteTimerTask extends TimerTask{
		@Override
		public void run(){
			// Runs on the Timer thread; nothing is sent until resetData or sendData has set data.
			if ((data != null)&&(writer != null)){
				writer.write(data);
			}
				
		}
	}
}
