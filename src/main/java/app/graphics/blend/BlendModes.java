package app.graphics.blend;

import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Xfermode;

import java.util.Locale;

/**
 * Turns a blend-mode name of the scene XML ("dst_in", "SRC_OVER", ...) into an Xfermode.
 */
public class BlendModes {

    /** Null for a null or unknown name, which draws without a blend mode. */
    public static Xfermode parse(String name) {
        if (name == null) {
            return null;
        }
        try {
            return new PorterDuffXfermode(PorterDuff.Mode.valueOf(name.trim().toUpperCase(Locale.ROOT)));
        } catch (IllegalArgumentException e) {
            return null;
        }
    }
}
