/*
 * Draws an app's rating as a row of five stars whose size follows the view's height. setRating
 * clamps the value and requests a redraw. onDraw paints every star grey, then paints gold over it,
 * clipped to the part of that star the rating covers.
 */
package com.vivo.ad.ending;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.view.View;

/**
 * An app's score as five stars: filled in gold up to the rating (0 to 5, halves shown), grey after.
 */
public class RatingView extends View {
    private static final int STARS = 5;
    private final Paint filled = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint empty = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path star = new Path();
    private float rating;

    public RatingView(Context context) {
        super(context);
        filled.setColor(Color.rgb(0xff, 0xb4, 0x00));
        empty.setColor(Color.rgb(0xd8, 0xd8, 0xd8));
    }

    public void setRating(float rating) {
        // Clamping to 0..5 keeps each star's fill fraction in onDraw between 0 and 1.
        this.rating = Math.max(0, Math.min(STARS, rating));
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Each star is 12 dp square, with half a star between stars; at density 2, size is 24 and
        // the width asked for is 24*5 + 12*4 = 168 px.
        int size = (int) (12 * getResources().getDisplayMetrics().density);
        setMeasuredDimension(resolveSize(size * STARS + size / 2 * (STARS - 1), widthMeasureSpec), resolveSize(size, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float size = getHeight();
        float gap = size / 2;
        for (int i = 0; i < STARS; i++) {
            float left = i * (size + gap);
            buildStar(left, size);
            canvas.drawPath(star, empty);
            // Rating 3.5 gives star 3 a fill of 0.5, so gold is clipped to its left half; stars
            // past the rating get zero or less and stay grey.
            float fill = Math.min(1, rating - i);
            if (fill > 0) {
                int count = canvas.save();
                canvas.clipRect(left, 0, left + size * fill, size);
                canvas.drawPath(star, filled);
                canvas.restoreToCount(count);
            }
        }
    }

    private void buildStar(float left, float size) {
        star.reset();
        float cx = left + size / 2;
        float cy = size / 2;
        // Ten points alternate between the outer radius (half the size) and the inner radius (a
        // fifth), starting straight up at -π/2.
        for (int point = 0; point < 10; point++) {
            double angle = Math.PI / 5 * point - Math.PI / 2;
            float radius = point % 2 == 0 ? size / 2 : size / 5;
            float x = cx + (float) (radius * Math.cos(angle));
            float y = cy + (float) (radius * Math.sin(angle));
            if (point == 0) {
                star.moveTo(x, y);
            } else {
                star.lineTo(x, y);
            }
        }
        star.close();
    }
}
