/*
 * Android view for a connect-the-dots game: setters load scaled dot positions, dot and clue
 * images, labels and a picture, and touches drive progress along the dots in a cyclic order that
 * starts at a rotation offset. Each touch event tests the point against the next expected dot,
 * advances the shared progress counter or posts the caller's true or false runnable through a
 * Handler created on the calling thread, then checks for completion and invalidates. onDraw
 * renders connected segments, an elastic line to the finger, dot images, the clue and labels from
 * that counter. Two optional background threads tick once a second to show and hide the clue and,
 * after completion, replay the path segment by segment. Call setScale before the scaled setters
 * and setDots, and call stopActivity to end both loops.
 */
package com.telrelor.gameviews;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.Typeface;
import android.os.Handler;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Display;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;

import com.telrelor.tools.Graphics;

import java.util.Random;

public class ConnectTheDotsView extends View {
	/**
	 * Dot positions in view pixels, copied and multiplied by scale in setDots; indexed by stored
	 * index, not by play order.
	 */
	Point[] dots;
	/**
	 * One flag per play order; trueAction is posted only while the flag for the reached order is
	 * false.
	 */
	boolean[] dotControls;
	/**
	 * Stored index of the starting dot; play order k lives at index (k + gameOrder) mod dot count,
	 * so with 5 dots and gameOrder 3, order 2 is index 0.
	 */
	int gameOrder = 0;
	int startDot = 0;
	int endDot = 0;
	/**
	 * Replay step: while the end-of-game replay runs, onDraw draws dotNo segments, and the replay
	 * runnable advances it by one per tick.
	 */
	int dotNo = 0;
	
	/**
	 * Play order returned by the last touch test, or -1 when the touch did not hit the expected
	 * dot; drawDots highlights the dot with this order.
	 */
	private int selectedDot = -1; 
	
	boolean isPermanentDrawing = false;
	Bitmap page;
	Canvas canvas;
	Canvas permanentCanvas;
	/**
	 * Last touch position, used as the free end of the elastic line and by ACTION_UP for its hit
	 * test.
	 */
	int x = 0;
	int y = 0;
	float radius = 10;
	float strokeWidth = 35;
	float dotTextSize = 30;
	int lineWidth = 10;
	int lasticWidht = 10;
	int lineColor = Color.GREEN;
	int lasticColor = Color.BLUE;
	Paint textColor;
	Paint lineColorPaint;
	Paint lineColorBlur;
	Paint lasticLineColorPaint;
	Paint lasticLineColorBlur;
	/**
	 * Play order of the last dot reached; 0 means only the start dot counts as reached, and
	 * dots.length - 1 means every dot has been reached.
	 */
	int dotCounter = 0;
	Handler gameHandler;
	Handler endOfGameHandler;
	int screenWidth;
	int screenHeight;
	private boolean isDotsLoaded = false;
	private boolean isLasticActive = false;
	private boolean lasticDrawPermission = false;
	private boolean isGameFinished = false;
	
	Runnable trueAction;
	Runnable falseAction;
	
	private Runnable showAllDotsInOrderRunnable;

	/**
	 * The Handler is created lazily on the calling thread, so this must be called from a thread
	 * with a Looper, normally the UI thread; the runnable then runs on that thread.
	 */
	public void setTrueAction(Runnable trueAction) {
		if(gameHandler==null){
			gameHandler = new Handler();
		}
		this.trueAction = trueAction;
		isTrueActionSetted = true;
	}

	public void setFalseAction(Runnable falseAction) {
		if(gameHandler==null){
			gameHandler = new Handler();
		}
		this.falseAction = falseAction;
		isFalseActionSetted = true;
	}

	/**
	 * Extra pixels added to the right and bottom edges of each dot's hit box only.
	 */
	int dotTouchFlexiblity = 0;
	Typeface typeface;
	int[] dotTextColors;
	private int textPaddingX = 0;
	private int textPaddingY = 0;
	private int dotsPaddingX = 0;
	private int dotsPaddingY = 0;
	private boolean isDotTextColorsLoaded = false;
	/**
	 * Indexes into dotBackgrounds: reached dots, unreached dots, and the unreached dot whose order
	 * equals selectedDot.
	 */
	final int FIRST_DOT = 0;
	final int SECOND_DOT = 1;
	final int SECOND_DOT_HIGHLIGHTED = 2;
	private Bitmap [] dotBackgrounds;
	private boolean isDotsBgLoaded = false;
	private boolean isClueBgLoaded = false;
	private boolean clueDrawPermission = false;
	private Bitmap clueBg;
	private Bitmap mainPicture;
	private boolean isMainPictureLoaded = false;
	private boolean isPictureVisible = false;
	private int mainPictureX = 0;
	private int mainPictureY = 0;
	private boolean isdotTextsLoaded = false;
	private boolean isRandomStartPointActive = false;
	private boolean isClueActive = false;
	int cluePeriod = 5;
	int clueShownDuration = 2;
	/**
	 * Seconds counted by the clue thread since the last reset; every touch event sets it back to
	 * 0, so the clue waits for inactivity.
	 */
	int clueCounter = 0;
	Handler clueHandler;
	Runnable clueShownRunnable;
	Runnable clueHideRunnable;
	Runnable clueThreadRunnable;
	Thread clueThread;
	private boolean showAllDotsInOrder = false;
	private boolean showAllDotsInOrderPermission = false;
	private Runnable endOfGameThreadRunnable;
	/**
	 * Static, so it holds the replay thread most recently started by any instance of this view.
	 */
	static Thread endOfGameThread;
	int endOfGamePeriod = 5;
	private  Runnable endOfGameRunnable;
	private Runnable preExecRunnableBeforeshowAllDot;
	private boolean isPreExecRunnable = false;
	private boolean isPreExecRunned = false;
	private boolean isShowAllDotsInOrder = false;
	private boolean isGameActive = true;
	/**
	 * Multiplier applied once, at call time, by setDots, the padding setters, setDotTextSize,
	 * setMainPictureCoordinates and the main-picture setters.
	 */
	float scale = 1;
	private boolean isTrueActionSetted = false;
	private boolean isFalseActionSetted = false;
	/**
	 * Stored index set by each successful hit test; -1 until the first hit.
	 */
	int lastVisitedDot = -1;
	/**
	 * Play order of the last wrong dot that fired falseAction, so dragging across it fires only
	 * once per touch gesture.
	 */
	int previousVisitedDot = -1;
	
	Context context;

	/**
	 * Each constructor stores the context and builds the paints from the default display size.
	 */
	public ConnectTheDotsView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		initDisplaySettings();

	}

	public ConnectTheDotsView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.context = context;
		initDisplaySettings();
	}

	public ConnectTheDotsView(Context context) {
		super(context);
		this.context = context;
		initDisplaySettings();

	}

	/**
	 * Reads the full display size, which later sizes the dot and clue images at one nineteenth of
	 * the width by one twelfth of the height. Each blurred paint copies its sharp twin with set()
	 * and adds a blur whose radius equals the stroke width; the path and elastic drawing here pass
	 * the blurred paints.
	 */
	private void initDisplaySettings() {
		WindowManager wm = (WindowManager) context.getSystemService(
				Context.WINDOW_SERVICE);
		Display display = wm.getDefaultDisplay();
		screenWidth = display.getWidth();
		screenHeight = display.getHeight();
		
		textColor = new Paint();

		lineColorPaint = new Paint();
		lineColorPaint.setAntiAlias(true);
		lineColorPaint.setDither(true);
		lineColorPaint.setColor(lineColor);
		lineColorPaint.setStrokeWidth(lineWidth);
		lineColorPaint.setStyle(Paint.Style.STROKE);
		lineColorPaint.setStrokeJoin(Paint.Join.ROUND);
		lineColorPaint.setStrokeCap(Paint.Cap.ROUND);

		lineColorBlur = new Paint();
		lineColorBlur.set(lineColorPaint);
		lineColorBlur.setColor(lineColor);
		lineColorBlur.setStrokeWidth(lineWidth);
		lineColorBlur.setMaskFilter(new BlurMaskFilter(lineWidth,
				BlurMaskFilter.Blur.NORMAL));

		lasticLineColorPaint = new Paint();
		lasticLineColorPaint.setColor(Color.rgb(45, 176, 5));
		lasticLineColorPaint.setStrokeWidth(3);
		
		//Elastik Pen
		lasticLineColorPaint = new Paint();
		lasticLineColorPaint.setAntiAlias(true);
		lasticLineColorPaint.setDither(true);
		lasticLineColorPaint.setColor(lasticColor);
		lasticLineColorPaint.setStrokeWidth(lasticWidht);
		lasticLineColorPaint.setStyle(Paint.Style.STROKE);
		lasticLineColorPaint.setStrokeJoin(Paint.Join.ROUND);
		lasticLineColorPaint.setStrokeCap(Paint.Cap.ROUND);

		lasticLineColorBlur = new Paint();
		lasticLineColorBlur.set(lasticLineColorPaint);
		lasticLineColorBlur.setColor(lasticColor);
		lasticLineColorBlur.setStrokeWidth(lasticWidht);
		lasticLineColorBlur.setMaskFilter(new BlurMaskFilter(lasticWidht,
				BlurMaskFilter.Blur.NORMAL));
	}

	

	/**
	 * Hit test of stored dot dotNo against a box from its padded top-left corner to that corner
	 * plus the first dot image size plus dotTouchFlexiblity; e.g. a dot at x 100 with 0 padding,
	 * image width 57 and flexibility 10 accepts x from 100 to 167. Records the dot in
	 * lastVisitedDot on a hit; any exception, such as images not yet set, counts as a miss.
	 */
	private boolean dotControl(int dotNo, float x, float y) {
		boolean result = false;

		try {
			if (dots[dotNo].x + dotsPaddingX <= (int) x
					&& dots[dotNo].x + dotsPaddingX
							+ dotBackgrounds[FIRST_DOT].getWidth()+dotTouchFlexiblity >= (int) x
					&& dots[dotNo].y + dotsPaddingY <= (int) y
					&& dots[dotNo].y + dotsPaddingY
							+ dotBackgrounds[FIRST_DOT].getHeight()+dotTouchFlexiblity >= (int) y) {
				lastVisitedDot = dotNo;
				
				result = true;
			}
		} catch (Exception ex) {
			result = false;
		}

		return result;
	}

	
	/**
	 * Classifies a touch: a hit on the next expected dot returns its play order and advances
	 * dotCounter; otherwise a hit on any dot may post falseAction, and the result is -1.
	 */
	private int dotControl(int x, int y) {
		int selectedNumber=-1;
		
		// TRUE DOT
		if (isTrueDot(x, y)) {
			Log.i("", "Doðru Dot");
			
			// Converts the stored index of the hit dot back to its play order.
			int dotOrder = getRealOrder(
					lastVisitedDot - gameOrder,
					dots.length);
			
			selectedNumber = dotOrder;
			if(!dotControls[dotOrder] && isTrueActionSetted){				
				gameHandler.post(trueAction);				
			}
			hideClue();
			// Advancing here makes the following dot the target for the rest of the gesture.
			dotCounter++;

		}
		// WRONG DOT
		else if(isWrongDot(x, y)){	
			
			
			int dotOrder = getRealOrder(
					lastVisitedDot - gameOrder,
					dots.length);
			
			boolean isGameNew = false;
			// Touching the start dot before any progress is the expected opening move and must not
			// count as wrong.
			if(getDotCounter()==0&&dotOrder==0){
				isGameNew=true;
			}
			
			// The dot just reached, whose order equals dotCounter, is also excluded, so resting on
			// it while dragging fires nothing.
			if(dotOrder!=dotCounter&& !isGameNew){
				if(isFalseActionSetted && dotOrder!= previousVisitedDot){
					gameHandler.post(falseAction);
				}
				
				previousVisitedDot = dotOrder;
			}
			hideClue();
		}
		return selectedNumber;
	}

	/**
	 * The clue marks the next expected dot, the same one isTrueDot tests, and is drawn only while
	 * the clue thread has it shown.
	 */
	private void drawClue() {
		if(isClueActive){
			int counterTemp = getRealOrder(
					dotCounter + gameOrder + 1,
					dots.length);
			if (isClueBgLoaded & getDrawPermission()) 
				drawClue(canvas, counterTemp);
		}
	}

	private void drawClue(Canvas canvas, int rawOrder) {		
		canvas.drawBitmap(clueBg, dots[rawOrder].x+dotsPaddingX,dots[rawOrder].y+dotsPaddingY , null);
		
	}

	/**
	 * Dots with play order up to dotCounter get the reached image; the rest get the unreached
	 * image, highlighted when their order equals selectedDot.
	 */
	private void drawDots() {

		for(int i=0; i<dots.length;i++){
			int rawOrder = getRealOrder(i-gameOrder, dots.length);


			if(rawOrder<=dotCounter){
				if(isDotsBgLoaded)
					drawDots(canvas, FIRST_DOT, i);
			}
			else{
				if(isDotsBgLoaded){
					if(selectedDot==rawOrder){
						drawDots(canvas, SECOND_DOT_HIGHLIGHTED, i);
					}
					else{
						drawDots(canvas, SECOND_DOT, i);
					}
				}
			}				
		}

	}


	private void drawDots(Canvas canvas, int dotType ,int rawOrder){		

		canvas.drawBitmap(dotBackgrounds[dotType],dots[rawOrder].x+dotsPaddingX ,dots[rawOrder].y+dotsPaddingY, null);
			
	}

	
	/**
	 * The elastic line starts at the centre of the dot with order dotCounter, the last one
	 * reached, and ends at the latest touch point; it is drawn only during a gesture.
	 */
	private void drawElasticLine() {
		if (lasticDrawPermission && isLasticActive) {
			int counterTemp = getRealOrder(
					dotCounter + gameOrder,
					dots.length);
			drawLastic(canvas, counterTemp);
		}
	}

	private void drawLastic(Canvas canvas, int dotNo) {
		canvas.drawLine(dots[dotNo].x + dotsPaddingX  + dotBackgrounds[FIRST_DOT].getWidth()/ 2, dots[dotNo].y + dotsPaddingY+ dotBackgrounds[FIRST_DOT].getHeight()/ 2, x, y, lasticLineColorBlur);
	}
	
	private void drawMainPicture(Canvas canvas) {		

		canvas.drawBitmap(mainPicture, mainPictureX, mainPictureY, null);

	}


	/**
	 * Joins the centre of dot pathTemp to the centre of the previous stored dot, wrapping from
	 * index 0 to the last index. Centres are taken from the size of dotBackgrounds[FIRST_DOT].
	 */
	public void drawPath(Canvas canvas, int pathTemp, Paint lineColor) {
		if(pathTemp==0){
			canvas.drawLine(dots[pathTemp].x + dotsPaddingX  + dotBackgrounds[FIRST_DOT].getWidth()/ 2,
					dots[pathTemp].y + dotsPaddingY + dotBackgrounds[FIRST_DOT].getHeight()/ 2,
					dots[dots.length-1].x + dotsPaddingX + dotBackgrounds[FIRST_DOT].getWidth() / 2,
					dots[dots.length-1].y + dotsPaddingY + dotBackgrounds[FIRST_DOT].getHeight() / 2,
					lineColor);
		}
		else{
			canvas.drawLine(dots[pathTemp].x + dotsPaddingX  + dotBackgrounds[FIRST_DOT].getWidth()/ 2,
					dots[pathTemp].y + dotsPaddingY + dotBackgrounds[FIRST_DOT].getHeight()/ 2,
					dots[pathTemp-1].x + dotsPaddingX + dotBackgrounds[FIRST_DOT].getWidth() / 2,
					dots[pathTemp-1].y +  dotsPaddingY + dotBackgrounds[FIRST_DOT].getHeight() / 2,
					lineColor);
		}

	}


	/**
	 * Each reached dot except the start joins its predecessor by stored index, which for orders 1
	 * to dotCounter traces the path so far.
	 */
	private void drawPaths() {

		for(int i=0; i<dots.length;i++){

			int rawOrder = getRealOrder(i-gameOrder, dots.length);

			if( rawOrder<=dotCounter && rawOrder!=0){

				Log.i("ONDRAW", "Drawing line between dot"+i+" and "+(i-1)+" ");
				drawPath(canvas,i, lineColorBlur);
			}
		}
		// Once the last dot is reached, getRealOrder(dots.length + gameOrder) equals gameOrder, so
		// the closing segment joins the start dot to the dot before it; with 5 dots and gameOrder
		// 2 that links index 2 to index 1, which is order 4.
		if(dotCounter>=dots.length-1){
			int rawOrder = getRealOrder(dots.length+gameOrder, dots.length);

			Log.i("ONDRAW", "Drawing line between dot"+rawOrder+" and "+(rawOrder-1)+" ");
			drawPath(canvas,rawOrder, lineColorBlur);
		}		
	}
	
	/**
	 * Shown only after setPictureVisible(true); setDots hides it again.
	 */
	private void drawPicture() {
		if(isMainPictureLoaded && isPictureVisible)
		drawMainPicture(canvas);
	}

	/**
	 * Labels and colours follow play order, so dotTexts needs at least as many entries as there
	 * are dots, while colours repeat through the modulo.
	 */
	private void drawTexts() {

		for(int i=0; i<dots.length;i++){

			int rawOrder = getRealOrder(i-gameOrder, dots.length);
			drawTexts(canvas, FIRST_DOT, i , rawOrder);

		}

	}


	private void drawTexts(Canvas canvas, int dotType, int rawOrder, int infoOrderType){		
		
		if(isdotTextsLoaded){
			if(isDotTextColorsLoaded)
				setColor(dotTextColors[infoOrderType%dotTextColors.length]);
			
			// Labels of exactly two characters use the text padding once; all others are shifted
			// right by it a second time.
			if(dotTexts[infoOrderType].length()==2){
				canvas.drawText(
						dotTexts[infoOrderType],
						dots[rawOrder].x + dotsPaddingX + textPaddingX ,
						dots[rawOrder].y + dotsPaddingY + textPaddingY ,
						textColor);
			}				
			else{
				canvas.drawText(
						dotTexts[infoOrderType],
						dots[rawOrder].x + dotsPaddingX + textPaddingX + textPaddingX,
						dots[rawOrder].y + dotsPaddingY + textPaddingY ,
						textColor);	
			}
		}
	}
	
	/**
	 * Returns 0 until setDots has run and again after stopActivity.
	 */
	public int getDotCount(){
		int dotCount = 0;
		if(isDotsLoaded){
			dotCount = dots.length;
		}
		return dotCount;
	}

	public int getDotCounter() {
		return dotCounter;
	}


	public Point[] getDots() {
		return dots;
	}




	private boolean getDrawPermission() {
		return clueDrawPermission;
	}
	
	public boolean getIsGameFinished() {
		return isGameFinished;
	}


	/**
	 * Maps any value from -total upward into 0..total-1; e.g. with total 5, -2 gives 3 and 7 gives
	 * 2. A total of zero throws ArithmeticException.
	 */
	private int getRealOrder(int sortedOrder, int total){
		return  (sortedOrder + total) % total;
	}
	
	public float getScale() {
		return scale;
	}



	/**
	 * Called directly from touch handling; from the clue thread it arrives through clueHandler.
	 */
	private void hideClue() {
		clueDrawPermission = false;
		invalidate();		
	}

	



	/**
	 * Runs after every touch event; completion is dotCounter reaching dots.length - 1. It stops
	 * touches, the clue loop and the elastic line, and when replay is enabled rewinds dotCounter
	 * and dotNo to 0, re-arms the pre-exec runnable and grants the replay thread permission to
	 * start.
	 */
	private void isGameFinished(){
		if(dotCounter==dots.length-1){

			Log.i("GAME_STATUS", "Oyun Bitt\u00dd");
			
			isGameActive = false;
			isClueActive = false;
			lasticDrawPermission = false;
			isGameFinished = true;
			invalidate();		
			
			if(showAllDotsInOrder){
				dotCounter = 0;
				dotNo = 0;
				
				if(isPreExecRunnable){
					isPreExecRunned = false;
				}
				
				setShowAllDotsInOrderPermission(true);
			}
		}
		else{
			isGameFinished = false;
			Log.i("GAME_STATUS", "Oyun bitmedi");
		}
	}
	
		
	/**
	 * Tests only the next expected dot, at play order dotCounter + 1.
	 */
	private boolean isTrueDot(int x, int y) {
		boolean result = false;
		
		try{
			int dotNo = getRealOrder(
					dotCounter + gameOrder + 1, dots.length);
			result = dotControl(dotNo, x, y);
		}
		catch(Exception ex){
			result = false;
		}
		
		return result;
		
	}
	
	private boolean isWrongDot(int x , int y) {
		boolean result = false;
		
		for(int i=0;i<dots.length;i++){
			result = dotControl(i, x, y);
			
			if(result){
				break;
			}
		}
		
		return result;
	}


	/**
	 * Draw order matters: segments first, then the elastic line, dot images over them, the clue
	 * over its dot, labels on top, and the main picture over everything.
	 */
	@Override
	public void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		
		this.canvas = canvas;

		// During the replay, the segments from the start up to the last one the end-of-game
		// runnable has reached are drawn.
		if(showAllDotsInOrderPermission){
			
			// With dotNo k this draws the k segments ending at orders 1..k, where order
			// dots.length wraps to the closing segment into the start dot; e.g. gameOrder 2 and
			// dotNo 1 draws index 3 to index 2.
			for(int i=dotNo-1 ; i>=0; i--){
				int pathTemp = getRealOrder(gameOrder+i+1, dots.length);
				drawPath(canvas,pathTemp,lineColorBlur);
			}
			// drawDots reads dotCounter, which the replay runnable advances alongside dotNo, so
			// dots switch to the reached image one by one.
			drawDots();
			drawTexts();
			drawPicture();
		}
		else{
			if (isDotsLoaded) {
				
				drawPaths();
				drawElasticLine();
				drawDots();
				drawClue();
				drawTexts();
			}

			drawPicture();
		}
		

	}

	/**
	 * Always returns true so the view keeps receiving the move and up events of a gesture, even
	 * when the game is inactive.
	 */
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		
		if(isGameActive){
			final int action = event.getAction();
			switch (action) {
			// Each event resets the clue timer and hides the clue, re-runs the hit test and the
			// completion check, then redraws.
			case MotionEvent.ACTION_DOWN: {
				x = (int) event.getX();
				y = (int) event.getY();
				// Reset Clue
				clueCounter = 0;
				hideClue();
				
				// A new touch may fire falseAction again for the wrong dot touched last time.
				previousVisitedDot = -1;
				lasticDrawPermission = true;
				
				selectedDot = dotControl(
						x, y);
				
				isGameFinished();
				
				invalidate();
				
				break;
			}
			case MotionEvent.ACTION_MOVE: {
				x = (int) event.getX();
				y = (int) event.getY();

				lasticDrawPermission = true;

				// Reset Clue
				clueCounter = 0;
				hideClue();
				
				selectedDot = dotControl(
						x, y);
				
				hideClue();
				isGameFinished();
				invalidate();
				break;
			}
			case MotionEvent.ACTION_UP: {
				
				// Reset Clue
				clueCounter = 0;
				hideClue();
				
				// The hit test uses the position stored by the previous down or move event; x and
				// y are updated only afterwards.
				selectedDot = dotControl(
						x, y);				
				
				hideClue();
				
				isGameFinished();			

				x = (int) event.getX();
				y = (int) event.getY();
				lasticDrawPermission = false;
				invalidate();
				break;
			}
			}
		}
		return true;
	}	
	
	public void scaleMainPicture(float scale){
		
		if (isMainPictureLoaded) {
			mainPicture = Graphics
					.scalePicture(
							mainPicture,
							scale);
		}
		
	}
	
	/**
	 * Decodes bounds first for the source size, then decodes the full image and scales it; e.g. a
	 * 101-pixel width at 0.5 becomes ceil(50.5) = 51.
	 */
	private Bitmap scalePicture(Context context, int imageResource, float SCALE) {
	    Resources res = context.getResources();
	    BitmapFactory.Options bitmapOptions = new BitmapFactory.Options();
	    bitmapOptions.inJustDecodeBounds = true;
	    BitmapFactory.decodeResource(res, imageResource, bitmapOptions);
	    int imageHeight = bitmapOptions.outHeight;
	    int imageWidth = bitmapOptions.outWidth;
	    Bitmap bitmap = Bitmap.createScaledBitmap(
	            BitmapFactory.decodeResource(res, imageResource),
	            (int) Math.ceil(imageWidth*SCALE), (int) Math.ceil(imageHeight*SCALE), false);
	   

	    return bitmap;
	}
	
	/**
	 * Produces exactly ceil(scaleWidth) by ceil(scaleHeight) pixels, ignoring the source aspect
	 * ratio; with a 1080 by 1920 screen the dot images become 57 by 160.
	 */
	private Bitmap scalePicture(Context context, int imageResource, float scaleWidth, float scaleHeight) {
	    Resources res = context.getResources();
	    BitmapFactory.Options bitmapOptions = new BitmapFactory.Options();
	    bitmapOptions.inJustDecodeBounds = true;
	    bitmapOptions.inSampleSize = 4;
	    BitmapFactory.decodeResource(res, imageResource, bitmapOptions);
	    
	    Bitmap bitmap = Bitmap.createScaledBitmap(
	            BitmapFactory.decodeResource(res, imageResource),
	            (int) Math.ceil(scaleWidth),  (int) Math.ceil(scaleHeight), false);

	    return bitmap;
	}
	
	/**
	 * Scales in place and rounds up, e.g. (101, 50) at scale 1.5 becomes (152, 75).
	 */
	private void scalePoint(Point point) {
	    point.set((int)Math.ceil(point.x*scale), (int)Math.ceil(point.y*scale));	   

	}

	public void setBrushSize(float brushSize) {

		radius = brushSize;
	}
	
	/**
	 * Starts the clue thread only on a switch from inactive to active; the Handler is created on
	 * the calling thread, so call it from the UI thread. The thread ticks once a second: while
	 * hidden it posts showClue when clueCounter reaches cluePeriod, and while shown it posts
	 * hideClue after clueShownDuration ticks, resetting the counter each time. With period 5 the
	 * clue appears about six seconds after the last touch, since the check precedes the increment.
	 */
	public void setClue(boolean isActive, int period , int shownDuration) {		
		if(!this.isClueActive && isActive){
			this.isClueActive = isActive;
			this.cluePeriod = period;
			this.clueShownDuration = shownDuration;
			
			clueHandler = new Handler();
			clueShownRunnable = new Runnable() {
				
				@Override
				public void run() {
					showClue();				
				}
			};
			
			clueHideRunnable = new Runnable() {
				
				@Override
				public void run() {
					hideClue();				
				}
			};
			
			clueThreadRunnable = new Runnable() {
				
				@Override
				public void run() {
					// The loop ends once isClueActive is cleared by completion or stopActivity;
					// calling setClue again afterwards starts a new thread.
					while(isClueActive){
						try {
							Thread.sleep(1000);
							if(!getDrawPermission()){
								if(clueCounter%cluePeriod==0 && clueCounter!=0){
									clueHandler.post(clueShownRunnable);
									clueCounter =0;
								}
							}
							else{
								if(clueCounter%clueShownDuration==0 && clueCounter!=0){
									clueHandler.post(clueHideRunnable);
									clueCounter=0;
								}
							}
								
							clueCounter++;
							
						} catch (InterruptedException e) {
							
							e.printStackTrace();
						}
					}
					
				}
			};
			
			
			clueThread = new Thread(clueThreadRunnable);
			clueThread.start();
		}
	}
	
	/**
	 * Sized like the dot images so the clue covers one dot exactly.
	 */
	public void setClueBackground(int clueDot) {

		clueBg = scalePicture(context, clueDot, screenWidth  / 19.0f, screenHeight  / 12.0f);
		isClueBgLoaded = true;
	}
	
	public void setColor(int color) {
		textColor.setColor(color);
		textColor.setAntiAlias(true);
		textColor.setDither(true);

	}
	
	public void setDotCounter(int dotCounter) {
		
		this.dotCounter = dotCounter;
	}

	/**
	 * Copies the caller's points, so later changes to that array do not reach the view, and scales
	 * each copy, so setScale must come first. It also resets progress, leaves replay mode,
	 * reactivates touches and hides the picture. The argument must be non-null, since its length
	 * is read first.
	 */
	public void setDots(Point[] dots) {
		
		setShowAllDotsInOrderPermission(false);

		dotCounter = 0;
		this.dots = new Point[dots.length];
		dotControls = new boolean[dots.length];
		isDotsLoaded = true;

		if(isRandomStartPointActive && dots!=null){

			Random generator = new Random(); 

			// A random start picks any index in 0..length-1; endDot is the index just before it,
			// wrapping around.
			gameOrder = generator.nextInt(dots.length);
			startDot = gameOrder;
			endDot = (gameOrder+dots.length-1)%dots.length;
		}

		if (dots != null) {
			for (int i = 0; i < dots.length; i++) {
				this.dots[i] = new Point(dots[i].x, dots[i].y);
				dotControls[i] = false;
				
		
				scalePoint(this.dots[i]);
				
			}
		}
		
		isGameActive = true;			
		isPictureVisible = false;
		
	}
	
	/**
	 * Uses the unreached image for the highlighted state as well.
	 */
	public void setDotsBackgrounds(int firstDot, int lastDot) {
		
		setDotsBackgrounds(firstDot, lastDot, lastDot);
	}
	
	/**
	 * All three images get the same size, and the FIRST_DOT image's size also sets hit boxes and
	 * segment end points.
	 */
	public void setDotsBackgrounds(int firstDot, int lastDot, int lastDotHighlight) {

		dotBackgrounds = new Bitmap [3];

		dotBackgrounds[FIRST_DOT] = scalePicture(context, firstDot, screenWidth  / 19.0f, screenHeight  / 12.0f);
		dotBackgrounds[SECOND_DOT] = scalePicture(context, lastDot, screenWidth  / 19.0f, screenHeight  / 12.0f);
		dotBackgrounds[SECOND_DOT_HIGHLIGHTED] = scalePicture(context, lastDotHighlight, screenWidth  / 19.0f, screenHeight  / 12.0f);
		isDotsBgLoaded = true;


	}

	/**
	 * Scaled at call time; added to every dot's drawing position and hit box.
	 */
	public void setDotsPadding(int paddingX , int paddingY) {
		dotsPaddingX = (int)Math.ceil(paddingX*scale);
		dotsPaddingY = (int)Math.ceil(paddingY*scale);
	}
	
 	public void setDotTextColors(int[] dotTextColors) {
		this.dotTextColors = dotTextColors;
		isDotTextColorsLoaded = true;
	}
	
	public void setDotTexts(String[] dotTexts) {
		this.dotTexts = dotTexts;
		isdotTextsLoaded = true;
	}
	
	String [] dotTexts;
	
	/**
	 * The size is scaled at call time, so later setScale calls do not change it.
	 */
	public void setDotTextSize(int dotTextSize) {
		this.dotTextSize = dotTextSize;
		this.dotTextSize = (int)Math.ceil(this.dotTextSize*scale);
		textColor.setTextSize(this.dotTextSize);
	}
	
	public void setDotTouchFlexiblity(int dotTouchFlexiblity) {
		this.dotTouchFlexiblity = dotTouchFlexiblity;
		
	}
	
	public void setLasticActive(boolean isActive) {
		isLasticActive = isActive;
	}
	
	public void setLasticColor(int color) {

		lasticColor = color;
		lasticLineColorPaint.setColor(lasticColor);
		lasticLineColorBlur.setColor(lasticColor);
	}
	
	public void setLasticWidht(int width) {

		lasticWidht = width;
		lasticLineColorPaint.setStrokeWidth(lasticWidht);		
		lasticLineColorBlur.setStrokeWidth(lasticWidht);
		lasticLineColorBlur.setMaskFilter(new BlurMaskFilter(lasticWidht,
				BlurMaskFilter.Blur.NORMAL));
	}
	public void setLineColor(int color) {
		lineColor = color;
		lineColorPaint.setColor(lineColor);
		lineColorBlur.setColor(lineColor);
		
	}
	
	public void setLineWidth(int width) {

		lineWidth = width;
		lineColorPaint.setStrokeWidth(lineWidth);
		lineColorBlur.setStrokeWidth(lineWidth);
		lineColorBlur.setMaskFilter(new BlurMaskFilter(lineWidth,
				BlurMaskFilter.Blur.NORMAL));
	}
	
	/**
	 * Recycles the previous picture before decoding the replacement at the current scale.
	 */
	public void setMainPicture(int mainPicture) {
		if (this.mainPicture != null) {
			this.mainPicture.recycle();
			System.gc();
		}			
		this.mainPicture = scalePicture(context,mainPicture , scale);
		isMainPictureLoaded = true;
	}
	
	/**
	 * Scales first to the given width and height, then by the view scale through
	 * Graphics.scalePicture.
	 */
	public void setMainPicture(int mainPicture, int width, int height) {
		if (this.mainPicture != null) {
			this.mainPicture.recycle();
			System.gc();
		}			
		this.mainPicture = scalePicture(context,mainPicture ,  width, height);
		this.mainPicture = Graphics.scalePicture(this.mainPicture, scale);
		isMainPictureLoaded = true;
	}
	
	public void setMainPictureCoordinates(int x, int y) {
		mainPictureX = (int)Math.ceil(x*scale);
		mainPictureY = (int)Math.ceil(y*scale);
	}

	public void setMainPictureLoaded(boolean isMainPictureLoaded) {
		this.isMainPictureLoaded = isMainPictureLoaded;
	}
	
	/**
	 * Allocates a screen-sized ARGB_8888 bitmap, which at 1080 by 1920 takes 8,294,400 bytes, with
	 * its own canvas, and fills it blue.
	 */
	public void setPermanent() {

		Paint fillPaint = new Paint();
		fillPaint.setColor(Color.BLUE);

		page = Bitmap.createBitmap(screenWidth, screenHeight,
				Bitmap.Config.ARGB_8888);
		permanentCanvas = new Canvas(page);
		permanentCanvas.drawPaint(fillPaint);
		isPermanentDrawing = true;
	}

	
	public void setPictureVisible(boolean isPictureVisible) {
		this.isPictureVisible = isPictureVisible;
		invalidate();
	}
	
	public void setPreExecRunnable(Runnable runnable) {
		isPreExecRunnable = true;
		preExecRunnableBeforeshowAllDot = runnable;
	}

	public void setRadius(float diameter) {
		
		radius = diameter;
	}
	
	/**
	 * If dots are already set, a new start index is drawn now; otherwise only the flag is stored
	 * and setDots picks the index.
	 */
	public void setRandomStartPointActive(boolean isActive){
		if(dots!=null && isActive){

			Random generator = new Random(); 

			gameOrder = Math.abs(generator.nextInt())%dots.length;
			startDot = gameOrder;
			endDot = gameOrder-1;
			if(endDot<0){
				endDot = dots.length;
			}
		}

		isRandomStartPointActive = isActive;
	}
	
	public void setScale(float scale) {
		this.scale = scale;		
	}
	
	private void setShowAllDotsInOrderPermission(boolean isActive){
		showAllDotsInOrderPermission = isActive;	
	}
	
	public void setShowAllDotsInOrderRunnable(Runnable runnable) {
		showAllDotsInOrderRunnable = runnable;
		isShowAllDotsInOrder = true;
	}

	public void setTextPadding(int paddingX , int paddingY) {
		textPaddingX = (int)Math.ceil(paddingX*scale);
		textPaddingY = (int)Math.ceil(paddingY*scale);
	}
	
	public void setTypeface(Typeface typeface) {
		this.typeface = typeface;
		textColor.setTypeface(typeface);		
	}

	
	/**
	 * Sets up end-of-game replay once: a background thread ticks every second and, while
	 * isGameFinished has granted replay permission, first posts the pre-exec runnable once and
	 * pauses one more second, then on each later tick posts the step runnable.
	 */
	public void showAllDotsInOrderAtTheEndOfGame(boolean isActive){


		if(!this.showAllDotsInOrder && isActive){
			
			showAllDotsInOrder = isActive;		

			endOfGameHandler = new Handler();
			endOfGameRunnable = new Runnable() {
				
				@Override
				public void run() {
					try {

						// Each tick lets onDraw draw the segments from the start up to dotNo, posts
						// the user runnable, then moves dotNo forward by one. When dotNo reaches
						// the dot count, the replay mode is switched off and onDraw returns to
						// normal drawing.
						if(dotNo<dots.length){
							
							Log.i("ENDDRAW", "Drawing line between dot"+dotNo+" and "+(dotNo-1)+" ");

							if(isShowAllDotsInOrder){
								endOfGameHandler.post(showAllDotsInOrderRunnable);
							}



							invalidate();
						}

						// With 5 dots the replay needs five steps to draw all segments and one
						// more tick to leave replay mode.
						if(dotNo<dots.length){
							dotNo++;
							dotCounter++;

						}
						else{
							showAllDotsInOrderPermission = false;
						}
					} catch (Exception e) {
					}
				}
			};
			
			

		endOfGameThreadRunnable = new Runnable() {
			
			@Override
			public void run() {
				// The loop ends only when showAllDotsInOrder is cleared, which stopActivity does.
				while(showAllDotsInOrder ){
					try {
						Thread.sleep(1000);
						
						if(showAllDotsInOrderPermission){
						
							if(isPreExecRunnable && !isPreExecRunned){
								endOfGameHandler.post(preExecRunnableBeforeshowAllDot);
								isPreExecRunned = true;
								Thread.sleep(1000);
							}
							else{
								endOfGameHandler.post(endOfGameRunnable);
							}
						}
					} 
					
					catch (InterruptedException e) {						
						e.printStackTrace();
					}
				}
				
			}
		};
		
			endOfGameThread = null;
			System.gc();
			endOfGameThread = new Thread(endOfGameThreadRunnable);		
			endOfGameThread.start();
		
		}
		
			

	}



	
	private void showClue() {
		clueDrawPermission = true;
		invalidate();
	}

	/**
	 * Clears the flags the clue and replay loops poll, so both threads exit within about a second,
	 * ignores further touches, recycles the main picture and drops the dots; setDots is needed
	 * before play can resume.
	 */
	public void stopActivity() {
		
		isDotsLoaded = false;
		isLasticActive = false;
		lasticDrawPermission = false;
		isGameFinished = false;
		showAllDotsInOrder = false;
		showAllDotsInOrderPermission = false;
		isGameActive = false;
		isPreExecRunnable = false;
		isPreExecRunned = false;
		isMainPictureLoaded = false;
		isTrueActionSetted = false;
		isFalseActionSetted = false;
		clueDrawPermission = false;
		isClueActive = false;
		
		if(mainPicture!=null){
			mainPicture.recycle();}
		
		dots = null;
		System.gc();	
	}
	
}
