package com.platform.interfaces;

/**
 * Callback that AdmobWrapperAdapter keeps; it has no calls.
 */
public interface OnAdmobCallback {
}
