/*
 * Checks the favourites tab, which lists songs saved through DatabaseExecutor. While nothing is
 * saved, the tab shows a notice. After two songs are added and the pager leaves the tab and
 * returns, it lists both. Unfavouriting one on the song screen it opens, then passing that
 * screen's result back to the main screen, leaves the other song. tab() and names() are also used
 * by other tab tests.
 */
package hana.singkaraoke.team;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowActivity;

import hana.singkaraoke.team.manager.DatabaseExecutor;
import hana.singkaraoke.team.model.SongModel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The favourites tab. */
public class FavoriteFragmentTest extends AppTestBase {

    /** The page of the main pager that is of the given class. */
    static <T> T tab(MainActivity main, Class<T> type) {
        // Returns the first attached fragment of the given type, or null, so the page must already
        // have been created by the pager.
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return type.cast(f);
            }
        }
        return null;
    }

    /**
     * Joins the song names, each followed by ";", for example "Night Train;Paper Love;".
     */
    static String names(android.widget.Adapter adapter) {
        String s = "";
        for (int i = 0; i < adapter.getCount(); i++) {
            s += ((SongModel) adapter.getItem(i)).getName() + ";";
        }
        return s;
    }

    @Test
    public void listsSavedSongsAndReloadsAfterSongScreen() throws Exception {
        MainActivity main = AppHost.start(MainActivity.class, new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
        ViewPager pager = (ViewPager) main.findViewById(R.id.viewpager);
        pager.setCurrentItem(2);
        // A condition that is always true runs the main looper exactly once, which lets the newly
        // selected page settle.
        AppHost.idleUntil(() -> true);
        final FavoriteFragment tab = tab(main, FavoriteFragment.class);
        TextView sign = (TextView) tab.getView().findViewById(R.id.textview_like_schannel_sign);
        assertEquals(View.VISIBLE, sign.getVisibility());
        assertTrue(sign.getText().toString().startsWith("No favorite songs yet."));

        DatabaseExecutor db = new DatabaseExecutor(main);
        db.addSong(SongActivityTest.song(1));
        db.addSong(SongActivityTest.song(5));
        // Leaving the tab and coming back makes it load from the database again.
        pager.setCurrentItem(1);
        pager.setCurrentItem(2);
        AppHost.idleUntil(() -> tab.adapter != null && tab.adapter.getCount() > 0);
        assertEquals(View.GONE, sign.getVisibility());
        // Song 5 ("Night Train"), added second, is listed first.
        assertEquals("Night Train;Paper Love;", names(tab.adapter));

        shadowOf(tab.lvGoi).performItemClick(0);
        ShadowActivity.IntentForResult opened = shadowOf(main).getNextStartedActivityForResult();
        SongActivity song = AppHost.start(SongActivity.class, opened.intent);
        assertEquals(5, song.songModel.getId());
        // Choosing the favourite item on a song that is already saved takes it out of the
        // favourites.
        song.onOptionsItemSelected(new RoboMenuItem(R.id.menu_action_favorite));
        song.onBackPressed();
        // Hands the song screen's result to the main screen, as the system would when the song
        // screen finishes.
        shadowOf(main).receiveResult(opened.intent, shadowOf(song).getResultCode(), shadowOf(song).getResultIntent());
        AppHost.idleUntil(() -> tab.adapter != null && tab.adapter.getCount() == 1);
        assertEquals("Paper Love;", names(tab.adapter));
    }
}
