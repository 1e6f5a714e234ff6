/*
 * Plays one looping raw sound through a MediaPlayer that is created lazily and freed on stop. The
 * on/off flag, volume and volume percentage are kept in SharedPreferences named after App.APP_ID.
 * The constructors, play() and restore() reload these settings, so values stored by another
 * instance take effect on the next call. fadeOutMusic lowers the volume step by step on a Handler
 * and then calls stop(), which nulls the player so that the next play() creates a new one.
 */
package com.telrelor.tools;

import android.content.Context;
import android.content.SharedPreferences;
import android.media.MediaPlayer;
import android.os.Handler;

import com.telrelor.framework.App;

public class MusicEffect
{
	/**
	 * Static, so every instance uses the context passed to the most recently constructed one.
	 */
	private static Context context;
	private Handler mHandler;
	private MediaPlayer ourSound;
	private float volume = 1;
	/**
	 * Overwritten by readPreferences in each constructor, which makes the effective default 95,
	 * not 100.
	 */
	private int percantage = 100;
	private int progress;
	private boolean isPlayable = true;
	private int musicId;

	public MusicEffect(Context cont)
	{
		context = cont;
		readPreferences(context);
	}

	public MusicEffect(Context cont, int id)
	{
		context = cont;
		musicId = id;
		readPreferences(context);
	}

	public float getVolume()
	{
		return volume;
	}

	public int getPercantage()
	{
		return percantage;
	}

	public void setPercantage(int percantage)
	{
		this.percantage = percantage;
		persistVolumePercantageData(context, percantage);
	}

	public void setVolume(float volume)
	{
		this.volume = volume;

		if (ourSound == null)
		{
			// A player created here is not started; play() then sees it is not playing and
			// replaces it.
			ourSound = MediaPlayer.create(context, musicId);
			ourSound.setLooping(true);
		}

		ourSound.setVolume(volume, volume);
		persistVolumeData(context, volume);
	}

	public void fadeOutMusic()
	{
		progress = 100;
		mHandler = new Handler();

		Runnable mRunnable = new Runnable()
		{

			@Override
			public void run()
			{
				// If music is switched off during a fade, the runnable simply stops reposting and
				// does not call stop().
				if (isPlayable)
				{
					if (progress > 0)
					{
						// The volume follows a log curve: at progress 99 it is 1, at progress 50
						// about 0.15, reaching 0 after 100 steps of 8 ms each, about 0.8 s.
						progress--;
						volume = (float) (1 - (Math.log(100 - progress) / Math.log(100)));
						ourSound.setVolume(volume, volume);
						mHandler.postDelayed(this, 8);
					}
					else
					{
						// The volume is back at 1 for the next play.
						volume = 1;
						stop();
					}
				}
			}
		};
		mHandler.post(mRunnable);
	}

	public void play()
	{
		readPreferences(context);

		if (isPlayable())
		{
			if (ourSound == null)
			{
				ourSound = MediaPlayer.create(context, musicId);
				ourSound.setLooping(true);
				// Volume is applied right after start, using the value just read from preferences.
				ourSound.start();
				ourSound.setVolume(volume, volume);
			}
			else if (!ourSound.isPlaying())
			{
				// A player that is not playing is released and a new one created.
				ourSound.release();
				ourSound = MediaPlayer.create(context, musicId);
				ourSound.setLooping(true);
				ourSound.start();
				ourSound.setVolume(volume, volume);
			}
		}
	}

	public void stop()
	{
		if (ourSound != null)
		{
			if (ourSound.isPlaying())
			{
				ourSound.stop();
			}

			ourSound.release();
			// Nulling the field is what makes play() and setVolume() build a new player next time.
			ourSound = null;
		}
	}

	public void release()
	{
		if (ourSound != null)
		{
			ourSound.stop();
			ourSound.release();
			ourSound = null;
		}
	}
	
	
	private void persistData(Context con, boolean isPlayable)
	{
		SharedPreferences prefs = con.getSharedPreferences("" + App.APP_ID, Context.MODE_PRIVATE);
		SharedPreferences.Editor prefsEditor = prefs.edit();
		prefsEditor.putBoolean("music", isPlayable);
		prefsEditor.commit();
	}

	private void persistVolumeData(Context con, float volume)
	{
		SharedPreferences prefs = con.getSharedPreferences("" + App.APP_ID, Context.MODE_PRIVATE);
		SharedPreferences.Editor prefsEditor = prefs.edit();
		prefsEditor.putFloat("volume", volume);
		prefsEditor.commit();
	}

	private void readPreferences(Context con)
	{
		SharedPreferences prefs = con.getSharedPreferences("" + App.APP_ID, Context.MODE_PRIVATE);
		isPlayable = prefs.getBoolean("music", true);
		volume = prefs.getFloat("volume", 1);
		// Keys are "music", "volume" and "volumePer", with the defaults true, 1 and 95.
		percantage = prefs.getInt("volumePer", 95);
	}

	private void persistVolumePercantageData(Context con, int volume)
	{
		SharedPreferences prefs = con.getSharedPreferences("" + App.APP_ID, Context.MODE_PRIVATE);
		SharedPreferences.Editor prefsEditor = prefs.edit();
		prefsEditor.putInt("volumePer", volume);
		prefsEditor.commit();
	}

	public void setPlayable(boolean isPlayable)
	{
		this.isPlayable = isPlayable;
		// Stored first, because play() reads the flag back from the preferences.
		persistData(context, isPlayable);
		if (this.isPlayable)
		{
			play();
		}
		else
		{
			stop();
		}

	}

	public boolean isPlayable()
	{
		return isPlayable;
	}

	public void restore()
	{
		readPreferences(context);
	}
	
	

}
