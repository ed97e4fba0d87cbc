package com.platform.enumtype;

/**
 * Screen density buckets.
 */
public enum DensityDpi {
    LDPI, MDPI, HDPI, XHDPI, XXHDPI, XXXHDPI
}
