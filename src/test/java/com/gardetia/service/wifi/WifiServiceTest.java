package com.gardetia.service.wifi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.os.Build;
import android.view.KeyEvent;
import android.widget.ImageView;

import com.gardetia.AppTest;
import com.gardetia.Host;
import com.gardetia.timer.DataTimer;
import com.gardetia.tv.activity.R;
import com.gardetia.util.AppContext;
import com.gardetia.util.DataSender;
import com.gardetia.util.Keyborad;
import com.gardetia.util.LightHandler;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.ServerSocket;
import java.net.Socket;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;

/** Jobs 3, 13, 14 and 15 over WiFi and USB: the service on port 5959 with a PC peer on this machine. */
public class WifiServiceTest extends AppTest {
	private static final byte[] IDLE = { 0x2b, 0x2b, 0x0a, 0x00 };
	private ActivityController<?> home;

	@Test
	public void peerRequestsAreAnsweredVibratedAndLit() throws Exception {
		home = Host.launch(1);
		InputStream in;
		try (Socket pc = Host.peer("127.0.0.2")) {
			in = pc.getInputStream();
			OutputStream out = pc.getOutputStream();
			Host.await(in, IDLE);
			// the link vibrates 60 ms once it is up
			Host.waitFor(() -> Host.vibration() == 60);
			out.write(new byte[] { 0x2b, 0x2b, 0x02, 0x00 });
			byte[] manu = Build.MANUFACTURER.getBytes();
			byte[] model = Build.MODEL.getBytes();
			java.io.ByteArrayOutputStream reply = new java.io.ByteArrayOutputStream();
			reply.write(new byte[] { 0x2b, 0x2b, 0x03, (byte) (6 + manu.length + model.length), 0x01, 0x03, 0x00, 0x00, (byte) manu.length });
			reply.write(manu);
			reply.write(model.length);
			reply.write(model);
			Host.await(in, reply.toByteArray());

			out.write(new byte[] { 0x2b, 0x2b, 0x04, 0x00 });
			Host.waitFor(() -> Host.vibration() == 100);

			out.write(new byte[] { 0x2b, 0x2b, 0x05, 0x01, 0x01 });
			Host.waitFor(() -> light(R.id.horizontalLLight));
			assertTrue(!light(R.id.horizontalRLight));
			out.write(new byte[] { 0x2b, 0x2b, 0x05, 0x01, 0x02 });
			Host.waitFor(() -> light(R.id.horizontalRLight));
		}
		// the peer left: the service listens again and the lights go off
		Host.waitFor(() -> !light(R.id.horizontalLLight) && !light(R.id.horizontalRLight));
		try (Socket again = Host.peer("127.0.0.2")) {
			in = again.getInputStream();
			Host.await(in, IDLE);
			// one idle timer runs: once it is cancelled, nothing more is sent
			DataTimer.getDataTimer().cancelTimer();
			Host.run(100);
			in.skip(in.available());
			Host.run(200);
			assertEquals(0, in.available());
		}
	}

	@Test
	public void aTakenPortOrAnIntendedDisconnectLeavesTheServiceDown() throws Exception {
		try (ServerSocket taken = new ServerSocket(5959)) {
			home = Host.launch(1);
			assertEquals(0, DataServiceImpl.getInstance().getState());
			assertNull(AppContext.getInstance().getDataService());
		}
		Host.reset();
		home = Host.launch(1);
		try (Socket pc = Host.peer("127.0.0.2")) {
			Host.await(pc.getInputStream(), IDLE);
			DataServiceImpl.getInstance().disconnect();
			Host.run(500);
			assertEquals(0, DataServiceImpl.getInstance().getState());
		}
	}

	@Test
	public void peerOfTheWrongKindIsClosedAndTheServiceListensAgain() throws Exception {
		rejectsThenAccepts(1, "127.0.0.1", "127.0.0.2");
		Host.reset();
		rejectsThenAccepts(2, "127.0.0.2", "127.0.0.1");
	}

	private void rejectsThenAccepts(int connect, String wrong, String right) throws Exception {
		home = Host.launch(connect);
		try (Socket peer = Host.peer(wrong)) {
			peer.setSoTimeout(5000);
			assertEquals(-1, peer.getInputStream().read());
		}
		try (Socket peer = Host.peer(right)) {
			Host.await(peer.getInputStream(), IDLE);
		}
	}

	@Test
	public void badHeaderReconnectsAndPutsTheLightsOff() throws Exception {
		home = Host.launch(1);
		try (Socket pc = Host.peer("127.0.0.2")) {
			pc.getOutputStream().write(new byte[] { 0x2b, 0x2b, 0x05, 0x01, 0x01 });
			Host.waitFor(() -> LightHandler.getHandler().isHLight1On());
			pc.getOutputStream().write(new byte[] { 0x00, 0x2b, 0x04, 0x00 });
			Host.waitFor(() -> !LightHandler.getHandler().isHLight1On());
			pc.setSoTimeout(5000);
			// the service dropped this peer
			InputStream in = pc.getInputStream();
			while (in.read() >= 0) {
				// idle frames written before the drop
			}
		}
		try (Socket pc = Host.peer("127.0.0.2")) {
			Host.await(pc.getInputStream(), IDLE);
		}
	}

	@Test
	public void senderAndKeyboardWriteCompactFrames() throws Exception {
		home = Host.launch(1);
		try (Socket pc = Host.peer("127.0.0.2")) {
			InputStream in = pc.getInputStream();
			Host.await(in, IDLE);
			DataSender.send(DataSender.DATA_TYPE_SENSOR, (byte) 1, (byte) 2, (byte) 3);
			Host.await(in, 0x2b, 0x2b, 0x0c, 0x03, 0x01, 0x02, 0x03);
			DataSender.sendOperationType(DataSender.TYPE_STICK);
			Host.await(in, 0x2b, 0x2b, 0x0f, 0x01, 0x20);

			com.gardetia.service.DataService service = AppContext.getInstance().getDataService();
			Keyborad.writeKeyCodeData(Keyborad.KEYCODE_ENTER, service);
			Host.await(in, 0x2b, 0x2b, 0x09, 0x01, 13);
			Keyborad.writeKeyCodeData(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_SHIFT_LEFT), service);
			Keyborad.writeKeyCodeData(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_A), service);
			Host.await(in, 0x2b, 0x2b, 0x09, 0x01, 'A');
			Keyborad.writeKeyCodeData(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_SHIFT_LEFT), service);
			Keyborad.writeKeyCodeData(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ALT_LEFT), service);
			Keyborad.writeKeyCodeData(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_Z), service);
			Host.await(in, 0x2b, 0x2b, 0x09, 0x01, '<');
			Keyborad.writeKeyCodeData(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_ALT_LEFT), service);
			Keyborad.writeKeyCodeData(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_B), service);
			Host.await(in, 0x2b, 0x2b, 0x09, 0x01, 'b');
			Keyborad.writeKeyCodeData(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_APOSTROPHE), service);
			Host.await(in, 0x2b, 0x2b, 0x09, 0x01, '\'');
			Keyborad.writeKeyCodeData(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_EQUALS), service);
			Host.await(in, 0x2b, 0x2b, 0x09, 0x01, '=');
			Keyborad.writeKeyCodeData(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_SHIFT_LEFT), service);
			Keyborad.writeKeyCodeData(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_EQUALS), service);
			Host.await(in, 0x2b, 0x2b, 0x09, 0x01, '+');
			Keyborad.writeKeyCodeData(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_SHIFT_LEFT), service);
			Keyborad.writeKeyCodeStringData("A", service);
			Host.await(in, 0x2b, 0x2b, 0x0e, 0x04, (byte) 0xfe, (byte) 0xff, 0x00, 0x41);
		}
	}

	private boolean light(int id) {
		return Host.lit((ImageView) home.get().findViewById(id));
	}
}
