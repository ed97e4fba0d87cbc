/*
 * Checks SingerActivity's two tabs and the path from a singer to that singer's songs and then to
 * one song's screen. tab selects a ViewPager page, runs the main looper, finds the fragment whose
 * FRAGMENT_ID argument matches, and waits for its adapter. The saved language name sets the first
 * tab's title, so it is stored before the activity starts.
 */
package hana.singkaraoke.team;

import android.content.Intent;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;

import com.platform.utility.SharedPreferenceUtil;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import hana.singkaraoke.team.model.SingerModel;
import hana.singkaraoke.team.model.SongModel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** The singer tabs, a singer's songs and a song from them. */
public class SingerActivityTest extends AppTestBase {

    private static SingerFragment tab(SingerActivity a, int n) throws Exception {
        ((ViewPager) a.findViewById(R.id.viewpager)).setCurrentItem(n);
        // Running queued main-looper work lets the ViewPager attach the fragment for the new page
        // before the fragment manager is scanned.
        shadowOf(Looper.getMainLooper()).idle();
        for (Fragment f : a.getSupportFragmentManager().getFragments()) {
            if (f.getArguments().getInt("FRAGMENT_ID") == n) {
                SingerFragment s = (SingerFragment) f;
                AppHost.idleUntil(() -> s.adapter != null);
                return s;
            }
        }
        // Null when no attached fragment carries FRAGMENT_ID n.
        return null;
    }

    @Test
    public void tabsListSingersAndSingerOpensSongs() throws Exception {
        // The test expects the first tab to be titled with this saved LANGUAGE_NAME_RP value.
        new SharedPreferenceUtil(RuntimeEnvironment.getApplication(), "kara_language").putValue("LANGUAGE_NAME_RP", "English");
        SingerActivity a = AppHost.start(SingerActivity.class, new Intent(RuntimeEnvironment.getApplication(), SingerActivity.class));
        TabLayout tabs = a.findViewById(R.id.tabs);
        assertEquals("English", tabs.getTabAt(0).getText());
        assertEquals("Other countries", tabs.getTabAt(1).getText());

        SingerFragment in = tab(a, 0);
        String names = "";
        for (int i = 0; i < in.adapter.getCount(); i++) {
            names += ((SingerModel) in.adapter.getItem(i)).getName() + "|";
        }
        assertEquals("Amber Vale|The Night Owls|Jonah Reed|Lila Hart|", names);
        SingerFragment other = tab(a, 1);
        // The other-countries tab holds 10 singers, with Minh Anh first.
        assertEquals(10, other.adapter.getCount());
        assertEquals("Minh Anh", ((SingerModel) other.adapter.getItem(0)).getName());

        // Index 4 is just past the four singers; a click there must start no activity.
        in.lvGoi.performItemClick(null, 4, 4); // the load-more footer
        assertNull(shadowOf(a).getNextStartedActivity());
        in.lvGoi.performItemClick(null, 0, 0);
        // The intent the singer row started is handed to AppHost to run the song list, whose
        // action-bar title is then the singer's name.
        ListSongActivity list = AppHost.start(ListSongActivity.class, shadowOf(a).getNextStartedActivity());
        AppHost.idleUntil(() -> list.adapter != null);
        assertEquals("Amber Vale", list.getSupportActionBar().getTitle());
        assertEquals(4, list.adapter.getCount());
        shadowOf(list.lvGoi).performItemClick(3);
        Intent song = shadowOf(list).getNextStartedActivity();
        assertEquals(SongActivity.class.getName(), song.getComponent().getClassName());
        // The chosen SongModel travels as a Serializable extra under CHANNEL_ID_INTENT, the same
        // key SongActivityTest uses to open a song.
        assertEquals("Stay Till Morning", ((SongModel) song.getSerializableExtra("CHANNEL_ID_INTENT")).getName());
    }
}
