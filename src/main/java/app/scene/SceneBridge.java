/*
 * Holds a set of text fields and an integer flag next to native methods that are implemented
 * outside Java and bound by the runtime when called. The static block runs once when the class is
 * initialized, before any native call.
 */
package app.scene;

import android.support.util.EcMQTs;

import app.crypto.ByteStringDecoder;

/**
 * Text fields and native accessors; a shared instance is kept in {@link #instance}.
 */
public class SceneBridge {
    /**
     * A static slot for a shared instance; nothing in this class assigns it.
     */
    public static SceneBridge instance;

    public String titleText = "";
    public String subtitleText = "";
    public String colorText = "";
    public String styleText = "";
    public String fontText = "";
    public String iconText = "";
    public String summaryText = "";
    public String extraText = "";
    public String nameText = "";
    public String valueText = "";
    public String labelText = "";
    /**
     * The only text field not initialized empty; it is computed once per instance by
     * ByteStringDecoder.
     */
    public String encodedKey = ByteStringDecoder.decode(new byte[]{-10}, 198);
    public String hintText = "";

    public int flagCode = 0;

    static {
        // Runs once during class initialization, so it completes before any field or method of
        // this class is first used.
        EcMQTs.classes2Init0(323);
    }

    /**
     * The only static native method, and the only one returning a SceneBridge instance.
     */
    public static native SceneBridge OOOOOO();

    public native String O0O0Oo();

    public native String O0O0o0o0();

    public native String O0OO();

    public native String O0OO0o();

    public native String O0o0oO0();

    public native int O0ooOO();

    public native int OOO0OOO();

    public native String OOO0o0OO();

    public native String OOOOOOO();

    public native String OOOOOo();

    public native String OOo0OOo();

    public native void OOo0oo();

    public native String Oo0OOoo();

    public native String OoOo0();

    public native String OooOO();

    public native String o0O0OO();

    public native String o0Oo0o0();

    public native String o0o0OOO();

    public native String o0ooo0oo();

    public native String oO0O0O();

    public native String oOO0OO();

    public native String ooO0oo0();

    public native String oooO0();
}
