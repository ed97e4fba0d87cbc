/*
 * Drives the download screen against the stub server. It opens the screen from the song screen and
 * waits for its three format rows. It then checks the row labels, the toast for a file already in
 * the KaraokeHana folder, the DownloadManager request queued for a new file, and that a second try
 * at the same file is refused without a second request. A video the server has no formats for ends
 * with the spinner hidden and an error toast. LegacyRequest, registered through @Config, replaces
 * the request's public-folder destination method so that other folders are accepted.
 */
package hana.singkaraoke.team;

import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowDownloadManager;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

import hana.singkaraoke.team.configuration.CommonEx;
import hana.singkaraoke.team.model.SongModel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Downloading a song from the song screen. */
@Config(shadows = DownloadActivityTest.LegacyRequest.class)
public class DownloadActivityTest extends AppTestBase {

    /**
     * A device keeps the legacy shared storage of an app that targets SDK 22, where any folder may
     * be the destination; Robolectric's request takes only the standard folders from SDK 29 on.
     */
    @Implements(DownloadManager.Request.class)
    public static class LegacyRequest extends ShadowDownloadManager.ShadowRequest {
        /**
         * The Request this shadow stands for; it is returned so that calls chain as they do on the
         * real method.
         */
        @RealObject
        private DownloadManager.Request request;

        @Implementation
        protected DownloadManager.Request setDestinationInExternalPublicDir(String type, String name) {
            // Creates the public folder of the given type first, then sets the destination from
            // that folder plus the name.
            File dir = Environment.getExternalStoragePublicDirectory(type);
            dir.mkdirs();
            setDestinationFromBase(dir, name);
            return request;
        }
    }

    private static DownloadActivity open(Intent intent) throws Exception {
        final DownloadActivity a = AppHost.start(DownloadActivity.class, intent);
        // Formats load in the background. Three rows is what the stub data gives for this song, so
        // reaching that count means loading has finished.
        AppHost.idleUntil(() -> a.linearExtension.getChildCount() == 3);
        return a;
    }

    private static String row(DownloadActivity a, int i) {
        return ((TextView) a.linearExtension.getChildAt(i).findViewById(R.id.textView_download_info)).getText().toString();
    }

    @Test
    public void listsFormatsQueuesAndRefusesExisting() throws Exception {
        // The download screen is reached from song 1's screen so that it gets the intent the app
        // builds itself.
        SongActivity song = SongActivityTest.open(1);
        song.findViewById(R.id.imageButton_download_song).performClick();
        Intent intent = shadowOf(song).getNextStartedActivity();
        DownloadActivity a = open(intent);
        assertEquals("Paper Love", a.getTitle());
        assertEquals("Audio - m4a", row(a, 0));
        assertEquals("mp4 - 360p", row(a, 1));
        assertEquals("mp4 - 720p", row(a, 2));

        File dir = new File(Environment.getExternalStorageDirectory(), "KaraokeHana");
        // mkdirs returning true also asserts the folder did not exist yet. The empty m4a file
        // makes the first row's tap take the already-downloaded path, which shows a toast and
        // keeps the screen open.
        assertTrue(dir.mkdirs() && new File(dir, "Paper Love.m4a").createNewFile());
        a.linearExtension.getChildAt(0).performClick();
        assertEquals("Paper Love.m4a is already downloaded", ShadowToast.getTextOfLatestToast());
        assertFalse(a.isFinishing());

        a.linearExtension.getChildAt(2).performClick();
        // The 720p row's file name is the title with "__720" appended, for example "Paper
        // Love__720.mp4".
        assertEquals("Downloading Paper Love__720.mp4", ShadowToast.getTextOfLatestToast());
        assertTrue(a.isFinishing());
        // setUpApp cleared the shared download map, so its only key is the id of the download just
        // queued.
        long id = CommonEx.getINSTANCE().download.keySet().iterator().next();
        ShadowDownloadManager manager = shadowOf((DownloadManager) a.getSystemService(Context.DOWNLOAD_SERVICE));
        ShadowDownloadManager.ShadowRequest request = shadowOf(manager.getRequest(id));
        assertTrue(request.getDestination().getPath().endsWith("KaraokeHana/Paper Love__720.mp4"));
        // The request points at the stub server's file URL with the video id kv001 and itag 22 for
        // the 720p format.
        assertTrue(request.getUri().toString().endsWith("/video/file?id=kv001&itag=22"));

        // A second screen opened with the same intent refuses the same file, and the manager still
        // holds exactly one request.
        DownloadActivity again = open(intent);
        again.linearExtension.getChildAt(2).performClick();
        assertEquals("Paper Love__720.mp4 is already downloaded", ShadowToast.getTextOfLatestToast());
        assertEquals(1, manager.getRequestCount());

        // A video with no formats: the spinner stops and the user is told.
        SongModel gone = new SongModel(1, 99, "Gone", "s", "3:00", "Pop", "", "http://www.youtube.com/embed/gone");
        DownloadActivity none = AppHost.start(DownloadActivity.class, new Intent(song, DownloadActivity.class).putExtra("SONG_DOWNLOAD", gone));
        // No rows ever appear here, so the wait is for the spinner to be hidden instead.
        AppHost.idleUntil(() -> none.pbWaiting.getVisibility() == View.GONE);
        assertEquals("Could not download. Please try again later!", ShadowToast.getTextOfLatestToast());
    }
}
