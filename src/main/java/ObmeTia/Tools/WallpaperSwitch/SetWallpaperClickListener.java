/*
 * On each click, starts a background task that sets the view's bitmap as the wallpaper.
 */
package ObmeTia.Tools.WallpaperSwitch;

import android.view.View;

class SetWallpaperClickListener implements View.OnClickListener {
    final Wallpaper_View view;

    SetWallpaperClickListener(Wallpaper_View view) {
		this.view = view;
	}
    
    public void onClick(View v) {
		SetWallpaperTask2 setTask = new SetWallpaperTask2(view);
		// A new task is created for each click because an AsyncTask instance can run only once.
		setTask.execute(new Integer[] {0});
	}

}
