/*
 * Turns raw sensor event readings into three scaled axis values held by one shared listener. Each
 * event divides the readings by standard gravity, flips the sign of the first two, clamps all
 * three to plus or minus 4 g and scales that span onto 0 to 256. The results are written into the
 * axis array that getAxis hands out.
 */
package com.gardetia.listener;

import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;

public class GravityListener implements SensorEventListener {
	private final static float G = 9.81f;
	private static GravityListener gravityListener;
	private char[] axis = new char[3];

	private GravityListener() { }
	public static synchronized GravityListener getGravityListener() {
		if(gravityListener == null)
			gravityListener = new GravityListener();
		return gravityListener;
	}

	
	public void onAccuracyChanged(Sensor sensor, int accuracy) {}
	
	public char[] getAxis() {
		return axis;
	}
	
	public void onSensorChanged(SensorEvent event) {
		// A reading of -9.81 on the first axis gives x = 1.0, which scales to (5 * 256) / 8 = 160,
		// while a reading of 0 gives 128.
		float x = - event.values[0] / G;
		float y = - event.values[1] / G;
		float z = event.values[2] / G;
		if(x > 4.0f)
			x = 4.0f;
		else if(x < -4.0f)
			x = -4.0f;
		if(y > 4.0f)
			y = 4.0f;
		else if(y < -4.0f)
			y = -4.0f;
		if(z > 4.0f)
			z = 4.0f;
		else if(z < -4.0f)
			z = -4.0f;
		// map [-4g, 4g] to [0, 256]
		char _x = (char) (((x + 4.0f) * 256) / 8);
		char _y = (char) (((y + 4.0f) * 256) / 8);
		char _z = (char) (((z + 4.0f) * 256) / 8);

		// The three writes happen under this listener's lock, but getAxis returns the same array
		// without copying and without locking.
		synchronized (this) {
			axis[0] = _x;
			axis[1] = _y;
			axis[2] = _z;
		}
	}
}
