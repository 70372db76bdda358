/*
 * Closes the wallpaper favourites activity when its bound view is clicked, with no transition
 * override.
 */
package ObmeTia.Tools.WallpaperSwitch;

import android.view.View;

class FinishClickListener implements View.OnClickListener{
	
	final Favourite_WallpaperList owner;
	
	FinishClickListener(Favourite_WallpaperList parent){
		owner = parent;
	}
	
	public void onClick(View v){
		owner.activity.finish();	
	}
}
