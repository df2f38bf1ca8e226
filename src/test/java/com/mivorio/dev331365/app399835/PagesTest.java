/*
 * Robolectric tests of the pages' WebView. Each page must load index.html from an asset folder
 * named after its class, and a navigation extra picks another file in that folder. A recreated
 * page must restore its history instead of reloading, Back must walk the history before finishing,
 * and Refresh must reload.
 */
package com.mivorio.dev331365.app399835;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.webkit.WebSettings;
import android.webkit.WebView;

import java.io.InputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowWebView;

@RunWith(RobolectricTestRunner.class)
public class PagesTest {

	/**
	 * All eight pages. Tests that must hold for every page loop over this list, and the rest use
	 * STYLES.
	 */
	private static final Class<?>[] PAGES = {
		Custompage197977.class, Custompage197980.class, Custompage197981.class, Custompage197982.class,
		Custompage197983.class, Custompage197984.class, Custompage197985.class, Custompage197986.class
	};

	// One page of each call style.
	private static final Class<?>[] STYLES = { Custompage197977.class, Custompage197983.class };

	/**
	 * No lifecycle step runs yet, so each test chooses setup() or create() itself.
	 */
	private static ActivityController<? extends Activity> controller(Class<?> page, Intent intent) {
		return Robolectric.buildActivity(page.asSubclass(Activity.class), intent);
	}

	private static ShadowWebView webViewOf(Activity activity) {
		return shadowOf((WebView) activity.findViewById(R.id.webView1));
	}

	/**
	 * Reads the string resource named after the page, for example
	 * Custompage197980_webview_content. A missing resource gives identifier 0, and getString then
	 * throws.
	 */
	private static String defaultUrl(Activity activity) {
		String name = activity.getClass().getSimpleName() + "_webview_content";
		return activity.getString(activity.getResources().getIdentifier(name, "string", activity.getPackageName()));
	}

	@Test
	public void launcherOpensFirstPageWithItsContent() throws Exception {
		Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
				.getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
		// The launcher entry must be Custompage197977.
		assertEquals(Custompage197977.class.getName(), launch.getComponent().getClassName());

		Activity activity = controller(Custompage197977.class, launch).setup().get();
		assertEquals("file:///android_asset/Custompage197977/index.html", webViewOf(activity).getLastLoadedUrl());
	}

	@Test
	public void eachPageOpensItsDefaultContent() throws Exception {
		for (Class<?> page : PAGES) {
			Activity activity = controller(page, null).setup().get();
			String url = webViewOf(activity).getLastLoadedUrl();
			assertEquals("file:///android_asset/" + page.getSimpleName() + "/index.html", url);
			// The URL must match both the folder naming rule and the page's own string resource.
			assertEquals(defaultUrl(activity), url);
			// Reading one byte proves the asset exists and is not empty.
			try (InputStream asset = activity.getAssets().open(url.substring("file:///android_asset/".length()))) {
				assertTrue(asset.read() != -1);
			}
			WebSettings settings = ((WebView) activity.findViewById(R.id.webView1)).getSettings();
			assertTrue(settings.getJavaScriptEnabled());
			assertTrue(settings.getDomStorageEnabled());
			assertTrue(settings.supportZoom());
			assertTrue(settings.getBuiltInZoomControls());
		}
	}

	@Test
	public void navigationExtraOpensThatFileEvenWithSavedState() {
		for (Class<?> page : STYLES) {
			Intent intent = new Intent().putExtra("com.mivorio.dev331365.app399835.NAVIGATION_PAGE", "/other.html");
			// Only create runs, and it gets a non-null saved state, so this checks that the extra
			// is loaded even when state is present.
			Activity activity = controller(page, intent).create(new Bundle()).get();
			assertEquals("file:///android_asset/" + page.getSimpleName() + "/other.html", webViewOf(activity).getLastLoadedUrl());
		}
	}

	@Test
	public void recreatedPageRestoresItsHistoryAndWindowState() {
		for (Class<?> page : PAGES) {
			ActivityController<? extends Activity> first = controller(page, null).setup();
			// Two history entries leave b.html current with a.html behind it.
			webViewOf(first.get()).pushEntryToHistory("file:///android_asset/a.html");
			webViewOf(first.get()).pushEntryToHistory("file:///android_asset/b.html");
			Bundle state = new Bundle();
			first.saveInstanceState(state);
			// This key shows that the activity saved its view hierarchy into the bundle.
			assertTrue(state.containsKey("android:viewHierarchyState"));

			Activity again = controller(page, null).create(state).get();
			WebView webView = again.findViewById(R.id.webView1);
			// A recreated page must not load its default URL. It must restore the saved history,
			// leaving b.html current with a.html to go back to.
			assertNotEquals(defaultUrl(again), shadowOf(webView).getLastLoadedUrl());
			assertEquals("file:///android_asset/b.html", webView.copyBackForwardList().getCurrentItem().getUrl());
			assertTrue(webView.canGoBack());
		}
	}

	/**
	 * Sends both the down and the up event, as a real key press does.
	 */
	private static void pressBack(Activity activity) {
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
	}

	@Test
	public void backStepsThroughHistoryThenLeaves() {
		for (Class<?> page : STYLES) {
			Activity activity = controller(page, null).setup().get();
			ShadowWebView webView = webViewOf(activity);
			webView.pushEntryToHistory("file:///android_asset/a.html");
			webView.pushEntryToHistory("file:///android_asset/b.html");

			// With b.html current, the first Back goes back once to a.html and the page stays
			// open.
			pressBack(activity);
			assertEquals(1, webView.getGoBackInvocations());
			assertFalse(activity.isFinishing());

			// At a.html nothing is behind, so the second Back finishes the page and the goBack
			// count stays at one.
			pressBack(activity);
			assertEquals(1, webView.getGoBackInvocations());
			assertTrue(activity.isFinishing());
		}
	}

	@Test
	public void refreshReloadsThePage() {
		for (Class<?> page : STYLES) {
			Activity activity = controller(page, null).setup().get();
			// The click must report that it was handled and must cause exactly one reload.
			assertTrue(shadowOf(activity).clickMenuItem(R.id.refresh));
			assertEquals(1, webViewOf(activity).getReloadInvocations());
		}
	}
}
