package app.util;

import app.report.AdCacheStore;
import app.report.AdLoadTask;
import app.report.EventDispatcher;

/**
 * 上报发送器 - 上报数据发送
 */
public class ReportSender {

    /**
     * 使用默认ID发送上报
     */
    public static void sendWithDefaultId(AdCacheStore adCacheStore, long timeout) {
        send(2300002, adCacheStore, timeout);
    }

    /**
     * 发送上报
     *
     * @param adType 任务类型ID
     * @param adCacheStore 缓存存储
     * @param timeout 超时时间
     */
    public static void send(int adType, AdCacheStore adCacheStore, long timeout) {
        AdLoadTask task = new AdLoadTask(adType);
        task.setParams(adCacheStore);
        task.setTimestamp(timeout);
        EventDispatcher.submit(task);
    }
}
