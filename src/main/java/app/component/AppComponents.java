/*
 * Keeps one process-wide instance holding the Context registered by init and hands out the
 * main-thread Handler, the default EventBus, a class loader and a lazily made view id. getContext
 * returns null until init has run, and getPluginLoader then falls back to this class's own loader.
 */
package app.component;

import android.content.Context;
import android.os.Handler;
import android.view.View;

import app.nativebridge5.MainThread;

import org.greenrobot.eventbus.EventBus;

/**
 * 应用级组件入口：保存应用 Context，并提供主线程消息、事件总线、插件类加载器与渲染策略。
 * 由应用启动时 {@link #init(Context)} 注册。
 */
public class AppComponents {

    private static final AppComponents INSTANCE = new AppComponents();
    private static final RendererPolicy RENDERER_POLICY = new RendererPolicy();

    private volatile Context context;
    private volatile boolean configLoaded;

    public static AppComponents getInstance() {
        return INSTANCE;
    }

    /** 应用启动时注册应用 Context */
    public static void init(Context context) {
        // Prefers the application Context so that a passed Activity is not held; when
        // getApplicationContext returns null, the given Context is stored instead.
        INSTANCE.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public static RendererPolicy getRendererPolicy() {
        return RENDERER_POLICY;
    }

    public Context getContext() {
        return context;
    }

    /** 主线程消息 Handler */
    public Handler getMessenger() {
        return MainThread.getHandler();
    }

    public EventBus getEventBus() {
        return EventBus.getDefault();
    }

    public ClassLoader getPluginLoader() {
        return context != null ? context.getClassLoader() : AppComponents.class.getClassLoader();
    }

    /** 标记配置已加载，返回是否为首次加载 */
    public boolean loadConfig() {
        // The first call returns true and every later call returns false, for example true, false,
        // false.
        boolean first = !configLoaded;
        configLoaded = true;
        return first;
    }

    /** 渲染策略：渲染视图使用的 View id */
    public static class RendererPolicy {
        private int viewId;

        public synchronized int getViewId() {
            // Zero means no id has been generated yet; synchronized so concurrent callers all
            // receive the same generated id.
            if (viewId == 0) {
                viewId = View.generateViewId();
            }
            return viewId;
        }
    }
}
