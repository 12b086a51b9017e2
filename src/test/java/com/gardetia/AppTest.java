package com.gardetia;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Each test starts the app afresh in its host, the phone's WiFi address being 127.0.0.1. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
	@Before
	public void startHost() {
		Host.reset();
		Host.start(0x0100007f);
	}

	@After
	public void stopHost() {
		Host.reset();
	}
}
