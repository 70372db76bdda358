/*
 * Opens the search screen from the favourites type screen with a left slide.
 */
package ObmeTia.Tools.WallpaperSwitch;

import android.content.Intent;
import android.view.View;

class GoSearchListener implements View.OnClickListener
{
	final Favourite_SelectType activity;


	GoSearchListener(Favourite_SelectType activity)
	{
		this.activity = activity;
	}


	@Override
	public void onClick(View view)
	{
		Intent intent = new Intent(activity.activity, MySearch.class);
		activity.startActivity(intent);
		// This screen is finished right after the search starts, so it is not kept underneath.
		activity.activity.finish();
		activity.overridePendingTransition(R.anim.left_enter, R.anim.left_exit);
	}
}
