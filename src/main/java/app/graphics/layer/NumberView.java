/*
 * Shows an integer by drawing one bitmap per decimal digit, side by side. loadDigits derives the
 * ten digit image names from src, creates them through the engine and binds the animated "number"
 * property. When that property changes, measureDigits resizes the content to fit, and draw paints
 * the digits left to right with the paint set up by onSetAlpha.
 */
package app.graphics.layer;

import app.view.anim.AnimationEngine;

import app.graphics.property.AnimatedProperty;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;

import ui.animation.AnimationListener;

import org.xmlpull.v1.XmlPullParser;

public class NumberView extends BaseView {

	public String baseName;

	public String extension;

	public AnimationListener[] digits = new AnimationListener[10];

	public AnimatedProperty value;

	public Paint paint = null;

	public NumberView(AnimationEngine context) {
		super(context);
	}

	public boolean loadDigits(XmlPullParser parser, String tag) {
		parseBaseAttributes(parser);
		try {
			String src = parser.getAttributeValue(null, "src");

			int index = src.lastIndexOf('.');
			// The split is at the last dot and the extension keeps the dot, so "num.png" gives the
			// names "num_0.png" to "num_9.png".
			baseName = src.substring(0, index);
			extension = src.substring(index);

			value = new AnimatedProperty(context, "number",
					parser.getAttributeValue(null, "number"), 0.0f, null, false);
			for (int i = 0; i < digits.length; i++) {
				String name = baseName + "_" + i + extension;
				try {
					digits[i] = context.createContent(name, this, 3);
				} catch (Exception e) {
					// Loading stops at the first digit that fails, which leaves that slot and all
					// later ones null.
					break;
				}
				
			}
			value.attach(this);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return parseChildren(parser, tag);
	}

	@Override
	public void setNamedValue(String name, float property) {
		if (name.equals("number")) {
			measureDigits();
		} else {
			super.setNamedValue(name, property);
		}
	}

	@Override
	public boolean onSetAlpha(int alpha) {
		if (paint == null) {
			paint = new Paint();
			paint.setAntiAlias(true);
		}
		if (alpha < 0) {
			alpha = 0;
		}
		if (alpha > 255) {
			alpha = 255;
		}
		paint.setAlpha(alpha);
		// Returning true tells the framework that this view applies the alpha itself, through
		// paint in draw.
		return true;
	}

	@Override
	public void draw(Canvas canvas) {
		try {
			// The value is truncated to int before formatting, so 42.7 draws digits[4] and then
			// digits[2]; a null bitmap is skipped without advancing dx.
			String n = "" + (int) value.getValue();
			int dx = 0;
			for (int i = 0; i < n.length(); i++) {
				AnimationListener img = digits[n.charAt(i) - '0'];
				Bitmap bm = img.getBitmap();
				if (bm != null) {
					int w = bm.getWidth();
					canvas.drawBitmap(bm, dx, 0.0f, paint);
					dx += w;
				}

			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public final void measureDigits() {
		try {
			String n = "" + (int) value.getValue();
			int width = 0;
			int height = 0;

			for (int i = 0; i < n.length(); i++) {
				AnimationListener number = digits[n.charAt(i) - '0'];
				// Width is the sum of the digit widths and height is the tallest digit, e.g.
				// widths 20 and 18 give 38.
				width += number.getWidth();
				if (height < number.getHeight()) {
					height = number.getHeight();
				}
			}
			setContentSize(width, height);
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

}
