package com.telrelor.tools;

import static org.robolectric.Shadows.shadowOf;

import android.media.SoundPool;

import java.lang.reflect.Field;

import org.robolectric.shadows.ShadowSoundPool;

/**
 * Test helper: the pool behind a SoundEffect, to report sounds loaded and to see what it played.
 */
public class Sounds {

	public static ShadowSoundPool poolOf(SoundEffect effect) throws Exception {
		// The field is looked up by name at run time, so renaming soundPool in SoundEffect fails
		// here with NoSuchFieldException, not at compile time.
		Field pool = SoundEffect.class.getDeclaredField("soundPool");
		pool.setAccessible(true);
		return shadowOf((SoundPool) pool.get(effect));
	}

	/**
	 * Reports the sound loaded, so the pool plays it, and tells whether it was played.
	 */
	public static boolean played(SoundEffect effect, int rawId) throws Exception {
		ShadowSoundPool pool = poolOf(effect);
		pool.notifyResourceLoaded(rawId, true);
		return pool.wasResourcePlayed(rawId);
	}
}
