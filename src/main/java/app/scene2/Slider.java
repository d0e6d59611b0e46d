package app.scene2;

import app.graphics.layer.BaseView;
import app.view.anim.AnimationEngine;

import org.xmlpull.v1.XmlPullParser;

/**
 * A slider of a scene group; only what the group uses: its name, and visibility that follows the
 * group's.
 */
public class Slider {

    public AnimationEngine engine;
    public String name;
    public boolean visible = true;

    public Slider(AnimationEngine engine) {
        this.engine = engine;
    }

    public boolean parseXml(XmlPullParser parser, String tag) {
        name = parser.getAttributeValue(null, "name");
        return BaseView.skipToEndTag(parser, tag);
    }

    public String getName() {
        return name;
    }

    public void setVisibility(String command) {
        visible = "true".equals(command);
    }
}
