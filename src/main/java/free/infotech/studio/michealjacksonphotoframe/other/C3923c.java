package free.infotech.studio.michealjacksonphotoframe.other;

import android.graphics.Color;

import free.infotech.studio.michealjacksonphotoframe.R;

/**
 * Drawable tables of the edit screen: the shape masks (f12520e; mask 0 keeps the whole photo) and
 * their thumbnails (f12521f), the sticker categories "1" to "8" (f12522g to f12529n), and the
 * patterns and colour combinations that can fill text.
 */
public class C3923c {
    public static Integer[] f12520e = {R.drawable.mask_full, R.drawable.mask_circle, R.drawable.mask_triangle};
    public static Integer[] f12521f = f12520e;
    public static Integer[] f12522g = {R.drawable.sticker1_1, R.drawable.sticker1_2};
    public static Integer[] f12523h = {R.drawable.sticker2_1, R.drawable.sticker2_2};
    public static Integer[] f12524i = {R.drawable.sticker3_1, R.drawable.sticker3_2};
    public static Integer[] f12525j = {R.drawable.sticker4_1, R.drawable.sticker4_2};
    public static Integer[] f12526k = {R.drawable.sticker5_1, R.drawable.sticker5_2};
    public static Integer[] f12527l = {R.drawable.sticker6_1, R.drawable.sticker6_2};
    public static Integer[] f12528m = {R.drawable.sticker7_1, R.drawable.sticker7_2};
    public static Integer[] f12529n = {R.drawable.sticker8_1, R.drawable.sticker8_2};
    public static Integer[] textPatterns = {R.drawable.pattern1, R.drawable.pattern2};
    public static int[][] textColorCombinations = {
            {Color.RED, Color.YELLOW}, {Color.BLUE, Color.CYAN, Color.MAGENTA}};
}
