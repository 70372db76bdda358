/*
 * On click, commits list.selectedColor under the "TileColor" preference, copies it into
 * Config.themeColor, then closes the screen with the right-side animations.
 */
package ObmeTia.Tools.WallpaperSwitch;

import android.view.View;

class TileColorConfirmListener implements android.view.View.OnClickListener {
	final TileColorList list;
	TileColorConfirmListener(TileColorList tilecolorlist) {
		list = tilecolorlist;
	}

	@Override
	public void onClick(View view) {
		list.preferences.edit().putInt("TileColor", list.selectedColor).commit();
		Config.themeColor = list.selectedColor;
		list.activity.finish();
		list
				.overridePendingTransition(R.anim.right_enter,R.anim.right_exit);
	}
}
