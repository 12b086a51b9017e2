/*
 * Waits on a background thread for one Bluetooth RFCOMM client on a serial port profile service
 * record, then hands control back to the service. The server socket opens in the constructor. run
 * blocks in accept once and, when the socket has an output stream, calls connected while holding
 * the service lock. close ends the listening socket.
 */
package com.gardetia.service.bluetooth;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothServerSocket;
import android.bluetooth.BluetoothSocket;
import android.util.Log;

import com.gardetia.service.DataService;

import java.io.IOException;
import java.util.UUID;

public class ThreadAccept extends Thread {
	// 名称常量
	private static final String SERVICE_NAME = "Sports++ Game Controller";
	// SPP服务的 UUID号
	private static final UUID SPP_UUID = UUID.fromString("00001101-0000-1000-8000-00805f9b34fb");
	private DataService service;
	private BluetoothAdapter bluetoothAdapter;
	private BluetoothServerSocket serverSocket;
	private BluetoothSocket socket;
	
	public ThreadAccept(DataService service) throws Exception {
		try {
			this.service = service;
			bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
			// Failures are logged and rethrown, so connect never starts a thread that lacks a
			// server socket.
			serverSocket = bluetoothAdapter.listenUsingRfcommWithServiceRecord(SERVICE_NAME, SPP_UUID);
		} catch (IOException e){
			Log.e("ThreadAccept","IOException:" + e);
			throw e;
		} catch (Exception e){
			Log.e("ThreadAccept","Exception:" + e);
			throw e;
		}
	}
	
	public BluetoothSocket getSocket(){
		return socket;
	}
	public void run() {
		try {
			// accept blocks until a client connects or close shuts the server socket; the latter
			// makes it throw and ends the thread without calling connected.
			socket = serverSocket.accept();
		} catch (IOException e) {
			e.printStackTrace();
			Log.e("ThreadAccept.run","IOException:" + e);
			return;
		} catch (Exception e) {
			e.printStackTrace();
			Log.e("ThreadAccept.run","Exception:" + e);
			return;
		}

		try {
			if (socket != null && socket.getOutputStream() != null) {
				synchronized (service) {
					service.connected();
				}
			}
		} catch (IOException e) {
			Log.e("ThreadAccept.run","IOException:" + e);
		} catch (Exception e) {
			Log.e("ThreadAccept.run","Exception:" + e);
		}
	}

	public void close() {
		try {
			serverSocket.close();
		} catch (IOException e) {
			Log.e("ThreadAccept.close","IOException:" + e);
		} catch (Exception e) {
			Log.e("ThreadAccept.close","Exception:" + e);
		}
	}
}
