package core;

import android.view.View;

import java.util.Map;

/** Receives the events that a scene's views send (clicks, layout, values). */
public interface AdEventListener {
    void onAdEvent(View view, Map<String, Object> event);
}
