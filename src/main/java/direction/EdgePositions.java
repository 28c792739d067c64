/*
 * Picks a random pixel point on one screen edge for a direction. It uses the activity's display
 * size and the edge index from DirectionMapper.
 */
package direction;

import android.app.Activity;
import android.util.DisplayMetrics;

import java.util.Random;

/**
 * Gives a random point on the screen edge of a direction (1 top, 2 left, 3 right, 4 bottom).
 */
public final class EdgePositions {
    public final Random random = new Random();

    public int[] positionOf(Activity activity, int direction) {
        DisplayMetrics metrics = activity.getResources().getDisplayMetrics();
        int width = metrics.widthPixels;
        int height = metrics.heightPixels;
        // Index 0 gives the top edge with y 0, and 1 and 2 give the left and right edges. The
        // default case takes index 3 and also -1, so direction 5 lands on the bottom edge. For
        // example, direction 3 on a screen 1080 wide gives {1080, y}.
        switch (DirectionMapper.indexOf(direction)) {
            case 0:
                return new int[]{random.nextInt(width), 0};
            case 1:
                return new int[]{0, random.nextInt(height)};
            case 2:
                return new int[]{width, random.nextInt(height)};
            default:
                return new int[]{random.nextInt(width), height};
        }
    }
}
