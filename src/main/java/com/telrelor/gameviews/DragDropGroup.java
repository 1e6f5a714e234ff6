/*
 * Collects DragDropChild items for one group and numbers each group from a static counter. The
 * addChild overloads build a child, append it, and return its list index, which getChild accepts
 * later to fetch that child.
 */
package com.telrelor.gameviews;

import java.util.ArrayList;
import java.util.List;

public class DragDropGroup {
	int x=0;
	int y=0;
	int space=0;
	List<DragDropChild> childs;
	/**
	 * Shared by every DragDropGroup: groups get 0, 1, 2 in construction order, and nothing here
	 * resets the count.
	 */
	static int counter=0;
	int groupNo;	
	public DragDropGroup(){
		x=0;
		y=0;
		childs=new ArrayList<DragDropChild>();
		groupNo=counter;
		counter++;
	}
	public DragDropGroup(int x,int y){
		this.x=x;
		this.y=y;
		childs=new ArrayList<DragDropChild>();
		groupNo=counter;
		counter++;
	}
	public int addChild(int type,int picture){			
		DragDropChild child=new DragDropChild(type,picture);		
		childs.add(child);
		return childs.size()-1;
	}
	public int addChild(int type,int picture,int sound){		
		DragDropChild child=new DragDropChild(type,picture,sound);
		childs.add(child);
		return childs.size()-1;
	}
	/**
	 * Only this overload places the child at the group's current x and y. Because
	 * DragDropChild.setX keeps the first value, that spot also becomes the child's initial
	 * position. The other overloads leave the child at 0,0.
	 */
	public int addChild(int type,int questionBackground,int picture,int sound){		
		DragDropChild child=new DragDropChild(type,questionBackground,picture,sound);
		child.setX(x);
		child.setY(y);
		childs.add(child);
		return childs.size()-1;
	}
	public int addChild(int type,int picture,Runnable runnable){			
		DragDropChild child=new DragDropChild(type,picture,runnable);		
		childs.add(child);
		return childs.size()-1;
	}
	public DragDropChild getChild(int indexNo){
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
