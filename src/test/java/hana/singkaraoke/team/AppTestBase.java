package hana.singkaraoke.team;

import com.sun.net.httpserver.HttpServer;

import org.junit.AfterClass;
import stubserver.KaraokeServer;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import hana.singkaraoke.team.configuration.CommonEx;
import hana.singkaraoke.team.manager.JsonManager;

/**
 * Starts the stand-in server (stubs/server) on a free port of this machine and points the app's
 * settings at it, as the README's start does by hand.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
    private static HttpServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = KaraokeServer.start(0, "stubs/server/data.txt");
        String base = "http://127.0.0.1:" + server.getAddress().getPort();
        System.setProperty("karaoke.url", base + "/ssg/Redkaraoke.php");
        System.setProperty("youtubeExtractor.url", base);
    }

    @AfterClass
    public static void stopServer() {
        server.stop(0);
    }

    /** The splash's part for screens a test opens directly: the server and language 1 (English). */
    @Before
    public void setUpApp() {
        JsonManager.getInstance().setUrl(System.getProperty("karaoke.url"));
        JsonManager.countryId = 1;
        CommonEx.getINSTANCE().setKeyWordSearchSong(null);
        CommonEx.getINSTANCE().isReloadFavorite = false;
        CommonEx.getINSTANCE().isReloadDownload = false;
        CommonEx.getINSTANCE().download.clear();
    }
}
