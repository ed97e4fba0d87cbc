package com.platform.activitybase;

import android.app.Activity;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class ConfirmDialogActivityTest {

    @Test
    public void nullLabelHidesButtonAndNoListenerKeepsOpen() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ConfirmDialogActivity d = new ConfirmDialogActivity(activity, "H", "T");
        d.setYesValue("Yes");
        d.show();
        assertEquals("H", d.tvHeader.getText().toString());
        assertEquals("Yes", d.btnYes.getText().toString());
        assertEquals(View.INVISIBLE, d.btnNo.getVisibility());
        d.btnYes.performClick();
        d.btnNo.performClick();
        assertTrue(d.isShowing());
    }
}
