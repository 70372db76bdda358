/*
 * Closes the grid screen on click, then swaps in the right-side enter and exit animations for that
 * closing transition.
 */
package ObmeTia.Tools.WallpaperSwitch;

import android.view.View;

class GridCloseListener implements View.OnClickListener
{
	final Wallpaper_GridView activity;
	
	GridCloseListener(Wallpaper_GridView activity)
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
