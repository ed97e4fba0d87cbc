package hana.singkaraoke.team;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.Callable;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Does the host's part for the app under Robolectric: starts the launcher activity, runs the main
 * looper, starts each activity the app asks for, hands back results and prints what the screens
 * show. Run through main() (see README); the server is the one the karaoke.url setting names.
 */
@RunWith(RobolectricTestRunner.class)
public class AppHost {

    public static void main(String[] args) {
        System.exit(JUnitCore.runClasses(AppHost.class).wasSuccessful() ? 0 : 1);
    }

    @Test
    public void run() throws Exception {
        final SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        print(splash);
        ShadowLooper.idleMainLooper(1500, java.util.concurrent.TimeUnit.MILLISECONDS);
        ShadowActivity.IntentForResult forResult = shadowOf(splash).getNextStartedActivityForResult();
        Intent next = forResult == null ? null : forResult.intent;
        if (next != null) {
            final LanguageActivity language = start(LanguageActivity.class, next);
            idleUntil(new Callable<Boolean>() {
                public Boolean call() {
                    return language.adapter != null;
                }
            });
            print(language);
            language.findViewById(R.id.imageButton_check_language).performClick();
            shadowOf(splash).receiveResult(next, shadowOf(language).getResultCode(), shadowOf(language).getResultIntent());
        }
        Intent main = shadowOf(splash).getNextStartedActivity();
        assertTrue("the splash did not open the main screen", main != null);
        final MainActivity activity = start(MainActivity.class, main);
        idleUntil(new Callable<Boolean>() {
            public Boolean call() {
                return ((android.widget.AdapterView<?>) activity.findViewById(R.id.gridview_Song)).getAdapter() != null;
            }
        });
        print(activity);
    }

    /** Starts the activity an intent of the app names, as the system would. */
    public static <T extends Activity> T start(Class<T> type, Intent intent) {
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** Runs the main looper until the condition holds (background tasks post their results to it). */
    public static void idleUntil(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 15000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.call()) {
                return;
            }
            assertTrue("timed out", System.currentTimeMillis() < end);
            Thread.sleep(20);
        }
    }

    /** Prints the screen's title and the shown texts. */
    public static void print(Activity activity) {
        ShadowLooper.idleMainLooper(100, java.util.concurrent.TimeUnit.MILLISECONDS);
        System.out.println("== " + activity.getClass().getSimpleName() + ": " + activity.getTitle());
        print(activity.getWindow().getDecorView(), "  ");
    }

    private static void print(View view, String indent) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println(indent + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i), indent);
            }
        }
    }
}
