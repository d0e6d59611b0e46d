package app.view.anim;

import android.content.Context;
import android.graphics.Rect;
import android.os.SystemClock;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.Xml;
import android.view.MotionEvent;
import android.view.View;

import java.io.File;
import java.io.IOException;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import ads.floating.AdController;
import app.bitmap.ImageCache;
import app.graphics.animation.Animation;
import app.graphics.layer.BaseView;
import app.graphics.layer.ChildHost;
import app.graphics.layer.GroupElement;
import app.graphics.layer.ImageGroup;
import app.graphics.layer.ImageLayer2;
import core.AdEventListener;
import core.AnimationConfig;
import ui.animation.AnimationListener;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * Runs a scene: its images (files under basePath, through an ImageCache), named elements, scene
 * values and the properties bound to them, animations, touches and events. childHost is the view
 * that shows it.
 */
public class AnimationEngine {

    public static int screenWidth;
    public static int screenHeight;

    public Context context;
    public String basePath = "";
    public float density;
    public float scale;
    public ChildHost childHost;
    public ImageCache imageCache = new ImageCache();
    /** Layers that take touches (an Image with a Paint child). */
    public ArrayList<ImageLayer2> layers = new ArrayList<>();
    public HashMap<String, Object> namedElements = new HashMap<>();
    public ArrayList<Object> interactiveElements = new ArrayList<>();
    public ArrayList<Animation> animations = new ArrayList<>();
    /** The scene values, by name. */
    public HashMap<String, String> properties = new HashMap<>();
    public HashMap<String, ArrayList<ValueBinding>> bindings = new HashMap<>();
    public References references = new References();
    public EventDispatcher eventDispatcher = new EventDispatcher();
    /** The scene's name, from its root tag. */
    public String name;
    /** Plays completed since the last reset. */
    public int index;
    /** Frames advanced since the last reset. */
    public int frameCount;
    /** Plays asked for; 0 plays on. */
    public int repeatCount;
    public int speed = 1;
    public boolean enabled = true;
    public boolean wasPlaying;
    public long playStart;
    public core.AnimationListener listener;

    public AnimationEngine(Context context) {
        this.context = context;
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        density = metrics.density;
        scale = metrics.density;
        screenWidth = metrics.widthPixels;
        screenHeight = metrics.heightPixels;
        childHost = new ChildHost(this);
        imageCache.setScreenSize(screenWidth, screenHeight);
        imageCache.setSource(new AdController(childHost));
    }

    public AnimationEngine(Context context, AnimationConfig config) {
        this(context);
        basePath = config.basePath;
    }

    /** Builds the scene from its XML text into the child host, which it returns (null when the XML fails). */
    public View createView(String xml, AdEventListener eventListener) {
        eventDispatcher.listener = eventListener;
        try {
            XmlPullParser parser = Xml.newPullParser();
            parser.setInput(new StringReader(xml));
            while (parser.next() != XmlPullParser.START_TAG) {
                if (parser.getEventType() == XmlPullParser.END_DOCUMENT) {
                    return null;
                }
            }
            name = parser.getAttributeValue(null, "name");
            GroupElement root = new GroupElement(this);
            if (!root.parseElement(parser, parser.getName())) {
                return null;
            }
            childHost.addChild(root);
            return childHost;
        } catch (XmlPullParserException | IOException e) {
            Log.w(EventDispatcher.TAG, e);
            return null;
        }
    }

    public View findView(String name) {
        return findViewByName(name);
    }

    /** A scene value as a number, 0 when it is unset or not a number. */
    public float getFloat(String key) {
        String value = properties.get(key);
        try {
            return value == null ? 0f : Float.parseFloat(value);
        } catch (NumberFormatException e) {
            return 0f;
        }
    }

    public void setListener(core.AnimationListener listener) {
        this.listener = listener;
    }

    /** Starts every animation again from its first frame. */
    public void restart() {
        playStart = SystemClock.uptimeMillis();
        for (Animation animation : animations) {
            animation.start();
        }
        wasPlaying = true;
        if (listener != null) {
            listener.onAnimationStart();
        }
    }

    public void cancel() {
        for (Animation animation : animations) {
            animation.stop();
        }
        wasPlaying = false;
    }

    /** Stops and puts every animation back to its first frame. */
    public void reset() {
        for (Animation animation : animations) {
            animation.reset();
        }
        wasPlaying = false;
        index = 0;
        frameCount = 0;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public void setSpeed(int speed) {
        this.speed = Math.max(speed, 1);
    }

    public void setIterations(int iterations) {
        this.repeatCount = iterations;
    }

    /** The image file basePath + path at the engine's scale; throws when there is no such file. */
    public AnimationListener createContent(String path, View view, int priority) {
        String file = basePath + path;
        if (!new File(file).isFile()) {
            throw new IllegalArgumentException("no image " + file);
        }
        return imageCache.acquireBitmap(file, scale, priority);
    }

    public void registerAnimation(Animation animation) {
        animations.add(animation);
    }

    /** Advances the playing animations; true while one still plays. */
    public boolean tick(long now) {
        if (!enabled) {
            return false;
        }
        if (speed > 1 && playStart > 0) {
            now = playStart + (now - playStart) * speed;
        }
        boolean playing = false;
        for (Animation animation : animations) {
            playing |= animation.update(now);
        }
        if (playing) {
            frameCount++;
        } else if (wasPlaying) {
            // a play has ended: play again until repeatCount plays are done
            wasPlaying = false;
            index++;
            if (repeatCount <= 0 || index < repeatCount) {
                restart();
                return true;
            }
            if (listener != null) {
                listener.onAnimationEnd();
            }
        }
        return playing;
    }

    /** Sets a scene value and hands it to everything bound to it. */
    public void publishValue(String name, String value) {
        properties.put(name, value);
        ArrayList<ValueBinding> bound = bindings.get(name);
        if (bound != null) {
            for (ValueBinding binding : new ArrayList<>(bound)) {
                binding.onValuePublished(value);
            }
        }
    }

    /**
     * Binds to the scene value that the expression names, optionally after a '#'; returns the
     * value's current text, or null while it is unset.
     */
    public String bindValue(String expression, ValueBinding binding) {
        String name = expression.charAt(0) == '#' ? expression.substring(1) : expression;
        ArrayList<ValueBinding> bound = bindings.get(name);
        if (bound == null) {
            bound = new ArrayList<>();
            bindings.put(name, bound);
        }
        bound.add(binding);
        return properties.get(name);
    }

    public View findViewByName(String name) {
        Object element = namedElements.get(name);
        return element instanceof View ? (View) element : null;
    }

    /** The view's place in the child host. */
    public Rect getViewRect(BaseView view) {
        int left = (int) view.getTranslationX();
        int top = (int) view.getTranslationY();
        return new Rect(left, top, left + view.bounds.width(), top + view.bounds.height());
    }

    public Rect getGroupRect(ImageGroup group) {
        return new Rect(group.getLeft(), group.getTop(), group.getRight(), group.getBottom());
    }

    /** Hands a touch on the child host to the touch layers. */
    public boolean onTouch(MotionEvent event) {
        boolean handled = false;
        for (ImageLayer2 layer : new ArrayList<>(layers)) {
            float x = event.getX();
            float y = event.getY();
            switch (event.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    if (layer.onTouchDown(x, y)) {
                        layer.onTouchStart(x, y);
                        handled = true;
                    }
                    break;
                case MotionEvent.ACTION_MOVE:
                    layer.onTouchMove(x, y);
                    break;
                case MotionEvent.ACTION_UP:
                    layer.onTouchUp(x, y);
                    break;
                case MotionEvent.ACTION_CANCEL:
                    layer.onTouchCancel(x, y);
                    break;
                default:
                    break;
            }
        }
        return handled;
    }

    /** Something that follows a scene value (see publishValue). */
    public interface ValueBinding {
        void onValuePublished(String text);
    }

    /** Resolves an '@name' reference of the scene XML to the scene value of that name. */
    public class References {
        public String resolve(String name) {
            return properties.get(name);
        }
    }

    /** Scene events (such as onGlobalLayout), written to the log under TAG. */
    public static class EventDispatcher {

        public static final String TAG = "SceneEvent";

        /** The scene's receiver, set by createView. */
        public AdEventListener listener;

        public void dispatch(View view, Map<String, Object> event) {
            Log.i(TAG, event.toString());
            if (listener != null) {
                listener.onAdEvent(view, event);
            }
        }
    }
}
