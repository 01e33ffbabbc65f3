/*
 * Handles GCM push events: registration, unregistration, incoming messages, deleted-message counts
 * and errors. Each event is broadcast as text through CommonUtilities.displayMessage. On
 * registration the id is published in CommonUtilities.GCMID. On an incoming message, onMessage
 * copies the payload extras into fields, broadcasts the message, and then calls
 * generateNotification. generateNotification shows a toast and a status-bar notification that
 * opens LoginActivity. Because generateNotification is static, it reads the sender id through the
 * static userid field, so that field must be set before the call.
 */
package com.cytalor.stalkers;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.util.Log;
import android.widget.Toast;

import com.google.android.gcm.GCMBaseIntentService;

public class GCMIntentService extends GCMBaseIntentService {
	public static final String MyPREFERENCES = "MyPrefs";
	public static final String SENDER_ID = "YOUR_GCM_SENDER_ID";
	private static final String TAG = "GCMIntentService";
	LoginActivity mNavigationActivity;

	public GCMIntentService() {
		// Passes the same SENDER_ID to the base class that LoginActivity.onStart uses when it
		// calls GCMRegistrar.register.
		super(SENDER_ID);
	}

	@Override
	protected void onRegistered(Context context, String registrationId) {
		Log.i(TAG, "Device registered: regId = " + registrationId);
		System.out.println("gcm id " + registrationId);
		CommonUtilities.displayMessage(context,
				"Your device registred with GCM");
		// LoginActivity.onStart also writes this field when a registration id is already stored,
		// so either path leaves the current id here.
		CommonUtilities.GCMID = registrationId;
		// user_id is copied only when it is present, so loginUserId otherwise keeps its earlier
		// value, which starts as "".
		sharedpreferences = context.getSharedPreferences(MyPREFERENCES, Context.MODE_PRIVATE);
		if (sharedpreferences.contains("user_id")) {
			loginUserId = sharedpreferences.getString("user_id", "");
		}
	}

	@Override
	protected void onUnregistered(Context context, String registrationId) {
		Log.i(TAG, "Device unregistered hello");
		CommonUtilities.displayMessage(context,
				getString(R.string.gcm_unregistered));
	}

	SharedPreferences.Editor editor;
	String message = "";
	/**
	 * These are static so that the static generateNotification can read the values from the latest
	 * onMessage.
	 */
	static String username = "";
	static String userid = "";
	SharedPreferences sharedpreferences;
	String loginUserId = "";
	@Override
	protected void onMessage(Context context, Intent intent) {
		Log.i(TAG, "Received message");
		sharedpreferences = context.getSharedPreferences(MyPREFERENCES, Context.MODE_PRIVATE);
		editor = sharedpreferences.edit();

		// getString returns null for a key the payload does not carry, and that null then reaches
		// the broadcast and the notification.
		message = intent.getExtras().getString("message");
		username = intent.getExtras().getString("username");
		userid = intent.getExtras().getString("userid");
		
		System.out.println("username " + username);
		System.out.println("userid " + userid);

		System.out.println("message for user " + message);
		if (sharedpreferences.contains("user_id")) {
			loginUserId = sharedpreferences.getString("user_id", "");
		}

		CommonUtilities.displayMessage(context, message);
		System.out.println("before all conditions");
		System.out.println("navigation activity is null");
		// This call must stay after userid is assigned above, because generateNotification puts
		// that static value into the launch intent.
		generateNotification(context, message);
	}

	@Override
	protected void onDeletedMessages(Context context, int total) {
		Log.i(TAG, "Received deleted messages notification");
		// total, the count of messages the server dropped, is formatted into the gcm_deleted
		// string.
		String message = getString(R.string.gcm_deleted, total);
		CommonUtilities.displayMessage(context, message);
		// userid is not updated on this path, so the notification carries the sender from the last
		// onMessage, or "" if there has been none.
		generateNotification(context, message);
	}

	@Override
	public void onError(Context context, String errorId) {
		Log.i(TAG, "Received error: " + errorId);
		CommonUtilities.displayMessage(context,
				getString(R.string.gcm_error, errorId));
	}

	@Override
	protected boolean onRecoverableError(Context context, String errorId) {
		Log.i(TAG, "Received recoverable error: " + errorId);
		CommonUtilities.displayMessage(context,
				getString(R.string.gcm_recoverable_error, errorId));
		// The base class's return value decides whether the library keeps retrying.
		return super.onRecoverableError(context, errorId);
	}

	/**
	 * Issues a notification to inform the user that server has sent a message.
	 */
	private static void generateNotification(Context context, String message) {
		int icon = R.drawable.ic_laucher;

		long when = System.currentTimeMillis();
		NotificationManager notificationManager = (NotificationManager) context
				.getSystemService(Context.NOTIFICATION_SERVICE);
		Notification notification = new Notification(icon, message, when);
		String title = context.getString(R.string.app_name);

		// A toast is shown in addition to the notification, so the text appears even while the app
		// is in the foreground.
		Toast.makeText(context, message, Toast.LENGTH_LONG).show();
		Intent notificationIntent = new Intent(context, LoginActivity.class);
		notificationIntent.putExtra("message", message);
		System.out.println("user id in notifaction method " + userid);
		// The sender's userid, not the username, is stored under the extra key "username".
		notificationIntent.putExtra("username", userid);
		// With SINGLE_TOP and CLEAR_TOP together, an existing LoginActivity receives the intent
		// and any activities above it are closed, instead of a new copy being stacked.
		notificationIntent
				.addFlags(
						Intent.FLAG_ACTIVITY_SINGLE_TOP
								| Intent.FLAG_ACTIVITY_CLEAR_TOP);

		// Request code 0 with FLAG_UPDATE_CURRENT reuses one PendingIntent and replaces its
		// extras, so tapping an older notification opens with the newest message.
		PendingIntent intent = PendingIntent.getActivity(context, 0,
				notificationIntent, PendingIntent.FLAG_UPDATE_CURRENT);
		
		notification.setLatestEventInfo(context, title, message, intent);
		notification.flags |= Notification.FLAG_AUTO_CANCEL;

		// Play default notification sound
		notification.defaults |= Notification.DEFAULT_SOUND;

		// Vibrate
		notification.defaults |= Notification.DEFAULT_VIBRATE;
		// Notification id 0 is fixed, so each new notification replaces the previous one instead
		// of adding another.
		notificationManager.notify(0, notification);
	}
}
