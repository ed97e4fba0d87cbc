/*
 * Wraps RelativeSongAsynEx in AsynNetworkBase for SongActivity. runAsync starts a fresh task, and
 * execute ignores its arguments and calls the base execute.
 */
package hana.singkaraoke.team.taskmanager;

import com.platform.base.AsynNetworkBase;

import hana.singkaraoke.team.SongActivity;

public class RelativeSongAsyn extends AsynNetworkBase {

	private SongActivity context;

	public RelativeSongAsyn(SongActivity context) {
		super(context);
		this.context = context;
	}

	@Override
	public void runAsync() {
		new RelativeSongAsynEx(context).execute();
	}

	public void execute(Void... params) {
		super.execute();
	}
}
