package com.vivo.unionsdk.config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.vivo.unionsdk.open.OrderResultInfo;
import com.vivo.unionsdk.open.VivoAccountCallback;
import com.vivo.unionsdk.open.VivoConfigInfo;
import com.vivo.unionsdk.open.VivoPayInfo;
import com.vivo.unionsdk.pay.PayManager;
import com.vivo.unionsdk.session.AccountManager;
import com.vivo.unionsdk.ui.ClientActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class WebPageActivityTest {

    @Before
    public void freshManager() throws Exception {
        // Reflection sets the static instance field to null, so the next getInstance builds a new
        // AccountManager; otherwise the init and callbacks from an earlier test could remain.
        Field instance = AccountManager.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
    }

    /** The page the SDK opened, as the host activity shows it. */
    private static ActivityController<ClientActivity> openPage(Activity game) {
        // Takes the next intent the game started off Robolectric's queue, so this must follow
        // openWebPage and can consume each intent only once.
        Intent intent = shadowOf(game).getNextStartedActivity();
        // The page's target is a hidden string; the host makes the page its address names.
        intent.putExtra(ClientActivity.EXTRA_TARGET, WebPageActivity.class.getName());
        // setup() runs create, start and resume on the host, so the page and its WebView exist
        // before the tests reach them.
        return Robolectric.buildActivity(ClientActivity.class, intent).setup();
    }

    /** The login page that the game opens on the SDK's host. */
    private static WebPageActivity openLoginPage() {
        Activity game = Robolectric.buildActivity(Activity.class).setup().get();
        AccountManager.getInstance().init(game, new VivoConfigInfo());
        // The last argument is 0 for the login page in these tests and 1 for the pay page.
        AccountManager.getInstance().openWebPage(game, "https://127.0.0.1/login", 0);
        return (WebPageActivity) openPage(game).get().getPage();
    }

    @Test
    public void loginPageRefusesHostsItDoesNotListAndClosingItCancelsTheLogin() {
        Activity game = Robolectric.buildActivity(Activity.class).setup().get();
        AccountManager.getInstance().init(game, new VivoConfigInfo());
        final List<String> events = new ArrayList<>();
        // The callback appends each event in order; only the last one is checked.
        AccountManager.getInstance().registerCallback(game, new VivoAccountCallback() {
            @Override
            public void onVivoAccountLogin(String userName, String openId, String authToken) {
                events.add("login");
            }

            @Override
            public void onVivoAccountLogout(int requestCode) {
                events.add("logout");
            }

            @Override
            public void onVivoAccountLoginCancel() {
                events.add("cancel");
            }
        });
        AccountManager.getInstance().openWebPage(game, "https://127.0.0.1/login", 0);

        ActivityController<ClientActivity> page = openPage(game);
        WebView webView = WebPageActivity.getWebView((WebPageActivity) page.get().getPage());
        assertTrue(webView != null);
        // A null last loaded URL shows that the WebView never loaded the address from an unlisted
        // host.
        assertNull(shadowOf(webView).getLastLoadedUrl());

        // Back press, then full teardown; the idle runs whatever the close posts to the main
        // looper, after which the last event must be cancel.
        page.get().onBackPressed();
        page.pause().stop().destroy();
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(page.get().isFinishing());
        assertEquals("cancel", events.get(events.size() - 1));
    }

    @Test
    public void payPageOnAnUnlistedHostCannotReportPaidAndClosingItAnswersUnpaid() {
        Activity game = Robolectric.buildActivity(Activity.class).setup().get();
        final int[] code = {0};
        final OrderResultInfo[] result = {null};
        VivoPayInfo order = new VivoPayInfo.Builder().setCpOrderNo("cp-9").setOrderAmount("100").build();
        // pay registers the order and callback before the page is opened, so closing the page has
        // a callback to answer.
        PayManager.getInstance().pay(game, order, (c, info) -> {
            code[0] = c;
            result[0] = info;
        });
        // The pay address is a hidden string, so the SDK opens the page itself here, as openWebPage does.
        AccountManager.getInstance().openWebPage(game, "https://127.0.0.1/pay", 1);

        ActivityController<ClientActivity> page = openPage(game);
        // A page on a host the SDK does not list may not report a result through the bridge.
        WebPageActivity webPage = (WebPageActivity) page.get().getPage();
        // JsBridge is an inner class, so it is created on this page instance; it then reports code
        // 0 for order cp-9 as if the payment had succeeded.
        webPage.new JsBridge().onPayResult(0, "cp-9", "trans-9");
        page.get().finish();
        page.pause().stop().destroy();

        // -1 is the unpaid answer even though the bridge reported 0; the order number still comes
        // from the order given to pay.
        assertEquals(-1, code[0]);
        assertEquals("cp-9", result[0].getCpOrderNumber());
    }

    @Test
    public void theBridgeChecksThePageTheWebViewShowsNotTheOneItCameFrom() {
        WebPageActivity webPage = openLoginPage();
        WebView webView = WebPageActivity.getWebView(webPage);
        // The shadow returns the WebViewClient the page installed, so its callbacks can be driven
        // directly.
        WebViewClient client = shadowOf(webView).getWebViewClient();

        // A link to a host outside the SDK's list still opens, as the page it is.
        assertFalse(client.shouldOverrideUrlLoading(webView, "https://elsewhere.example/help"));
        // false means the WebView loads the link itself, and the page's current URL follows it to
        // the new address.
        assertEquals("https://elsewhere.example/help", WebPageActivity.getCurrentUrl(webPage));

        // Going back shows the first page again.
        client.onPageStarted(webView, "https://127.0.0.1/login", null);
        // onPageStarted also updates the current URL, so bridge checks use the page being shown,
        // not the one the bridge was first created on.
        assertEquals("https://127.0.0.1/login", WebPageActivity.getCurrentUrl(webPage));
    }

    @Test
    public void aFailedImageOnThePageLeavesThePageShown() {
        WebPageActivity webPage = openLoginPage();
        WebView webView = WebPageActivity.getWebView(webPage);
        WebViewClient client = shadowOf(webView).getWebViewClient();

        // isForMainFrame false marks a sub-resource such as an image; the other methods return
        // fixed values only to complete the interface.
        client.onReceivedError(webView, new WebResourceRequest() {
            @Override
            public Uri getUrl() {
                return Uri.parse("https://127.0.0.1/logo.png");
            }

            @Override
            public boolean isForMainFrame() {
                return false;
            }

            @Override
            public boolean isRedirect() {
                return false;
            }

            @Override
            public boolean hasGesture() {
                return false;
            }

            @Override
            public String getMethod() {
                return "GET";
            }

            @Override
            public Map<String, String> getRequestHeaders() {
                return new HashMap<>();
            }
        }, null);

        // The message view stays GONE, so a sub-resource failure does not replace the page with an
        // error message.
        assertEquals(View.GONE, WebPageActivity.getMessageView(webPage).getVisibility());
    }

    @Test
    public void aPageOnAnUnlistedHostGetsNoDeviceFingerprint() {
        WebPageActivity webPage = openLoginPage();

        // The bridge answers with an empty string on this host instead of a device fingerprint.
        assertEquals("", webPage.new JsBridge().getFingerCode());
    }
}
