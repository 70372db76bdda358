/*
 * On each click, starts a background save of the bitmap held by the given wallpaper view.
 */
package ObmeTia.Tools.WallpaperSwitch;

import android.view.View;

class DownloadClickListener implements View.OnClickListener {
    final Wallpaper_View view;

    DownloadClickListener(Wallpaper_View view) {
		this.view = view;
	}
    
    public void onClick(View v) {
    	// A new task is created for each click because an AsyncTask instance can run only once.
    	WallpaperSaveTask saveTask = new WallpaperSaveTask(view);
    	saveTask.execute(new Integer[] {0});
	}

}
