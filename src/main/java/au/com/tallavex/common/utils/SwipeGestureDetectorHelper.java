/*
 * Classifies the straight line between two touch events into one of four directions by its angle,
 * split into quarters at plus and minus 45 and 135 degrees.
 */
package au.com.tallavex.common.utils;

import android.view.MotionEvent;

/**
 * Simple class which takes two {@link MotionEvent}s and determines the direction between them.
 */
public class SwipeGestureDetectorHelper {

    public static final int DIRECTION_BOTTOM_TOP = 1;
    public static final int DIRECTION_RIGHT_LEFT = 2;
    public static final int DIRECTION_TOP_BOTTOM = 3;
    public static final int DIRECTION_LEFT_RIGHT = 4;

    public static int getSwipeDirection(MotionEvent event1, MotionEvent event2) {
        if (event1 == null || event2 == null) {
            return -1;
        }

        float x1 = event1.getX();
        float y1 = event1.getY();

        float x2 = event2.getX();
        float y2 = event2.getY();

        // The y difference is reversed because screen y grows downward. A move from (0,100) to
        // (0,0) gives atan2(100, 0) = 90 degrees, bottom-to-top; no movement at all gives 0,
        // left-to-right.
        Double angle = Math.toDegrees(Math.atan2(y1 - y2, x2 - x1));

        // Exactly 135 degrees is taken here first. For finite coordinates the branches cover -180
        // to 180, so -1 comes only from a null event.
        if (angle > 45 && angle <= 135) {
            return DIRECTION_BOTTOM_TOP;
        } else if ((angle >= 135 && angle <= 180) || (angle < -135 && angle >= -180)) {
            return DIRECTION_RIGHT_LEFT;
        } else if (angle < -45 && angle >= -135) {
            return DIRECTION_TOP_BOTTOM;
        } else if (angle >= -45 && angle <= 45) {
            return DIRECTION_LEFT_RIGHT;
        } else {
            return -1;
        }
    }

}
