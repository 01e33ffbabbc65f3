package com.cytalor.stalkers;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Starts the app as Android would: the manifest's launcher activity first, then each activity the
 * app starts, printing every screen and its texts. With a Facebook account given (-Dfacebook.id=...)
 * it taps the login button as the user would. Run by the README's start command.
 */
@RunWith(RobolectricTestRunner.class)
public class Launch {
	@Test
	public void start() throws Exception {
		Device.sign();
		Context app = RuntimeEnvironment.getApplication();
		Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		while (intent != null) {
			Activity activity = Robolectric.buildActivity(
					Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup().get();
			intent = Device.nextStarted(activity, 6000);
			System.out.println("Screen: " + activity.getClass().getSimpleName());
			View button = print(activity.getWindow().getDecorView());
			if (intent == null && button != null && System.getProperty("facebook.id") != null) {
				System.out.println("(tapping \"" + ((Button) button).getText() + "\")");
				button.performClick();
				intent = Device.nextStarted(activity, 6000);
			}
		}
	}

	/** Prints the texts that show and returns the last button. */
	private static View print(View view) {
		View button = view instanceof Button ? view : null;
		if (view.getVisibility() != View.VISIBLE) {
			return null;
		}
		if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
			System.out.println("  " + ((TextView) view).getText());
		}
		for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
			View found = print(((ViewGroup) view).getChildAt(i));
			button = found != null ? found : button;
		}
		return button;
	}
}
