package com.vivo.unionsdk.cmd;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.vivo.unionsdk.ui.ClientActivity;
import com.vivo.unionsdk.utils.LOG;
import com.vivo.unionsdk.utils.UrlHelpers;

import java.util.Map;

/** Opens the SDK's own pages (in ClientActivity) and pages of the vivo apps. */
public class JumpUtils {
    private static final String TAG = "JumpUtils";

    /** Opens the SDK page that the target names, in the game's task, with the parameters as extras. */
    public static void jumpToClientActivity(Activity activity, String target, String packageName, Map<String, String> params) {
        if (activity == null) {
            return;
        }
        Intent intent = new Intent(activity, ClientActivity.class);
        if (params != null) {
            for (Map.Entry<String, String> entry : params.entrySet()) {
                intent.putExtra(entry.getKey(), entry.getValue());
            }
        }
        intent.putExtra(ClientActivity.EXTRA_TARGET, target);
        intent.putExtra(ClientActivity.EXTRA_GAME_ID, packageName);
        activity.startActivity(intent);
    }

    /** Opens a page of the vivo game center by its address. */
    public static void jumpToGameCenter(Activity activity, String url, String packageName, Map<String, String> params) {
        jumpTo(activity, url, packageName, params);
    }

    /** Opens an address with the parameters in its query, in whichever app handles it. */
    public static void jumpTo(Activity activity, String url, String packageName, Map<String, String> params) {
        if (activity == null) {
            return;
        }
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(UrlHelpers.appendParams(url, params)));
            intent.putExtra(ClientActivity.EXTRA_GAME_ID, packageName);
            activity.startActivity(intent);
        } catch (Exception e) {
            LOG.e(TAG, "nothing opens " + url, e);
        }
    }

    /** Asks the vivo service app to open one of its pages. */
    public static void jumpTo(Activity activity, int jumpType, String packageName, Map<String, String> params) {
        if (activity == null) {
            return;
        }
        CommandClient.getInstance().sendCommandToServer(packageName, new JumpCommand(activity, jumpType, params));
    }
}
