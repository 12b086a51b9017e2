/*
 * Runs the WIFI side of the data service as one shared instance. connect opens a listening thread,
 * that thread calls connected when it accepts a client it keeps, and connected starts the writer
 * thread and the data timer. The state field moves through listen, connected and none as these
 * steps run. write sends bytes through the writer under this object's lock, the same lock the
 * writer takes before its own replies, so frames do not interleave. disconnect tears both threads
 * down, and reconnect runs disconnect and then connect.
 */
package com.gardetia.service.wifi;

import android.content.Context;
import android.net.wifi.WifiManager;
import android.util.Log;

import com.gardetia.service.DataService;
import com.gardetia.timer.DataTimer;
import com.gardetia.util.AppContext;
import com.gardetia.util.DataSender;
import com.gardetia.util.JIAVibrator;

import java.io.IOException;

/**
 * WIFI数据写入服务
 */
public class DataServiceImpl implements DataService{

	/**
	 * Set from the caller's thread in connect and disconnect, and from the accept thread through
	 * connected.
	 */
	private int state;
	private ThreadAccept accept;
	private ThreadWriter writer;
	private static DataServiceImpl service;
	
	private DataServiceImpl()
	{
		this.state = STATE_NONE;
	}
	/**
	 * 获得一个DataService单例 
	 * @return
	 */
	public static synchronized DataServiceImpl getInstance(){
		if(service==null) service= new DataServiceImpl();
		Log.v("DataServiceImpl.getInstance","getInstance...");
		return service;
	}
	
	/**
	 * 连接流程一
	 * 监听   Activity--Accept.run
	 */
	@Override
	public boolean connect()
	{
		Log.v("DataServiceImpl.connect","尝试建立连接");
		try {
			if(accept == null) {
				Log.d("accept", "createNew");
				Thread.sleep(200);
				// Binding port 5959 throws IOException if the port is taken; that path leaves the
				// state as it was and returns false.
				accept = new ThreadAccept(this, SERVER_PORT);
			}
			if (accept.isSocketNull()){
				Log.v("DataServiceImpl.connect","accept.isNull");
				return false;
			}
			accept.start();
			setState(STATE_LISTEN);
			Log.v("DataServiceImpl.connect","监听服务");
		} catch (IOException e) {
			Log.e("DataServiceImpl.connect","accept.IOException:"+e);
			return false;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return true;
	}
	
	/**
	 * 开启服务
	 */
	@Override
	public void start() {
		if(writer!=null&&!writer.isAlive()){
			writer.start();
			Log.i("DataServiceImpl.start", "启动服务");
		 }
	}

	@Override
	public void write(byte[] out) {
		// Bytes are dropped without a message when no live writer exists or the array is null or
		// empty.
		try{
			if(writer!=null&&writer.isAlive()&&out!=null&&out.length!=0)
				synchronized (this) {
					writer.write(out);
				}
		}
		catch(Exception e){
			e.printStackTrace();
		}
	}
	
	
	/**
	 * 设置连接成功
	 */
	@Override
	public void connected()
	{
		try {
			// Runs on the accept thread and uses the socket that ThreadAccept has just accepted;
			// an IOException while opening its streams leaves the state unchanged.
			writer = new ThreadWriter(this,accept.getSocket());
			writer.start();
			setState(STATE_CONNECTED);
			//连接成功，震动
			JIAVibrator.getInstance().vibrate(60);
				// Loading the idle frame here also starts the periodic send to the new client.
				DataTimer.getDataTimer().resetData();
		} 
		catch (IOException e) 
		{
			Log.e("DataServiceImpl.connect","writer.IOException:"+e);
		}
		catch(Exception e){
			e.printStackTrace();
		}
	}

	
	/**
	 * 断开连接
	 */
	@Override
	public void disconnect() {
		// The WIFI manager is asked to reconnect before the sockets are closed; the timer is
		// cancelled only when a listener exists.
		WifiManager wifiManager = (WifiManager) AppContext.getInstance().getActivity().getSystemService(Context.WIFI_SERVICE);
		if(wifiManager!=null){
			wifiManager.reconnect();
		}
		if(accept!=null){
			DataTimer.getDataTimer().cancelTimer();
			accept.close();
			accept = null;
		}
		if(writer!=null){
			writer.close();
			writer = null;
		}
		Log.i("断开WIFI", "disconnect");
		setState(STATE_NONE);
	}
	
	/**
	 * 断开后重新连接
	 */
	@Override
	public boolean reconnect() {
		Log.d("重新连接", "connect");
		disconnect();
		// getInstance returns this same object, so connect runs on the instance just torn down,
		// which now has no listener and builds a new one.
		DataService service = DataServiceImpl.getInstance();
		if(service.connect()){
			AppContext.getInstance().setDataService(service);
			sendTimerData();
		}
		return false;
	}
	

	private void sendTimerData() {
			DataTimer.getDataTimer().resetData();
			DataSender.sendOperationType(DataSender.TYPE_HOME);
	}
	
	
	/**
	 * 返回连接状态
	 */
	@Override
	public int getState() {
		return state;
	}

	
	
	/**
	 * 设置连接状态
	 * @param state 0:未连接；1：等待；2：成功
	 */
	@Override
	public void setState(int state) {
		Log.v("ThreadWriter.setState", "state:"+state);
		this.state = state;
	}
}
