/*
 * Declares what a scene group answers to: playback control, named commands, visibility and touch
 * commands, and callbacks that carry new values for origin, pivot, size, active state, alpha,
 * rotation and visibility.
 */
package app.graphics.element;

import app.view.anim.AnimationEngine;

/**
 * A scene group as its animations and commands drive it.
 */
public interface StatefulElement {

    AnimationEngine getEngine();

    void play();

    void stop();

    void reset();

    void onCommand(String command);

    String getName();

    void setVisibility(String command);

    void setTouchable(String command);

    /**
     * From PositionAnimation, x and y arrive already multiplied by the engine scale.
     */
    void onOriginChanged(float x, float y);

    void onPivotChanged(float x, float y);

    void onSizeChanged(float width, float height);

    void onActiveChanged(float active);

    void onAlphaChanged(float alpha);

    void onRotationChanged(float angle);

    void onRotationXChanged(float angle);

    void onRotationYChanged(float angle);

    void onVisibilityChanged(float visibility);
}
