/*
 * Shows the help screen. The layout is chosen from the "lanMark" preference, with "cn" giving the
 * Chinese layout and any other value the English one. onCreate then sets the connection icon,
 * restores both indicator lights from LightHandler, scales view positions, fills a one-image
 * Gallery and sends TYPE_NULL through DataSender. The view lookups only work because
 * setContentView runs first. Selecting a gallery item switches the prompt image. Pressing back
 * twice within two seconds leaves for HomeActivity.
 */
package com.gardetia.tv.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemSelectedListener;
import android.widget.BaseAdapter;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.Toast;

import com.gardetia.util.AppContext;
import com.gardetia.util.DataSender;
import com.gardetia.util.LightHandler;
import com.gardetia.util.Position.KEY;

public class HelpActivity extends BaseActivity {
	private ImageView img1;
	/**
	 * The gallery's images; the adapter's count is this array's length, which is one here.
	 */
	private Integer[] mThumbIds = {
	        R.drawable.jpg_wifi_start
    };
	
	private ImageView horizontalMicr;
	private Gallery gallery;
	/**
	 * Time of the last back press that showed the exit prompt; starting at 0 makes the first press
	 * always show it.
	 */
	long lastClickTime = 0;

	@Override
	public void onCreate(Bundle icicle){
		super.onCreate(icicle);
		// super.onCreate has already passed this same instance to addActivity once.
		AppContext.getInstance().addActivity(this);
		SharedPreferences sp = this.getSharedPreferences("myclover", Activity.MODE_PRIVATE);
		Log.i("语言",sp.getString("lanMark", null));
		// Must run before setIcon, setupLight, setViewsPosition and findViews, because they all
		// look up views in this layout.
		if(sp.getString("lanMark", null).equals("cn")){
			setContentView(R.layout.help);
		}else{
			setContentView(R.layout.helpen);
		}
		
		setIcon();
		setupLight();	
		setViewsPosition();
		findViews();

		sendTimerData();
	}
	
	private void findViews() {
		img1 = (ImageView) findViewById(R.id.img1);
		gallery = (Gallery) findViewById(R.id.gallery);
		gallery.setAdapter(new ImageAdapter(this));
		gallery.setOnItemSelectedListener(new ItemSelected());
	}
	
	@Override
	protected void sendTimerData(){
		DataSender.sendOperationType(DataSender.TYPE_NULL);
	};

	@Override
	protected void setupLight() {
		ImageView hLight1=(ImageView)findViewById(R.id.helpLLight);
		ImageView hLight2=(ImageView)findViewById(R.id.helpRLight);
		
		// Hands this screen's light views to the shared LightHandler. Each side starts "on" if
		// either its horizontal or its vertical flag is set.
		LightHandler lh=LightHandler.getHandler();
		lh.setHLight1(hLight1);
		lh.setHLight2(hLight2);
		if(lh.isHLight1On()||lh.isVLight1On()){
			hLight1.setImageResource(R.drawable.png_horizontal_light_on);
		}else{
			hLight1.setImageResource(R.drawable.png_horizontal_light_off);	
		}
		
		if(lh.isHLight2On()||lh.isVLight2On()){
			hLight2.setImageResource(R.drawable.png_horizontal_light_on);
		}else{
			hLight2.setImageResource(R.drawable.png_horizontal_light_off);
		}
	}
	
	@Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        final int action = event.getAction();
        final int keyCode = event.getKeyCode();
        boolean flag;
        // Back is consumed on ACTION_UP without any action, and the double-press check runs on the
        // other actions; all other keys go to the default dispatch.
        switch (keyCode) {
        case KeyEvent.KEYCODE_BACK:
        	if (action == KeyEvent.ACTION_UP) {
        		flag = true;
        	}else{
        		Log.i("点击","点击返回键");
        		long nowClickTime = System.currentTimeMillis();
        		
        		SharedPreferences sp=this.getSharedPreferences("myclover",Activity.MODE_PRIVATE); 
           	 	// For example, a first press at 10000 gives 10000 − 0 > 2000, so the toast shows
           	 	// and 10000 is stored. A press at 11500 gives 1500, which leaves for home. A press
           	 	// at 13000 instead gives 3000, which shows the toast again.
           	 	if(nowClickTime-lastClickTime>2000){
           	 		if(sp.getString("lanMark", null).equals("cn")){
           	 			CharSequence s= "再次点击返回按钮退出";
           	 			Toast.makeText(this, s, Toast.LENGTH_SHORT).show();
           	 		}else{
           	 			CharSequence s= "Click the back button once again to exit";
           	 			Toast.makeText(this, s, Toast.LENGTH_SHORT).show();
           	 		}
           	 		lastClickTime = nowClickTime;
           		}else{
           			// finish and startActivity both take effect after this handler returns, so
           			// HomeActivity replaces the help screen.
           			this.finish();
                	Intent intentHome = new Intent();
                	intentHome.setClass(this, HomeActivity.class);
                	startActivity(intentHome);
           		}
        		
                
        		flag = true;
        	}
        	break;
        	default:
        		flag = super.dispatchKeyEvent(event);
        }
        return flag;
	}
	
	public void click(View view){
		switch(view.getId()){
		}
	}
	
	private void setIcon(){
		// Only the value 1 changes the icon; any other value keeps the layout's default
		// background.
		int wifiOrBluetooth=AppContext.getInstance().getConnect();
		// 1: wifi connection
		if(wifiOrBluetooth==1){
			this.findViewById(R.id.helpIcon).setBackgroundResource(R.drawable.png_icon_wifi);
		}
	}
	
	private class ImageAdapter extends BaseAdapter {
		private Context mContext;

		public ImageAdapter(Context c) {
			mContext = c;
		}

		public int getCount() {
			return mThumbIds.length;
		}

		public Object getItem(int position) {
			return position;
		}

		public long getItemId(int position) {
			return position;
		}

		/**
		 * convertView is ignored, so each call builds a new ImageView for the drawable at that
		 * position.
		 */
		public View getView(int position, View convertView, ViewGroup parent) {
			ImageView i = new ImageView(mContext);
			i.setImageResource(mThumbIds[position]);
			i.setAdjustViewBounds(false);
			i.setLayoutParams(new Gallery.LayoutParams(
					LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
			return i;
		}
	}

	private class ItemSelected implements OnItemSelectedListener {

		public void onItemSelected(AdapterView<?> parent, View view,
				int position, long id) {
			// Gallery positions start at 0, so the first image maps to case 1.
			setPromptImage(position + 1);
		}

		public void onNothingSelected(AdapterView<?> parent) {

		}

	}

	private void setPromptImage(int num) {
		// Resets to prompt_up first, so any number other than 1 leaves the "up" image.
		img1.setImageResource(R.drawable.png_prompt_up);
		switch (num) {
		case 1: {
			img1.setImageResource(R.drawable.png_prompt_down);
			break;
		}
		}
	}

	@Override
	protected void setViewsPosition() {
		setPosition(R.id.helpIcon,
				KEY.HELP_ICON_X,
				KEY.HELP_ICON_Y);
		setPosition(R.id.helpLLight,
				KEY.HELP_LLIGHT_X,
				KEY.HELP_LLIGHT_Y);
		setPosition(R.id.helpRLight,
				KEY.HELP_RLIGHT_X,
				KEY.HELP_RLIGHT_Y);
		
		// Uses the vertical-only overload, so the prompt area fills the width at its scaled
		// height.
		setPosition(R.id.rl_prompt,
				KEY.HELP_PROMPT_Y);
		setPosition(R.id.horizontalMicr,
				KEY.MICR_HORIZ_X,
				KEY.MICR_HORIZ_Y);
	}
	

	@Override
	public void finish() {
		super.finish();
	}

}
