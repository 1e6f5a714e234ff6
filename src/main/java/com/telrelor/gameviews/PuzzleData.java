/*
 * Holds one puzzle piece's state: a type, picture, optional text with its own Paint, icon grid
 * settings, position, group, and a placement link to another piece. Its members mirror
 * DragDropChild, plus a six-slot picture_size array. Here setX and setY keep no first position,
 * and setGroup leaves lastSettedGroup alone. setSetted and removeSetted flip the placed flag on
 * both this piece and its partner.
 */
package com.telrelor.gameviews;

import android.graphics.Paint;
import android.graphics.Typeface;

public class PuzzleData {
	/**
	 * Values for the type field. This class stores them but never branches on them.
	 */
	public static final int MAIN_PICTURE=0;
	public static final int TRANSPARENT_PICTURE=1;
	public static final int MASK=2;
	public static final int HINT=3;
	
	/**
	 * Index names for picture_size; for example, picture_size[MAX_Y] is slot 3 and
	 * picture_size[IMAGE_HEIGHT] is slot 5.
	 */
	public static final int MIN_X=0;
	public static final int MAX_X=1;
	public static final int MIN_Y=2;
	public static final int MAX_Y=3;
	public static final int IMAGE_WIDTH=4;
	public static final int IMAGE_HEIGHT=5;
	/**
	 * One slot for each index from MIN_X to IMAGE_HEIGHT.
	 */
	int[] picture_size = new int[6];
	
	/**
	 * Returns the array itself, not a copy, so a caller who writes into it changes this piece's
	 * sizes.
	 */
	public int[] getPicture_size() {
		return picture_size;
	}
	/**
	 * Keeps the caller's array reference, so later writes to that array show up here.
	 */
	public void setPicture_size(int[] picture_size) {
		this.picture_size = picture_size;
	}
	/**
	 * picture definition constants
	 */
	static final int CUSTOM=0;
	/**
	 * Gravity values for setGravity. CUSTOM is also the field's default.
	 */
	static final int CENTER=1;
	/**
	 * category of this child object
	 */
	int type;
	/**
	 * normal picture of the object, if setted 
	 */
	int picture;
	/**
	 * which group this child belongs to
	 */
	int groupNo;
	
	/**
	 * gravity of the picture
	 */
	int gravity=CUSTOM;
	/**
	 * in case of gravity CUSTOM
	 */
	private int x,y;
	/**
	 * text to be displayed on the canvas
	 */
	String text;
	/**
	 * Set to true by either setText overload and never cleared. It is read directly within the
	 * package, since there is no getter.
	 */
	boolean isTextSetted=false;
	/**
	 * icon of this child
	 */
	int icon;
	boolean isIconSetted=false;
	/**
	 * Set only by setPictureDimension, so it separates a deliberate size from the 10 by 10
	 * default.
	 */
	boolean isPictureDimensionSetted=false;
	private int backgroundX,backgroundY;
	private int textX=0;
	private int textY=0;
	private int scaleX=0;
	private int scaleY=0;
	private int iconX=0;
	private int iconY;

	int textColor;
	private int iconHorizontalCount=1;
	private int iconVerticalCount=1;
	Paint paint;
	Typeface typeface;
	/**
	 * Default size applied to each Paint that setText builds, until setTextSize changes it.
	 */
	private int textSize=8;
	private int iconWidth=40;
	private int iconHeight=40;
	boolean isSelected;
	private int iconCount=1;
	private int pictureWidth=10;
	private int pictureHeight=10;
	int sound;
	int questionBackground;
	private Runnable runnable;
	private boolean isRunnableSetted;

	
	/**
	 * following the positions
	 */
	boolean isSettedWrongPlace;
	/**
	 * -1 means no group is recorded. Unlike DragDropChild, setGroup does not reset it.
	 */
	int lastSettedGroup=-1;
	/**
	 * The piece this one was last linked to by setSetted. It stays null until then, and
	 * removeSetted does not clear it.
	 */
	PuzzleData settedParent;
	boolean isSetted;
	public PuzzleData(int type,int picture){
		this.type=type;
		this.picture=picture;
	}
	public PuzzleData(int type,int picture,int sound){
		this.type=type;
		this.picture=picture;
		this.sound=sound;
	}
	public PuzzleData(int type,int questionBackground,int picture,int sound){
		this.type=type;
		this.questionBackground=questionBackground;
		this.picture=picture;
		this.sound=sound;
	}
	/**
	 * A null runnable keeps isRunnableSetted false, so callers can test that flag instead of
	 * checking getRunnable.
	 */
	public PuzzleData(int type,int picture,Runnable runnable){
		this.type=type;
		this.picture=picture;
		if(runnable!=null){
			this.runnable=runnable;
			isRunnableSetted=true;
		}
	}
	
	public int getBackgroundX(){
		return backgroundX;
	}
	public int getBackgroundY(){
		return backgroundY;
	}
	public int getGroup() {
		return groupNo;
	}
	public int getIcon() {
		return icon;
	}
	public int getIconCount(){
		return iconCount;
	}
	public int getIconHeight() {
		return iconHeight;
	}
	public int getIconHorizontalCount(){
		return iconHorizontalCount;
	}
	public int getIconVerticalCount(){
		return iconVerticalCount;
	}
	public int getIconWidth() {
		return iconWidth;
	}
	public int getIconX(){
		return iconX;
	}
	public int getIconY(){
		return iconY;
	}
	public int getLastSettedGroup(){
		return lastSettedGroup;
	}
	public Paint getPaint() {
		return paint;
	}
	public int getPicture() {
		return picture;
	}	
	
	public int getPictureHeight(){
		return pictureHeight;
	}
	public int getPictureWidth(){
		return pictureWidth;
	}
	public int getQuestionBackground(){
		return questionBackground;
	}
	public Runnable getRunnable() {
		return runnable;
	}
	public int getScaleX() {
		return scaleX;
	}
	public int getScaleY() {
		return scaleY;
	}
	public int getSound(){
		return sound;
	}

	public String getText() {
		return text;
	}
	public int getTextColor() {
		return textColor;
	}
	public int getTextSize(){
		return textSize;
	}
	public int getTextX() {
		return textX;
	}
	public int getTextY() {
		return textY;
	}
	public int getType() {
		return type;
	}
	public Typeface getTypeface(){
		return typeface;
	}
	public int getX() {
		return x;
	}
	public int getY() {
		return y;
	}
	public boolean isIconSetted() {
		return isIconSetted;
	}
	public boolean isRunnableSetted() {
		return isRunnableSetted;
	}
	public boolean isSelected() {
		return isSelected;
	}
	public boolean isSetted() {
		return isSetted;
	}
	public boolean isSettedWrongPlace(){
		return isSettedWrongPlace;
	}
	/**
	 * Clears the placed flag here and on the setSetted partner. setSetted must have run first,
	 * because settedParent is read without a null check.
	 */
	public void removeSetted(){
		settedParent.setSeted(false);
		isSetted=false;
	}
	public void setBackgroundX(int backgroundX) {
		this.backgroundX = backgroundX;
	}	
	public void setBackgroundY(int backgroundY) {
		this.backgroundY = backgroundY;
	}

	/**
	 * @param gravity. Use CUSTOM or CENTER as parameter.
	 */
	public void setGravity(int gravity){
		// Any value other than CUSTOM or CENTER falls back to CUSTOM; for example, setGravity(7)
		// leaves gravity at 0.
		if(gravity==CUSTOM || gravity==CENTER){
			this.gravity=gravity;
		}else{
			this.gravity=CUSTOM;
		}
	}

	/**
	 * @param targetGroup, targetGroup index 
	 */
	public void setGroup(int targetGroup) {
		// lastSettedGroup keeps whatever value it had before.
		this.groupNo = targetGroup;
	}
	public void setIcon(int icon) {
		this.icon = icon;
		// The flag separates an icon value of 0 from no icon having been set.
		isIconSetted=true;
	}
	public void setIconCount(int iconCount) {
		this.iconCount = iconCount;
	}
	public void setIconDimension(int iconWidth,int iconHeight) {
		this.iconWidth = iconWidth;
		this.iconHeight = iconHeight;
	}	
	
	/**
	 * Both counts default to 1, giving a 1 by 1 layout when this is never called.
	 */
	public void setIconMatrix(int iconHorizontalCount,int iconVerticalCount){
		this.iconHorizontalCount=iconHorizontalCount;
		this.iconVerticalCount=iconVerticalCount;
	}
	public void setIconX(int i) {
		this.iconX = i;		
	}
	public void setIconY(int i) {
		this.iconY = i;		
	}
	public void setLastSettedGroup(int lastSettedGroup) {
		this.lastSettedGroup = lastSettedGroup;
		
	}
	public void setPicture(int picture) {
		this.picture = picture;
	}
	public void setPictureDimension(int width,int height){
		this.pictureWidth=width;
		this.pictureHeight=height;
		isPictureDimensionSetted=true;
	}
	public void setQuestionBackground(int questionBackground) {
		this.questionBackground = questionBackground;
	}
	public void setScaleX(int scaleX) {
		this.scaleX = scaleX;
	}
	public void setScaleY(int scaleY) {
		this.scaleY = scaleY;
	}
	public void setSelected(boolean isSelected) {
		this.isSelected = isSelected;
		
	}
	/**
	 * Flips only this object's flag. setSetted and removeSetted call it on the partner so both
	 * sides agree.
	 */
	public void setSeted(boolean state) {
		isSetted=state;
	}
	/**
	 * Links this piece to parent and marks both as placed. A null parent throws
	 * NullPointerException before either flag changes.
	 */
	public void setSetted(PuzzleData parent) {		
		settedParent = parent;
		settedParent.setSeted(true);
		isSetted=true;
	}
	public void setSettedWrongPlace(boolean isSettedWrongPlace) {
		this.isSettedWrongPlace = isSettedWrongPlace;
		
	}
	public void setSound(int sound) {
		this.sound = sound;
	}
	public void setText(String text) {
		// A new Paint replaces any earlier one, so a colour set by setTextColor before this call
		// is lost; call setTextColor afterwards. The stored textSize carries over.
		paint=new Paint();		
		paint.setAntiAlias(true);
		paint.setTextSize(textSize);
		this.text = text;
		isTextSetted=true;
	}
	/**
	 * Same as setText(String), but also puts the typeface on the new Paint and stores it for
	 * getTypeface.
	 */
	public void setText(String text,Typeface typeface) {
		paint=new Paint();		
		paint.setAntiAlias(true);
		paint.setTextSize(textSize);
		paint.setTypeface(typeface);
		this.typeface=typeface;
		this.text = text;
		isTextSetted=true;
	}
	public void setTextColor(int textColor) {
		this.textColor = textColor;
		// Creates a Paint if none exists yet, so the colour can be set before setText or without
		// it.
		if(paint==null){
			paint=new Paint();
		}
		paint.setColor(textColor);
	}
	public void setTextSize(int textSize){
		if(paint==null){
			paint=new Paint();			
		}
		// Updates both the live Paint and the stored size, so a later setText rebuilds its Paint
		// at this size. For example, setTextSize(20) then setText("A") gives size 20.
		paint.setTextSize(textSize);
		this.textSize=textSize;
	}
	public void setTextXY(int xText, int yText) {
		this.textX = xText;
		this.textY = yText;
	}
	public void setType(int type) {
		this.type = type;
	}
	public void setX(int x) {
		// Overwrites x without keeping the first value, so no starting position is recorded.
		this.x = x;
	}
	public void setY(int y) {
		this.y = y;
	}
	
}
