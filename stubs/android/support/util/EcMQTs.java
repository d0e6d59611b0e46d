// Stand-in for the protector's runtime. The real one loads the bodies of the classes' native
// methods from a native library that this project does not hold; this one does nothing, so the
// protected classes load and their Java parts run, while their native methods stay unbound.
package android.support.util;

public final class EcMQTs {
    private EcMQTs() {
    }

    public static void classes2Init0(int classId) {
    }
}
