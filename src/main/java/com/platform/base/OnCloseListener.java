package com.platform.base;

/**
 * Told when the no-network dialog of AsynNetworkBase is closed.
 */
public interface OnCloseListener {

    void onCloseClick();
}
