/*
 * On click, closes the tile colour screen without storing list.selectedColor, sliding back with
 * the right-side animations.
 */
package ObmeTia.Tools.WallpaperSwitch;

import android.view.View;

class TileColorCancelListener implements android.view.View.OnClickListener {
	final TileColorList list;
	TileColorCancelListener(TileColorList tilecolorlist) {
		list = tilecolorlist;
	}

	@Override
	public void onClick(View view) {
		list.activity.finish();
		list.overridePendingTransition(R.anim.right_enter,
				R.anim.right_exit);
	}
}
