package app.graphics.animation;

import android.os.SystemClock;

import app.graphics.layer.GroupElement;

import java.util.ArrayList;

import org.xmlpull.v1.XmlPullParser;

/**
 * Keyframes that animate one group: child tags named frameTag() with a time in milliseconds and the
 * values named by valueNames(). Between two frames the values are interpolated linearly. The
 * engine advances every registered animation each frame (update); it repeats unless loop="false".
 */
public abstract class Animation {

    public GroupElement group;
    /** Each frame is {time, value...}, in the order of the XML. */
    public ArrayList<float[]> frames = new ArrayList<>();
    public boolean loop = true;
    public boolean playing;
    public long startTime;

    public Animation(GroupElement group) {
        this.group = group;
    }

    public abstract String frameTag();

    public abstract String[] valueNames();

    public abstract void apply(float[] values);

    /** Reads the frames up to the animation's END_TAG; true when it holds at least one. */
    public boolean parseXml(XmlPullParser parser) {
        String tag = parser.getName();
        loop = !"false".equals(parser.getAttributeValue(null, "loop"));
        try {
            int event;
            while ((event = parser.next()) != XmlPullParser.END_DOCUMENT) {
                if (event == XmlPullParser.START_TAG && parser.getName().equals(frameTag())) {
                    String[] names = valueNames();
                    float[] frame = new float[names.length + 1];
                    frame[0] = Float.parseFloat(parser.getAttributeValue(null, "time"));
                    for (int i = 0; i < names.length; i++) {
                        String value = parser.getAttributeValue(null, names[i]);
                        frame[i + 1] = value == null ? 0f : Float.parseFloat(value);
                    }
                    frames.add(frame);
                } else if (event == XmlPullParser.END_TAG && parser.getName().equals(tag)) {
                    return !frames.isEmpty();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    public void start() {
        startTime = SystemClock.uptimeMillis();
        playing = true;
        update(startTime);
    }

    public void stop() {
        playing = false;
    }

    /** Stops and puts the group back to the first frame. */
    public void reset() {
        playing = false;
        apply(valuesAt(0));
    }

    /** Applies the values at the given time; false when the animation is not playing. */
    public boolean update(long now) {
        if (!playing) {
            return false;
        }
        long elapsed = now - startTime;
        long duration = (long) frames.get(frames.size() - 1)[0];
        if (elapsed >= duration && !loop) {
            playing = false;
            elapsed = duration;
        } else if (duration > 0) {
            elapsed %= duration + 1;
        }
        apply(valuesAt(elapsed));
        return playing;
    }

    public final float[] valuesAt(long time) {
        float[] previous = frames.get(0);
        float[] values = new float[previous.length - 1];
        for (float[] frame : frames) {
            if (frame[0] >= time) {
                float span = frame[0] - previous[0];
                float fraction = span <= 0 ? 1f : (time - previous[0]) / span;
                for (int i = 0; i < values.length; i++) {
                    values[i] = previous[i + 1] + (frame[i + 1] - previous[i + 1]) * fraction;
                }
                return values;
            }
            previous = frame;
        }
        System.arraycopy(previous, 1, values, 0, values.length);
        return values;
    }
}
