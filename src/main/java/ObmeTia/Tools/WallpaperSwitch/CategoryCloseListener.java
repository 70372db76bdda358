/*
 * Closes the category screen on click, then swaps in the right-side enter and exit animations for
 * that closing transition.
 */
package ObmeTia.Tools.WallpaperSwitch;

import android.view.View;

class CategoryCloseListener implements View.OnClickListener
{
	final Wallpaper_CategoryList activity;
	
	CategoryCloseListener(Wallpaper_CategoryList activity)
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
