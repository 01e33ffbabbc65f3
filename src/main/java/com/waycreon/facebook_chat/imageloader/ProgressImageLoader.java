/*
 * An ImageLoader that shows one shared ProgressDialog on the given activity from each cache miss
 * until that download finishes.
 */
package com.waycreon.facebook_chat.imageloader;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;

/**
 * An ImageLoader that shows a progress dialog on the activity while a picture loads.
 */
public class ProgressImageLoader extends ImageLoader {
	private final ProgressDialog mProgressDialog;
	private final Activity activity;

	public ProgressImageLoader(Context context, Activity activity) {
		super(context);
		this.activity = activity;
		mProgressDialog = new ProgressDialog(activity);
		mProgressDialog.setMessage("Loading...");
	}

	@Override
	protected void onLoadStarted() {
		mProgressDialog.show();
	}

	@Override
	protected void onLoadFinished() {
		// With the dialog shared, the first load to finish dismisses it: two misses in a row give
		// one show that the earlier finish ends. Nothing is dismissed once the activity is
		// finishing.
		if (!activity.isFinishing()) {
			mProgressDialog.dismiss();
		}
	}
}
