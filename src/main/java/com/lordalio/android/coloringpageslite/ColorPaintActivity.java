/*
 * Runs the coloring screen. onCreate inflates the layout, initVars binds the toolbar buttons, the
 * drawing panel, 32 color pencils and the icon views, and setButtonListeners then wires the
 * toolbar, so those two calls must stay in that order. A touch on the palette strip is mapped to a
 * pencil index and passed to setPencil, which sets the panel's brush color or rainbow mode and
 * plays that pencil's sound. The current page index lives in a static field; changeGame cycles it
 * and onDestroy writes it to shared preferences. The panel's draw area and first page are set up
 * once the window gains focus, after layout.
 */
package com.lordalio.android.coloringpageslite;

import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageButton;
import android.widget.ImageView;

import com.telrelor.framework.AppRater;
import com.telrelor.tools.SoundEffect;

import net.mitazo.particles.MainGamePanel;

public class ColorPaintActivity extends BaseActivity{

	public static final String PREFS_NAME = "GamePrefs";
	public static final String STATE_GAME_INDEX = "game_index";
	private ImageButton saveButton; 
	private ImageButton clearButton;
	private ImageButton undoButton;
	private ImageButton colorButton; 
	private ImageButton iconButton;
	private ImageButton brushSize;
	private ImageButton nextButton, previosButton; 
	/**
	 * Refers to the App.COLORS array itself; pencil i takes colors[i].
	 */
	private int [] colors = App.COLORS;
	private ColorPencil[] pencils;
	private Icon [] icons;	
	private Bitmap iconBmp;
	private SoundEffect sound;
	
	/**
	 * Static so that hidePalet and hideIcons can be called without an instance. They hold the
	 * views of the most recently created screen.
	 */
	private static FrameLayout iconsContainer;
	private static FrameLayout palet;
	static boolean pushedDirectonTheButton;
	/**
	 * Index into App.IMAGES of the page being colored. changeGame keeps it between 0 and
	 * IMAGES.length - 1.
	 */
	static int pictureIndex;
	MainGamePanel panel;
	HorizontalScrollView scroll;
	HorizontalScrollView iconScroll;
	Bitmap bm;
	static Dialogs dialog;	
	ImageView frontPicture;
	/**
	 * Set by saveGame. While it is true, onWindowFocusChanged leaves the panel alone.
	 */
	static boolean onSaveActive = false;
	
	static final int PREVIOUS = -1;
	static final int NEXT = 1;

	protected void initVars() {
	
		// The type extra defaults to true. When it is false, the page navigation and front picture
		// are hidden and the panel background is painted black.
		boolean type = this.getIntent().getBooleanExtra("type", true);
		readPreferences();
		
		dialog = new Dialogs(this);	
		previosButton  = (ImageButton)  findViewById(R.id.previous);
		nextButton  = (ImageButton)  findViewById(R.id.next);
		colorButton   = (ImageButton)  findViewById(R.id.colors);
		iconButton   = (ImageButton)  findViewById(R.id.images);
		undoButton 	= (ImageButton)  findViewById(R.id.undo);
		clearButton   = (ImageButton)  findViewById(R.id.clear);
		saveButton   = (ImageButton)  findViewById(R.id.save);
		brushSize =  (ImageButton)  findViewById(R.id.brushSize);
		panel = (MainGamePanel) this.findViewById(R.id.mainGamePanel1);
		frontPicture = (ImageView) this.findViewById(R.id.frontPicture);		
		panel.setBrushColor(Color.RED);
		panel.setBrushize(25);
		setSelectedBox(false, Color.RED);
		
		if (!type) {
			previosButton.setVisibility(View.INVISIBLE);
			nextButton.setVisibility(View.INVISIBLE);
			frontPicture.setVisibility(View.INVISIBLE);
			panel.setBgColor(Color.BLACK);
		}
		
		// Runs after readPreferences, so each creation starts on image 0 whatever index was
		// stored.
		pictureIndex = 0;
				
		// There are 32 pencils, one for each selected/unselected view pair in the layout and each
		// entry of App.COLORS. setPencil and the touch mapping both depend on this length.
		pencils = new ColorPencil[32];
		icons = new Icon[12];
		pencils[0] = new ColorPencil(this, R.id.selected1, R.id.unselected1, colors[0]);
		pencils[1] = new ColorPencil(this, R.id.selected2, R.id.unselected2, colors[1]);
		pencils[2] = new ColorPencil(this, R.id.selected3, R.id.unselected3, colors[2]);

		pencils[3] = new ColorPencil(this, R.id.selected4, R.id.unselected4, colors[3]);

		pencils[4] = new ColorPencil(this, R.id.selected5, R.id.unselected5, colors[4]);
		pencils[5] = new ColorPencil(this, R.id.selected6, R.id.unselected6, colors[5]);

		pencils[6] = new ColorPencil(this, R.id.selected7, R.id.unselected7, colors[6]);
		pencils[7] = new ColorPencil(this, R.id.selected8, R.id.unselected8, colors[7]);
		pencils[8] = new ColorPencil(this, R.id.selected9, R.id.unselected9, colors[8]);

		pencils[9] = new ColorPencil(this, R.id.selected10, R.id.unselected10, colors[9]);
		pencils[10] = new ColorPencil(this, R.id.selected11, R.id.unselected11, colors[10]);
		pencils[11] = new ColorPencil(this, R.id.selected12, R.id.unselected12, colors[11]);
		
		pencils[12] = new ColorPencil(this, R.id.selected13, R.id.unselected13, colors[12]);
		pencils[13] = new ColorPencil(this, R.id.selected14, R.id.unselected14, colors[13]);
		pencils[14] = new ColorPencil(this, R.id.selected15, R.id.unselected15, colors[14]);
		pencils[15] = new ColorPencil(this, R.id.selected16, R.id.unselected16, colors[15]);
		pencils[16] = new ColorPencil(this, R.id.selected17, R.id.unselected17, colors[16]);
		pencils[17] = new ColorPencil(this, R.id.selected18, R.id.unselected18, colors[17]);
		pencils[18] = new ColorPencil(this, R.id.selected19, R.id.unselected19, colors[18]);
		pencils[19] = new ColorPencil(this, R.id.selected20, R.id.unselected20, colors[19]);
		pencils[20] = new ColorPencil(this, R.id.selected21, R.id.unselected21, colors[20]);
		pencils[21] = new ColorPencil(this, R.id.selected22, R.id.unselected22, colors[21]);

		pencils[22] = new ColorPencil(this, R.id.selected23, R.id.unselected23, colors[22]);
		pencils[23] = new ColorPencil(this, R.id.selected24, R.id.unselected24, colors[23]);
		pencils[24] = new ColorPencil(this, R.id.selected25, R.id.unselected25, colors[24]);
		
		pencils[25] = new ColorPencil(this, R.id.selected26, R.id.unselected26, colors[25]);
		pencils[26] = new ColorPencil(this, R.id.selected27, R.id.unselected27, colors[26]);
		pencils[27] = new ColorPencil(this, R.id.selected28, R.id.unselected28, colors[27]);
		pencils[28] = new ColorPencil(this, R.id.selected29, R.id.unselected29, colors[28]);
		pencils[29] = new ColorPencil(this, R.id.selected30, R.id.unselected30, colors[29]);
		pencils[30] = new ColorPencil(this, R.id.selected31, R.id.unselected31, colors[30]);
		pencils[31] = new ColorPencil(this, R.id.selected32, R.id.unselected32, colors[31]);
		
		icons[0] = new Icon(this, R.id.ImageView01);
		icons[1] = new Icon(this, R.id.ImageView02);
		icons[2] = new Icon(this, R.id.imageView3);
		icons[3] = new Icon(this, R.id.imageView4);
		icons[4] = new Icon(this, R.id.imageView5);
		icons[5] = new Icon(this, R.id.imageView6);
		icons[6] = new Icon(this, R.id.imageView7);
		icons[7] = new Icon(this, R.id.imageView8);
		icons[8] = new Icon(this, R.id.imageView9);
		icons[9] = new Icon(this, R.id.imageView10);
		icons[10] = new Icon(this, R.id.imageView11);
		// imageView12 goes into slot 8 again; slot 11 stays empty
		icons[8] = new Icon(this, R.id.imageView12);
		
		scroll = (HorizontalScrollView) this.findViewById(R.id.horizontalScrollView1);
		iconScroll = (HorizontalScrollView) this.findViewById(R.id.horizontalScrollView2);
		
		palet = (FrameLayout) this.findViewById(R.id.palet);
		iconsContainer = (FrameLayout) this.findViewById(R.id.icons);
		
		scroll.setOnTouchListener(new OnTouchListener() {
			
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if (event.getAction() == MotionEvent.ACTION_DOWN)	{
					final int width = v.getWidth();
					// The strip width is split into pencils.length - 1 = 31 slots, and the slot
					// number is shifted down by 2. For a 3100 px wide view, a touch at x = 450
					// gives itemWidth 100, slot 4 and pencil 2. Results outside 0 to 31 are
					// ignored. A view narrower than 31 px gives itemWidth 0; the float division
					// then yields a negative or very large index, which is also ignored.
					final int itemWidth = width / (pencils.length-1);
					int itemNo = (int) (event.getX() / itemWidth);
					itemNo -= 2;
					if (itemNo >= 0 && itemNo < pencils.length) {
						setPencil(itemNo);
					}
				}
				// Returning false lets the scroll view still handle the touch, so the strip
				// scrolls as well as selecting a pencil.
				return false;
			}
		});
		
		iconScroll.setOnTouchListener(new OnTouchListener() {
			
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if (event.getAction() == MotionEvent.ACTION_DOWN)	{
					final int width = v.getWidth();
					// Uses the same slot mapping as the pencil strip, but over icons.length (12)
					// slots.
					final int itemWidth = width / (icons.length);
					int itemNo = (int) (event.getX() / itemWidth);
					itemNo -= 2;
					if (itemNo >= 0 && itemNo < icons.length) {
						
					}
				}
				return false;
			}
		});
		
		// The panel gets the same SoundEffect that setPencil and setIcon use.
		sound = new SoundEffect(this);
		panel.setSound(sound);
	}

	public void setSelectedBox(boolean icon, final int color) {
	}

	/**
	 * Selects exactly one pencil and unselects all the others. Pencil 0 turns on rainbow mode and
	 * keeps the current brush color; any other pencil sets the brush to its own color. An index
	 * outside 0 to 31 unselects every pencil and plays no sound.
	 */
	public void setPencil(final int pencil) {
		for (int i = 0; i < pencils.length; i++) {
			if (i == pencil) {
				pencils[i].setSelected();
				if (i == 0) {
					panel.setRainbow(true);
				} else  {
					panel.setRainbow(false);
					panel.setBrushColor(pencils[i].getColor());
					setSelectedBox(false, pencils[i].getColor());
				}
				sound.playSound(App.SOUND_COLOR_SOUNDS[i]);
			} else {
				pencils[i].setUnSelected();
			}
		}
	}

	/**
	 * Ignores indices outside App.ICONS. A valid icon switches rainbow mode off and hands the icon
	 * drawable to the panel.
	 */
	public void setIcon(final int icon) {
		if (icon >= 0 && icon < App.ICONS.length) {
			panel.setRainbow(false);
			panel.setIconPicture(App.ICONS[icon]);
			sound.playSound(App.SOUND_ICON_SOUNDS[icon]);
		}
	}

	public static void hidePalet() {
		palet.setVisibility(View.INVISIBLE);
	}

	public static void hideIcons() {
		iconsContainer.setVisibility(View.INVISIBLE);
	}

	
	@Override
	public void onResume(){
		super.onResume();
	}
	
	@Override
	public void onPause(){
		super.onPause();	
	}
	
	@Override
	public void onStop(){
		super.onStop();
	}
	
	/**
	 * Moves one page back or forward with wraparound: with 17 images, NEXT from 16 gives 0 and
	 * PREVIOUS from 0 gives 16. Any other direction keeps the index, but setNewPicture still
	 * reloads the current page.
	 */
	public void changeGame(int direction) {
		switch (direction) {
		case PREVIOUS:
			pictureIndex--;
			if (pictureIndex < 0) {
				pictureIndex = App.IMAGES.length-1;
			}
			break;
		case NEXT:
			pictureIndex++;
			if (pictureIndex >= App.IMAGES.length) {
				pictureIndex = 0;
			}
			break;
		default:
			break;
		}
		setNewPicture();
	}

	/**
	 * Shows the page on the front image view and passes the same drawable resource to the panel's
	 * clearPicture.
	 */
	public void setNewPicture() {
		frontPicture.setImageResource(App.IMAGES[pictureIndex]);
		panel.clearPicture(App.IMAGES[pictureIndex]);
	}
	
	/**
	 * Sets onSaveActive before opening the dialog, so the focus change caused by the dialog does
	 * not set up the panel again.
	 */
	public void saveGame() {
		onSaveActive = true;
		dialog.openSaveAsDialog(this, R.id.root,panel);
	}

	@Override
	public void onWindowFocusChanged (boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		if(!onSaveActive && panel.getPage() == null) {
			// The panel only has its real size after layout, so the draw area is set on focus
			// change rather than in onCreate. This runs only while the panel has no page yet, so
			// a later focus change (a dialog, the menu) keeps the drawing.
			int width = panel.getWidth();
			int height = panel.getHeight();
			panel.setDrawArea(width, height);
			setNewPicture();
		}
	}

	protected void setButtonListeners() {
		// Clear passes the current page to the panel the same way setNewPicture does, but leaves
		// the front image unchanged.
		clearButton.setOnClickListener( new OnClickListener() {
			@Override
			public void onClick(View v) {
				panel.clearPicture(App.IMAGES[pictureIndex]);
			}
		});	
			
		undoButton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				panel.undo();
			}
		});

		colorButton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Shows the palette strip; hidePalet is the matching static call that hides it.
				palet.setVisibility(View.VISIBLE);
				sound.playSound(App.SOUND_COLOR_PALET_OPEN_SOUND);
			}
		});

		brushSize.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.openBrushDialog(R.layout.dialog_layot,R.string.please_pick_a_color, 1, panel);
			}
		});			

		iconButton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				iconsContainer.setVisibility(View.VISIBLE);
				sound.playSound(App.SOUND_ICON_PALET_OPEN_SOUND);
			}
		});

		saveButton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				saveGame();				
			}
		});

		previosButton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				changeGame(PREVIOUS);
			}
		});

		nextButton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				changeGame(NEXT);
			}
		});

	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.color_paint);
		// initVars must run before setButtonListeners, because setButtonListeners attaches
		// listeners to the buttons that initVars looks up.
		initVars();
		setButtonListeners();	
	}

	
	public void readPreferences() {
		SharedPreferences settings = getSharedPreferences(PREFS_NAME, MODE_PRIVATE);
		// Defaults to 0 when no index has been stored yet.
		pictureIndex = settings.getInt(STATE_GAME_INDEX, 0);
	}
	
	private void persistData() {
    	// We need an Editor object to make preference changes.
    	SharedPreferences settings = getSharedPreferences(PREFS_NAME, MODE_PRIVATE);
    	SharedPreferences.Editor editor = settings.edit();
    	
        // commit writes the index synchronously before returning, so the value is stored even
        // while the activity is being torn down.
        editor.putInt(STATE_GAME_INDEX, pictureIndex);
  	    editor.commit(); // Always commit
  }
	@Override
	public void onDestroy() {
		// Saves the index first, then tears down the panel and sound data, and calls super last.
		persistData();
		panel.destroyViewData();
		sound.resetThread();
		AppRater.app_launched(this, true);
		super.onDestroy();
	}

}
