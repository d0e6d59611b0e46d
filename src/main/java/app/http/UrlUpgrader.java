/*
 * Rewrites plain http URLs to https when their host appears in a comma-separated list stored in
 * the app's shared preferences. upgradeUrl delegates to upgradeHttpUrl, which lazily loads that
 * list into allowedHosts and then checks the URL's host. It reports the outcome as event 9720000
 * with result 1 for upgraded or 0 for left alone, then returns the rewritten or the original URL.
 */
package app.http;

import app.analytics.AnalyticsParams;
import app.analytics.EventDispatcher;
import app.component.AppComponents;

import android.text.TextUtils;

import java.util.Arrays;
import java.util.HashSet;

import app.util.Logger;
import app.util.UriUtils;

public class UrlUpgrader {

  /**
   * Stays null until loadAllowedHosts succeeds, and is volatile so the double-checked lock
   * publishes the finished set to other threads.
   */
  public static volatile HashSet<String> allowedHosts;

  /** The app's preferences and their comma-separated list of the hosts that are upgraded. */
  public static final String PREFS_NAME = "url_upgrader";
  public static final String ALLOWED_HOSTS_KEY = "https_hosts";

  /**
   * 把 url 升级为 https
   */
  public static String upgradeUrl(String originalUrl, int adType) {
    return upgradeHttpUrl(originalUrl, adType);
  }

  /**
   * 把 http 协议前缀替换为指定的 SCHEME
   */
  public static String withScheme(String originUrl, boolean useSsl) {
    if (useSsl) {
      return "https://" + originUrl.substring(7);
    } else {
      return "http://" + originUrl.substring(8);
    }
  }

  public static void loadAllowedHosts() {
    if (allowedHosts != null) {
      return;
    }
    synchronized (UrlUpgrader.class) {
      // A second check inside the lock stops a thread that waited on it from loading the set
      // again.
      if (allowedHosts != null) {
        return;
      }

      // On failure the message is logged and allowedHosts stays null, so the next call tries to
      // load it again.
      try {
        AppComponents.getInstance().getMessenger();
        allowedHosts = new HashSet<String>(Arrays.asList(TextUtils.split(AppComponents.getInstance().getContext()
            .getSharedPreferences(PREFS_NAME, 0).getString(ALLOWED_HOSTS_KEY, ""), ",")));
      } catch (Exception e) {
        Logger.logMessage(e.getMessage());
      }
    }
  }

  public static String upgradeHttpUrl(String originalUrl, int adType) {
    // Null, empty and non-http URLs return unchanged, before any loading or reporting.
    if (TextUtils.isEmpty(originalUrl) || !originalUrl.startsWith("http://")) {
      return originalUrl;
    }

    loadAllowedHosts();
    AnalyticsParams params = new AnalyticsParams().put("url", originalUrl);
    if (!UriUtils.isHostInList(originalUrl, allowedHosts)) {
      EventDispatcher.report(9720000, null, adType, 0, params);
      return originalUrl;
    }
    EventDispatcher.report(9720000, null, adType, 1, params);
    return withScheme(originalUrl, true);
  }
}
