/*
 * Animates a group's rotation: each frame carries one angle value, which goes to the group's
 * onRotationChanged unscaled, unlike positions, which are multiplied by the engine scale.
 */
package app.graphics.animation;

import app.graphics.layer.GroupElement;

/** Turns the group, in degrees: frames {@code <Rotation time="" angle=""/>}. */
public class RotationAnimation extends Animation {

    public RotationAnimation(GroupElement group) {
        super(group);
    }

    @Override
    public String frameTag() {
        return "Rotation";
    }

    @Override
    public String[] valueNames() {
        return new String[]{"angle"};
    }

    @Override
    public void apply(float[] values) {
        group.onRotationChanged(values[0]);
    }
}
