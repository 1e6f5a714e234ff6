/*
 * Represents one color pencil as two stacked image views, a selected look and an unselected look,
 * plus its paint color. Tapping the unselected view sends the pencil's number to the activity's
 * setPencil. setSelected and setUnSelected swap which of the two views is visible.
 */
package com.lordalio.android.coloringpageslite;

import android.view.View;
import android.widget.ImageView;

public class ColorPencil {

	private ImageView selected;
	private ImageView unselected;
	private int color;
	private int pencilNo;
	/**
	 * Counter shared by every pencil that hands out numbers 0 to 31 in order of construction and
	 * then wraps, so the 33rd pencil built gets number 0 again.
	 */
	private static int id=0;
	private ColorPaintActivity activity;
	
	public ColorPencil(final ColorPaintActivity act,int sId,int unSid,int color) {
		activity=act;
		selected=(ImageView)(act.findViewById(sId));
		unselected=(ImageView)(act.findViewById(unSid));
		this.color=color;
		pencilNo=id;
		id++;
		if(id==32){
			id=0;
		}
		
		View.OnClickListener listener=new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				act.setPencil(getPencilNo());
				
			}
		};
		
		// Only the unselected view gets a listener because it is the one visible while the pencil
		// is not current.
		unselected.setOnClickListener(listener);
	}
	
	public void setSelected(){
		selected.setVisibility(View.VISIBLE);
		unselected.setVisibility(View.INVISIBLE);
		
	}
	
	public void setUnSelected(){
		selected.setVisibility(View.INVISIBLE);
		unselected.setVisibility(View.VISIBLE);
		
	}
	
	public int getColor(){
		return color;
	}
	public void setColor(int color){
		this.color=color;
	}
	
	public int getPencilNo() {
		return pencilNo;
	}

}
