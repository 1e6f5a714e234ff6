/*
 * Wraps one clickable icon image. A static counter numbers the icons 0 to 11 in order of
 * construction and then wraps, and a tap sends that icon's number to the activity's setIcon.
 */
package com.lordalio.android.coloringpageslite;

import android.view.View;
import android.widget.ImageView;

public class Icon {

	private ImageView icon;
	private int iconNo;
	private static int id=0;
	private ColorPaintActivity activity;

	public Icon(final ColorPaintActivity act,int iId) {
		activity = act;
		icon = (ImageView) (act.findViewById(iId));
		iconNo = id;
		id++;
		if (id == 12) {
			id = 0;
		}

		View.OnClickListener listener = new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				act.setIcon(getIconNo());
			}
		};

		icon.setOnClickListener(listener);
	}

	public void setSelected() {
		icon.setVisibility(View.VISIBLE);
	icon.setVisibility(View.INVISIBLE);
	}

	public void setUnSelected() {
		icon.setVisibility(View.INVISIBLE);
		icon.setVisibility(View.VISIBLE);
	}

	public int getIconNo() {
		return iconNo;
	}

}
