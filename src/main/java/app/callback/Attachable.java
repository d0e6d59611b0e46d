/*
 * A single callback that receives a Context when the implementer is attached.
 */
package app.callback;

import android.content.Context;

public interface Attachable {

    void onAttach(Context context);
}
