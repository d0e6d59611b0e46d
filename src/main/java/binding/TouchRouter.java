package binding;

import app.graphics.layer.ImageLayer2;
import app.view.anim.AnimationEngine;

/**
 * Binds an image's source to a scene value (the srcExp attribute): the image shows the file that
 * the value names, now and after each change (AnimationEngine.publishValue).
 */
public class TouchRouter implements AnimationEngine.ValueBinding {

    public ImageLayer2 layer;

    public TouchRouter(AnimationEngine engine, String expression, ImageLayer2 layer) {
        this.layer = layer;
        String current = engine.bindValue(expression, this);
        if (current != null) {
            layer.setSource(current);
        }
    }

    @Override
    public void onValuePublished(String text) {
        layer.setSource(text);
    }

    /** Touches that the engine hands to a scene layer (AnimationEngine.layers). */
    public interface TouchListener {

        boolean onTouchDown(float x, float y);

        void onTouchStart(float x, float y);

        void onTouchMove(float x, float y);

        void onTouchUp(float x, float y);

        void onTouchCancel(float x, float y);
    }
}
