/*
 * Back button handler for the favourites type screen: it finishes that screen and plays the
 * right-slide transition.
 */
package ObmeTia.Tools.WallpaperSwitch;

import android.view.View;

class BackListener implements View.OnClickListener
{
	final Favourite_SelectType activity;


	BackListener(Favourite_SelectType activity)
	{
		this.activity = activity;
	}


	@Override
	public void onClick(View view)
	{
		activity.activity.finish();
		activity.overridePendingTransition(R.anim.right_enter, R.anim.right_exit);
	}
}
