/*
 * Opens the song list for a singer with two songs and asks for the next page. The empty second
 * page sets page to Integer.MAX_VALUE; after that, another loadMore starts no request and leaves
 * the loading footer hidden.
 */
package hana.singkaraoke.team;

import android.content.Intent;
import android.view.View;

import org.junit.Test;

import java.util.concurrent.Callable;

import hana.singkaraoke.team.model.SingerModel;

import static org.junit.Assert.assertEquals;

/** Paging stops after an empty page (Lila Hart has 2 songs, so page 2 is empty). */
public class ListSongActivityPagingTest extends AppTestBase {

    @Test
    public void emptyPageStopsPaging() throws Exception {
        final ListSongActivity a = AppHost.start(ListSongActivity.class, new Intent().putExtra(
                ListSongActivity.SINGER_NAME, new SingerModel(4, "Lila Hart", "", 2, "", "")));
        AppHost.idleUntil(new Callable<Boolean>() {
            public Boolean call() {
                return a.adapter != null;
            }
        });
        // loadMore raises page from 1 to 2 at once, before the request returns.
        a.endlessScrollListener.loadMore();
        assertEquals(2, a.page);
        AppHost.idleUntil(new Callable<Boolean>() {
            public Boolean call() {
                // Integer.MAX_VALUE marks the end of paging, so this waits for the empty page to
                // arrive.
                return a.page == Integer.MAX_VALUE;
            }
        });
        assertEquals(2, a.adapter.getCount());
        a.endlessScrollListener.loadMore();
        assertEquals(Integer.MAX_VALUE, a.page);
        // A footer that stays hidden shows that the last loadMore started no request.
        assertEquals("no request started", View.GONE, a.loadMoreFooter.getVisibility());
    }
}
