/*
 * Shows a full-screen promotion for one of the apps in appSources and wires its buttons.
 * onCreateView inflates the layout, caches the views and sets the listeners. setPromoContent must
 * run after that, because it writes into promoContent. It picks the promo from the stored launch
 * count and returns false when that promo's URL is already flagged in preferences, so the caller
 * can decide whether to call show(). The free button opens the chosen promo's URL, the other
 * button opens the developer page, and "not now" hides the fragment and finishes the hosting
 * activity.
 */
package com.telrelor.promotion;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.telrelor.framework.App;
import com.telrelor.framework.R;

public class PromotionFragment extends Fragment
{
	private ImageButton getItFree;
	private ImageButton otherApp;
	private ImageButton notNow;
	private ImageView promoContent;
	private final String OTHER_APPS_URL = "https://play.google.com/store/apps/developer?id=ExampleStudio";
	private FragmentTransaction ft;
	/**
	 * Set only by setPromoContent, and only when the chosen promo is not flagged, so the free
	 * button opens whatever URL was last accepted.
	 */
	private String PROMO_URL = "";
	View view;
	private RelativeLayout root;
	
	SharedPreferences prefs;
	SharedPreferences.Editor editor;
	
	Promo promo;
	private Handler handler;
	private Runnable notNowRunnable;
	
	private Promo[] appSources =
		{
		new Promo(R.drawable.animals_memory_game_splash, "https://play.google.com/store/apps/details?id=com.shinycube.android.fun4kids.animalsmemorygamelite"),
		new Promo(R.drawable.kids_fun_memory_game_splash,"https://play.google.com/store/apps/details?id=com.shinycube.android.fun4kids.funmemorygamelite"),
		new Promo(R.drawable.kids_memory_game_plus_splash,"https://play.google.com/store/apps/details?id=com.shinycube.android.fun4kids.memorygamelite"),
		new Promo(R.drawable.preschool_memory_game_splash,"https://play.google.com/store/apps/details?id=com.shinycube.android.fun4kids.preschoolmemorygameplite")
		};
	
	/**
	 * Pairs a drawable resource id with the store URL it advertises; the URL also serves as the
	 * preference key that marks the promo as taken.
	 */
	class Promo
	{
		public Promo(int img,String url)
		{
			this.img = img;
			this.url = url;
		}
		public String getUrl() {
			return url;
		}
		public int getImg() {
			return img;
		}
		int img;
		String url;
	}
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		view = inflater.inflate(R.layout.fragment_promo, container, false);
		getItFree = (ImageButton) view.findViewById(R.id.getItFreeButton);
		otherApp = (ImageButton) view.findViewById(R.id.otherApps);
		notNow = (ImageButton) view.findViewById(R.id.notNow);
		promoContent = (ImageView) view.findViewById(R.id.promoBg);
		root = (RelativeLayout) view.findViewById(R.id.root);
		
		// Preferences are stored under the app's package name, the same file setPromoContent reads
		// "launch_count" from.
		prefs = view.getContext().getSharedPreferences(App.PACKAGE_NAME, Context.MODE_PRIVATE);
		editor = prefs.edit();
		
		setListeners();

		return view;
	}

	private void setListeners()
	{
		
		View.OnClickListener getItFreeListener = new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{	
				startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(PROMO_URL)));
			}
		};
		
		getItFree.setOnClickListener(getItFreeListener);
		
		View.OnClickListener otherAppListener = new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(OTHER_APPS_URL)));
			}
		};
		otherApp.setOnClickListener(otherAppListener);
		View.OnClickListener notNowListener = new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				hide();
				getActivity().finish();
			}
		};		
		notNow.setOnClickListener(notNowListener);
		
		// Swallows clicks so they don't reach the views underneath
		View.OnClickListener rootListener = new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				
			}
		};		
		root.setOnClickListener(rootListener);
		
	}

	
	public boolean setPromoContent()
	{
		boolean isPromoReadable = false;
		// Looks up the preferences again through the activity, so this needs the fragment to be
		// attached.
		SharedPreferences prefs = getActivity().getSharedPreferences(App.PACKAGE_NAME, Context.MODE_PRIVATE);
		long launchCount = prefs.getLong("launch_count", 0);
		
		if(appSources.length > 0 )
		{
			// The launch count rotates through the promos; for example, a count of 6 with 4
			// sources picks index 2.
			promo = appSources[(int) (launchCount % appSources.length)];
			// A true value under the promo's URL key means this promo is not shown; the image and
			// URL are left unchanged and false is returned.
			boolean isSelected = prefs.getBoolean(promo.getUrl(), false);
			if(!isSelected)
			{
				promoContent.setImageResource( promo.getImg());
				PROMO_URL = promo.getUrl();
			}	
			isPromoReadable = (isSelected)?false:true;
		}	
		return isPromoReadable;
	}

	public void show()
	{
		// Each call builds and commits a fresh transaction on the attached fragment manager.
		ft = getFragmentManager().beginTransaction();
		ft.show(this);
		ft.commit();
	}

	public void hide()
	{
		ft = getFragmentManager().beginTransaction();
		ft.hide(this);
		ft.commit();
	}

}
