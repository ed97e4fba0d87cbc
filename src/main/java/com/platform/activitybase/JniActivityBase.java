/*
 * Abstract splash activity that shows a screen-sized splash image and, 1.5 s after each resume,
 * runs the subclass's upgrade task if the network is up or else starts the main activity.
 * Subclasses supply the image, the URL loading, the upgrade task and the main-activity launch. As
 * the activity's own dialog listener, yes opens this app's store page, while no and close finish
 * the activity. waitingOpenNetwork and showMSG form a retry loop: the runnable starts the upgrade
 * once the network is back or shows the disconnect dialog again, and that dialog's buttons post a
 * fresh runnable.
 */
package com.platform.activitybase;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.util.Log;
import android.widget.ImageView;
import android.widget.Toast;

import com.platform.interfaces.OnConfirmDialogClick;
import com.platform.models.DensityMetrics;
import com.platform.utility.Utility;
import com.squareup.picasso.Picasso;
import com.utility.androidplatform.R;

public abstract class JniActivityBase extends Activity implements
		OnConfirmDialogClick
{
	/**
	 * In milliseconds; used as the postDelayed delay in onResume.
	 */
	private static final int	SPLASH_DISPLAY_TIME	= 1500;
	ImageView					iv;
	/**
	 * Cleared the first time waitingOpenNetwork finds the network up, so the upgrade task starts
	 * only once even if more retries are queued.
	 */
	boolean						run					= true;
	private Handler				handler				= new Handler();
	private waitingOpenNetwork	wait;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.splashing_screen);

		loadJniUrl();

		iv = (ImageView) findViewById(R.id.imageView_logo);

		DensityMetrics densityMetrics = Utility.getResolution(this);
		// Resized to the screen's pixel width and height from DensityMetrics.
		Picasso.with(this).load(getSplashImage())
				.resize(densityMetrics.getWidth(), densityMetrics.getHeight())
				.into(iv);
	}

	@Override
	protected void onResume()
	{
		super.onResume();
		// A new Handler is created on each resume, so every resume schedules another check.
		new Handler().postDelayed(new Runnable()
		{
			public void run()
			{
				if (Utility.checkNet(getApplicationContext()))
				{
					executeUpgradeAsync();
				}
				else
				{
					try
					{
						// Pauses the main thread for half a second before leaving the splash when
						// there is no network.
						Thread.sleep(500);
					}
					catch (InterruptedException e)
					{
					}
					startMainActivity();
				}
			}
		}, SPLASH_DISPLAY_TIME);
	}

	@Override
	protected void onDestroy()
	{
		// The process is killed before super.onDestroy runs, so ending this activity ends the
		// whole app.
		android.os.Process.killProcess(android.os.Process.myPid());
		super.onDestroy();
	}

	protected abstract void executeUpgradeAsync();

	protected abstract int getSplashImage();
	
	protected abstract void loadJniUrl();

	protected abstract void startMainActivity();

	@Override
	public void yesClick()
	{

		// Tries the market: URI first and falls back to the web store page on any exception.
		String appPackageName = getPackageName();
		try
		{
			Intent intent = new Intent(Intent.ACTION_VIEW);
			intent.setData(Uri.parse("market://details?id=" + appPackageName));
			startActivity(intent);
		}
		catch (Exception ex)
		{
			Log.e("ERROR", Utility.getDefaultErrorMessage(this, ex));
			startActivity(new Intent(Intent.ACTION_VIEW, Uri
					.parse("http://play.google.com/store/apps/details?id="
							+ appPackageName)));
		}
	}

	@Override
	public void noClick()
	{
		finish();
	}

	@Override
	public void onClose()
	{
		finish();
	}

	class waitingOpenNetwork implements Runnable
	{
		int			timewaiting	= 300;
		private boolean	killMe		= false;

		@Override
		public void run()
		{
			if (Utility.checkNet(JniActivityBase.this
					.getApplicationContext()) && run)
			{
				run = false;
				// Passing null removes every pending runnable and message on this handler,
				// including queued retries.
				handler.removeCallbacksAndMessages(null);
				killRunnable();
				executeUpgradeAsync();
			}
			else
			{
				showMSG();
			}
			if (killMe)
			{
				return;
			}
		}

		private void killRunnable()
		{
			killMe = true;
		}

	}

	private void showMSG()
	{
		// Builds and shows the dialog on the UI thread.
		runOnUiThread(new Runnable()
		{

			@Override
			public void run()
			{
				String header = getString(R.string.header_disconnect_network_dialog);
				String text = getString(R.string.text_disconnect_network_dialog);
				ConfirmDialogActivity confirm = new ConfirmDialogActivity(
						JniActivityBase.this, header, text);
				// The yes button re-runs the network check at once; the no button opens the
				// wireless settings screen after queuing a check 300 ms later.
				confirm.setYesValue(getString(R.string.button_cancle_disconnect_network_dialog));
				confirm.setNoValue(getString(R.string.button_settings_disconnect_network_dialog));

				// The constructor already picked up this activity as the listener; the local
				// implementation set below replaces it so the dialog's buttons drive retries
				// instead of the store and finish behavior.
				class OnConfirmDialogClickImpl implements OnConfirmDialogClick
				{

					@Override
					public void yesClick()
					{
						wait = new waitingOpenNetwork();
						handler.post(wait);
					}

					@Override
					public void noClick()
					{
						try
						{
							wait = new waitingOpenNetwork();
							handler.postDelayed(wait, 300);
							startActivity(new Intent(
									Settings.ACTION_WIRELESS_SETTINGS));
						}
						catch (Exception e)
						{
							Log.e("ERROR",
									Utility.getDefaultErrorMessage(
											JniActivityBase.this, e));
							Toast.makeText(
									getApplicationContext(),
									Utility.getDefaultErrorMessage(
											JniActivityBase.this, e),
									Toast.LENGTH_SHORT).show();
						}
					}

					@Override
					public void onClose()
					{
						finish();
					}
				}
				confirm.setOnConfirmDialogClickImpl(new OnConfirmDialogClickImpl());
				confirm.show();
			}
		});
	}
}
