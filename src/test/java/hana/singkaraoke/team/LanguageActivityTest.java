/*
 * Tests the language picker, which loads its list from the stub server and stores the choice in
 * the "kara_language" shared preferences. The first test saves a code and checks that the matching
 * row is marked. It then taps another row and confirms that the check button saves that row's
 * code, id and name, updates JsonManager.countryId and finishes with RESULT_OK. The second test
 * covers cancel, and a check pressed with no network so the list never loads. Opened normally,
 * that check only toasts; opened from the splash, it falls back to English with id 1.
 */
package hana.singkaraoke.team;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;

import com.platform.utility.SharedPreferenceUtil;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import hana.singkaraoke.team.manager.JsonManager;
import hana.singkaraoke.team.model.LanguageModel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Picking the karaoke language. */
public class LanguageActivityTest extends AppTestBase {

    /**
     * Each call wraps the same preferences file, so values written by the screen are read back
     * here.
     */
    private SharedPreferenceUtil prefs() {
        return new SharedPreferenceUtil(RuntimeEnvironment.getApplication(), "kara_language");
    }

    /**
     * The SPLASH_SCREEN extra decides whether a check without a list falls back to English or only
     * warns.
     */
    private LanguageActivity open(boolean splash) {
        Intent i = new Intent(RuntimeEnvironment.getApplication(), LanguageActivity.class);
        return AppHost.start(LanguageActivity.class, i.putExtra("SPLASH_SCREEN", splash));
    }

    private static void check(LanguageActivity a) {
        a.findViewById(R.id.imageButton_check_language).performClick();
    }

    @Test
    public void listMarksSavedCodeAndCheckSavesTappedLanguage() throws Exception {
        // The stored code is lower case, yet the Korean row, at index 2, is still the one marked.
        prefs().putValue("LANGUAGE_CODE_RP", "ko");
        LanguageActivity a = open(false);
        AppHost.idleUntil(() -> a.adapter != null);
        String names = "";
        for (int i = 0; i < a.lvCountry.getCount(); i++) {
            names += ((LanguageModel) a.lvCountry.getItemAtPosition(i)).getName() + "|";
        }
        assertEquals("English|Vietnamese|Korean|Japanese|", names);
        assertEquals(2, a.adapter.selected);

        // Row 3 is Japanese. The saved id is 4 and the code "JA", so the id comes from the server
        // data rather than from the row index.
        shadowOf(a.lvCountry).performItemClick(3);
        assertEquals(3, a.adapter.selected);
        check(a);
        assertEquals("JA", prefs().getStringValue("LANGUAGE_CODE_RP"));
        assertEquals(4, prefs().getIntegerValue("LANGUAGE_ID_RP"));
        assertEquals("Japanese", prefs().getStringValue("LANGUAGE_NAME_RP"));
        assertEquals(4, JsonManager.countryId);
        assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
        assertEquals("OK", shadowOf(a).getResultIntent().getStringExtra("OK"));
        assertTrue(a.isFinishing());
    }

    @Test
    public void cancelClosesAndCheckBeforeListToastsOrFallsBackFromSplash() {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network the list is never loaded, so the check button runs before
        // anything can be selected.
        shadowOf(cm).setActiveNetworkInfo(null);
        LanguageActivity a = open(false);
        a.findViewById(R.id.imageButton_cancel_language).performClick();
        assertTrue(a.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(a).getResultCode());

        a = open(false);
        check(a);
        assertEquals(a.getString(R.string.select_language_require), ShadowToast.getTextOfLatestToast());
        assertFalse(a.isFinishing());
        assertEquals("", prefs().getStringValue("LANGUAGE_CODE_RP"));

        // countryId starts at 3 so that the fallback's reset to 1 can be seen.
        JsonManager.countryId = 3;
        a = open(true);
        check(a);
        assertEquals(a.getString(R.string.select_language_require_default), ShadowToast.getTextOfLatestToast());
        assertEquals("EN", prefs().getStringValue("LANGUAGE_CODE_RP"));
        assertEquals(1, prefs().getIntegerValue("LANGUAGE_ID_RP"));
        assertEquals(1, JsonManager.countryId);
        assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
    }
}
