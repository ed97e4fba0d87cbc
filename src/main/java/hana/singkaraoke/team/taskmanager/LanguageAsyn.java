/*
 * Wraps LanguageAsynEx in AsynNetworkBase for LanguageActivity. runAsync starts a fresh task, and
 * execute ignores its arguments and calls the base execute.
 */
package hana.singkaraoke.team.taskmanager;

import com.platform.base.AsynNetworkBase;

import hana.singkaraoke.team.LanguageActivity;

public class LanguageAsyn extends AsynNetworkBase {

	private LanguageActivity context;

	public LanguageAsyn(LanguageActivity context) {
		super(context);
		this.context = context;
	}

	@Override
	public void runAsync() {
		new LanguageAsynEx(context).execute();
	}

	public void execute(Void... params) {
		super.execute();
	}
}
