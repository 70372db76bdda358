/*
 * Handles the local wallpaper list's Back button by finishing the activity, with no custom
 * transition.
 */
package ObmeTia.Tools.WallpaperSwitch;

import android.view.View;

class LocalBackClickListener implements View.OnClickListener
{
	final Local_WallpaperList wallpaperList;
	
	LocalBackClickListener(Local_WallpaperList act)
	{
		super();
		this.wallpaperList = act;
	}

	@Override
	public void onClick(View v)
	{
		wallpaperList.activity.finish();
	}
}
