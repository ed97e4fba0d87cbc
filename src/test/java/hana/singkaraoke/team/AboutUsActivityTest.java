package hana.singkaraoke.team;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.view.View;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** The about screen. */
public class AboutUsActivityTest extends AppTestBase {

    private static String next(AboutUsActivity a, String action) {
        Intent intent = shadowOf(a).getNextStartedActivity();
        assertEquals(action, intent.getAction());
        return intent.getDataString();
    }

    @Test
    public void opensStoreDeveloperAndMail() {
        MainActivity main = AppHost.start(MainActivity.class, new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
        main.onOptionsItemSelected(new RoboMenuItem(R.id.menu_action_about));
        AboutUsActivity a = AppHost.start(AboutUsActivity.class, shadowOf(main).getNextStartedActivity());
        assertEquals("Karaoke Hana", a.tvRating.getText().toString());

        a.tvRating.performClick();
        assertEquals("market://details?id=hana.singkaraoke.team", next(a, Intent.ACTION_VIEW));
        a.tvMoreApp.performClick();
        assertEquals("market://developer?id=Hana+Team", next(a, Intent.ACTION_VIEW));
        a.fab.performClick();
        assertEquals("mailto:hana.team@example.com", next(a, Intent.ACTION_SENDTO));

        // No store and no mail app: the store page opens in the browser, the mail shows a toast.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        String web = "https://play.google.com/store/apps/details?id=hana.singkaraoke.team";
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new ActivityInfo();
        browser.activityInfo.packageName = "browser";
        browser.activityInfo.name = "Browser";
        shadowOf(a.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, Uri.parse(web)), browser);
        a.tvRating.performClick();
        assertEquals(web, next(a, Intent.ACTION_VIEW));
        a.fab.performClick();
        assertNull(shadowOf(a).getNextStartedActivity());
        assertEquals("There are no email clients installed.", ShadowToast.getTextOfLatestToast());

        // With the Facebook app the banner toggles, until the screen is closed.
        PackageInfo facebook = new PackageInfo();
        facebook.packageName = "com.facebook.katana";
        shadowOf(a.getPackageManager()).installPackage(facebook);
        ActivityController<AboutUsActivity> about = Robolectric.buildActivity(AboutUsActivity.class).setup();
        View banner = about.get().findViewById(R.id.adViewContainer);
        about.pause().stop().destroy();
        ShadowLooper.idleMainLooper(30, TimeUnit.SECONDS);
        assertEquals(View.GONE, banner.getVisibility());
    }
}
