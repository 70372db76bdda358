/*
 * Opens the local folder list from the Welcome screen with a left slide. Welcome is not finished,
 * so Back returns to it.
 */
package ObmeTia.Tools.WallpaperSwitch;

import android.content.Intent;
import android.view.View;

class OpenLocalFolderListener implements View.OnClickListener
{
	final Welcome activity;


	OpenLocalFolderListener(Welcome activity)
	{
		this.activity = activity;
	}


	@Override
	public void onClick(View view)
	{
		Intent intent = new Intent(activity.activity, Local_FolderList.class);
		activity.startActivity(intent);
		activity.overridePendingTransition(R.anim.left_enter, R.anim.left_exit);
	}
}
