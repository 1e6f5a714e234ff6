/*
 * Robolectric tests of the About screen opened from the coloring screen's menu, of the launch
 * counting that brings up RateActivity, and of RateActivity's buttons. The helpers read the same
 * two stores AppRater uses: the "apprater" preferences for the dontshowagain flag, and the
 * preferences named after the application's package for launch_count. Started activities are taken
 * one by one from Robolectric's record of startActivity calls.
 */
package com.lordalio.android.coloringpageslite;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.MediaPlayer;
import android.view.Menu;
import android.view.View;

import com.telrelor.framework.AppRater;
import com.telrelor.framework.RateActivity;

import java.lang.reflect.Field;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowMediaPlayer;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AboutAndRateTest {

	Application app;

	@Before
	public void setUp() {
		// App.setAppInfo runs before every test, so each test starts from the same app settings.
		app = RuntimeEnvironment.getApplication();
		App.setAppInfo(app);
		// Gives every media source a 200 ms length and no preparation delay, so the player the
		// About screen starts can prepare and play under Robolectric.
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(200, 0));
	}

	SharedPreferences rater() {
		return app.getSharedPreferences("apprater", 0);
	}

	long launchCount() {
		return app.getSharedPreferences(app.getPackageName(), 0).getLong("launch_count", 0);
	}

	@Test
	public void theMenuOpensAboutWhoseButtonsDoWhatTheySay() throws Exception {
		// Built, set up and given window focus by the shared helper, so the coloring page exists
		// before the menu is used.
		ColorPaintActivity paint = ColorPaintActivityTest.start();
		// RoboMenu is a plain menu object that onCreateOptionsMenu can inflate into without a real
		// window.
		Menu menu = new RoboMenu(paint);
		assertTrue(paint.onCreateOptionsMenu(menu));
		assertEquals("About", menu.findItem(R.id.about_menu_item).getTitle().toString());
		assertTrue(paint.onOptionsItemSelected(menu.findItem(R.id.about_menu_item)));
		// getNextStartedActivity removes the intent it returns, so the next call yields the
		// activity started after it.
		Intent toAbout = shadowOf(app).getNextStartedActivity();
		assertEquals(AboutActivity.class.getName(), toAbout.getComponent().getClassName());

		AboutActivity about = Robolectric.buildActivity(AboutActivity.class, toAbout).setup().get();
		// The About screen is expected to hide its buy-full-version button.
		assertEquals(View.GONE, about.findViewById(R.id.buy_full_version_button).getVisibility());
		about.findViewById(R.id.our_other_apps_button).performClick();
		Intent store = shadowOf(app).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, store.getAction());
		assertEquals("market://search?q=pub:Sample%20Studio", store.getDataString());
		// mp is private in BaseActivity, so reflection reads it to check that the About screen's
		// player is playing.
		Field player = BaseActivity.class.getDeclaredField("mp");
		player.setAccessible(true);
		assertTrue(((MediaPlayer) player.get(about)).isPlaying());

		about.findViewById(R.id.not_now_button).performClick();
		assertTrue(about.isFinishing());
	}

	@Test
	public void leavingTheColoringScreenOftenEnoughStartsTheRateScreen() {
		// Five full lifecycles of the coloring screen; with AppRater's LAUNCHES_UNTIL_PROMPT of 5,
		// only the fifth round may start RateActivity, and the first four start nothing.
		for (int i = 1; i <= 5; i++) {
			ColorPaintActivityTest.start(new Intent()).pause().stop().destroy();
			Intent started = shadowOf(app).getNextStartedActivity();
			if (i < 5) {
				assertNull(started);
			} else {
				assertEquals(RateActivity.class.getName(), started.getComponent().getClassName());
			}
		}
		assertEquals(5, launchCount());
	}

	@Test
	public void dontShowAgainAndFalseOnlyCount() {
		// Calls with false still count, so five of them open nothing.
		for (int i = 0; i < 5; i++) {
			AppRater.app_launched(app, false);
		}
		assertNull(shadowOf(app).getNextStartedActivity());
		// Once dontshowagain is set, even a call with true and a count past 5 opens nothing, while
		// the count still rises to 6.
		rater().edit().putBoolean("dontshowagain", true).commit();
		AppRater.app_launched(app, true);
		assertNull(shadowOf(app).getNextStartedActivity());
		assertEquals(6, launchCount());
	}

	@Test
	public void rateNowOpensTheStorePageAndIsNotOfferedAgain() {
		// Rate now is expected to open the store page for this package, remember dontshowagain so
		// AppRater stops prompting, and close the screen.
		RateActivity rate = Robolectric.buildActivity(RateActivity.class).setup().get();
		rate.findViewById(R.id.rate_now_button).performClick();
		Intent store = shadowOf(app).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, store.getAction());
		assertEquals("market://details?id=" + app.getPackageName(), store.getDataString());
		assertTrue(rater().getBoolean("dontshowagain", false));
		assertTrue(rate.isFinishing());
	}

	@Test
	public void rateNowWithoutAnAppStoreClosesAndOffersItAgain() {
		// With activity checking on, Robolectric's startActivity throws when nothing resolves the
		// intent, as on a device without a store app; the screen must still close and leave
		// dontshowagain unset.
		shadowOf(app).checkActivities(true);
		RateActivity rate = Robolectric.buildActivity(RateActivity.class).setup().get();
		rate.findViewById(R.id.rate_now_button).performClick();
		assertTrue(rate.isFinishing());
		assertFalse(rater().getBoolean("dontshowagain", false));
	}

	@Test
	public void maybeLaterOnlyCloses() {
		// Maybe later closes the screen, starts no activity and leaves the flag unset, so the
		// prompt comes again.
		RateActivity rate = Robolectric.buildActivity(RateActivity.class).setup().get();
		rate.findViewById(R.id.rate_maybe_later_button).performClick();
		assertTrue(rate.isFinishing());
		assertFalse(rater().getBoolean("dontshowagain", false));
		assertNull(shadowOf(app).getNextStartedActivity());
	}
}
