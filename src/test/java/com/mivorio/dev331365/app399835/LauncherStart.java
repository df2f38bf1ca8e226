/*
 * Opens whatever activity the manifest names for the launcher. Prints its title, action bar state,
 * loaded WebView URL, the text of the asset behind that URL, and the titles of its options menu.
 */
package com.mivorio.dev331365.app399835;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.Menu;
import android.view.Window;
import android.webkit.WebView;

import com.actionbarsherlock.app.ActionBar;
import com.actionbarsherlock.app.SherlockActivity;

import java.io.InputStream;
import java.util.Scanner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenu;

// The start: runs the app as a device's launcher does and prints what its first screen shows.
// Its name keeps it out of the default test run: mvn test -Dtest=LauncherStart
@RunWith(RobolectricTestRunner.class)
public class LauncherStart {

	@Test
	public void start() throws Exception {
		String pkg = RuntimeEnvironment.getApplication().getPackageName();
		Intent launch = RuntimeEnvironment.getApplication().getPackageManager().getLaunchIntentForPackage(pkg);
		// The activity class comes from the launch intent's component. Passing that intent makes
		// it the activity's own intent.
		Activity activity = Robolectric.buildActivity(Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch)
				.create().start().resume().visible().get();

		ActionBar bar = ((SherlockActivity) activity).getSupportActionBar();
		WebView webView = activity.findViewById(R.id.webView1);
		String url = shadowOf(webView).getLastLoadedUrl();
		System.out.println("Title: " + activity.getTitle());
		System.out.println("Action bar: " + (bar.isShowing() ? "shown" : "hidden") + ", display options " + bar.getDisplayOptions());
		System.out.println("WebView URL: " + url);
		try (InputStream in = activity.getAssets().open(url.substring("file:///android_asset/".length()));
				Scanner text = new Scanner(in, "UTF-8").useDelimiter("\\A")) {
			System.out.println(text.next());
		}
		// The window's options panel, as a device's menu key opens it.
		Menu menu = new RoboMenu(activity);
		activity.onCreatePanelMenu(Window.FEATURE_OPTIONS_PANEL, menu);
		for (int i = 0; i < menu.size(); i++) {
			System.out.println("Menu item: " + menu.getItem(i).getTitle());
		}
	}
}
