/*
 * Holds the app-wide settings as static fields: splash and intro resources, the start screen,
 * palette sounds, the coloring page images, the icon drawables and the 32 palette colors.
 * ColorPaintActivity reads IMAGES, ICONS, COLORS and the sound arrays by index, so their lengths
 * must keep up with the views it builds. setAppInfo hands the splash, sound, start activity and
 * package values to the framework's static App class.
 */
package com.lordalio.android.coloringpageslite;

import android.app.Application;
import android.content.Context;
import android.graphics.Color;

import com.telrelor.tools.MusicEffect;

public final class App extends Application{
	public static final int APP_ID = 0;
	public static final int APP_SPLASH_IMAGE = R.drawable.splash_image;
	public static String FONT = "Full-Dece-Sans-1.0.ttf";
	public static int APP_SPLASH_INTRO_SOUND = R.raw.bells_intro; 
	/**
	 * Given to the framework as its start activity through setAppInfo.
	 */
	public static Class<?> START_ACTIVTY = ColorPaintActivity.class;
	public static int SOUND_COLOR_PALET_OPEN_SOUND = R.raw.bubble_pop;
	public static int SOUND_ICON_PALET_OPEN_SOUND = R.raw.check;
	public static int SOUND_START_EXPLOSION = R.raw.x;
	public static com.telrelor.framework.App appInfo;
	
	/**
	 * Sound played when pencil i is picked, indexed by the same i as COLORS. It has 33 entries,
	 * which covers all 32 pencils that setPencil can select.
	 */
	public static int [] SOUND_COLOR_SOUNDS = {R.raw.rising_1, R.raw.rising_2, R.raw.rising_3, R.raw.rising_4, 
												R.raw.rising_2, R.raw.rising_3, R.raw.rising_4, 
												R.raw.rising_2, R.raw.rising_3, R.raw.rising_4,
												R.raw.rising_2, R.raw.rising_3, R.raw.rising_4,
												R.raw.rising_2, R.raw.rising_3, R.raw.rising_4,
												R.raw.rising_2, R.raw.rising_3, R.raw.rising_4,
												R.raw.rising_2, R.raw.rising_3, R.raw.rising_4,
												R.raw.rising_2, R.raw.rising_3, R.raw.rising_4,
												R.raw.rising_2, R.raw.rising_3, R.raw.rising_4,
												R.raw.rising_2, R.raw.rising_3, R.raw.rising_4,
												R.raw.rising_3, R.raw.rising_4,
										
												};
	
	/**
	 * Sound played by setIcon for icon index i. setIcon only accepts indices below ICONS.length
	 * (12), so only the first 12 of its 33 entries are reached there.
	 */
	public static int [] SOUND_ICON_SOUNDS = {R.raw.rising_1, R.raw.rising_2, R.raw.rising_3, R.raw.rising_4,
												R.raw.rising_2, R.raw.rising_3, R.raw.rising_4, 
												R.raw.rising_2, R.raw.rising_3, R.raw.rising_4,
												R.raw.rising_2, R.raw.rising_3, R.raw.rising_4,
												R.raw.rising_2, R.raw.rising_3, R.raw.rising_4,
												R.raw.rising_2, R.raw.rising_3, R.raw.rising_4,
												R.raw.rising_2, R.raw.rising_3, R.raw.rising_4,
												R.raw.rising_2, R.raw.rising_3, R.raw.rising_4,
												R.raw.rising_2, R.raw.rising_3, R.raw.rising_4,
												R.raw.rising_2, R.raw.rising_3, R.raw.rising_4,
												R.raw.rising_3, R.raw.rising_4
												, };
	

	public static int [] SOUND_RANDOM_DRAW_SOUNDS = {R.raw.x, R.raw.xx, R.raw.rising_1, R.raw.rising_2, R.raw.rising_3, R.raw.rising_4};
	public static MusicEffect music;
	/**
	 * Coloring pages in display order. changeGame wraps its index over these 17 entries, so going
	 * back from 0 lands on 16.
	 */
	public static int [] IMAGES = {
		R.drawable.img_3, R.drawable.img_27, R.drawable.img_12, R.drawable.img_39, R.drawable.img_62, R.drawable.img_2,
		R.drawable.img_4, R.drawable.img_32, R.drawable.img_5, R.drawable.img_67,
		R.drawable.img_28, R.drawable.img_14, R.drawable.img_29, R.drawable.img_16, R.drawable.img_9, R.drawable.img_37,
		R.drawable.img_48};

	/**
	 * Icons that setIcon can place. The length of this array bounds the index setIcon accepts.
	 */
	public static int [] ICONS = {R.drawable.icon_1,
								 R.drawable.icon_2, R.drawable.icon_3,
								 R.drawable.icon_4, R.drawable.icon_5,
								 R.drawable.icon_6, R.drawable.icon_7,
								 R.drawable.icon_8, R.drawable.icon_9,
								 R.drawable.icon_10, R.drawable.icon_11,
								 R.drawable.icon_12, 
	};
	

	/**
	 * Brush colors. ColorPencil i is built with COLORS[i] for i from 0 to 31, so this array needs
	 * at least 32 entries. Entry 0 belongs to the pencil that setPencil switches to rainbow mode,
	 * so setPencil never passes that value to setBrushColor.
	 */
	public static int [] COLORS = {Color.rgb(237, 27, 34), //Red 1
									Color.rgb(237, 27, 34), //Red 2
									Color.rgb(242, 95, 100), //Red 3

									Color.rgb(170, 85, 20),	//Brown 4 

									Color.rgb(237, 115, 27), //Orange 5
									Color.rgb(255, 126, 36), //Orange 6
									
									Color.rgb(237, 213, 27), //Yellow 7								
									Color.rgb(255, 224, 5), //Yellow 8
									Color.rgb(193, 237, 27), //Yellow 9
									
									Color.rgb(64, 237, 27), //Green 10
									Color.rgb(131, 243, 107), //Green 11
									Color.rgb(27, 237, 133), //Green 12
									
									Color.rgb(27, 237, 202), //Blue 13
									Color.rgb(27, 206, 237), //Blue 14
									Color.rgb(120, 189, 244), //Blue 15
									Color.rgb(27, 177, 237),
									Color.rgb(27, 150, 237),
									Color.rgb(27, 122, 237),									
									Color.rgb(27, 77, 237),
									
									Color.rgb(86, 27, 237), //Purp
									Color.rgb(140, 27, 237), //Purp
									Color.rgb(180, 108, 243), //Purp
									Color.rgb(209, 27, 237), //Purp
									Color.rgb(237, 27, 197), //Purp
									Color.rgb(243, 133, 222), //Purp

									Color.rgb(237, 27, 124), //Pink
									Color.rgb(237, 27, 57),
									Color.rgb(237, 54, 27),
									
									Color.rgb(220, 220, 220),
									Color.rgb(181, 181, 181),//Gray
									Color.rgb(120, 120, 120),
									Color.rgb(66, 66, 66)
	};
	
	/**
	 * Pushes this app's id, splash image, intro sound, start activity and package name into the
	 * framework's static App settings. The package name comes from this class's own package.
	 */
	public static void setAppInfo(Context context) {
		com.telrelor.framework.App.setAppInfo(App.APP_ID);
		com.telrelor.framework.App.setAppSplashImage(APP_SPLASH_IMAGE);
		com.telrelor.framework.App.setAppIntroSound(APP_SPLASH_INTRO_SOUND);
		com.telrelor.framework.App.setAppStartActivity(START_ACTIVTY);
		com.telrelor.framework.App.setPACKAGE_NAME(App.class.getPackage().getName());
	}

}
