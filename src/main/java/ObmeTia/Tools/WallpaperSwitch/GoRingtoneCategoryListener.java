/*
 * Opens the ringtone category list from the favourites type screen with a left slide.
 */
package ObmeTia.Tools.WallpaperSwitch;

import android.content.Intent;
import android.view.View;

class GoRingtoneCategoryListener implements View.OnClickListener
{
	final Favourite_SelectType activity;


	GoRingtoneCategoryListener(Favourite_SelectType activity)
	{
		this.activity = activity;
	}


	@Override
	public void onClick(View view)
	{
		Intent goRingtone = new Intent(activity.activity, Ringtone_CategoryList.class);
		activity.startActivity(goRingtone);
		// Finishing after startActivity replaces this screen, so Back from the category list does
		// not land here.
		activity.activity.finish();
		activity.overridePendingTransition(R.anim.left_enter, R.anim.left_exit);
	}
}
