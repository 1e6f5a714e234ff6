/*
 * Shows the about screen with three image buttons: one opens a store link read from a string
 * resource, one opens a store search by publisher, and one closes the screen. Both link buttons
 * play a sound through the inherited playSound before starting an ACTION_VIEW intent.
 */
package com.lordalio.android.coloringpageslite;

import android.content.Intent;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageButton;

public class AboutActivity extends BaseActivity implements OnClickListener {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_about);
		setVolumeControlStream(AudioManager.STREAM_MUSIC);

		ImageButton ourAppsButton = (ImageButton) findViewById(R.id.our_other_apps_button);
		ImageButton closeButton = (ImageButton) findViewById(R.id.not_now_button);
		ImageButton buyFullButton = (ImageButton) findViewById(R.id.buy_full_version_button);
		
		// GONE hides the button and takes away its space, so the listener set below runs only if
		// the view is made visible again.
		buyFullButton.setVisibility(View.GONE);
		buyFullButton.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				playSound(R.raw.correct);
				startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(getText(R.string.full_version_uri).toString())));
			}	
		});
		
		
		ourAppsButton.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				playSound(R.raw.correct);
				startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://search?q=pub:Sample%20Studio")));
			}	
		});
		
		closeButton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}

	/**
	 * Finishes the screen, the same action as the close button, for any view that has this
	 * activity as its click listener.
	 */
	@Override
	public void onClick(View v) {
		finish();
	}

}
