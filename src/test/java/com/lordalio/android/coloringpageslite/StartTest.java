/*
 * Tests of the path from the launcher to the coloring screen and of leaving the splash screen
 * early. Each activity is built from the intent the one before it started, as the system would do.
 * The splash screen starts its next activity from its own thread, so the tests wait for that start
 * instead of reading it at once.
 */
package com.lordalio.android.coloringpageslite;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;

import com.telrelor.framework.SplashScreen;
import com.telrelor.tools.TimersTest;

import java.lang.reflect.Field;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartTest {

	@Test
	public void theLauncherShowsTheSplashAndATouchOpensTheColoringScreen() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		// StartActivity is expected to finish at once, having started the splash screen.
		Activity start = Robolectric.buildActivity(StartActivity.class, launch).setup().get();
		assertTrue(start.isFinishing());

		Intent toSplash = shadowOf(app).getNextStartedActivity();
		SplashScreen splash = Robolectric.buildActivity(SplashScreen.class, toSplash).setup().get();
		View image = splash.findViewById(R.id.SplashImageView);
		Bitmap shown = Bitmap.createBitmap(image.getWidth(), image.getHeight(), Bitmap.Config.ARGB_8888);
		image.draw(new Canvas(shown));
		// The middle pixel of the splash image must have the expected colour once the image is
		// drawn.
		assertEquals(0xff7e57c2, shown.getPixel(image.getWidth() / 2, image.getHeight() / 2));

		int[] at = new int[2];
		image.getLocationInWindow(at);
		// The touch is placed 50 px inside the image in window coordinates; only ACTION_DOWN is
		// sent.
		splash.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, at[0] + 50, at[1] + 50, 0));
		Intent[] next = new Intent[1];
		// Polls for up to 3 s, because the start may come from the splash screen's thread rather
		// than the test's.
		TimersTest.waitFor(() -> (next[0] = shadowOf(app).getNextStartedActivity()) != null, 3000);
		assertEquals(ColorPaintActivity.class.getName(), next[0].getComponent().getClassName());
		assertTrue(splash.isFinishing());
		Activity paint = Robolectric.buildActivity(ColorPaintActivity.class, next[0]).setup().get();
		assertTrue(paint.findViewById(R.id.mainGamePanel1).isShown());
	}

	@Test
	public void aSplashLeftWithBackOpensNothing() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		App.setAppInfo(app);
		// Back is pressed and the activity destroyed before its thread ends; the thread is then
		// joined for up to 6 s, and the main looper is idled so anything it posted runs before the
		// check that nothing was started.
		ActivityController<SplashScreen> splash = Robolectric.buildActivity(SplashScreen.class).setup();
		splash.get().onBackPressed();
		splash.pause().stop().destroy();
		Field wait = SplashScreen.class.getDeclaredField("mSplashThread");
		wait.setAccessible(true);
		((Thread) wait.get(splash.get())).join(6000);
		shadowOf(Looper.getMainLooper()).idle();
		assertNull(shadowOf(app).getNextStartedActivity());
	}
}
