/*
 * Fetches the full record for the song shown in SongActivity and starts it playing in the
 * activity's WebView. The spinner appears before the request and is hidden in finally, so it goes
 * away whether loading succeeds or throws.
 */
package hana.singkaraoke.team.taskmanager;

import android.os.AsyncTask;
import android.view.View;

import com.platform.utility.Utility;

import hana.singkaraoke.team.SongActivity;
import hana.singkaraoke.team.manager.JsonManager;
import hana.singkaraoke.team.model.SongModel;

class SongDetailAsynEx extends AsyncTask<Void, Integer, SongModel> {
    private SongActivity context;

    public SongDetailAsynEx(SongActivity context) {
        this.context = context;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        context.pbWaiting.setVisibility(View.VISIBLE);
    }

    @Override
    protected SongModel doInBackground(Void... params) {
        // Runs off the UI thread and reads the id from the activity's current songModel, so
        // songModel must be set before the task is executed.
        return JsonManager.getInstance().getDetailSong(context.songModel.getId());
    }

    @Override
    protected void onPostExecute(SongModel result) {
        super.onPostExecute(result);
        try {
            context.songModel.setLink(result.getLink());
            String url = result.getLink() + "?autoplay=1&showinfo=0";
            context.webView.loadUrl(url);
        } catch (Exception ex) {
            Utility.printStackTrace(ex);
        } finally {
            context.pbWaiting.setVisibility(View.GONE);
        }
    }
}
