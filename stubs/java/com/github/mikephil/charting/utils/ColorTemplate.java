// Stand-in for MPAndroidChart's colour templates: plain colour sets (ARGB ints).
package com.github.mikephil.charting.utils;

public class ColorTemplate {
    /**
     * These sets hold other colours than MPAndroidChart's templates of the same names.
     */
    public static final int[] VORDIPLOM_COLORS = {0xFFA5D6A7, 0xFFFFF59D, 0xFFFFCC80, 0xFF81D4FA, 0xFFF48FB1};
    public static final int[] JOYFUL_COLORS = {0xFFE57373, 0xFFFFB74D, 0xFFFFF176, 0xFF81C784, 0xFF64B5F6};
    public static final int[] COLORFUL_COLORS = {0xFFD32F2F, 0xFFF57C00, 0xFFFBC02D, 0xFF388E3C, 0xFF1976D2};
    public static final int[] LIBERTY_COLORS = {0xFFB2DFDB, 0xFF80CBC4, 0xFF4DB6AC, 0xFF26A69A, 0xFF00897B};
    public static final int[] PASTEL_COLORS = {0xFFCE93D8, 0xFFB39DDB, 0xFF9FA8DA, 0xFF90CAF9, 0xFFBCAAA4};

    public static int getHoloBlue() {
        return 0xFF33B5E5;
    }
}
