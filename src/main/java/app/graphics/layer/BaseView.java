package app.graphics.layer;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;

import app.graphics.element.PropertyListener;
import app.graphics.property.AnimatedProperty;
import app.view.anim.AnimationEngine;

import org.xmlpull.v1.XmlPullParser;

/**
 * A scene element shown as a view: its position, size, alpha, rotation and visibility are animated
 * properties, combined with those of the group that it is attached to. The view is placed in the
 * engine's child host by translation; bounds is its content rectangle at the origin.
 */
public abstract class BaseView extends ViewGroup implements PropertyListener, AnimatedProperty.PropertyObserver,
        app.core.PropertyListener {

    public AnimationEngine context;
    public String name;
    /** The group that this view is attached to, or null. */
    public GroupElement images;
    public Rect bounds = new Rect();
    public AnimatedProperty xProperty, yProperty, widthProperty, heightProperty;
    public AnimatedProperty alphaProperty, rotationProperty, pivotXProperty, pivotYProperty, visibilityProperty;

    public BaseView(AnimationEngine context) {
        super(context.context);
        this.context = context;
        setWillNotDraw(false);
    }

    /** Reads name, x, y, w|width, h|height, alpha, rotation|angle, pivotX, pivotY and visibility. */
    public void parseBaseAttributes(XmlPullParser parser) {
        name = parser.getAttributeValue(null, "name");
        xProperty = new AnimatedProperty(context, "x", parser.getAttributeValue(null, "x"), 0f, null, true);
        yProperty = new AnimatedProperty(context, "y", parser.getAttributeValue(null, "y"), 0f, null, true);
        String w = parser.getAttributeValue(null, "w");
        widthProperty = new AnimatedProperty(context, "width", w != null ? w : parser.getAttributeValue(null, "width"), 0f, null, true);
        String h = parser.getAttributeValue(null, "h");
        heightProperty = new AnimatedProperty(context, "height", h != null ? h : parser.getAttributeValue(null, "height"), 0f, null, true);
        alphaProperty = new AnimatedProperty(context, "alpha", parser.getAttributeValue(null, "alpha"), 255f, null, false);
        String angle = parser.getAttributeValue(null, "rotation");
        rotationProperty = new AnimatedProperty(context, "rotation", angle != null ? angle : parser.getAttributeValue(null, "angle"), 0f, null, false);
        pivotXProperty = new AnimatedProperty(context, "pivotX", parser.getAttributeValue(null, "pivotX"), 0f, null, true);
        pivotYProperty = new AnimatedProperty(context, "pivotY", parser.getAttributeValue(null, "pivotY"), 0f, null, true);
        visibilityProperty = new AnimatedProperty(context, "visibility", parser.getAttributeValue(null, "visibility"), 1f, null, false);
        for (AnimatedProperty property : new AnimatedProperty[]{xProperty, yProperty, widthProperty, heightProperty,
                alphaProperty, rotationProperty, pivotXProperty, pivotYProperty, visibilityProperty}) {
            property.addObserver(this);
        }
        setContentSize((int) widthProperty.getValue(), (int) heightProperty.getValue());
        applyTransform();
        applyAlpha();
        applyVisibility();
    }

    /** Skips the element's content up to its END_TAG; false at the end of the document. */
    public boolean parseChildren(XmlPullParser parser, String tag) {
        return skipToEndTag(parser, tag);
    }

    /** Skips a scene tag's content up to its END_TAG; false at the end of the document. */
    public static boolean skipToEndTag(XmlPullParser parser, String tag) {
        try {
            int event;
            while ((event = parser.next()) != XmlPullParser.END_DOCUMENT) {
                if (event == XmlPullParser.END_TAG && parser.getName().equals(tag)) {
                    return true;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Moves to the element's first child tag or to its END_TAG, so that the caller can look at the
     * child; false at the end of the document.
     */
    public boolean parseImage(XmlPullParser parser, String tag) {
        try {
            int event;
            while ((event = parser.next()) != XmlPullParser.END_DOCUMENT) {
                if (event == XmlPullParser.START_TAG || (event == XmlPullParser.END_TAG && parser.getName().equals(tag))) {
                    return true;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    public void setContentSize(int width, int height) {
        bounds.set(0, 0, width, height);
        requestLayout();
        invalidate();
    }

    /** Applies a changed property by name; names that a view has no use for are ignored. */
    public void setNamedValue(String property, float value) {
        if (xProperty == null) {
            return;
        }
        switch (property) {
            case "x":
            case "y":
            case "rotation":
            case "pivotX":
            case "pivotY":
                applyTransform();
                break;
            case "width":
            case "height":
                setContentSize((int) widthProperty.getValue(), (int) heightProperty.getValue());
                break;
            case "alpha":
                applyAlpha();
                break;
            case "visibility":
                applyVisibility();
                break;
            default:
                break;
        }
    }

    @Override
    public void onNamedValueChanged(String name, float value) {
        setNamedValue(name, value);
    }

    /** A property of the group changed: the view applies its own value again, now combined. */
    @Override
    public void onPropertyChanged(String name) {
        setNamedValue(name, 0f);
    }

    public final void applyTransform() {
        float groupX = images != null ? images.computeX() : 0f;
        float groupY = images != null ? images.computeY() : 0f;
        float groupRotation = images != null ? images.computeRotation() : 0f;
        setTranslationX(groupX + xProperty.getValue());
        setTranslationY(groupY + yProperty.getValue());
        setPivotX(pivotXProperty.getValue());
        setPivotY(pivotYProperty.getValue());
        setRotation(groupRotation + rotationProperty.getValue());
    }

    public final void applyAlpha() {
        float groupAlpha = images != null ? images.computeAlpha() / 255f : 1f;
        setAlpha(alphaProperty.getValue() / 255f * groupAlpha);
    }

    public final void applyVisibility() {
        float groupVisibility = images != null ? images.computeVisibility() : 1f;
        setVisibility(visibilityProperty.getValue() * groupVisibility != 0f ? View.VISIBLE : View.INVISIBLE);
    }

    public void setTouchable(String command) {
    }

    public boolean usesXfermode() {
        return false;
    }

    /** Joins the group: its changes reach this view, which is shown in the engine's child host. */
    public void attachTo(GroupElement group) {
        this.images = group;
        group.addPropertyListener(this);
        context.childHost.addChild(this);
        applyTransform();
        applyAlpha();
        applyVisibility();
    }

    public String getName() {
        return name;
    }

    /** Moves the view by the distance, until its properties place it again. */
    @Override
    public void update(float deltaX, float deltaY) {
        setTranslationX(getTranslationX() + deltaX);
        setTranslationY(getTranslationY() + deltaY);
    }

    /** A view has no animations of its own (its group's move it): setAtStart, setAtEnd and play leave it. */
    @Override
    public void setAtStart() {
    }

    @Override
    public void setAtEnd() {
    }

    @Override
    public void play() {
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        measureChildren(widthMeasureSpec, heightMeasureSpec);
        setMeasuredDimension(bounds.width(), bounds.height());
    }

    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            child.layout(0, 0, child.getMeasuredWidth(), child.getMeasuredHeight());
        }
    }
}
