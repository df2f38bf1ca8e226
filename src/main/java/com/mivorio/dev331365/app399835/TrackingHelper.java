// Stand-in for page-view tracking: no analytics service is part of this app, so a page view is
// recorded as one line in the Android log naming the page.
package com.mivorio.dev331365.app399835;

import android.app.Activity;
import android.util.Log;

public final class TrackingHelper {

	/**
	 * HelpersTest looks this tag up by its literal value, so renaming it breaks that test.
	 */
	private static final String TAG = "TrackingHelper";

	private TrackingHelper() {
	}

	/**
	 * Writes one info line, for example "page view: Custompage197983". HelpersTest expects exactly
	 * one such line for each page opened.
	 */
	public static void trackActivity(Activity activity) {
		Log.i(TAG, "page view: " + activity.getClass().getSimpleName());
	}
}
