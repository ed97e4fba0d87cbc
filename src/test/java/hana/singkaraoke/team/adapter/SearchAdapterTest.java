/*
 * Feeds SearchAdapter three pages through update, with header rows marked by negative ids, and
 * checks that a page starting with the same country as the last header adds no second header.
 */
package hana.singkaraoke.team.adapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;

import hana.singkaraoke.team.model.SongModel;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class SearchAdapterTest {

    private static SongModel row(int id, String name) {
        return new SongModel(id, name);
    }

    private static String rows(SearchAdapter a) {
        StringBuilder b = new StringBuilder();
        for (int i = 0; i < a.getCount(); i++) {
            SongModel m = (SongModel) a.getItem(i);
            // Headers print their name and songs their id, each followed by a slash and the view
            // type, so English/1 is a header and 1/0 a song.
            b.append(m.getId() < 0 ? m.getName() : "" + m.getId()).append('/').append(a.getItemViewType(i)).append(' ');
        }
        return b.toString();
    }

    @Test
    public void updateMergesRepeatedHeader() {
        SearchAdapter a = new SearchAdapter(RuntimeEnvironment.getApplication(),
                new ArrayList<>(Arrays.asList(row(-1, "English"), row(1, "a"))));
        a.update(Arrays.asList(row(-1, "ENGLISH"), row(10, "b"), row(-1, "Korean"), row(19, "c")));
        a.update(new ArrayList<SongModel>());
        // ENGLISH and korean match the previous headers ignoring case and are dropped, the empty
        // page changes nothing, and Japanese is kept as a new header at the end.
        a.update(Arrays.asList(row(-1, "korean"), row(20, "d"), row(-1, "Japanese")));
        assertEquals("English/1 1/0 10/0 Korean/1 19/0 20/0 Japanese/1 ", rows(a));
    }
}
