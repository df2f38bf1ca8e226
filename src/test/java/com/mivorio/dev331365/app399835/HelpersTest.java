/*
 * Robolectric tests of the helpers as two pages use them. Menu items must start their pages, the
 * action bar must get its default display options and the classic colour, and opening a page must
 * write one tracking log line.
 */
package com.mivorio.dev331365.app399835;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.View;

import com.actionbarsherlock.app.SherlockActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class HelpersTest {

	// One page of each call style.
	private static final Class<?>[] STYLES = { Custompage197977.class, Custompage197983.class };

	/**
	 * setup() drives the page through create, start, post-create, resume and visible, so the menu
	 * and the action bar exist before the checks run.
	 */
	private static Activity open(Class<?> page) {
		return Robolectric.buildActivity(page.asSubclass(Activity.class)).setup().get();
	}

	@Test
	public void pageMenuStartsThePageAndLeavesOtherItems() {
		for (Class<?> page : STYLES) {
			Activity activity = open(page);
			// The clicked id is index 5 of ActionBarHelper's arrays, so Custompage197984 must be
			// the page that starts.
			assertTrue(shadowOf(activity).clickMenuItem(R.id.menu_custompage197984));
			assertEquals(Custompage197984.class.getName(),
					shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

			// getNextStartedActivity removes the intent it returns, so the null check below sees
			// only what the home click started.
			assertFalse(shadowOf(activity).clickMenuItem(android.R.id.home));
			assertNull(shadowOf(activity).getNextStartedActivity());
		}
	}

	@Test
	public void actionBarTakesClassicColourAndDefaultStyle() {
		for (Class<?> page : STYLES) {
			Activity activity = open(page);
			// The expected options are derived the same way applyActionBarStyle derives them: the
			// default index picks one entry of the display options array.
			int style = activity.getResources().getInteger(R.integer.default_action_bar_style);
			int options = activity.getResources().getIntArray(R.array.action_bar_display_options)[style];
			assertEquals(options, ((SherlockActivity) activity).getSupportActionBar().getDisplayOptions());

			View container = activity.getWindow().getDecorView().findViewById(
					activity.getResources().getIdentifier("action_bar_container", "id", "android"));
			// The container's private background field is read by reflection. The cast expects the
			// ColorDrawable that setupActionBar installs.
			ColorDrawable background = ReflectionHelpers.getField(container, "mBackground");
			assertEquals(activity.getResources().getColor(R.color.classic), background.getColor());
		}
	}

	@Test
	public void pageViewIsLogged() {
		for (Class<?> page : STYLES) {
			// Clearing the log first limits the count to the lines written while this one page
			// opens.
			ShadowLog.clear();
			open(page);
			assertEquals(1, ShadowLog.getLogsForTag("TrackingHelper").size());
			assertTrue(ShadowLog.getLogsForTag("TrackingHelper").get(0).msg.contains(page.getSimpleName()));
		}
	}
}
