/*
 * Robolectric tests of the clients a page attaches to its WebView. Loading progress must swap the
 * refresh item for a spinner, a load error must show the error alert, and a download must be
 * handed on as a view intent.
 */
package com.mivorio.dev331365.app399835;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.view.Menu;
import android.view.Window;
import android.webkit.WebView;
import android.widget.ProgressBar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowWebView;

@RunWith(RobolectricTestRunner.class)
public class WebClientsTest {

	// One page of each call style.
	private static final Class<?>[] STYLES = { Custompage197977.class, Custompage197983.class };

	private static Activity open(Class<?> page) {
		return Robolectric.buildActivity(page.asSubclass(Activity.class)).setup().get();
	}

	// The window's options panel, as the device builds it.
	private static Menu createMenu(Activity activity) {
		// Each call builds a fresh menu, so its refresh item shows the state the page holds at
		// that moment.
		Menu menu = new RoboMenu(activity);
		activity.onCreatePanelMenu(Window.FEATURE_OPTIONS_PANEL, menu);
		return menu;
	}

	@Test
	public void progressShowsSpinnerOnRefreshWhileLoading() {
		for (Class<?> page : STYLES) {
			Activity activity = open(page);
			WebView webView = activity.findViewById(R.id.webView1);
			Menu menu = createMenu(activity);
			// Progress below 100 must give the refresh item a ProgressBar action view, and
			// progress of 100 must clear it.
			shadowOf(webView).getWebChromeClient().onProgressChanged(webView, 40);
			assertTrue(menu.findItem(R.id.refresh).getActionView() instanceof ProgressBar);
			shadowOf(webView).getWebChromeClient().onProgressChanged(webView, 100);
			assertNull(menu.findItem(R.id.refresh).getActionView());

			// After a new load starts at 10, a menu built from scratch must show the spinner
			// again. This means the page keeps the loading state itself rather than only changing
			// the old menu.
			shadowOf(webView).getWebChromeClient().onProgressChanged(webView, 10);
			assertTrue(createMenu(activity).findItem(R.id.refresh).getActionView() instanceof ProgressBar);
		}
	}

	@Test
	public void loadErrorShowsAlert() {
		for (Class<?> page : STYLES) {
			Activity activity = open(page);
			WebView webView = activity.findViewById(R.id.webView1);
			// Only the dialog's message is checked, against the string resource that DialogFactory
			// sets.
			shadowOf(webView).getWebViewClient().onReceivedError(webView, -2, "host lookup", "http://example.invalid/");
			AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
			assertTrue(dialog.isShowing());
			assertEquals(activity.getString(R.string.error_dialog_message), shadowOf(dialog).getMessage().toString());
		}
	}

	@Test
	public void downloadIsHandedToTheSystem() {
		for (Class<?> page : STYLES) {
			Activity activity = open(page);
			ShadowWebView webView = shadowOf((WebView) activity.findViewById(R.id.webView1));
			// The arguments are URL, user agent, content disposition, MIME type and length. The
			// started intent must be ACTION_VIEW on the same URL.
			webView.getDownloadListener().onDownloadStart("http://example.invalid/file.pdf", "agent", "attachment", "application/pdf", 10);
			Intent started = shadowOf(activity).getNextStartedActivity();
			assertEquals(Intent.ACTION_VIEW, started.getAction());
			assertEquals(Uri.parse("http://example.invalid/file.pdf"), started.getData());
		}
	}
}
