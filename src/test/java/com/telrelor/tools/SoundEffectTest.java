/*
 * Robolectric tests for SoundEffect on top of a SoundPool, using the Sounds helper to reach the
 * shadow pool and report sounds as loaded. The tests check that a sound requested before loading
 * plays once it loads, that a source array plays in order on the main looper and then runs its
 * callback, that switching sound off is saved in shared preferences, and that resetThread fades
 * the last stream and releases the pool. setUp gives media sources 100 ms duration, and the source
 * test advances in 100 ms steps to match.
 */
package com.telrelor.tools;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.lordalio.android.coloringpageslite.R;
import com.telrelor.framework.App;

import java.lang.reflect.Field;
import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSoundPool;

@RunWith(RobolectricTestRunner.class)
public class SoundEffectTest {

	Application app;

	@Before
	public void setUp() {
		app = RuntimeEnvironment.getApplication();
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(100, 0));
	}

	@Test
	public void aSoundPlaysOnceLoadedAndAtOnceAfterThat() throws Exception {
		SoundEffect sound = new SoundEffect(app);
		ShadowSoundPool pool = Sounds.poolOf(sound);
		sound.playSound(R.raw.check);
		// The request is held until the pool reports the sample loaded, and then it is played
		// exactly once.
		assertFalse(pool.wasResourcePlayed(R.raw.check));
		pool.notifyResourceLoaded(R.raw.check, true);
		assertEquals(1, pool.getResourcePlaybacks(R.raw.check).size());

		sound.playSound(R.raw.check);
		assertEquals(2, pool.getResourcePlaybacks(R.raw.check).size());
	}

	@Test
	public void aSourcePlaysInOrderAndThenItsCallback() throws Exception {
		SoundEffect sound = new SoundEffect(app);
		ShadowSoundPool pool = Sounds.poolOf(sound);
		sound.playSound(R.raw.x);
		sound.playSound(R.raw.xx);
		// Both samples are loaded and the played record is cleared, so only plays caused by
		// setSource are seen.
		pool.notifyResourceLoaded(R.raw.x, true);
		pool.notifyResourceLoaded(R.raw.xx, true);
		pool.clearPlayed();
		boolean[] done = new boolean[1];

		sound.setSource(new int[] {R.raw.x, R.raw.xx}, () -> done[0] = true);
		shadowOf(Looper.getMainLooper()).idle();
		// After the first idle only x has played. xx follows 100 ms later, and the callback runs
		// after another 100 ms.
		assertTrue(pool.wasResourcePlayed(R.raw.x));
		assertFalse(pool.wasResourcePlayed(R.raw.xx));
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
		assertTrue(pool.wasResourcePlayed(R.raw.xx));
		assertFalse(done[0]);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
		assertTrue(done[0]);
	}

	@Test
	public void switchedOffItStaysSilentAndTheChoiceIsKept() throws Exception {
		SoundEffect sound = new SoundEffect(app);
		sound.setPlayable(false);
		sound.playSound(R.raw.check);
		// The throw shows that playSound, with sound switched off, never loaded the sample into
		// the pool, so there is nothing to report as loaded.
		assertThrows(IllegalArgumentException.class, () -> Sounds.played(sound, R.raw.check));
		// The off choice is stored as false under "sound" in the preferences named by App.APP_ID.
		// A new SoundEffect reads it back.
		assertFalse(app.getSharedPreferences("" + App.APP_ID, 0).getBoolean("sound", true));
		assertFalse(new SoundEffect(app).isPlayable());
	}

	/** Plays R.raw.check on a new SoundEffect and gives the volume it was played at. */
	float volumeOfTheNextSound() throws Exception {
		SoundEffect next = new SoundEffect(app);
		next.playSound(R.raw.check);
		Sounds.played(next, R.raw.check);
		// The sample's first recorded playback gives the volume it started at.
		return Sounds.poolOf(next).getResourcePlaybacks(R.raw.check).get(0).leftVolume;
	}

	@Test
	public void resetThreadFadesTheLastSoundOutAndReleasesThePool() throws Exception {
		SoundEffect sound = new SoundEffect(app);
		sound.playSound(R.raw.x);
		sound.playSound(R.raw.check);
		assertTrue(Sounds.played(sound, R.raw.check));
		// the fade needs the stream's id, which Robolectric's pool gives as 1, not the sample's (2)
		Field last = SoundEffect.class.getDeclaredField("lastSoundId");
		last.setAccessible(true);
		assertEquals(1, last.get(sound));
		sound.resetThread();
		Field pool = SoundEffect.class.getDeclaredField("soundPool");
		pool.setAccessible(true);
		// 400 ms into the fade the pool still exists. By 1400 ms it has been released and the
		// field is null.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
		assertTrue(pool.get(sound) != null);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
		assertNull(pool.get(sound));
		// Playing on the released instance is expected not to throw. A fresh instance then starts
		// at full volume 1f, so the fade does not carry over.
		sound.playSound(R.raw.check);
		assertEquals(1f, volumeOfTheNextSound(), 0);

		// resetThread on an instance that has played nothing is expected not to throw and leaves
		// the next sound at full volume.
		new SoundEffect(app).resetThread();
		assertEquals(1f, volumeOfTheNextSound(), 0);
	}
}
