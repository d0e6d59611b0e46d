package yaq;

/**
 * Stand-in for the GDT ad SDK's bytecode VM bridge (yaq.gdtadv): it runs obfuscated method bodies
 * chosen by index. That VM is not part of this project, so no body runs here: each call answers
 * its type's empty value (null, false, 0), which lets the callers load and run.
 */
public final class gdtadv {

    private gdtadv() {
    }

    public static Object getobjresult(int index, int mode, Object... args) {
        return null;
    }

    public static void getVresult(int index, int mode, Object... args) {
    }

    public static boolean getZresult(int index, int mode, Object... args) {
        return false;
    }

    public static int getIresult(int index, int mode, Object... args) {
        return 0;
    }

    public static float getFresult(int index, int mode, Object... args) {
        return 0f;
    }
}
