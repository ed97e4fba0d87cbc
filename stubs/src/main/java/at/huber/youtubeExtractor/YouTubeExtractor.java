package at.huber.youtubeExtractor;

import android.content.Context;
import android.os.AsyncTask;
import android.util.SparseArray;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

/**
 * Replacement for android-youtubeExtractor, which is not served here: asks the stand-in video host
 * (system property youtubeExtractor.url) for a video's formats, lines of itag, ext, height and url
 * split by tabs, keyed by itag; an unknown id or a failure gives null.
 */
public abstract class YouTubeExtractor extends AsyncTask<String, Void, SparseArray<YtFile>> {
    private boolean includeWebM;

    public YouTubeExtractor(Context context) {
    }

    public void extract(String videoId, boolean parseDashManifest, boolean includeWebM) {
        this.includeWebM = includeWebM;
        execute(videoId);
    }

    @Override
    protected SparseArray<YtFile> doInBackground(String... ids) {
        try {
            URL url = new URL(System.getProperty("youtubeExtractor.url", "http://127.0.0.1:8080")
                    + "/video/formats?id=" + URLEncoder.encode(ids[0], "UTF-8"));
            HttpURLConnection con = (HttpURLConnection) url.openConnection();
            if (con.getResponseCode() != 200) {
                return null;
            }
            SparseArray<YtFile> files = new SparseArray<>();
            BufferedReader in = new BufferedReader(new InputStreamReader(con.getInputStream(), "UTF-8"));
            for (String line; (line = in.readLine()) != null; ) {
                String[] f = line.split("\t");
                if (f.length == 4 && (includeWebM || !f[1].equalsIgnoreCase("webm"))) {
                    files.put(Integer.parseInt(f[0]), new YtFile(new Format(f[1], Integer.parseInt(f[2])), f[3]));
                }
            }
            in.close();
            return files;
        } catch (Exception e) {
            return null;
        }
    }

    @Override
    protected void onPostExecute(SparseArray<YtFile> files) {
        onExtractionComplete(files, new VideoMeta());
    }

    protected abstract void onExtractionComplete(SparseArray<YtFile> ytFiles, VideoMeta videoMeta);
}
