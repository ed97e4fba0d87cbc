/*
 * Fetches the language list on a worker thread and shows it in LanguageActivity's list with the
 * saved language marked. The progress bar is shown before the fetch and hidden afterward, even if
 * building the adapter fails.
 */
package hana.singkaraoke.team.taskmanager;

import android.os.AsyncTask;
import android.view.View;

import com.platform.utility.SharedPreferenceUtil;
import com.platform.utility.Utility;

import hana.singkaraoke.team.LanguageActivity;
import hana.singkaraoke.team.adapter.LanguageAdapter;
import hana.singkaraoke.team.manager.JsonManager;
import hana.singkaraoke.team.model.LanguageModel;

import java.util.List;

class LanguageAsynEx extends AsyncTask<Void, Integer, List<LanguageModel>> {

	private LanguageActivity context;

	public LanguageAsynEx(LanguageActivity context) {
		this.context = context;
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		context.pbWaiting.setVisibility(View.VISIBLE);
	}

	@Override
	protected List<LanguageModel> doInBackground(Void... params) {
		return JsonManager.getInstance().getLanguage();
	}

	@Override
	protected void onPostExecute(List<LanguageModel> languages) {
		super.onPostExecute(languages);
		try {
			context.adapter = new LanguageAdapter(context, languages);

			// Index 0 is kept when no code matches, and a null stored code never matches because
			// equalsIgnoreCase(null) is false. For example, stored "vi" with codes [en, VI]
			// selects 1.
			int selLanguage = 0;
			SharedPreferenceUtil sharedPreferenceUtil = new SharedPreferenceUtil(
					context, "kara_language");
			String currentCode = sharedPreferenceUtil
					.getStringValue("LANGUAGE_CODE_RP");
			for (int i = 0; i < languages.size(); i++) {
				LanguageModel cModel = languages.get(i);
				if (cModel.getCode().equalsIgnoreCase(currentCode)) {
					selLanguage = i;
					break;
				}
			}
			// The selection is set before setAdapter, so the list is first drawn with the saved
			// row already marked.
			context.adapter.selected = selLanguage;
			context.lvCountry.setAdapter(context.adapter);

		} catch (Exception ex) {
			Utility.printStackTrace(ex);
		} finally {
			context.pbWaiting.setVisibility(View.GONE);
		}
	}
}
