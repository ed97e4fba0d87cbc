/*
 * Opens the search screen and checks how its banner container's visibility changes as the main
 * looper's clock moves on in 30-second steps. open() builds and sets up the screen and asserts
 * that a Facebook AdView is the container's first child. The test then installs a package named
 * com.facebook.katana through the shadow package manager and opens a second screen. That screen
 * starts hidden and flips every 30 seconds, while the screen opened before the install stays
 * visible; once the second screen is destroyed, its container stays as it last was.
 */
package hana.singkaraoke.team;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.view.View;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The banners of a screen, toggling while the Facebook app is installed. */
public class BannerTest extends AppTestBase {

    private static ActivityController<SearchActivity> open() {
        ActivityController<SearchActivity> c = Robolectric.buildActivity(SearchActivity.class, new Intent(RuntimeEnvironment.getApplication(), SearchActivity.class)).setup();
        assertNotNull(c.get().mAdView);
        assertTrue(c.get().adViewContainer.getChildAt(0) instanceof com.facebook.ads.AdView);
        return c;
    }

    /**
     * idleMainLooper moves the looper's clock on by 30 seconds and runs every task due in that
     * span, so timer steps happen without real waiting.
     */
    private static void wait30s() {
        ShadowLooper.idleMainLooper(30, TimeUnit.SECONDS);
    }

    @Test
    public void containerTogglesOnlyWithFacebookInstalled() {
        SearchActivity plain = open().get();
        wait30s();
        assertEquals(View.VISIBLE, plain.adViewContainer.getVisibility());

        PackageInfo facebook = new PackageInfo();
        facebook.packageName = "com.facebook.katana";
        // The install has to come before open(), because the new screen is already GONE straight
        // after setup.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(facebook);
        ActivityController<SearchActivity> screen = open();
        SearchActivity a = screen.get();
        assertEquals(View.GONE, a.adViewContainer.getVisibility());
        wait30s();
        assertEquals(View.VISIBLE, a.adViewContainer.getVisibility());
        wait30s();
        assertEquals(View.GONE, a.adViewContainer.getVisibility());
        assertEquals(View.VISIBLE, plain.adViewContainer.getVisibility());

        // Once the screen is closed the timer stops.
        screen.pause().stop().destroy();
        wait30s();
        assertEquals(View.GONE, a.adViewContainer.getVisibility());
    }
}
