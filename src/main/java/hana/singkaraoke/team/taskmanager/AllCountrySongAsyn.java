/*
 * Wraps AllCountriesSongAsynEx in AsynNetworkBase and hands it the fragment's activity. runAsync
 * starts a fresh task, and execute ignores its arguments and calls the base execute.
 */
package hana.singkaraoke.team.taskmanager;

import com.platform.base.AsynNetworkBase;

import hana.singkaraoke.team.OtherCountryFragment;

public class AllCountrySongAsyn extends AsynNetworkBase {

	private OtherCountryFragment context;

	public AllCountrySongAsyn(OtherCountryFragment context) {
		super(context.getActivity());
		this.context = context;
	}

	@Override
	public void runAsync() {
		new AllCountriesSongAsynEx(context).execute();
	}

	public void execute(Void... params) {
		super.execute();
	}
}
