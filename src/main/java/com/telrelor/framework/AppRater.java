package com.telrelor.framework;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

/**
 * Counts the app's launches in "launch_count" of the preferences named App.PACKAGE_NAME, where
 * PromotionFragment reads it too, and opens RateActivity from the LAUNCHES_UNTIL_PROMPT-th
 * launch on, until the user chose to rate ("dontshowagain" in the apprater preferences).
 */
public class AppRater {

	private final static int LAUNCHES_UNTIL_PROMPT = 5;

	/**
	 * @param showRateDialog
	 *            false only counts the launch
	 */
	public static void app_launched(Context mContext, boolean showRateDialog) {
		SharedPreferences prefs = mContext.getSharedPreferences(App.PACKAGE_NAME, Context.MODE_PRIVATE);
		// The count rises on every call, whatever showRateDialog is.
		long launchCount = prefs.getLong("launch_count", 0) + 1;
		// commit writes the count before the check below reads it.
		prefs.edit().putLong("launch_count", launchCount).commit();

		boolean dontShowAgain = mContext.getSharedPreferences("apprater", Context.MODE_PRIVATE).getBoolean("dontshowagain", false);
		// Because the test is >=, launches 5, 6, 7 and later each open RateActivity again until
		// "dontshowagain" is set.
		if (showRateDialog && !dontShowAgain && launchCount >= LAUNCHES_UNTIL_PROMPT) {
			mContext.startActivity(new Intent(mContext, RateActivity.class));
		}
	}
}
