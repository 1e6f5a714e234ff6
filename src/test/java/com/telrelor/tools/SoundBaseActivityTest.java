/*
 * Robolectric test that runs SoundBaseActivity through setup and then pause, stop and destroy. It
 * reads the private mPlayer array by reflection and plays one sound by raw id and one by asset
 * path. It checks that the first sound plays, that sound switched off keeps the next player
 * silent, and that destroy moves every player in the array and getMp2 to the END state.
 */
package com.telrelor.tools;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.media.MediaPlayer;

import com.lordalio.android.coloringpageslite.R;

import java.lang.reflect.Field;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;

@RunWith(RobolectricTestRunner.class)
public class SoundBaseActivityTest {

	@Test
	public void startedByTheSystemItPlaysWhileSoundIsOnAndReleasesItsPlayers() throws Exception {
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
		ActivityController<SoundBaseActivity> controller = Robolectric.buildActivity(SoundBaseActivity.class).setup();
		SoundBaseActivity activity = controller.get();
		Field rotation = SoundBaseActivity.class.getDeclaredField("mPlayer");
		rotation.setAccessible(true);
		MediaPlayer[] players = (MediaPlayer[]) rotation.get(activity);

		// The first sound is expected on players[0] and the next one on players[1].
		activity.playSound(R.raw.check);
		assertTrue(players[0].isPlaying());
		activity.setPlayable(false);
		activity.playSoundString("sounds/check.wav");
		assertFalse(players[1].isPlaying());

		controller.pause().stop().destroy();
		for (MediaPlayer player : players) {
			assertEquals(ShadowMediaPlayer.State.END, shadowOf(player).getState());
		}
		assertEquals(ShadowMediaPlayer.State.END, shadowOf(activity.getMp2()).getState());
	}
}
