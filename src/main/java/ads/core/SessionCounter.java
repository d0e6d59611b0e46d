package ads.core;

import app.component.AppComponents;

/** 会话ID计数器 */
public class SessionCounter {

    public static int sessionId;

    /** 获取当前会话ID，未设置时先生成 */
    public static int getSessionId() {
        if (sessionId <= 0) {
            AppComponents app = AppComponents.getInstance();
            app.getMessenger();
            // One positive id for the whole run of the app.
            sessionId = 1 + new java.util.Random().nextInt(Integer.MAX_VALUE - 1);
        }
        return sessionId;
    }
}
