/*
 * Builds display text from ad data. getText asks the subclass for a fresh source through
 * createSource, merges it with getSource through the engine, and then formats the merged result
 * for the count.
 */
package app.presenter;

import app.analytics.AnalyticsParams;
import app.analytics.EventDispatcher;
import model.AdData;
import model.TextEngine;

public abstract class BasePresenter implements TextSource {

    public final Engine engine = new TextEngine();

    /**
     * 两个数据对合并为一个
     */
    public final AdData mergeText(AdData source, AdData dependent) {
        return engine != null ? engine.merge(source, dependent, String.valueOf(-999)) : null;
    }

    /**
     * 数据源
     */
    public abstract AdData getSource();

    /**
     * 按数据源格式化文本
     */
    public final String formatText(AdData source, int count) {
        // A null source gives an empty string, so a merge that returns null makes getText return
        // "".
        return engine != null && source != null ? engine.format(source, count) : "";
    }

    /**
     * 获取格式化后的文本
     */
    @Override
    public String getText(int count) {
        AdData first = createSource(count);
        AdData dependent = getSource();
        AdData source = mergeText(first, dependent);
        String text = formatText(source, count);
        // 标记为 "1" 时上报生成的文本
        if (count == 2 && source != null && "1".equals(source.reportFlag)) {
            // Reporting happens only for count 2: count 2 with reportFlag "1" sends event 9300004
            // with the text under msg, while count 1 never reports.
            AnalyticsParams params = new AnalyticsParams();
            params.put("msg", text);
            EventDispatcher.dispatch(9300004, null, 0, params);
        }
        return text;
    }

    public abstract AdData createSource(int count);
}
