package com.gardetia.tv.activity;

import android.app.ListActivity;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.ListView;
import android.widget.SimpleAdapter;

import com.gardetia.util.AppContext;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * 启动页：选择连接方式（0 蓝牙，1 WiFi，2 USB）
 */
public class LinkBWActivity extends ListActivity {
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		AppContext appContext = AppContext.getInstance();
		appContext.addActivity(this);
		appContext.setActivity(this);
		// 屏幕尺寸，Position和各页面按它缩放
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		appContext.setWindowWidth(dm.widthPixels);
		appContext.setWindowHeight(dm.heightPixels);
		appContext.setWindowDensity(dm.density);
		// 蓝牙开启前的原始状态，退出时据此恢复
		BluetoothAdapter bluetooth = BluetoothAdapter.getDefaultAdapter();
		appContext.setBluetoothOriginalSate(bluetooth != null && bluetooth.isEnabled());

		setContentView(R.layout.language);
		SharedPreferences sp = this.getSharedPreferences("myclover", Context.MODE_PRIVATE);
		// Every screen reads lanMark with no default, so the first start stores the system language.
		if (sp.getString("lanMark", null) == null) {
			sp.edit().putString("lanMark", Locale.getDefault().getLanguage().equals("zh") ? "cn" : "en").commit();
		}
		List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
		if (sp.getString("lanMark", null).equals("cn")) {
			setTitle("选择连接方式");
			list.add(getMap("蓝牙连接"));
			list.add(getMap("WiFi连接"));
			list.add(getMap("USB连接"));
		} else {
			setTitle("Choose a connection");
			list.add(getMap("Bluetooth"));
			list.add(getMap("WiFi"));
			list.add(getMap("USB"));
		}
		setListAdapter(new SimpleAdapter(this, list, R.layout.connecter,
				new String[] { "title", "image" },
				new int[] { R.id.connecter_title, R.id.connecter_image }));
		// 上次使用的连接方式
		setSelection(getIntent().getIntExtra("position", 0));
	}

	@Override
	protected void onListItemClick(ListView l, View v, int position, long id) {
		AppContext.getInstance().setConnect(position);
		BluetoothAdapter bluetooth = BluetoothAdapter.getDefaultAdapter();
		// HomeActivity.exit() turns it off again when it was off at start.
		if (position == 0 && bluetooth != null && !bluetooth.isEnabled()) {
			bluetooth.enable();
		}
		Intent intent = new Intent();
		intent.putExtra("connect", position);
		intent.setClass(this, HomeActivity.class);
		startActivity(intent);
		finish();
	}

	private Map<String, Object> getMap(String str) {
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("title", str);
		map.put("image", R.drawable.png_connect_wifi);
		return map;
	}
}
