/*
 * Plays raw resources or path strings through a pool of five MediaPlayers plus one separate
 * player, all gated by a "sound" flag stored in SharedPreferences named after App.APP_ID. Each
 * play request scans the pool for the first idle player, resets it and starts the sound
 * synchronously. A two-sound request chains the second sound onto the separate player when the
 * first completes. The flag is read by the wrapping constructor or in onCreate, and onDestroy
 * releases all six players, so that is the last use of an instance.
 */
package com.telrelor.tools;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.AssetFileDescriptor;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.MediaPlayer.OnCompletionListener;
import android.os.Bundle;
import android.os.Vibrator;
import android.view.Menu;
import android.view.MenuItem;

import com.telrelor.framework.App;

import java.io.IOException;

public class SoundBaseActivity extends Activity {

	private final MediaPlayer mp = new MediaPlayer();
	private final MediaPlayer mp2 = new MediaPlayer();
	private final MediaPlayer mp3 = new MediaPlayer();
	private final MediaPlayer mp4 = new MediaPlayer();
	private final MediaPlayer mp5 = new MediaPlayer();
	/**
	 * Kept out of the pool: playSound2, playThreadSound and the second sound of a pair all use it,
	 * so they never take a pooled player, and each call cuts off what it was playing.
	 */
	private final MediaPlayer threadPlayer = new MediaPlayer();
	/**
	 * Same objects as the five fields, so loops can scan and release them.
	 */
	private final MediaPlayer mPlayer[] = { mp, mp2, mp3, mp4, mp5 };
	/**
	 * Mirrors the "sound" preference; while false, play calls leave the players untouched.
	 */
	boolean isPlayable = true;

	private final Activity activity;

	/**
	 * Wraps another activity: sounds come from its resources, and the preference is read here
	 * rather than in onCreate.
	 */
	SoundBaseActivity(Activity context) {
		this.activity = context;
		readPreferences(activity.getBaseContext());
	}

	/**
	 * The system's constructor: the activity plays its own sounds and reads the preferences in
	 * onCreate, once it has a context.
	 */
	public SoundBaseActivity() {
		this.activity = this;
	}

	private void persistData(Context con, boolean isPlayable) {
		// commit writes synchronously, so the value is stored before setPlayable returns;
		// SoundEffect uses the same file and key.
		SharedPreferences prefs = con.getSharedPreferences("" + App.APP_ID, Context.MODE_PRIVATE);
		SharedPreferences.Editor prefsEditor = prefs.edit();
		prefsEditor.putBoolean("sound", isPlayable);
		prefsEditor.commit();
	}

	private void readPreferences(Context con) {
		isPlayable = con.getSharedPreferences("" + App.APP_ID, Context.MODE_PRIVATE).getBoolean(
				"sound", true);
	}

	/**
	 * 
	 * @param item
	 * @return 'true' if menu choice is applied
	 */
	private boolean applyMenuChoice(final MenuItem item) {
		return false;
	}

	public MediaPlayer getMp2() {
		return threadPlayer;
	}

	public void initPlayers() {
		mp.reset();
		mp2.reset();
		mp3.reset();
		mp4.reset();
		mp5.reset();
	}

	@Override
	public void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setVolumeControlStream(AudioManager.STREAM_MUSIC);
		readPreferences(activity.getBaseContext());
		initPlayers();
	}

	@Override
	protected void onDestroy() {
		for (MediaPlayer player : mPlayer) {
			player.release();
		}
		threadPlayer.release();
		super.onDestroy();
	}

	@Override
	public boolean onCreateOptionsMenu(final Menu menu) {
		((Vibrator) getSystemService(VIBRATOR_SERVICE)).vibrate(30);
		getMenuInflater();
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(final MenuItem item) {
		return applyMenuChoice(item) || super.onOptionsItemSelected(item);
	}

	private void onPlayerException(Throwable throwable) {
		releasePlayers();
	}

	public synchronized void playSound(int songId) {
		playSound(songId, null);
	}

	public synchronized void playSound(final int songId, final int songId2) {
		playSound(songId, songId2, null);
	}

	public void playSound(final int songId, final int songId2, OnCompletionListener listener) {
		// The first sound's completion listener starts songId2 on threadPlayer, and listener goes
		// to that second sound, so it fires after both have played.
		playSound(songId, new OnCompletionListener() {

			@Override
			public void onCompletion(MediaPlayer mp) {
				playSound2(songId2, listener);
			}
		});
	}

	public void playSound(int songId, OnCompletionListener listener) {
		int i = 0;
		// Takes the first player not playing, wrapping from index 4 back to 0; for example, with
		// players 0 and 1 busy it picks i = 2. With all five busy the loop does not return until
		// one stops.
		while (mPlayer[i].isPlaying()) {
			i++;
			if (i == mPlayer.length) {
				i = 0;
			}
		}
		playSound(mPlayer[i], songId, listener);
	}

	private void playSound(MediaPlayer mPlayer, int songId, OnCompletionListener listener) {
		// The descriptor points into the package, so the player needs its start offset and length
		// as well.
		AssetFileDescriptor afd = activity.getResources().openRawResourceFd(songId);
		try {
			if (isPlayable) {
				// reset returns the player to idle from any state so setDataSource is allowed;
				// prepare blocks until the player is ready to start.
				mPlayer.reset();
				mPlayer.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(),
						afd.getLength());
				mPlayer.prepare();
				mPlayer.start();
				// A null listener clears one left from an earlier sound on this player.
				mPlayer.setOnCompletionListener(listener);
			}
		} catch (IllegalArgumentException e) {
			// The sound is dropped and the five pooled players are stopped and reset; threadPlayer
			// is not touched.
			onPlayerException(e);
		} catch (IllegalStateException e) {
			onPlayerException(e);
		} catch (IOException e) {
			onPlayerException(e);
		} finally {
			// The descriptor is closed whether or not a sound was played; setDataSource keeps
			// its own reference.
			try {
				afd.close();
			} catch (IOException e) {
			}
		}
	}

	private void playSound(MediaPlayer mPlayer, String songId, OnCompletionListener listener) {
		try {
			// As in the resource variant, nothing is played while sound is off.
			if (isPlayable) {
				mPlayer.reset();
				mPlayer.setDataSource(songId);
				mPlayer.prepare();
				mPlayer.start();
				mPlayer.setOnCompletionListener(listener);
			}
		} catch (IllegalArgumentException e) {
			onPlayerException(e);
		} catch (IllegalStateException e) {
			onPlayerException(e);
		} catch (IOException e) {
			onPlayerException(e);
		}
	}

	public void playSound(String songId, OnCompletionListener listener) {
		int i = 0;
		while (mPlayer[i].isPlaying()) {
			i++;
			if (i == mPlayer.length) {
				i = 0;
			}
		}
		playSound(mPlayer[i], songId, listener);
	}

	public synchronized void playSound2(int songId) {
		playSound2(songId, null);
	}

	protected void playSound2(int songId, OnCompletionListener listener) {
		playSound(threadPlayer, songId, listener);
	}

	public synchronized void playSoundString(String songId) {
		playSound(songId, null);
	}

	public synchronized void playThreadSound(int id) {
		playSound2(id, null);
	}

	private void releasePlayer(MediaPlayer mPlayer) {
		if (mPlayer != null) {
			if (mPlayer.isPlaying()) {
				mPlayer.stop();
			}
			mPlayer.reset();
		}
	}

	private void releasePlayers() {
		releasePlayer(mp);
		releasePlayer(mp2);
		releasePlayer(mp3);
		releasePlayer(mp4);
		releasePlayer(mp5);
	}

	public void setPlayable(boolean isPlayable) {
		this.isPlayable = isPlayable;
		persistData(activity.getBaseContext(), isPlayable);
	}

	public boolean isPlayable() {
		return isPlayable;
	}

	public void restore() {
		// Picks up a value written by another instance, such as a SoundEffect sharing the
		// preference.
		readPreferences(activity.getBaseContext());
	}
}
