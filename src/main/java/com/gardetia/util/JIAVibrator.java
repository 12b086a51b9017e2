/*
 * Lazily wraps the system vibrator service in one shared instance and offers a fixed 30 ms
 * vibration or one of a caller-given length.
 */
package com.gardetia.util;

import android.content.Context;
import android.os.Vibrator;
import android.util.Log;

public class JIAVibrator{
	
	/**
 	 *增加震动感应 
 	 */
	
	private static JIAVibrator jiaVibrator = null; 
	private Vibrator vibrator;
	private JIAVibrator(){
		
	}
	/**
	 * On the first call, AppContext must already hold an activity, because the Vibrator is looked
	 * up from its application context.
	 */
	public synchronized static JIAVibrator getInstance(){
	     if (jiaVibrator == null) {
	    	 jiaVibrator = new JIAVibrator();
	    	 Context context=AppContext.getInstance().getActivity();
	    	 Vibrator v=(Vibrator)context.getApplicationContext().getSystemService(Context.VIBRATOR_SERVICE);
	    	 jiaVibrator.setVibrate(v);
	     }
	     return jiaVibrator;
	}
	private void setVibrate(Vibrator v) {
		this.vibrator = v;
	}
	
	public void vibrate(){
		Log.i("JIAVibrator.vibrate","震动感应,30毫秒");
		vibrator.vibrate(30);
	}
	public void vibrate(int mis){
		vibrator.vibrate(mis);
	}

}
