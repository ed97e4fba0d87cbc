/*
 * A dialog with a header, body text, yes and no buttons and a close icon, which reports clicks to
 * an OnConfirmDialogClick. The listener is taken from the context when the context implements the
 * interface; setOnConfirmDialogClickImpl replaces it. onCreate reads the button labels once, so
 * setYesValue and setNoValue must be called before the dialog is first shown, and a button with no
 * label stays invisible. isDismiss decides whether a yes or no click closes the dialog before the
 * callback runs.
 */
package com.platform.activitybase;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.platform.interfaces.OnConfirmDialogClick;
import com.utility.androidplatform.R;

public class ConfirmDialogActivity extends AlertDialog
{
	private String								header;
	private String								text;
	public TextView								tvHeader;
	public TextView								tvText;
	public Button								btnYes;
	public Button								btnNo;
	private ImageView							ivClose;
	private OnConfirmDialogClick				onConfirmDialogClick;
	/**
	 * Defaults to true; the four-argument constructor can pass false to keep the dialog open after
	 * a yes or no click.
	 */
	private boolean								isDismiss	= true;
	private String								yesValue;
	private String								noValue;

	@SuppressWarnings("deprecation")
	public ConfirmDialogActivity(Context context, String header,
			String text)
	{
		super(context);
		processConstructor(context, header, text);
	}

	@SuppressWarnings("deprecation")
	public ConfirmDialogActivity(Context context, String header,
			String text, boolean isDismiss)
	{
		super(context);
		this.isDismiss = isDismiss;
		processConstructor(context, header, text);
	}

	private void processConstructor(Context context, String header,
			String text)
	{
		if (context instanceof OnConfirmDialogClick)
		{
			this.onConfirmDialogClick = (OnConfirmDialogClick) context;
		}

		this.header = header;
		this.text = text;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.confirm_dialog);
		// Back presses and touches outside do not close the dialog; only the close icon, or a
		// button while isDismiss is true, does.
		setCancelable(false);

		tvHeader = (TextView) findViewById(R.id.textView_header_dialog);
		tvText = (TextView) findViewById(R.id.textView_text_dialog);
		btnYes = (Button) findViewById(R.id.button_yes_confirm_dialog);
		btnNo = (Button) findViewById(R.id.button_no_confirm_dialog);
		ivClose = (ImageView) findViewById(R.id.imageView_close);
		if (yesValue != null)
		{
			btnYes.setText(yesValue);
		}
		else
		{
			// INVISIBLE rather than GONE, so the hidden button still keeps its space in the
			// layout.
			btnYes.setVisibility(View.INVISIBLE);
		}
		if (noValue != null)
		{
			btnNo.setText(noValue);
		}
		else
		{
			btnNo.setVisibility(View.INVISIBLE);
		}

		tvHeader.setText(header);
		tvText.setText(text);

		// Both buttons route to onClickButton, which tells them apart by view id.
		btnYes.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				onClickButton(v);
			}
		});

		btnNo.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				onClickButton(v);
			}
		});

		ivClose.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				// The close icon dismisses the dialog whatever isDismiss is, then reports onClose.
				dismiss();
				if (onConfirmDialogClick != null)
				{
					onConfirmDialogClick.onClose();
				}
			}
		});
	}

	public void onClickButton(View v)
	{
		// With no listener, a click is only logged and the dialog stays open.
		if (onConfirmDialogClick == null)
		{
			Log.e("ERROR", "Not implement OnConfirmDialogClick");
		}
		else
		{
			if (isDismiss)
			{
				// Dismissal happens before the yes or no callback is invoked.
				this.dismiss();
			}

			if (v.getId() == R.id.button_yes_confirm_dialog)
			{
				this.onConfirmDialogClick.yesClick();
			}
			else if (v.getId() == R.id.button_no_confirm_dialog)
			{
				this.onConfirmDialogClick.noClick();
			}
		}
	}

	public void setOnConfirmDialogClickImpl(
			OnConfirmDialogClick onConfirmDialogClick)
	{
		this.onConfirmDialogClick = onConfirmDialogClick;
	}

	public String getYesValue()
	{
		return yesValue;
	}

	public void setYesValue(String yesValue)
	{
		this.yesValue = yesValue;
	}

	public String getNoValue()
	{
		return noValue;
	}

	public void setNoValue(String noValue)
	{
		this.noValue = noValue;
	}
}
