// Stand-in for Splunk Mint crash reporting: it only logs the call.
package com.splunk.mint;

import android.content.Context;
import android.util.Log;

public class Mint {
	public static void initAndStartSession(Context context, String apiKey) {
		Log.i("Mint", "session started for " + apiKey);
	}
}
