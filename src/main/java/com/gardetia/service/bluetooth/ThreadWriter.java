/*
 * Serves one accepted Bluetooth connection. A reading loop on this thread answers the client's
 * framed requests, while write lets the service push data on the same socket. Each read is matched
 * by its byte count and a header starting with two 0x2b bytes. One request vibrates the phone, one
 * posts a player LED message to the app handler, and one is answered with the phone's manufacturer
 * and model. Failures post the LED-off message and ask the service to reconnect, except an
 * IOException on read after close.
 */
package com.gardetia.service.bluetooth;

import android.bluetooth.BluetoothSocket;
import android.os.Build;
import android.util.Log;

import com.gardetia.service.DataService;
import com.gardetia.util.AppContext;
import com.gardetia.util.JIAVibrator;
import com.gardetia.util.LightHandler;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class ThreadWriter extends Thread {
	private BluetoothSocket socket;
	private InputStream inputStream;
	private OutputStream outputStream;
	private DataService service;
	private String cellphoneBrand;
	private String cellphoneModel;
	/**
	 * Volatile so the reading thread sees the flag set by close on another thread and exits
	 * without starting a reconnect.
	 */
	private volatile boolean closed;
	public ThreadWriter(DataService service, BluetoothSocket socket) throws Exception {
		this.service = service;
		this.socket = socket;
		cellphoneBrand = Build.MANUFACTURER;
		cellphoneModel = Build.MODEL;
		
		try {
			this.inputStream = socket.getInputStream();
		} catch (IOException e) {
			Log.e("ThreadWriter","inputStream.IOException:" + e);
			throw e;
		} catch (Exception e) {
			Log.e("ThreadWriter","inputStream.Exception:" + e);
		}
		
		try {
			this.outputStream = socket.getOutputStream();
		} catch (IOException e) {
			Log.e("ThreadWriter","outputStream.IOException:" + e);
			throw e;
		} catch (Exception e) {
			Log.e("ThreadWriter","outputStream.Exception:" + e);
		}
	}

	public void run() {
		int count;
		byte[] buffer = new byte[1024];
		
		// Any read or reply failure, or the client closing, posts message 0, asks the service to
		// reconnect, and ends this thread; a close() from the service only ends it.
		while (true) {
			try {
				// Each request is matched against a single read, using the byte count that read
				// returned.
				count = inputStream.read(buffer);
				if(count == -1)
					throw new IOException("end of stream");
			} catch (IOException e) {
				if (closed)
					return;
				Log.v("ThreadWriter.run","buffer.length:" + buffer.length);
				Log.e("ThreadWriter.run","IOException:" + e);
				AppContext.getInstance().getHandler().obtainMessage(LightHandler.MESSAGE_SETLEDOFF).sendToTarget();
				service.reconnect();
				return;
			} catch (Exception e) {
				Log.e("ThreadWriter.run","inputStream.read.Exception:" + e);
				service.reconnect();
				AppContext.getInstance().getHandler().obtainMessage(LightHandler.MESSAGE_SETLEDOFF).sendToTarget();
				return;
			}

			try {
				// A 15-byte read whose third byte is 0x04 vibrates the phone.
				if (count == 0x0f && buffer[0] == 0x2b && buffer[1] == 0x2b && buffer[2] == 0x04) {
					JIAVibrator.getInstance().vibrate(100);
				}
				else if (count == 0x09 && buffer[0] == 0x2b && buffer[1] == 0x2b && buffer[2] == 0x05) {
					// Bit 0 of the seventh byte posts MESSAGE_SETLED1P. Bit 1 posts
					// MESSAGE_SETLED2P only when bit 0 is clear, and when neither bit is set
					// nothing is posted.
					if ((buffer[6] & 0x01) != 0) {
						AppContext.getInstance().getHandler().obtainMessage(LightHandler.MESSAGE_SETLED1P).sendToTarget();
					} else if ((buffer[6] & 0x02) != 0) {
						AppContext.getInstance().getHandler().obtainMessage(LightHandler.MESSAGE_SETLED2P).sendToTarget();
					}
				}// 按键处理函数 ++ . 5
				else if (count == 0x08 && buffer[0] == 0x2b && buffer[1] == 0x2b && buffer[2] == 0x00) {
					// getBytes uses the default charset, so len and len2 count bytes, not
					// characters.
					byte[] brand = cellphoneBrand.getBytes();
					int len = brand.length;
					byte[] model = cellphoneModel.getBytes();
					int len2 = model.length;
					
					// Layout is an 8-byte header, two zero bytes, brand length and bytes, model
					// length and bytes, then CR LF. A 5-byte brand and 6-byte model give 25 bytes.
					byte[] OutputBuff = new byte[len + len2 + 14];
					int i;

					OutputBuff[0] = 0x2B;
					OutputBuff[1] = 0x2B;
					OutputBuff[2] = 0x00;
					OutputBuff[3] = 0x00;
					// The fifth byte holds the length after the 8-byte header, which is 17 for the
					// 25-byte example.
					OutputBuff[4] = (byte)(len + len2 + 14 - 8);
					OutputBuff[5] = 0;
					OutputBuff[6] = 1;
					OutputBuff[7] = 3;

					OutputBuff[8] = 0x0;
					OutputBuff[9] = 0x00;
					OutputBuff[10] = (byte)len;

					for (i = 11; i < 11 + len; i++)
						OutputBuff[i] = brand[i - 11];

					// The model length byte follows the brand bytes. With a 5-byte brand it lands
					// at index 16, the 6-byte model fills 17 to 22, and 23 and 24 hold CR LF.
					OutputBuff[11 + len + 0] = (byte)len2;

					for (i = 11 + len + 1; i < 11 + len + 1 + len2; i++)
						OutputBuff[i] = model[i - 11 - 1 - len];

					OutputBuff[11 + len + 1 + len2 + 0] = 0x0d;
					OutputBuff[11 + len + 1 + len2 + 1] = 0x0a;
					// Holding the service lock keeps this reply from interleaving with
					// DataServiceImpl.write, which locks the same object.
					synchronized (service) {
						write(OutputBuff);
					}
				} // 回复手机品牌和型号 ++ . 0
			} catch (Exception e) {
				Log.e("ThreadWriter.run","write.Exception:" + e);
				service.reconnect();
				AppContext.getInstance().getHandler().obtainMessage(LightHandler.MESSAGE_SETLEDOFF).sendToTarget();
				return;
			}
		}
	}

	/**
	 * Runs on whichever thread calls it. An error asks the service to reconnect, which in
	 * DataServiceImpl closes the current writer through disconnect.
	 */
	public void write(byte[] buffer) {
		if (this.outputStream != null) {
			try {
				outputStream.write(buffer);
			} catch (IOException e) {
				service.reconnect();
				Log.e("ThreadWriter.write","IOException:" + e);
				AppContext.getInstance().getHandler().obtainMessage(LightHandler.MESSAGE_SETLEDOFF).sendToTarget();
			} catch (Exception e) {
				Log.e("ThreadWriter.run","Exception:" + e);
				service.reconnect();
				AppContext.getInstance().getHandler().obtainMessage(LightHandler.MESSAGE_SETLEDOFF).sendToTarget();
			}

		}
	}

	public void close() {
		// The flag is set before the socket closes, so the blocked read that fails next returns
		// without posting or reconnecting.
		closed = true;
		try {
			// Closing the socket also ends the pending read. Failures while closing are ignored.
			socket.close();
			inputStream.close();
			outputStream.close();
		} catch (IOException e) {
			
		} catch (Exception e) {
			
		}
	}
}
