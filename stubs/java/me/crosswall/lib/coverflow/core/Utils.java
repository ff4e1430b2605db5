// Stand-in for the coverflow ViewPager library, which no registry here serves: only the members the app calls.
package me.crosswall.lib.coverflow.core;

public class Utils {

    /** Farther than this many pixels from its start, a touch is a swipe, not a tap. */
    private static final float TAP_SLOP = 20f;

    private Utils() {
    }

    /**
     * For a tap outside the pager but inside its container, the number of pages to move: -1 left
     * of the pager, +1 right of it; 0 for a tap on the pager itself or for a swipe.
     */
    public static int isInNonTappableRegion(int containerWidth, int pagerWidth, float oldX, float newX) {
        if (Math.abs(newX - oldX) > TAP_SLOP) {
            return 0;
        }
        float side = (containerWidth - pagerWidth) / 2f;
        if (newX < side) {
            return -1;
        }
        if (newX > containerWidth - side) {
            return 1;
        }
        return 0;
    }
}
