/*
 * Lists two languages; tapping a row stores "cn" or "en" under "lanMark" in the "myclover"
 * preferences, then starts HomeActivity and finishes. The title follows the language already
 * stored. The restart intent carries "TYPE" but no "connect" extra, so HomeActivity skips its
 * connection and update steps.
 */
package com.gardetia.tv.activity;

import android.app.ListActivity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.SimpleAdapter;

import com.gardetia.util.AppContext;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class LanguageActivity extends ListActivity {
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		AppContext.getInstance().addActivity(this);
		setContentView(R.layout.language);
		SharedPreferences sp = this.getSharedPreferences("myclover",Context.MODE_PRIVATE); 
		SharedPreferences.Editor edit=sp.edit();
		
		// Only "cn" picks the Chinese title; any other stored value gives the English one.
		if(sp.getString("lanMark",null).equals("cn")){
			setTitle(R.string.languagecn);
		} else {
			setTitle(R.string.languageen);
		}
		setListAdapter(sp, edit);
	}
	
	@Override
	protected void onListItemClick(ListView l, View v, int position, long id) {
		Intent intent = new Intent();
		intent.putExtra("TYPE", 2);
		SharedPreferences sp = this.getSharedPreferences("myclover",Context.MODE_PRIVATE); 
		SharedPreferences.Editor edit=sp.edit();
		// Position 0 writes "cn" and position 1 writes "en", matching the row order built in
		// setListAdapter; any other position leaves the setting unchanged.
		switch (position) {
		case 0:
			edit.putString("lanMark","cn");
			edit.commit();
			break;
		case 1:
			edit.putString("lanMark","en");
			edit.commit();
			break;
		}
		
		intent.setClass(this, HomeActivity.class);
		
		startActivity(intent);
		
		finish();
		
	}
	
	@Override
	public void finish() {
		super.finish();
	}
	
	/**
	 * 设置语言列表适配器
	 * @Method Name setListAdapter 
	 */
	private void setListAdapter(SharedPreferences sp,SharedPreferences.Editor edit){
		
		List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
		// Both rows use the same icon; only the row order sets which language each position
		// writes.
		list.add(getMap("中文(简体)", R.drawable.png_connect_wifi));
		list.add(getMap("English", R.drawable.png_connect_wifi));
		SimpleAdapter adapter = new SimpleAdapter(LanguageActivity.this, list, R.layout.connecter,
				new String[] { "title", "image"},
				new int[] { R.id.connecter_title,  R.id.connecter_image });

		setListAdapter(adapter);
	
	}
	private Map<String, Object> getMap(String str, int draw) {
		
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("title", str);
		map.put("image", draw);
		return map;
	}
}
