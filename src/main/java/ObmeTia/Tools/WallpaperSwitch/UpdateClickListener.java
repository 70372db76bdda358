/*
 * Handles the update button on Welcome. When newUrl is set and newVerResume is empty, the link
 * opens directly. When newVerResume has text, it is shown first in a dialog whose OK button opens
 * the link through UpdateConfirmListener.
 */
package ObmeTia.Tools.WallpaperSwitch;

import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

class UpdateClickListener implements View.OnClickListener
{
	final Welcome activity;


	UpdateClickListener(Welcome activity)
	{
		this.activity = activity;
	}


	@Override
	public void onClick(View view)
	{
		// When newUrl is empty, the click does nothing.
		if (!"".equals(activity.newUrl))
		{
			if ("".equals(activity.newVerResume))
			{
				Uri uri = Uri.parse(activity.newUrl);
				Intent intent = new Intent(Intent.ACTION_VIEW, uri);
				activity.startActivity(intent);
			}
			else
			{
				AlertDialog.Builder adb = new AlertDialog.Builder(activity.activity);
				adb.setTitle(R.string.Dialog_Update_Title);
				// Each | becomes a line break, so a|b shows as two lines. The replaced text is
				// written back to newVerResume.
				activity.newVerResume = activity.newVerResume.replace("|", "\n");
				adb.setMessage(activity.newVerResume);
				adb.setPositiveButton(R.string.String_OK, new UpdateConfirmListener(this));
				adb.setNegativeButton(R.string.String_No, null);
				adb.show();
			}
		}
	}
}
