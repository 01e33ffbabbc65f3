// Stand-in for Simple Facebook, a sign-in service. It signs in the device's account, given to the
// run as the Java system properties facebook.id, facebook.name, facebook.email, facebook.gender
// (facebook.location, facebook.hometown). The session token stays in the app's preferences until
// logout.
package com.sromku.simple.fb;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.sromku.simple.fb.entities.Profile;
import com.sromku.simple.fb.listeners.OnLoginListener;
import com.sromku.simple.fb.listeners.OnLogoutListener;
import com.sromku.simple.fb.listeners.OnProfileListener;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class SimpleFacebook {
	private static final String TOKEN = "token";
	private static SimpleFacebookConfiguration configuration = new SimpleFacebookConfiguration();
	private final SharedPreferences session;

	private SimpleFacebook(Activity activity) {
		session = activity.getSharedPreferences("simple_fb_session", Context.MODE_PRIVATE);
	}

	public static SimpleFacebook getInstance(Activity activity) {
		return new SimpleFacebook(activity);
	}

	public static void setConfiguration(SimpleFacebookConfiguration simpleFacebookConfiguration) {
		configuration = simpleFacebookConfiguration;
	}

	public void login(OnLoginListener listener) {
		if (System.getProperty("facebook.id") == null) {
			listener.onFail("no Facebook account on this device");
			return;
		}
		String token = UUID.randomUUID().toString();
		session.edit().putString(TOKEN, token).commit();
		listener.onLogin(token, Arrays.asList(configuration.permissions), new ArrayList<Permission>());
	}

	public boolean isLogin() {
		return session.contains(TOKEN);
	}

	public void logout(OnLogoutListener listener) {
		session.edit().remove(TOKEN).commit();
		listener.onLogout();
	}

	public void getProfile(Profile.Properties properties, OnProfileListener listener) {
		Map<String, String> values = new HashMap<String, String>();
		for (String property : properties.names) {
			values.put(property, System.getProperty("facebook." + property));
		}
		listener.onComplete(new Profile(values));
	}

	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// the stand-in signs in without another activity, so no result comes back
	}
}
