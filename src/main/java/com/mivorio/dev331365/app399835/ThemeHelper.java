/*
 * Resolves a theme name to a colour by looking up, at run time, a colour resource with the same
 * name.
 */
package com.mivorio.dev331365.app399835;

import android.content.Context;
import android.content.res.Resources;

public class ThemeHelper {

	// The colour of the named theme is the colour resource of that name.
	public int getThemeValue(Context context, String themeName) {
		Resources resources = context.getResources();
		// An unknown name gives identifier 0, for which getColor throws
		// Resources.NotFoundException.
		return resources.getColor(resources.getIdentifier(themeName, "color", context.getPackageName()));
	}
}
