/*
 * Base class for the app's full-screen activities. onCreate registers the activity with
 * AppContext, sets up the window and copies the shared DataService and the width and height
 * multipliers. The setPosition overloads use those multipliers to turn design coordinates into
 * RelativeLayout margins, so they only give correct results after onCreate has run. onStart clears
 * notifications and may redirect to LinkBWActivity, and onStop posts a notification that reopens
 * the stopped activity. Subclasses provide setViewsPosition, setupLight and sendTimerData and call
 * them from their own onCreate.
 */
package com.gardetia.tv.activity;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import com.gardetia.service.DataService;
import com.gardetia.util.AppContext;
import com.gardetia.util.Position;
import com.gardetia.util.Position.KEY;

public abstract class BaseActivity extends Activity{
	protected float multipWindowWidth;
	protected float multipWindowHeight;
    /**
     * Built with this activity; onStart reads the stored connection choice from it, with "0" as
     * the default.
     */
    private Setting setting=new Setting(this);
    protected DataService dataService;
    /**
     * Obtained in onCreate; onStart uses it to clear notifications and onStop uses it to post one.
     */
    private NotificationManager notificationManager;
    private Notification notification;
	private PendingIntent pendingIntent;
    
	@Override
	public void onCreate(Bundle icicle){
		super.onCreate(icicle);
		AppContext.getInstance().addActivity(this);
		this.notificationManager=(NotificationManager)this.getSystemService(Context.NOTIFICATION_SERVICE);
		AppContext.getInstance().setClicked(false);
		// Subclasses call super.onCreate before setContentView, so these window features are
		// requested before any content is set, which requestWindowFeature requires.
		windowSetting();
		dataService=AppContext.getInstance().getDataService();	
		// The multipliers scale design units to screen pixels in setPosition; for example, a value
		// of 40 with a multiplier of 1.5 gives a 60 px margin.
		this.multipWindowWidth=AppContext.getInstance().getMultipleWidth();
		this.multipWindowHeight=AppContext.getInstance().getMultipleHeight();
		Log.v("BaseActivity.onCreate", "multipWindowWidth:"+this.multipWindowWidth+",multipWindowHeight:"+this.multipWindowHeight);
		Log.v("BaseActivity.onCreate", "windowXxY:"+AppContext.getInstance().getWindowType());
	}
	
	/**
	 * Subclasses that override this without calling it lose the full-screen and keep-screen-on
	 * flags.
	 */
	protected void windowSetting() {
	    //去掉标题栏(等同于 <activity android:theme="@android:style/Theme.NoTitleBar"/>)
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);   
        this.requestWindowFeature(-2);
        //去掉信息栏
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, 
                        WindowManager.LayoutParams.FLAG_FULLSCREEN);
        //屏幕高亮，不变暗。
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON, 
                        WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        
	}
	
	/**
	 * 简化位置设置，但不应该用在所有位置上设置。
	 */
	protected void setPosition(int viewId,KEY xkey,KEY ykey){
		// findViewById returns null for an id that is not in the current content view, and the
		// View overload then does nothing.
		setPosition(findViewById(viewId),xkey,ykey);
	}
	
	protected void setPosition(int viewId,int xkey,int ykey){
		setPosition(findViewById(viewId),xkey,ykey);
	}
	
	protected void setPosition(int viewId,KEY ykey){
		setPosition(findViewById(viewId),ykey);
	}
	
	/**
	 * Replaces the view's layout params with new WRAP_CONTENT RelativeLayout params, so any rules
	 * set in XML are dropped and only the left and top margins remain; for example, 40 × 1.33 =
	 * 53.2, which rounds to 53.
	 */
	protected void setPosition(View view,KEY xkey,KEY ykey){
		if(view!=null){
			float xposition=Position.getInstance().getPosition(xkey).intValue()*this.multipWindowWidth;
			float yposition=Position.getInstance().getPosition(ykey).intValue()*this.multipWindowHeight;
			RelativeLayout.LayoutParams rp=new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
			rp.setMargins(
					Math.round(xposition),
					Math.round(yposition),
					0, 0);
			view.setLayoutParams(rp);
		}
	}
	
	/**
	 * Same scaling, but takes raw design coordinates instead of Position keys.
	 */
	protected void setPosition(View view,int xkey,int ykey){
		if(view!=null){
			float xposition=xkey*this.multipWindowWidth;
			float yposition=ykey*this.multipWindowHeight;
			RelativeLayout.LayoutParams rp=new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
			rp.setMargins(
					Math.round(xposition),
					Math.round(yposition),
					0, 0);
			view.setLayoutParams(rp);
		}
	}
	
	/**
	 * Sets only the vertical offset: the width is FILL_PARENT and the left margin is 0, so the
	 * view spans its parent.
	 */
	protected void setPosition(View view,KEY ykey){
		if(view!=null){
			float yposition=Position.getInstance().getPosition(ykey).intValue()*this.multipWindowHeight;
			RelativeLayout.LayoutParams rp=new RelativeLayout.LayoutParams(LayoutParams.FILL_PARENT,LayoutParams.WRAP_CONTENT);
			rp.setMargins(0,Math.round(yposition),0,0);
			view.setLayoutParams(rp);
		}
	}

	protected abstract void setViewsPosition();
	protected abstract void setupLight();
	protected abstract void sendTimerData();
	
	@Override
	protected void onStart() {
		super.onStart();
		if(notificationManager!=null){
			Log.v("BaseActivity.notification", "取消通知栏");
			// Removes the notification that onStop posted when the app was left.
			notificationManager.cancelAll();
			// With no DataService and no "connect" extra, this screen is replaced by
			// LinkBWActivity; the stored choice goes in as the integer extra "position".
			if(dataService==null&&!this.getIntent().hasExtra("connect")){
				String wifiOrBluetooth=setting.getSetting("wifi.or.bluetooth.usb","0");
				Intent i = new Intent();
		        i.putExtra("position", Integer.parseInt(wifiOrBluetooth));
				i.setClass(this, LinkBWActivity.class);
				startActivity(i); 
				finish();
			}
		}
	}

	@Override
	protected void onStop() {
		super.onStop();
		Log.v("BaseActivity.notification", "设置通知栏");
		// Targets the concrete subclass, so the notification leads back to whichever activity was
		// stopped.
		Intent intent=new Intent(this,this.getClass());
		intent.addCategory("window");
		pendingIntent=PendingIntent.getActivity(this,0,intent,0);
		notification=new Notification();
		notification.icon=R.drawable.icon;
		SharedPreferences sp=this.getSharedPreferences("myclover",Activity.MODE_PRIVATE);
		if(sp.getString("lanMark", null).equals("cn")){
			notification.tickerText="加加遥控";
			notification.setLatestEventInfo(this,"加加遥控", "加加遥控", pendingIntent);
		}else{
			notification.tickerText="GardeTia Controller";
			notification.setLatestEventInfo(this,"GardeTia Controller", "GardeTia Controller", pendingIntent);
		}
		// Each stop posts with id 0, so it replaces the previous notification instead of adding
		// another.
		notificationManager.notify(0, notification);
	}
}
