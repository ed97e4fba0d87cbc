/*
 * Runs one page of a keyword song search for SearchActivity, fetching context.keyWord and
 * context.page on a worker thread. The first result creates a SearchAdapter, and later pages go to
 * update. Afterwards either the no-result text or the list is made visible. Indicators are chosen
 * in onPreExecute and cleared in finally whatever happens.
 */
package hana.singkaraoke.team.taskmanager;

import android.os.AsyncTask;
import android.view.View;

import com.platform.utility.Utility;

import hana.singkaraoke.team.SearchActivity;
import hana.singkaraoke.team.adapter.SearchAdapter;
import hana.singkaraoke.team.manager.JsonManager;
import hana.singkaraoke.team.model.SongModel;

import java.util.List;

class SearchAsynEx extends AsyncTask<Void, Integer, List<SongModel>> {

	private SearchActivity context;

	public SearchAsynEx(SearchActivity context) {
		this.context = context;
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		// Rows already shown mean this is a further page, so only the footer appears; otherwise
		// the full spinner does.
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
		return JsonManager.getInstance().getSearchSongs(
				context.keyWord, context.page);
	}

	@Override
	protected void onPostExecute(List<SongModel> songs) {
		super.onPostExecute(songs);
		try {
			if (songs.size() == 0) {
				context.page = Integer.MAX_VALUE; // No more pages to load
			}

			if (context.adapter == null) {
				context.adapter = new SearchAdapter(context, songs);
				context.lvGoi.setAdapter(context.adapter);
			} else {
				context.adapter.update(songs);
			}

			// The no-result text appears only when the adapter holds no rows and this page was
			// also empty. For example, a first search returning 0 songs hides lvGoi and shows
			// tvNoSchedule.
			if (context.adapter == null || context.adapter.getCount() == 0) {
				if (songs.size() == 0) {
					context.tvNoSchedule.setVisibility(View.VISIBLE);
					context.lvGoi.setVisibility(View.GONE);
				} else {
					context.tvNoSchedule.setVisibility(View.GONE);
					context.lvGoi.setVisibility(View.VISIBLE);
				}
			} else {
				context.tvNoSchedule.setVisibility(View.GONE);
				context.lvGoi.setVisibility(View.VISIBLE);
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
