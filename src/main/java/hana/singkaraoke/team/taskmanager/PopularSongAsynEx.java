/*
 * Loads one page of popular songs for PopularFragment and shows them in its list. onPreExecute
 * picks either the full spinner or the footer, and doInBackground fetches context.page on a worker
 * thread. onPostExecute creates or updates the SongAdapter, then clears the loading flag and both
 * indicators.
 */
package hana.singkaraoke.team.taskmanager;

import android.os.AsyncTask;
import android.view.View;

import com.platform.utility.Utility;

import hana.singkaraoke.team.PopularFragment;
import hana.singkaraoke.team.adapter.SongAdapter;
import hana.singkaraoke.team.manager.JsonManager;
import hana.singkaraoke.team.model.SongModel;

import java.util.List;

class PopularSongAsynEx extends AsyncTask<Void, Integer, List<SongModel>> {

	private PopularFragment context;

	public PopularSongAsynEx(PopularFragment context) {
		this.context = context;
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		if (context.adapter != null && context.adapter.getCount() != 0) {
			context.pbWaiting.setVisibility(View.INVISIBLE);
			context.loadMoreFooter.setVisibility(View.VISIBLE);
		} else {
			context.pbWaiting.setVisibility(View.VISIBLE);
			context.loadMoreFooter.setVisibility(View.INVISIBLE);
		}
	}

	@Override
	protected List<SongModel> doInBackground(Void... params) {
		return JsonManager.getInstance().getPopularSong(
				context.page);
	}

	@Override
	protected void onPostExecute(List<SongModel> songs) {
		super.onPostExecute(songs);

		try {
			// An empty page sets page to Integer.MAX_VALUE as the end marker. A null result would
			// throw here, be printed by the catch, and still reach finally.
			if (songs.size() == 0) {
				context.page = Integer.MAX_VALUE; // No more pages to load
			}
			if (context.adapter == null) {
				// The adapter is built with the fragment's Context, not with the fragment itself.
				context.adapter = new SongAdapter(context.getContext(), songs);
				context.lvGoi.setAdapter(context.adapter);
			} else {
				context.adapter.update(songs);
			}
		} catch (Exception ex) {
			Utility.printStackTrace(ex);
		} finally {
			// Tell the scroll listener that loading has finished
			context.endlessScrollListener.setLoading(false);
			context.pbWaiting.setVisibility(View.GONE);
			context.loadMoreFooter.setVisibility(View.GONE);
		}
	}
}
