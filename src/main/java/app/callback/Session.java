/*
 * Session contract: attach a Context, register an app.callback2.Marker callback, request by tag
 * and chapter id with a Tag, set an integer state and a boolean enablement, read strings and
 * counts, and follow pause and resume.
 */
package app.callback;

import android.content.Context;

import app.events.Tag;
import app.callback2.Marker;

public interface Session {

    void attach(Context context);

    void setCallback(Marker callback);

    void request(String tag, String chapterId, Tag exchange);

    void setState(int option);

    String getString(String expect);

    void setEnabled(boolean status);

    int getCount();

    void onPause();

    void onResume();
}
