/*
 * Opens the wallpaper category list from the favourites type screen with a left slide.
 */
package ObmeTia.Tools.WallpaperSwitch;

import android.content.Intent;
import android.view.View;

class GoWallpaperCategoryListener implements View.OnClickListener
{
	final Favourite_SelectType activity;


	GoWallpaperCategoryListener(Favourite_SelectType activity)
	{
		this.activity = activity;
	}


	@Override
	public void onClick(View view)
	{
		Intent goWallpaper = new Intent(activity.activity, Wallpaper_CategoryList.class);
		activity.startActivity(goWallpaper);
		// Finishing after startActivity replaces this screen, so Back from the category list does
		// not land here.
		activity.activity.finish();
		activity.overridePendingTransition(R.anim.left_enter, R.anim.left_exit);
	}
}
