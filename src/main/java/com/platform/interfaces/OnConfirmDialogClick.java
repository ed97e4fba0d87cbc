package com.platform.interfaces;

/**
 * Clicks of ConfirmDialogActivity: yes, no and the close icon.
 */
public interface OnConfirmDialogClick {

    void yesClick();

    void noClick();

    void onClose();
}
