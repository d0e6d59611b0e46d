/*
 * Builds ad action reports: the shared Reporter pairs an ad request's data with an action name and
 * an int value. Report.submit wraps these in an app.report task with event number EVENT_AD_ACTION
 * and passes it to app.report.EventDispatcher.
 */
package app.config;

import app.ad.AdData;
import app.report.AdCacheStore;
import app.report.AdLoadTask;
import app.report.EventDispatcher;

/** 广告上报入口：按广告与动作构建上报并提交 */
public class RemoteConfig {

    /** 按动作名上报的事件：事件号为 0，动作名随参数给出 */
    public static final int EVENT_AD_ACTION = 0;

    private static final Reporter REPORTER = new Reporter();

    public static Reporter getReporter() {
        return REPORTER;
    }

    public static class Reporter {
        public Report build(AdData adData, String action, int value) {
            return new Report(adData, action, value);
        }
    }

    public static class Report {
        public final AdData adData;
        public final String action;
        public final int value;

        public Report(AdData adData, String action, int value) {
            this.adData = adData;
            this.action = action;
            this.value = value;
        }

        public void submit() {
            // Only the primary id, the action and the value are sent; the other ids and the ad
            // type are dropped, and a null adData fails here rather than in build.
            EventDispatcher.submit(new AdLoadTask(EVENT_AD_ACTION)
                    .setParams(new AdCacheStore().setPosId(adData.getPrimaryId()).setAction(action)).setValue(value));
        }
    }
}
