package app.graphics.layer;

import android.graphics.Canvas;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import java.util.ArrayList;

import app.view.anim.AnimationEngine;

/**
 * The view that shows a scene: every element view is a child, placed by its translation. Each
 * frame it advances the engine's animations, and it hands touches to the engine.
 */
public class ChildHost extends FrameLayout {

    public AnimationEngine engine;
    public ArrayList<GroupElement> groups = new ArrayList<>();

    public ChildHost(AnimationEngine engine) {
        super(engine.context);
        this.engine = engine;
    }

    public void addChild(View child) {
        addView(child, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    public void addChild(GroupElement group) {
        groups.add(group);
    }

    @Override
    public void dispatchDraw(Canvas canvas) {
        if (engine.tick(SystemClock.uptimeMillis())) {
            postInvalidateOnAnimation();
        }
        super.dispatchDraw(canvas);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        boolean handled = engine.onTouch(event);
        return super.dispatchTouchEvent(event) || handled;
    }
}
