/*
 * Runs a fling on the main thread, stepping every 16 ms through a Handler. Each step derives the
 * remaining distance from elapsed time, initial velocity and acceleration, then reports distance
 * times the remaining fraction. Once that fraction reaches zero or below, a growing overshoot
 * total walks through the keyframes in adjacent pairs. When the last keyframe is reached no step
 * is scheduled, so the listener finishes. Calling fling again cancels the pending steps of the
 * earlier fling and resets all per-fling state.
 */
package app.view.anim;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.SystemClock;

/**
 * $u6ed1$u52a8
 */
public class FlingScroller {
    /**
     * onUpdate is called on every step, including the last one, and onFinished is called after the
     * final update, once no further step is queued.
     */
    public static interface FlingListener {
        public void onUpdate(float position);

        public void onFinished();
    }

    public static float[] ZERO_PAIR = new float[] { 0.0F, 0.0F };
    public int frameIndex;
    public float[] keyframes;
    // Offset accumulated over the keyframes already passed
    public float passedOffset;
    /**
     * Running total of overshoot; it only decreases from zero once the fling has passed its end.
     */
    public float overshoot;
    public float overshootStep;
    // Amount by which overshootStep shrinks on each frame past the end
    public float overshootStepDecrease;
    private Handler flingHandler;

    public void fling(final float initialVelocity, final float acceleration,
            final float distance, final FlingListener listener,
            final float[] keyframes) {
        // Removes the earlier fling's queued steps, so two handlers never drive the same listener
        // at once.
        if (this.flingHandler != null) {
            this.flingHandler.removeCallbacksAndMessages(null);
        }
        if (keyframes != null) {
            // The array is cloned, so later edits to the caller's array do not change a fling in
            // progress.
            this.keyframes = keyframes.clone();
        }
        // A null argument keeps the previous fling's keyframes and falls back to ZERO_PAIR only
        // when there are none. With ZERO_PAIR, the first step past the end gives 0.036, which is
        // clamped to 0, and the fling finishes at once.
        if (this.keyframes == null) {
            this.keyframes = ZERO_PAIR;
        }

        // Starting at 1 makes the first pair keyframes[0] and keyframes[1].
        this.frameIndex = 1;
        this.passedOffset = 0.0F;
        this.overshoot = 0.0F;
        this.overshootStep = 0.036F;
        this.overshootStepDecrease = 0.0006F;
        final long startTime = SystemClock.uptimeMillis();

        // Steps every 16 ms; once the distance is covered, walks through the keyframes
        this.flingHandler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                long nowTime = SystemClock.uptimeMillis();
                // Time is in seconds, so velocity and acceleration are in distance units per
                // second and per second squared.
                float elapsedTime = (nowTime - startTime) / 1000.0F;
                float s = distance
                        - (initialVelocity * elapsedTime + acceleration
                                * elapsedTime * elapsedTime / 2.0F);
                // Starts at 1 and falls as the fling advances. For example, with distance 100,
                // velocity 400 and acceleration -400, at 0.1 s s is 62 and percent is 0.62.
                float percent = s / distance;
                // Past the end, overshoot becomes a running negative total: -0.036,
                // then -0.0714. Each step is 0.0006 smaller than the last but never below 0.01.
                if (percent < 0.0F) {
                    FlingScroller.this.overshoot -= FlingScroller.this.overshootStep;
                    FlingScroller.this.overshootStep -= FlingScroller.this.overshootStepDecrease;
                    if (FlingScroller.this.overshootStep < 0.01F) {
                        FlingScroller.this.overshootStep = 0.01F;
                    }
                    percent = FlingScroller.this.overshoot;
                }

                // A value of exactly zero already enters the keyframe phase.
                if (percent > 0.0F) {
                    sendEmptyMessageDelayed(0, 16L);
                } else {
                    // A rising pair moves up from the previous keyframe by that total, and a
                    // falling pair moves down. Reaching the next keyframe clamps to it, adds both
                    // magnitudes to passedOffset and advances to the next pair.
                    if (FlingScroller.this.keyframes[FlingScroller.this.frameIndex] >= FlingScroller.this.keyframes[(FlingScroller.this.frameIndex - 1)]) {
                        percent = FlingScroller.this.keyframes[(FlingScroller.this.frameIndex - 1)]
                                - percent - FlingScroller.this.passedOffset;
                        if (percent >= FlingScroller.this.keyframes[FlingScroller.this.frameIndex]) {
                            percent = FlingScroller.this.keyframes[FlingScroller.this.frameIndex];
                            FlingScroller.this.passedOffset = (FlingScroller.this.passedOffset + (Math
                                    .abs(FlingScroller.this.keyframes[FlingScroller.this.frameIndex])
                                    + Math.abs(FlingScroller.this.keyframes[(FlingScroller.this.frameIndex - 1)])));
                            FlingScroller.this.frameIndex += 1;
                        }
                        if (FlingScroller.this.frameIndex < FlingScroller.this.keyframes.length) {
                            sendEmptyMessageDelayed(0, 16L);
                        }
                    } else {
                        percent = FlingScroller.this.keyframes[(FlingScroller.this.frameIndex - 1)]
                                + percent + FlingScroller.this.passedOffset;
                        if (percent <= FlingScroller.this.keyframes[FlingScroller.this.frameIndex]) {
                            percent = FlingScroller.this.keyframes[FlingScroller.this.frameIndex];
                            FlingScroller.this.passedOffset = FlingScroller.this.passedOffset
                                    + (Math.abs(FlingScroller.this.keyframes[FlingScroller.this.frameIndex])
                                    + Math.abs(FlingScroller.this.keyframes[(FlingScroller.this.frameIndex - 1)]));
                            FlingScroller.this.frameIndex += 1;
                        }
                        if (FlingScroller.this.frameIndex < FlingScroller.this.keyframes.length) {
                            sendEmptyMessageDelayed(0, 16L);
                        }
                    }
                }

                // Before the keyframe phase this equals the remaining s. After it, this is a
                // keyframe position scaled by distance.
                listener.onUpdate(distance * percent);

                // No queued message means no step was scheduled above, which only happens after
                // the last keyframe.
                if (!(hasMessages(0))) {
                    listener.onFinished();
                }
            }
        };
        // The first step runs 16 ms after the call, not immediately.
        this.flingHandler.sendEmptyMessageDelayed(0, 16L);
    }
}
