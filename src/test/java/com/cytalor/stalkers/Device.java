package com.cytalor.stalkers;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.Signature;
import android.os.Looper;

import org.robolectric.RuntimeEnvironment;

import java.util.function.BooleanSupplier;

/** Gives the app what a real device has and Robolectric's lacks, and waits as a device would. */
final class Device {
	/** The signing certificate in the app's own PackageInfo, which LoginActivity.onCreate reads. */
	static void sign() {
		Context app = RuntimeEnvironment.getApplication();
		shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).signatures = new Signature[] { new Signature("3082") };
	}

	/** Runs the main looper until the condition holds or the time is up; tells whether it holds. */
	static boolean waitFor(BooleanSupplier condition, long millis) throws InterruptedException {
		for (long end = System.currentTimeMillis() + millis; System.currentTimeMillis() < end; Thread.sleep(50)) {
			shadowOf(Looper.getMainLooper()).idle();
			if (condition.getAsBoolean()) {
				return true;
			}
		}
		return false;
	}

	/** The next activity that this one starts within the time, or null. */
	static Intent nextStarted(Activity activity, long millis) throws InterruptedException {
		Intent[] next = { null };
		waitFor(() -> (next[0] = shadowOf(activity).getNextStartedActivity()) != null, millis);
		return next[0];
	}
}
