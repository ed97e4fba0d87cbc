/*
 * Loads one page of songs related by artist to SongActivity's songModel and shows them in lvSong.
 * Only the footer serves as a loading indicator. The first result creates the ArtistongAdapter and
 * later pages go to update, after which the tvArist heading is shown only while the adapter has
 * rows.
 */
package hana.singkaraoke.team.taskmanager;

import android.os.AsyncTask;
import android.view.View;

import com.platform.utility.Utility;

import hana.singkaraoke.team.SongActivity;
import hana.singkaraoke.team.adapter.ArtistongAdapter;
import hana.singkaraoke.team.manager.JsonManager;
import hana.singkaraoke.team.model.SongModel;

import java.util.List;

class RelativeSongAsynEx extends AsyncTask<Void, Integer, List<SongModel>> {

	private SongActivity context;

	public RelativeSongAsynEx(SongActivity context) {
		this.context = context;
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		// The footer shows only when rows already exist, so a first load has no visible progress
		// indicator.
		if (context.adapter != null && context.adapter.getCount() != 0) {
			context.loadMoreFooter.setVisibility(View.VISIBLE);
		} else {
			context.loadMoreFooter.setVisibility(View.INVISIBLE);
		}
	}

	@Override
	protected List<SongModel> doInBackground(Void... params) {
		return JsonManager.getInstance().getSongByArtist(
				context.page, context.songModel);
	}

	@Override
	protected void onPostExecute(List<SongModel> songs) {
		super.onPostExecute(songs);

		try {
			if (songs.size() == 0) {
				context.page = Integer.MAX_VALUE; // No more pages to load
			}

			if (context.adapter == null) {
				context.adapter = new ArtistongAdapter(context, songs);
				context.lvSong.setAdapter(context.adapter);
			} else {
				context.adapter.update(songs);
			}

			// The heading follows the adapter's count after this page is applied. For example, a
			// first page of 0 songs hides it.
			if (context.adapter.getCount() == 0) {
				context.tvArist.setVisibility(View.GONE);
			} else {
				context.tvArist.setVisibility(View.VISIBLE);
			}
		} catch (Exception ex) {
			Utility.printStackTrace(ex);
		} finally {
			// Tell the scroll listener that loading has finished
			context.endlessScrollListener.setLoading(false);
			context.loadMoreFooter.setVisibility(View.GONE);
		}
	}
}
