/*
 * Displays a single page in a WebView hosted by an ActionBarSherlock activity. onCreate styles the
 * action bar and sets up the WebView. It then loads, in order of preference, an asset page named
 * by the NAVIGATION_PAGE extra, the history saved in the bundle, or a URL from a string resource.
 * Static nested callbacks keep the activity in a field. One turns load progress into a spinner on
 * the refresh item, one opens dialog 0 on load errors, and one passes downloads to another app.
 * showProgressOnMenu and refreshItem carry the spinner state between the progress callback and the
 * options menu, whichever exists first. The remaining lifecycle methods pause and resume the
 * WebView and cookie syncing, and call into helper classes.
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
import java.lang.reflect.Method;

public  class Custompage197986 extends SherlockActivity {

    /**
     * Static, so every instance of this activity reads the "classic" theme value through the same
     * helper in onCreate.
     */
    private static ThemeHelper themeHelper = new ThemeHelper();
    /**
     * -1 stands for "no style yet". onCreate replaces it with ActionBarHelper's default, and
     * onStart applies the value again whenever the activity starts.
     */
    int actionBarStyle = -1;
    private int pendingActionBarStyle = -1;
    /**
     * Assigned in onCreate. onKeyDown and onSaveInstanceState dereference it without checking for
     * null, so they expect onCreate to have run.
     */
    WebView webView;
    boolean cacheEnabled = false;
    /**
     * Updated by the chrome client on every progress event. onCreateOptionsMenu checks it so that
     * a menu created mid-load begins with the spinner.
     */
    boolean showProgressOnMenu = false;

    /**
     * Read only in onCreate. With its initial false value, the WebView's geolocation setting is
     * not changed.
     */
    boolean geolocationEnabled = false;

    private boolean zoomEnabled = true;
    /**
     * Remains null until onCreateOptionsMenu, and also after it if no inflated menu has the
     * refresh id. In that case showProgress and hideProgress have no effect.
     */
    private MenuItem refreshItem;

    /**
     * Invoke a method on the WebView, if it exists.
     *
     * @param name Name of the method.
     */
    private void invokeWebViewMethod(String name) {
        // Skipped entirely while webView is null. The method must be public, take no arguments and
        // match the name exactly, such as "onResume". NoSuchMethodException,
        // IllegalAccessException and InvocationTargetException are caught and dropped, so the call
        // then does nothing.
        if (this.webView != null) {
            try {
                Method method = WebView.class.getMethod(name);
                method.invoke(this.webView);
            }
            catch (NoSuchMethodException e) {
                // No such method.
                // Safe to ignore.
            }
            catch (IllegalAccessException e) {
                // Illegal access.
                // Safe to ignore.
            }
            catch (InvocationTargetException e) {
                // Invocation target exception.
                // Safe to ignore.
            }
        }
    }

    /**
     * Shows the progress UI. This will use ActionBar Sherlock
     * to add a menu actionView
     */
    protected final void showProgress() {
        if (this.refreshItem != null) {
            this.refreshItem.setActionView(R.layout.actionbar_indeterminate_progress);
        }
    }

    /**
     * Hide the progress UI.
     * This will use ActionBar Sherlock to remove the menu actionView
     */
    protected final void hideProgress() {
        if(this.refreshItem != null) {
            this.refreshItem.setActionView(null);
        }
    }

    @Override
    public void onBackPressed() {
        ActivityLifecycleHelper.handleBackPressed(this);
        super.onBackPressed();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Must run before the findViewById calls below, because the WebView and the content layout
        // are found in this layout.
        setContentView(R.layout.custompage197986);

        if (this.actionBarStyle == -1) {
            this.actionBarStyle = ActionBarHelper.getDefaultActionBarStyle(this);
        }

        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            ActionBarHelper.setupActionBar(actionBar, false, themeHelper.getThemeValue(this, "classic"));
            ActionBarHelper.applyActionBarStyle(actionBar, this.actionBarStyle);
        }

        // CookieSyncManager.getInstance in onResume and onPause only works once this has been
        // called.
        CookieSyncManager.createInstance(this);

        this.webView = (WebView) findViewById(R.id.webView1);

        this.webView.setWebChromeClient(new Custompage197986ChromeClient(this));

        if (this.geolocationEnabled) {
            /**
             * GeoLocation is enabled, so we must set this to true.
             */
            this.webView.getSettings().setGeolocationEnabled(true);
        }

        this.webView.setWebViewClient(new Custompage197986ViewClient(this));

        /**
         * Enable JavaScript.
         */
        this.webView.getSettings().setJavaScriptEnabled(true);
        this.webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        this.webView.getSettings().setLightTouchEnabled(true);
        this.webView.getSettings().setDatabaseEnabled(true);
        this.webView.getSettings().setDatabasePath("/data/data/" + this.getPackageName() + "/databases/");
        this.webView.getSettings().setDomStorageEnabled(true);

        // ECLAIR_MR1 is API level 7, so only devices on API 8 or later, where setPluginState
        // exists, run this line.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.ECLAIR_MR1) {
            this.webView.getSettings().setPluginState(WebSettings.PluginState.ON);
        }

        /**
         * Enable Zoom and pageContent zoom out to screen feature.
         */
        this.webView.getSettings().setBuiltInZoomControls(zoomEnabled);
        this.webView.getSettings().setSupportZoom(zoomEnabled);
        this.webView.getSettings().setLoadWithOverviewMode(zoomEnabled);
        this.webView.getSettings().setUseWideViewPort(zoomEnabled);

        this.webView.setDownloadListener(new Custompage197986DownloadListener(this));

        String target = "";

        /**
         * If any parameter has been passed to the action, get it.
         */
        Intent intent = this.getIntent();

        if (intent != null) {
            // Null when no such extra was sent, which replaces the initial empty string, so the
            // next test checks for both.
            target = intent.getStringExtra("com.mivorio.dev331365.app399835.NAVIGATION_PAGE");
        }

        // A non-empty extra beats a saved bundle: the page is loaded fresh and the saved history
        // is not restored.
        if (target != null && !target.equals("")) {
            /**
             * A target has been specified, so we will navigate to the selected page.
             */
            String baseUrl = "file:///android_asset/Custompage197986";
            target = baseUrl + target;
            this.webView.loadUrl(target);
        }
        else {
            if (savedInstanceState != null)
            {
                // Reads back the history that onSaveInstanceState stored in this bundle.
                this.webView.restoreState(savedInstanceState);
            }
            else
            {
                /**
                 * No existing state to restore, so load the default page.
                 */
                this.webView.loadUrl(getString(R.string.Custompage197986_webview_content));
            }
        }

        ActivityLifecycleHelper.setupContentLayout(this, (LinearLayout) findViewById(R.id.contentLayout), LayoutOption.NONE);
        TrackingHelper.trackActivity(this);
    }

    /**
     * Only id 0, which the view client shows on load errors, is built by DialogFactory. The
     * platform creates it on the first show and reuses it afterwards.
     */
    @Override
    protected Dialog onCreateDialog(int id) {
        Dialog dialog;
        switch(id) {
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
        MenuInflater inflater = getSupportMenuInflater();
        inflater.inflate(R.menu.webview_options_menu, menu);
        inflater.inflate(R.menu.default_options_menu, menu);
        // Looked up once both menus are inflated into the one Menu, so either may define the item.
        this.refreshItem = menu.findItem(R.id.refresh);
        if(this.showProgressOnMenu) {
            this.showProgress();
        }
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    protected void onDestroy() {
        ActivityLifecycleHelper.handleDestroy(this);
        super.onDestroy();
    }

    /**
     * Back steps one page back and is consumed only while the WebView has history. Otherwise the
     * default handling runs and leads to onBackPressed.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if ((keyCode == KeyEvent.KEYCODE_BACK) && this.webView.canGoBack())
        {
            this.webView.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean result = false;
        switch (item.getItemId()) {
            case R.id.refresh:
                if(this.webView != null) {
                    this.webView.reload();
                }
                result = true;
                break;
            default:
                // ActionBarHelper is asked first, and super only sees items the helper reports as
                // not handled.
                result = ActionBarHelper.handleOptionsItemSelected(this, item);
                if (!result) {
                    result = super.onOptionsItemSelected(item);
                }
        }
        return result;
    }

    /**
     * Helper calls run before super.onPause. The WebView pause and the cookie sync stop run after
     * it.
     */
    @Override
    protected void onPause() {
        ActivityLifecycleHelper.beforePause();
        ActivityLifecycleHelper.handlePause(this);

        super.onPause();

        this.invokeWebViewMethod("onPause");
        CookieSyncManager.getInstance().stopSync();
    }

    @Override
    protected void onPrepareDialog(int id, Dialog dialog) {
        super.onPrepareDialog(id, dialog);
    }

    @Override
    protected void onResume() {
        super.onResume();

        this.invokeWebViewMethod("onResume");

        CookieSyncManager.getInstance().startSync();
        ActivityLifecycleHelper.handleResume(this);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        /**
         * Store the WebView snapshot in the outState bundle.
         */
        this.webView.saveState(outState);
    }

    /**
     * Applied on every start, so the style from onCreate is set again each time the activity
     * becomes visible.
     */
    @Override
    protected void onStart() {
        super.onStart();
        ActivityLifecycleHelper.handleStart(this);
        ActionBarHelper.refreshActionBarStyle(getSupportActionBar(), this.actionBarStyle);
    }

    @Override
    protected void onStop() {
        super.onStop();
        ActivityLifecycleHelper.handleStop();
    }

    private static class Custompage197986ChromeClient extends WebChromeClient {
        private final Custompage197986 page;

        Custompage197986ChromeClient(Custompage197986 page) {
            this.page = page;
        }

        // The refresh item shows the spinner while a page loads.
        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            // For example, 25 sets the flag and shows the spinner, and 100 clears the flag and
            // hides it.
            if (newProgress < 100) {
                this.page.showProgressOnMenu = true;
                this.page.showProgress();
            } else {
                this.page.showProgressOnMenu = false;
                this.page.hideProgress();
            }
        }
    }

    private static class Custompage197986ViewClient extends WebViewClient {
        private final Custompage197986 page;

        Custompage197986ViewClient(Custompage197986 page) {
            this.page = page;
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            // Any load error opens dialog 0, regardless of its code, description or URL.
            this.page.showDialog(0);
        }
    }

    private static class Custompage197986DownloadListener implements DownloadListener {
        private final Custompage197986 page;

        Custompage197986DownloadListener(Custompage197986 page) {
            this.page = page;
        }

        // The system's viewer or browser downloads the file.
        @Override
        public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
            // The URL alone is passed on in an ACTION_VIEW intent. User agent, content
            // disposition, MIME type and length are ignored.
            this.page.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
        }
    }
}
