/*
 * Shared static values and a helper that broadcasts a text message under a fixed action, so that
 * any registered receiver can display it.
 */
package com.cytalor.stalkers;

import android.content.Context;
import android.content.Intent;

public final class CommonUtilities {
	public static String GCMID = "";
	static final String DISPLAY_MESSAGE_ACTION = "com.waycreon.woomba.DISPLAY_MESSAGE";
	static final String EXTRA_MESSAGE = "message";	
	static final String TAG = "Woomba GCM";
	
	public static void displayMessage(Context context, String message) {
		Intent intent = new Intent(DISPLAY_MESSAGE_ACTION);
		intent.putExtra(EXTRA_MESSAGE, message);
		context.sendBroadcast(intent);		
	}
	/**
	 * LoginActivity.onCreate sets this to the OS version text it builds.
	 */
	public static StringBuilder mStringBuilderOSVersion;
}
