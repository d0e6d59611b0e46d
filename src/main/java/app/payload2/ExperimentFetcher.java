/*
 * Fetches an experiment's JSON text through RemoteConfig and turns it into an Experiment.
 * loadExperiment queries eaetcfg, keyed per ad through KeyBuilder when an AdCallback is given. An
 * empty or "{}" payload yields the shared EMPTY experiment. Anything else goes to a Builder seeded
 * with mask 4, seed -1, the callback's bucket, dimension 2 and fallback key eaet.
 */
package app.payload2;

import adconfig.AdCallback;

import android.text.TextUtils;

import app.key.KeyBuilder;

import app.remote.RemoteConfig;

import app.listener.ExperimentListener;

/**
 * 实验拉取器
 * 通过 RemoteConfig 获取实验配置并构建 Experiment
 * */
public class ExperimentFetcher {

    public static Experiment loadExperiment(AdCallback adCallback, String param, ExperimentListener listener) {
        String jsonStr = fetchWith(adCallback, "eaetcfg", "", param, listener);
        if (isEmptyPayload(jsonStr)) {
            return Experiment.EMPTY;
        }
        return new Experiment.Builder().setBucket(4).setSeed(-1L).setKeyFrom(adCallback).setDimension(2).setFallbackKey("eaet").fromString(jsonStr);
    }
    /**
     * adCallback 非空时查询按广告类型区分的命令（KeyBuilder），为空时直接查询 cmd
     */
    public static String fetchWith(AdCallback adCallback, String cmd, String configCmd, String param, ExperimentListener listener) {
        if (adCallback != null) {
            return fetch(KeyBuilder.buildKey(cmd, adCallback), configCmd, param, listener);
        }
        return fetch(cmd, configCmd, param, listener);
    }

    /**
     * RemoteConfig.query takes param before configCmd, the reverse of this method's order.
     */
    public static String fetch(String cmd, String configCmd, String param, ExperimentListener listener) {
        return RemoteConfig.query(cmd, param, configCmd, listener);
    }

    public static boolean isEmptyPayload(String s) {
        return TextUtils.isEmpty(s) || "{}".equals(s);
    }
}
