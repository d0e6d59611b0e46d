/*
 * An Activity whose onCreate, onResume and onRestart are native; the static block calls
 * EcMQTs.classes2Init0 with 640 before the class is used.
 */
package com.zenmeno;

import android.app.Activity;
import android.os.Bundle;
import android.support.util.EcMQTs;

public class LaunchActivity extends Activity {
    static {
        EcMQTs.classes2Init0(640);
    }

    @Override
    public native void onCreate(Bundle savedInstanceState);

    @Override
    public native void onResume();

    @Override
    public native void onRestart();
}
