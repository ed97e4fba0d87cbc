/*
 * Runs one long scenario on SongActivity: the link loaded into the WebView, related and recent
 * songs, the volume bar, the portrait toggle, menu actions, per-song favourites, switching to a
 * recent song, the result given on back press and the sensor listener's lifetime. song fetches a
 * SongModel by id through JsonManager, and open starts the screen with it and waits for the
 * related-song adapter. Later steps depend on earlier ones, such as the recent rows left by the
 * first two opens and song 1 added to favourites.
 */
package hana.singkaraoke.team;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.media.AudioManager;
import android.view.View;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;
import java.util.concurrent.TimeUnit;

import hana.singkaraoke.team.adapter.HorizontalViewAdapter;
import hana.singkaraoke.team.manager.JsonManager;
import hana.singkaraoke.team.model.SongModel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The song screen. */
public class SongActivityTest extends AppTestBase {

    /** Song id as the app's lists pass it: a row of the server. */
    static SongModel song(int id) {
        // One id is asked for and the first row taken, so an id the server lacks fails here with
        // an index error instead of giving null.
        return JsonManager.getInstance().getSongByIds(Collections.singletonList(id)).get(0);
    }

    /** Opens the song screen as a list row does and waits for the related songs. */
    static SongActivity open(int id) throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SongActivity.class).putExtra("CHANNEL_ID_INTENT", song(id));
        final SongActivity a = AppHost.start(SongActivity.class, intent);
        AppHost.idleUntil(() -> a.adapter != null);
        return a;
    }

    static String related(SongActivity a) {
        String s = "";
        for (int i = 0; i < a.adapter.getCount(); i++) {
            // Ids are joined with a trailing space, e.g. related songs 2, 3 and 4 give "2 3 4 ".
            s += ((SongModel) a.adapter.getItem(i)).getId() + " ";
        }
        return s;
    }

    @Test
    public void playsRelatedRecentAndToggles() throws Exception {
        open(5);
        Thread.sleep(1000); // the recent rows are ordered by a time in whole seconds
        open(8);
        // Three songs are opened but only two recent rows are expected, with Night Train, which
        // JsonManagerTest shows as song 5, last as the oldest.
        final SongActivity a = open(1);
        String link = a.songModel.getLink();
        // The WebView must load the song link with ?showinfo=0 appended.
        assertEquals(link + "?showinfo=0", shadowOf(a.webView).getLastLoadedUrl());
        assertEquals("2 3 4 ", related(a));
        HorizontalViewAdapter recent = (HorizontalViewAdapter) a.rvArtist.getAdapter();
        assertEquals(2, recent.getItemCount());
        assertEquals("Dusty Road Home", recent.getItem(0).getName());
        assertEquals("Night Train", recent.getItem(1).getName());

        // The seek bar writes straight to the music stream, so one step above the current progress
        // must read back from AudioManager.
        int volume = a.sbVolumn.getProgress() + 1;
        a.sbVolumn.setProgress(volume);
        assertEquals(volume, a.audioManager.getStreamVolume(AudioManager.STREAM_MUSIC));

        View controls = a.findViewById(R.id.linear_root_control);
        // The portrait button hides the control row; the first back press only brings it back and
        // must not finish the screen.
        a.findViewById(R.id.imageButton_portrait).performClick();
        assertEquals(View.INVISIBLE, controls.getVisibility());
        a.onBackPressed();
        assertEquals(View.VISIBLE, controls.getVisibility());
        assertFalse(a.isFinishing());

        a.onOptionsItemSelected(new RoboMenuItem(R.id.action_search));
        assertEquals(SearchActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        a.findViewById(R.id.imageButton_download_song).performClick();
        Intent download = shadowOf(a).getNextStartedActivity();
        assertEquals(DownloadActivity.class.getName(), download.getComponent().getClassName());
        assertEquals(1, ((SongModel) download.getSerializableExtra("SONG_DOWNLOAD")).getId());

        // Song 1 stored here is checked again after song 3 is toggled.
        a.onOptionsItemSelected(new RoboMenuItem(R.id.menu_action_favorite));
        assertEquals("Paper Love added to favorites", ShadowToast.getTextOfLatestToast());
        assertEquals(1, a.databaseExecutor.getSong().get(0).getId());

        // Another song has its own favourite state.
        shadowOf(a.lvSong).performItemClick(1);
        // Row 1 of the related list is song 3, given related ids 2 3 4.
        assertEquals(song(3).getLink() + "?showinfo=0", shadowOf(a.webView).getLastLoadedUrl());
        // Runs main-looper tasks due within the next 100 ms before the favourite is toggled.
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        a.onOptionsItemSelected(new RoboMenuItem(R.id.menu_action_favorite));
        assertEquals(song(3).getName() + " added to favorites", ShadowToast.getTextOfLatestToast());
        a.onOptionsItemSelected(new RoboMenuItem(R.id.menu_action_favorite));
        assertEquals(song(3).getName() + " removed from favorites", ShadowToast.getTextOfLatestToast());
        // Adding and then removing song 3 leaves song 1 still first among the favourites.
        assertEquals(1, a.databaseExecutor.getSong().get(0).getId());

        // Recent row 0 switches the screen in place to that song, whose related ids are 9 and 10
        // and whose singer is Jonah Reed.
        a.rvArtist.findViewHolderForAdapterPosition(0).itemView.performClick();
        AppHost.idleUntil(() -> a.adapter.getCount() > 0);
        assertEquals("9 10 ", related(a));
        assertEquals("Jonah Reed", a.songModel.getSinger());

        // Unlike the first back press, this one ends the screen.
        a.onBackPressed();
        assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
        assertEquals(1, shadowOf(a).getResultIntent().getIntExtra("ACTIVE_PROGRAM_TIME", -1));

        // Closing the screen stops the orientation sensor.
        SensorManager sensors = (SensorManager) a.getSystemService(Context.SENSOR_SERVICE);
        // The accelerometer is added before a fresh SongActivity is set up with the same intent,
        // so its listener is counted; pause, stop and destroy must then remove it.
        shadowOf(sensors).addSensor(ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER));
        ActivityController<SongActivity> screen = Robolectric.buildActivity(SongActivity.class, a.getIntent()).setup();
        assertEquals(1, shadowOf(sensors).getListeners().size());
        screen.pause().stop().destroy();
        assertTrue(shadowOf(sensors).getListeners().isEmpty());
    }
}
