/*
 * Logs page lifecycle steps at debug level under one tag. The methods keep no state and can be
 * called in any order.
 */
package com.mivorio.dev331365.app399835;

import android.app.Activity;
import android.util.Log;
import android.widget.LinearLayout;

// Reports each lifecycle step of a page to the Android log.
public final class ActivityLifecycleHelper {

	private static final String TAG = "ActivityLifecycle";

	private ActivityLifecycleHelper() {
	}

	/**
	 * The message is the step and the page's simple class name, for example "resume:
	 * Custompage197977".
	 */
	private static void log(String step, Activity activity) {
		Log.d(TAG, step + ": " + activity.getClass().getSimpleName());
	}

	// LayoutOption.NONE, the only option, leaves the content layout as it is.
	public static void setupContentLayout(Activity activity, LinearLayout contentLayout, LayoutOption option) {
	}

	public static void handleStart(Activity activity) {
		log("start", activity);
	}

	public static void handleResume(Activity activity) {
		log("resume", activity);
	}

	/**
	 * beforePause and handleStop take no activity, so their log lines carry no page name.
	 */
	public static void beforePause() {
		Log.d(TAG, "before pause");
	}

	public static void handlePause(Activity activity) {
		log("pause", activity);
	}

	public static void handleStop() {
		Log.d(TAG, "stop");
	}

	public static void handleDestroy(Activity activity) {
		log("destroy", activity);
	}

	public static void handleBackPressed(Activity activity) {
		log("back pressed", activity);
	}
}
