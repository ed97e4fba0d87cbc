/*
 * Covers SplashActivity's three ways forward: on first run it opens the language picker for a
 * result and goes to MainActivity once that answers, a saved language id goes straight to
 * MainActivity, and no network shows a dialog whose retry leads on. launch builds and sets up the
 * activity through a controller kept in a field, so a test can later pause and resume the same
 * splash, then runs 1500 ms of main-looper time, within which the tests expect the next screen to
 * be started.
 */
package hana.singkaraoke.team;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.widget.Button;
import android.widget.TextView;

import com.platform.utility.SharedPreferenceUtil;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import hana.singkaraoke.team.manager.JsonManager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The splash's routes. */
public class SplashActivityTest extends AppTestBase {

    /**
     * Set by launch and read by the tests that pause and resume the splash.
     */
    private ActivityController<SplashActivity> controller;

    private SplashActivity launch() {
        controller = Robolectric.buildActivity(SplashActivity.class).setup();
        ShadowLooper.idleMainLooper(1500, TimeUnit.MILLISECONDS);
        return controller.get();
    }

    @Test
    public void firstRunPicksLanguageThenOpensMain() {
        SplashActivity splash = launch();
        ShadowActivity.IntentForResult picker = shadowOf(splash).getNextStartedActivityForResult();
        assertEquals(LanguageActivity.class.getName(), picker.intent.getComponent().getClassName());
        // The picker is started for a result with request code 871; receiveResult below finds that
        // code through the picker intent.
        assertEquals(871, picker.requestCode);

        // The reply carries an OK extra valued "OK"; with RESULT_OK the splash must then start
        // MainActivity.
        shadowOf(splash).receiveResult(picker.intent, Activity.RESULT_OK, new Intent().putExtra("OK", "OK"));
        assertEquals(MainActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void savedLanguageGoesStraightToMain() {
        // A saved LANGUAGE_ID_RP skips the picker, and the splash must copy it into the static
        // JsonManager.countryId.
        new SharedPreferenceUtil(RuntimeEnvironment.getApplication(), "kara_language").putValue("LANGUAGE_ID_RP", 3);
        SplashActivity splash = launch();
        assertEquals(MainActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        assertEquals(3, JsonManager.countryId);

        // Back from the main screen shows the splash again; it opens nothing more.
        controller.pause().resume();
        // Another 1500 ms is run so that any second delayed start would have come due.
        ShadowLooper.idleMainLooper(1500, TimeUnit.MILLISECONDS);
        assertNull(shadowOf(splash).getNextStartedActivity());
    }

    @Test
    public void offlineShowsDialogAndRetryGoesOn() {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network makes the splash take the device as offline.
        shadowOf(cm).setActiveNetworkInfo(null);
        SplashActivity splash = launch();
        // Offline, no picker is started; the dialog's header holds the disconnect-network string.
        assertNull(shadowOf(splash).getNextStartedActivityForResult());
        android.app.Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals(splash.getString(R.string.header_disconnect_network_dialog),
                ((TextView) dialog.findViewById(R.id.textView_header_dialog)).getText().toString());

        // Back from the network settings, then retry: the language picker opens once.
        shadowOf(cm).setActiveNetworkInfo(org.robolectric.shadows.ShadowNetworkInfo.newInstance(
                android.net.NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, true));
        controller.pause().resume();
        ((Button) dialog.findViewById(R.id.button_yes_confirm_dialog)).performClick();
        ShadowLooper.idleMainLooper(1500, TimeUnit.MILLISECONDS);
        assertEquals(LanguageActivity.class.getName(),
                shadowOf(splash).getNextStartedActivityForResult().intent.getComponent().getClassName());
        // Null here shows that resume and retry did not each start their own picker.
        assertNull(shadowOf(splash).getNextStartedActivityForResult());
    }
}
