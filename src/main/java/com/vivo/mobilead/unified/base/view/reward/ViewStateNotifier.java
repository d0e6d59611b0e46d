package com.vivo.mobilead.unified.base.view.reward;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** Tells the reward views when their extra state (the title bar of the end card) turns on or off. */
public class ViewStateNotifier {
    private static final ViewStateNotifier INSTANCE = new ViewStateNotifier();
    private final List<StateListener> listeners = new CopyOnWriteArrayList<StateListener>();

    public interface StateListener {
        void onStateOn();

        void onStateOff();
    }

    public static ViewStateNotifier getInstance() {
        return INSTANCE;
    }

    public void register(StateListener listener) {
        listeners.add(listener);
    }

    public void unregister(StateListener listener) {
        listeners.remove(listener);
    }

    public void setState(boolean on) {
        for (StateListener listener : listeners) {
            if (on) {
                listener.onStateOn();
            } else {
                listener.onStateOff();
            }
        }
    }
}
