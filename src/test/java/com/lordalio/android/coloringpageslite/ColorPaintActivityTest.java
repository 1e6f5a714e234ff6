/*
 * Tests of the coloring screen driven through its MainGamePanel: taps that fill or stamp an icon,
 * the palette and icon panels, rainbow colours, undo, clear, paging through pictures, and the
 * plain black page. The static helpers are shared with the other test classes: start, tap, insideX
 * and insideY, click and soundOf. The page is only checked after start has given the window focus,
 * because the panel's page is made then.
 */
package com.lordalio.android.coloringpageslite;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.MotionEvent;
import android.view.View;

import com.telrelor.tools.SoundEffect;
import com.telrelor.tools.Sounds;

import java.lang.reflect.Field;

import net.mitazo.particles.MainGamePanel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ColorPaintActivityTest {

	/**
	 * Builds and sets up the activity, then gives its window focus; without the focus step the
	 * panel's page stays null and every getPage check fails.
	 */
	static ActivityController<ColorPaintActivity> start(Intent intent) {
		App.setAppInfo(RuntimeEnvironment.getApplication());
		return Robolectric.buildActivity(ColorPaintActivity.class, intent).setup().windowFocusChanged(true);
	}

	static ColorPaintActivity start() {
		return start(new Intent()).get();
	}

	/**
	 * MainGamePanel acts on ACTION_DOWN only; the UP event finishes the gesture.
	 */
	static void tap(View view, int x, int y) {
		view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, x, y, 0));
	}

	/** The middle of the picture's outline, where PaintBoard.clearPicture draws it. */
	static int insideX(MainGamePanel panel) {
		return panel.getWidth() / 2;
	}

	static int insideY(MainGamePanel panel) {
		// Scales an upward offset of 50 by width/480 from the vertical centre. For a 480 by 800
		// panel this gives (240, 350); at width 960 the offset becomes 100.
		return panel.getHeight() / 2 - panel.getWidth() * 50 / 480;
	}

	static void click(ColorPaintActivity activity, int id) {
		activity.findViewById(id).performClick();
	}

	/**
	 * sound is a private field of ColorPaintActivity, read by reflection so Sounds.played can
	 * check which effect ran.
	 */
	static SoundEffect soundOf(ColorPaintActivity activity) throws Exception {
		Field sound = ColorPaintActivity.class.getDeclaredField("sound");
		sound.setAccessible(true);
		return (SoundEffect) sound.get(activity);
	}

	@Test
	public void aTapFillsTheTouchedAreaAndTheScreenShowsIt() {
		ColorPaintActivity activity = start();
		MainGamePanel panel = activity.panel;
		int x = insideX(panel), y = insideY(panel);
		tap(panel, x, y);

		// The default brush is expected to be red; (5, 5) lies outside the outline and keeps the
		// white background.
		assertEquals(Color.RED, panel.getPage().getPixel(x, y));
		assertEquals(Color.WHITE, panel.getPage().getPixel(5, 5));
		// Draws the whole view tree into a bitmap, so the check covers what MainGamePanel.onDraw
		// puts on screen, not only the page bitmap.
		View root = activity.findViewById(R.id.root);
		Bitmap screen = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(screen));
		assertEquals(Color.RED, screen.getPixel(x, y));
	}

	@Test
	public void aFocusChangeLaterKeepsTheDrawing() {
		ActivityController<ColorPaintActivity> controller = start(new Intent());
		MainGamePanel panel = controller.get().panel;
		tap(panel, insideX(panel), insideY(panel));
		// Losing and regaining focus must not remake the page, or the red fill would be lost.
		controller.windowFocusChanged(false).windowFocusChanged(true);
		assertEquals(Color.RED, panel.getPage().getPixel(insideX(panel), insideY(panel)));
	}

	@Test
	public void aPencilIsSelectedSetsTheBrushAndPlaysItsSound() throws Exception {
		ColorPaintActivity activity = start();
		click(activity, R.id.colors);
		assertEquals(View.VISIBLE, activity.findViewById(R.id.palet).getVisibility());

		// The fifth pencil maps to App.COLORS[4] and App.SOUND_COLOR_SOUNDS[4]; its selected and
		// unselected images swap, and the first pencil's swap back.
		click(activity, R.id.unselected5);
		assertEquals(App.COLORS[4], activity.panel.getBrushColor());
		assertEquals(View.VISIBLE, activity.findViewById(R.id.selected5).getVisibility());
		assertEquals(View.INVISIBLE, activity.findViewById(R.id.unselected5).getVisibility());
		assertEquals(View.INVISIBLE, activity.findViewById(R.id.selected1).getVisibility());
		assertEquals(View.VISIBLE, activity.findViewById(R.id.unselected1).getVisibility());
		assertTrue(Sounds.played(soundOf(activity), App.SOUND_COLOR_SOUNDS[4]));

		// Any tap on the panel hides the palette, since MainGamePanel calls hidePalet on
		// ACTION_DOWN.
		tap(activity.panel, 5, 5);
		assertEquals(View.INVISIBLE, activity.findViewById(R.id.palet).getVisibility());
	}

	@Test
	public void rainbowGivesEachFillTheNextColourAndWraps() {
		ColorPaintActivity activity = start();
		click(activity, R.id.unselected1);
		MainGamePanel panel = activity.panel;
		// COLORS.length + 1 taps, so the last index wraps to 0, and the page then shows COLORS[0]
		// at the tapped point.
		for (int i = 0; i <= App.COLORS.length; i++) {
			tap(panel, insideX(panel), insideY(panel));
			assertEquals(App.COLORS[i % App.COLORS.length], panel.getBrushColor());
		}
		assertEquals(App.COLORS[0], panel.getPage().getPixel(insideX(panel), insideY(panel)));
	}

	@Test
	public void aChosenIconIsStampedCentredOnTheNextTap() throws Exception {
		ColorPaintActivity activity = start();
		click(activity, R.id.images);
		assertEquals(View.VISIBLE, activity.findViewById(R.id.icons).getVisibility());
		// ImageView02 picks icon 1, which its sound index confirms.
		click(activity, R.id.ImageView02);
		assertTrue(Sounds.played(soundOf(activity), App.SOUND_ICON_SOUNDS[1]));

		tap(activity.panel, 40, 40);
		Bitmap page = activity.panel.getPage();
		// The icon is centred on the tap at (40, 40): the point 28 px left and 28 px down is still
		// inside it, while 50 px below is background.
		assertEquals(0xfffb8c00, page.getPixel(40, 40));
		assertEquals(0xfffb8c00, page.getPixel(12, 68));
		assertEquals(Color.WHITE, page.getPixel(40, 90));
		assertEquals(View.INVISIBLE, activity.findViewById(R.id.icons).getVisibility());
	}

	@Test
	public void anIconNumberOutOfRangeIsIgnored() {
		ColorPaintActivity activity = start();
		// Both indices lie just outside App.ICONS; the next tap must still fill red, so neither
		// call chose an icon.
		activity.setIcon(App.ICONS.length);
		activity.setIcon(-1);
		tap(activity.panel, 40, 40);
		assertEquals(Color.RED, activity.panel.getPage().getPixel(40, 40));
	}

	@Test
	public void undoTakesThePageBackToBeforeTheLastFill() {
		ColorPaintActivity activity = start();
		MainGamePanel panel = activity.panel;
		// The first fill at (5, 5) makes the saved page differ from the clean one, so undo is
		// shown to step back one fill, not to the start.
		tap(panel, 5, 5);
		// Copied, so the reference keeps the page as it was before the second tap.
		Bitmap before = panel.getPage().copy(Bitmap.Config.ARGB_8888, false);
		tap(panel, insideX(panel), insideY(panel));
		assertFalse(panel.getPage().sameAs(before));

		click(activity, R.id.undo);
		assertTrue(panel.getPage().sameAs(before));
	}

	@Test
	public void clearRedrawsThePictureOnACleanPage() {
		ColorPaintActivity activity = start();
		MainGamePanel panel = activity.panel;
		// The copy of the untouched page, taken before any tap, is what clear must reproduce after
		// two fills.
		Bitmap clean = panel.getPage().copy(Bitmap.Config.ARGB_8888, false);
		tap(panel, insideX(panel), insideY(panel));
		tap(panel, 5, 5);

		click(activity, R.id.clear);
		assertTrue(panel.getPage().sameAs(clean));
	}

	@Test
	public void pagingWrapsAtBothEndsAndTheIndexIsSavedOnLeaving() {
		ActivityController<ColorPaintActivity> controller = start(new Intent());
		ColorPaintActivity activity = controller.get();
		Bitmap first = activity.panel.getPage().copy(Bitmap.Config.ARGB_8888, false);

		click(activity, R.id.next);
		// pictureIndex is static, so it is read on the class.
		assertEquals(1, ColorPaintActivity.pictureIndex);
		assertFalse(activity.panel.getPage().sameAs(first));
		// Two steps back from index 1 pass 0 and wrap to the last picture; one step forward wraps
		// back to 0 and the first picture.
		click(activity, R.id.previous);
		click(activity, R.id.previous);
		assertEquals(App.IMAGES.length - 1, ColorPaintActivity.pictureIndex);
		click(activity, R.id.next);
		assertEquals(0, ColorPaintActivity.pictureIndex);
		assertTrue(activity.panel.getPage().sameAs(first));

		click(activity, R.id.previous);
		// Leaving the screen stores the index; the -1 default would show a missing entry.
		controller.pause().stop().destroy();
		int saved = activity.getSharedPreferences(ColorPaintActivity.PREFS_NAME, Context.MODE_PRIVATE)
				.getInt(ColorPaintActivity.STATE_GAME_INDEX, -1);
		assertEquals(App.IMAGES.length - 1, saved);
	}

	@Test
	public void typeFalseGivesABlackPageWithoutOutlineOrPaging() {
		// With type false the page is black and the outline and paging buttons are hidden.
		ColorPaintActivity activity = start(new Intent().putExtra("type", false)).get();
		assertEquals(Color.BLACK, activity.panel.getPage().getPixel(5, 5));
		assertEquals(View.INVISIBLE, activity.findViewById(R.id.frontPicture).getVisibility());
		assertEquals(View.INVISIBLE, activity.findViewById(R.id.previous).getVisibility());
		assertEquals(View.INVISIBLE, activity.findViewById(R.id.next).getVisibility());
	}
}
