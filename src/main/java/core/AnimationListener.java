package core;

/** Told when a scene starts playing and when its last play has ended. */
public interface AnimationListener {
    void onAnimationStart();

    void onAnimationEnd();
}
