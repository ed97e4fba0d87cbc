/*
 * Exercises the main screen's downloads tab against files placed in the KaraokeHana folder on
 * external storage. It waits for the no-file notice while the folder is empty. It then creates a
 * 720p video and an m4a audio file with set modification times, moves the pager away and back so
 * the tab reloads, and checks the rows' order, names, dates and the video height. Tapping the
 * video opens the player on that file's path. A delete from the list's multi-choice action mode
 * removes the checked file from disk and from the adapter.
 */
package hana.singkaraoke.team;

import android.content.Intent;
import android.os.Environment;
import android.support.v4.view.ViewPager;
import android.text.format.DateFormat;
import android.view.ActionMode;
import android.view.View;
import android.widget.TextView;
import android.widget.VideoView;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;

import hana.singkaraoke.team.model.FileModel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The downloads tab. */
public class DownloadFragmentTest extends AppTestBase {

    /**
     * Fails the test unless the file is newly created and its modification time could be set.
     */
    private static File file(File dir, String name, long modified) throws Exception {
        File f = new File(dir, name);
        assertTrue(f.createNewFile() && f.setLastModified(modified));
        return f;
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void listsPlaysAndDeletesFiles() throws Exception {
        MainActivity main = AppHost.start(MainActivity.class, new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
        ViewPager pager = (ViewPager) main.findViewById(R.id.viewpager);
        // Page 3 of the main pager is the downloads tab.
        pager.setCurrentItem(3);
        final DownloadFragment tab = FavoriteFragmentTest.tab(main, DownloadFragment.class);
        AppHost.idleUntil(() -> tab.tvNofile.getVisibility() == View.VISIBLE);

        File dir = new File(Environment.getExternalStorageDirectory(), "KaraokeHana");
        assertTrue(dir.mkdirs());
        File video = file(dir, "Song__720.mp4", 1500000000000L);
        // Tune.m4a is newer by 100,000,000,000 ms and ends up at row 0, ahead of the video.
        file(dir, "Tune.m4a", 1600000000000L);
        // Moving to page 2 and back makes the tab read the folder again, now that the two files
        // exist.
        pager.setCurrentItem(2);
        pager.setCurrentItem(3);
        AppHost.idleUntil(() -> tab.adapter != null);
        assertEquals(View.GONE, tab.tvNofile.getVisibility());
        assertEquals(2, tab.adapter.getCount());
        View audio = tab.adapter.getView(0, null, tab.lvGoi);
        assertEquals("Tune.m4a", text(audio, R.id.textView_song_name));
        assertEquals(View.GONE, audio.findViewById(R.id.imageView_length_song).getVisibility());
        View row = tab.adapter.getView(1, null, tab.lvGoi);
        // The row shows the name without its "__720" part, while the model keeps 720 as its
        // height.
        assertEquals("Song.mp4", text(row, R.id.textView_song_name));
        // The date is the file's modification time formatted as dd/MMM/yyyy.
        assertEquals(DateFormat.format("dd/MMM/yyyy", 1500000000000L).toString(), text(row, R.id.textView_song_time_modified));
        assertEquals(View.VISIBLE, row.findViewById(R.id.imageView_length_song).getVisibility());
        assertEquals(720, ((FileModel) tab.adapter.getItem(1)).getHeight());

        // Position 1 and id 1 select the video row; the player intent is read from the main screen
        // that started it.
        tab.lvGoi.performItemClick(row, 1, 1);
        Intent play = shadowOf(main).getNextStartedActivity();
        ExoPlayerActivity player = AppHost.start(ExoPlayerActivity.class, play);
        assertEquals("Song.mp4", player.getTitle().toString());
        assertEquals(video.getPath(), shadowOf((VideoView) player.findViewById(R.id.video_view)).getVideoPath());

        tab.lvGoi.setItemChecked(0, true);
        tab.lvGoi.setItemChecked(1, true);
        // Checking rows 0 and 1 and then unchecking 0 leaves only the video selected, so the count
        // is 1.
        tab.lvGoi.setItemChecked(0, false);
        assertEquals(1, tab.adapter.getSelectedCount());
        // The action mode that multi-choice mode started is kept only in ListView's private
        // mChoiceActionMode field, so it is read by reflection.
        ActionMode mode = ReflectionHelpers.getField(tab.lvGoi, "mChoiceActionMode");
        assertTrue(mode.getMenu().performIdentifierAction(R.id.delete, 0));
        assertFalse(video.exists());
        assertEquals(1, tab.adapter.getCount());
        assertEquals("Tune.m4a", ((FileModel) tab.adapter.getItem(0)).getName());
    }
}
