/*
 * Defines a data link that can connect, react once a peer has connected, write bytes, disconnect
 * or reconnect, and record its state as one of the constants below.
 */
package com.gardetia.service;

public interface DataService {
	public boolean connect();
	public void connected();
	public void disconnect();
	public boolean reconnect();
	public void start();
	public void write(byte[] data);
	public int getState();
	public void setState(int state);
	
	public final static int SERVER_PORT = 5959;
	
	public final static int STATE_NONE = 0;
	public final static int STATE_LISTEN = 1;
	public final static int STATE_CONNECTED = 2;
}
