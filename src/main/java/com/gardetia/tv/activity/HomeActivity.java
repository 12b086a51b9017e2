/*
 * Shows the main menu in a Chinese or English layout picked by the "lanMark" entry of the
 * "myclover" preferences, places its widgets, and, when launched with a "connect" extra, opens a
 * Bluetooth or wifi data service and stores it in the shared AppContext. Taps go through click(),
 * which uses AppContext's clicked flag so a second tap is ignored while one is being handled; it
 * can swap in a warning layout, open the language or exit dialogs, or start other screens. Exit
 * clears notifications and uses originalBluetooth and currentBluetooth to decide whether to
 * disable Bluetooth or offer to reopen it before AppContext exits. A broadcast the activity sends
 * to itself keeps looping for just over a second after launch, then probes the update server and
 * runs the update check on the main thread.
 */
package com.gardetia.tv.activity;

import android.app.AlertDialog;
import android.app.NotificationManager;
import android.bluetooth.BluetoothAdapter;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.net.DhcpInfo;
import android.net.wifi.WifiManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.gardetia.service.DataService;
import com.gardetia.timer.DataTimer;
import com.gardetia.util.AppContext;
import com.gardetia.util.DataSender;
import com.gardetia.util.JIAUpdate;
import com.gardetia.util.LightHandler;
import com.gardetia.util.Position;

import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 功能描述：应用程序主菜单
 */
public class HomeActivity extends BaseActivity {
	/**
	 * Read from AppContext in onCreate; together with currentBluetooth it picks which Bluetooth
	 * branch exit() takes.
	 */
	private boolean originalBluetooth = false;// 蓝牙原始状态
	/**
	 * Set in onCreate from the default adapter (false when there is none) and changed later by the
	 * open and close dialog buttons.
	 */
	private boolean currentBluetooth = false;// 当前蓝牙状态
	/**
	 * Values passed to createDataService: 0 is Bluetooth, 1 is wifi; 2 is saved to settings but
	 * mapped to 1 before the service is made.
	 */
	private int connect = 1;// 手柄连接类型
	/**
	 * Stamped right after the first self-broadcast; the receiver measures elapsed time against it.
	 */
	private long startTime = 0l;
	private Setting setting = new Setting(HomeActivity.this);// 设置参数
	private final static boolean IsEmulator = false;
	private ImageView horizontalMicr;//麦克风图标
	/**
	 * Created while the activity is built, so it posts to the main thread; the background update
	 * task uses it to run the update check there.
	 */
	private Handler handler = new Handler();
    /**
     * Action both sent and received by this activity to drive the delayed update check.
     */
    private static String RECVEIVER = "com.gardetia.activity.JIAUPDATE";
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		SharedPreferences sp = this.getSharedPreferences("myclover",Context.MODE_PRIVATE); 
		Log.i("语言",sp.getString("lanMark",null));
		// Only "cn" selects the Chinese layout; any other stored value gives the English one.
		if(sp.getString("lanMark",null).equals("cn")){
			setContentView(R.layout.home);// 设置展示屏幕
		} else {
			setContentView(R.layout.homeen);// 设置展示屏幕
		}
		
		AppContext.getInstance().addActivity(this);// 添加到应用容器
		setViewsPosition();// 设置控件位置
		
		// Relaunches from the language dialog or from LanguageActivity carry no "connect" extra,
		// so they skip the receiver, the update check and the service connection.
		if(getIntent().hasExtra("connect")) {
			IntentFilter intentFilter = new IntentFilter(RECVEIVER);
			this.registerReceiver(mRecveiver, intentFilter);
			Intent intent = new Intent(RECVEIVER);
			this.sendBroadcast(intent);
			// While no more than 1000 ms have passed since this stamp, the receiver sends the
			// broadcast again instead of acting.
			startTime = System.currentTimeMillis();
			// 连接
			connect = getIntent().getIntExtra("connect", 1);
			
			// 获取蓝牙原始状态
			originalBluetooth = AppContext.getInstance().isBluetoothOriginalSate();
			Log.e("HomeActivity.onCreate.originalBluetooth", originalBluetooth+"");
			// 当前蓝牙的状态
			BluetoothAdapter bluetooth = BluetoothAdapter.getDefaultAdapter();
			currentBluetooth = (bluetooth!=null && bluetooth.isEnabled());
			Log.e("HomeActivity.onCreate.currentBluetooth", connect+"||"+currentBluetooth);
			
			// 连接类型保存到SharedPreferences
			setting.setSetting("wifi.or.bluetooth.usb", connect + "");
			// There is no case 2 in createDataService, so without this mapping type 2 would
			// connect nothing; the raw 2 is already saved above.
			if(connect==2){
				connect=1;
			}
			// The returned flag is not checked; on a failed connect the menu still shows and no
			// new service is stored in AppContext.
			createDataService(connect);
		}
		
		// 设置数据计时器
		sendTimerData();
		
		// 更改连接图标
		if (AppContext.getInstance().getConnect() == 1) {
			findViewById(R.id.homeIcon).setBackgroundResource(R.drawable.png_icon_wifi);
		}
		// 获取IP
		loadValue();
		// 按钮联动标识
		AppContext.getInstance().setClicked(false);
		// 设置光源处理对象
		AppContext.getInstance().setHandler(LightHandler.getHandler());
		// Binds this screen's light images to the LightHandler singleton just stored in
		// AppContext.
		setupLight();
		
		getBoardCast();
	}
	
	private void  getBoardCast(){
	}
	
	/**
	 * Resets the timer data first, then sends the home operation type so the other side shows its
	 * menu.
	 */
	@Override
	protected void sendTimerData(){
		// 重置计时器数据
		DataTimer.getDataTimer().resetData();
		// 发送指令，调出菜单界面
		DataSender.sendOperationType(DataSender.TYPE_HOME);
	}

	/**
	 * 设置补光灯
	 */
	@Override
	protected void setupLight() {
		// 灯控制
		ImageView hLight1 = (ImageView) findViewById(R.id.horizontalLLight);
		ImageView hLight2 = (ImageView) findViewById(R.id.horizontalRLight);

		LightHandler handler = LightHandler.getHandler();
		handler.setHLight1(hLight1);
		handler.setHLight2(hLight2);
		// A side shows the "on" image when either its horizontal or its vertical flag is on; for
		// example hLight1 off and vLight1 on still gives the on image.
		if (handler.isHLight1On() || handler.isVLight1On()) {
			hLight1.setImageResource(R.drawable.png_horizontal_light_on);
		} else {
			hLight1.setImageResource(R.drawable.png_horizontal_light_off);
		}
		if (handler.isHLight2On() || handler.isVLight2On()) {
			hLight2.setImageResource(R.drawable.png_horizontal_light_on);
		} else {
			hLight2.setImageResource(R.drawable.png_horizontal_light_off);
		}
	}

	/**
	 * wifi连接
	 * 
	 * @return
	 */
	private boolean wifiConnect() {

		// 切换类型时才进行蓝牙操作
		if (AppContext.getInstance().getConnect() == 1 && originalBluetooth) {
			// 蓝牙打开了，是否关闭
			this.closeBluetooth("蓝牙打开了，是否关闭？");
		}
		
		// 获取单例对象
		DataService service = com.gardetia.service.wifi.DataServiceImpl.getInstance();
		// 进行连接
		if (service.connect()) {
			// Only a service whose connect() succeeded is stored; on failure AppContext keeps
			// whatever it held before.
			AppContext.getInstance().setDataService(service);
			return true;
		}
		return false;
	}

	/**
	 * 退出，停止所有服务，释放资源
	 */
	private void exit() {
		
		// 清理所有通知
		NotificationManager notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
		// Clears every notification this app posted before the Bluetooth handling and the app
		// exit.
		notificationManager.cancelAll();
		Log.e("HomeActivity.exit", "0");
		// 如果程序启动时没蓝牙，并且现在自已打开了，退出时关闭
		if (!originalBluetooth && currentBluetooth) {
			BluetoothAdapter bluetooth = BluetoothAdapter.getDefaultAdapter();
			if (bluetooth != null) {
				try {
					bluetooth.disable();
				} catch (Exception e) {
					Log.e("HomeActivity.exit", "Exception:" + e);
				
				}
			}
		}

		// 如果程序启动时是档开着，退出时自已关了
		if (originalBluetooth && !currentBluetooth) {
			// Bluetooth was on at start and is off now. For type 1 the user is asked to reopen it,
			// and each dialog button then exits; other types exit at once.
			Log.e("HomeActivity.exit", "2.1");
			if(AppContext.getInstance().getConnect()==1){
				// 蓝牙打开吗？
				this.openBluetooth("程序开启时为您关了蓝牙设备，现在是否重新打开？");
			} else {
				AppContext.getInstance().exit();
			}
		} else {
			// Covers both cases where the state at launch matches the current state, including the
			// branch that just disabled Bluetooth.
			AppContext.getInstance().exit();
		}
	}
	
	/**
	 * Both buttons end with AppContext exit, so on this path the app only quits after the user
	 * answers.
	 */
	private void openBluetooth(String msg) {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setIcon(0);
		builder.setTitle("消息提示");
		builder.setMessage(msg);
		builder.setPositiveButton("开吧", new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
				// 打开蓝牙
				BluetoothAdapter bluetooth = BluetoothAdapter.getDefaultAdapter();
				// currentBluetooth is set right after enable() is called, before the app exits.
				bluetooth.enable();
				currentBluetooth = true;
				// 退出程序
				AppContext.getInstance().exit();
			}
		});
		// NO的监听事件
		builder.setNegativeButton("不用了", new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
				AppContext.getInstance().exit();
			}
		});

		builder.show();
	}

	/**
	 * Neither button exits; they only record the choice in currentBluetooth. For example, if
	 * Bluetooth was on at launch and the user closes it here, exit() later offers to reopen it.
	 */
	private void closeBluetooth(String msg) {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle("消息提示");
		builder.setMessage(msg);
		builder.setIcon(0);
		builder.setPositiveButton("关了吧", new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
				// 关闭蓝牙
				BluetoothAdapter bluetooth = BluetoothAdapter.getDefaultAdapter();
				bluetooth.disable();
				currentBluetooth = false;
			}
		});
		// NO的监听事件
		builder.setNegativeButton("我不关", new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
				// Keeping it on leaves currentBluetooth true, so exit() takes its plain exit
				// branch.
				currentBluetooth = true;
			}
		});
		builder.show();
	}

	/**
	 * 点击事件
	 * 
	 * @param view
	 */
	public void click(View view) {

		// 如果未点击，进行跳转
		if (!AppContext.getInstance().isClicked()) {
			// Set before the switch so repeated taps are ignored until a branch clears the flag
			// again.
			AppContext.getInstance().setClicked(true);
			
			Intent intent = new Intent();

			switch (view.getId()) {
			case R.id.homeStick:// 手型按钮

				// The default value means the warning shows until the user chooses not to be
				// reminded; any other stored value makes this case do nothing.
				String args = setting.getSetting("game.waring", "game.waring.true");
				if ("game.waring.true".equals(args)) {
					SharedPreferences sp = this.getSharedPreferences("myclover", Context.MODE_PRIVATE);
					if (sp.getString("lanMark", null).equals("cn")) {
						// The warning layout replaces the menu inside this same activity, so its
						// buttons come back into this method as the warningNoTip and
						// warningConfirm cases.
						setContentView(R.layout.warning);
					} else {
						setContentView(R.layout.warningen);
					}
					AppContext.getInstance().setClicked(false);

					// 灯控制
					ImageView hLight1 = (ImageView) findViewById(R.id.warningLLight);
					ImageView hLight2 = (ImageView) findViewById(R.id.warningRLight);

					// Points the light handler at the warning screen's images and applies the same
					// on/off rule used in setupLight.
					LightHandler handler = LightHandler.getHandler();
					handler.setHLight1(hLight1);
					handler.setHLight2(hLight2);
					if (handler.isHLight1On() || handler.isVLight1On()) {
						hLight1.setImageResource(R.drawable.png_horizontal_light_on);
					} else {
						hLight1.setImageResource(R.drawable.png_horizontal_light_off);
					}
					if (handler.isHLight2On() || handler.isVLight2On()) {
						hLight2.setImageResource(R.drawable.png_horizontal_light_on);
					} else {
						hLight2.setImageResource(R.drawable.png_horizontal_light_off);
					}
					// 更改连接图标
					if (AppContext.getInstance().getConnect() == 1) {
						findViewById(R.id.warningIcon).setBackgroundResource(R.drawable.png_icon_wifi);
					}
					// 初始化布局
					setPosition(R.id.warningIcon, Position.KEY.WARNING_ICON_X, Position.KEY.WARNING_ICON_Y);
					setPosition(R.id.warningNoTip, Position.KEY.WARNING_NO_TIP_X, Position.KEY.WARNING_NO_TIP_Y);
					setPosition(R.id.warningConfirm, Position.KEY.WARNING_CONFIRM_X, Position.KEY.WARNING_CONFIRM_Y);
					setPosition(R.id.warningLLight, Position.KEY.WARNING_LLIGHT_X, Position.KEY.WARNING_LLIGHT_Y);
					setPosition(R.id.warningRLight, Position.KEY.WARNING_RLIGHT_X, Position.KEY.WARNING_RLIGHT_Y);
					setPosition(R.id.horizontalMicr, Position.KEY.MICR_HORIZ_X, Position.KEY.MICR_HORIZ_Y);
					AppContext.getInstance().setClicked(false);
				} else if ("game.waring.false".equals(args)) {
					// 既然不显示不提示了，那还读啥
					Intent intent1 = new Intent();
					// With the warning turned off, the tap goes straight to the stick screen and
					// this activity finishes.
					intent1.setClass(HomeActivity.this, StickActivity.class);

					AppContext.getInstance().setClicked(false);
					startActivity(intent1);
					finish();
				}

				break;
			case R.id.homeLan:
				SharedPreferences sps = this.getSharedPreferences("myclover",Context.MODE_PRIVATE); 
				String title="选择语言";
				String negative="取消";
				if(sps.getString("lanMark",null).equals("cn")){
					title="选择语言";
					negative="取消";
				}else{
					title="Language Settings";
					negative="Cancel";
				}
				AppContext.getInstance().setClicked(false);
				// List order puts Chinese at index 0 and English at index 1, which matches the
				// which values handled below.
				SimpleAdapter chooseLanAdee=setListAdapter();
				new AlertDialog.Builder(HomeActivity.this).setTitle(title).setAdapter(
						chooseLanAdee, new DialogInterface.OnClickListener() {
							
							@Override
							public void onClick(DialogInterface dialog, int which) {
								Log.i("witch",""+which);
								SharedPreferences sp = HomeActivity.this.getSharedPreferences("myclover",Context.MODE_PRIVATE); 
								SharedPreferences.Editor edit=sp.edit();
								// Index 0 stores "cn" and index 1 stores "en"; in either case the
								// activity finishes and restarts itself so the new layout loads,
								// with no "connect" extra.
								switch (which) {
								case 0:
									edit.putString("lanMark","cn");
									edit.commit();
									break;
								case 1:
									edit.putString("lanMark","en");
									edit.commit();
									break;
								}
								
								finish();
								Intent lanIntent=new  Intent();
								lanIntent.setClass(HomeActivity.this, HomeActivity.class);
								AppContext.getInstance().setClicked(false);
								startActivity(lanIntent);
							}
						}).setNegativeButton(negative, new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
					}
				}).show();
				
				break;
			case R.id.homeQt:
				//退出
				AppContext.getInstance().setClicked(false);
				// Same exit confirmation as the back key; exit() runs only from the positive
				// button.
				SharedPreferences sp1 = this.getSharedPreferences("myclover",Context.MODE_PRIVATE); 
				String positive="";
				String negativel="";
				title="";
				String message="";
				if(sp1.getString("lanMark",null).equals("cn")){
					positive="确定";
					negativel="取消";
					title="退出程序";
					message="是否退出加加遥控?";
				}else{
					positive="OK";
					negativel="Cancel";
					title="Exit Application";
					message="Do you really want to exit GardeTia Controller?";
				}
				AlertDialog.Builder builder = new AlertDialog.Builder(this);
				builder.setTitle(title);
				builder.setMessage(message);
				builder.setIcon(0);
				builder.setPositiveButton(positive,
						new android.content.DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,
									int which) {
								dialog.dismiss();
								AppContext.getInstance().setClicked(false);
								exit();
							}
						});
				builder.setNegativeButton(negativel,
						new android.content.DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,
									int which) {
								dialog.dismiss();
							}
						});
				builder.show();
				break;
			case R.id.homeSetting:// 设置按钮
				setting.showSensorSetting();
				break;

			case R.id.homeHelp:// 帮助按钮
				intent.setClass(this, HelpActivity.class);
				AppContext.getInstance().setClicked(false);
				startActivity(intent);
				finish();
				break;
			case R.id.warningNoTip:// 不显示不提示
				// Saving "false" makes later taps on the stick button skip the warning and go
				// straight to StickActivity.
				setting.setSetting("game.waring", "game.waring.false");
				Intent intent2 = new Intent();
				intent2.setClass(HomeActivity.this, StickActivity.class);

				AppContext.getInstance().setClicked(false);
				startActivity(intent2);
				finish();
				break;
			case R.id.warningConfirm:// 我知道了
				Intent intent3 = new Intent();
				intent3.setClass(HomeActivity.this, StickActivity.class);

				AppContext.getInstance().setClicked(false);
				startActivity(intent3);
				finish();
				break;
			}
		}
	}

	/**
	 * 初始化广播
	 */
	private BroadcastReceiver mRecveiver=new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			// Each broadcast received within the first second triggers another one. For example, a
			// delivery at 300 ms rebroadcasts, and one at 1001 ms starts the task and unregisters.
			if (System.currentTimeMillis() - startTime > 1000) {
				class WSAsyncTask extends AsyncTask {

					@Override
					protected Object doInBackground(Object... arg0) {
						System.out.println("in..........");
						try {
							   // Only the response code is printed; if the request throws, the
							   // update check is skipped. Otherwise the check is posted to the
							   // main-thread handler because it runs against this activity.
							   HttpURLConnection con = 
									   (HttpURLConnection) new URL("http://updates.example/download/apk/jjykUpdateCfg.ini").openConnection();
							   System.out.println(con.getResponseCode());
							   con.disconnect();
							   
							handler.post(new Runnable() {
								public void run() {
									JIAUpdate.getInstance().checkForUpdate(HomeActivity.this);
								}
							});
						} catch(Exception e) {
							System.out.println("errrrrrr");
						}

						return null;
					}

				};

				new WSAsyncTask().execute();

				// Unregistering stops the loop, so each registration runs the update probe once.
				HomeActivity.this.unregisterReceiver(mRecveiver);
			} else {
				// 发广播接受更新
				Intent intent2 = new Intent(RECVEIVER);
				HomeActivity.this.sendBroadcast(intent2);
			}
		}
	};
	/**
	 * 功能描述：设置适配器
	 * @Method Name setListAdapter 
	 */
	private SimpleAdapter setListAdapter(){
		
		List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
		SharedPreferences sp = this.getSharedPreferences("myclover",Context.MODE_PRIVATE); 
		
		// Both branches build the same two rows, with Chinese first and English second.
		if(sp.getString("lanMark",null).equals("cn")){
			list.add(getMap("中文(简体)", R.drawable.png_language_cnup));
			list.add(getMap("English", R.drawable.png_language_enup));
		} else {
			list.add(getMap("中文(简体)", R.drawable.png_language_cnup));
			list.add(getMap("English", R.drawable.png_language_enup));
		}
		// The "title" and "image" keys from getMap are bound to the title and image views of each
		// row.
		SimpleAdapter adapter = new SimpleAdapter(HomeActivity.this, list, R.layout.connecterlan,
				new String[] { "title", "image"},
				new int[] { R.id.connecter_title,  R.id.connecter_image });
		return adapter;
	}
	/**
	 * 功能描述：为适配器添加数据
	 * @Method Name getMap 
	 */
	private Map<String, Object> getMap(String str, int draw) {
		
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("title", str);
		map.put("image", draw);
		return map;
	}
	/**
	 * Works like wifiConnect, with the Bluetooth singleton and no prompt about the Bluetooth
	 * state.
	 */
	private boolean bluetoothConnect() {
		
		// 获取单例对象
		DataService service = com.gardetia.service.bluetooth.DataServiceImpl.getInstance();
		// 进行连接
		if (service.connect()) {
			AppContext.getInstance().setDataService(service);
			return true;
		}
		return false;
	}
	
	/**
	 * 设置DataService对象
	 */
	private boolean createDataService(int type){
		// 0 picks Bluetooth and 1 picks wifi; any other type returns false without connecting.
		switch (type) {
		// 蓝牙
		case 0:{
			if (bluetoothConnect()) {
				Log.v("HomeActivity.createDataService():", "设置蓝牙对象");
				return true;
			}
			break;}
		// WiFi
		case 1:{
			if (wifiConnect()) {
				Log.v("HomeActivity.createDataService():", "设置Wifi对象");
				return true;
			}
			break;}
		}
		return false;
	}
	

	/**
	 * 加载所有相关值
	 */
	private void loadValue() {
		try {
			WifiManager wifiManager = (WifiManager) this.getSystemService(WIFI_SERVICE);
			TextView tv = (TextView) findViewById(R.id.homeIP);
			tv.setVisibility(TextView.VISIBLE);
			tv.setTextColor(Color.WHITE);
			tv.setTextSize(18);
			tv.setGravity(Gravity.CENTER);
			// 获取IP
			String ip = "";

			// Type 0 shows the device's Bluetooth name, a dash and its address with the colons
			// removed; type 1 shows the DHCP address; type 2 shows a USB label. Any exception is
			// printed and the text is left unset.
			if (AppContext.getInstance().getConnect() == 0) {
				// 本机的Mac地址
				String mac = BluetoothAdapter.getDefaultAdapter().getAddress();
				mac = mac.replaceAll(":", "");
				// 本机名字
				String name = BluetoothAdapter.getDefaultAdapter().getName();
				ip = name + "-" + mac;
			} else if (AppContext.getInstance().getConnect() == 1) {
				DhcpInfo dhcpinfo = wifiManager.getDhcpInfo();
				ip = intToString(dhcpinfo.ipAddress);
			}else if(AppContext.getInstance().getConnect() == 2){
				ip="USB连接";
			}
			tv.setText(ip);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private static String intToString(int ip) {
		return new StringBuilder().append(((ip) & 0xff)).append(".")
				.append(ip >> 8 & 0xff).append(".")
				.append(ip >> 16 & 0xff).append(".")
				.append(ip >> 24 & 0xff).toString();
	}
	
	/**
	 * 设置所有相关控件的位置
	 */
	@Override
	protected void setViewsPosition() {
		// 主界面
		setPosition(R.id.homeIcon, Position.KEY.HOME_ICON_X, Position.KEY.HOME_ICON_Y);
		setPosition(R.id.homeStick, Position.KEY.HOME_STICK_X, Position.KEY.HOME_STICK_Y);
		setPosition(R.id.homeSetting, Position.KEY.HOME_SETTING_X, Position.KEY.HOME_SETTING_Y);
		setPosition(R.id.homeHelp, Position.KEY.HOME_HELP_X, Position.KEY.HOME_HELP_Y);
		setPosition(R.id.horizontalLLight, Position.KEY.HOME_LLIGHT_X, Position.KEY.HOME_LLIGHT_Y);
		setPosition(R.id.horizontalRLight, Position.KEY.HOME_RLIGHT_X, Position.KEY.HOME_RLIGHT_Y);
		setPosition(R.id.homeIP, Position.KEY.HOME_IP_Y);
		setPosition(R.id.horizontalMicr, Position.KEY.MICR_HORIZ_X, Position.KEY.MICR_HORIZ_Y);
		setPosition(R.id.homeLan, Position.KEY.HOME_Language_X, Position.KEY.HOME_Language_Y);
		setPosition(R.id.homeQt, Position.KEY.HOME_Quit_X, Position.KEY.HOME_Quit_Y);
		
	}
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back shows the same exit confirmation as the quit button; exit() runs only if the user
		// confirms.
		if(keyCode==KeyEvent.KEYCODE_BACK){
			//退出
			SharedPreferences sp = this.getSharedPreferences("myclover",Context.MODE_PRIVATE); 
			String positive="";
			String negativel="";
			String title="";
			String message="";
			if(sp.getString("lanMark",null).equals("cn")){
				positive="确定";
				negativel="取消";
				title="退出程序";
				message="是否退出加加遥控?";
			}else{
				positive="OK";
				negativel="Cancel";
				title="Exit Application";
				message="Do you really want to exit GardeTia Controller?";
			}
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setTitle(title);
			builder.setMessage(message);
			builder.setIcon(0);
			builder.setPositiveButton(positive,
					new android.content.DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog,
								int which) {
							dialog.dismiss();
							AppContext.getInstance().setClicked(false);
							exit();
						}
					});
			builder.setNegativeButton(negativel,
					new android.content.DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog,
								int which) {
							dialog.dismiss();
						}
					});
			builder.show();
			// The dialog decides; the default handling would finish this screen.
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
}
