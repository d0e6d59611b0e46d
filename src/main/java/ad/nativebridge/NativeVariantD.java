/*
 * Native implementation of both NativeBase string methods; class loading runs its classes2Init0
 * call.
 */
package ad.nativebridge;

import android.support.util.EcMQTs;

public class NativeVariantD extends NativeBase {

    static {
        EcMQTs.classes2Init0(559);
    }
    
    @Override
    public native String O0O0Oo ();

    @Override
    public native String OOOOOOO ();
}
