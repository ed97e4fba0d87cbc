/*
 * Turns saved favorite records into full song models and shows them in the fragment's list. In the
 * background it gathers the ids and the JSON manager fetches the songs for them. The UI thread
 * then fills the list, and the spinner is visible only while this runs.
 */
package hana.singkaraoke.team.taskmanager;

import android.os.AsyncTask;
import android.view.View;

import com.platform.utility.Utility;

import hana.singkaraoke.team.FavoriteFragment;
import hana.singkaraoke.team.adapter.SongAdapter;
import hana.singkaraoke.team.manager.JsonManager;
import hana.singkaraoke.team.model.SongDbModel;
import hana.singkaraoke.team.model.SongModel;

import java.util.ArrayList;
import java.util.List;

class SongIdsAsynEx extends AsyncTask<List<SongDbModel>, Integer, List<SongModel>> {
    private FavoriteFragment context;

    public SongIdsAsynEx(FavoriteFragment context) {
        this.context = context;
    }

    @Override
    protected void onPreExecute() {
        context.pbWaiting.setVisibility(View.VISIBLE);
    }

    @Override
    protected List<SongModel> doInBackground(List<SongDbModel>... params) {
        // Only ids are sent, in the saved list's order, so favorites with ids 4, 9 and 2 request
        // [4, 9, 2].
        List<Integer> ids = new ArrayList<>();
        for (SongDbModel model : params[0])
            ids.add(model.getId());
        return JsonManager.getInstance().getSongByIds(ids);
    }

    @Override
    protected void onPostExecute(List<SongModel> result) {
        super.onPostExecute(result);
        try {
            // The first run creates and attaches the adapter. Later runs reuse it and swap in the
            // new list, so the ListView keeps the same adapter.
            if (context.adapter == null) {
                context.adapter = new SongAdapter(context.getContext(), result);
                context.lvGoi.setAdapter(context.adapter);
            } else {
                context.adapter.update(result);
            }
        } catch (Exception ex) {
            Utility.printStackTrace(ex);
        } finally {
            context.pbWaiting.setVisibility(View.GONE);
        }
    }

}
