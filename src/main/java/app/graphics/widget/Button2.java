/*
 * Reads a touch area's name and its scaled x, y, w and h from the scene tag, then skips the rest
 * of the tag; attachTo registers it with a group. refreshPosition adds the group's computed origin
 * to the properties to give an integer screen rect. rect changes only when refreshPosition runs.
 */
package app.graphics.widget;

import android.graphics.Rect;

import app.graphics.layer.BaseView;
import app.graphics.layer.GroupElement;
import app.graphics.property.AnimatedProperty;
import app.view.anim.AnimationEngine;

import org.xmlpull.v1.XmlPullParser;

/**
 * A touch area of a scene: x, y, w and h relative to its group. rect is its place on screen, kept
 * up to date as the group moves.
 */
public class Button2 {

    public AnimationEngine engine;
    public GroupElement group;
    public String name;
    public AnimatedProperty xProperty, yProperty, widthProperty, heightProperty;
    public Rect rect = new Rect();

    public Button2(AnimationEngine engine) {
        this.engine = engine;
    }

    public void attachTo(GroupElement group) {
        this.group = group;
        group.addButton(this);
    }

    public boolean parseXml(XmlPullParser parser, String tag) {
        try {
            name = parser.getAttributeValue(null, "name");
            xProperty = new AnimatedProperty(engine, "x", parser.getAttributeValue(null, "x"), 0f, null, true);
            yProperty = new AnimatedProperty(engine, "y", parser.getAttributeValue(null, "y"), 0f, null, true);
            // Only w and h are read here, not the width and height spellings that BaseView also
            // accepts.
            widthProperty = new AnimatedProperty(engine, "width", parser.getAttributeValue(null, "w"), 0f, null, true);
            heightProperty = new AnimatedProperty(engine, "height", parser.getAttributeValue(null, "h"), 0f, null, true);
            // If no group is attached yet, the rect is computed from a zero origin.
            refreshPosition();
            return BaseView.skipToEndTag(parser, tag);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    public String getName() {
        return name;
    }

    public void refreshPosition() {
        // Before parseXml has run the properties are null, so the rect is left unchanged.
        if (xProperty == null) {
            return;
        }
        // The sum is cast to int, so a group x of 10.6 plus an x of 20.7 gives a left of 31.
        int left = (int) ((group != null ? group.computeX() : 0f) + xProperty.getValue());
        int top = (int) ((group != null ? group.computeY() : 0f) + yProperty.getValue());
        rect.set(left, top, left + (int) widthProperty.getValue(), top + (int) heightProperty.getValue());
    }
}
