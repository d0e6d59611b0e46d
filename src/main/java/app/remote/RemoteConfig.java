/*
 * Reads remote configuration text cached in the remote_config SharedPreferences, falling back from
 * the most specific key to broader ones.
 */
package app.remote;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import app.component.AppComponents;
import app.listener.ExperimentListener;

/**
 * 远程配置的本地缓存：服务端下发的配置文本按命令保存在 SharedPreferences 中，查询时读出。
 */
public class RemoteConfig {

    public static final String PREFS_NAME = "remote_config";

    public static SharedPreferences getPrefs() {
        return AppComponents.getInstance().getContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    /**
     * 查询命令 cmd 的配置：param 非空时先查 "cmd_param"，再查 cmd，都没有时查 configCmd；没有配置返回 ""。
     */
    public static String query(String cmd, String param, String configCmd, ExperimentListener listener) {
        SharedPreferences prefs = getPrefs();
        String value = null;
        if (!TextUtils.isEmpty(param)) {
            // For example cmd "splash" with param "3" first tries the key "splash_3".
            value = prefs.getString(cmd + "_" + param, null);
        }
        if (value == null) {
            value = prefs.getString(cmd, null);
        }
        // configCmd is consulted only after both cmd keys miss, and only when it is non-empty.
        if (value == null && !TextUtils.isEmpty(configCmd)) {
            value = prefs.getString(configCmd, null);
        }
        // Callers never get null: a miss on every key returns an empty string.
        return value == null ? "" : value;
    }
}
