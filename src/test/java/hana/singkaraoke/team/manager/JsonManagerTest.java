/*
 * Checks how JsonManager parses the server's answers, then that every request sent to a port with
 * nothing listening gives an empty list or empty values. rows prints headers by name and songs by
 * id.
 */
package hana.singkaraoke.team.manager;

import com.platform.models.UpgradeModel;

import org.junit.Test;

import java.net.ServerSocket;
import java.util.List;

import hana.singkaraoke.team.AppTestBase;
import hana.singkaraoke.team.model.SongModel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.util.ReflectionHelpers.getField;

public class JsonManagerTest extends AppTestBase {
    private final JsonManager json = JsonManager.getInstance();

    private static String rows(List<SongModel> songs) {
        StringBuilder b = new StringBuilder();
        for (SongModel s : songs) {
            b.append(s.getId() < 0 ? s.getName() : "" + s.getId()).append(' ');
        }
        return b.toString();
    }

    @Test
    public void answersOfTheServer() {
        assertTrue(json.getSearchSongs("zzz", 1).isEmpty());
        assertTrue(json.getPopularSong(9).isEmpty());
        // Search results come as one flat list: a negative-id header for each country, followed by
        // that country's songs.
        assertEquals("English 1 10 Korean 19 Japanese 25 ", rows(json.getSearchSongs("love", 1)));
        SongModel d = json.getDetailSong(5);
        assertEquals("Night Train", d.getName());
        assertEquals("The Night Owls", d.getSinger());
        assertTrue(d.getLink().endsWith("/embed/kv005"));
        UpgradeModel u = json.getSsgUpgrade("BCSH");
        assertEquals(1, (int) getField(u, "versionCode"));
        assertEquals(0, (int) getField(u, "action"));
        assertEquals("1.0", getField(u, "versionName"));
    }

    @Test
    public void unreachableServerGivesEmptyResults() throws Exception {
        // Binding port 0 and closing the socket gives a local port with nothing listening, so
        // connections are refused.
        ServerSocket closed = new ServerSocket(0);
        closed.close();
        json.setUrl("http://127.0.0.1:" + closed.getLocalPort() + "/ssg/Redkaraoke.php");
        assertTrue(json.getPopularSong(1).isEmpty());
        assertTrue(json.getLanguage().isEmpty());
        assertTrue(json.getSearchSongs("love", 1).isEmpty());
        assertTrue(json.getSongBySinger(1, "Lila Hart").isEmpty());
        assertNull(json.getDetailSong(1));
        // On failure an UpgradeModel still comes back, only with a null versionName, since
        // getField on null would throw.
        assertNull(getField(json.getSsgUpgrade("BCSH"), "versionName"));
    }
}
