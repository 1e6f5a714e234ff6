/*
 * Collects PuzzleData items for one group and numbers each group from a static counter. The
 * addChild overloads build a piece, append it, and return its list index for later use with
 * getChild.
 */
package com.telrelor.gameviews;

import java.util.ArrayList;
import java.util.List;

public class Group {
	int x=0;
	int y=0;
	int space=0;
	List<PuzzleData> childs;
	/**
	 * Separate from DragDropGroup's counter. Groups of this class get 0, 1, 2 in construction
	 * order, and nothing here resets the count.
	 */
	static int counter=0;
	int groupNo;	
	public Group(){
		x=0;
		y=0;
		childs=new ArrayList<PuzzleData>();
		groupNo=counter;
		counter++;
	}
	public Group(int x,int y){
		this.x=x;
		this.y=y;
		childs=new ArrayList<PuzzleData>();
		groupNo=counter;
		counter++;
	}
	public int addChild(int type,int picture){			
		PuzzleData child=new PuzzleData(type,picture);		
		childs.add(child);
		return childs.size()-1;
	}
	public int addChild(int type,int picture,int sound){		
		PuzzleData child=new PuzzleData(type,picture,sound);
		childs.add(child);
		return childs.size()-1;
	}
	/**
	 * Only this overload copies the group's current x and y into the new piece. The others leave
	 * it at 0,0.
	 */
	public int addChild(int type,int questionBackground,int picture,int sound){		
		PuzzleData child=new PuzzleData(type,questionBackground,picture,sound);
		child.setX(x);
		child.setY(y);
		childs.add(child);
		return childs.size()-1;
	}
	public int addChild(int type,int picture,Runnable runnable){			
		PuzzleData child=new PuzzleData(type,picture,runnable);		
		childs.add(child);
		return childs.size()-1;
	}
	/**
	 * An index outside 0 to size-1 makes ArrayList.get throw IndexOutOfBoundsException.
	 */
	public PuzzleData getChild(int indexNo){
		return childs.get(indexNo);
	}
	public int getGroupNo(){
		return groupNo;
	}
	public int getSpace(){
		return space;
	}
	public int getX(){
		return x;
	}
	public int getY(){
		return y;
	}
	public void setSpace(int space){
		this.space=space;
	}
	public void setX(int x){
		this.x=x;
	}
	public void setY(int y){
		this.y=y;
	}
}
