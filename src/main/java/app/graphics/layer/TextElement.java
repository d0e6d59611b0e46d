package app.graphics.layer;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import app.view.anim.AnimationEngine;

import org.xmlpull.v1.XmlPullParser;

/**
 * A line of text in a scene: attributes text, color (#rgb form) and size, besides the base ones.
 */
public class TextElement extends BaseView {

    public String text;
    public Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public TextElement(AnimationEngine context) {
        super(context);
    }

    public boolean parseXml(XmlPullParser parser, String tag) {
        try {
            parseBaseAttributes(parser);
            String color = parser.getAttributeValue(null, "color");
            paint.setColor(color != null ? Color.parseColor(color) : Color.BLACK);
            String size = parser.getAttributeValue(null, "size");
            if (size != null) {
                paint.setTextSize(Float.parseFloat(size) * context.scale);
            }
            setText(parser.getAttributeValue(null, "text"));
        } catch (Exception e) {
            return false;
        }
        return parseChildren(parser, tag);
    }

    /** Without a width and height of its own, the view takes the size of the text. */
    public void setText(String text) {
        this.text = text;
        if (widthProperty.getValue() == 0 || heightProperty.getValue() == 0) {
            setContentSize((int) Math.ceil(text == null ? 0 : paint.measureText(text)), (int) Math.ceil(paint.getFontSpacing()));
        }
        invalidate();
    }

    @Override
    public void draw(Canvas canvas) {
        super.draw(canvas);
        if (text != null) {
            canvas.drawText(text, 0, -paint.ascent(), paint);
        }
    }
}
