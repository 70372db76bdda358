/*
 * On click, opens Favourite_SelectType from the wallpaper category list and finishes the current
 * activity, then applies the left-side transition, which must follow startActivity and finish.
 */
package ObmeTia.Tools.WallpaperSwitch;

import android.content.Intent;
import android.view.View;

class OpenFavouriteListener implements android.view.View.OnClickListener {
	final Wallpaper_CategoryList list;

	OpenFavouriteListener(Wallpaper_CategoryList wallpaper_categorylist) {
		list = wallpaper_categorylist;
	}

	@Override
	public void onClick(View view) {
		list.startActivity(new Intent(list.activity,
				Favourite_SelectType.class));
		list.activity.finish();
		list.overridePendingTransition(R.anim.left_enter,
				R.anim.left_exit);
	}
}
