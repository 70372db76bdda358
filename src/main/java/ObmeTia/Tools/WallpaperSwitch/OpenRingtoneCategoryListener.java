/*
 * On click, opens Ringtone_CategoryList from the wallpaper category list and finishes the current
 * activity, then applies the left-side transition, which must follow startActivity and finish.
 */
package ObmeTia.Tools.WallpaperSwitch;

import android.content.Intent;
import android.view.View;

class OpenRingtoneCategoryListener implements android.view.View.OnClickListener {
	final Wallpaper_CategoryList list;

	OpenRingtoneCategoryListener(Wallpaper_CategoryList wallpaper_categorylist) {
		list = wallpaper_categorylist;
	}

	@Override
	public void onClick(View view) {
		list.startActivity(new Intent(list.activity, Ringtone_CategoryList.class));
		list.activity.finish();
		list.overridePendingTransition(R.anim.left_enter,
				R.anim.left_exit);
	}
}
