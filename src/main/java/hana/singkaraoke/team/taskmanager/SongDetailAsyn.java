/*
 * Wraps SongDetailAsynEx in AsynNetworkBase for SongActivity. runAsync starts a fresh task, and
 * execute ignores its arguments and calls the base execute.
 */
package hana.singkaraoke.team.taskmanager;

import com.platform.base.AsynNetworkBase;

import hana.singkaraoke.team.SongActivity;

public class SongDetailAsyn extends AsynNetworkBase {

	private SongActivity context;

	public SongDetailAsyn(SongActivity context) {
		super(context);
		this.context = context;
	}

	@Override
	public void runAsync() {
		new SongDetailAsynEx(context).execute();
	}

	public void execute(Void... params) {
		super.execute();
	}
}
