/*
 * Shows an about screen whose underlined "more apps" text opens the store's developer listing and
 * whose floating button opens an email composer with a preset address and subject. onCreate
 * inflates the layout, binds the views, attaches both click listeners, and then enables the
 * inherited back arrow and sets the action bar title.
 */
package com.platform.activitybase;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
import android.text.SpannableString;
import android.text.style.UnderlineSpan;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.utility.androidplatform.R;

public class AboutUsActivityBase extends AppCompatActivityBase
{
	public TextView tvRating;
	public TextView tvMoreApp;
	public TextView tvEmail;
	public FloatingActionButton fab;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.about_us);

		fab = (FloatingActionButton) findViewById(R.id.fab_send_email);
		tvRating = (TextView) findViewById(R.id.text_view_rating_about_us);
		tvMoreApp = (TextView) findViewById(R.id.text_view_more_app_about_us);
		tvEmail = (TextView) findViewById(R.id.textView_email);

		String moreAppText = getResources().getString(R.string.about_us_more_app_value_base);
		SpannableString underlinedMoreApp = new SpannableString(moreAppText);
		// The underline covers the whole string, from index 0 to its length, so the entire label
		// reads as a link.
		underlinedMoreApp.setSpan(new UnderlineSpan(), 0, moreAppText.length(), 0);
		tvMoreApp.setText(underlinedMoreApp);

		// Declared final so the anonymous click listener below can capture it.
		final String developerId = getResources().getString(R.string.developer_id_base);
		tvMoreApp.setOnClickListener(new View.OnClickListener()
		{

			@Override
			public void onClick(View v)
			{
				try
				{
					// The market: URI is tried first; when no installed app handles it,
					// ActivityNotFoundException sends the user to the same developer page on the
					// web instead.
					startActivity(new Intent(
							Intent.ACTION_VIEW,
							Uri.parse("market://developer?id=" + developerId)));
				}
				catch (ActivityNotFoundException anfe)
				{
					startActivity(new Intent(
							Intent.ACTION_VIEW,
							Uri.parse("https://play.google.com/store/apps/developer?id=" + developerId)));
				}

			}
		});

		//when clicked , this functions will be called
		fab.setOnClickListener(new View.OnClickListener()
		{
			public void onClick(View v)
			{
				String subject = getString(R.string.about_us_send_email_subject);
				String email = getString(R.string.about_us_email_value);
				String mailto = "mailto:" + email;

				// ACTION_SENDTO with a mailto: URI limits the handlers to email apps; the subject
				// and an empty body go in as extras.
				Intent emailIntent = new Intent(Intent.ACTION_SENDTO);
				emailIntent.setData(Uri.parse(mailto));
				emailIntent.putExtra(Intent.EXTRA_SUBJECT, subject);
				emailIntent.putExtra(Intent.EXTRA_TEXT, "");

				try
				{
					startActivity(emailIntent);//go to email app
				}
				catch (Exception e)
				{
					// Any failure to start an email app, such as none being installed, ends in
					// this toast rather than a crash.
					Toast.makeText(AboutUsActivityBase.this, "There are no email clients installed.", Toast.LENGTH_LONG).show();
				}
			}
		});

		// The arrow this shows is handled by the base class's onOptionsItemSelected, which calls
		// onBackPressed.
		enableBackArrow();
		getSupportActionBar().setTitle(getString(R.string.ssg_nav_about_us));
	}
}
