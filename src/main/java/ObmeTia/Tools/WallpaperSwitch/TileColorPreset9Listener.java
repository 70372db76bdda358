/*
 * On click, passes one fixed colour value to the owning TileColorList's applySelectedColor.
 */
package ObmeTia.Tools.WallpaperSwitch;

import android.view.View;

class TileColorPreset9Listener implements android.view.View.OnClickListener {
	final TileColorList list;
	TileColorPreset9Listener(TileColorList tilecolorlist) {
		list = tilecolorlist;
	}

	@Override
	public void onClick(View view) {
		list.applySelectedColor(0xff8cbf26);
	}
}
