/*
 * Shows one in-app web page inside a themed action-bar activity. onCreate sets up the action bar
 * and configures a WebView. It then attaches three static nested helpers that call back into the
 * activity: a chrome client that toggles the refresh item's spinner through the shared
 * progressOnMenu flag, a view client that opens dialog 0 on load errors, and a download listener
 * that hands files to another app. The page comes from the intent extra, else from saved state,
 * else from a string resource, and lifecycle callbacks forward to ActivityLifecycleHelper.
 */
package com.mivorio.dev331365.app399835;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.webkit.CookieSyncManager;
import android.webkit.DownloadListener;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;

import com.actionbarsherlock.app.ActionBar;
import com.actionbarsherlock.app.SherlockActivity;
import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuInflater;
import com.actionbarsherlock.view.MenuItem;

import java.lang.reflect.InvocationTargetException;

public class Custompage197980 extends SherlockActivity {
	WebView webView;
	private MenuItem refreshItem;
	int themeIndex = -1;
	private int defaultThemeIndex = -1;
	boolean cacheEnabled = false;
	boolean progressOnMenu = false;
	private static ThemeHelper themeHelper = new ThemeHelper();
	boolean geolocationEnabled = false;
	private boolean zoomEnabled = true;

	// Calls a no-argument WebView method by name, if this platform version has it.
	private void invokeWebViewMethod(String method) {
		// Called from onPause and onResume. The reflective lookup means a WebView that lacks the
		// method does nothing instead of failing, and exceptions thrown by the method itself are
		// swallowed as well.
		if (webView != null) {
			try {
				WebView.class.getMethod(method).invoke(webView);
			} catch (NoSuchMethodException e) {
				// ignore
			} catch (IllegalAccessException e) {
				// ignore
			} catch (InvocationTargetException e) {
				// ignore
			}
		}
	}

	/**
	 * Does nothing until onCreateOptionsMenu has found the refresh item; the progressOnMenu flag
	 * covers loads that start before then.
	 */
	protected final void showProgress() {
		if (this.refreshItem != null)
			this.refreshItem.setActionView(R.layout.actionbar_indeterminate_progress);
	}

	protected final void hideProgress() {
		if (this.refreshItem != null)
			this.refreshItem.setActionView(null);
	}

	@Override
	public void onBackPressed() {
		ActivityLifecycleHelper.handleBackPressed(this);
		super.onBackPressed();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.custompage197980);

		// -1 marks that no style has been chosen, so the default action bar style is looked up; a
		// value set beforehand is kept.
		if (themeIndex == -1) {
			themeIndex = ActionBarHelper.getDefaultActionBarStyle(this);
		}

		ActionBar actionBar = getSupportActionBar();
		if (actionBar != null) {
			ActionBarHelper.setupActionBar(actionBar, false, themeHelper.getThemeValue(this, "classic"));
			ActionBarHelper.applyActionBarStyle(actionBar, themeIndex);
		}

		// Must run before the CookieSyncManager.getInstance() calls in onPause and onResume.
		CookieSyncManager.createInstance(this);
		webView = (WebView) findViewById(R.id.webView1);

		webView.setWebChromeClient(new Custompage197980ChromeClient(this));
		if (this.geolocationEnabled) {
			webView.getSettings().setGeolocationEnabled(true);
		}

		webView.setWebViewClient(new Custompage197980WebViewClient(this));

		final WebSettings webSettings = webView.getSettings();

		webSettings.setJavaScriptEnabled(true);
		webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
		webSettings.setLightTouchEnabled(true);
		webSettings.setDatabaseEnabled(true);
		// Built from the package name, e.g. package a.b gives /data/data/a.b/databases/.
		String databasePath = "/data/data/" + getPackageName() + "/databases/";
		webSettings.setDatabasePath(databasePath);
		webSettings.setDomStorageEnabled(true);
		if (Build.VERSION.SDK_INT > Build.VERSION_CODES.ECLAIR_MR1) {
			webSettings.setPluginState(WebSettings.PluginState.ON);
		}

		webSettings.setBuiltInZoomControls(this.zoomEnabled);
		webSettings.setSupportZoom(this.zoomEnabled);
		webSettings.setLoadWithOverviewMode( this.zoomEnabled );
		webSettings.setUseWideViewPort( this.zoomEnabled );

		webView.setDownloadListener(new Custompage197980DownloadListener(this));

		String page = "";
		Intent i = getIntent();
		if (i != null) {
			page = i.getStringExtra("com.mivorio.dev331365.app399835.NAVIGATION_PAGE");
		}
		boolean pageIsSet = false;
		if (page != null && !page.equals("")) {
			String url = "file:///android_asset/Custompage197980" + page;
			webView.loadUrl(url);
			pageIsSet = true;
		} else {
			// Saved state is used only when no page was passed, so an intent extra wins over
			// restored history on recreation.
			if (savedInstanceState != null) {
				webView.restoreState(savedInstanceState);
				pageIsSet = true;
			}
		}
		if(!pageIsSet) {
			webView.loadUrl(this.getString(R.string.Custompage197980_webview_content));
		}

		ActivityLifecycleHelper.setupContentLayout(this, (LinearLayout) findViewById(R.id.contentLayout), LayoutOption.NONE);
		TrackingHelper.trackActivity(this);
	}

	@Override
	protected Dialog onCreateDialog(int id) {
		Dialog dialog;

		switch (id) {
		// Dialog 0 is the load-error dialog shown by the WebViewClient; other ids go to the
		// default handling.
		case 0:
			dialog = DialogFactory.createDialog(this);
			break;
		default:
			dialog = super.onCreateDialog(id);
		}

		return dialog;
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		MenuInflater inflater = this.getSupportMenuInflater();
		inflater.inflate(R.menu.webview_options_menu, menu);
		// Both menu resources go into the same menu. If neither holds R.id.refresh, findItem gives
		// null and the spinner methods do nothing.
		inflater.inflate(R.menu.default_options_menu, menu);

		this.refreshItem = menu.findItem(R.id.refresh);
		// A load that began before the menu existed has already set the flag, so its spinner is
		// applied now.
		if (this.progressOnMenu) {
			showProgress();
		}

		return super.onCreateOptionsMenu(menu);
	}

	@Override
	protected void onDestroy() {
		ActivityLifecycleHelper.handleDestroy(this);
		super.onDestroy();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean handled = false;

		// Back first steps through the WebView's history; only with no history left does the key
		// reach default handling.
		if (keyCode == KeyEvent.KEYCODE_BACK && webView.canGoBack()) {
			webView.goBack();
			handled = true;
		} else {
			handled = super.onKeyDown(keyCode, event);
		}

		return handled;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean handled = false;

		switch (item.getItemId()) {

		case R.id.refresh:
			if (webView != null) {
				webView.reload();
			}
			handled = true;
			break;

		default:
			// Items other than refresh go to ActionBarHelper first, then to the superclass if it
			// declines.
			handled = ActionBarHelper.handleOptionsItemSelected(this, item);
			if (!handled) {
				handled = super.onOptionsItemSelected(item);
			}
		}

		return handled;
	}

	@Override
	protected void onPause() {
		// Helper calls run before super.onPause, and the WebView and cookie sync are paused after
		// it; onResume undoes this in the reverse order.
		ActivityLifecycleHelper.beforePause();
		ActivityLifecycleHelper.handlePause(this);

		super.onPause();
		invokeWebViewMethod("onPause");
		CookieSyncManager.getInstance().stopSync();
	}

	@Override
	protected void onPrepareDialog(int id, Dialog dialog) {
		super.onPrepareDialog(id, dialog);
	}

	@Override
	protected void onResume() {
		super.onResume();

		invokeWebViewMethod("onResume");
		CookieSyncManager.getInstance().startSync();

		ActivityLifecycleHelper.handleResume(this);
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// The WebView's history goes into the same bundle that onCreate passes to restoreState
		// when no page extra is given.
		webView.saveState(outState);
	}

	@Override
	protected void onStart() {
		super.onStart();

		ActivityLifecycleHelper.handleStart(this);
		ActionBarHelper.refreshActionBarStyle(getSupportActionBar(), themeIndex);
	}

	@Override
	protected void onStop() {
		super.onStop();
		ActivityLifecycleHelper.handleStop();
	}

	private static class Custompage197980ChromeClient extends WebChromeClient {
		private final Custompage197980 page;

		Custompage197980ChromeClient(Custompage197980 page) {
			this.page = page;
		}

		// The refresh item shows the spinner while a page loads.
		@Override
		public void onProgressChanged(WebView view, int newProgress) {
			// Any value below 100 means loading: 40 sets the flag and shows the spinner, while 100
			// clears the flag and restores the icon.
			if (newProgress < 100) {
				this.page.progressOnMenu = true;
				this.page.showProgress();
			} else {
				this.page.progressOnMenu = false;
				this.page.hideProgress();
			}
		}
	}

	private static class Custompage197980WebViewClient extends WebViewClient {
		private final Custompage197980 page;

		Custompage197980WebViewClient(Custompage197980 page) {
			this.page = page;
		}

		@Override
		public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
			// Every load error, whatever its code, opens dialog 0, which onCreateDialog builds
			// through DialogFactory.
			this.page.showDialog(0);
		}
	}

	private static class Custompage197980DownloadListener implements DownloadListener {
		private final Custompage197980 page;

		Custompage197980DownloadListener(Custompage197980 page) {
			this.page = page;
		}

		// The system's viewer or browser downloads the file.
		@Override
		public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
			// The URL goes out as an ACTION_VIEW intent; the user agent, MIME type and size are
			// not passed along.
			this.page.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
		}
	}
}
