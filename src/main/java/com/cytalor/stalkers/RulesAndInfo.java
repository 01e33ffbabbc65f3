/*
 * Shows one Viewers profile, passed as the serializable extra "profile". It slides up a layout,
 * loads that user's 300x300 Facebook picture by id through ProgressImageLoader, and shows the
 * name. Tapping the main layout closes the screen.
 */
package com.cytalor.stalkers;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.waycreon.facebook_chat.imageloader.ProgressImageLoader;

public class RulesAndInfo extends Activity {
	ImageView mImageView;
	RelativeLayout mRelativeLayout;
	ProgressImageLoader mImageLoader;
	TextView mTextViewName;
	RelativeLayout mRelativeLayoutanim;
	ScaleAnimation fade_out;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.rules_and_info);
		mRelativeLayout = (RelativeLayout) findViewById(R.id.main_layout);
		mImageLoader = new ProgressImageLoader(this, this);
		mRelativeLayoutanim = (RelativeLayout) findViewById(R.id.layout_anim);
		Animation myAnim = AnimationUtils.loadAnimation(this, R.anim.slide_up);
		mRelativeLayoutanim.startAnimation(myAnim);
		mTextViewName = (TextView) findViewById(R.id.rules_textview_name);
		mImageView = (ImageView) findViewById(R.id.rules_image_full);
		// The caller must put a Viewers under "profile". Without extras, getExtras returns null
		// and onCreate fails here.
		Viewers mViewers = (Viewers) getIntent().getExtras().getSerializable(
				"profile");
		String url =  "https://graph.facebook.com/"
				+ mViewers.getId() + "/picture?width=300&height=300";
		mImageLoader.DisplayImage(url, mImageView);
		mTextViewName.setText(mViewers.getName());

		mRelativeLayout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				finish();
			}
		});
	}

	/**
	 * Only Y is scaled, and the pivot sits at the bottom edge, so a call from 0f to 1f makes the
	 * view grow upward from its bottom edge.
	 */
	public void scaleView(View v, float startScale, float endScale) {
		Animation anim = new ScaleAnimation(1f, 1f, startScale, endScale,
				Animation.RELATIVE_TO_SELF, 0f, // Pivot point of X scaling
				Animation.RELATIVE_TO_SELF, 1f); // Pivot point of Y scaling
		anim.setFillAfter(true); // Needed to keep the result of the animation
		v.startAnimation(anim);
	}

}
