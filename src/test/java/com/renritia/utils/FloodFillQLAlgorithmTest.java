/*
 * Tests of the flood fill on a small bitmap with a wall it must not cross, and of
 * FloodFillExecuter's view loading. The fill checks trace the tolerance per channel: a pixel is
 * taken only when each of its red, green and blue values lies within the flexibility of the target
 * colour.
 */
package com.renritia.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Point;
import android.os.Looper;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class FloodFillQLAlgorithmTest {

	/** White, with a dark wall at x = 10 that has no gap. */
	static Bitmap walledPage() {
		// 20 by 10 and white, with the dark wall in column 10 splitting it into two unconnected
		// halves.
		Bitmap page = Bitmap.createBitmap(20, 10, Bitmap.Config.ARGB_8888);
		page.eraseColor(Color.WHITE);
		for (int y = 0; y < 10; y++) {
			page.setPixel(10, y, 0xff202020);
		}
		return page;
	}

	@Test
	public void theFillStopsAtTheOutlineAndTakesColoursWithinTheTolerance() {
		Bitmap page = walledPage();
		// With flexibility 100, the pixel at (3, 3) is 47 off white in each channel and is filled;
		// (6, 6) is 127 off and stays; the wall at 223 off stops the fill, so the right half keeps
		// its white.
		page.setPixel(3, 3, 0xffd0d0d0);
		page.setPixel(6, 6, 0xff808080);
		FloodFillQLAlgorithm fill = new FloodFillQLAlgorithm(page, Color.WHITE, Color.BLUE);
		fill.setFlexibility(100);

		assertSame(page, fill.floodFill(0, 9));
		assertEquals(Color.BLUE, page.getPixel(9, 0));
		assertEquals(Color.BLUE, page.getPixel(3, 3));
		assertEquals(0xff808080, page.getPixel(6, 6));
		assertEquals(0xff202020, page.getPixel(10, 5));
		assertEquals(Color.WHITE, page.getPixel(11, 0));
		assertEquals(Color.WHITE, page.getPixel(19, 9));
	}

	@Test(timeout = 10000)
	public void theFillEndsWhenTheNewColourIsWithinTheToleranceOfTheOld() {
		Bitmap page = walledPage();
		// 0xfff0f0f0 is 15 off white, within the tolerance, so painted pixels would match again if
		// the checked marks did not exclude them; the timeout catches a fill that never ends.
		FloodFillQLAlgorithm fill = new FloodFillQLAlgorithm(page, Color.WHITE, 0xfff0f0f0);
		fill.setFlexibility(100);
		fill.floodFill(15, 5);
		// Seeded at (15, 5), only the right half is painted.
		assertEquals(0xfff0f0f0, page.getPixel(19, 0));
		assertEquals(Color.WHITE, page.getPixel(0, 0));
	}

	@Test
	public void aViewCanBeLoadedAgainAfterTheExecuterCleanedUp() {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		View view = new View(activity);
		view.setBackgroundColor(Color.GREEN);
		activity.setContentView(view);
		// Idling the main looper lets the view lay out, so it has a size to draw from.
		shadowOf(Looper.getMainLooper()).idle();
		Bitmap first = FloodFillExecuter.loadBitmapFromView(view);
		assertEquals(Color.GREEN, first.getPixel(5, 5));

		// After cleanData on an executer built on the first bitmap, loading the view again must
		// give a fresh bitmap that is not recycled.
		new FloodFillExecuter(null, first, new Point(5, 5), Color.GREEN, Color.BLUE).cleanData();
		Bitmap again = FloodFillExecuter.loadBitmapFromView(view);
		assertFalse(again.isRecycled());
		assertEquals(Color.GREEN, again.getPixel(5, 5));
	}
}
