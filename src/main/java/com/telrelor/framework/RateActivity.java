/*
 * Shows a rating prompt: the rate-now button opens the app store page for App.PACKAGE_NAME and,
 * only if that launch works, saves a "dontshowagain" flag in the private "apprater" preferences,
 * while maybe-later just closes the screen. onCreate reads the app_name string to build the title.
 * playSound keeps one static MediaPlayer for all instances.
 */
package com.telrelor.framework;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageButton;

public class RateActivity extends Activity implements View.OnClickListener{
	 
	private static String APP_TITLE;
	private static String APP_PNAME;
	private static final String TAG = "AboutActivity";

    public static MediaPlayer mp = new MediaPlayer();
	
    @Override
	public void onClick(View src) {
		finish();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Resources appR = getResources();
        // Finds app_name by name at run time in the running package, not through a compiled R id.
        CharSequence txt = appR.getText(appR.getIdentifier("app_name", "string", getPackageName()));
        APP_TITLE = txt.toString();
        APP_PNAME = RateActivity.class.getPackage().getName()+"."+APP_TITLE;
        
        // The editor is final so the rate-now listener below can capture it.
        final SharedPreferences prefs = getSharedPreferences("apprater", MODE_PRIVATE);
        final SharedPreferences.Editor editor = prefs.edit();
        
		setContentView(R.layout.rate);
        ImageButton rateNowButton = (ImageButton) this.findViewById(R.id.rate_now_button);
        ImageButton rateLaterButton = (ImageButton) this.findViewById(R.id.rate_maybe_later_button);
        
        this.setTitle("Rate "+ APP_TITLE);
        
        rateNowButton.setOnClickListener(new View.OnClickListener() {
        	  public void onClick(View v) {
        		String uri = "market://details?id="+App.PACKAGE_NAME;
        		try {
        			RateActivity.this.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(uri)));
        			// Reached only when startActivity did not throw, so the flag is saved only
        			// after the store opened.
        			editor.putBoolean("dontshowagain", true);
        			editor.commit();
        		} catch (ActivityNotFoundException e) {
        			// Without an app store the screen only closes, and the prompt comes again later.
        			Log.e(TAG, "No app store to open " + uri);
        		}
        		RateActivity.this.finish();
        	  }
        	});
        
        rateLaterButton.setOnClickListener(new View.OnClickListener() {
      	  public void onClick(View v) {
      		RateActivity.this.finish();
      	  }
      	});
    }
   

    public void playSound(int rawId){
		// Releases and replaces the shared static player each call; create returns null when the
		// resource cannot be played.
		if (mp != null) {
			mp.release();
		}
		// create returns an already prepared player, so start can follow directly.
		mp = MediaPlayer.create(this, rawId);
		if (mp != null){
			mp.start();
		    
			mp.setOnCompletionListener(new MediaPlayer.OnCompletionListener(){
		    	  public void onCompletion(MediaPlayer mp) {
		    	    // Releases the finished player; the static field still refers to it until the
		    	    // next playSound replaces it.
		    	    mp.release();
		    	  }
		    	});
		} else {
			Log.e(TAG, "Cannot create media player!");
		}
    }
    
}
