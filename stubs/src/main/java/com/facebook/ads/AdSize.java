package com.facebook.ads;

/** Stand-in for the Facebook Audience Network banner size, which is not served here. */
public class AdSize {
    public static final AdSize BANNER_320_50 = new AdSize();
}
