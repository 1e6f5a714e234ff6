package net.mitazo.particles;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.lordalio.android.coloringpageslite.App;
import com.lordalio.android.coloringpageslite.ColorPaintActivity;
import com.telrelor.tools.Numeric;
import com.telrelor.tools.SoundEffect;

/**
 * The coloring page on screen. It shows the PaintBoard's page, and a tap fills the touched area
 * or stamps the chosen icon there. The page is saved before each tap, so undo takes back the last
 * one.
 */
public class MainGamePanel extends View {

	private PaintBoard board;
	private SoundEffect sound;
	private int brushSize;

	public MainGamePanel(Context context, AttributeSet attrs) {
		super(context, attrs);
		// The board is made with the view. Its page comes later, through setDrawArea.
		board = new PaintBoard(context);
	}

	/**
	 * Gives the page the panel's size; the page is drawn from the panel's top left corner.
	 */
	public void setDrawArea(int width, int height) {
		// The page takes the panel's full size.
		board.setPermanent(width, height);
	}

	public void setBrushColor(int color) {
		board.setBrushColor(color);
	}

	public int getBrushColor() {
		return board.getBrushColor();
	}

	/**
	 * The size is kept here as well, and getBrushize returns this copy.
	 */
	public void setBrushize(int size) {
		brushSize = size;
		board.setBrushLineSize(size);
	}

	public int getBrushize() {
		return brushSize;
	}

	public void setRainbow(boolean isRainbow) {
		board.setRainbow(isRainbow);
	}

	public void setIconPicture(int resId) {
		board.setIconPicture(resId);
	}

	public void setBgColor(int bgColor) {
		board.setBgColor(bgColor);
	}

	public void clearPicture(int resId) {
		board.clearPicture(resId);
		invalidate();
	}

	public void undo() {
		// invalidate makes the restored page show.
		board.rollback();
		invalidate();
	}

	public void setSound(SoundEffect sound) {
		this.sound = sound;
	}

	public Bitmap getPage() {
		return board.getPage();
	}

	public void destroyViewData() {
		board.cleanData();
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Only ACTION_DOWN acts. Moves and ups do nothing, but they are still consumed.
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			// A tap on the page closes the palette and the icon panel.
			ColorPaintActivity.hidePalet();
			ColorPaintActivity.hideIcons();
			// The page is saved before drawing, so undo returns to the page as it was before this
			// tap.
			board.savePage();
			board.draw((int) event.getX(), (int) event.getY());
			// setSound must have been called before the first touch.
			sound.playSound(App.SOUND_RANDOM_DRAW_SOUNDS[Numeric.getRandomNumber(App.SOUND_RANDOM_DRAW_SOUNDS.length)]);
			invalidate();
		}
		// Returning true for every action keeps the rest of the gesture coming to this view.
		return true;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		// The page is made on the first window focus, after the first layout.
		if (board.getPage() != null) {
			canvas.drawBitmap(board.getPage(), 0, 0, null);
		}
	}
}
