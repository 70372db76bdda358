/*
 * On click, passes one fixed colour value to the owning TileColorList's applySelectedColor.
 */
package ObmeTia.Tools.WallpaperSwitch;

import android.view.View;

class TileColorPreset2Listener implements android.view.View.OnClickListener {
	final TileColorList list;
	TileColorPreset2Listener(TileColorList tilecolorlist) {
		list = tilecolorlist;
	}

	@Override
	public void onClick(View view) {
		list.applySelectedColor(0xffe51400);
	}
}
