/*
 * Shows an SDK web page inside a host Activity: it builds a full-screen WebView with an error
 * overlay and a thin progress bar, configures it, and loads the URL from the params only after a
 * host check. onCreate runs initViews, initWebSettings, parseResultType and loadUrl in that order,
 * because the settings need the WebView to exist and loadUrl skips loading when it is null. Page
 * script calls back through JsBridge, and every annotated bridge method first re-checks the host
 * of currentUrl, which loadUrl and the WebViewClient keep updated. JsBridge sets loggedIn and
 * loginHandled, which doUpdateVisitedHistory and reportResult later read, and onDestroy reports
 * any pending login or pay result before tearing the WebView down.
 */
package com.vivo.unionsdk.config;

import app.crypto.StringDecryptor;
import app.crypto.XorDecoder;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.net.Uri;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.webkit.DownloadListener;
import android.webkit.JavascriptInterface;
import android.webkit.URLUtil;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.vivo.sdkplugin.PluginController;
import com.vivo.sdkplugin.data.PushNotification;
import com.vivo.sdkplugin.data.PushRegistry;
import com.vivo.unionsdk.dynamic.stability.CrashReporter;
import com.vivo.unionsdk.pay.PayManager;
import com.vivo.unionsdk.session.AccountManager;
import com.vivo.unionsdk.session.CookieSyncManager;
import com.vivo.unionsdk.session.SdkSettings;
import com.vivo.unionsdk.utils.DensityUtil;
import com.vivo.unionsdk.utils.Helpers;
import com.vivo.unionsdk.utils.LOG;
import com.vivo.unionsdk.utils.SafetyTask;
import com.vivo.unionsdk.utils.ThreadUtils;
import com.vivo.unionsdk.utils.UrlHelpers;

import java.util.HashMap;
import java.util.Map;

public class WebPageActivity extends com.vivo.unionsdk.ui.ActivityPage {

    /**
     * Set in initViews and set back to null in onDestroy, so callbacks that run late check it for
     * null before use.
     */
    private WebView webView;
    /**
     * Selects what reportResult does on destroy: 0 is the login flow, 1 is the pay flow, and the
     * default -1 reports nothing.
     */
    private int resultType = -1;
    /**
     * Set to true by the bridge login callback, so that reportResult does not also send a failed
     * login when the page closes.
     */
    private boolean loginHandled;
    /**
     * The requested URL with the extra parameter added; the logout callback reuses it when it
     * reports cookie info again.
     */
    private String url;

    private ProgressBar progressBar;
    private TextView messageView;
    /**
     * Volatile because the UI thread writes it from loadUrl and the WebViewClient callbacks, while
     * the bridge methods read it on the WebView's JavaScript bridge thread.
     */
    private volatile String currentUrl;

    /**
     * Read only in onBackPressed; when true, leaving the last page kills the process.
     */
    private boolean forceKillOnExit = false;
    // 置位后在下一次历史记录更新时清空历史
    private boolean loggedIn;


    /**
     * Only stores the host activity and params; views are built later in onCreate.
     */
    public WebPageActivity(Activity activity, Map<String, String> params) {
        super(activity, params);
    }

    /**
     * Children are added in stacking order: the WebView first, then the full-size message view
     * over it, then the progress bar on top along the top edge.
     */
    private void initViews() {
        // With adjust-resize, the soft keyboard shrinks the layout instead of covering input
        // fields in the page.
        getWindow().setSoftInputMode(android.view.WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        RelativeLayout mainLayout = new RelativeLayout(activity);
        webView = new WebView(activity);
        mainLayout.addView(webView, new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));

        messageView = new TextView(activity);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.MATCH_PARENT);
        layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        mainLayout.addView(messageView, layoutParams);
        messageView.setText(XorDecoder.decode(new byte[]{}, 167));
        messageView.setBackgroundColor(0xffffffff);
        messageView.setGravity(Gravity.CENTER);
        // Stays hidden until a main-frame load error shows it.
        messageView.setVisibility(View.GONE);

        // While the error overlay is visible, every touch is consumed by returning true, so the
        // page underneath gets none. Releasing the finger hides the overlay and reloads the page.
        this.webView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (getMessageView(WebPageActivity.this).getVisibility() != View.VISIBLE) {
                    // With no overlay showing, returning false leaves touch handling to the
                    // WebView.
                    return false;
                }
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    // 点中错误页面，重新加载页面
                    getMessageView(WebPageActivity.this).setVisibility(View.GONE);
                    if (getWebView(WebPageActivity.this) != null) {
                        getWebView(WebPageActivity.this).reload();
                    }
                }
                return true;
            }
        });
        progressBar = new ProgressBar(activity, null, android.R.attr.progressBarStyleHorizontal);
        // The bar is 2 dp high, turned into pixels for the current screen density.
        mainLayout.addView(progressBar, new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, DensityUtil.dip2px(activity, 2f)));

        // Replaces the host activity's whole content with this layout.
        activity.setContentView(mainLayout);
    }

    private void initWebSettings() {
        WebSettings ws = webView.getSettings();
        // JavaScript must be on, or the page could not call JsBridge.
        ws.setJavaScriptEnabled(true);

        ws.setCacheMode(WebSettings.LOAD_DEFAULT);
        ws.setLoadsImagesAutomatically(true);

        ws.setDefaultTextEncodingName(StringDecryptor.decryptString(new byte[]{}, 70));
        ws.setDomStorageEnabled(true);
        ws.setSavePassword(false);
        // This later call replaces the LOAD_DEFAULT set above, so pages are loaded from the
        // network and not from the cache.
        ws.setCacheMode(WebSettings.LOAD_NO_CACHE);
        webView.setHorizontalScrollBarEnabled(false);
        webView.setVerticalScrollBarEnabled(false);

        // Removes three interface names before any page loads, so no page can reach them.
        webView.removeJavascriptInterface(XorDecoder.decode(new byte[]{}, 89));
        webView.removeJavascriptInterface(XorDecoder.decode(new byte[]{}, 239));
        webView.removeJavascriptInterface(XorDecoder.decode(new byte[]{}, 219));
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // A null URL is left for the WebView to handle itself.
                if (url == null) {
                    return false;
                }
                LOG.d(StringDecryptor.decryptString(new byte[]{}, 25), StringDecryptor.decryptString(new byte[]{}, 194) + url);
                // A non-whitelisted network URL updates currentUrl and returns false, so the
                // WebView loads it with no extra header. A whitelisted one is loaded by hand, and
                // true is returned so it does not load twice.
                if (URLUtil.isNetworkUrl(url)) {

                    if (!UrlWhitelist.isWhitelisted(url)) {
                        LOG.e(StringDecryptor.decryptString(new byte[]{}, 189), XorDecoder.decode(new byte[]{}, 173));
                        currentUrl = url;
                        return false;
                    }
                    currentUrl = url;
                    String checkUrl = view.getUrl();
                    LOG.d(StringDecryptor.decryptString(new byte[]{}, 150), StringDecryptor.decryptString(new byte[]{}, 175) + checkUrl);
                    // With no current page there is no referring URL to send, so the URL is loaded
                    // without extra headers.
                    if (TextUtils.isEmpty(checkUrl)) {
                        view.loadUrl(url);
                    } else {
                        Map<String, String> extras = new HashMap<>();
                        try {
                            // The header value is the current page URL reduced by
                            // UrlHelpers.getPureUrl; if that throws, the catch loads the URL with
                            // no headers.
                            String checkBaseUrl = UrlHelpers.getPureUrl(view.getUrl());
                            extras.put(XorDecoder.decode(new byte[]{}, 221), checkBaseUrl);
                            view.loadUrl(url, extras);
                        } catch (Exception e) {
                            LOG.d(StringDecryptor.decryptString(new byte[]{}, 75), XorDecoder.decode(new byte[]{}, 18), e);
                            view.loadUrl(url);
                        }
                    }

                    return true;
                }
                // Any other scheme is not loaded in the WebView. It goes into an Intent started
                // from the host activity, and a failure such as no matching handler is only
                // logged.
                Uri uri;
                try {
                    uri = Uri.parse(url);
                    Intent intent = new Intent(XorDecoder.decode(new byte[]{}, 254), uri);
                    getLinkActivity(WebPageActivity.this).startActivity(intent);
                } catch (Exception e) {
                    String msg = e.getMessage();
                    LOG.d(StringDecryptor.decryptString(new byte[]{}, 64), msg);
                }

                return true;
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                // Updating here makes the bridge host checks follow the page that is really
                // loading, including loads that never pass through shouldOverrideUrlLoading.
                currentUrl = url;
                getProgressBar(WebPageActivity.this).setVisibility(View.VISIBLE);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                String prefix = StringDecryptor.decryptString(new byte[]{}, 135);
                LOG.d(StringDecryptor.decryptString(new byte[]{}, 192), prefix + url);
                getProgressBar(WebPageActivity.this).setVisibility(View.GONE);
            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                super.onReceivedError(view, request, error);

                // Only main-frame failures swap in the replacement URL and show the overlay; a
                // failed image or script leaves the page as it is.
                if (request.isForMainFrame()) {
                    view.loadUrl(XorDecoder.decode(new byte[]{}, 165));
                    getMessageView(WebPageActivity.this).setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void doUpdateVisitedHistory(WebView view, String url, boolean isReload) {
                super.doUpdateVisitedHistory(view, url, isReload);
                // A one-shot flag set by JsBridge.clearHistory. It is cleared after the new entry
                // is recorded, so once the page navigates to B the back stack holds only B and
                // Back leaves the page instead of returning.
                if (isLoggedIn(WebPageActivity.this)
                        && getWebView(WebPageActivity.this) != null) {
                    setLoggedIn(WebPageActivity.this, false);
                    getWebView(WebPageActivity.this).clearHistory();
                }
            }
        });
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // Passes the 0 to 100 progress value straight to the bar; onPageStarted shows it
                // and onPageFinished hides it.
                getProgressBar(WebPageActivity.this).setProgress(newProgress);
                super.onProgressChanged(view, newProgress);
            }
        });
        // 下载链接交给浏览器打开，若当前页面就是下载链接则回退
        webView.setDownloadListener(new DownloadListener() {
            @Override
            public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
                // The download is handed to the browser. If the download URL is the page now
                // shown, goBack moves off it so the WebView is not left on an empty entry.
                Helpers.openByBrowser(getBrowserActivity(WebPageActivity.this), url);
                if (TextUtils.equals(url, getWebView(WebPageActivity.this).getUrl())) {
                    getWebView(WebPageActivity.this).goBack();
                }
            }
        });
    }

    /**
     * Called from onDestroy. A login flow with no login reported by the page dispatches result 1
     * with no account, and a pay flow still in progress is finished. Any other resultType sends
     * nothing.
     */
    private void reportResult() {
        if (resultType == 0) {
            if (!loginHandled) {
                AccountManager.getInstance().dispatchLoginResult(1, null, -1);
            }
        } else if (resultType == 1) {
            if (PayManager.getInstance().isPaying()) {
                PayManager.getInstance().finishPay(activity);
            }
        }
    }

    public void loadUrl(String url) {
        // An empty URL changes nothing: no bridge is added and nothing loads.
        if (TextUtils.isEmpty(url)) {
            return;
        }
        // When the host check fails, an interface name is removed and nothing loads.
        if (!isHostAllowed(url)) {
            if (webView != null) {
                webView.removeJavascriptInterface(StringDecryptor.decryptString(new byte[]{}, 176));
            }
            return;
        }
        if (webView != null) {
            // The bridge is added before loadUrl so that script on the first page can already
            // reach it.
            webView.addJavascriptInterface(new JsBridge(), StringDecryptor.decryptString(new byte[]{}, 43));
            Map<String, String> params = new HashMap<>();
            params.put(StringDecryptor.decryptString(new byte[]{}, 91), XorDecoder.decode(new byte[]{}, 20));
            this.url = UrlHelpers.appendParams(url, params);

            // Cookie info is reported for the final URL, after the parameter is added, before the
            // page loads.
            CookieUtils.reportCookieInfo(activity, this.url);

            // Set before loading so the bridge host checks see the target at once, before
            // onPageStarted fires.
            currentUrl = this.url;
            webView.loadUrl(this.url);
        }
    }

    /**
     * Checks in order: not empty, a network scheme, no user info, a host without the rejected
     * substring, and finally a match against the allowed domains. Any failed step returns false.
     */
    private boolean isHostAllowed(String url) {
        if (TextUtils.isEmpty(url)) {
            return false;
        }
        if (!URLUtil.isNetworkUrl(url)) {
            return false;
        }
        String[] hosts = {};
        Uri uri = Uri.parse(url);
        // A URL with a user-info part, such as one of the form user@host, is rejected so the
        // authority cannot hide the real host.
        if (uri.getUserInfo() != null) {
            return false;
        }
        String host = uri.getHost();
        LOG.d(StringDecryptor.decryptString(new byte[]{}, 245), StringDecryptor.decryptString(new byte[]{}, 0) + host);
        if (host.contains(XorDecoder.decode(new byte[]{}, 240))) {
            return false;
        }
        // The first domain that matches allows the URL; if none matches it is refused.
        for (int i = 0; i < hosts.length; i++) {
            if (matchesHost(host, hosts[i])) {
                return true;
            }
        }
        return false;
    }

    /**
     * A domain with a leading dot matches only subdomains: ".example.com" accepts "a.example.com"
     * but not "example.com". Without the dot it matches the exact host or any subdomain, so
     * "example.com" accepts "a.example.com" but not "badexample.com", because the dot before the
     * domain is required.
     */
    private static boolean matchesHost(String host, String domain) {
        if (TextUtils.isEmpty(domain)) {
            return false;
        }
        if (domain.startsWith(".")) {
            return host.endsWith(domain);
        }
        return host.equals(domain) || host.endsWith("." + domain);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Must run before initViews calls setContentView, because Android does not allow window
        // features to be requested after content is added.
        activity.requestWindowFeature(Window.FEATURE_NO_TITLE);
        initViews();
        initWebSettings();
        // The result type is parsed before loading, so it is set even when loadUrl returns early.
        parseResultType(params.get(XorDecoder.decode(new byte[]{}, 140)));
        loadUrl(params.get(StringDecryptor.decryptString(new byte[]{}, 219)));
        // 是否需要强制在用户退出网页时候，杀死进程
        if (!TextUtils.isEmpty(params.get(StringDecryptor.decryptString(new byte[]{}, 250)))) {
            // Boolean.parseBoolean gives true only for "true" in any letter case; any other value
            // leaves the flag false.
            forceKillOnExit = Boolean.parseBoolean(params.get(XorDecoder.decode(new byte[]{}, 121)));
        }
    }

    @Override
    public boolean onBackPressed() {
        // Page history is used up first, and true marks the back press as handled.
        if (webView != null && webView.canGoBack()) {
            webView.goBack();
            return true;
        }
        // The process is killed only once no history is left and the flag was set in onCreate.
        if (forceKillOnExit) {
            Helpers.killCurrentProcess();
        }
        return super.onBackPressed();
    }

    @Override
    public void onDestroy() {
        // Runs first, while resultType and loginHandled still hold the page's state.
        reportResult();
        if (webView != null) {
            webView.clearHistory();
            webView.removeAllViews();
            ((ViewGroup) webView.getParent()).removeView(webView);
            webView.destroy();
            webView = null;
        }
        super.onDestroy();
    }

    @Override
    public void initOrientation() {
        try {
            // Portrait is set only when it is not already requested, so no needless orientation
            // change happens. Any exception is logged and not thrown.
            if (activity.getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
                activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            }
        } catch (Exception e) {
            LOG.e(StringDecryptor.decryptString(new byte[]{}, 156), XorDecoder.decode(new byte[]{}, 165) + e.getMessage());
        }
    }

    /**
     * Parse result type from string
     */
    private void parseResultType(String resultType) {
        // An empty value leaves the current type unchanged (-1 by default). A non-numeric value is
        // logged and also changes nothing, while "1", for example, selects the pay branch in
        // reportResult.
        try {
            if (!TextUtils.isEmpty(resultType)) {
                this.resultType = Integer.valueOf(resultType);
            }
        } catch (NumberFormatException e) {
            LOG.i(StringDecryptor.decryptString(new byte[]{}, 18), e.toString());
        }
    }

    public class JsBridge {
        public void close() {
            finish();
        }

        @JavascriptInterface
        public String getFingerCode() {
            try {
                if (!isHostAllowed(currentUrl)) {
                    return "";
                }
                return SdkSettings.getInstance().getFingerCode();
            } catch (Throwable e) {
                CrashReporter.getInstance().report(e, true);
                return "";
            }
        }

        @JavascriptInterface
        public void forceKillGame() {
            try {
                if (!isHostAllowed(currentUrl)) {
                    return;
                }
                Helpers.killCurrentProcess();
            } catch (Throwable e) {
                CrashReporter.getInstance().report(e, true);
            }
        }

        @JavascriptInterface
        public void onPayResult(int resultCode, String orderId, String msg) {
            try {
                if (!isHostAllowed(currentUrl)) {
                    return;
                }
                PayManager.getInstance().recordResult(resultCode, orderId, msg);
            } catch (Throwable e) {
                CrashReporter.getInstance().report(e, true);
            }
        }


        @JavascriptInterface
        public void onVivoAccountLogin(final String data) {
            try {
                if (!isHostAllowed(currentUrl)) {
                    return;
                }
                setLoginHandled(WebPageActivity.this, true);
                final String cookie2 = CookieUtils.getCookie2(data);
                final PushNotification pushNotification = CookieUtils.parseOrderCookie(data);
                AccountManager.getInstance().setAccount(pushNotification);
                PushRegistry.getInstance().register(getGameId(WebPageActivity.this), pushNotification, null);

                ThreadUtils.runOnUiThread(new SafetyTask() {
                    @Override
                    public void doTask() {
                        AccountManager.getInstance().dispatchLoginResult(0, pushNotification, -1);
                        PayManager.getInstance().setSignInfoJson(data);
                        WebPageActivity.this.finish();
                    }
                });
                ThreadUtils.runOnWorkerThread(new SafetyTask() {
                    @Override
                    public void doTask() {
                        CookieSyncManager.withContext(getActivity(WebPageActivity.this)).encryptAndSave(pushNotification, cookie2);
                    }
                });
            } catch (Throwable e) {
                CrashReporter.getInstance().report(e, true);
            }
        }

        @JavascriptInterface
        public void clearAllCookie() {
            try {

                // The log line is written before the host check, so it also appears for refused
                // pages.
                LOG.e(XorDecoder.decode(new byte[]{}, 228), StringDecryptor.decryptString(new byte[]{}, 106));
                if (!isHostAllowed(currentUrl)) {
                    return;
                }
                CookieUtils.clearAllCookies();
            } catch (Throwable e) {
                CrashReporter.getInstance().report(e, true);
            }
        }

        @JavascriptInterface
        public void onVivoAccountLogout(int result) {
            try {
                if (!isHostAllowed(currentUrl)) {
                    return;
                }
                // Only result 1 clears cookies. The inner clearAllCookie repeats the host check,
                // and cookie info is then reported again for the stored loaded URL.
                if (result == 1) {
                    clearAllCookie();
                    if (getWebView(WebPageActivity.this) != null) {
                        CookieUtils.reportCookieInfo(getResultActivity(WebPageActivity.this), getLoadedUrl(WebPageActivity.this));
                    }

                }
            } catch (Throwable e) {
                CrashReporter.getInstance().report(e, true);
            }
        }

        @JavascriptInterface
        public void doAntiAddiction(String openId, boolean isRealName) {
            LOG.i(XorDecoder.decode(new byte[]{}, 82), XorDecoder.decode(new byte[]{}, 216));
            try {
                if (!isHostAllowed(currentUrl)) {
                    return;
                }
                // The application context is passed, not the activity, so the plugin does not hold
                // on to this page's activity.
                PluginController.getInstance().init(getAntiAddictionActivity(WebPageActivity.this).getApplicationContext(), openId, isRealName);
            } catch (Throwable e) {
                CrashReporter.getInstance().report(e, true);
            }
        }
        @JavascriptInterface
        public void restartPay(String openId, String token) {
            try {
                if (!isHostAllowed(currentUrl)) {
                    return;
                }
                // openId and token are only logged; resumePay receives just the host activity.
                LOG.d(XorDecoder.decode(new byte[]{}, 80), StringDecryptor.decryptString(new byte[]{}, 34) + openId + XorDecoder.decode(new byte[]{}, 33) + token);
                PayManager.getInstance().resumePay(getPayActivity(WebPageActivity.this));
            } catch (Throwable e) {
                CrashReporter.getInstance().report(e, true);
            }

        }

        @JavascriptInterface
        public void addAccountSecretParam(String accountSecret) {
            try {
                if (!isHostAllowed(currentUrl)) {
                    return;
                }
                CookieUtils.addAccountSecret(getContextActivity(WebPageActivity.this), accountSecret);
            } catch (Throwable e) {
                CrashReporter.getInstance().report(e, true);
            }
        }

        @JavascriptInterface
        public void clearHistory(final int clearType) {
            try {
                if (!isHostAllowed(currentUrl)) {
                    return;
                }
                // Type 0 clears history at once, posted to the WebView's thread because WebView
                // methods must be called on the UI thread. Any other value sets loggedIn, which
                // defers the clear to the next history update in doUpdateVisitedHistory.
                if (clearType == 0) {
                    if (getWebView(WebPageActivity.this) != null) {
                        getWebView(WebPageActivity.this).post(new Runnable() {
                            @Override
                            public void run() {
                                getWebView(WebPageActivity.this).clearHistory();
                            }
                        });
                    }
                } else {
                    setLoggedIn(WebPageActivity.this, true);
                }
            } catch (Throwable e) {
                CrashReporter.getInstance().report(e, true);
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == 9527 && grantResults.length > 0) {
            int grantResult = grantResults[0];
        }
    }

    /**
     * These static accessors let the anonymous listeners and JsBridge read and write private
     * fields. The setters return the value they store, and all the Activity getters return the
     * same host activity.
     */
    public static boolean setLoggedIn(WebPageActivity webPageActivity, boolean loggedIn1) {
        return webPageActivity.loggedIn = loggedIn1;
    }

    public static WebView getWebView(WebPageActivity webPageActivity) {
        return webPageActivity.webView;
    }

    public static TextView getMessageView(WebPageActivity webPageActivity) {
        return webPageActivity.messageView;
    }

    public static Activity getActivity(WebPageActivity webPageActivity) {
        return webPageActivity.activity;
    }

    public static Activity getContextActivity(WebPageActivity webPageActivity) {
        return webPageActivity.activity;
    }

    public static String getLoadedUrl(WebPageActivity webPageActivity) {
        return webPageActivity.url;
    }

    public static Activity getPayActivity(WebPageActivity webPageActivity) {
        return webPageActivity.activity;
    }

    public static String getCurrentUrl(WebPageActivity webPageActivity) {
        return webPageActivity.currentUrl;
    }

    public static String getGameId(WebPageActivity webPageActivity) {
        return webPageActivity.gameId;
    }

    public static String setCurrentUrl(WebPageActivity webPageActivity, String url) {
        webPageActivity.currentUrl = url;
        return url;
    }

    public static boolean checkHostAllowed(WebPageActivity webPageActivity, String url) {
        return webPageActivity.isHostAllowed(url);
    }

    public static boolean setLoginHandled(WebPageActivity webPageActivity, boolean handled) {
        webPageActivity.loginHandled = handled;
        return handled;
    }

    public static ProgressBar getProgressBar(WebPageActivity webPageActivity) {
        return webPageActivity.progressBar;
    }

    public static Activity getResultActivity(WebPageActivity webPageActivity) {
        return webPageActivity.activity;
    }

    public static Activity getAntiAddictionActivity(WebPageActivity webPageActivity) {
        return webPageActivity.activity;
    }

    public static Activity getLinkActivity(WebPageActivity webPageActivity) {
        return webPageActivity.activity;
    }

    public static boolean isLoggedIn(WebPageActivity webPageActivity) {
        return webPageActivity.loggedIn;
    }

    public static Activity getBrowserActivity(WebPageActivity webPageActivity) {
        return webPageActivity.activity;
    }

}
