/*
 * Wraps LanguageSplashAsynEx in AsynNetworkBase for SplashActivity. runAsync starts a fresh task,
 * and execute ignores its arguments and calls the base execute.
 */
package hana.singkaraoke.team.taskmanager;

import com.platform.base.AsynNetworkBase;

import hana.singkaraoke.team.SplashActivity;

public class LanguageSplashAsyn extends AsynNetworkBase {

	private SplashActivity context;

	public LanguageSplashAsyn(SplashActivity context) {
		super(context);
		this.context = context;
	}

	@Override
	public void runAsync() {
		new LanguageSplashAsynEx(context).execute();
	}

	public void execute(Void... params) {
		super.execute();
	}
}
