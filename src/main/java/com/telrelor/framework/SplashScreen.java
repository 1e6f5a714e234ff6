package com.telrelor.framework;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.WindowManager;
import android.widget.ImageView;

import com.telrelor.tools.SoundEffect;

public	class SplashScreen extends Activity {
	private Thread mSplashThread;
	SoundEffect sound;
	ImageView splashImage;
	
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
	    super.onConfigurationChanged(newConfig);
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
    
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                 WindowManager.LayoutParams.FLAG_FULLSCREEN);
		
		setContentView(R.layout.activity_splash);
		
		final SplashScreen splashScreen = this;

	    
		splashImage = (ImageView)findViewById(R.id.SplashImageView);
		splashImage.setBackgroundResource(App.APP_SPLASH_IMAGE);

		if (App.APP_SPLASH_INTRO_SOUND != 0 ) {
			sound = new SoundEffect(splashScreen);
			sound.playSound(App.APP_SPLASH_INTRO_SOUND);
		}

		
		// Waits up to 5 seconds (or until the screen is touched), then opens the start activity
		mSplashThread = new Thread() {
			@Override
			public void run() {
				try {
					synchronized(this) {
						// Waits on the thread object itself so onTouchEvent can wake it early by
						// notifying the same monitor.
						wait(5000);
					}
				}
				catch(InterruptedException ex) {
					// The splash was left before the wait ended, so nothing is opened.
					return;
				}
				
				// Runs on the background thread; the splash is finished before the start activity
				// is launched.
				finish();
				
				Intent intent = new Intent();
				intent.setClass(splashScreen, App.START_ACTIVTY);
				startActivity(intent);
			}
		};
		
		mSplashThread.start();
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		
		// Stops the intro sound and the wait when the splash goes away early.
		if (sound != null) sound.resetThread();
		mSplashThread.interrupt();
	}
	
	@Override
	public boolean onTouchEvent(MotionEvent evt) {
		if(evt.getAction() == MotionEvent.ACTION_DOWN) {
			// The lock must be mSplashThread, the monitor run() waits on, or notifyAll would
			// throw.
			synchronized(mSplashThread){
				mSplashThread.notifyAll();
			}
		}
		// Consumes every touch so only ACTION_DOWN ends the wait.
		return true;
	}

}
