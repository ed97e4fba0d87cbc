package com.platform.models;

/**
 * Screen size in pixels.
 */
public class DensityMetrics {

    private final int width;
    private final int height;

    public DensityMetrics(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }
}
