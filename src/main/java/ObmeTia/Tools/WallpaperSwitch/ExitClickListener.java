/*
 * Asks before closing the Welcome screen. A click shows a Yes/No dialog, and its Yes button hands
 * off to ExitConfirmListener.
 */
package ObmeTia.Tools.WallpaperSwitch;

import android.app.AlertDialog;
import android.view.View;

class ExitClickListener implements View.OnClickListener
{
	final Welcome activity;


	ExitClickListener(Welcome activity)
	{
		this.activity = activity;
	}


	@Override
	public void onClick(View view)
	{
		AlertDialog.Builder adb = new AlertDialog.Builder(activity.activity);
		adb.setTitle(R.string.Dialog_Exit_Title);
		adb.setMessage(R.string.Dialog_Exit_Text);
		adb.setPositiveButton(R.string.String_Yes, new ExitConfirmListener(this));
		// A null listener means No only closes the dialog.
		adb.setNegativeButton(R.string.String_No, null);
		adb.show();
	}
}
