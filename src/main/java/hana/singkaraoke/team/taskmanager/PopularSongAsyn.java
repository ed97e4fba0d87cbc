/*
 * Wraps PopularSongAsynEx in AsynNetworkBase and hands it the PopularFragment's activity. runAsync
 * starts a fresh task, and execute ignores its arguments.
 */
package hana.singkaraoke.team.taskmanager;

import com.platform.base.AsynNetworkBase;

import hana.singkaraoke.team.PopularFragment;

public class PopularSongAsyn extends AsynNetworkBase {

	private PopularFragment context;

	public PopularSongAsyn(PopularFragment context) {
		super(context.getActivity());
		this.context = context;
	}

	@Override
	public void runAsync() {
		new PopularSongAsynEx(context).execute();
	}

	public void execute(Void... params) {
		super.execute();
	}
}
