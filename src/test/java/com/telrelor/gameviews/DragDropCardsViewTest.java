/*
 * Robolectric test that builds a DragDropCardsView from two groups and drags one answer card
 * twice: first onto a target in the other group, then onto the target in its own group. It checks
 * the true, false and completion callbacks, the maximum point, and where the card ends up. The
 * drag helper sends a down event 2 pixels inside the card, then a move and an up event 2 pixels
 * inside the target, and idles the main looper. The view is drawn once before any drag, and the
 * card's start coordinates are read after that draw.
 */
package com.telrelor.gameviews;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.MotionEvent;

import com.lordalio.android.coloringpageslite.R;
import com.telrelor.tools.TimersTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class DragDropCardsViewTest {

	static void drag(DragDropCardsView view, DragDropChild card, DragDropChild target) {
		int x = card.getX() + 2;
		int y = card.getY() + 2;
		view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, target.getX() + 2, target.getY() + 2, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, target.getX() + 2, target.getY() + 2, 0));
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void aCardGoesBackFromAWrongTargetAndMatchedItFinishesTheGame() throws Exception {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		DragDropCardsView view = new DragDropCardsView(activity);
		DragDropGroup first = new DragDropGroup();
		DragDropGroup second = new DragDropGroup();
		// The target and the draggable card share the first group. otherTarget is alone in the
		// second group, so dropping the card there is the mismatch.
		DragDropChild target = first.getChild(first.addChild(DragDropChild.QUESTION_OPTION, R.drawable.icon_1));
		DragDropChild card = first.getChild(first.addChild(DragDropChild.DRAGABLE_ANSWER, R.drawable.icon_2));
		DragDropChild otherTarget = second.getChild(second.addChild(DragDropChild.QUESTION_OPTION, R.drawable.icon_3));
		view.setAdaptor(activity, new DragDropGroup[] {first, second});
		// The slots count, in order, true actions, false actions and runs of the runnable set with
		// setRunnable.
		int[] actions = new int[3];
		view.setTrueAction(() -> actions[0]++);
		view.setFalseAction(() -> actions[1]++);
		view.setRunnable(() -> actions[2]++);
		view.setMinSelectionCount(1);
		view.draw(new Canvas(Bitmap.createBitmap(320, 470, Bitmap.Config.ARGB_8888)));
		int startX = card.getX();
		int startY = card.getY();

		drag(view, card, otherTarget);
		assertEquals(1, actions[1]);
		assertEquals(95, view.getMaximumPoint());
		// Right after the wrong drop the card sits on the other target. The wait then gives it up
		// to 3000 ms to travel back, and the next checks need it exactly at its start and still
		// not set.
		assertEquals(otherTarget.getX(), card.getX());
		TimersTest.waitFor(() -> card.getX() == startX, 3000);
		assertEquals(startX, card.getX());
		assertEquals(startY, card.getY());
		assertFalse(card.isSetted());

		// Dropped on its own group's target, the card stays there and is marked set. With a
		// minimum selection count of 1, this single match also runs the runnable once.
		drag(view, card, target);
		assertEquals(1, actions[0]);
		assertEquals(target.getX(), card.getX());
		assertTrue(card.isSetted());
		assertEquals(1, actions[2]);
	}
}
