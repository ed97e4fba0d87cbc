/*
 * Wraps SearchAsynEx in AsynNetworkBase for SearchActivity. runAsync starts a fresh task, and
 * execute ignores its arguments.
 */
package hana.singkaraoke.team.taskmanager;

import com.platform.base.AsynNetworkBase;

import hana.singkaraoke.team.SearchActivity;

public class SearchAsyn extends AsynNetworkBase {

	private SearchActivity context;

	public SearchAsyn(SearchActivity context) {
		super(context);
		this.context = context;
	}

	@Override
	public void runAsync() {
		new SearchAsynEx(context).execute();
	}

	public void execute(Void... params) {
		super.execute();
	}
}
