package hana.singkaraoke.team;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.view.View;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job 11: the banners of a screen, toggling while the Facebook app is installed. */
public class BannerTest extends AppTestBase {

    private static SearchActivity open() {
        SearchActivity a = AppHost.start(SearchActivity.class, new Intent(RuntimeEnvironment.getApplication(), SearchActivity.class));
        assertNotNull(a.mAdView);
        assertTrue(a.adViewContainer.getChildAt(0) instanceof com.facebook.ads.AdView);
        return a;
    }

    private static void wait30s() {
        ShadowLooper.idleMainLooper(30, TimeUnit.SECONDS);
    }

    @Test
    public void containerTogglesOnlyWithFacebookInstalled() {
        SearchActivity plain = open();
        wait30s();
        assertEquals(View.VISIBLE, plain.adViewContainer.getVisibility());

        PackageInfo facebook = new PackageInfo();
        facebook.packageName = "com.facebook.katana";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(facebook);
        SearchActivity a = open();
        assertEquals(View.GONE, a.adViewContainer.getVisibility());
        wait30s();
        assertEquals(View.VISIBLE, a.adViewContainer.getVisibility());
        wait30s();
        assertEquals(View.GONE, a.adViewContainer.getVisibility());
        assertEquals(View.VISIBLE, plain.adViewContainer.getVisibility());
    }
}
