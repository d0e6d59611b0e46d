/*
 * Abstract base with a native factory and two native-backed string methods; loading the class
 * first calls EcMQTs.classes2Init0.
 */
package ad.nativebridge;

import android.support.util.EcMQTs;

public abstract class NativeBase {

    public final String typeName = getClass ().getSimpleName ();

    static {
        EcMQTs.classes2Init0(209);
    }
    
    public static native NativeBase O0ooOO ();

    public abstract String O0O0Oo ();

    public abstract String OOOOOOO ();
}
