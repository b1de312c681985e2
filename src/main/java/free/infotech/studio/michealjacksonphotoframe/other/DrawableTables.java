/*
 * Static tables of drawable resource ids and colours that the edit screens index by position, so
 * an entry's place in its array is the value passed between screens.
 */
package free.infotech.studio.michealjacksonphotoframe.other;

import android.graphics.Color;

import free.infotech.studio.michealjacksonphotoframe.R;

/**
 * Drawable tables of the edit screen: the shape masks (mask 0 keeps the whole photo) and their
 * thumbnails, the sticker categories "1" to "8", and the patterns and colour combinations that can
 * fill text.
 */
public class DrawableTables {
    public static Integer[] shapeMasks = {R.drawable.mask_full, R.drawable.mask_circle, R.drawable.mask_triangle};
    /**
     * This is the same array object as shapeMasks, not a copy, so a change made through one is
     * seen through the other.
     */
    public static Integer[] shapeThumbnails = shapeMasks;
    public static Integer[] stickerCategory1 = {R.drawable.sticker1_1, R.drawable.sticker1_2};
    public static Integer[] stickerCategory2 = {R.drawable.sticker2_1, R.drawable.sticker2_2};
    public static Integer[] stickerCategory3 = {R.drawable.sticker3_1, R.drawable.sticker3_2};
    public static Integer[] stickerCategory4 = {R.drawable.sticker4_1, R.drawable.sticker4_2};
    public static Integer[] stickerCategory5 = {R.drawable.sticker5_1, R.drawable.sticker5_2};
    public static Integer[] stickerCategory6 = {R.drawable.sticker6_1, R.drawable.sticker6_2};
    public static Integer[] stickerCategory7 = {R.drawable.sticker7_1, R.drawable.sticker7_2};
    /**
     * SmileyActivity lists these eight tables in order, so its category "8" is this one.
     */
    public static Integer[] stickerCategory8 = {R.drawable.sticker8_1, R.drawable.sticker8_2};
    public static Integer[] textPatterns = {R.drawable.pattern1, R.drawable.pattern2};
    /**
     * Rows may differ in length, e.g. two colours or three; each row becomes the colour stops of
     * one gradient.
     */
    public static int[][] textColorCombinations = {
            {Color.RED, Color.YELLOW}, {Color.BLUE, Color.CYAN, Color.MAGENTA}};
}
