/*
 * Content view contract: set up, set the source, title and URL, register a Setting callback, react
 * to load completion, and stop or cancel.
 */
package app.callback;

import app.events.Setting;

public interface ContentView {
    void init();

    void setSource(String url);

    void setTitle(String title);

    void onLoaded();

    void setUrl(String url);

    void setCallback(Setting listener);

    void stop();

    void cancel();
}
