/*
 * Loads one page of singers for SingerFragment, filtered by its inCountry and countryName values,
 * and shows them in lvGoi. onPreExecute shows the spinner on a first load or the footer on later
 * ones, and doInBackground calls getSinger on a worker thread. onPostExecute creates or updates
 * the SingerAdapter.
 */
package hana.singkaraoke.team.taskmanager;

import android.os.AsyncTask;
import android.view.View;

import com.platform.utility.Utility;

import hana.singkaraoke.team.SingerFragment;
import hana.singkaraoke.team.adapter.SingerAdapter;
import hana.singkaraoke.team.manager.JsonManager;
import hana.singkaraoke.team.model.SingerModel;

import java.util.List;

class SingerAsynEx extends AsyncTask<Void, Integer, List<SingerModel>> {

	private SingerFragment context;

	public SingerAsynEx(SingerFragment context) {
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
	protected List<SingerModel> doInBackground(Void... params) {
		return JsonManager.getInstance().getSinger(
				context.page, context.inCountry, context.countryName);
	}

	@Override
	protected void onPostExecute(List<SingerModel> singers) {
		super.onPostExecute(singers);

		try {
			if (singers.size() == 0) {
				context.page = Integer.MAX_VALUE; // No more pages to load
			}
			// The adapter is created from the first page, and every later page is passed to
			// update.
			if (context.adapter == null) {
				context.adapter = new SingerAdapter(context, singers);
				context.lvGoi.setAdapter(context.adapter);
			} else {
				context.adapter.update(singers);
			}
		} catch (Exception ex) {
			Utility.printStackTrace(ex);
		} finally {
			// Tell the scroll listener that loading has finished
			context.endlessScrollListener.setLoading(false);
			// Both indicators are removed in finally, so a failed page still leaves no spinner
			// behind and the loading flag cleared.
			context.pbWaiting.setVisibility(View.GONE);
			context.loadMoreFooter.setVisibility(View.GONE);
		}
	}
}
