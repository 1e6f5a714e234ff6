/*
 * Plays short effects through a SoundPool of four streams. The first request for a raw resource
 * only loads it and the load-complete callback plays it, while later requests play the cached
 * sample at once. The setSource variants queue a list of resources on a Handler, spacing them by
 * durations measured once with a throwaway MediaPlayer. resetThread fades the last stream out and
 * then releases the pool and player, after which the instance plays nothing. volume is static and
 * shared by all instances, and the on/off flag is the same "sound" preference SoundBaseActivity
 * reads.
 */
package com.telrelor.tools;

import android.content.Context;
import android.content.SharedPreferences;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.SoundPool;
import android.os.Handler;

import com.telrelor.framework.App;

import java.util.HashMap;

public class SoundEffect {

	private static final String TAG = SoundEffect.class.toString();
	private SoundPool soundPool;

	/**
	 * Maps resource id to sample id, stored as soon as loading is requested, so a repeat request
	 * during loading goes to play rather than loading again.
	 */
	private HashMap<Integer, Integer> soundPoolMap;
	/**
	 * Maps resource id to duration in ms; 0 counts as not cached.
	 */
	private HashMap<Integer, Integer> soundDurations;

	/**
	 * Changed by setVolume and by the fade in resetThread, for every instance at once.
	 */
	private static float volume = 1f;
	private int priority = 1;
	private int no_loop = 0;
	float normal_playback_rate = 1f;

	private MediaPlayer mPlayer;
	private Context context;
	private Handler mHandler;
	private boolean isActive = true;

	boolean isPlayable = true;
	/**
	 * Stream id of the latest play, -1 until one happens; resetThread fades only this stream.
	 */
	private int lastSoundId = -1;
	private int soundIndex = 0;
	private Runnable callback;

	public SoundEffect(Context con) {
		context = con;

		int MAX_STREAMS = 4;
		soundPool = new SoundPool(MAX_STREAMS, AudioManager.STREAM_MUSIC, 100);
		soundPoolMap = new HashMap<Integer, Integer>();
		soundDurations = new HashMap<Integer, Integer>();

		readPreferences(context);
		lastSoundId = -1;
		// a freshly loaded sample is played as soon as loading finishes
		SoundPool.OnLoadCompleteListener onCompleteListener = new SoundPool.OnLoadCompleteListener() {

			@Override
			public void onLoadComplete(SoundPool soundPool, int sampleId, int status) {
				// Checked when loading finishes, so turning sound off in between suppresses that
				// first play.
				if (isPlayable) {
					lastSoundId = soundPool.play(sampleId, volume, volume, priority, no_loop,
							normal_playback_rate);
				}
			}
		};
		soundPool.setOnLoadCompleteListener(onCompleteListener);
		mPlayer = new MediaPlayer();
		mHandler = new Handler();
		isActive = true;

	}

	public void playSound(int soundID) {
		if (isActive && isPlayable) {

			int result = soundPoolMap.get(soundID) == null ? -1 : soundPoolMap.get(soundID);
			if (result == -1) {
				result = soundPool.load(context, soundID, 1);
				soundPoolMap.put(soundID, result);
			} else {
				lastSoundId = soundPool.play(result, volume, volume, priority, no_loop,
						normal_playback_rate);
			}
		}
	}

	private int getDurationOfMedia(int soundID) {
		int result = 0;
		try {
			result = soundDurations.get(soundID) == null ? 0 : soundDurations.get(soundID);
			if (result == 0) {
				// Any failure, such as create returning null, is caught and leaves result 0, so
				// the next call tries again.
				MediaPlayer mp = MediaPlayer.create(context, soundID);
				result = mp.getDuration();
				if (mp.isPlaying()) {
					mp.stop();
				}
				mp.release();
				soundDurations.put(soundID, result);
			}
		} catch (Exception e) {
		}
		return result;
	}

	public static void setVolume(float newVolume) {
		SoundEffect.volume = newVolume;
	}

	/**
	 * Progress counts from 99 down to 0 in steps 8 ms apart, about 0.8 s in all. At 99 the volume
	 * is 1 - log(1)/log(100) = 1, at 50 it is about 0.15, and at 0 it is 0. After this, isActive is
	 * false and the pool is gone, so the instance cannot play again, and the shared volume is back
	 * at 1 for the other instances.
	 */
	public void resetThread() {
		try {
			if (lastSoundId != -1) {
				progress = 100;
				// fades the last sound out, then releases the pool
				Runnable endSoundRunnable = new Runnable() {

					@Override
					public void run() {
						// Once releasePool has run, isActive is false and the chain of reposts
						// stops.
						if (isActive) {
							if (progress > 0) {
								progress--;
								volume = (float) (1 - Math.log(100 - progress) / Math.log(100));
								soundPool.setVolume(lastSoundId, volume, volume);
								mHandler.postDelayed(this, 8);
							} else {
								releasePool();
							}
						}
					}
				};
				mHandler.post(endSoundRunnable);
			} else {
				// Nothing was played, so there is nothing to fade.
				releasePool();
			}

		} catch (Exception e) {
			System.gc();
		}
		System.gc();
	}

	int progress;

	/**
	 * Ends this instance: the pool and the player are released, and the shared volume is set back
	 * to 1.
	 */
	private void releasePool() {
		isActive = false;
		soundPool.release();
		soundPool = null;
		soundPoolMap.clear();
		soundDurations.clear();
		soundPoolMap = null;
		soundDurations = null;
		mPlayer.release();
		volume = 1f;
	}

	/**
	 * Durations are measured on the calling thread before anything plays. Each step plays
	 * source[i] and waits for its duration; after the last wait the callback is posted. Example:
	 * durations of 300 and 500 ms give sound 0 at 0, sound 1 at 300 and the callback at 800 ms.
	 */
	public void setSource(int[] source, Runnable callbackSource) {
		final int[] durations = new int[source.length];
		soundIndex = 0;
		for (int i = 0; i < source.length; i++) {
			durations[i] = getDurationOfMedia(source[i]);
		}
		Runnable runnable = new Runnable() {

			@Override
			public void run() {
				if (isActive) {
					if (soundIndex < source.length) {
						playSound(source[soundIndex]);
						mHandler.postDelayed(this, durations[soundIndex]);
						soundIndex++;
					} else {
						mHandler.post(callbackSource);
					}
				}
			}
		};
		mHandler.post(runnable);
	}

	/**
	 * callbackSource[i] is posted as source[i] starts, so the array must be at least as long as
	 * source; nothing follows the last sound.
	 */
	public void setSource(int[] source, final Runnable[] callbackSource) {
		final int[] durations = new int[source.length];
		soundIndex = 0;
		for (int i = 0; i < source.length; i++) {
			durations[i] = getDurationOfMedia(source[i]);
		}
		Runnable runnable = new Runnable() {

			@Override
			public void run() {
				if (isActive) {
					if (soundIndex < source.length) {
						playSound(source[soundIndex]);
						mHandler.postDelayed(this, durations[soundIndex]);
						mHandler.post(callbackSource[soundIndex]);
						soundIndex++;
					}
				}
			}
		};
		mHandler.post(runnable);
	}

	public void setSource(int[] source) {
		final int[] durations = new int[source.length];
		soundIndex = 0;
		for (int i = 0; i < source.length; i++) {
			durations[i] = getDurationOfMedia(source[i]);
		}
		Runnable runnable = new Runnable() {

			@Override
			public void run() {
				if (isActive) {
					if (soundIndex < source.length) {
						playSound(source[soundIndex]);
						mHandler.postDelayed(this, durations[soundIndex]);
						soundIndex++;
					}
				}
			}
		};
		mHandler.post(runnable);
	}

	private void persistData(Context con, boolean isPlayable) {
		SharedPreferences prefs = con.getSharedPreferences("" + App.APP_ID, Context.MODE_PRIVATE);
		SharedPreferences.Editor prefsEditor = prefs.edit();
		prefsEditor.putBoolean("sound", isPlayable);
		prefsEditor.commit();
	}

	private void readPreferences(Context con) {
		isPlayable = con.getSharedPreferences("" + App.APP_ID, Context.MODE_PRIVATE).getBoolean(
				"sound", true);
	}

	public void setPlayable(boolean isPlayable) {
		this.isPlayable = isPlayable;
		persistData(context, isPlayable);
	}

	public boolean isPlayable() {
		return isPlayable;
	}

	public void restore() {
		readPreferences(context);
	}

}
