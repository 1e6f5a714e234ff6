/*
 * Gives subclasses sound playback over two MediaPlayers and an options menu with an about entry.
 * Each playSound overload ends in the private playSound, which loads a raw resource into one
 * player and starts it. The chained form plays the first sound on mp and, when that sound
 * completes, the second on mp2. A player error stops and resets both players, and onDestroy
 * releases them.
 */
package com.lordalio.android.coloringpageslite;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.AssetFileDescriptor;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.MediaPlayer.OnCompletionListener;
import android.os.Bundle;
import android.os.Vibrator;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;

import java.io.IOException;

public class BaseActivity extends Activity {

	 /**
	  * There are two players so that a follow-up sound can play on mp2 while mp finishes its
	  * listener chain. Both are created together with the activity and released with it.
	  */
	 private final MediaPlayer mp = new MediaPlayer();
	 private final MediaPlayer mp2 = new MediaPlayer();

	@Override
	public void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setVolumeControlStream(AudioManager.STREAM_MUSIC);

		initPlayers();

	}

	public synchronized void playSound(final int resourceId) {
		playSound(resourceId, null);
	}

	public synchronized void playSound2(final int resourceId) {
		playSound2(resourceId, null);
	}

	public synchronized void playSound(final int resourceId, final int nextResourceId) {
		playSound(resourceId, nextResourceId, null);
	}

	/**
	 * Plays a single sound on mp. The listener replaces any earlier completion listener on that
	 * player, and passing null clears it.
	 */
	public void playSound(final int resourceId, OnCompletionListener listener) {
		playSound(mp, resourceId, listener);
	}

	protected void playSound2(final int resourceId, OnCompletionListener listener) {
		playSound(mp2, resourceId, listener);
	}

	private void playSound(final MediaPlayer mPlayer, final int resourceId, OnCompletionListener listener) {
		final AssetFileDescriptor afd = getResources().openRawResourceFd(resourceId);

		try {
			// reset returns the player to idle, so setDataSource is allowed even if the player was
			// playing or had failed before. The descriptor is closed once the data source is set,
			// and prepare runs synchronously on the calling thread.
			mPlayer.reset();
			mPlayer.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(), afd.getLength());
			afd.close();
			mPlayer.prepare();
			mPlayer.start();
			mPlayer.setOnCompletionListener(listener);
		} catch (IllegalArgumentException e) {
			onPlayerException(e);
		} catch (IllegalStateException e) {
			onPlayerException(e);
		} catch (IOException e) {
			onPlayerException(e);
		}
	}

	/**
	 * Plays resourceId on mp. When it completes, nextResourceId plays on mp2 with the caller's
	 * listener, so that listener fires after the second sound.
	 */
	public void playSound(final int resourceId, final int nextResourceId, final OnCompletionListener listener) {
		playSound(resourceId, new OnCompletionListener() {
			@Override
			public void onCompletion(final MediaPlayer mp) {
				playSound2(nextResourceId, listener);
			}
		});
	}
	@Override
	protected void onDestroy() {
		mp.release();
		mp2.release();
		super.onDestroy();
	}

	private void initPlayers() {
	
		mp.reset();
		mp2.reset();
	}

	private void onPlayerException(final Throwable throwable) {
		releasePlayers();
	}

	private void releasePlayers() {
		releasePlayer(mp);
		releasePlayer(mp2);
	}

	/**
	 * Stops a playing player and resets it to idle without releasing it, so later playSound calls
	 * can reuse it.
	 */
	private void releasePlayer(final MediaPlayer mPlayer) {
		if (mPlayer != null) {
			if (mPlayer.isPlaying()) {
				mPlayer.stop();
			}
			mPlayer.reset();
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		((Vibrator) getSystemService(Context.VIBRATOR_SERVICE)).vibrate(30);
		MenuInflater inflater = getMenuInflater();
		inflater.inflate(R.menu.app_options_menu, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		return applyMenuChoice(item) || super.onOptionsItemSelected(item);
	}

	/**
	 * Returns true only for the about item, after opening AboutActivity. Any other item returns
	 * false, so onOptionsItemSelected falls back to the superclass.
	 */
	private boolean applyMenuChoice(final MenuItem item) {
		boolean result = true;
		switch (item.getItemId()) {
		case R.id.about_menu_item:
			startActivity(new Intent(this, AboutActivity.class));
			break;

		default:
			result = false;
		}
		return result;
	}

}
