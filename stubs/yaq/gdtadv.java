package yaq;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the renamed runtime of Tencent's GDT ad SDK, which the SDK's protector uses to run
 * method bodies that it keeps by number in a native library. Those bodies are not part of this
 * project, so each call is kept in {@link #calls} (the last hundred) and answered with the zero
 * value of its return type: null, 0, 0f or false.
 */
public final class gdtadv {
    /** Each call received, newest last: the method number, the mode and the arguments. */
    public static final List<Object[]> calls = new ArrayList<>();

    private gdtadv() {
    }

    private static synchronized void record(int method, int mode, Object[] args) {
        if (calls.size() == 100) {
            calls.remove(0);
        }
        Object[] call = new Object[2 + (args == null ? 0 : args.length)];
        call[0] = method;
        call[1] = mode;
        if (args != null) {
            System.arraycopy(args, 0, call, 2, args.length);
        }
        calls.add(call);
    }

    public static void getVresult(int method, int mode, Object... args) {
        record(method, mode, args);
    }

    public static Object getobjresult(int method, int mode, Object... args) {
        record(method, mode, args);
        return null;
    }

    public static int getIresult(int method, int mode, Object... args) {
        record(method, mode, args);
        return 0;
    }

    public static float getFresult(int method, int mode, Object... args) {
        record(method, mode, args);
        return 0f;
    }

    public static boolean getZresult(int method, int mode, Object... args) {
        record(method, mode, args);
        return false;
    }
}
