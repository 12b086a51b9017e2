/*
 * Owns one accepted socket. Its thread reads request frames and answers them or acts on them,
 * while write sends outgoing frames such as the timer's data. Each frame is a 4-byte header (two
 * 0x2B bytes, a type byte and a payload length byte) followed by that many payload bytes. Type
 * 0x02 gets a reply carrying the device manufacturer and model, 0x04 vibrates, and 0x05 posts an
 * LED message chosen by payload bits. close sets a flag and shuts the socket and streams, which
 * also unblocks the pending read.
 */
package com.gardetia.service.wifi;

import android.os.Build;
import android.util.Log;

import com.gardetia.service.DataService;
import com.gardetia.util.AppContext;
import com.gardetia.util.JIAVibrator;
import com.gardetia.util.LightHandler;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.Socket;

/**
 * WIFI写入线程
 */
public class ThreadWriter extends Thread{
	/**
	 * Reads request frames from the client and answers them. Any read, write or parse failure
	 * calls reconnect, posts handler message 0 and ends the thread; a read that fails because
	 * close() was called only ends it.
	 */
	Socket socket=null;
	/**
	 * Written by close on another thread and read in run's catch blocks, hence volatile.
	 */
	private volatile boolean closed;
	private InputStream inputStream=null;
	private OutputStream outputStream = null;
	DataService service;
	
	
	
	/**
	 * 构造
	 * @param service
	 * @param accept
	 * @throws IOException
	 */
	ThreadWriter(DataService service,Socket accept)throws IOException
	{
		this.service=service;
		this.socket = accept;
		
		//获取流
		try{
			Log.e("ThreadWriter","accept=null:"+(accept==null));
			this.inputStream = accept.getInputStream();
		}catch(IOException e){
			Log.e("WriteServiceImpl.ThreadWriter.inputStream","IOException:" + e);
			throw e;
		}catch(Exception e){
			Log.e("ThreadWriter","inputStream.Exception:" + e);
		}
		
		// As with the input stream, an IOException is rethrown to the caller. Any other failure
		// only logs and leaves outputStream null, and write then sends nothing.
		try{
			this.outputStream = accept.getOutputStream();
		}catch(IOException e){
			Log.e("WriteServiceImpl.ThreadWriter.outputStream","IOException:" + e );
			throw e;
		}catch(Exception e){
			Log.e("ThreadWriter","inputStream.Exception:" + e);
		}
		
	}
	
	/**
	 * 写操作
	 * @param b
	 */
	public void write(byte[] b){
		// A failed write triggers a service reconnect and turns the LED off.
		if(this.outputStream != null){
			try {
				this.outputStream.write(b);
			} catch (IOException e) {
				Log.e("ThreadWriter.write","IOException:" + e);
				service.reconnect();
				AppContext.getInstance().getHandler().obtainMessage(LightHandler.MESSAGE_SETLEDOFF).sendToTarget();
			} catch(Exception e){
				Log.e("ThreadWriter.write","Exception:" + e);
				service.reconnect();
				AppContext.getInstance().getHandler().obtainMessage(LightHandler.MESSAGE_SETLEDOFF).sendToTarget();
			}
		}
	}
	
	/**
	 * 读操作---写入服务
	 */
	@Override
	public void run(){
		// The buffer holds one frame at a time: 4 header bytes plus at most 255 payload bytes,
		// well under 1024. off counts the bytes read so far and len the bytes still wanted.
		byte[] buffer = new byte[1024];
		int off = 0;
		int len = 4;
		while(true){
				int temp;
				try {
					// read may return fewer bytes than asked, so this loops until all 4 header
					// bytes are in; a return of 0 just tries again.
					while (len > 0) {
						if ((temp = this.inputStream.read(buffer, off, len)) > 0)
						{
							off += temp;
							len -= temp;
						}
						// 对方关闭连接
						else if (temp < 0) throw new IOException("end of stream");
					}
				} 
				catch (IOException e) {
					if (closed) break;
					Log.e("ThreadWriter.run","inputStream.read1.IOException:"+e);
					service.reconnect();
					AppContext.getInstance().getHandler().obtainMessage(LightHandler.MESSAGE_SETLEDOFF).sendToTarget();
					break;
				}catch(Exception e){
					Log.e("ThreadWriter.run","inputStream.read1.Exception:"+e);
					service.reconnect();
					AppContext.getInstance().getHandler().obtainMessage(LightHandler.MESSAGE_SETLEDOFF).sendToTarget();
					break;
				}
				
				//验证数据头部信息
				if (buffer[0] != 0x2B || buffer[1] != 0x2B) {
					Log.e("ThreadWriter.run","数据头信息错误:buffer[0]!=0x2B||buffer[1]!=0x2B");
					service.reconnect();
					AppContext.getInstance().getHandler().obtainMessage(LightHandler.MESSAGE_SETLEDOFF).sendToTarget();
					break;
				}
				
				//读内容
				len = buffer[3] & 0xff;
				// 可能阻塞
				while (len > 0) {
					try {
						if ((temp = this.inputStream.read(buffer, off, len)) > 0) {
							off += temp;
							len -= temp;
						}
						// 对方关闭连接
						else if (temp < 0) throw new IOException("end of stream");
					} catch (IOException e) {
						if (closed) return;
						Log.e("ThreadWriter.run","inputStream.read2.IOException:"+e);
						service.reconnect();
						AppContext.getInstance().getHandler().obtainMessage(LightHandler.MESSAGE_SETLEDOFF).sendToTarget();
						return;
					}catch(Exception e){
						Log.e("ThreadWriter.run","inputStream.read2.Exception:"+e);
						service.reconnect();
						AppContext.getInstance().getHandler().obtainMessage(LightHandler.MESSAGE_SETLEDOFF).sendToTarget();
						return;
					}
				}
				// 验证
				try {
					// Since off is 4 plus the payload length, off == 4 with byte 3 zero means a
					// frame with no payload; other types or lengths match no branch and are
					// ignored.
					if (off == 4 && buffer[2] == 0x02 && buffer[3] == 0x00) {
						String manu = android.os.Build.MANUFACTURER;
						String model = android.os.Build.MODEL;
						int lenM, lenB;
						// getBytes uses the platform default charset, so lenB and lenM are byte
						// counts, not character counts.
						byte[] bManu = manu.getBytes();
						lenB = bManu.length;
						byte[] bModel = model.getBytes();
						lenM = bModel.length;
						// The reply is a 4-byte header, four fixed bytes, the manufacturer length
						// and bytes, then the model length and bytes. With a 3-byte manufacturer
						// and a 2-byte model, total_len is 15, byte 3 holds 11, byte 8 holds 3,
						// the manufacturer fills bytes 9-11, byte 12 holds 2 and the model fills
						// 13-14.
						int total_len = 10 + lenB + lenM;
						byte[] bytecode = new byte[total_len];
						bytecode[0] = 0x2b;
						bytecode[1] = 0x2b;
						bytecode[2] = 0x03;
						bytecode[3] = (byte)(total_len - 4);
						bytecode[4] = 0x01;
						bytecode[5] = 0x03;
						bytecode[6] = 0x00;
						bytecode[7] = 0x00;
						bytecode[8] = (byte)lenB;
						for (int i = 9; i < lenB + 9; ++i) {
							bytecode[i] = bManu[i - 9];
						}
						bytecode[lenB + 9] = (byte)lenM;
						for (int i = lenB + 10; i < lenB + 10 + lenM; ++i) {
							bytecode[i] = bModel[i - 10 - lenB];
						}
						Log.v("version", "sendversion! " + "+ lenB - " + lenB
								+ " lenM - " + lenM + " total_len - " + total_len
								+ "manu + model" + manu +" "+ model);
						// service is the DataServiceImpl whose write locks this same object, so
						// this reply cannot interleave with timer frames.
						synchronized (service) {
							this.write(bytecode);
						}
					} 
					else if (off == 4 && buffer[2] == 0x04 && buffer[3] == 0x00) {
							// 振动
							JIAVibrator.getInstance().vibrate(100);
					} 
					else if (off == 5 && buffer[2] == 0x05) {
						// Bit 0 of the payload picks LED 1 and wins. Bit 1 picks LED 2 only when
						// bit 0 is clear, and vibration happens either way.
						if ((buffer[4] & 0x01) != 0) 
							AppContext.getInstance().getHandler().obtainMessage(LightHandler.MESSAGE_SETLED1P).sendToTarget();
						else if ((buffer[4] & 0x02) != 0) 
								AppContext.getInstance().getHandler().obtainMessage(LightHandler.MESSAGE_SETLED2P).sendToTarget();
						//振动
						JIAVibrator.getInstance().vibrate(100);
					}

				} 
				catch (Exception e) 
				{
					Log.e("ThreadWriter.run","write.Exception:"+e);
					service.reconnect();
					AppContext.getInstance().getHandler().obtainMessage(LightHandler.MESSAGE_SETLEDOFF).sendToTarget();
					break;
				}
				// Rewinds for the next frame's 4-byte header.
				off = 0;
				len = 4;
		}
	}
	
	
	/**
	 * 关闭
	 */
	public void close(){
		// The flag is set before anything is closed, so the read that then fails in run already
		// sees it.
		closed = true;
		try{
			if(socket!=null){
				socket.close();
			}
			if (inputStream != null) {
				this.inputStream.close();
			}
			if (outputStream != null) {
				this.outputStream.close();
			}
		}catch(IOException e){
			Log.e("ThreadWriter.close","IOException:"+e);
		}
	}

	
}
