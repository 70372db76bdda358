/*
 * On click, closes the wallpaper view activity and plays the right slide transition.
 */
package ObmeTia.Tools.WallpaperSwitch;

import android.view.View;

class ViewCloseClickListener implements View.OnClickListener {
    final Wallpaper_View view;

    ViewCloseClickListener(Wallpaper_View view) {
		this.view = view;
	}
    
    public void onClick(View v) {
		view.activity.finish();
		view.overridePendingTransition(R.anim.right_enter, R.anim.right_exit);
	}
}
