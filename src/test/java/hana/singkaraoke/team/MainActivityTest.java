/*
 * Tests the main screen reached through the splash, with a language saved in preferences
 * beforehand as an earlier run would have done. open() writes the language id and name, lets the
 * splash run, and starts the screen the splash asked for. tab() selects a pager page and finds its
 * fragment by the FRAGMENT_ID argument. The tests check the tab titles and the first pages of the
 * all-countries and popular lists, paging until an empty page, a pull-to-refresh reset, the menu's
 * screens, and a language change that renames the second tab and reloads the popular list.
 */
package hana.singkaraoke.team;

import android.content.Intent;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.AbsListView;
import android.widget.Adapter;

import com.platform.library.OnScrollListenerAbstract;
import com.platform.utility.SharedPreferenceUtil;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Field;
import java.util.concurrent.TimeUnit;

import hana.singkaraoke.team.model.SongModel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** The main screen's tabs, lists, paging, refresh and menu. */
public class MainActivityTest extends AppTestBase {
    /**
     * Set by open(), which each test calls before anything else.
     */
    private MainActivity main;

    /** Saves a language as an earlier run did and lets the splash open the main screen. */
    private void open(int id, String name) {
        SharedPreferenceUtil p = new SharedPreferenceUtil(RuntimeEnvironment.getApplication(), "kara_language");
        p.putValue("LANGUAGE_ID_RP", id);
        p.putValue("LANGUAGE_NAME_RP", name);
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // Moves the looper on by 1.5 seconds so the splash's posted work runs before its started
        // intent is read.
        ShadowLooper.idleMainLooper(1500, TimeUnit.MILLISECONDS);
        main = AppHost.start(MainActivity.class, shadowOf(splash).getNextStartedActivity());
    }

    @SuppressWarnings("unchecked")
    private <T extends Fragment> T tab(int n) {
        ((ViewPager) main.findViewById(R.id.viewpager)).setCurrentItem(n);
        // One idle pass lets the pager attach the page fragment before the search.
        shadowOf(Looper.getMainLooper()).idle();
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            // Every fragment in the manager needs arguments here, because getArguments() is not
            // checked for null.
            if (f.getArguments().getInt("FRAGMENT_ID") == n) {
                return (T) f;
            }
        }
        return null;
    }

    private String titles() {
        TabLayout tabs = main.findViewById(R.id.tabs);
        String s = "";
        for (int i = 0; i < tabs.getTabCount(); i++) {
            s += tabs.getTabAt(i).getText() + "|";
        }
        return s;
    }

    private static String field(Adapter a, int row, boolean singer) {
        SongModel m = (SongModel) a.getItem(row);
        return singer ? m.getSinger() : m.getName();
    }

    /** The end of the list comes into view while scrolling down. */
    private static void scrollToEnd(OnScrollListenerAbstract l, AbsListView list) {
        // With first visible 1, one visible and two in total, the last item is in view. The tests
        // use this pair of calls to trigger exactly one page load.
        l.onScroll(list, 1, 1, 2);
        l.onScroll(list, 1, 1, 2);
    }

    @Test
    public void tabsShowAllCountriesAndPopularOfSavedLanguage() throws Exception {
        open(2, "Vietnamese");
        // The second tab takes its title from the saved language name.
        assertEquals("All countries|Vietnamese|Favorites|Downloads|", titles());
        OtherCountryFragment all = tab(0);
        AppHost.idleUntil(() -> all.adapter != null);
        // A page holds ten songs.
        assertEquals(10, all.adapter.getCount());
        assertEquals("Paper Love", field(all.adapter, 0, false));

        PopularFragment popular = tab(1);
        AppHost.idleUntil(() -> popular.adapter != null);
        assertEquals(6, popular.adapter.getCount());
        assertEquals("Minh Anh", field(popular.adapter, 0, true));
        assertEquals("Quang Duy", field(popular.adapter, 5, true));
        // Position 6 is past the six songs, so it is the footer; tapping it must start no screen.
        popular.lvGoi.performItemClick(null, 6, 6); // the load-more footer
        assertNull(shadowOf(main).getNextStartedActivity());
    }

    @Test
    public void scrollPagesUntilEmptyPageAndPullReloads() throws Exception {
        open(1, "English");
        OtherCountryFragment all = tab(0);
        AppHost.idleUntil(() -> all.adapter != null);
        scrollToEnd(all.endlessScrollListener, all.lvGoi);
        AppHost.idleUntil(() -> all.adapter.getCount() == 20);
        assertEquals("Quiet Snowfall", field(all.adapter, 10, false));
        scrollToEnd(all.endlessScrollListener, all.lvGoi);
        // Pages of 10, 10 and 7 songs give 10, then 20, then 27 rows. The next scroll gets an
        // empty page, which sets page to Integer.MAX_VALUE.
        AppHost.idleUntil(() -> all.adapter.getCount() == 27);
        scrollToEnd(all.endlessScrollListener, all.lvGoi);
        AppHost.idleUntil(() -> all.page == Integer.MAX_VALUE);
        scrollToEnd(all.endlessScrollListener, all.lvGoi);
        assertEquals(View.GONE, all.loadMoreFooter.getVisibility());
        assertEquals(Integer.MAX_VALUE, all.page);

        // SwipeRefreshLayout keeps its listener in the private mListener field; calling it
        // directly stands in for a pull-down.
        Field f = SwipeRefreshLayout.class.getDeclaredField("mListener");
        f.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) f.get(all.swipeContainer)).onRefresh();
        AppHost.idleUntil(() -> all.adapter != null);
        assertEquals(10, all.adapter.getCount());
        // A refresh drops the loaded pages and starts again from page 1 with ten rows.
        assertEquals(1, all.page);
    }

    @Test
    public void menuOpensScreensAndNewLanguageReloadsPopular() throws Exception {
        open(1, "English");
        PopularFragment popular = tab(1);
        AppHost.idleUntil(() -> popular.adapter != null);
        assertEquals(10, popular.adapter.getCount());
        // items and screens are parallel arrays: each menu item is paired with the activity class
        // it should open.
        int[] items = {R.id.action_search, R.id.menu_action_singer, R.id.menu_action_about};
        Class<?>[] screens = {SearchActivity.class, SingerActivity.class, AboutUsActivity.class};
        for (int i = 0; i < items.length; i++) {
            shadowOf(main).clickMenuItem(items[i]);
            assertEquals(screens[i].getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        }
        shadowOf(main).clickMenuItem(R.id.menu_action_language);
        ShadowActivity.IntentForResult pick = shadowOf(main).getNextStartedActivityForResult();
        LanguageActivity language = AppHost.start(LanguageActivity.class, pick.intent);
        AppHost.idleUntil(() -> language.adapter != null);
        // Row 2 is Korean, whose popular list the stub server returns with five songs.
        shadowOf(language.lvCountry).performItemClick(2);
        language.findViewById(R.id.imageButton_check_language).performClick();
        Intent result = shadowOf(language).getResultIntent();
        shadowOf(main).receiveResult(pick.intent, shadowOf(language).getResultCode(), result);

        // The language's result renames the second tab straight away.
        assertEquals("All countries|Korean|Favorites|Downloads|", titles());
        AppHost.idleUntil(() -> popular.adapter != null);
        assertEquals(5, popular.adapter.getCount());
        assertEquals("Seo Yuna", field(popular.adapter, 0, true));
    }
}
