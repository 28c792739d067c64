package direction;

/**
 * Maps an emoji direction (1 top, 2 left, 3 right, 4 bottom) to the edge index 0..3 that
 * EmojiAnimationRunnable switches on; any other value gives -1.
 */
public final class DirectionMapper {
    public static int indexOf(int direction) {
        return direction >= 1 && direction <= 4 ? direction - 1 : -1;
    }
}
