/*
 * Closes the gallery screen on click, then swaps in the right-side enter and exit animations for
 * that closing transition.
 */
package ObmeTia.Tools.WallpaperSwitch;

import android.view.View;

class GalleryCloseListener implements View.OnClickListener
{
	final Wallpaper_GalleryView activity;
	
	GalleryCloseListener(Wallpaper_GalleryView activity)
	{
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) 
	{
		this.activity.activity.finish();
		this.activity.overridePendingTransition(R.anim.right_enter, R.anim.right_exit);
	}
}
