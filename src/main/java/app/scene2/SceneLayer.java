/*
 * Builds and drives a set of animated scene elements parsed from XML. The constructor calls
 * registerParsers, which maps the tags Image, Frame, Text, ImageNumber, Group and Trigger to parse
 * methods. parseChildren walks parser events and hands each known start tag to its handler. Each
 * element parse method builds the element and, if it parses successfully, attaches it under
 * currentGroup when set or else to the host taken from the engine, then records it in children.
 * start, reset and updateChildren apply the same call to every recorded child and track the
 * playing flag, and start also starts the trigger.
 */
package app.scene2;

import app.graphics.layer.ChildHost;
import app.graphics.layer.GroupElement;
import app.graphics.layer.ImageLayer2;
import app.graphics.layer.LayoutView;
import app.graphics.layer.NumberView;
import app.graphics.layer.TextElement;
import app.view.anim.AnimationEngine;

import app.trigger.Trigger;

import java.util.ArrayList;
import java.util.HashMap;

import app.core.PropertyListener;
import app.graphics.element.TagParser;

import org.xmlpull.v1.XmlPullParser;

public class SceneLayer {


    /**
     * Holds only the most recent Trigger tag. A Trigger that fails to parse sets it to null, even
     * when an earlier one had parsed.
     */
    public Trigger trigger;
    /**
     * Copied from the engine at construction; receives the elements parsed while currentGroup is
     * null.
     */
    public ChildHost childHost;
    /**
     * When non-null, newly parsed elements attach to this group instead of childHost; set it with
     * setGroup before calling parseChildren.
     */
    public GroupElement currentGroup;
    public boolean playing;
    /**
     * Maps a tag name to its handler; it is filled by registerParsers, and a second call replaces
     * the whole map.
     */
    public HashMap<String, TagParser<XmlPullParser, Void>> parsers;
    /**
     * Every element that parsed successfully, groups included, in parse order; these are the
     * targets of start, reset and updateChildren.
     */
    public ArrayList<PropertyListener> children;
    public AnimationEngine parent;

    public SceneLayer(AnimationEngine parent) {
        this.parent = parent;
        this.childHost = parent.childHost;
        children = new ArrayList<>();
        registerParsers();
    }

    /**
     * Passes the same deltas to every child, in the order the children were parsed.
     */
    public void updateChildren(float deltaX, float deltaY) {

        for (PropertyListener child : children) {
            child.update(deltaX, deltaY);
        }
    }

    /**
     * Static forwarder: runs the matching instance parse method on the given layer.
     */
    public static void readFrame(SceneLayer child, XmlPullParser parser) {
        child.parseFrame(parser);
    }

    public static void readText(SceneLayer child, XmlPullParser parser) {
        child.parseText(parser);
    }

    public static void readGroup(SceneLayer child, XmlPullParser parser) {
        child.parseGroup(parser);
    }

    public static void readImageNumber(SceneLayer child, XmlPullParser parser) {
        child.parseImageNumber(parser);
    }

    public static void readImage(SceneLayer child, XmlPullParser parser) {
        child.parseImage(parser);
    }

    public static void readTrigger(SceneLayer child, XmlPullParser parser) {
        child.parseTrigger(parser);
    }

    public boolean isPlaying() {
        return playing;
    }

    public final void parseTrigger(XmlPullParser parser) {
        this.trigger = new Trigger(parent);
        if (!trigger.parse(parser, "Trigger"))
            trigger = null;
    }

    /**
     * Consumes events until an end tag named endTag and returns true there. Start tags with no
     * handler are skipped, but their inner tags are still seen, so known tags nested inside them
     * are parsed too. Reaching the end of the document returns false, and so does any Throwable
     * from a handler or the parser, after its stack trace is printed.
     */
    public boolean parseChildren(XmlPullParser parser, String endTag) {
        try {
            while (true) {
                int event = parser.next();
                switch (event) {
                    case XmlPullParser.START_TAG:
                        TagParser<XmlPullParser, Void> parser2 = parsers.get(parser.getName());
                        if (parser2 != null) {
                            parser2.parse(parser);
                        }
                        break;
                    case XmlPullParser.END_TAG:
                        if (parser.getName().equals(endTag))
                            return true;
                        break;
                    case XmlPullParser.END_DOCUMENT:
                        return false;
                    default:
                        break;

                }
            }
        } catch (Throwable e) {
            e.printStackTrace();
            return false;
        }

    }

    public final void registerParsers() {
        parsers = new HashMap<>();
        // Each handler calls back into this layer's own parse method for that tag name.
        parsers.put("Image", new TagParser<XmlPullParser, Void>() {
            @Override
            public Void parse(XmlPullParser element) {
                parseImage(element);
                return null;
            }
        });

        parsers.put("Frame", new TagParser<XmlPullParser, Void>() {
            @Override
            public Void parse(XmlPullParser element) {
                parseFrame(element);
                return null;
            }
        });

        parsers.put("Text", new TagParser<XmlPullParser, Void>() {
            @Override
            public Void parse(XmlPullParser element) {
                parseText(element);
                return null;
            }
        });

        parsers.put("ImageNumber", new TagParser<XmlPullParser, Void>() {
            @Override
            public Void parse(XmlPullParser element) {
                parseImageNumber(element);
                return null;
            }
        });

        parsers.put("Group", new TagParser<XmlPullParser, Void>() {
            @Override
            public Void parse(XmlPullParser element) {
                parseGroup(element);
                return null;
            }
        });

        parsers.put("Trigger", new TagParser<XmlPullParser, Void>() {
            @Override
            public Void parse(XmlPullParser element) {
                parseTrigger(element);
                return null;
            }
        });
    }

    /**
     * Only an element whose parseXml returns true is attached and kept; after a failed parse
     * nothing is added to the host or to children.
     */
    public final void parseImage(XmlPullParser parser) {
        ImageLayer2 child = new ImageLayer2(parent);
        if (child.parseXml(parser, "Image")) {
            if (currentGroup != null)
                child.attachTo(currentGroup);
            else
                childHost.addChild(child);
            children.add(child);
        }
    }

    public void setGroup(GroupElement group) {
        this.currentGroup = group;
    }

    /**
     * fromPrev chooses which end each child is set to: the start when true, the end when false. In
     * both cases X and Y are set to 0 and playing is cleared, while the trigger is left alone.
     */
    public void reset(boolean fromPrev) {
        for (PropertyListener child : children) {
            if (fromPrev)
                child.setAtStart();
            else
                child.setAtEnd();
            child.setX(0.0f);
            child.setY(0.0f);
        }
        this.playing = false;


    }

    /**
     * Sets X and Y of each child to 1 and then plays it. The trigger starts only after all
     * children, and playing is set last.
     */
    public void start() {

        for (PropertyListener child : children) {
            child.setX(1.0f);
            child.setY(1.0f);
            child.play();
        }
        if (trigger != null) {
            trigger.start();
        }
        this.playing = true;
    }

    public final void parseGroup(XmlPullParser parser) {
        GroupElement group = new GroupElement(parent);
        // Groups are nested with setParent, while the other element kinds use attachTo. The group
        // itself is also recorded in children, so start and reset reach it directly.
        if (group.parseElement(parser, "Group")) {
            if (currentGroup != null)
                group.setParent(currentGroup);
            else {
                childHost.addChild(group);
            }
            children.add(group);
        }
    }

    public final void parseFrame(XmlPullParser parser) {
        LayoutView child = new LayoutView(parent);
        if (child.parseAttributes(parser, "Frame")) {
            if (currentGroup != null)
                child.attachTo(currentGroup);
            else
                childHost.addChild(child);
            children.add(child);
        }
    }

    public final void parseText(XmlPullParser parser) {
        TextElement child = new TextElement(parent);
        if (child.parseXml(parser, "Text")) {
            if (currentGroup != null) {
                child.attachTo(currentGroup);
            } else
                childHost.addChild(child);
            children.add(child);
        }

    }

    public final void parseImageNumber(XmlPullParser parser) {
        NumberView child = new NumberView(parent);
        // Parsing for this element goes through loadDigits; the attach and record rules are the
        // same as for the other element kinds.
        if (child.loadDigits(parser, "ImageNumber")) {
            if (currentGroup != null)
                child.attachTo(currentGroup);
            else
                childHost.addChild(child);
            children.add(child);
        }
    }

}
