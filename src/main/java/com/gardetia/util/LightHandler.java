/*
 * Lazily created single Handler that switches up to four registered ImageViews between on and off
 * drawables when it receives a message code, and records each light's state for the isXOn getters.
 * Views are registered through the setters; a view left null is skipped, and its flag keeps its
 * last value. The private constructor uses Handler's no-argument form, which binds to the Looper
 * of the thread that first calls getHandler and throws if that thread has none. That thread must
 * be the UI thread, because handleMessage changes views.
 */
package com.gardetia.util;

import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.widget.ImageView;

import com.gardetia.tv.activity.R;

/**
 * 闪光灯消息处理
 */
public class LightHandler extends Handler {
    /**
     * Message codes: 1 lights the first horizontal and vertical pair, 2 lights the second pair,
     * and 0 turns all four off.
     */
    public final static int MESSAGE_SETLEDOFF = 0;
    public final static int MESSAGE_SETLED1P = 1;
    public final static int MESSAGE_SETLED2P = 2;

    private static LightHandler handler = null;
    private ImageView hLight1 = null;
    private ImageView hLight2 = null;
    private ImageView vLight1 = null;
    private ImageView vLight2 = null;
    /**
     * A flag changes only when its view is registered, so it reports the last image that was set
     * and not the message that was received.
     */
    private boolean hLight1On = false;
    private boolean hLight2On = false;
    private boolean vLight1On = false;
    private boolean vLight2On = false;

    private LightHandler() {
    }

    /**
     * Synchronized so that two threads calling it at the same time cannot create two instances.
     */
    public static synchronized LightHandler getHandler() {
        if (handler == null)
            handler = new LightHandler();
        return handler;
    }

    @Override
    public void handleMessage(Message msg) {
        // Each known code vibrates for 100 even when no view is registered. An unknown code does
        // nothing.
        switch (msg.what) {
            case MESSAGE_SETLED1P:
                JIAVibrator.getInstance().vibrate(100);
                if (hLight1 != null) {
                    hLight1On = true;
                    hLight1.setImageResource(R.drawable.png_horizontal_light_on);
                }
                if (vLight1 != null) {
                    vLight1On = true;
                    vLight1.setImageResource(R.drawable.png_vertical_light_on);
                }
                break;
            case MESSAGE_SETLED2P:
                Log.e("LightHandler.handler", "MESSAGE_SETLED2P");
                JIAVibrator.getInstance().vibrate(100);
                if (hLight2 != null) {
                    hLight2On = true;
                    hLight2.setImageResource(R.drawable.png_horizontal_light_on);
                }
                if (vLight2 != null) {
                    vLight2On = true;
                    vLight2.setImageResource(R.drawable.png_vertical_light_on);
                }
                break;
            case MESSAGE_SETLEDOFF:
                JIAVibrator.getInstance().vibrate(100);
                if (hLight1 != null) {
                    hLight1On = false;
                    hLight1.setImageResource(R.drawable.png_horizontal_light_off);
                }
                if (hLight2 != null) {
                    hLight2On = false;
                    hLight2.setImageResource(R.drawable.png_horizontal_light_off);
                }
                if (vLight1 != null) {
                    vLight1On = false;
                    vLight1.setImageResource(R.drawable.png_vertical_light_off);
                }
                if (vLight2 != null) {
                    vLight2On = false;
                    vLight2.setImageResource(R.drawable.png_vertical_light_off);
                }
                break;
            default:
                break;
        }
    }

    public ImageView getHLight1() {
        return hLight1;
    }

    public void setHLight1(ImageView hLight1) {
        this.hLight1 = hLight1;
    }

    public ImageView getHLight2() {
        return hLight2;
    }

    public void setHLight2(ImageView hLight2) {
        this.hLight2 = hLight2;
    }

    public ImageView getVLight1() {
        return vLight1;
    }

    public void setVLight1(ImageView vLight1) {
        this.vLight1 = vLight1;
    }

    public ImageView getVLight2() {
        return vLight2;
    }

    public void setVLight2(ImageView vLight2) {
        this.vLight2 = vLight2;
    }

    public boolean isHLight1On() {
        return hLight1On;
    }

    public boolean isHLight2On() {
        return hLight2On;
    }

    public boolean isVLight1On() {
        return vLight1On;
    }

    public boolean isVLight2On() {
        return vLight2On;
    }
}
