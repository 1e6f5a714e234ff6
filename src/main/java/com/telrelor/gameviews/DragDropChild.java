/*
 * Holds the state of one item in a drag-and-drop layout: its category, picture, optional text with
 * its own Paint, icon grid settings, position, group, and a placement link to another child. Most
 * members are plain getters and setters. A few setters keep extra state in step: setX and setY
 * remember the first position they are given, and setText builds a fresh Paint from the stored
 * size. setSetted and removeSetted flip the placed flag on both this child and its partner.
 */
package com.telrelor.gameviews;

import android.graphics.Paint;
import android.graphics.Typeface;

public class DragDropChild {
	/**
	 * The four category values accepted as type by the constructors and setType; this class stores
	 * the number but never branches on it.
	 */
	public static final int QUESTION=0;
	public static final int QUESTION_OPTION=1;
	public static final int DRAGABLE_ANSWER=2;
	public static final int ICON=3;
	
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
	 * Set to true by either setText overload and never cleared. It has no getter, so it is read
	 * directly within the package.
	 */
	boolean isTextSetted=false;
	/**
	 * icon of this child
	 */
	int icon;
	boolean isIconSetted=false;
	boolean isPictureDimensionSetted=false;
	private int backgroundX,backgroundY;
	private int textX=0;
	private int textY=0;
	private int scaleX=0;
	private int scaleY=0;
	private int iconX=0;
	/**
	 * isInitX and isInitY let setX and setY copy only the first coordinate into initX and initY.
	 */
	boolean isInitX=false;
	private int iconY;

	boolean isInitY=false;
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
	/**
	 * Position from the first setX and setY calls. Later moves leave it unchanged, so it still
	 * reports the starting spot after the child moves.
	 */
	private int initX=0;
	private int initY=0;
	private Runnable runnable;
	private boolean isRunnableSetted;

	
	/**
	 * following the positions
	 */
	boolean isSettedWrongPlace;
	/**
	 * -1 means no group is recorded. Every setGroup call puts it back to -1.
	 */
	int lastSettedGroup=-1;
	/**
	 * The child this one was last linked to by setSetted. It stays null until then, and
	 * removeSetted does not clear it.
	 */
	DragDropChild settedParent;
	boolean isSetted;
	/**
	 * Leaves sound, questionBackground and runnable at their defaults of 0, 0 and null.
	 */
	public DragDropChild(int type,int picture){
		this.type=type;
		this.picture=picture;
	}
	public DragDropChild(int type,int picture,int sound){
		this.type=type;
		this.picture=picture;
		this.sound=sound;
	}
	public DragDropChild(int type,int questionBackground,int picture,int sound){
		this.type=type;
		this.questionBackground=questionBackground;
		this.picture=picture;
		this.sound=sound;
	}
	/**
	 * A null runnable keeps isRunnableSetted false, so callers can test that flag instead of
	 * checking getRunnable.
	 */
	public DragDropChild(int type,int picture,Runnable runnable){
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
	public int getInitX(){
		return initX;
	}
	public int getInitY(){
		return initY;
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
	 * Clears the placed flag on this child and on its setSetted partner. setSetted must have run
	 * first, because settedParent is read without a null check.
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
		this.groupNo = targetGroup;
		// Changing group wipes the last placed group, so getLastSettedGroup reads -1 until
		// setLastSettedGroup is called again.
		setLastSettedGroup(-1);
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
	 * Links this child to parent and marks both as placed. A null parent throws
	 * NullPointerException before either flag changes.
	 */
	public void setSetted(DragDropChild parent) {		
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
		// at that size. For example, setTextSize(20) then setText("A") gives a Paint at size 20.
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
		this.x = x;
		// Only the first call records initX: setX(50) then setX(120) leaves x at 120 and initX at
		// 50.
		if(!isInitX){
			initX=x;
			isInitX=true;
		}
	}
	public void setY(int y) {
		this.y = y;
		// Same first-call capture as setX, for the vertical coordinate.
		if(!isInitY){
			initY=y;
			isInitY=true;
		}
	}
	
}
