package ads.floating;

/**
 * The view that a floating ad reveals itself from; told when the reveal has ended. Its implementor
 * is a View.
 */
public interface FloatingAdCallback {
    void onRevealFinished();
}
