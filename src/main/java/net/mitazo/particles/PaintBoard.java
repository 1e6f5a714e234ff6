/*
 * Keeps an off-screen ARGB page bitmap and draws on it through one Canvas; each touch goes through
 * draw(), which either stamps the icon bitmap centred on the point or flood-fills the touched
 * region with the brush color through FloodFillExecuter. setPermanent must run before draw,
 * savePage, rollback or clearPicture, since it creates page, permanentCanvas and undoPage.
 * savePage copies page into undoPage and rollback paints that copy back. Changing the brush color
 * rebuilds every Paint and clears the icon flag, so stamping resumes only after setIconPicture.
 * cleanData recycles the bitmaps and sets page to null.
 */
package net.mitazo.particles;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.drawable.BitmapDrawable;
import android.media.MediaPlayer;
import android.view.Display;
import android.view.WindowManager;

import com.lordalio.android.coloringpageslite.App;
import com.lordalio.android.coloringpageslite.R;
import com.renritia.utils.FloodFillExecuter;
import com.telrelor.tools.Graphics;

public class PaintBoard {

	private int bgColor = Color.WHITE;
	private int brushColor = Color.BLACK;
	/**
	 * Reference size that the display is measured against for scaleWidth and scaleHeight; 480
	 * unless the three-argument constructor supplies others.
	 */
	private float baseWidth = 480;
	private float baseHeight = 480;

	private MediaPlayer chalkSound;
	private int screenWidth;
	private int screenHeight;
	private Bitmap chalkShader;
	private Context context;

	private Paint bgPaint;
	private Paint paint;
	private Paint paintLine;
	private Paint paintBlurForPaint;
	private Paint paintBlurForLine;

	private Canvas permanentCanvas;

	private Bitmap pointerPicture;
	private Bitmap iconPicture;
	private float dotWidth = 20f;
	private float radius = 10;
	private boolean isIconSetted = false;
	private boolean isBackgroundPictureSetted = false;
	private boolean isBackgroundDrawed = false;
	private boolean isRainbow = false;
	private boolean isGlow = false;

	private float scaleWidth;
	private float scaleHeight;
	/**
	 * Derived from display width in initialize; it sizes the line stroke and the blur radius of
	 * paint and paintLine.
	 */
	private float scale;

	private Bitmap page;
	private Bitmap frontPicture;
	private Bitmap backgroundPicture;
	private Bitmap undoPage;

	FloodFillExecuter engine;
	Runnable callback;
	/**
	 * -999 marks "no touch yet"; reset and both clearPicture methods restore it.
	 */
	private int x = -999;
	private int y = -999;

	private int previousX = -999;
	private int previousY = -999;

	// rainbow
	private int r = 0;
	private int g = 0;
	private int b = 0;
	/**
	 * Index into App.COLORS, advanced once per rainbow draw and wrapped to 0 after the last entry.
	 */
	private int rainBowIndex = 0;
	final int RESERVED_COLOR = Color.BLACK;

	public PaintBoard(Context context) {
		this.context = context;
		initialize(context);
	}

	public PaintBoard(Context context, float baseWidth, float baseHeight) {
		this.context = context;
		this.baseWidth = baseWidth;
		this.baseHeight = baseHeight;
		initialize(context);
	}

	public void setPermanent() {
		initializePaints();
		// Uses the display size read in initialize; the page is painted with paint and then filled
		// with bgColor.
		page = Bitmap.createBitmap(screenWidth, screenHeight, Bitmap.Config.ARGB_8888);
		permanentCanvas = new Canvas(page);
		permanentCanvas.drawPaint(paint);
		permanentCanvas.drawColor(bgColor);

		// undoPage starts as the blank page, so a rollback before any savePage brings back the
		// blank.
		undoPage = page.copy(page.getConfig(), true);
	}

	public void setPermanent(int width, int height) {
		initializePaints();
		// These overwrite the display size, which clearPicture(int) later uses to centre the front
		// picture; scaleWidth stays based on the display.
		this.screenWidth = width;
		this.screenHeight = height;

		page = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		permanentCanvas = new Canvas(page);
		permanentCanvas.drawPaint(paint);
		permanentCanvas.drawColor(bgColor);

		undoPage = page.copy(page.getConfig(), true);
	}

	protected void setFrontPicture(Bitmap frontPic) {
		this.frontPicture = frontPic;
	}

	protected boolean isGlow() {
		return isGlow;
	}

	protected void setGlow(boolean isGlow) {
		this.isGlow = isGlow;
	}

	public void savePage() {
		// A mutable copy, so later drawing on page leaves the snapshot unchanged and repeated
		// rollbacks restore the same state.
		undoPage = page.copy(page.getConfig(), true);
	}

	public void rollback() {
		permanentCanvas.drawBitmap(undoPage, 0, 0, null);
	}

	private void initialize(Context context) {
		this.context = context;

		WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
		Display display = wm.getDefaultDisplay();
		screenWidth = display.getWidth();
		screenHeight = display.getHeight();

		// 0.66 at a 480 px wide display, plus 1/950 for each extra pixel: a 1080 px display gives
		// 0.66 + 600/950 ≈ 1.29.
		scale = 0.66F + (this.screenWidth - 480) / (950.0f);

		scaleWidth = this.getScaleFactor(baseWidth, screenWidth);
		scaleHeight = this.getScaleFactor(baseHeight, screenHeight);
		chalkShader = ((BitmapDrawable) context.getResources().getDrawable(R.drawable.chalk_brush)).getBitmap();

		scale();
		initializePaints();
		setPointerPicture(R.drawable.star);
	}

	public float getScaleFactor(float base, int targetWideOrHeight) {
		// Ratio of target to base by way of a percentage: 720 over 480 gives 72000 / 480 = 150,
		// then 1.5.
		float percent = targetWideOrHeight * 100 / base;
		return percent / 100;
	}

	private void scale() {
	}

	/**
	 * Rebuilds all four paints from the current brushColor, bgColor, dotWidth, scale and radius;
	 * setBrushColor calls this so a new color takes effect.
	 */
	private void initializePaints() {

		bgPaint = new Paint();
		bgPaint.setColor(bgColor);

		// -----------------------paint-----------------------------

		paint = new Paint();
		paint.setStrokeWidth(dotWidth);
		paint.setAntiAlias(true);
		paint.setDither(true);
		paint.setMaskFilter(new BlurMaskFilter(scale * 5, BlurMaskFilter.Blur.NORMAL));
		paint.setColor(brushColor);

		// ---------------------------paintLine--------------------------

		paintLine = new Paint(Paint.ANTI_ALIAS_FLAG);
		paintLine.setAntiAlias(true);
		paintLine.setDither(true);
		paintLine.setMaskFilter(new BlurMaskFilter(scale * 5, BlurMaskFilter.Blur.NORMAL));
		paintLine.setColor(brushColor);

		// ----------------------- for glow -------------------------

		paintBlurForPaint = new Paint();
		// set copies the stroke width, anti-aliasing and dither of paint; the blur is then
		// replaced by a fixed 15 px radius that does not follow scale.
		paintBlurForPaint.set(paint);
		paintBlurForPaint.setColor(brushColor);
		paintBlurForPaint.setMaskFilter(new BlurMaskFilter(15, BlurMaskFilter.Blur.NORMAL));

		paintBlurForLine = new Paint();
		paintBlurForLine.set(paintLine);
		paintBlurForLine.setColor(brushColor);
		paintBlurForLine.setMaskFilter(new BlurMaskFilter(15, BlurMaskFilter.Blur.NORMAL));

		// This must run after paintLine and paintBlurForLine exist, because it sets their stroke
		// widths. radius holds half the size, so the size is twice it.
		setBrushLineSize(radius * 2);
	}

	/**
	 * Both scaled dimensions use scaleWidth, so the picture keeps its shape. The scale argument
	 * does not take part. For example, a 40 px wide picture at scaleWidth 1.5 becomes
	 * ceil(40 * 1.5 * 1.5) = 90 px wide.
	 */
	private Bitmap scalePicture(Context context, int bitmapId, float scale) {

		Resources res = context.getResources();

		// just read picture size
		BitmapFactory.Options opts = new BitmapFactory.Options();
		opts.inJustDecodeBounds = true;
		BitmapFactory.decodeResource(res, bitmapId, opts);
		int width = opts.outWidth;
		int height = opts.outHeight;

		// The full decode happens after the bounds-only pass, which supplies the width and height
		// used for sizing.
		Bitmap finalbm = BitmapFactory.decodeResource(res, bitmapId);
		finalbm = Bitmap.createScaledBitmap(finalbm, (int) Math.ceil(width * scaleWidth * 1.5F), (int) Math
				.ceil(height * scaleWidth * 1.5F), false);
		return finalbm;
	}

	/**
	 * The old icon is recycled before it is replaced; isIconSetted makes draw stamp the icon
	 * instead of filling.
	 */
	public void setIconPicture(int resId) {
		if (this.iconPicture != null) {
			iconPicture.recycle();
			iconPicture = null;
			System.gc();
		}
		this.iconPicture = scalePicture(context, resId, scale);
		isIconSetted = true;
	}

	public void setPointerPicture(int resId) {
		this.pointerPicture = scalePicture(context, resId, scale);
	}

	/**
	 * Clearing isBackgroundDrawed makes the next draw paint this picture, and frontPicture over
	 * it, onto the page once.
	 */
	public void setBackgroundPicture(int resId) {
		if (this.backgroundPicture != null) {
			backgroundPicture.recycle();
			System.gc();
		}
		this.backgroundPicture = scalePicture(context, resId, scale);
		isBackgroundPictureSetted = true;
		isBackgroundDrawed = false;
	}

	/**
	 * Clears isIconSetted, so the next draw fills instead of stamping. In rainbow mode draw calls
	 * this before it checks the flag, so each rainbow touch fills.
	 */
	public void setBrushColor(int color) {
		isIconSetted = false;
		brushColor = color;
		initializePaints();
	}

	protected boolean isIconSetted() {
		return isIconSetted;
	}

	protected boolean isRainbow() {
		return isRainbow;
	}

	protected void setRainbow(boolean isRainbow) {
		this.isRainbow = isRainbow;
	}

	public void reset() {
		x = -999;
		y = -999;
		previousX = -999;
		previousY = -999;
	}

	public void startSound() {
	}

	public void stopSound() {
	}

	public void implimentFloodFill(int xInput, int yInput) {
		// The point must lie inside the page, since Bitmap.getPixel rejects points outside it.
		// When the touched pixel already has the brush color, nothing is filled.
		int currentColor = page.getPixel(xInput, yInput);
		int newValue = brushColor;

		if (currentColor != newValue) {

			if (engine != null) {
				engine = null;
				System.gc();
			}
			// A new executer is built for every fill with the region's current color as the one to
			// replace.
			engine = new FloodFillExecuter(callback, page, new Point(xInput, yInput), currentColor, newValue);
			engine.run();
		}
	}

	public void draw(int x, int y) {
		this.x = x;
		this.y = y;
		// Steps through App.COLORS: with five colors the index runs 0 to 4, then wraps to 0.
		if (isRainbow) {
			r += 10;
			g += 30;
			b += 50;
			r = r % 255;
			g = g % 255;
			b = b % 255;
			this.setBrushColor(App.COLORS[rainBowIndex]);
			++rainBowIndex;
			rainBowIndex = rainBowIndex % (App.COLORS.length);
		}
		// Needs frontPicture to be set, since it is drawn at the origin over the background.
		if (isBackgroundPictureSetted && !isBackgroundDrawed) {
			permanentCanvas.drawBitmap(backgroundPicture, 0, 0, null);
			permanentCanvas.drawBitmap(frontPicture, 0, 0, null);
			isBackgroundDrawed = true;
		}
		if (isIconSetted) {
			// Integer halves centre the icon: a 90 px icon at x = 200 is drawn from x = 155.
			permanentCanvas.drawBitmap(
					iconPicture,
					x - iconPicture.getWidth() / 2,
					y - iconPicture.getHeight() / 2,
					null
			);
		} else if (isRainbow()) {
			implimentFloodFill(x, y);
		} else {

			implimentFloodFill(x, y);
		}
		if (previousX != x) {
			previousX = x;
		}
		if (previousY != y) {
			previousY = y;
		}

	}

	public void setBrushLineSize(float size) {
		// radius keeps half the unscaled size while the strokes are scaled: size 20 at scale 1.5
		// gives a 30 px stroke, and getBrushLineSize then returns 15.
		this.radius = size / 2;
		paintLine.setStrokeWidth(scale * size);
		paintBlurForLine.setStrokeWidth(scale * size);

	}

	public float getBrushLineSize() {
		return radius * scale;
	}

	protected Bitmap getPage() {
		return page;
	}

	// destroy
	public void cleanData() {
		// Each bitmap is recycled at most once and nulled, so calling this twice is harmless; the
		// player is stopped before release.
		if (page != null) {
			page.recycle();
			page = null;
		}
		if (frontPicture != null) {
			frontPicture.recycle();
			frontPicture = null;
		}
		if (undoPage != null) {
			undoPage.recycle();
			undoPage = null;
		}
		if (iconPicture != null) {
			iconPicture.recycle();
			iconPicture = null;
		}
		if (chalkShader != null) {
			chalkShader.recycle();
			chalkShader = null;
		}
		if (pointerPicture != null) {
			pointerPicture.recycle();
			pointerPicture = null;
		}
		if (backgroundPicture != null) {
			backgroundPicture.recycle();
			backgroundPicture = null;
		}
		if (chalkSound != null) {
			if (chalkSound.isPlaying()) {
				chalkSound.stop();
			}
			chalkSound.release();
			chalkSound = null;
		}
		if (engine != null) {
			engine.cleanData();
		}
		System.gc();
	}

	protected void setBgColor(int bgColor) {
		this.bgColor = bgColor;
	}

	/**
	 * Repaints bgColor, then draws frontPicture at the origin rather than centred; frontPicture
	 * must be set.
	 */
	public void clearPicture() {
		permanentCanvas.drawColor(bgColor);
		permanentCanvas.drawBitmap(frontPicture, 0, 0, null);
		x = -999;
		y = -999;
	}

	@SuppressLint("NewApi")
	public void clearPicture(int resId) {
		if (frontPicture != null) {
			frontPicture.recycle();
			frontPicture = null;
			System.gc();
		}

		// Scaled by display width over baseWidth, centred, then lifted by 50 scaled pixels: at
		// factor 1.5 it moves up 75 px.
		frontPicture = Graphics
				.scalePicture(context, resId, this.getScaleFactor(baseWidth, screenWidth));
		permanentCanvas.drawColor(bgColor);
		permanentCanvas.drawBitmap(
				frontPicture,
				(screenWidth - frontPicture.getWidth()) / 2,
				(screenHeight - frontPicture.getHeight()) / 2 - this.getScaleFactor(baseWidth, screenWidth) * 50,
				null
		);

		x = -999;
		y = -999;
	}

	public int getBrushColor() {
		return brushColor;
	}
}
