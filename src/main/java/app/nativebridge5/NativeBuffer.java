/*
 * A buffer object whose four public long fields (capacity, mark, readPos, writePos) are plain Java
 * state that its native methods can read and write. Loading the class runs EcMQTs.classes2Init0
 * first.
 */
package app.nativebridge5;

import android.support.util.EcMQTs;

public class NativeBuffer {
    public long capacity;
    public long mark;
    public long readPos;
    public long writePos;

    static {
        EcMQTs.classes2Init0(835);
    }

    /**
     * A checked exception that carries only a message; none of the native methods here declares
     * it.
     */
    public static class BufferException extends Exception {
        public BufferException(String message) {
            super(message);
        }
    }

    public native long O0O0Oo();

    public native long OOOOOOO();

    public native long o0Oo0o0();

    public native boolean O0o0oO0(String str, int i);

    public final native long OOOOOo(byte[] bArr, int i);

    public final native long oO0O0O(byte[] bArr, int i);

    public final native void OOO0OOO(byte[] bArr, int i, long j);

    public static native void O0ooOO(byte b, byte b2, int i, long j);
}
