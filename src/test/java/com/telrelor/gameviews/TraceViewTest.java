/*
 * Robolectric tests for a TraceView fed a map from lap index to sectors, where each sector is an
 * ordered run of points. The tests trace sectors by touch and count how often the sector, lap and
 * all-laps actions run. The trace helper sends a down event at the first point, a move at every
 * point in order, and an up event back at the first point, then idles the main looper. The
 * traceView helper gives every media source a duration before building the view, adds the view to
 * an activity and calls setPermanent on it.
 */
package com.telrelor.gameviews;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Point;
import android.media.MediaPlayer;
import android.os.Looper;
import android.view.MotionEvent;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.HashMap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowMediaPlayer;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class TraceViewTest {

	static void trace(TraceView view, Point... points) {
		view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, points[0].x, points[0].y, 0));
		for (Point point : points) {
			view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, point.x, point.y, 0));
		}
		view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, points[0].x, points[0].y, 0));
		shadowOf(Looper.getMainLooper()).idle();
	}

	static TraceView traceView() {
		// Robolectric's media player needs media info for each source it prepares. Here every
		// source reports 1000 ms duration and no preparation delay.
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		TraceView view = new TraceView(activity);
		activity.setContentView(view);
		view.setPermanent();
		return view;
	}

	@Test
	public void tracingTheSectorsInOrderCompletesTheLapAndAllLaps() {
		TraceView view = traceView();
		Point[] first = {new Point(100, 100), new Point(300, 100), new Point(500, 100)};
		Point[] second = {new Point(500, 300), new Point(300, 300)};
		// Only key 0 is filled, holding two sectors, so both tracings below belong to the same
		// lap.
		HashMap<Integer, Point[][]> letter = new HashMap<Integer, Point[][]>();
		letter.put(0, new Point[][] {first, second});
		int[] actions = new int[3];
		view.setSectorCompletedAction(() -> actions[0]++);
		view.setLapCompletedAction(new Runnable[] {() -> actions[1]++});
		view.setLapsCompletedAction(() -> actions[2]++);
		view.setTraceSource(0, letter);

		// The first sector traced backwards from its last point counts no sector. Tracing it
		// forwards afterwards counts one.
		trace(view, first[2], first[1], first[0]);
		assertEquals(0, actions[0]);
		trace(view, first);
		assertEquals(1, actions[0]);
		assertFalse(view.isLapsCompleted());

		trace(view, second);
		assertEquals(2, actions[0]);
		assertEquals(1, actions[1]);
		assertTrue(view.isLapsCompleted());
		// Finishing the last lap does not run the all-laps action at once. It runs only after 1500
		// ms of main-looper time have passed.
		assertEquals(0, actions[2]);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
		assertEquals(1, actions[2]);
	}

	@Test
	public void threeLapsAreDrawnAndEndInTheAllLapsActionWithoutLapActions() throws Exception {
		TraceView view = traceView();
		Point[][] laps = {
				{new Point(100, 100), new Point(300, 100)},
				{new Point(100, 300), new Point(300, 300)},
				{new Point(500, 100), new Point(700, 100)}};
		HashMap<Integer, Point[][]> letter = new HashMap<Integer, Point[][]>();
		// Here each lap is its own key holding a single sector, so every tracing completes one
		// lap. No lap actions are set.
		for (int i = 0; i < laps.length; i++) {
			letter.put(i, new Point[][] {laps[i]});
		}
		int[] allLaps = new int[1];
		view.setLapsCompletedAction(() -> allLaps[0]++);
		view.setTraceSource(0, letter);
		view.draw(new Canvas(Bitmap.createBitmap(320, 470, Bitmap.Config.ARGB_8888)));

		for (Point[] lap : laps) {
			trace(view, lap);
		}
		assertTrue(view.isLapsCompleted());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
		assertEquals(1, allLaps[0]);

		view.destroy();
		// chalkSound is private, so reflection is used to check that destroy has moved its player
		// to the END state, which is where a released MediaPlayer goes.
		Field sound = TraceView.class.getDeclaredField("chalkSound");
		sound.setAccessible(true);
		assertEquals(ShadowMediaPlayer.State.END, shadowOf((MediaPlayer) sound.get(view)).getState());
	}
}
