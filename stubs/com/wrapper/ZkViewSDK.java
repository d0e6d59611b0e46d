package com.wrapper;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the template SDK (ZkViewSDK) that draws an ad's full page from a downloaded
 * template folder. The renderer is outside code: this stand-in answers a load with a plain page
 * view when the template folder is there and tells the callback it loaded (else that it failed).
 * Called members only.
 */
public class ZkViewSDK {
    private static final ZkViewSDK instance = new ZkViewSDK();

    public static ZkViewSDK getInstance() {
        return instance;
    }

    public View loadFullView(Activity activity, Context context, String path, boolean autoPlay, Map<String, String> params,
                             int orientation, Map<String, Object> extras, final ActionCallBack callBack) {
        final Map<String, String> result = new HashMap<>();
        Handler handler = new Handler(Looper.getMainLooper());
        if (path == null || !new File(path).exists()) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    callBack.onLoadFailed(null, null, result);
                }
            });
            return null;
        }
        FrameLayout page = new FrameLayout(activity);
        handler.post(new Runnable() {
            @Override
            public void run() {
                callBack.onLoadSuccess(null, null, 0, result);
            }
        });
        return page;
    }

    /** The plain page plays nothing, so pausing, resuming and muting it change nothing. */
    public void pause(View view) {
    }

    public void resume(View view) {
    }

    public void release(View view) {
    }

    public void setVideoMute(View view, boolean mute) {
    }

    /** Where a touch on the page went down. */
    public static class Event {
        public float downX;
        public float downY;
    }

    /** What the page tells its host. */
    public interface ActionCallBack {
        void onSceneExpose(Map<String, String> map, String tag, String eventType, int eventId, Map<String, String> eventParams);

        void doAction(Map<String, String> map, String tag, Event event, String eventType, int eventId, Map<String, String> eventParams);

        void doAdClick(Map<String, String> map, String tag, Event event, int eventId, String eventType, int acInt, Map<String, String> eventParams);

        void doOtherAction(Map<String, String> map, String tag, Event event, int eventId, Map<String, String> eventParams);

        void onLoadFailed(Map<String, String> map, String tag, Map<String, String> result);

        void onLoadSuccess(Map<String, String> map, String tag, int eventId, Map<String, String> result);

        void onVideoStart(Map<String, String> map, String tag, int eventId, int duration, Map<String, String> eventParams);

        void onVideoProgress(Map<String, String> map, String tag, int eventId, int progress, int total, Map<String, String> result);

        void onVideoPause(Map<String, String> map, String tag, int eventId, int progress, int total, Map<String, String> result);

        void onVideoPlayEnd(Map<String, String> map, String tag, int eventId, int progress, int total, Map<String, String> result);

        void preLoadInfo(Map<String, String> map, Map<String, String> result);
    }
}
