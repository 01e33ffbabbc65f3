// Stand-in for the StartApp ads SDK: it only logs the call.
package com.startapp.android.publish;

import android.content.Context;
import android.util.Log;

public class StartAppSDK {
	public static void init(Context context, String devId, String appId, boolean returnAds) {
		Log.i("StartAppSDK", "init " + devId + " " + appId + " returnAds=" + returnAds);
	}
}
