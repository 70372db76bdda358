/*
 * Opens the tile colour list from Welcome with a left slide. Welcome is not finished, so it stays
 * open underneath.
 */
package ObmeTia.Tools.WallpaperSwitch;

import android.content.Intent;
import android.view.View;

class OpenTileColorListener implements View.OnClickListener
{
	final Welcome activity;


	OpenTileColorListener(Welcome activity)
	{
		this.activity = activity;
	}


	@Override
	public void onClick(View view)
	{
		// The flag on Welcome is set before the new screen starts.
		activity.refreshOnResume = true;
		Intent intent = new Intent(activity.activity, TileColorList.class);
		activity.startActivity(intent);
		activity.overridePendingTransition(R.anim.left_enter, R.anim.left_exit);
	}
}
