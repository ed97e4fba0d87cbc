package com.platform.base;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.provider.Settings;

import com.platform.activitybase.ConfirmDialogActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.util.concurrent.Callable;

import hana.singkaraoke.team.AppHost;
import hana.singkaraoke.team.AppTestBase;
import hana.singkaraoke.team.LanguageActivity;
import hana.singkaraoke.team.taskmanager.LanguageAsyn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The no-network dialog of AsynNetworkBase, through LanguageActivity's LanguageAsyn. */
public class AsynNetworkBaseTest extends AppTestBase {

    private void network(boolean on) {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(on ? ShadowNetworkInfo.newInstance(
                NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, true) : null);
    }

    private ConfirmDialogActivity dialog() {
        ConfirmDialogActivity d = (ConfirmDialogActivity) ShadowDialog.getLatestDialog();
        assertTrue(d.isShowing());
        return d;
    }

    @Test
    public void offlineDialogRetriesUntilOnline() throws Exception {
        network(false);
        final LanguageActivity activity = Robolectric.buildActivity(LanguageActivity.class).setup().get();
        ConfirmDialogActivity d = dialog();
        assertEquals("No network", d.tvHeader.getText().toString());
        assertEquals(activity.getString(hana.singkaraoke.team.R.string.text_disconnect_network_dialog),
                d.tvText.getText().toString());
        assertEquals("Retry", d.btnYes.getText().toString());
        assertEquals("Settings", d.btnNo.getText().toString());

        d.btnYes.performClick();
        assertFalse(d.isShowing());
        assertNotSame(d, dialog());
        assertNull(activity.adapter);

        network(true);
        dialog().btnYes.performClick();
        AppHost.idleUntil(new Callable<Boolean>() {
            public Boolean call() {
                return activity.adapter != null;
            }
        });
        assertEquals(4, activity.adapter.getCount());
    }

    @Test
    public void settingsAndClose() {
        network(false);
        LanguageActivity activity = Robolectric.buildActivity(LanguageActivity.class).setup().get();
        final boolean[] closed = {false};
        LanguageAsyn task = new LanguageAsyn(activity);
        task.setOnCloseListener(new OnCloseListener() {
            public void onCloseClick() {
                closed[0] = true;
            }
        });
        task.execute();
        ConfirmDialogActivity d = dialog();
        d.btnNo.performClick();
        assertEquals(Settings.ACTION_WIRELESS_SETTINGS, shadowOf(activity).getNextStartedActivity().getAction());
        assertTrue(d.isShowing());
        d.findViewById(com.utility.androidplatform.R.id.imageView_close).performClick();
        assertFalse(d.isShowing());
        assertTrue(closed[0]);
    }
}
