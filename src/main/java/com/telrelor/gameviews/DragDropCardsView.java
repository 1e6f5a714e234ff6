/*
 * A drag-and-drop matching game drawn on one Android View: each group's question and its option
 * slots are laid out in rows, and its draggable answer cards are scattered at random beside them.
 * setAdaptor must run first; it takes the groups and decodes every picture and icon into a cache
 * keyed by resource id. The first onDraw then fixes all positions, and later draws reuse them. A
 * touch picks a card and moves it with the finger; on release the card snaps to a nearby option,
 * the drop is scored right or wrong, the end of the game is checked, and loose or misplaced cards
 * go back to their start positions.
 */
package com.telrelor.gameviews;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.Display;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.telrelor.tools.Numeric;
import com.telrelor.tools.Task;

import java.io.InputStream;
import java.util.HashMap;
import java.util.Timer;

public class DragDropCardsView extends View
{
	/**
	 * Posted to the handler each time a card is dropped on an option of a different group.
	 */
	private Runnable falseAction;
	float scale = 1f;
	private float mPosX;
	private float mPosY;
	/**
	 * Card picked up on ACTION_DOWN, or null when the touch began elsewhere; while it is selected,
	 * onDraw paints it last so it stays above the other cards.
	 */
	DragDropChild clickedChild;
	private float mLastTouchX;
	private float mLastTouchY;
	Context con;
	DragDropGroup[] objects;
	public boolean isLoaded=false;
	/**
	 * Snap tolerance in pixels, applied on each axis between the card's top-left corner and an
	 * option's top-left corner. Example: with an option at (100,200) and 25, a card dropped at
	 * (120,180) snaps, but one at (130,200) does not.
	 */
	int felexilibty=25;
	public int screenWidth;
	public int screenHeight;
	/**
	 * Running score: it loses wrongActionPoint per wrong drop and never goes below 0. Example:
	 * from 100, with 5 per wrong drop, three wrong drops leave 85.
	 */
	int maximumPoint=100;
	private int latesTouchedDragableObjectNo=0;
	
	int wrongActionPoint=5;
	boolean isScoreOutpuSetted=false;
	TextView scoreOutput;
	/**
	 * Posted when a card lands on an option of its own group and that group differs from the
	 * card's last recorded group.
	 */
	private Runnable trueAction;
	private Runnable runnable;
	
	boolean isTheGameFinished=false;
	Timer myTimer;
	Handler handler=new Handler();
	
	/**
	 * Maps a resource id to its decoded bitmap, so children that share a picture or icon id reuse
	 * one bitmap. drawChild and the hit test expect every id used by a child to be present.
	 */
	HashMap<Integer,Bitmap> pictures =new HashMap<Integer,Bitmap>();
	int[] soundSource;
	
	  /**
	   * The bitmaps are recycled and the map is dropped, so nothing may be drawn or touched
	   * afterwards until setAdaptor sets the view up again.
	   */
	  public void cleanAllData()
		{
			 for(Bitmap picture:pictures.values())
			 {
				 if(picture!=null)
					 picture.recycle();
			 }
			   pictures.clear();
	           pictures = null;
	           // myTimer is only created once the game finishes, so it can still be null here.
	           if (myTimer != null)
	        	   myTimer.cancel();
	 
	           Runtime.getRuntime().gc();
	           System.gc();
		}
	public DragDropCardsView(Context context)
	{
		super(context);
	}
	
	
	/**
	 * Set by getTouchedChild to the number of draggable cards it scanned, last group first, up to
	 * and including the one hit.
	 */
	int latestDraggableObject=0;

	int latestQuestionObject=0;
	public DragDropCardsView(Context context, AttributeSet attrs, int defStyle)
	{
		super(context, attrs, defStyle);
	}
	public DragDropCardsView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
	}

	
	/**
	 * Draws the child's picture at its stored corner, then its text if set, then an icon grid
	 * placed under the picture. The child's picture and icon ids must already be in the cache that
	 * setAdaptor fills.
	 */
	protected void drawChild(Canvas canvas,DragDropChild child)
	{
		Bitmap mainPicture; 
		mainPicture=pictures.get(child.getPicture());
		int picturex = mainPicture.getWidth();
		int picturey = mainPicture.getHeight();
		int childX=child.getX();
		int childY=child.getY();

		canvas.drawBitmap(mainPicture, childX,childY ,null);
		
		// CUSTOM gravity places the text at the child's text offset from its corner; CENTER places
		// it at the picture's centre point.
		if (child.isTextSetted)
		{
			if(child.gravity==DragDropChild.CUSTOM)
			{
			childX+=child.getTextX();
			childY+=child.getTextY();
			}
			else if(child.gravity==DragDropChild.CENTER)
			{
				childX=childX+(picturex/2);
				childY+=picturey/2;
			}
			canvas.drawText(child.getText(), childX, childY, child.getPaint());
		}
		// Grid cells are counted row by row, and cells past getIconCount stay empty. Example: 2
		// rows by 3 columns with 4 icons draws three icons in the first row and one in the second.
		int counter=0;
if (child.isIconSetted)
{
		//for rows(horizontal)
		for (int i = 0; i < child.getIconHorizontalCount(); i++)
		{

			//for cols(vertical)
			for (int s = 0; s < child.getIconVerticalCount(); s++)
			{
				
				if(counter<child.getIconCount())
				{
				Bitmap b2 = pictures.get(child.getIcon());

				// Column s moves right by whole icon widths; row i starts one picture height below
				// the child's corner, plus the icon offset.
				int x = child.getX()+child.getIconX()+s * b2.getWidth();
				int y = child.getY()+child.getIconY()+ picturey
						+ (i * b2.getHeight());
				canvas.drawBitmap(b2, x, y, null);
				}
				counter++;
			}
		}
}
	}
	public int getLatestDraggableObject() {
		return latestDraggableObject;
	}
	
	
	public int getLatesTouchedDragableObjectNo() {
		return latesTouchedDragableObjectNo;
	}


	public int getLatestQuestionObject() {
		return latestQuestionObject;
	}
	public int getMaximumPoint() {
		return maximumPoint;
	}
	public Runnable getRunnable() {
		return runnable;
	}


	public TextView getScoreOutput() {
		return scoreOutput;
	}


	/**
	 * Sends every unplaced card straight back to its start position. Cards marked as wrongly
	 * placed are skipped by this first loop and are only moved back, with their placement cleared,
	 * when the task runs sendWrongOnesBack.
	 */
	public  void setInitPositions()
	{
		latestDraggableObject=0;
		latestQuestionObject=0;
		for(int i=objects.length-1;i>=0;i--)
		{
			for(int z=objects[i].childs.size()-1;z>=0;z--)
			{
				DragDropChild c=objects[i].getChild(z);
				if(c.getType()==DragDropChild.DRAGABLE_ANSWER)
				if(!c.isSetted){
				c.setX(c.getInitX());
				c.setY(c.getInitY());
				invalidate();
				}
			}
		}
		
		
		
		// sends wrongly placed draggables back to their start positions
		Runnable sendWrongOnesBack=new Runnable() {

			public void run() {
				for(int i=objects.length-1;i>=0;i--)
				{
					for(int z=objects[i].childs.size()-1;z>=0;z--)
					{
						DragDropChild c=objects[i].getChild(z);
						if(c.getType()==DragDropChild.DRAGABLE_ANSWER)
						if(c.isSettedWrongPlace){
						c.setX(c.getInitX());
			c.setY(c.getInitY());
			// Clears the card's placement so it counts as free again for the finish check and the
			// next drop.
			c.removeSetted();
			invalidate();
			}
			}
			}
			}
				
		};
		Task task=new Task(sendWrongOnesBack, 0, 500);		
		
		task.execute1Time();
	}
	/**
	 * Scans groups and children from last to first, the reverse of drawing order, so the card
	 * painted on top wins a hit where cards overlap. A hit on a card selects it, posts its
	 * runnable and returns it. A hit on a question or option posts that child's runnable and
	 * returns null, so nothing is dragged.
	 */
	public DragDropChild getTouchedChild(float x, float y)
	{
		latestDraggableObject=0;
		latestQuestionObject=0;
		for(int i=objects.length-1;i>=0;i--)
		{
			
			for(int z=objects[i].childs.size()-1;z>=0;z--)
			{
				DragDropChild c=objects[i].getChild(z);
				if(c.getType()==DragDropChild.DRAGABLE_ANSWER)
				{
					latestDraggableObject++;
					if(isThereAnyObjectOnClickedPlace(c, x, y))
					{
						c.setSelected(true);
						if(c.isRunnableSetted())
						{
							handler.post(c.getRunnable());
						}
						return c;
					}
				}
				else if(c.getType()==DragDropChild.QUESTION)
				{
					latestQuestionObject++;
				
				if(isThereAnyObjectOnClickedPlace(c, x, y))
				{
					if(c.isRunnableSetted())
					{
						handler.post(c.getRunnable());
					}
					return null;
				}
				}
				else if(c.getType()==DragDropChild.QUESTION_OPTION)
				{
					latestQuestionObject++;
					
					if(isThereAnyObjectOnClickedPlace(c, x, y))
					{
						if(c.isRunnableSetted())
						{
							handler.post(c.getRunnable());
						}
						return null;
					}
				}
				
			}
		}
		
		return null;
	}
	/**
	 * Counts the cards placed on an option of their own group. With no minimum set, the game ends
	 * when that count equals the number of groups; otherwise it ends when the count equals
	 * minSelectionCount exactly. Example: with 4 groups and 4 cards placed correctly, it returns
	 * true.
	 */
	public boolean isTheGameFinished() {
		int counter=0;
		
		for(int i=0;i<objects.length;i++)
		{
			for(int y=0;y<objects[i].childs.size();y++)
			{
				DragDropChild child=objects[i].childs.get(y);
				if(child.getType()==DragDropChild.DRAGABLE_ANSWER)
				{
					if(child.isSetted && child.isSettedWrongPlace==false)
					{
						counter++;
					}
				}
			}
		}
		if(counter==objects.length && isMinSelectionCountSetted==false)
		{
			return true;
		}
		else if(minSelectionCount==counter &&isMinSelectionCountSetted==true)
		{
			
			return true;
		}
		return false;
	}


	/**
	 * Hit test against the bounds of the cached picture, edges included. Example: a child at
	 * (10,20) with a 50x40 picture accepts x from 10 to 60 and y from 20 to 60.
	 */
	public boolean isThereAnyObjectOnClickedPlace(DragDropChild child,float x,float y)
	{
		float childX=child.getX();
		float childY=child.getY();
		float childWidth=pictures.get(child.picture).getWidth();
		float childeHeight=pictures.get(child.picture).getHeight();
		
		if(x>=childX  && x<= childX+childWidth && y>=childY && y<=childY+ childeHeight)
		{
			return true;
		}
		return false;
	}
	/**
	 * The first pass runs once, after setAdaptor, and turns each child's stored x and y into
	 * screen positions by adding the layout offsets to them. Later passes only redraw at the
	 * stored positions, in this order: questions and options, then free cards, then the card being
	 * dragged.
	 */
	@Override
	public void onDraw(Canvas canvas)
	{
		super.onDraw(canvas);
		if (objects != null &&isLoaded==false)
		{
			int tempPictureHeight = 0;
			int spaceBetweenAll = 15;

			int questionX = 0;
			int questionY = spaceBetweenAll;
			for(int i=0;i<objects.length;i++)
			{
				for(int y=0;y<objects[i].childs.size();y++)
				{
					DragDropChild child=objects[i].childs.get(y);
					if(child.getType()==DragDropChild.QUESTION)
					{
						
						// A question starts each row 15 px from the left; its options then
						// follow it left to right, each shifted by the widths of those before.
						questionX =spaceBetweenAll;
						
						int x = child.getX()+ child.getScaleX() + questionX;
						int xy = child.getY()+ child.getScaleY() + questionY;
						
						child.setX(x);
						child.setY(xy);
						drawChild(canvas, child);
						// Options start 10 px after the row's left edge. Example: options 80 and
						// 60 px wide are placed at offsets 10 and 90, and questionX ends at 150.
						questionX=10;
						// The next row starts under this question's picture, with no extra gap.
						// Example: a question 100 px high in the first row (questionY 15) sets the
						// next row at 115.
						tempPictureHeight = pictures.get(child.getPicture()).getHeight() + questionY;
					}
					else if(child.getType()==DragDropChild.QUESTION_OPTION)
					{
						int x = child.getX()+ child.getScaleX() + questionX;
						int xy = child.getY()+ child.getScaleY() + questionY;
						
						child.setX(x);
						child.setY(xy);
						drawChild( canvas, child);
						child.setGroup(i);
						questionX = questionX+ pictures.get(child.getPicture()).getWidth();
					}
				}
				// questionY only moves on when a group has a question; otherwise the next
				// group reuses the previous row height.
				questionY = tempPictureHeight;
			}
			for(int i=0;i<objects.length;i++)
			{
				for(int y=0;y<objects[i].childs.size();y++)
				{
					DragDropChild child=objects[i].childs.get(y);
					if(child.getType()==DragDropChild.DRAGABLE_ANSWER)
					{
						
						// Uses questionX and questionY as they stand after the last group's
						// layout, so every card is scattered relative to the final row.
						Bitmap icon = pictures.get(child.getPicture());
						// random position right of the placed row, above its bottom
						int x = ((icon.getWidth() + questionX)
								+ Numeric.getRandomNumber(screenWidth
										- (icon.getWidth() + questionX)) - icon.getWidth());
						int xy = Numeric.getRandomNumber(questionY
								- icon.getHeight());
						child.setX(x);
						child.setY(xy);
						drawChild(
								canvas, child);
						child.setGroup(i);
					}
						
				}
			}
			// Set so that the layout never runs again; positions change only through dragging and
			// the reset methods from here on.
			isLoaded = true;
			


		}
		else if(isLoaded){
			for(int i=0;i<objects.length;i++)
			{
				for(int y=0;y<objects[i].childs.size();y++)
				{
					DragDropChild child=objects[i].childs.get(y);
					if(child.getType()==DragDropChild.QUESTION)
					{
						drawChild(canvas, child);
					}
					else if(child.getType()==DragDropChild.QUESTION_OPTION)
					{
						drawChild(canvas, child);
					}
				}
			}
			for(int i=0;i<objects.length;i++)
			{
				for(int y=0;y<objects[i].childs.size();y++)
				{
					DragDropChild child=objects[i].childs.get(y);
					if(child.getType()==DragDropChild.DRAGABLE_ANSWER)
					{
						if(child.isSelected()==false)
						{
						drawChild(canvas, child);
						}
					}
						
				}
			}
			// Drawn last so that the dragged card appears above every other child.
			if(clickedChild != null)
			if(clickedChild.isSelected){
				drawChild(canvas, clickedChild);
			}
			


		}

	}

	@Override
	public boolean onTouchEvent(MotionEvent ev)
	{
		final int action = ev.getAction();
		switch (action)
		{
			case MotionEvent.ACTION_DOWN:
				{
					
					final float x = ev.getX();
					final float y = ev.getY();

					mLastTouchX = x;
					mLastTouchY = y;
					// Once the game is finished, clickedChild is left unchanged and no new card is
					// picked.
					if(isTheGameFinished==false)
					clickedChild = getTouchedChild(mLastTouchX, mLastTouchY);
					if(clickedChild!=null && isTheGameFinished==false)
						if(clickedChild.isSetted==true)
						{
							// Lifting a card that was already placed frees it, so it can be
							// dropped again and rescored.
							clickedChild.removeSetted();
						
						}
					break;
				}

			case MotionEvent.ACTION_MOVE:
				{
				 if(clickedChild != null && isTheGameFinished==false)
					{
						
						final float x = ev.getX();
						final float y = ev.getY();
						// Moves the card by the finger's change since the last event rather than
						// to the finger itself, keeping the grab offset. Example: a card at
						// (100,100) with the finger going from (120,130) to (125,128) ends at
						// (105,98).
						final float dx = x - mLastTouchX;
						final float dy = y - mLastTouchY;

						mPosX = clickedChild.getX() + dx;
						mPosY = clickedChild.getY() + dy;

						clickedChild.setX((int) mPosX);
						clickedChild.setY((int) mPosY);

						mLastTouchX = x;
						mLastTouchY = y;
						invalidate();
					}
					break;
				}

			case MotionEvent.ACTION_UP:
				{
					
						if(clickedChild != null && isTheGameFinished==false)
						{
							clickedChild.setSelected(false);
						// Snaps and scores first, so the finish check below sees the placement
						// from this drop.
						setIfItIsOnRange();
						if (isTheGameFinished())
						{
							// The flag blocks any further touch handling, and runnable is posted
							// once.
							isTheGameFinished=true;
							myTimer = new Timer();
							handler=new Handler();
							handler.post(runnable);
						}
						setInitPositions();
					}
					break;
				}
		}
		// Returning true keeps this view receiving the MOVE and UP events of the gesture.
		return true;
	}
	

	
		/**
		 * The first decode only fills options with the bounds. The returned bitmap comes from the
		 * second, full decode, scaled to the rounded-up size without filtering; for example, 99.2
		 * becomes 100.
		 */
		private Bitmap scalePicture(Context con, int drawableId, float width, float height)
		{
			Resources r = con.getResources();

			BitmapFactory.Options options = new BitmapFactory.Options();
			options.inJustDecodeBounds = true;
			options.inSampleSize = 4;
			BitmapFactory.decodeResource(r, drawableId, options);

			Bitmap bit = BitmapFactory.decodeResource(r, drawableId);
			Bitmap resized = Bitmap.createScaledBitmap(bit,
					(int) Math.ceil(width), (int) Math.ceil(height), false);
			return resized;

		}

		/**
		 * Stores the groups, reads the screen size used to scatter the cards and clears the
		 * finished flag. It then loads each picture not yet cached: raw decode when no dimensions
		 * are set, otherwise a scaled decode. Icons are always scaled. An exception from any step
		 * ends the loading there, and the call returns normally.
		 */
		public void setAdaptor(Context con,DragDropGroup[] objects)
		{try{
			this.objects = objects;
			// A view set up again after cleanAllData gets a new picture cache.
			if (pictures == null)
				pictures = new HashMap<Integer,Bitmap>();
			Display display = ((WindowManager) con.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
			this.con = con;
			screenWidth = display.getWidth(); // deprecated since API 13
			screenHeight = display.getHeight(); // same
			
			Bitmap bit=null;
			isTheGameFinished=false;
			
			for (int i=0;i<objects.length;i++)
			{
				for (int y=0;y<objects[i].childs.size();y++)
				{
					DragDropChild child=objects[i].childs.get(y);
					if(child.getType()==DragDropChild.QUESTION)
					{
						
						if (pictures != null) {
							bit = pictures.get(child.getPicture());
						}
						if (bit == null)
						{

							if (child.isPictureDimensionSetted == false)
							{
								
								InputStream is = con.getResources()
										.openRawResource(child.picture);
								bit = BitmapFactory.decodeStream(is);
								// An IOException from close is caught by the outer catch, which
								// stops the remaining loads.
								is.close();
							}
							else
							{
								bit = scalePicture(con, child.picture,
										child.getPictureWidth(),
										child.getPictureHeight());
							}
							try
							{
								pictures.put(child.picture, bit);
							}
							catch (Exception e)
							{
								
							}
						}

						if (child.isIconSetted)
						{
							bit = pictures.get(child.getIcon());
							if (bit == null)
							{
								bit = scalePicture(con, child.getIcon(),
										child.getIconWidth(),
										child.getIconHeight());
								try
								{
									pictures.put(child.getIcon(), bit);
								}
								catch (Exception e)
								{
									
								}
							}
					
						}
					
					}
					else if(child.getType()==DragDropChild.QUESTION_OPTION)
					{
						bit = pictures.get(child.getPicture());
						if (bit == null) {

							if (child.isPictureDimensionSetted == false)
							{
								InputStream is = con.getResources()
										.openRawResource(child.picture);
								bit = BitmapFactory.decodeStream(is);
								is.close();
							}
							else
							{
								bit = scalePicture(con, child.picture,
										child.getPictureWidth(),
										child.getPictureHeight());
							}
							try
							{
								pictures.put(child.picture, bit);
							}
							catch (Exception e)
							{
								
							}
						}
						
						if (child.isIconSetted)
						{
							bit = pictures.get(child.getIcon());
							if (bit == null)
							{
								bit = scalePicture(con, child.getIcon(),
										child.getIconWidth(),
										child.getIconHeight());
								try
								{
									pictures.put(child.getIcon(), bit);
								}
								catch (Exception e)
								{
									
								}
							}
					
						}
					}
					else if(child.getType()==DragDropChild.DRAGABLE_ANSWER)
					{
						bit = pictures.get(child.getPicture());
						if (bit == null)
						{
							if (child.isPictureDimensionSetted == false)
							{
								InputStream is = con.getResources()
										.openRawResource(child.picture);
								bit = BitmapFactory.decodeStream(is);
								is.close();
							}
							else
							{
								bit = scalePicture(con, child.picture,
										child.getPictureWidth(),
										child.getPictureHeight());
							}
							try
							{
								pictures.put(child.picture, bit);
							}
							catch (Exception e)
							{
								
							}
						}
						
						if (child.isIconSetted)
						{
							bit = pictures.get(child.getIcon());
							if (bit == null)
							{
								bit = scalePicture(con, child.getIcon(),
										child.getIconWidth(),
										child.getIconHeight());
								try
								{
									pictures.put(child.getIcon(), bit);
								}
								catch (Exception e)
								{
									
								}
							}
					
						}
					}

					}
				
				
				
				
			}

			}
		catch(Exception e)
		{
		}
		}
		
		public void setFalseAction(Runnable action) {
			this.falseAction = action;
		}
		public void setFelexilibty(int felexilibty){
			this.felexilibty=felexilibty;
		}

		/**
		 * Called on release with clickedChild not null. Only an option within the tolerance whose
		 * isSetted is false takes the card. A drop on an option of the card's own group marks both
		 * as right; any other drop costs points, marks both as wrong and updates the score text.
		 * In both cases the card is linked to the option and snapped to its corner.
		 */
		public void setIfItIsOnRange()
		{
				// The loop does not stop after a snap, so later options are tested against the
				// card's snapped position.
				for(int i=objects.length-1;i>=0;i--)
				{
					for(int z=objects[i].childs.size()-1;z>=0;z--)
					{
						DragDropChild child=objects[i].getChild(z);
						if(child.getType()==DragDropChild.QUESTION_OPTION)
						{
							
							if(clickedChild.getX()>=child.getX()-felexilibty && clickedChild.getX()<=child.getX()+felexilibty && clickedChild.getY()>=child.getY()-felexilibty && clickedChild.getY()<=child.getY()+felexilibty)
							{
								if(child.isSetted==false){
								if(child.getGroup()==clickedChild.getGroup())
								{
									
									clickedChild.setSettedWrongPlace(false);
									child.setSettedWrongPlace(false);
									// trueAction only fires when the draggable moves to a new group
									if(clickedChild.getLastSettedGroup()!=child.groupNo && trueAction!=null)
									{
										handler.post(trueAction);
										
									}
									clickedChild.setLastSettedGroup(child.groupNo);
									invalidate();
								}
								else
								{
									
									maximumPoint-=wrongActionPoint;
									if(maximumPoint<=0)
									{
										maximumPoint=0;
									}
									clickedChild.setSettedWrongPlace(true);
									child.setSettedWrongPlace(true);
									
									if(falseAction!=null)
									{
									handler.post(falseAction);
									}
									
									
									if(isScoreOutpuSetted){
									
									scoreOutput.setText("Score:"+maximumPoint);
									}
									// The card takes the option's last group here, so a later
									// correct drop compares against that group when deciding on
									// trueAction.
									clickedChild.setLastSettedGroup(child.getLastSettedGroup());
									invalidate();
								}
								clickedChild.setSetted(child);
								clickedChild.setX(child.getX());
								clickedChild.setY(child.getY());
								
								}
							}
						}
						
					}
				}
		}
		public void setMaximumPoint(int maximumPoint) {
			this.maximumPoint = maximumPoint;
		}
		
		
		/**
		 * Once set, the game ends at exactly this many correct placements instead of one per
		 * group.
		 */
		public int minSelectionCount=0;
		public boolean isMinSelectionCountSetted=false; 
		
		
		public void setMinSelectionCount(int minSelectionCount)
		{
			
			this.minSelectionCount = minSelectionCount;
			isMinSelectionCountSetted=true;
		}


		public void setRunnable(Runnable runnable) {
			
			 // new Handler() binds to the calling thread's Looper, so every runnable posted
			 // through it later runs on that thread.
			 handler = new Handler();
			this.runnable = runnable;
		}


		public void setScale(float scale) {
			this.scale = scale;
		}
		public void setScoreOutput(TextView scoreOutput) {
			isScoreOutpuSetted=true;
			this.scoreOutput = scoreOutput;
		}
		public void setTrueAction(Runnable trueAction) {
			this.trueAction = trueAction;
		}
		/**
		 * Points removed from maximumPoint for each drop on another group's option; the default is
		 * 5.
		 */
		public void setWrongActionPoint(int wrongActionPoint) {
			this.wrongActionPoint = wrongActionPoint;
		}
}
