package ads.core;

import app.component.AppComponents;

/** 会话ID计数器 */
public class SessionCounter {

    public static int sessionId;

    /** 获取当前会话ID，未设置时无法继续 */
    public static int getSessionId() {
        if (sessionId <= 0) {
            AppComponents app = AppComponents.getInstance();
            app.getMessenger();
            throw null;
        }
        return sessionId;
    }
}
