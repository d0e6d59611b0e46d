package app.trigger;

import app.graphics.layer.BaseView;
import app.view.anim.AnimationEngine;

import org.xmlpull.v1.XmlPullParser;

/**
 * A scene's Trigger tag, as in &lt;Trigger name="opened" value="1"/&gt;: when started, it publishes
 * the value under the name (AnimationEngine.publishValue), so the properties that name it follow.
 */
public class Trigger {

    public AnimationEngine engine;
    public String name;
    public String value;

    public Trigger(AnimationEngine engine) {
        this.engine = engine;
    }

    /** Reads name and value, then skips up to the END_TAG named tag; false without both. */
    public boolean parse(XmlPullParser parser, String tag) {
        name = parser.getAttributeValue(null, "name");
        value = parser.getAttributeValue(null, "value");
        return BaseView.skipToEndTag(parser, tag) && name != null && value != null;
    }

    public void start() {
        engine.publishValue(name, value);
    }
}
