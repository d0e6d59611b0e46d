/*
 * Animates alpha through keyframes; Animation does the interpolation, and this class names the
 * frame tag and its one value.
 */
package app.graphics.animation;

import app.graphics.layer.GroupElement;

/** Animates the group's alpha (0..255): frames {@code <Alpha time="" a=""/>}. */
public class AlphaAnimation extends Animation {

    public AlphaAnimation(GroupElement group) {
        super(group);
    }

    @Override
    public String frameTag() {
        return "Alpha";
    }

    @Override
    public String[] valueNames() {
        return new String[]{"a"};
    }

    @Override
    public void apply(float[] values) {
        // values[0] is the interpolated a; halfway between frames with a=0 and a=255 it is 127.5.
        group.onAlphaChanged(values[0]);
    }
}
