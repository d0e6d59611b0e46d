/*
 * Builds one group node of a scene tree from its XML block, creates the child elements and
 * animations listed inside it, and combines its own properties with those of its parent chain.
 * parseElement reads the group's attributes into AnimatedProperty fields. It then walks the parser
 * and sends each start tag through the tagParsers map to a parse method that builds, attaches and
 * registers the child. On the group's own end tag it subscribes to its properties. The compute
 * methods recurse up parentGroup to give absolute values. Incoming callbacks update local offsets
 * and re-broadcast property names to propertyListeners, which include child groups added through
 * setParent.
 */
package app.graphics.layer;

import app.view.anim.AnimationEngine;

import app.graphics.animation.PositionAnimation;
import app.graphics.animation.AlphaAnimation;
import app.graphics.animation.RotationAnimation;
import app.graphics.animation.Animation;

import app.graphics.property.AnimatedProperty;

import app.graphics.widget.Button2;

import app.scene2.Slider;

import app.graphics.element.PropertyListener;
import app.graphics.element.TagParser;
import app.graphics.element.StatefulElement;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.HashMap;

import org.xmlpull.v1.XmlPullParser;

/**
 * Logical container that aggregates graphics elements and propagates
 * animation commands to its children.
 */
public class GroupElement
        implements AnimatedProperty.PropertyObserver, PropertyListener,
        StatefulElement, app.core.PropertyListener {
    /**
     * Owning engine, used to register animations, named and interactive elements, and to publish
     * values.
     */
    public AnimationEngine scene;
    public String name;
    /**
     * Set by onOriginChanged, setX, setY and update, and added with pivot and xProp/yProp in
     * computeX and computeY.
     */
    public float originX, originY;
    public float pivotX, pivotY;//x轴和y轴调整位置
    public float rotationValue;//旋转
    public float rotationXValue;    //x轴旋转
    public float rotationYValue;    //y轴旋转
    /**
     * Starts at 255 in the constructor and is a second multiplier next to alphaProp in
     * computeAlpha, so 255 leaves alphaProp unscaled.
     */
    public float alphaValue;
    /**
     * A plain float, so assigning it notifies no one; onActiveChanged re-runs the visibility
     * handling after changing it.
     */
    public float activeValue;//multiplied into the computed visibility

    /**
     * Null for a root group, which is where the compute methods stop recursing.
     */
    public GroupElement parentGroup;

    public Object tag;

    /**
     * Child tag name to handler, filled by initTagParsers in the constructor; lookups are exact
     * and case-sensitive.
     */
    public HashMap<String, TagParser<XmlPullParser, Void>> tagParsers;

    public ArrayList<Animation> animations;
    /**
     * Sliders whose visibility is switched along with this group's in onNamedValueChanged.
     */
    public ArrayList<Slider> stateElements;
    /**
     * Images kept only in this list, neither attached nor registered by name; see
     * parseImageElement.
     */
    public ArrayList<ImageLayer2> images;
    public ArrayList<Button2> buttons;

    /**
     * Receivers of re-broadcast property names; a child group adds itself here in setParent.
     */
    public ArrayList<PropertyListener> propertyListeners;
    /**
     * The AnimatedProperty fields stay null until parseElement, so the compute methods, getWidth
     * and getHeight would throw NullPointerException if called before a parse has run.
     */
    public AnimatedProperty xProp, yProp;
    public AnimatedProperty widthProp, heightProp;
    public AnimatedProperty alphaProp;
    public AnimatedProperty rotationProp;
    public AnimatedProperty rotationXProp;
    public AnimatedProperty rotationYProp;
    public AnimatedProperty visibilityProp;
    /**
     * Read only when an Image child is parsed, and not observed, so a later change does not move
     * existing images.
     */
    public AnimatedProperty layeredProp;
    public AnimatedProperty clipProp;

    /**
     * Creates a group bound to the provided scene.
     *
     * @param scene owner scene
     */
    public GroupElement(AnimationEngine scene) {
        // initTagParsers runs last; its handlers capture this instance and use scene and tag when
        // they run.
        this.scene = scene;
        this.propertyListeners = new ArrayList<PropertyListener>();
        this.alphaValue = 255.f;
        this.animations = new ArrayList<Animation>();
        this.stateElements = new ArrayList<Slider>();
        this.images = new ArrayList<ImageLayer2>();
        this.buttons = new ArrayList<Button2>();
        initTagParsers();

    }

    /**
     * These static forwarders are what the tagParsers entries call; each delegates to the matching
     * instance method.
     */
    public static void parsePositionAnimation(GroupElement group,
                                              XmlPullParser parser) {
        group.addPositionAnimation(parser);
    }

    public static void parseImage(GroupElement group, XmlPullParser parser) {
        group.parseImageElement(parser);
    }

    public static void parseFrame(GroupElement group, XmlPullParser parser) {
        group.parseFrameElement(parser);
    }

    public static void parseAlphaAnimation(GroupElement group, XmlPullParser parser) {
        group.addAlphaAnimation(parser);
    }

    public static void parseImageNumber(GroupElement group,
                                        XmlPullParser parser) {
        group.parseImageNumberElement(parser);
    }

    public static void parseSlider(GroupElement group, XmlPullParser parser) {
        group.parseSliderElement(parser);
    }

    public static void parseRotationAnimation(GroupElement group,
                                              XmlPullParser parser) {
        group.addRotationAnimation(parser);
    }

    public static void parseText(GroupElement group, XmlPullParser parser) {
        group.parseTextElement(parser);
    }

    public static void parseGroup(GroupElement group, XmlPullParser parser) {
        group.parseGroupElement(parser);
    }

    public static void parseButton(GroupElement group, XmlPullParser parser) {
        group.parseButtonElement(parser);
    }

    /**
     * Sums the parent's absolute value, the animated property and the callback-set offset; for
     * example, parent 10, rotationXProp 5 and rotationXValue 2 give 17.
     */
    public float computeRotationX() {
        float parent;
        if (parentGroup != null) {//检查父节点的绝对值
            parent = parentGroup.computeRotationX();
        } else {
            parent = 0;
        }
        float local = rotationXProp.getValue();
        return parent + local + rotationXValue;
    }

    public float computeRotationY() {
        float parent;
        if (parentGroup != null) {//检查父节点的绝对值
            parent = parentGroup.computeRotationY();
        } else {
            parent = 0;
        }
        float local = rotationYProp.getValue();
        return parent + local + rotationYValue;
    }

    /**
     * The parent's absolute alpha is turned into a 0..1 fraction and multiplied by this group's
     * two alpha values. Adding 0.5 before the int cast rounds non-negative results. Example: a
     * root with alphaProp 128 and alphaValue 255 gives 128·255/255 + 0.5, truncated to 128. A
     * child at 255/255 gives (128/255)·255·255/255 + 0.5 = 128.5, truncated to 128. The result is
     * always a whole number held in a float.
     */
    public float computeAlpha() {
        float parent;
        if (parentGroup != null) {//检查父节点的绝对值
            parent = parentGroup.computeAlpha();
            parent /= 255.f;//255 hex:ff opaque
        } else {
            parent = 1.f;
        }

        float local = alphaProp.getValue();
        local = (parent * local * alphaValue / 255.f + 0.5f);
        return (int) local;
    }

    /**
     * A product over the whole chain, so a zero anywhere hides every descendant. For example,
     * visibility 1, parent 1 and activeValue 0 give 0.
     */
    public float computeVisibility() {
        float parent;
        if (parentGroup != null) {
            parent = parentGroup.computeVisibility();
        } else {
            parent = 1.f;
        }
        float visibilityValue = visibilityProp.getValue();
        return visibilityValue * parent * activeValue;
    }

    public float computeRotation() {
        float parent;
        if (parentGroup != null) {
            parent = parentGroup.computeRotation();
        } else {
            parent = 0;
        }
        float local = rotationProp.getValue();
        return parent + local + rotationValue;
    }

    /**
     * Example: parent absolute X 100, xProp 20, originX 5 and pivotX 0 give 125.
     */
    public float computeX() {
        float parent;
        if (parentGroup != null) {//检查父节点的绝对值
            parent = parentGroup.computeX();
        } else {
            parent = 0;
        }
        float local = xProp.getValue();
        return parent + local + originX + pivotX;
    }

    public float computeY() {
        float parent;
        if (parentGroup != null) {
            parent = parentGroup.computeY();
        } else {
            parent = 0;
        }
        float local = yProp.getValue();
        return parent + local + originY + pivotY;
    }

    /**
     * Only an exact 1 enables clipping, and a group that has not been parsed, with clipProp null,
     * reports false.
     */
    public boolean isClipEnabled() {
        if (clipProp != null && clipProp.getValue() == 1.f) {
            return true;
        }
        return false;
    }

    public float getWidth() {
        return widthProp.getValue();
    }

    public float getHeight() {
        return heightProp.getValue();
    }

    /**
     * Subscribes this group to the parent so the parent's broadcasts reach it. The parent must be
     * non-null. Calling this twice adds this group twice to the parent's ArrayList, so it would be
     * notified twice.
     */
    public void setParent(GroupElement parent) {
        this.parentGroup = parent;
        this.parentGroup.addPropertyListener(this);
    }

    public void setTag(Object tag) {
        this.tag = tag;
    }

    public ArrayList<PropertyListener> getPropertyListeners() {
        return propertyListeners;
    }

    public void addPropertyListener(PropertyListener l) {
        this.propertyListeners.add(l);
    }

    public void addButton(Button2 button) {
        this.buttons.add(button);
    }

    /**
     * The animation is registered with the engine and kept for play, stop and reset only if
     * parseXml accepts it; otherwise it is dropped. The two methods below follow the same pattern.
     */
    public final void addAlphaAnimation(XmlPullParser xmlParser) {
        AlphaAnimation a = new AlphaAnimation(this);
        if (a.parseXml(xmlParser)) {
            scene.registerAnimation(a);
            this.animations.add(a);
        }
    }

    public final void addRotationAnimation(XmlPullParser xmlParser) {
        RotationAnimation a = new RotationAnimation(this);
        if (a.parseXml(xmlParser)) {
            scene.registerAnimation(a);
            this.animations.add(a);
        }
    }

    public final void addPositionAnimation(XmlPullParser xmlParser) {
        PositionAnimation a = new PositionAnimation(this);
        if (a.parseXml(xmlParser)) {
            scene.registerAnimation(a);
            this.animations.add(a);
        }
    }

    /**
     * The tag is copied onto the child before attaching it, and the child goes into
     * scene.namedElements only when it has a name.
     */
    public final void parseFrameElement(XmlPullParser xmlParser) {
        LayoutView elm = new LayoutView(scene);
        if (elm.parseAttributes(xmlParser, "Frame")) {
            elm.setTag(tag);
            elm.attachTo(this);
            if (elm.getName() != null) {
                scene.namedElements.put(elm.getName(), elm);
            }
        }
    }

    /**
     * An image is attached as a live child when layered is not exactly 1 or it has a non-empty
     * xfermode. Only with layered 1 and no xfermode does it go into the static images list.
     * Example: layered="1" with no xfermode goes to images, but layered="1" with an xfermode set
     * is attached.
     */
    public final void parseImageElement(XmlPullParser xmlParser) {
        ImageLayer2 elm = new ImageLayer2(scene);
        if (elm.parseXml(xmlParser, "Image")) {
            if (layeredProp.getValue() != 1.f ||
                    !TextUtils.isEmpty(elm.getXfermode())) {
                addImage(elm);
            } else {
                addStaticImage(elm);
            }
        }
    }

    /**
     * Public, so callers can attach an already-built image; it receives this group's tag and its
     * name registration.
     */
    public final void addImage(ImageLayer2 image) {
        image.setTag(tag);
        image.attachTo(this);
        if (image.getName() != null)
            scene.namedElements.put(image.getName(), image);
    }

    public final void addStaticImage(ImageLayer2 image) {
        images.add(image);
    }

    /**
     * Same sequence as Frame: parse until the Text end tag, then tag, attach and register by name.
     */
    public final void parseTextElement(XmlPullParser xmlParser) {
        TextElement elm = new TextElement(scene);
        if (elm.parseXml(xmlParser, "Text")) {
            elm.setTag(tag);
            elm.attachTo(this);
            if (elm.getName() != null)
                scene.namedElements.put(elm.getName(), elm);
        }
    }

    /**
     * The tag is set before parseElement because the nested group's own parse methods copy its tag
     * onto their children. The group is linked to this parent only if its parse succeeds; a failed
     * group is dropped.
     */
    public final void parseGroupElement(XmlPullParser xmlParser) {
        GroupElement elm = new GroupElement(scene);
        elm.setTag(tag);
        if (elm.parseElement(xmlParser, "Group")) {
            elm.setParent(this);
            if (elm.getName() != null)
                scene.namedElements.put(elm.getName(), elm);
        }
    }

    /**
     * Sliders are not attached to this group. They are tracked in stateElements so the visibility
     * handling can drive them, and they are added to scene.interactiveElements.
     */
    public final void parseSliderElement(XmlPullParser xmlParser) {
        Slider elm = new Slider(scene);
        if (elm.parseXml(xmlParser, "Slider")) {
            scene.interactiveElements.add(elm);
            if (elm.getName() != null)
                scene.namedElements.put(elm.getName(), elm);
            this.stateElements.add(elm);
        }
    }

    /**
     * Unlike the other elements, the button is attached before parseXml runs, and it is added to
     * the interactive and named registries only if parsing succeeds.
     */
    public final void parseButtonElement(XmlPullParser xmlParser) {
        Button2 elm = new Button2(scene);
        elm.attachTo(this);//attach to 就相当于通过bind绑定一起了
        if (elm.parseXml(xmlParser, "Button")) {
            scene.interactiveElements.add(elm);
            if (elm.getName() != null) {
                scene.namedElements.put(elm.getName(), elm);
            }
        }
    }

    /**
     * Uses loadDigits rather than parseXml, but applies the same success-gated tag, attach and
     * name steps.
     */
    public final void parseImageNumberElement(XmlPullParser xmlParser) {
        NumberView view = new NumberView(scene);
        if (view.loadDigits(xmlParser, "ImageNumber")) {
            view.setTag(tag);
            view.attachTo(this);
            if (view.getName() != null) {
                scene.namedElements.put(view.getName(), view);
            }
        }
    }

    /**
     * Ten tags are handled. Any other start tag inside a group gets no handler and is skipped by
     * parseElement's loop, while its content is still scanned.
     */
    public void initTagParsers() {
        tagParsers = new HashMap<String, TagParser<XmlPullParser, Void>>();
        tagParsers.put("Image", new TagParser<XmlPullParser, Void>() {
            @Override
            public Void parse(XmlPullParser xmlParser) {
                parseImage(GroupElement.this, xmlParser);
                return null;
            }
        });
        tagParsers.put("Frame", new TagParser<XmlPullParser, Void>() {
            @Override
            public Void parse(XmlPullParser xmlParser) {
                parseFrame(GroupElement.this, xmlParser);
                return null;
            }
        });
        tagParsers.put("Text", new TagParser<XmlPullParser, Void>() {
            @Override
            public Void parse(XmlPullParser xmlParser) {
                parseText(GroupElement.this, xmlParser);
                return null;
            }
        });
        tagParsers.put("ImageNumber", new TagParser<XmlPullParser, Void>() {
            @Override
            public Void parse(XmlPullParser xmlParser) {
                parseImageNumber(GroupElement.this, xmlParser);
                return null;
            }
        });
        tagParsers.put("Slider", new TagParser<XmlPullParser, Void>() {
            @Override
            public Void parse(XmlPullParser xmlParser) {
                parseSlider(GroupElement.this, xmlParser);
                return null;
            }
        });
        tagParsers.put("Button", new TagParser<XmlPullParser, Void>() {
            @Override
            public Void parse(XmlPullParser xmlParser) {
                parseButton(GroupElement.this, xmlParser);
                return null;
            }
        });
        tagParsers.put("Group", new TagParser<XmlPullParser, Void>() {
            @Override
            public Void parse(XmlPullParser xmlParser) {
                parseGroup(GroupElement.this, xmlParser);
                return null;
            }
        });
        tagParsers.put("PositionAnimation", new TagParser<XmlPullParser, Void>() {
            @Override
            public Void parse(XmlPullParser xmlParser) {
                parsePositionAnimation(GroupElement.this, xmlParser);
                return null;
            }
        });
        tagParsers.put("AlphaAnimation", new TagParser<XmlPullParser, Void>() {
            @Override
            public Void parse(XmlPullParser xmlParser) {
                parseAlphaAnimation(GroupElement.this, xmlParser);
                return null;
            }
        });
        tagParsers.put("RotationAnimation", new TagParser<XmlPullParser, Void>() {
            @Override
            public Void parse(XmlPullParser xmlParser) {
                parseRotationAnimation(GroupElement.this, xmlParser);
                return null;
            }
        });
    }

    /**
     * Expects the parser to be on this group's start tag, because attributes are read from the
     * current event. "w" is preferred over "width", "h" over "height" and "rotation" over "angle".
     * alpha defaults to 255, visibility and active to 1, and the rest to 0. Nested groups consume
     * their own end tags inside their own parseElement calls, so the first matching end tag seen
     * here closes this group. Reaching END_DOCUMENT first, or any thrown error, returns false, and
     * applyProperties is then never called.
     */
    public boolean parseElement(XmlPullParser xmlParser, String cls) {
        try {
            name = xmlParser.getAttributeValue(null, "name");

            xProp = new AnimatedProperty(scene, "x",
                    xmlParser.getAttributeValue(null, "x"), 0.f, null, true);

            yProp = new AnimatedProperty(scene, "y",
                    xmlParser.getAttributeValue(null, "y"), 0.f, null, true);

            String w = xmlParser.getAttributeValue(null, "w");
            if (w == null)
                w = xmlParser.getAttributeValue(null, "width");
            widthProp = new AnimatedProperty(scene, "width", w, 0.f, null, true);

            String h = xmlParser.getAttributeValue(null, "h");
            if (h == null)
                h = xmlParser.getAttributeValue(null, "height");
            heightProp = new AnimatedProperty(scene, "height", h, 0.f, null, true);

            alphaProp = new AnimatedProperty(scene, "alpha",
                    xmlParser.getAttributeValue(null, "alpha"), 255.f, null, false);

            String angle = xmlParser.getAttributeValue(null, "rotation");
            if (angle == null)
                angle = xmlParser.getAttributeValue(null, "angle");
            rotationProp = new AnimatedProperty(scene, "rotation", angle, 0.f, null, false);

            rotationXProp = new AnimatedProperty(scene, "rotationX",
                    xmlParser.getAttributeValue(null, "rotationX"), 0.f, null, false);

            rotationYProp = new AnimatedProperty(scene, "rotationY",
                    xmlParser.getAttributeValue(null, "rotationY"), 0.f, null, false);

            AnimatedProperty prop;
            prop = new AnimatedProperty(scene, "active",
                    xmlParser.getAttributeValue(null, "active"), 1.f, null, false);
            // The active property object is not kept; only its value at parse time is copied.
            this.activeValue = prop.getValue();

            visibilityProp = new AnimatedProperty(scene, "visibility",
                    xmlParser.getAttributeValue(null, "visibility"), 1.f, null, false);

            layeredProp = new AnimatedProperty(scene, "layered",
                    xmlParser.getAttributeValue(null, "layered"), 0.f, null, false);

            clipProp = new AnimatedProperty(scene, "clip",
                    xmlParser.getAttributeValue(null, "clip"), 0.f, null, false);

            int evtType = -1;
            // The loop variable starts at -1 and is immediately overwritten by the first next()
            // call.
            while ((evtType = xmlParser.next()) != XmlPullParser.END_DOCUMENT) {
                switch (evtType) {
                    case XmlPullParser.END_TAG: {
                        if (xmlParser.getName().equals(cls)) {
                            applyProperties();
                            return true;
                        }
                        break;
                    }
                    case XmlPullParser.START_TAG: {
                        TagParser<XmlPullParser, Void> parser = tagParsers.get(xmlParser.getName());
                        if (parser != null) {
                            parser.parse(xmlParser);
                        }
                        break;
                    }
                }
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * layeredProp and clipProp are not observed, so their changes raise no callbacks here.
     */
    public void applyProperties() {
        xProp.addObserver(this);
        yProp.addObserver(this);
        widthProp.addObserver(this);
        heightProp.addObserver(this);
        alphaProp.addObserver(this);
        rotationProp.addObserver(this);
        rotationXProp.addObserver(this);
        rotationYProp.addObserver(this);
        visibilityProp.addObserver(this);
    }

    @Override
    public void onPropertyChanged(String name) {
        for (PropertyListener l : propertyListeners) {
            l.onPropertyChanged(name);
        }
    }

    /**
     * Every name is forwarded to the listeners. x and y changes also move the buttons. A
     * visibility change re-evaluates the whole chain: a non-zero result plays animations and shows
     * the sliders, while zero stops and hides them. For a named group the result is then published
     * as "<name>.visibility" with the float's string form, for example "1.0" or "0.0".
     */
    @Override
    public void onNamedValueChanged(String name, float value) {
        for (PropertyListener l : propertyListeners) {
            l.onPropertyChanged(name);
        }
        if(name.equals("x") || name.equals("y")) {
            for (Button2 button : buttons) {
                button.refreshPosition();
            }
        }
        if(name.equals("visibility")) {
            if (computeVisibility() != 0.f) {
                play();
                for (Slider slider : stateElements) {
                    slider.setVisibility("true");
                }
            } else {
                stop();
                for (Slider slider : stateElements) {
                    slider.setVisibility("false");
                }
            }
            if (this.name != null) {
                scene.publishValue(this.name + ".visibility",
                        computeVisibility() + "");
            }
        }
    }

    /**
     * Replaces the origin rather than adding to it; update is the path that applies a delta.
     */
    @Override
    public void onOriginChanged(float x, float y) {
        originX = x;
        originY = y;
        for (PropertyListener l : propertyListeners) {
            l.onPropertyChanged("x");
            l.onPropertyChanged("y");
        }
        for (Button2 button : buttons) {
            button.refreshPosition();
        }
    }

    /**
     * Routes through the visibility branch so animations and sliders follow the new active factor.
     * That branch does not read the 0 passed here.
     */
    @Override
    public void onActiveChanged(float active) {
        this.activeValue = active;
        onNamedValueChanged("visibility", 0.f);
    }

    /**
     * Only the multiplier changes; listeners recompute through computeAlpha.
     */
    @Override
    public void onAlphaChanged(float alpha) {
        alphaValue = alpha;
        for (PropertyListener l : propertyListeners) {
            l.onPropertyChanged("alpha");
        }
    }

    @Override
    public void onSizeChanged(float w, float h) {
    }

    /**
     * Pivot is added in computeX and computeY, so listeners are told that both x and y changed.
     */
    @Override
    public void onPivotChanged(float x, float y) {
        pivotX = x;
        pivotY = y;
        for (PropertyListener l : propertyListeners) {
            l.onPropertyChanged("x");
            l.onPropertyChanged("y");
        }
        for (Button2 button : buttons) {
            button.refreshPosition();
        }
    }

    @Override
    public void onRotationChanged(float angle) {
        rotationValue = angle;
        for (PropertyListener l : propertyListeners) {
            l.onPropertyChanged("rotation");
        }
    }

    @Override
    public void onRotationXChanged(float angle) {
        rotationXValue = angle;
        for (PropertyListener l : propertyListeners) {
            l.onPropertyChanged("rotationX");
        }
    }

    @Override
    public void onRotationYChanged(float angle) {
        rotationYValue = angle;
        for (PropertyListener l : propertyListeners) {
            l.onPropertyChanged("rotationY");
        }
    }

    /**
     * Writes into the animated property, unlike the other callbacks, which set plain fields.
     */
    @Override
    public void onVisibilityChanged(float visibility) {
        this.visibilityProp.setValue(visibility);
    }

    @Override
    public AnimationEngine getEngine() {
        return scene;
    }

    @Override
    public void stop() {
        for (Animation animation : animations) {
            animation.stop();
        }
    }

    @Override
    public void reset() {
        for (Animation animation : animations) {
            animation.reset();
        }
    }

    @Override
    public void play() {
        for (Animation animation : animations) {
            animation.start();
        }
    }

    /**
     * Example: originX 10 with deltaX 5 becomes 15, and listeners get x and y.
     */
    @Override
    public void update(float deltaX, float deltaY) {
        onOriginChanged(originX + deltaX, originY + deltaY);
    }

    @Override
    public void setAtStart() {
        reset();
    }

    /**
     * Each animation is stopped first so it cannot run on, then it is given its values at the
     * latest representable time, which puts it in its final state.
     */
    @Override
    public void setAtEnd() {
        for (Animation animation : animations) {
            animation.stop();
            animation.apply(animation.valuesAt(Long.MAX_VALUE));
        }
    }

    @Override
    public void setX(float x) {
        onOriginChanged(x, originY);
    }

    @Override
    public void setY(float y) {
        onOriginChanged(originX, y);
    }

    /**
     * Only the exact strings "play" and "stop" act; anything else is ignored, and a null command
     * throws.
     */
    @Override
    public void onCommand(String command) {
        if (command.equals("play")) {
            play();
        } else {
            if (command.equals("stop")) {
                stop();
            }
        }
    }

    @Override
    public String getName() {
        return this.name;
    }

    public ArrayList<ImageLayer2> getImages() {
        return images;
    }

    /**
     * The toggle checks for an exact 1, so any other value, such as 0.5, becomes 1. Unknown
     * commands leave visibility unchanged.
     */
    @Override
    public void setVisibility(String cmd) {
        if (cmd.equals("true")) {
            visibilityProp.setValue(1.f);
        } else if (cmd.equals("false")) {
            visibilityProp.setValue(0.f);
        } else if (cmd.equals("toggle")) {
            if (visibilityProp.getValue() == 1.f) {
                visibilityProp.setValue(0.f);
            } else {
                visibilityProp.setValue(1.f);
            }
        }

    }

    /**
     * Forwarded only to listeners that are StatefulElements, such as child groups, which pass it
     * further down.
     */
    @Override
    public void setTouchable(String cmd) {
        for (PropertyListener l : propertyListeners) {
            if (l instanceof StatefulElement)
                ((StatefulElement) l).setTouchable(cmd);
        }
    }

}
