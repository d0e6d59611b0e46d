package dialog;

import android.app.Dialog;
import android.content.Context;
import android.util.TypedValue;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

/**
 * A dialog with the given style and layout whose window takes the given size: a width or height
 * of 0 or more is in dp, a negative one is a layout constant (MATCH_PARENT, WRAP_CONTENT).
 */
public class SizedDialog extends Dialog {

    public SizedDialog(Context context, int width, int height, int layout, int style) {
        super(context, style);
        setContentView(layout);
        Window window = getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = toPixels(context, width);
        params.height = toPixels(context, height);
        window.setAttributes(params);
    }

    private static int toPixels(Context context, int size) {
        if (size == ViewGroup.LayoutParams.MATCH_PARENT || size == ViewGroup.LayoutParams.WRAP_CONTENT) {
            return size;
        }
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, size,
                context.getResources().getDisplayMetrics());
    }
}
