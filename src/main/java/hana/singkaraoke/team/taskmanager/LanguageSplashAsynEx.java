/*
 * Fetches the language list from JsonManager on a worker thread for SplashActivity. No
 * onPreExecute is overridden and onPostExecute only calls the superclass, so this class changes no
 * view.
 */
package hana.singkaraoke.team.taskmanager;

import android.os.AsyncTask;

import hana.singkaraoke.team.SplashActivity;
import hana.singkaraoke.team.manager.JsonManager;
import hana.singkaraoke.team.model.LanguageModel;

import java.util.List;

class LanguageSplashAsynEx extends AsyncTask<Void, Integer, List<LanguageModel>> {

	private SplashActivity context;

	public LanguageSplashAsynEx(SplashActivity context) {
		this.context = context;
	}

	@Override
	protected List<LanguageModel> doInBackground(Void... params) {
		return JsonManager.getInstance().getLanguage();
	}

	@Override
	protected void onPostExecute(List<LanguageModel> languages) {
		super.onPostExecute(languages);
	}
}
