package com.hz.sdk.core.model.dto;

/**
 * Negative sizes are modes, not pixels.
 */
public class AdSize {
    /** 宽度填满 */
    public static final int FULL_WIDTH = -1;
    /** 高度自动 */
    public static final int AUTO_HEIGHT = -2;

    public int width;
    public int height;

    /**
     * -1 : FULL_WIDTH
     * -2 : AUTO_HEIGHT
     *
     * @param width  宽度的像素值 或者[-1, -2]
     * @param height 高度的像素值 或者[-1, -2]
     */
    public AdSize(int width, int height) {
        // Values are stored as given; nothing checks for negatives other than -1 and -2.
        this.width = width;
        this.height = height;
    }

    public int getHeight() {
        return height;
    }

    public int getWidth() {
        return width;
    }
}
