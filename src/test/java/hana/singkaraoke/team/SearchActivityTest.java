/*
 * Drives SearchActivity through its action-bar SearchView and turns the adapter's rows into one
 * string, so each test compares a whole result list at once. open starts the screen through
 * AppHost, search submits a query and waits for the adapter, and rows joins the names with header
 * rows prefixed by #. The tests cover grouping by country, the query being replayed when the
 * screen opens again, a blank refresh, the no-result label and paging.
 */
package hana.singkaraoke.team;

import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.Toolbar;
import android.view.View;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;

import hana.singkaraoke.team.model.SongModel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Searching songs by keyword. */
public class SearchActivityTest extends AppTestBase {

    private static SearchActivity open() {
        return AppHost.start(SearchActivity.class, new Intent(RuntimeEnvironment.getApplication(), SearchActivity.class));
    }

    /** The SearchView of the options menu in the action bar. */
    private static SearchView searchView(SearchActivity a) {
        Toolbar bar = a.findViewById(R.id.action_bar);
        return (SearchView) bar.getMenu().findItem(R.id.action_search).getActionView();
    }

    private static String search(SearchActivity a, String keyword) throws Exception {
        searchView(a).setQuery(keyword, true);
        // Only waits for the adapter to exist, not for it to change, so on an activity whose
        // adapter is already set this returns without waiting for new rows.
        AppHost.idleUntil(() -> a.adapter != null);
        return rows(a);
    }

    /** The rows as shown, a header row (view type 1) marked with #. */
    private static String rows(SearchActivity a) {
        String s = "";
        for (int i = 0; i < a.adapter.getCount(); i++) {
            // Each row is followed by a bar, e.g. header English then song Paper Love gives
            // "#English|Paper Love|".
            s += (a.adapter.getItemViewType(i) == 1 ? "#" : "") + ((SongModel) a.adapter.getItem(i)).getName() + "|";
        }
        return s;
    }

    @Test
    public void keywordListsSongsUnderCountryHeadersAndReopenReplaysIt() throws Exception {
        String love = "#English|Paper Love|Love on the Highway|#Korean|Love Signal|#Japanese|Summer Love Letter|";
        assertEquals(love, search(open(), "love"));
        // A second SearchActivity opened without any search must show the same rows, with its
        // SearchView visible and still holding the query love.
        SearchActivity again = open();
        AppHost.idleUntil(() -> again.adapter != null);
        assertEquals(love, rows(again));
        assertTrue(searchView(again).isShown());
        assertEquals("love", searchView(again).getQuery().toString());
    }

    @Test
    public void blankSendsNothingNoResultShowsLabelAndPagesKeepOneHeader() throws Exception {
        SearchActivity a = open();
        // SwipeRefreshLayout keeps its listener in the private field mListener, so it is read by
        // reflection to fire a refresh by hand; with no query typed, no progress bar shows and no
        // adapter is made.
        Field f = SwipeRefreshLayout.class.getDeclaredField("mListener");
        f.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) f.get(a.swipeContainer)).onRefresh();
        assertEquals(View.GONE, a.pbWaiting.getVisibility());
        assertNull(a.adapter);

        search(a, "zzz");
        assertEquals(View.VISIBLE, a.tvNoSchedule.getVisibility());
        assertEquals(View.GONE, a.lvGoi.getVisibility());

        search(a, "e");
        assertEquals(View.VISIBLE, a.lvGoi.getVisibility());
        assertEquals(11, a.adapter.getCount());
        // Position 11 is one past the adapter's 11 rows; a click there must start no activity.
        a.lvGoi.performItemClick(null, 11, 11); // the load-more footer
        assertNull(shadowOf(a).getNextStartedActivity());
        // First visible 1 plus 1 visible equals the total of 2, so the last item is in view; the
        // test expects this to load the next page.
        a.endlessScrollListener.onScroll(a.lvGoi, 1, 1, 2);
        a.endlessScrollListener.onScroll(a.lvGoi, 1, 1, 2);
        AppHost.idleUntil(() -> a.adapter.getCount() > 11);
        // The second page adds 13 rows for 24 in all, and its first row at index 11 is a song
        // rather than a repeated country header.
        assertEquals(24, a.adapter.getCount());
        assertEquals("Quiet Snowfall", ((SongModel) a.adapter.getItem(11)).getName());
    }
}
