package ads.floating;

import android.content.Context;
import android.graphics.Color;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;

import app.bitmap.BitmapHandle;

import ads.events.AdEventListener;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONObject;

/**
 * Owns an ImageCache (ImageCache.setSource): when a handle's bitmap has loaded, its image host
 * redraws the view that shows it.
 *
 * For a floating ad it also builds the ad's view from the ad's folder: the folder's params.json
 * gives the ad's parameters (ad_width, ad_height and the others, numbers as Integer), and the view
 * is a plain placeholder for the animation; the listener hears onReady once the view exists.
 */
public class AdController {

    public ImageHost imageHost;
    public Context context;
    public AdParams adParams = new AdParams();
    public boolean stopped;

    public AdController(View view) {
        this.imageHost = new ImageHost(view);
    }

    public AdController(Context context, int mode, int offsetX, int offsetY) {
        this.context = context;
    }

    public ImageHost getImageHost() {
        return imageHost;
    }

    public AdParams getAdParams() {
        return adParams;
    }

    /** Reads the ad's parameters from its folder and builds its view; null when the folder has none. */
    public View createView(String folder, AdEventListener listener) {
        File file = new File(folder, "params.json");
        try {
            JSONObject json = new JSONObject(new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8));
            for (Iterator<String> keys = json.keys(); keys.hasNext(); ) {
                String key = keys.next();
                adParams.values.put(key, json.get(key));
            }
        } catch (Exception e) {
            Log.w("AdController", "no ad parameters in " + folder, e);
            if (listener != null) {
                listener.onError(String.valueOf(e.getMessage()));
            }
            return null;
        }
        View view = new FrameLayout(context);
        view.setBackgroundColor(Color.rgb(230, 120, 30));
        stopped = false;
        if (listener != null) {
            listener.onReady();
        }
        return view;
    }

    /** Stops the ad's animation. */
    public void stop() {
        stopped = true;
    }

    /** A floating ad's parameters by name. */
    public static class AdParams {
        public final Map<String, Object> values = new HashMap<>();

        public Object getValue(String key) {
            return values.get(key);
        }
    }

    public static class ImageHost {

        public View view;

        public ImageHost(View view) {
            this.view = view;
        }

        public void onBitmapReady(BitmapHandle handle) {
            view.invalidate();
        }
    }
}
