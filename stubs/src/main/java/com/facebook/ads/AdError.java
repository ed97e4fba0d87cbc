package com.facebook.ads;

/** Stand-in for the Facebook Audience Network ad error, which is not served here. */
public class AdError {
    public AdError(String message) {
    }
}
