/*
 * Runs the GCM flow through the stub receiver and base service under Robolectric. handle passes an
 * intent to GCMBroadcastReceiver, which only records a startService; serve then builds
 * GCMIntentService and calls onHandleIntent by hand. The assertions read the last broadcast and
 * the notification with id 0. setUp signs the package for LoginActivity and clears the static
 * CommonUtilities.GCMID, which would otherwise carry over between tests in the same JVM.
 */
package com.cytalor.stalkers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.google.android.gcm.GCMBroadcastReceiver;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class GCMTest {
	private final Application app = RuntimeEnvironment.getApplication();

	@Before
	public void setUp() {
		Device.sign();
		CommonUtilities.GCMID = "";
	}

	/** Hands a GCM intent to the service the way the receiver does. */
	private void handle(Intent gcm) {
		new GCMBroadcastReceiver().onReceive(app, gcm);
		// Robolectric records started services without running them, so the recorded intent is run
		// synchronously here.
		serve(shadowOf(app).getNextStartedService());
	}

	private static void serve(Intent started) {
		Robolectric.buildIntentService(GCMIntentService.class, started).create().get().onHandleIntent(started);
	}

	private String lastDisplayed() {
		List<Intent> broadcasts = shadowOf(app).getBroadcastIntents();
		// The newest broadcast must be the display action; with no broadcasts at all, get throws.
		Intent last = broadcasts.get(broadcasts.size() - 1);
		assertEquals(CommonUtilities.DISPLAY_MESSAGE_ACTION, last.getAction());
		return last.getStringExtra(CommonUtilities.EXTRA_MESSAGE);
	}

	private Notification notification() {
		return shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(0);
	}

	@Test
	public void registersOnceThenReusesTheStoredId() {
		// The first login finds no stored id, so it registers; the stub registrar's broadcast
		// reaches the receiver, which asks to start GCMIntentService.
		Robolectric.buildActivity(LoginActivity.class).setup();
		Intent registration = shadowOf(app).getNextStartedService();
		assertEquals(GCMIntentService.class.getName(), registration.getComponent().getClassName());
		// Serving stores the id through the stub registrar and sets CommonUtilities.GCMID from it.
		serve(registration);
		String id = registration.getStringExtra("registration_id");
		assertEquals(id, CommonUtilities.GCMID);

		CommonUtilities.GCMID = "";
		// With GCMID cleared but the id still stored, a second login must take the stored id and
		// start no service.
		Robolectric.buildActivity(LoginActivity.class).setup();
		assertEquals(id, CommonUtilities.GCMID);
		assertNull(shadowOf(app).getNextStartedService());
	}

	@Test
	public void messageIsBroadcastAndNotified() {
		// A RECEIVE intent without message_type goes to onMessage, which must broadcast the text
		// and post a notification that opens LoginActivity.
		handle(new Intent("com.google.android.c2dm.intent.RECEIVE").putExtra("message", "Anna viewed you")
				.putExtra("username", "Anna").putExtra("userid", "2001"));
		assertEquals("Anna viewed you", lastDisplayed());
		Intent opens = shadowOf(notification().contentIntent).getSavedIntent();
		assertEquals(LoginActivity.class.getName(), opens.getComponent().getClassName());
	}

	@Test
	public void deletedMessagesAreNotifiedWithTheirCount() {
		handle(new Intent("com.google.android.c2dm.intent.RECEIVE").putExtra("message_type", "deleted_messages")
				.putExtra("total_deleted", "3"));
		assertEquals(app.getString(R.string.gcm_deleted, 3), notification().tickerText.toString());
	}

	@Test
	public void errorsAreBroadcast() {
		// ACCOUNT_MISSING goes to onError, while SERVICE_NOT_AVAILABLE goes to onRecoverableError,
		// and each must broadcast its own message text.
		handle(new Intent("com.google.android.c2dm.intent.REGISTRATION").putExtra("error", "ACCOUNT_MISSING"));
		assertEquals(app.getString(R.string.gcm_error, "ACCOUNT_MISSING"), lastDisplayed());
		handle(new Intent("com.google.android.c2dm.intent.REGISTRATION").putExtra("error", "SERVICE_NOT_AVAILABLE"));
		assertEquals(app.getString(R.string.gcm_recoverable_error, "SERVICE_NOT_AVAILABLE"), lastDisplayed());
	}
}
