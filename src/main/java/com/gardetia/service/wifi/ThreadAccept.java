/*
 * Listens on one server socket, accepts a single client and then decides whether to keep it. A
 * loopback client is kept only when AppContext reports connect mode 2, and any other address only
 * in mode 1. A kept socket gets TCP_NODELAY and is handed to the service through connected, which
 * reads it back with getSocket. A rejected client closes both sockets and asks the service to
 * reconnect, which builds a fresh listener.
 */
package com.gardetia.service.wifi;

import android.util.Log;

import com.gardetia.service.DataService;
import com.gardetia.util.AppContext;

import java.io.IOException;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.SocketException;

/**
 * 监听线程
 */
public class ThreadAccept extends Thread{
	
	private Socket socket;
	private DataService service;
	private ServerSocket serverSocket;
	
	/**
	 * 构造
	 * @param service
	 * @param port
	 * @throws IOException
	 */
	public ThreadAccept(DataService service,int port) throws IOException
	{
		this.service=service;
		serverSocket = new ServerSocket(port);
		Log.v("AcceptThread", "created ServerSocket");
	}
	
	/**
	 * 获取socket
	 * @return
	 */
	public Socket getSocket()
	{
		return this.socket;
	}
	
	/**
	 * serverSocket是否为空
	 * @return
	 */
	public boolean isSocketNull()
	{
		return serverSocket == null;
	}
	
	/**
	 * 接收
	 */
	@Override
	public void run() {
		try {
			// Blocks until a client arrives; run calls accept only once, so each listener serves a
			// single connection.
			socket = serverSocket.accept();
			if(socket!= null){
				Log.i("ThreadAccept.run","setTcpNoDelay"+socket.getInetAddress().toString());
			if(socket.getInetAddress().toString().equals("/127.0.0.1")&&AppContext.getInstance().getConnect()==2){
						socket.setTcpNoDelay(true);
						service.connected();
				}
			else if(!socket.getInetAddress().toString().equals("/127.0.0.1")&&AppContext.getInstance().getConnect()==1){
				socket.setTcpNoDelay(true);
				service.connected();
					}
			else{
					close();
					socket.close();
					serverSocket = null;
					socket = null;
					Log.v("ThreadAccept.run","失败,关闭连接");
					service.reconnect();
				}
			}
		}catch(SocketException e){
			e.printStackTrace();
			Log.e("AcceptThread.run","SocketException:"+e.getStackTrace());
		}
		catch (IOException e) {
			e.printStackTrace();
			Log.e("AcceptThread.run","IOException:"+e.getStackTrace());
		}
	}
	
	/**
	 * 关闭
	 */
	public void close()
	{
		try 
		{
			if(serverSocket!=null){
				serverSocket.close();
				}
		} 
		catch (IOException e)
		{
			e.printStackTrace();
		}
	}
}
