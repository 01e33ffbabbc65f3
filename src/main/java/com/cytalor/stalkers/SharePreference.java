/*
 * Reads and writes the signed-in user's details as strings in the preferences file named by
 * GCMIntentService.MyPREFERENCES. Every setter goes through put, and only the user id can be read
 * back.
 */
package com.cytalor.stalkers;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The logged-in user's Facebook profile, kept in the GCMIntentService.MyPREFERENCES file.
 */
public class SharePreference {
	SharedPreferences mSharedPreferences;

	public SharePreference(Context context) {
		mSharedPreferences = context.getSharedPreferences(GCMIntentService.MyPREFERENCES, Context.MODE_PRIVATE);
	}

	public void setmStringUserId(String userId) {
		put("user_id", userId);
	}

	public String getmStringUserId() {
		// A user with no stored id gets "", which MainActivity sends as an empty user_id.
		return mSharedPreferences.getString("user_id", "");
	}

	public void setmStringUserName(String userName) {
		put("user_name", userName);
	}

	public void setmStringGender(String gender) {
		put("gender", gender);
	}

	public void setmStringUserEmail(String email) {
		put("email", email);
	}

	public void setmStringFacebookToken(String token) {
		put("facebook_token", token);
	}

	private void put(String key, String value) {
		// commit writes synchronously, so a new SharePreference on the same file reads the value
		// at once; ViewersTest sets the id just before it builds MainActivity.
		mSharedPreferences.edit().putString(key, value).commit();
	}
}
