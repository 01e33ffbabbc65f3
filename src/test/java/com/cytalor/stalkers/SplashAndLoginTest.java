/*
 * Runs the splash and the login screens under Robolectric against the stub Facebook sign-in, whose
 * account comes from system properties. setUp provides account 1001 and tearDown clears it, so
 * other tests see no account. logIn taps the login button and expects MainActivity to start. The
 * tests check the splash hand-off by touch, the stored profile, and that a stored session skips
 * straight to MainActivity until logout.
 */
package com.cytalor.stalkers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;
import android.view.MotionEvent;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SplashAndLoginTest {
	@Before
	public void setUp() {
		Device.sign();
		System.setProperty("facebook.id", "1001");
		System.setProperty("facebook.name", "Test User");
	}

	@After
	public void tearDown() {
		System.clearProperty("facebook.id");
		System.clearProperty("facebook.name");
	}

	@Test
	public void touchEndsTheSplashAndOpensLogin() throws Exception {
		SplashScreen splash = Robolectric.buildActivity(SplashScreen.class).setup().get();
		Intent next = null;
		// well within the 4 s wait, so it is the touch that ends it
		for (int i = 0; i < 30 && next == null; i++) {
			splash.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
			next = Device.nextStarted(splash, 50);
		}
		assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
	}

	private LoginActivity logIn() throws Exception {
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		login.findViewById(R.id.button_login).performClick();
		// Nothing here is mocked, so the stub's sign-in, the profile read and the start of
		// MainActivity all happen within this wait.
		assertEquals(MainActivity.class.getName(), Device.nextStarted(login, 1000).getComponent().getClassName());
		return login;
	}

	@Test
	public void loginStoresTheProfileAndOpensMain() throws Exception {
		// LoginActivity must finish itself after starting MainActivity, and must store the id in
		// the same file that SharePreference uses.
		assertTrue(logIn().isFinishing());
		assertEquals("1001", RuntimeEnvironment.getApplication()
				.getSharedPreferences(GCMIntentService.MyPREFERENCES, Context.MODE_PRIVATE).getString("user_id", null));
	}

	@Test
	public void loggedInUserSkipsToMainUntilLogout() throws Exception {
		logIn();
		// The stub session keeps its token in preferences, so a fresh LoginActivity must go
		// straight to MainActivity.
		LoginActivity again = Robolectric.buildActivity(LoginActivity.class).setup().get();
		assertEquals(MainActivity.class.getName(), Device.nextStarted(again, 1000).getComponent().getClassName());

		again.callFacebookLogout(again);
		LoginActivity afterLogout = Robolectric.buildActivity(LoginActivity.class).setup().get();
		// A short wait is enough because no activity should start at all once the session is gone.
		assertNull(Device.nextStarted(afterLogout, 200));
	}
}
