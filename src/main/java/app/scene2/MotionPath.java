/*
 * Maps a single input coordinate onto a polyline read from XML and yields the matching point,
 * shifted by two animated offsets. parsePoints must run first. It builds the offsets xValue and
 * yValue from the opening tag's x and y attributes and collects one PathPoint per Position child.
 * It also sets vertical when the path is taller than it is wide from first point to last. update
 * then calls either updateByX or updateByY, which interpolate linearly along the segment holding
 * the input and store the result in computedX and computedY. getX and getY only read those fields,
 * so they reflect the latest update call.
 */
package app.scene2;

import app.graphics.property.AnimatedProperty;
import app.view.anim.AnimationEngine;

import java.io.IOException;
import java.util.ArrayList;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class MotionPath {

    /**
     * Vertices in the order their Position tags appear. The update methods read index 0 and the
     * last index, so the list must not be empty. Wrap mode also reads indices 1 and size-2, which
     * needs at least two points.
     */
    public ArrayList<PathPoint> points;
    /**
     * Offset added to every computedX, created in parsePoints from the x attribute of the path's
     * own tag; it is null until then, so update must not run before parsePoints.
     */
    public AnimatedProperty xValue;
    public AnimatedProperty yValue;
    /**
     * Engine handed to every AnimatedProperty created in parsePoints.
     */
    public AnimationEngine parent;
    // true when the path spans more vertically than horizontally
    public boolean vertical;
    /**
     * Result of the last update: the position in path space plus xValue.
     */
    public float computedX;
    public float computedY;

    public MotionPath(AnimationEngine parent) {
        this.parent = parent;
        this.points = new ArrayList<>();
    }

    /**
     * Only one axis of the input is used and the other argument is ignored; for example, with
     * vertical false, update(5, 99, false) behaves exactly like updateByX(5, false).
     */
    public void update(float x, float y, boolean wrap) {
        if(!vertical)
            updateByX(x, wrap);
        else
            updateByY(y, wrap);
    }

    public float getX() {
        return computedX;
    }

    /**
     * Treats x as an offset from the first point's x, finds the y on the path at that position,
     * and stores both after adding xValue and yValue. Without wrap, input outside the path's x
     * range clamps to the nearer end point; with wrap it is extrapolated along the end segment.
     */
    public final void updateByX(float x, boolean wrap) {
        // Converts relative input to path space: with the first point at x=10, an input of 5
        // becomes 15.
        x = x+points.get(0).xPos.getValue();
        float startX = points.get(0).xPos.getValue();
        float endX = points.get(points.size()-1).xPos.getValue();
        PathPoint start = points.get(0);
        PathPoint end = points.get(points.size() - 1);
        // Orders the two end points so that startX is the smaller x, whichever way the path was
        // drawn. Only the first and last points are compared, so inner points lying beyond them do
        // not widen the range.
        if (startX > endX) {
            PathPoint temp = start;
            start = end;
            end = temp;
            float tempX = startX;
            startX = endX;
            endX = tempX;
        }

        float finalY = 0;

        // The clamped result uses the end point's own x rather than the input, so the position
        // stops at the path end.
        if (x <= startX && ! wrap) {
            finalY = start.yPos.getValue();
            computedX = start.xPos.getValue()+xValue.getValue();
            computedY = yValue.getValue()+finalY;
            return;
        } else if (x >= endX && ! wrap) {
            finalY = end.yPos.getValue();
            computedX = end.xPos.getValue()+xValue.getValue();
            computedY = yValue.getValue()+finalY;
            return;
        } else {

            // With wrap, the segment at the end that x lies beyond is extended. This needs at
            // least two points. On a reversed path the smaller end is the last point.
            boolean reversed = start != points.get(0);
            if (x <= startX && wrap) {
                start = reversed ? points.get(points.size()-2) : points.get(0);
                end = reversed ? points.get(points.size()-1) : points.get(1);
            } else if (x >= endX && wrap) {
                start = reversed ? points.get(0) : points.get(points.size()-2);
                end = reversed ? points.get(1) : points.get(points.size()-1);
            } else {
                // falls back to the last segment when no segment contains x
                for (int i = 0; i < points.size() - 1; i++) {
                    PathPoint a = points.get(i);
                    PathPoint b = points.get(i + 1);
                    start = a;
                    end = b;
                    // The product is zero or negative only when x lies between the two vertex x
                    // values or on one of them, in either direction. For points (0,0),(10,20) and
                    // x=5, (5-0)*(5-10)=-25, so the first segment is chosen.
                    if ((x - a.xPos.getValue()) * (x - b.xPos.getValue()) <= 0) {
                        break;
                    }
                }
            }
        }

        float currentX = start.xPos.getValue();
        float beforeY = start.yPos.getValue();

        float beforeCurX = end.xPos.getValue();
        float beforeCurY = end.yPos.getValue();

        // m is the fraction of the way from start to end measured along x, and it goes above 1 or
        // below 0 on an extrapolated wrap segment. For segment (0,0)-(10,20), x=5 gives m=0.5 and
        // finalY=10, while x=15 with wrap gives m=1.5 and finalY=30.
        float m = (x - currentX) / (beforeCurX - currentX);
        finalY = beforeY+ m * (beforeCurY - beforeY);

        // On this branch computedX comes from the input x itself, which lies on the path or on its
        // extension.
        computedX = x+ xValue.getValue();
        computedY = finalY+ yValue.getValue();
    }

    /**
     * Mirrors updateByX with the axes swapped: y picks the segment and x is interpolated. The
     * clamping branches return early, so running the interpolation inside the else block gives the
     * same flow as in updateByX.
     */
    public final void updateByY(float y, boolean wrap) {
        y = y+points.get(0).yPos.getValue();
        float startY = points.get(0).yPos.getValue();
        float endY = points.get(points.size()-1).yPos.getValue();
        PathPoint start = points.get(0);
        PathPoint end = points.get(points.size() - 1);
        if (startY > endY) {
            PathPoint temp = start;
            start = end;
            end = temp;
            float tempY = startY;
            startY = endY;
            endY = tempY;
        }

        float finalX = 0;

        if (y <= startY && ! wrap) {
            finalX = start.xPos.getValue();
            computedX = xValue.getValue()+finalX;
            computedY = yValue.getValue()+start.yPos.getValue();

            return;
        } else if (y >= endY && ! wrap) {
            finalX = end.xPos.getValue();
            computedX = xValue.getValue()+finalX;
            computedY = yValue.getValue()+end.yPos.getValue();
            return;
        } else {
            boolean reversed = start != points.get(0);
            if (y <= startY && wrap) {
                start = reversed ? points.get(points.size()-2) : points.get(0);
                end = reversed ? points.get(points.size()-1) : points.get(1);
            } else if (y >= endY && wrap) {
                start = reversed ? points.get(0) : points.get(points.size()-2);
                end = reversed ? points.get(1) : points.get(points.size()-1);
            } else {
                // falls back to the last segment when no segment contains y
                for (int i = 0; i < points.size() - 1; i++) {
                    PathPoint a = points.get(i);
                    PathPoint b = points.get(i + 1);
                    start = a;
                    end = b;
                    if ((y - a.yPos.getValue()) * (y - b.yPos.getValue()) <= 0) {
                        break;
                    }
                }
            }
            float currentX = start.xPos.getValue();
            float beforeY = start.yPos.getValue();

            float beforeCurX = end.xPos.getValue();
            float beforeCurY = end.yPos.getValue();

            // Fraction along the segment measured in y; for segment (0,0)-(20,10), y=5 gives m=0.5
            // and finalX=10.
            float m = (y - beforeY) / (beforeCurY - beforeY);
            finalX = currentX+ m * (beforeCurX - currentX);

            computedX = finalX+xValue.getValue();
            computedY = y+yValue.getValue();
        }
    }

    /**
     * Reads the path from a parser positioned on its opening tag and consumes events up to the
     * first end tag named endTag. It returns true there, and false at end of document or on a
     * parse or I/O error, whose stack trace is printed. At least one Position must come before
     * endTag, because the final step reads points.get(0) and the last point.
     */
    public boolean parsePoints(XmlPullParser parser, String endTag) {
        try {
            // The offsets come from the opening tag's attributes, so they must be read before
            // parser.next moves off that tag.
            this.xValue = new AnimatedProperty(parent, null,
                    parser.getAttributeValue(null, "x"),
                    0,
                    null,
                    true);
            this.yValue = new AnimatedProperty(parent, null,
                    parser.getAttributeValue(null, "y"),
                    0,
                    null,
                    true);
            while (true) {
                int event = parser.next();
                switch (event) {
                    case XmlPullParser.START_TAG:
                        // Other start tags are skipped, and only an end tag's name decides when
                        // reading stops.
                        if (parser.getName().equals("Position")) {
                            PathPoint point = new PathPoint(
                                    new AnimatedProperty(parent, null,
                                            parser.getAttributeValue(null, "x"),
                                            0,
                                            null,
                                            true),
                                    new AnimatedProperty(parent, null,
                                            parser.getAttributeValue(null, "y"),
                                            0,
                                            null,
                                            true)
                            );
                            points.add(point);
                        }
                        break;
                    case XmlPullParser.END_TAG:
                        if (parser.getName().equals(endTag)) {
                            PathPoint start = points.get(0);
                            PathPoint end = points.get(points.size() - 1);
                            // Picks the driving axis from the span between the first and last
                            // points. Points (0,0) and (3,10) give |dx|=3 < |dy|=10, so the path
                            // is driven by y. Ties stay horizontal, and vertical is only ever set
                            // to true, never cleared.
                            if (Math.abs(start.xPos.getValue() - end.xPos.getValue()) < Math.abs(start.yPos.getValue() - end.yPos.getValue())) {
                                vertical = true;
                            }
                            return true;
                        }
                        break;
                    case XmlPullParser.END_DOCUMENT:
                        return false;
                }
            }

        } catch (XmlPullParserException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return false;
    }

    public float getY() {
        return computedY;
    }

    /**
     * One vertex; both coordinates are animated properties read through getValue on every update.
     */
    public static class PathPoint {

        public AnimatedProperty xPos;
        public AnimatedProperty yPos;

        public PathPoint(AnimatedProperty xPos, AnimatedProperty yPos) {
            this.xPos = xPos;
            this.yPos = yPos;
        }
    }
}
