package ads.floating;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.ViewGroup;

/**
 * The sliding cover that a floating ad of the slide type plays before the ad shows: a plain
 * full-size view over the parent. load() puts it over the parent and then runs the loaded action.
 */
public class SlideAdAnimator extends android.view.View {
    public final ViewGroup parent;
    public final String tag;
    public Runnable onLoaded;

    public SlideAdAnimator(Context context, ViewGroup parent, String tag) {
        super(context);
        this.parent = parent;
        this.tag = tag;
        setBackgroundColor(Color.argb(160, 0, 0, 0));
    }

    public void setOnLoaded(Runnable onLoaded) {
        this.onLoaded = onLoaded;
    }

    public void load() {
        if (getParent() == null) {
            parent.addView(this, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
        }
        if (onLoaded != null) {
            new Handler(Looper.getMainLooper()).post(onLoaded);
        }
    }
}
