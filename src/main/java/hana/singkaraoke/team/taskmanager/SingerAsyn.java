/*
 * Wraps SingerAsynEx in AsynNetworkBase and hands it the SingerFragment's activity. runAsync
 * starts a fresh task, and execute ignores its arguments.
 */
package hana.singkaraoke.team.taskmanager;

import com.platform.base.AsynNetworkBase;

import hana.singkaraoke.team.SingerFragment;

public class SingerAsyn extends AsynNetworkBase {

	private SingerFragment context;

	public SingerAsyn(SingerFragment context) {
		super(context.getActivity());
		this.context = context;
	}

	@Override
	public void runAsync() {
		new SingerAsynEx(context).execute();
	}

	public void execute(Void... params) {
		super.execute();
	}
}
