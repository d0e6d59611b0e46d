package app.core;

/**
 * An element of a scene layer (app.scene2.SceneLayer), which moves, places, plays and resets all of
 * its elements together.
 */
public interface PropertyListener {

    /** Moves the element by the given distance. */
    void update(float deltaX, float deltaY);

    /** Puts the element's animations at their first frame. */
    void setAtStart();

    /** Puts the element's animations at their last frame. */
    void setAtEnd();

    void setX(float x);

    void setY(float y);

    void play();
}
