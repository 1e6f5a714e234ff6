/*
 * Robolectric tests for MusicEffect, which keeps one MediaPlayer in the private field ourSound.
 * playerOf reads that field by reflection so the tests can check looping playback, stop, fade-out,
 * the freeing of replaced or released players, and that volume, percentage and the on/off flag
 * carry over to a new instance. setUp gives every source a 10000 ms duration, so playback cannot
 * end by itself during a test.
 */
package com.telrelor.tools;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.media.MediaPlayer;
import android.os.Looper;

import com.lordalio.android.coloringpageslite.R;

import java.lang.reflect.Field;
import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;

@RunWith(RobolectricTestRunner.class)
public class MusicEffectTest {

	Application app;

	@Before
	public void setUp() {
		app = RuntimeEnvironment.getApplication();
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(10000, 0));
	}

	/**
	 * The field holds null once the music is stopped, faded out or released.
	 */
	static MediaPlayer playerOf(MusicEffect music) throws Exception {
		Field player = MusicEffect.class.getDeclaredField("ourSound");
		player.setAccessible(true);
		return (MediaPlayer) player.get(music);
	}

	@Test
	public void playLoopsUntilStopOrTheFadeOut() throws Exception {
		MusicEffect music = new MusicEffect(app, R.raw.bells_intro);
		music.play();
		assertTrue(playerOf(music).isPlaying());
		assertTrue(playerOf(music).isLooping());
		music.stop();
		assertNull(playerOf(music));

		music.play();
		// After 400 ms the fade is still playing. By 1400 ms it has stopped and the player field
		// is null.
		music.fadeOutMusic();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
		assertTrue(playerOf(music).isPlaying());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
		assertNull(playerOf(music));
	}

	@Test
	public void aReplacedOrReleasedPlayerIsFreed() throws Exception {
		MusicEffect music = new MusicEffect(app, R.raw.bells_intro);
		music.setVolume(0.5f);
		// The constructor already holds a player. play replaces it, and the replaced player must
		// reach the END state.
		MediaPlayer idle = playerOf(music);
		music.play();
		assertEquals(ShadowMediaPlayer.State.END, shadowOf(idle).getState());
		MediaPlayer playing = playerOf(music);
		assertTrue(playing.isPlaying());

		music.release();
		assertEquals(ShadowMediaPlayer.State.END, shadowOf(playing).getState());
		assertNull(playerOf(music));
	}

	@Test
	public void volumePercentageAndTheOnOffFlagAreKept() throws Exception {
		MusicEffect music = new MusicEffect(app, R.raw.bells_intro);
		music.setVolume(0.5f);
		music.setPercantage(40);
		music.setPlayable(false);
		// A fresh instance reads back the values set on the first one, so they are not kept only
		// in the instance. Because the flag is off, play then creates no player at all.
		MusicEffect again = new MusicEffect(app, R.raw.bells_intro);
		assertEquals(0.5f, again.getVolume(), 0);
		assertEquals(40, again.getPercantage());
		assertFalse(again.isPlayable());
		again.play();
		assertNull(playerOf(again));
	}

	@Test
	public void switchedBackOnItPlaysAtOnce() throws Exception {
		MusicEffect music = new MusicEffect(app, R.raw.bells_intro);
		music.setPlayable(false);
		// Switching the flag back on starts looping playback by itself, without a call to play.
		music.setPlayable(true);
		assertTrue(music.isPlayable());
		assertTrue(playerOf(music).isPlaying());
	}
}
