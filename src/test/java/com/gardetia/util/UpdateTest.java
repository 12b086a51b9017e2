/*
 * Serves the stubs/update directory from a local HTTP server on port 80 and checks the update
 * flow: the offer dialog, the download, the install intent and the app exit. It also covers the
 * cases with no offer when versions match and a toast without a network. Each request is logged as
 * its method, Host header and path, so tests can assert which host name the app asked and in what
 * order. The configuration body is held in a field that a test may replace before launch.
 */
package com.gardetia.util;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Environment;

import com.gardetia.AppTest;
import com.gardetia.Host;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.shadows.ShadowToast;

/** Job 11: the update check against the stand-in server, stubs/update served on port 80. */
public class UpdateTest extends AppTest {
	private static final Path SITE = Paths.get(System.getProperty("user.dir"), "stubs", "update");
	private static final String CONFIG = "/download/apk/jjykUpdateCfg.ini";
	/**
	 * The server handles requests on its own threads while the test reads the list, which is why a
	 * copy-on-write list is used.
	 */
	private final List<String> requests = new CopyOnWriteArrayList<String>();
	private byte[] config;
	private HttpServer server;

	@Before
	public void setUp() throws Exception {
		// The leading slash is stripped so resolve stays under SITE; an absolute path would
		// replace SITE entirely.
		config = Files.readAllBytes(SITE.resolve(CONFIG.substring(1)));
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 80), 0);
		server.createContext("/", exchange -> {
			String path = exchange.getRequestURI().getPath();
			requests.add(exchange.getRequestMethod() + " " + exchange.getRequestHeaders().getFirst("Host") + path);
			File file = SITE.resolve(path.substring(1)).toFile();
			// The configuration path always returns the config field, so a test's replacement wins
			// over the file. Other paths serve an existing file or get a 404.
			byte[] body = path.equals(CONFIG) ? config : file.isFile() ? Files.readAllBytes(file.toPath()) : null;
			if (body == null) {
				exchange.sendResponseHeaders(404, -1);
			} else if (exchange.getRequestMethod().equals("HEAD")) {
				exchange.getResponseHeaders().set("Content-Length", String.valueOf(body.length));
				exchange.sendResponseHeaders(200, -1);
			} else {
				exchange.sendResponseHeaders(200, body.length);
				exchange.getResponseBody().write(body);
			}
			exchange.close();
		});
		server.start();
		// the phone's data partition has room, its system partition none
		ShadowStatFs.registerStats(Environment.getDataDirectory(), 1000, 1000, 1000);
		ShadowStatFs.registerStats(Environment.getRootDirectory(), 1000, 0, 0);
	}

	@After
	public void tearDown() {
		// Stopping at once frees port 80 for the next test's server.
		server.stop(0);
	}

	@Test
	public void newerVersionIsOfferedDownloadedAndInstalled() throws Exception {
		ActivityController<?> home = Host.launch(1);
		// The offer dialog appears only after the asynchronous check, so it is polled for.
		Host.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
		assertTrue(requests.get(0).equals("GET updates.example" + CONFIG));
		AlertDialog offer = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("New version found, update now?\nCurrent version：1.1\nUpdate version：1.2", shadowOf(offer).getMessage().toString());
		offer.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		// The download is saved in the app's files directory under the version-named file name.
		File apk = new File(home.get().getFilesDir(), "jiajiacontroller1.2_beta.apk");
		try {
			// The exit may happen while waiting, and it arrives as a SecurityException with "exit
			// 0".
			Host.waitFor(() -> shadowOf(home.get()).peekNextStartedActivity() != null);
		} catch (SecurityException e) {
			// the install screen is started, then AppContext.exit ends the app
			assertEquals("exit 0", e.getMessage());
		}
		assertArrayEquals(Files.readAllBytes(SITE.resolve("download/apk/jiajiacontroller1.2_beta.apk")), Files.readAllBytes(apk.toPath()));
		Intent install = shadowOf(home.get()).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, install.getAction());
		assertEquals("application/vnd.android.package-archive", install.getType());
		assertEquals(apk.getAbsolutePath(), install.getData().getPath());
		assertTrue(home.get().isFinishing());
	}

	@Test
	public void sameVersionGivesNoOffer() {
		// The version equals the current 1.1 shown in the offer text, so no dialog should appear
		// and the apk must not be probed.
		config = "version=1.1\napk=http://downloads.example/download/apk/jiajiacontroller1.2_beta.apk\n".getBytes();
		Host.launch(1);
		Host.waitFor(() -> requests.contains("GET downloads.example" + CONFIG));
		// After the fetch, 300 ms of running gives a dialog time to show if one were going to.
		Host.run(300);
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
		assertFalse(requests.contains("HEAD downloads.example/download/apk/jiajiacontroller1.2_beta.apk"));
	}

	@Test
	public void noNetworkGivesToastAndFetchesNothing() {
		ConnectivityManager network = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
		// A null active network makes the app show the no-network toast.
		shadowOf(network).setActiveNetworkInfo(null);
		Host.launch(1);
		Host.waitFor(() -> "Not connected to a network. Can't found update.".equals(ShadowToast.getTextOfLatestToast()));
		// only home's own probe reached the server: JIAUpdate fetched nothing
		assertEquals(List.of("GET updates.example" + CONFIG), requests);
	}
}
