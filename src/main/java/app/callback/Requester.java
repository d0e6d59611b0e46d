/*
 * Request contract: open by name, request with a reason code and an Option listener, and receive a
 * success flag with a message.
 */
package app.callback;

import android.content.Context;

import app.events.Option;

public interface Requester {
    void open(Context context, String name);

    void request(int reason, Option listener);

    void onResult(boolean success, String message);
}
