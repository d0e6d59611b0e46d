/*
 * ImageView subclass that adds only a single-Context constructor.
 */
package ad.feedback;

import android.content.Context;
import android.widget.ImageView;

public class GifImageView extends ImageView {

    public GifImageView(Context context) {
        super(context);
    }
}
