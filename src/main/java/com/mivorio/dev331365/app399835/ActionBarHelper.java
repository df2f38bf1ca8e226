/*
 * Static helpers that set up a page's action bar and route its options menu.
 * getDefaultActionBarStyle reads the style index that applyActionBarStyle or refreshActionBarStyle
 * turns into display options. handleOptionsItemSelected maps menu item ids to page classes through
 * two parallel arrays.
 */
package com.mivorio.dev331365.app399835;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;

import com.actionbarsherlock.app.ActionBar;
import com.actionbarsherlock.view.MenuItem;

public final class ActionBarHelper {

	// The items of R.menu.default_options_menu and the pages they open, in the same order.
	private static final int[] PAGE_ITEMS = {
		R.id.menu_custompage197977, R.id.menu_custompage197980, R.id.menu_custompage197981, R.id.menu_custompage197982,
		R.id.menu_custompage197983, R.id.menu_custompage197984, R.id.menu_custompage197985, R.id.menu_custompage197986
	};
	private static final Class<?>[] PAGES = {
		Custompage197977.class, Custompage197980.class, Custompage197981.class, Custompage197982.class,
		Custompage197983.class, Custompage197984.class, Custompage197985.class, Custompage197986.class
	};

	private ActionBarHelper() {
	}

	/**
	 * Each call installs a new ColorDrawable of the given ARGB colour as the background.
	 */
	public static void setupActionBar(ActionBar actionBar, boolean homeAsUp, int colour) {
		actionBar.setDisplayHomeAsUpEnabled(homeAsUp);
		actionBar.setBackgroundDrawable(new ColorDrawable(colour));
	}

	public static int getDefaultActionBarStyle(Context context) {
		return context.getResources().getInteger(R.integer.default_action_bar_style);
	}

	// The style is an index into R.array.action_bar_display_options.
	public static void applyActionBarStyle(ActionBar actionBar, int style) {
		// A style below zero or past the end of the array throws ArrayIndexOutOfBoundsException.
		int[] options = actionBar.getThemedContext().getResources().getIntArray(R.array.action_bar_display_options);
		actionBar.setDisplayOptions(options[style]);
	}

	public static void refreshActionBarStyle(ActionBar actionBar, int style) {
		// Unlike applyActionBarStyle, this skips a null action bar instead of calling methods on
		// it.
		if (actionBar != null) {
			applyActionBarStyle(actionBar, style);
		}
	}

	// Starts the page whose item was chosen in the page menu. Other items are left to the caller.
	public static boolean handleOptionsItemSelected(Activity activity, MenuItem item) {
		// The search is linear. For example, menu_custompage197984 matches at index 5 and starts
		// Custompage197984.
		for (int i = 0; i < PAGE_ITEMS.length; i++) {
			if (item.getItemId() == PAGE_ITEMS[i]) {
				activity.startActivity(new Intent(activity, PAGES[i]));
				return true;
			}
		}
		return false;
	}
}
