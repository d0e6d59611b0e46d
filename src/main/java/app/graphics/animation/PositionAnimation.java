package app.graphics.animation;

import app.graphics.layer.GroupElement;

/** Moves the group's origin, scaled like positions: frames {@code <Position time="" x="" y=""/>}. */
public class PositionAnimation extends Animation {

    public PositionAnimation(GroupElement group) {
        super(group);
    }

    @Override
    public String frameTag() {
        return "Position";
    }

    @Override
    public String[] valueNames() {
        return new String[]{"x", "y"};
    }

    @Override
    public void apply(float[] values) {
        float scale = group.getEngine().scale;
        group.onOriginChanged(values[0] * scale, values[1] * scale);
    }
}
