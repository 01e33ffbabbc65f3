/*
 * Login screen. onCreate starts the crash-report and ad SDKs, builds an OS description string,
 * logs the app's signing key hash, and configures Facebook login for the button. A successful
 * login stores the token, then requests the profile. The profile callback saves the id, name,
 * gender and email in SharePreference and opens MainActivity. onResume forwards straight to
 * MainActivity when a Facebook session already exists, but only until the button is tapped. The
 * isResume and isclosed flags keep these two paths from both launching MainActivity. onStart makes
 * sure the device has a GCM registration.
 */
package com.cytalor.stalkers;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.util.Base64;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.facebook.login.LoginBehavior;
import com.google.android.gcm.GCMRegistrar;
import com.splunk.mint.Mint;
import com.sromku.simple.fb.Permission;
import com.sromku.simple.fb.SimpleFacebook;
import com.sromku.simple.fb.SimpleFacebookConfiguration;
import com.sromku.simple.fb.entities.Profile;
import com.sromku.simple.fb.listeners.OnLoginListener;
import com.sromku.simple.fb.listeners.OnLogoutListener;
import com.sromku.simple.fb.listeners.OnProfileListener;
import com.startapp.android.publish.StartAppSDK;

import java.lang.reflect.Field;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.List;

import org.json.JSONObject;

public class LoginActivity extends Activity {
	SimpleFacebook mSimpleFacebook;
	/**
	 * isclosed becomes true once onResume has launched MainActivity, which stops the profile
	 * callback from launching it a second time.
	 */
	boolean isopened = false;
	boolean isclosed = false;
	/**
	 * isResume stays true until the login button is tapped. After that, returning from the login
	 * dialog no longer triggers the automatic forward in onResume.
	 */
	boolean isResume = true;
	public SharePreference mSharePreference;
	ProgressDialog mProgressDialog;
	ProgressDialog progress;
	ImageView mImageViewText;
	Button mButtonFb;
	RelativeLayout mRelativeLayoutFacebook;
	LinearLayout mLinearLayoutMain;
	ImageButton bttFBLogin;
	String url = "";
	String device_id = "";
	String androidOS = "";
	String gender = "";
	String device = "";
	String name = "";
	String email = "";
	String gcm_id = "";
	SharedPreferences sharedPreferences;
	StringBuilder builder;
	private JSONObject json;
	Permission[] permissions = {Permission.PUBLIC_PROFILE,Permission.EMAIL};

	@SuppressLint("NewApi")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_login);
		mSimpleFacebook = SimpleFacebook.getInstance(this);
		Mint.initAndStartSession(this, "YOUR_MINT_API_KEY");
		StartAppSDK.init(this, "YOUR_STARTAPP_DEV_ID", "YOUR_STARTAPP_APP_ID", true);
		// ANDROID_ID is only printed here.
		device_id = Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);
		androidOS = Build.VERSION.RELEASE;
		isclosed = false;
		isResume = true;

		// On an API 19 device running 4.4.4, for example, the loop below yields "android
		// 4.4.4,KITKAT". Every VERSION_CODES field equal to SDK_INT is appended after its own
		// comma.
		builder = new StringBuilder();
		builder.append("android ").append(Build.VERSION.RELEASE);

		// append the name of the matching VERSION_CODES constant
		Field fields[] = Build.VERSION_CODES.class.getFields();
		for (Field field : fields) {
			String fieldName = field.getName();
			int fieldValue = -1;

			try {
				// The fields are static, so the object argument is ignored. If the read fails,
				// fieldValue stays -1, which can never equal SDK_INT.
				fieldValue = field.getInt(new Object());
			} catch (IllegalArgumentException e) {
				e.printStackTrace();
			} catch (IllegalAccessException e) {
				e.printStackTrace();
			} catch (NullPointerException e) {
				e.printStackTrace();
			}

			if (fieldValue == Build.VERSION.SDK_INT) {

				builder.append(",").append(fieldName);
			}
		}

		System.out.println("device id: " + device_id);

		mButtonFb = (Button) findViewById(R.id.button_login);

		mButtonFb.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// isResume is cleared before login starts, so the onResume that follows the login
				// dialog does not forward on its own; the profile callback does that instead.
				isResume = false;
				mSimpleFacebook.login(onLoginListener);
			}
		});

		System.out.println("OS version: " + builder.toString());

		Log.d("hello", "OS: " + builder.toString());
		// For each signing certificate, a SHA digest is Base64-encoded and logged; this is the key
		// hash form Facebook uses to identify the app. If either exception occurs, the logging is
		// skipped and onCreate continues.
		try {
			PackageInfo info = getPackageManager().getPackageInfo(
					"com.cytalor.stalkers", PackageManager.GET_SIGNATURES);
			for (Signature signature : info.signatures) {
				MessageDigest md = MessageDigest.getInstance("SHA");
				md.update(signature.toByteArray());
			    String sign = Base64.encodeToString(md.digest(), Base64.DEFAULT);
			    Log.e("MY KEY HASH:", sign);
			}
		} catch (PackageManager.NameNotFoundException e) {

		} catch (NoSuchAlgorithmException e) {

		}

		// SUPPRESS_SSO makes login use the web dialog instead of single sign-on through another
		// app.
		SimpleFacebookConfiguration configuration = new SimpleFacebookConfiguration.Builder()
                .setAppId(getResources().getString(R.string.facebook_app_id))
                .setNamespace(getResources().getString(R.string.fb_name_space))
                .setPermissions(permissions)
                .setLoginBehavior(LoginBehavior.SUPPRESS_SSO)
                .build();
		
		SimpleFacebook.setConfiguration(configuration);

		mSharePreference = new SharePreference(this);
		mRelativeLayoutFacebook = (RelativeLayout) findViewById(R.id.splash_relative_facebook);
		mLinearLayoutMain = (LinearLayout) findViewById(R.id.main);

		mRelativeLayoutFacebook.setVisibility(View.VISIBLE);

		sharedPreferences = PreferenceManager
				.getDefaultSharedPreferences(this);
		sharedPreferences.getString("FBIDs", "");
	
		// This shares the same builder instance, not a copy, through the static field.
		CommonUtilities.mStringBuilderOSVersion=builder;
	}

	OnLoginListener onLoginListener = new OnLoginListener() {

		@Override
		public void onFail(String reason) {
			System.out.println("onFail() is called." + reason);
		}

		@Override
		public void onException(Throwable throwable) {
			System.out.println("onException() is called.");
		}

		@Override
		public void onLogin(String accessToken,
				List<Permission> acceptedPermissions,
				List<Permission> declinedPermissions) {
			// The token is saved before the profile request, so it is stored even if that request
			// never completes.
			mSharePreference.setmStringFacebookToken(accessToken);
			System.out.println("access token " + accessToken);

			System.out.println("onLogin() is called.");

			Profile.Properties properties = new Profile.Properties.Builder()
					.add(Profile.Properties.NAME)
					.add(Profile.Properties.EMAIL).add(Profile.Properties.ID)
					.add(Profile.Properties.LOCATION)
					.add(Profile.Properties.HOMETOWN)
					.add(Profile.Properties.GENDER).build();

			// The profile arrives asynchronously in onProfileListener.onComplete.
			mSimpleFacebook.getProfile(properties, onProfileListener);
		}

		@Override
		public void onCancel() {

		}

	};

	OnProfileListener onProfileListener = new OnProfileListener() {
		@Override
		public void onComplete(final Profile profile) {
			System.out.println("onProfileListener() is called.");
			// Each value is printed inside its own try, so a failing getter does not stop the
			// rest.
			try {
				System.out.println("FAcebook ID: " + profile.getId());
			} catch (Exception e2) {
				e2.printStackTrace();
			}
			try {
				System.out.println("FAcebook Name: " + profile.getName());
			} catch (Exception e2) {
				e2.printStackTrace();
			}
			try {
				System.out.println("FAcebook Email: " + profile.getEmail());
			} catch (Exception e2) {
				e2.printStackTrace();
			}
			try {
				System.out.println("FAcebook HomeTown: "
						+ profile.getHometown());
			} catch (Exception e2) {
				e2.printStackTrace();
			}
			try {
				System.out.println("FAcebook Location: "
						+ profile.getLocation());
			} catch (Exception e2) {
				e2.printStackTrace();
			}

			// The picture URL is built from the Facebook id and is only printed.
			String fbimageurl = "http://graph.facebook.com/" + profile.getId()
					+ "/picture?type=large";
			System.out.println("FAcebook Picture Url: " + fbimageurl);

			mSharePreference.setmStringUserId(profile.getId());
			mSharePreference.setmStringUserName(profile.getName());
			mSharePreference.setmStringGender(profile.getGender());
			mSharePreference.setmStringUserEmail(profile.getEmail());

			// If onResume has already launched MainActivity, isclosed is true and this step is
			// skipped, so MainActivity does not open twice.
			if (isclosed == false) {
				Intent mIntent = new Intent(LoginActivity.this,
						MainActivity.class);
				startActivity(mIntent);
				finish();
			}
		}
	};

	@Override
	protected void onResume() {
		super.onResume();

		// The forward happens only while isResume is true, that is, before the button has been
		// tapped in this instance.
		if (isResume == true) {
			if (mSimpleFacebook.isLogin() == true) {
				isclosed = true;
				Intent mIntent = new Intent(LoginActivity.this,
						MainActivity.class);
				startActivity(mIntent);
				finish();
			}

		}

		// The instance is fetched again with this activity after every resume.
		mSimpleFacebook = SimpleFacebook.getInstance(this);
	}

	/**
	 * Logs out of the Facebook session; the listener only writes a log line.
	 */
	public void callFacebookLogout(Context context) {
		mSimpleFacebook = SimpleFacebook.getInstance(this);
		mSimpleFacebook.logout(new OnLogoutListener() {

			@Override
			public void onLogout() {
				Log.e("user", "user logout");

			}
		});

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Forwarding the result lets SimpleFacebook finish a login flow that returned through this
		// activity.
		mSimpleFacebook.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	protected void onStart() {
		super.onStart();
		// These GCMRegistrar checks throw if the device or the manifest cannot support GCM.
		GCMRegistrar.checkDevice(this.getApplicationContext());
		GCMRegistrar.checkManifest(this.getApplicationContext());
		String regId = GCMRegistrar.getRegistrationId(this
				.getApplicationContext());
		System.out.println("on complete session regi id " + regId);
		// An empty id means no registration exists yet. register works asynchronously, and
		// GCMIntentService.onRegistered later sets CommonUtilities.GCMID. Otherwise the stored id
		// is used at once.
		if (regId.equals("")) {
			GCMRegistrar.register(this.getApplicationContext(), GCMIntentService.SENDER_ID);
			System.out.println("registring");
		} else {
			CommonUtilities.GCMID = regId;
			gcm_id = regId;
		}

	}
}
