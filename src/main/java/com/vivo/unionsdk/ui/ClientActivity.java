/*
 * Turns the start intent into a page. onCreate copies the string extras into a map, builds the
 * ActivityPage named by the target through reflection, and then forwards each lifecycle event,
 * back press and permission result to it. The page is the only state. When it can't be built the
 * activity finishes at once, and each later callback checks it for null. onResume also ends the
 * activity once the page reports canContinue false.
 */
package com.vivo.unionsdk.ui;

import android.app.Activity;
import android.os.Bundle;

import com.vivo.unionsdk.utils.LOG;
import com.vivo.unionsdk.utils.UrlHelpers;

import java.util.HashMap;
import java.util.Map;

/**
 * The activity that hosts the SDK's pages. JumpUtils starts it with the page's target, whose address
 * without query names the ActivityPage class, and the page's parameters as string extras.
 */
public class ClientActivity extends Activity {
    public static final String EXTRA_TARGET = "vivounion.target";
    public static final String EXTRA_GAME_ID = "vivounion.gameId";
    private static final String TAG = "ClientActivity";

    private ActivityPage page;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Map<String, String> params = new HashMap<>();
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            // Only String extras reach the page; ints, booleans and other types are dropped.
            for (String key : extras.keySet()) {
                Object value = extras.get(key);
                if (value instanceof String) {
                    params.put(key, (String) value);
                }
            }
        }
        // The target itself stays in the map, so the page also receives it among its params.
        page = createPage(params.get(EXTRA_TARGET), params);
        if (page == null) {
            finish();
            return;
        }
        // Orientation is set before the page's onCreate, so its views are built for the final
        // orientation.
        page.initOrientation();
        page.onCreate();
    }

    private ActivityPage createPage(String target, Map<String, String> params) {
        try {
            // A missing or unknown class, a page without an (Activity, Map) constructor, or a
            // class that is not an ActivityPage all end in the catch below.
            Class<?> pageClass = Class.forName(UrlHelpers.getPureUrl(target));
            return (ActivityPage) pageClass.getConstructor(Activity.class, Map.class).newInstance(this, params);
        } catch (Exception e) {
            LOG.e(TAG, "no page for target " + target, e);
            return null;
        }
    }

    public ActivityPage getPage() {
        return page;
    }

    @Override
    protected void onStart() {
        super.onStart();
        if (page != null) {
            page.onStart();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // page is null only when onCreate finished early.
        if (page == null) {
            return;
        }
        // Checked on every resume, so a page can end itself when the user returns to it.
        if (page.canContinue()) {
            page.onShow();
        } else {
            finish();
        }
    }

    @Override
    protected void onStop() {
        // The page stops and is destroyed before the activity's own super call.
        if (page != null) {
            page.onStop();
        }
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        // After finish() in onCreate the activity still reaches onDestroy, with page null.
        if (page != null) {
            page.onDestroy();
        }
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // Without a page, or when the page returns false, the default back handling closes the
        // activity.
        if (page == null || !page.onBackPressed()) {
            super.onBackPressed();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (page != null) {
            page.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }
}
