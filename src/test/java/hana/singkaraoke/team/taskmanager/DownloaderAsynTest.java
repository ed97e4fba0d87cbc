/*
 * Checks that DownloaderAsyn.doInBackground lists the KaraokeHana folder on external storage,
 * newest first, splitting a height out of the file name.
 */
package hana.singkaraoke.team.taskmanager;

import android.os.Environment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.util.List;

import hana.singkaraoke.team.model.FileModel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class DownloaderAsynTest {

    @Test
    public void namesAndHeightsNewestFirst() throws Exception {
        // With no folder yet the result is an empty list, not null.
        assertTrue("no folder", new DownloaderAsyn(null).doInBackground().isEmpty());
        File dir = new File(Environment.getExternalStorageDirectory(), "KaraokeHana");
        dir.mkdirs();
        String[] names = {"A__720.mp4", "B.m4a", "C__x.mp4"};
        for (int i = 0; i < names.length; i++) {
            File f = new File(dir, names[i]);
            f.createNewFile();
            // Each file is a minute newer than the one before, so C is newest and A oldest.
            f.setLastModified(1500000000000L + i * 60000L);
        }
        List<FileModel> files = new DownloaderAsyn(null).doInBackground();
        // C__x.mp4 is not listed, B.m4a has no height part and reads 0, and A__720.mp4 shows as
        // A.mp4 with height 720.
        assertEquals(2, files.size());
        assertEquals("B.m4a", files.get(0).getName());
        assertEquals(0, files.get(0).getHeight());
        assertEquals("A.mp4", files.get(1).getName());
        assertEquals(720, files.get(1).getHeight());
    }
}
