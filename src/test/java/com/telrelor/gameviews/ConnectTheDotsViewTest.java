/*
 * Robolectric tests that drive a ConnectTheDotsView with real touch events and check its
 * callbacks, dot counter, end-of-game state and drawing. The game helper builds the view inside a
 * started activity and gives it two dot backgrounds. The touch helper taps one dot by sending a
 * down and an up event and then draining the main looper, so any work the view posts in reply has
 * run before the assertions. Each test calls stopActivity on the view when it is done.
 */
package com.telrelor.gameviews;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Point;
import android.os.Looper;
import android.view.MotionEvent;

import com.lordalio.android.coloringpageslite.R;
import com.telrelor.tools.TimersTest;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ConnectTheDotsViewTest {

	/**
	 * These four positions are passed to setDots. The touch helper and the text recorder both
	 * index into them, so they must stay in step with what the view draws.
	 */
	static final Point[] DOTS = {new Point(20, 20), new Point(200, 40), new Point(200, 200), new Point(20, 260)};

	static ConnectTheDotsView game() {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		ConnectTheDotsView view = new ConnectTheDotsView(activity);
		activity.setContentView(view);
		view.setDotsBackgrounds(R.drawable.icon_1, R.drawable.icon_2);
		return view;
	}

	static void touch(ConnectTheDotsView view, int dot) {
		// The tap lands 2 pixels right of and below the dot's coordinates. For example, dot 1 at
		// (200, 40) is touched at (202, 42).
		int x = DOTS[dot].x + 2;
		int y = DOTS[dot].y + 2;
		view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, x, y, 0));
		// Without this idle, anything the view posted in reply to the tap would not have run yet,
		// and the counts read right after would be stale.
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void theDotsInOrderFinishTheGameAndAWrongDotCounts() {
		ConnectTheDotsView view = game();
		int[] right = new int[1];
		int[] wrong = new int[1];
		view.setTrueAction(() -> right[0]++);
		view.setFalseAction(() -> wrong[0]++);
		view.setDots(DOTS);

		// Dot 0 is never tapped first. Tapping 1 and then 2 already counts two right answers and
		// moves the counter to 2, and going back to 0 only counts as wrong.
		touch(view, 1);
		touch(view, 2);
		assertEquals(2, right[0]);
		assertEquals(2, view.getDotCounter());
		touch(view, 0);
		assertEquals(1, wrong[0]);
		assertEquals(2, view.getDotCounter());
		assertFalse(view.getIsGameFinished());

		touch(view, 3);
		assertEquals(3, right[0]);
		assertTrue(view.getIsGameFinished());
		view.stopActivity();
	}

	@Test
	public void theEndReplaysTheLinesAndAStoppedGameDrawsNoPicture() throws Exception {
		ConnectTheDotsView view = game();
		view.showAllDotsInOrderAtTheEndOfGame(true);
		view.setDots(DOTS);
		touch(view, 1);
		touch(view, 2);
		touch(view, 3);
		assertTrue(view.getIsGameFinished());
		// This gives the end-of-game replay up to 3000 ms to move dotNo to at least 1 before a
		// frame is drawn.
		TimersTest.waitFor(() -> view.dotNo >= 1, 3000);
		Bitmap frame = Bitmap.createBitmap(320, 320, Bitmap.Config.ARGB_8888);
		view.draw(new Canvas(frame));
		// ORing in 0xff000000 makes the alpha byte opaque, so only the RGB of the pixel is
		// compared with pure green.
		assertEquals(0xff00ff00, frame.getPixel(118, 50) | 0xff000000);

		// With a main picture set and visible, drawing after stopActivity is expected to finish
		// without throwing. The test asserts nothing about the resulting frame.
		view.setMainPicture(R.drawable.icon_1);
		view.setPictureVisible(true);
		view.stopActivity();
		view.draw(new Canvas(frame));
	}

	@Test
	public void withARandomStartEachLabelGetsThePaddingOfItsOwnLength() {
		ConnectTheDotsView view = game();
		view.setDotTexts(new String[] {"1", "22", "33", "4"});
		view.setTextPadding(5, 0);
		view.setRandomStartPointActive(true);
		// With a random start active, each setDots call picks the start again. The loop repeats
		// until gameOrder is not 0, so the labels are checked for a non-default start.
		do {
			view.setDots(DOTS);
		} while (view.gameOrder == 0);

		List<String> drawn = new ArrayList<String>();
		// This canvas records only drawText calls whose baseline y, cut to an int, equals some
		// dot's y. Each call is stored as "text@offset", where offset is x minus that dot's x.
		Canvas recorder = new Canvas(Bitmap.createBitmap(320, 320, Bitmap.Config.ARGB_8888)) {
			@Override
			public void drawText(String text, float x, float y, Paint paint) {
				for (Point dot : DOTS) {
					if (dot.y == (int) y) {
						drawn.add(text + "@" + (int) (x - dot.x));
					}
				}
			}
		};
		view.onDraw(recorder);
		assertEquals(4, drawn.size());
		for (String label : drawn) {
			String text = label.substring(0, label.indexOf('@'));
			// After setTextPadding(5, 0), a two-character label is expected 5 pixels right of its
			// dot and the one-character labels 10 pixels right. For example, "22" is expected as
			// "22@5" and "1" as "1@10".
			assertEquals(text + "@" + (text.length() == 2 ? 5 : 10), label);
		}
		view.stopActivity();
	}
}
