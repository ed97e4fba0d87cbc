package com.facebook.ads;

/** Stand-in for the Facebook Audience Network ad, which is not served here. */
public interface Ad {
}
