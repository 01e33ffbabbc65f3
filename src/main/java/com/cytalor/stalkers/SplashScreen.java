package com.cytalor.stalkers;

import android.app.Activity;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

public class SplashScreen extends Activity{
	final SplashScreen splashScreen = this;
	private Thread splashThread;
	/**
	 * Splash delay in milliseconds: 4000 is 4 seconds.
	 */
	protected int _splashTime = 4000;

	@Override
	public void onAttachedToWindow() {
	super.onAttachedToWindow();
	Window window = getWindow();
	// Asks for a 32-bit window pixel format.
	window.setFormat(PixelFormat.RGBA_8888);	
	}

	@Override 
	public void onCreate(Bundle savedInstanceState) {
	super.onCreate(savedInstanceState);	
	requestWindowFeature(Window.FEATURE_NO_TITLE);
	setContentView(R.layout.splash_screen);
	StartAnimations();

	splashThread = new Thread() {
		
	@Override
	public void run() {
	try {
	// Inside the anonymous Thread, this is the thread object, the same monitor onTouchEvent locks
	// on. That is why notifyAll there ends the wait early.
	synchronized(this){
	wait(_splashTime);
	}
	} 
	catch(InterruptedException e) {} 
	finally {
	// The finally block runs on timeout, a touch or an interrupt, so the app moves on to
	// LoginActivity, unless the user has already left the splash screen with back.
	if (!splashScreen.isFinishing()) {
	splashScreen.finish();

	Intent i = new Intent();
	i.setClass(splashScreen, LoginActivity.class);
	startActivity(i);
	}
	splashScreen.finish();
	try {
			sleep(_splashTime);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}

	}
	}
	};

	splashThread.start();

	}

	private void StartAnimations(){
	Animation anim = AnimationUtils.loadAnimation(this, R.anim.alpha);
	// Resetting lets the animation start from its beginning each time.
	anim.reset();
	ImageView img_logo =(ImageView)findViewById(R.id.imageView1);
	img_logo.clearAnimation();
	img_logo.startAnimation(anim);
	
	}

	// a tap wakes the splash thread so it moves on early
	@Override 
	public boolean onTouchEvent(MotionEvent evt) 
	{
	if(evt.getAction() == MotionEvent.ACTION_DOWN)
	{
	// notifyAll must hold the monitor of the object being waited on.
	synchronized(splashThread){
	splashThread.notifyAll();
	}
	}
	// Every touch is consumed, not only ACTION_DOWN.
	return true;
	}

	}
