// Stand-in for the GCM client library's GCMRegistrar, playing Google's part as well: register
// issues a registration id and hands it, as GCM's REGISTRATION intent, through the app's
// GCMBroadcastReceiver to <package>.GCMIntentService, which stores it here.
package com.google.android.gcm;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Build;

import java.util.UUID;

public final class GCMRegistrar {
	static final String REGISTRATION = "com.google.android.c2dm.intent.REGISTRATION";
	static final String RECEIVE = "com.google.android.c2dm.intent.RECEIVE";
	private static final String REGISTRATION_ID = "regId";

	/**
	 * Checks only the API level; the GCM library also throws when the Google services framework
	 * package is missing.
	 */
	public static void checkDevice(Context context) {
		if (Build.VERSION.SDK_INT < 8) {
			throw new UnsupportedOperationException("GCM needs API level 8 or higher");
		}
	}

	public static void checkManifest(Context context) {
		String permission = context.getPackageName() + ".permission.C2D_MESSAGE";
		try {
			context.getPackageManager().getPermissionInfo(permission, 0);
		} catch (PackageManager.NameNotFoundException e) {
			throw new IllegalStateException("The manifest does not declare the permission " + permission);
		}
	}

	public static void register(Context context, String... senderIds) {
		context.sendBroadcast(new Intent(REGISTRATION).setPackage(context.getPackageName())
				.putExtra("registration_id", senderIds[0] + ":" + UUID.randomUUID()));
	}

	public static String getRegistrationId(Context context) {
		return preferences(context).getString(REGISTRATION_ID, "");
	}

	static void setRegistrationId(Context context, String registrationId) {
		preferences(context).edit().putString(REGISTRATION_ID, registrationId).commit();
	}

	private static SharedPreferences preferences(Context context) {
		return context.getSharedPreferences("com.google.android.gcm", Context.MODE_PRIVATE);
	}
}
