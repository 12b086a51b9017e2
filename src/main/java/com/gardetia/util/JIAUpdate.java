/*
 * Checks a remote text config for a newer app version and, if one is found, asks the user whether
 * to update, then downloads the APK and opens the package installer. Dialog text is Chinese when
 * the "lanMark" preference is "cn" and English otherwise. checkForUpdate is the entry point: it
 * checks connectivity, calls urlExists to parse the config into static version and URL fields, and
 * shows a dialog whose OK button creates pBar and calls downFile. downFile checks free space, then
 * starts the "dlThread" thread, which streams the file while updating pBar and posts the install
 * step back through handler. State is shared through static fields (activity, pBar, mythread, the
 * parsed version and URL), so setActivity or checkForUpdate must run before any other step.
 */
package com.gardetia.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.StatFs;
import android.util.Log;
import android.widget.Toast;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;

public class JIAUpdate extends Thread {
	public static final String UPDATECFGURL = "http://downloads.example/download/apk/jjykUpdateCfg.ini";
	private static final String SDTVERSIONCODE = "1.1";
	/**
	 * Name the APK is saved under, in both external and internal storage. urlExists rebuilds it
	 * from the server version, so version "1.2" gives "jiajiacontroller1.2_beta.apk". The
	 * download, install and delete steps all rely on this same name.
	 */
	private static String SDTVERSIONNAME = "jiajiacontroller"+SDTVERSIONCODE+"_beta.apk";
	private static final String DOWNFILENAME = "http://downloads.example/download/apk/tiganyaokong1.1_beta.apk";
	private static final String TAG = "JIAUpdate";
	/**
	 * Created in the OK click handler before downFile runs; downFile and the download thread call
	 * show, setMax, setProgress and cancel on it.
	 */
	public static ProgressDialog pBar;
	private static Activity activity = null;
	/**
	 * Bound to the thread that constructs the instance; down and noSddown post the install step
	 * through it so the dialog and startActivity calls run on that thread rather than on dlThread.
	 */
	private Handler handler = new Handler();
	private Handler handler2 = new Handler();
	private static JIAUpdate jiaUpdate = null;
	/**
	 * Current download thread. The progress dialog's cancel button interrupts it, which makes the
	 * next sleep(12) in the copy loop throw, and the catch-all in run ends the download.
	 */
	private static Thread mythread;
	/**
	 * Set by urlExists: the version comes from the config's first line, and JJYKUPDATEAPK comes
	 * from its last line.
	 */
	private static String JJYKUPDATEVERSION = "";
	private static String JJYKUPDATEAPK = "";

	public static AlertDialog alertDg;

	/**
	 * Lazy singleton; synchronized so concurrent first calls still create one instance.
	 */
	public synchronized static JIAUpdate getInstance() {
		if (jiaUpdate == null) {
			jiaUpdate = new JIAUpdate();
		}
		return jiaUpdate;
	}

	/**
	 * 通过URL验证是否存在,同时解析出配置文件的内容比较当前版本号和存在服务器的版本号
	 */
	private boolean urlExists(String urlName) {
		// Returns true only when all four checks pass: a HEAD on the config URL answers 200, the
		// config has at least one line, the server version differs from the installed versionName,
		// and a HEAD on the APK URL also answers 200. Any IOException returns false.
		try {
			// setFollowRedirects is static and applies to every later HttpURLConnection in the
			// process, so a redirect answer such as 302 counts as not found here.
			HttpURLConnection.setFollowRedirects(false);
			HttpURLConnection con = (HttpURLConnection) new URL(urlName)
					.openConnection();
			con.setRequestMethod("HEAD");
			Log.i("CONFIG请求代码", con.getResponseCode() + "");
			Log.i("CONFIG连接代码",HttpURLConnection.HTTP_OK + "");
			if (con.getResponseCode() == HttpURLConnection.HTTP_OK) {
				System.out.println("下载配置信息");
					HttpClient client=new DefaultHttpClient();
					HttpGet get=new HttpGet(urlName);
					HttpResponse response=client.execute(get);	
					HttpEntity entity=response.getEntity();
					InputStream is=entity.getContent();
					BufferedReader reader=new BufferedReader(new InputStreamReader(is),8192);
					String temp = reader.readLine();
					if (temp == null)
						return false;
					JJYKUPDATEVERSION=temp.substring(temp.indexOf("=")+1).trim();
					while(temp != null) {
						JJYKUPDATEAPK= temp.substring(temp.indexOf("=")+1).trim();
						temp= reader.readLine();
					}
				Log.v("当前最新版本",JJYKUPDATEVERSION);
				Log.v("更新地址",JJYKUPDATEAPK);
				SDTVERSIONNAME = "jiajiacontroller"+JJYKUPDATEVERSION+"_beta.apk";
				// 获取当前版本号
		         String CURRVERSION=null;
		         try {
		        	 // If activity is null or the hard-coded package is not installed, the
		        	 // exception lands in this inner catch and the method returns false.
		        	 CURRVERSION = activity.getPackageManager().getPackageInfo("com.gardetia.tv.activity", 0).versionName;
		         } catch (Exception e) {
		             e.printStackTrace();
		             return false;
		         } 
				// Plain string equality, so any difference counts as an update. For example, a
				// server "1.0" with an installed "1.1" still proceeds.
				if (JJYKUPDATEVERSION.equals(CURRVERSION)) {
					Log.v("更新提示", "当前已是最新版本");
					return false;
				}
				HttpURLConnection.setFollowRedirects(false);
				con = (HttpURLConnection) new URL(JJYKUPDATEAPK)
						.openConnection();
				con.setRequestMethod("HEAD");
				Log.i("APK请求代码", con.getResponseCode() + "");
				Log.i("APK连接代码",HttpURLConnection.HTTP_OK + "");
				// The APK URL must also be reachable before an update is offered.
				return (con.getResponseCode() == HttpURLConnection.HTTP_OK);
			} else
				return false;
		} catch (IOException e) {
				e.printStackTrace();
		}
		return false;
	}

	/**
	 * 接收传递过来的Activity,在Activity上增加对话框提示更新
	 */
	public void checkForUpdate(Activity activity) {
		// Stored statically because downFile, the download thread and the install step all read
		// activity later.
		setActivity(activity);
		boolean netState = false;
		ConnectivityManager connectivityManager = (ConnectivityManager) activity
				.getSystemService(activity.CONNECTIVITY_SERVICE);
		// getActiveNetworkInfo returns null when no network is active, which leaves netState
		// false.
		if (connectivityManager.getActiveNetworkInfo() != null)
			netState = connectivityManager.getActiveNetworkInfo()
					.isAvailable();
		if (netState == false) {
			SharedPreferences sp = activity.getSharedPreferences("myclover",
					activity.MODE_PRIVATE);
			// lanMark is read with a null default and compared with equals. Callers must make sure
			// the preference has been stored, otherwise this throws NullPointerException.
			String lan = sp.getString("lanMark", null);
			if (lan.equals("cn")) {
				Toast.makeText(activity, "您没有连接网络，不能检测到更新！", Toast.LENGTH_LONG).show();
			} else {
				Toast.makeText(activity,
						"Not connected to a network. Can't found update.",
						Toast.LENGTH_LONG).show();
			}
			Log.v(TAG, "您没有连接网络，不能检测到更新，请打开网络！");
			return;
		}

		else {
			Log.v(TAG, "网络状态：" + netState);

			Log.v(TAG, "更新地址：" + UPDATECFGURL);

			// Blocking network work runs here on the caller's thread; it fills the static version
			// and URL fields shown in the dialogs below.
			if (urlExists(UPDATECFGURL)) {
				// 获取当前版本号
				PackageManager pm = activity.getPackageManager(); // 获得PackageManager对象
				PackageInfo packageinfo = null;
				String CURRVERSION = null;
				try {
					packageinfo = pm.getPackageInfo("com.gardetia.tv.activity", 0);
					CURRVERSION = packageinfo.versionName;
				} catch (PackageManager.NameNotFoundException e) {
					e.printStackTrace();
				}

						// 判断程序在中英文的状态，弹出对应的对话框提示
						SharedPreferences sp = activity.getSharedPreferences(
								"myclover", activity.MODE_PRIVATE);
						String lan = sp.getString("lanMark", null);
						if (lan.equals("cn")) {
							Dialog alert = new AlertDialog.Builder(activity).setTitle("系统更新")
									.setMessage("示例遥控程序有更新！\n"+"当前版本："+CURRVERSION+"\n更新版本："+JJYKUPDATEVERSION)
									.setPositiveButton("确定",
											new DialogInterface.OnClickListener() {

												public void onClick(
														DialogInterface dialog,
														int whichButton) {// 开线程更新
													// pBar must exist before downFile runs, because
													// downFile shows it and cancels it on low space.
													pBar = new ProgressDialog(
															activity);
													pBar.setTitle("下载提示");
													pBar.setMessage("下载中...");
													pBar.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
													pBar.setCancelable(true);
													pBar.setButton("取消",
															new DialogInterface.OnClickListener() {

																@Override
																public void onClick(
																		DialogInterface dialog,
																		int which) {
																	Log.i("线程名",
																			mythread.getName());
																	// Only interrupts the thread; the dialog itself is
																	// dismissed by the button press.
																	mythread.interrupt();
																}
															});
													pBar.show();

													// downFile's space checks issue their own GET
													// requests on this click-handler thread before the
													// download thread starts.
													downFile(JJYKUPDATEAPK);
												}
											})
									.setNegativeButton("取消",
											new DialogInterface.OnClickListener() {
												public void onClick(
														DialogInterface dialog,
														int whichButton) {
												}

											}).create();
							alert.show();
						} else {

							// Same flow as the Chinese dialog, with English text.
							Dialog alert = new AlertDialog.Builder(activity)
									.setTitle("Application update")
									.setMessage("New version found, update now?\nCurrent version："+CURRVERSION+
			 							"\nUpdate version："+JJYKUPDATEVERSION)
									.setPositiveButton("OK",
											new DialogInterface.OnClickListener() {

												public void onClick(
														DialogInterface dialog,
														int whichButton) {
													// 开线程更新
													pBar = new ProgressDialog(
															activity);
													pBar.setTitle("download prompt");
													pBar.setMessage("Downloading...");
													pBar.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
													pBar.setCancelable(true);
													pBar.setButton("cancel",
															new DialogInterface.OnClickListener() {

																@Override
																public void onClick(
																		DialogInterface dialog,
																		int which) {
																	Log.i("线程名",
																			mythread.getName());
																	mythread.interrupt();
																}
															});
													pBar.show();
													downFile(JJYKUPDATEAPK);

												}
											})
									.setNegativeButton("cancel",
											new DialogInterface.OnClickListener() {
												public void onClick(
														DialogInterface dialog,
														int whichButton) {
												}

											}).create();
							alert.show();
						}
			}
		}
	}

	/**
	 * Aborts with a message dialog when free space is short. Otherwise it starts a download thread
	 * that saves to external storage if it is mounted, or to the app's files directory if not.
	 */
	private void downFile(final String url) {
		SharedPreferences sp = activity.getSharedPreferences("myclover",
				activity.MODE_PRIVATE);
		pBar.show();
		if (avaiableMedia() == false) {
			// checkPhoneMemory returns true when space is insufficient. In that case pBar is
			// cancelled, the message is shown and no thread is started.
			if (checkPhoneMemory(url)) {
				String lan = sp.getString("lanMark", null);
				if (lan.equals("cn")) {
					alertDg = new AlertDialog.Builder(activity)
							.setTitle("提示信息")
							.setMessage("手机存储空间不足!下载失败!")
							.setPositiveButton("确定",
									new DialogInterface.OnClickListener() {
										public void onClick(
												DialogInterface dialog,
												int whichButton) {
										}
									}).create();
					pBar.cancel();
					alertDg.show();
				} else {
					alertDg = new AlertDialog.Builder(activity)
							.setTitle("Prompting message")
							.setMessage("Insufficient memory for mobile phone.  Download failed.")
							.setPositiveButton("OK",
									new DialogInterface.OnClickListener() {
										public void onClick(
												DialogInterface dialog,
												int whichButton) {
										}
									}).create();
					pBar.cancel();
					alertDg.show();
				}

				return;
			}
		} else {
			// Same flow as above, checked against external storage.
			if (checkSDCardMemory(url)) {
				String lan = sp.getString("lanMark", null);
				if (lan.equals("cn")) {
					alertDg = new AlertDialog.Builder(activity)
							.setTitle("提示信息")
							.setMessage("手机SD卡存儲空间不足!下载失败!")
							.setPositiveButton("确定",
									new DialogInterface.OnClickListener() {
										public void onClick(
												DialogInterface dialog,
												int whichButton) {
										}
									}).create();
					pBar.cancel();
					alertDg.show();
				} else {
					alertDg = new AlertDialog.Builder(activity)
							.setTitle("Prompting message")
							.setMessage(" Insufficient memory for SD card.  Download failed.")
							.setPositiveButton("OK",
									new DialogInterface.OnClickListener() {
										public void onClick(
												DialogInterface dialog,
												int whichButton) {
										}
									}).create();
					pBar.cancel();
					alertDg.show();
				}
				return;
			}
		}

		mythread = new Thread() {
			public void run() {
				// Mount state is tested again inside the thread, so the branch taken here can
				// differ from the check in downFile.
				if (avaiableMedia() == true) {
					// sd卡可用，则将文件下载至sd卡
					Log.i("下载信息", "进入下载");

					HttpClient client = new DefaultHttpClient();
					HttpGet get = new HttpGet(url);

					try {
						HttpResponse response = client.execute(get);
						HttpEntity entity = response.getEntity();
						// getContentLength returns a long, and -1 when the length is unknown. For
						// example, 3,500,000 bytes gives a progress max of 3417 KB by integer
						// division; -1 gives max 0.
						int fileSize = (int) entity.getContentLength();
						InputStream is = entity.getContent();
						FileOutputStream fileOutputStream = null;
						if (is != null) {
							// 创建下载文件
							File file = new File(
									Environment.getExternalStorageDirectory(),
									SDTVERSIONNAME);
							Runtime runtime = Runtime.getRuntime();
							Process proc = runtime.exec("chmod 666 "
									+ file.getAbsolutePath());
							try {
								proc.waitFor();
							} catch (InterruptedException e) {
								Log.v("MainCheckForUpdate:", "set ERROR");
							}
							fileOutputStream = new FileOutputStream(file);
							byte[] buf = new byte[1024];
							int ch = -1;
							int process = 0;
							pBar.setMax(fileSize / 1024);
							// Copies in 1 KB chunks and reports progress in KB. sleep(12) paces
							// the loop: each chunk takes at least 12 ms, so a 1 MB file needs at
							// least about 12.3 s. The sleep is also where a cancel interrupt takes
							// effect.
							while ((ch = is.read(buf)) != -1) {
								fileOutputStream.write(buf, 0, ch);
								process += ch;
								pBar.setProgress(process / 1024);
								sleep(12);
							}

						}

						fileOutputStream.flush();
						fileOutputStream.close();
						// The stream is closed before down posts the install step, so the
						// installer sees the complete file.
						down();
					} catch (ClientProtocolException e) {
						e.printStackTrace();
					} catch (IOException e) {
						e.printStackTrace();
					} catch (Exception e) {
						e.printStackTrace();
					}

				} else {
					Log.i("SD卡", "false");
					// sd卡不可用，则将文件下载至程序内部存储空间
					// 直接下载到默认的files文件夹下，然后调用安装
					HttpClient client = new DefaultHttpClient();
					HttpGet get = new HttpGet(url);

					try {
						HttpResponse response = client.execute(get);
						HttpEntity entity = response.getEntity();
						int fileSize = (int) entity.getContentLength();
						InputStream is = entity.getContent();
						Log.i("文件大小", "fileSize: " + fileSize);

						// The internal-storage path repeats the free-space check against the data
						// directory. When space is short it only cancels pBar, and no message is
						// shown.
						File path = Environment.getDataDirectory(); // 获取数据目录
						StatFs stat = new StatFs(path.getPath());
						long blockSize = stat.getBlockSize();
						long totalBlocks = stat.getBlockCount();
						long availableBlocks = stat.getAvailableBlocks();

						Log.i("总空间", "block大小:" + blockSize + ",block数目:"
								+ totalBlocks + ",总大小:" + blockSize
								* totalBlocks / 1024 + "KB");
						Log.i("剩余空间", "可用的block数目：:" + availableBlocks + ",可用大小:"
								+ availableBlocks * blockSize / 1024 + "KB");
						// Compared in KB. For example, blockSize 4096 with 1000 free blocks gives
						// 4000 KB; a 5,000,000-byte file is 4882 KB, so it does not fit.
						if (fileSize / 1024 > availableBlocks * blockSize / 1024) {
							// 手机内存不够
							pBar.cancel();
						} else {
							FileOutputStream fileOutputStream = null;
							Log.i("文件路径", activity.getFilesDir().getPath());
							if (is != null) {
								// 创建下载文件
								System.out.println(SDTVERSIONNAME);
								// This File is only used for the chmod. The bytes are written
								// through getFile, which opens SDTVERSIONNAME in the app's files
								// directory, the same path noSdupdate installs from.
								File file = new File("data/data/com.gardetia.tv.activity/files",
										SDTVERSIONNAME);
								Runtime runtime = Runtime.getRuntime();
								runtime.exec("chmod 666 "
										+ file.getAbsolutePath());

								fileOutputStream = getFile();
								byte[] buf = new byte[1024];
								int ch = -1;
								int process = 0;
								pBar.setMax(fileSize / 1024);
								while ((ch = is.read(buf)) != -1) {
									fileOutputStream.write(buf, 0, ch);
									process += ch;
									pBar.setProgress(process / 1024);
									sleep(12);
								}
							}
							fileOutputStream.flush();
							fileOutputStream.close();
							noSddown();

						}

					} catch (ClientProtocolException e) {
						e.printStackTrace();
					} catch (IOException e) {
						e.printStackTrace();
					} catch (Exception e) {
						e.printStackTrace();
					}

				}
			}

			/**
			 * 文件下载到默认目录
			 */

			private void noSddown() {
				Log.i("下载结束", "finish");
				// Runs on handler's thread: it cancels pBar, then starts the installer.
				handler.post(new Runnable() {
					@Override
					public void run() {
						pBar.cancel();
						noSdupdate();

					}

					// 安装下载下来的文件
					private void noSdupdate() {

						try {
							// Opens the saved APK with the package-archive MIME type. The finally
							// block exits the app through AppContext whether or not startActivity
							// succeeded.
							Intent intent = new Intent(Intent.ACTION_VIEW);
							intent.setDataAndType(Uri.fromFile(new File(activity.getFilesDir()
									.getPath() + "/" + SDTVERSIONNAME)),
									"application/vnd.android.package-archive");
							activity.startActivity(intent);
						} catch (Exception e) {
							Log.i("无文件", e + "");

						} finally {
							AppContext.getInstance().exit();
						}
					}

					private void noSDdelete() {
						// Removes the internally saved APK if it exists.
						File myFile = new File(activity.getFilesDir().getPath()
								+ "/" + SDTVERSIONNAME);
						if (myFile.exists()) {
							myFile.delete();
						}
					}

				});

			}

			// Same mounted-state test as the outer avaiableMedia, which this inner method shadows
			// inside the thread.
			private boolean avaiableMedia() {

				if (Environment.getExternalStorageState().equals(
						Environment.MEDIA_MOUNTED)) {
					return true;
				}
				return false;
			}

		};
		// The name is what the cancel button logs before interrupting.
		mythread.setName("dlThread");
		mythread.start();

	}

	/**
	 * 检测sd卡的空间剩余,空间不足时返回true
	 */
	private boolean checkSDCardMemory(String url) {
		// Issues a full GET only to read the content length; the body is not consumed. Returns
		// true only when the file is larger than the free space. Any exception returns false,
		// which lets the download proceed.
		HttpClient client = new DefaultHttpClient();
		HttpGet get = new HttpGet(url);
		try {
			HttpResponse response = client.execute(get);
			HttpEntity entity = response.getEntity();
			int fileSize = (int) entity.getContentLength();
			InputStream is = entity.getContent();
			Log.i("文件大小", "fileSize: " + fileSize);
			File path = Environment.getExternalStorageDirectory(); // 取得sdcard文件路径
			StatFs stat = new StatFs(path.getPath());
			long blockSize = stat.getBlockSize();
			long totalBlocks = stat.getBlockCount();
			long availableBlocks = stat.getAvailableBlocks();
			Log.d("", "block大小:" + blockSize + ",block数目:" + totalBlocks + ",总大小:"
					+ blockSize * totalBlocks / 1024 + "KB");
			Log.d("", "可用的block数目：:" + availableBlocks + ",剩余空间:" + availableBlocks
					* blockSize / 1024 + "KB");

			// An unknown length of -1 divides to 0 KB, so this never reports the file as too
			// large.
			if (fileSize / 1024 > availableBlocks * blockSize / 1024) {
				return true;
			}
		} catch (ClientProtocolException e) {
			e.printStackTrace();
			return false;
		} catch (IOException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return false;
	}

	/**
	 * Check sd card is available not
	 */
	private boolean avaiableMedia() {

		// True only when external storage state is MEDIA_MOUNTED; read-only or absent storage
		// selects internal storage.
		if (Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED)) {
			return true;
		}
		return false;
	}

	/**
	 * 检测手机的内存剩余,空间不足时返回true
	 */
	private boolean checkPhoneMemory(String url) {
		// Same approach as checkSDCardMemory, measured against the internal data directory.
		HttpClient client = new DefaultHttpClient();
		HttpGet get = new HttpGet(url);

		try {
			HttpResponse response = client.execute(get);
			HttpEntity entity = response.getEntity();
			int fileSize = (int) entity.getContentLength();
			InputStream is = entity.getContent();
			Log.i("文件大小", "fileSize: " + fileSize);

			File path = Environment.getDataDirectory(); // 获取数据目录
			StatFs stat = new StatFs(path.getPath());
			long blockSize = stat.getBlockSize();
			long totalBlocks = stat.getBlockCount();
			long availableBlocks = stat.getAvailableBlocks();

			Log.i("总空间", "block大小:" + blockSize + ",block数目:" + totalBlocks
					+ ",总大小:" + blockSize * totalBlocks / 1024 + "KB");
			Log.i("剩余空间", "可用的block数目：:" + availableBlocks + ",可用大小:"
					+ availableBlocks * blockSize / 1024 + "KB");

			if (fileSize / 1024 > availableBlocks * blockSize / 1024) {
				return true;
			}
		} catch (ClientProtocolException e) {
			e.printStackTrace();
			return false;
		} catch (IOException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return false;
	}

	protected FileOutputStream getFile() throws FileNotFoundException {
		// MODE_WORLD_READABLE lets other apps read the file, which the package installer started
		// by noSdupdate needs in order to open it from the private files directory.
		return activity.openFileOutput(SDTVERSIONNAME,
				activity.MODE_WORLD_READABLE);
	}

	private void down() {
		Log.i("下载结束", "finish");
		// Posts to handler because pBar.cancel and startActivity must run on handler's thread, not
		// dlThread.
		handler.post(new Runnable() {
			@Override
			public void run() {
				pBar.cancel();
				update();
			}
		});
	}

	private void update() {
		// 安装下载下来的文件
		try {
			Intent intent = new Intent(Intent.ACTION_VIEW);
			// Reads from the external storage root under SDTVERSIONNAME, the same place the
			// external download branch writes to. The finally block exits the app whatever the
			// outcome.
			intent.setDataAndType(
					Uri.fromFile(new File(
							Environment.getExternalStorageDirectory() + "/"
									+ SDTVERSIONNAME)),
					"application/vnd.android.package-archive");
			activity.startActivity(intent);
		} catch (Exception e) {
			Log.i("无文件", e + "");

		} finally {
			AppContext.getInstance().exit();
		}
	}

	// 删除下载下来的apk文件
	private void delete() {
		// Removes the externally saved APK if it exists.
		File myFile = new File(Environment.getExternalStorageDirectory() + "/"
				+ SDTVERSIONNAME);
		if (myFile.exists()) {
			myFile.delete();
		}
	}

	public static void setActivity(Activity activity) {
		// Static, so every instance and every later step uses the activity last set here.
		JIAUpdate.activity = activity;
	}
}
