/*
 * Robolectric test of PromotionFragment added to a FragmentActivity. With a launch count stored in
 * the app's preferences, it checks that the promo picture loads, that the two store buttons start
 * view intents, and that hide and show work. It then checks that a promo recorded under its store
 * URL is no longer offered, and that the notNow button hides the panel and finishes the activity.
 */
package com.telrelor.promotion;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.BitmapDrawable;
import android.support.v4.app.FragmentActivity;
import android.widget.ImageView;

import com.telrelor.framework.App;
import com.telrelor.framework.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PromotionFragmentTest {

	@Test
	public void thePanelShowsThePromoOfThisLaunchAndItsButtonsWork() {
		FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
		// PACKAGE_NAME is set before it names the preferences file read here.
		App.setPACKAGE_NAME(activity.getPackageName());
		SharedPreferences prefs = activity.getSharedPreferences(App.PACKAGE_NAME, 0);
		// The launch count is written before the fragment is added and setPromoContent is called.
		prefs.edit().putLong("launch_count", 6).commit();
		PromotionFragment promotion = new PromotionFragment();
		activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, promotion).commit();
		// The fragment's view must exist before findViewById is used on it.
		activity.getSupportFragmentManager().executePendingTransactions();

		assertTrue(promotion.setPromoContent());
		ImageView picture = (ImageView) promotion.getView().findViewById(R.id.promoBg);
		// The pixel at (10, 10) of the shown bitmap is expected to be opaque 0xffffa726.
		assertEquals(0xffffa726, ((BitmapDrawable) picture.getDrawable()).getBitmap().getPixel(10, 10));

		promotion.getView().findViewById(R.id.getItFreeButton).performClick();
		String promoUrl = shadowOf(activity).getNextStartedActivity().getDataString();
		assertTrue(promoUrl.startsWith("https://play.google.com/store/apps/details?id="));
		promotion.getView().findViewById(R.id.otherApps).performClick();
		Intent otherApps = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, otherApps.getAction());
		assertTrue(otherApps.getDataString().startsWith("https://play.google.com/store/apps/developer?id="));

		promotion.hide();
		// hide and show commit fragment transactions. Without executing them, isHidden would not
		// reflect the change yet.
		activity.getSupportFragmentManager().executePendingTransactions();
		assertTrue(promotion.isHidden());
		promotion.show();
		activity.getSupportFragmentManager().executePendingTransactions();
		assertFalse(promotion.isHidden());

		// A true value stored under the promo's own store URL makes setPromoContent return false.
		prefs.edit().putBoolean(promoUrl, true).commit();
		assertFalse(promotion.setPromoContent());

		promotion.getView().findViewById(R.id.notNow).performClick();
		activity.getSupportFragmentManager().executePendingTransactions();
		assertTrue(promotion.isHidden());
		// notNow both hides the fragment and finishes its activity.
		assertTrue(activity.isFinishing());
	}
}
