/*
 * Exercises DatabaseExecutor: the recent-songs table with its cap and order, favourites, sgds_info
 * rows and getCount. open shifts every stored time back before each step, so each open is strictly
 * newer than the ones before it and the order is known.
 */
package hana.singkaraoke.team.manager;

import android.database.Cursor;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import hana.singkaraoke.team.model.SongDbModel;
import hana.singkaraoke.team.model.SongModel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class DatabaseExecutorTest {
    private final DatabaseExecutor db = new DatabaseExecutor(RuntimeEnvironment.getApplication());

    private static SongModel song(int id, String name) {
        return new SongModel(1, id, name, "s", "3:00", "Pop", "", "link" + id);
    }

    /** SongActivity's steps on opening a song; earlier rows are made a minute older first. */
    private void open(SongModel m) {
        // SQLite's datetime keeps whole seconds, so moving all rows a minute back gives each open
        // a later time without sleeping.
        assertTrue(db.database.executeQuery("UPDATE kara_recent_song SET createddate=datetime(createddate,'-1 minute')"));
        if (db.isExistRecentKara(m.getId())) {
            db.updateRecentKaraDetail(m);
        } else {
            db.addRecentKaraDetail(m);
            // The trim runs only when a new row brings the count to 15 or more.
            if (db.getCount("kara_recent_song") >= 15) {
                db.deleteOldRecentKara();
            }
        }
    }

    private static List<Integer> ids(List<? extends Object> list) {
        List<Integer> ids = new ArrayList<>();
        for (Object o : list) {
            ids.add(o instanceof SongModel ? ((SongModel) o).getId() : ((SongDbModel) o).getId());
        }
        return ids;
    }

    @Test
    public void recentSongs() {
        for (int id = 1; id <= 15; id++) {
            open(song(id, "n"));
        }
        // The 15th insert reached the cap, and the oldest row, song 1, was deleted, leaving 14.
        assertEquals(14, db.getCount("kara_recent_song"));
        // Reopening an existing id updates its row in place, name included, so the count stays 14
        // and song 5 moves to the front.
        open(song(5, "renamed"));
        assertEquals(14, db.getCount("kara_recent_song"));
        // The id passed in is left out of the result: 15 is missing here and 5 below, leaving 13
        // ids, newest first.
        List<SongModel> recent = db.getRecentSongs(15);
        assertEquals("[5, 14, 13, 12, 11, 10, 9, 8, 7, 6, 4, 3, 2]", ids(recent).toString());
        assertEquals("renamed", recent.get(0).getName());
        assertFalse(ids(db.getRecentSongs(5)).contains(5));
    }

    @Test
    public void favouritesAndInfo() {
        db.addSong(song(3, "a"));
        db.addSong(song(7, "b"));
        // The song added later, 7, comes first.
        assertEquals("[7, 3]", ids(db.getSong()).toString());
        db.deleteSong(song(3, "a"));
        assertEquals("[7]", ids(db.getSong()).toString());

        assertNotNull(db.addInfo(1, "x"));
        // Repeating the same id and text gives null; the same id with other text is a new row, so
        // two rows remain.
        assertNull(db.addInfo(1, "x"));
        assertNotNull(db.addInfo(1, "y"));
        assertTrue(db.isAddInfo(1, "x"));
        assertFalse(db.isAddInfo(2, "x"));
        assertEquals(2, db.getCount("sgds_info"));
        Cursor c = db.database.selectQuery("SELECT COUNT(*) FROM sgds_info");
        assertTrue(c.moveToFirst());
        assertEquals(2, c.getInt(0));
        c.close();
        // A table that does not exist gives -1.
        assertEquals(-1, db.getCount("missing"));
    }
}
