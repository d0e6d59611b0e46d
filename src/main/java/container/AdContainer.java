/*
 * A plain FrameLayout holding a native ad's views, with no added behaviour.
 */
package container;

import android.content.Context;
import android.widget.FrameLayout;

/** 原生广告的容器视图 */
public class AdContainer extends FrameLayout {
    public AdContainer(Context context) {
        super(context);
    }
}
