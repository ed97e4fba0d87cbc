/*
 * Wraps SingerSongAsynEx in AsynNetworkBase for ListSongActivity. runAsync starts a fresh task,
 * and execute ignores its arguments and calls the base execute.
 */
package hana.singkaraoke.team.taskmanager;

import com.platform.base.AsynNetworkBase;

import hana.singkaraoke.team.ListSongActivity;

public class SingerSongAsyn extends AsynNetworkBase {

	private ListSongActivity context;

	public SingerSongAsyn(ListSongActivity context) {
		super(context);
		this.context = context;
	}

	@Override
	public void runAsync() {
		new SingerSongAsynEx(context).execute();
	}

	public void execute(Void... params) {
		super.execute();
	}
}
