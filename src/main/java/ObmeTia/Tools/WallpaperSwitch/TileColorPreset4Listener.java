/*
 * On click, passes one fixed colour value to the owning TileColorList's applySelectedColor.
 */
package ObmeTia.Tools.WallpaperSwitch;

import android.view.View;

class TileColorPreset4Listener implements android.view.View.OnClickListener {
	final TileColorList list;
	TileColorPreset4Listener(TileColorList tilecolorlist) {
		list = tilecolorlist;
	}

	@Override
	public void onClick(View view) {
		list.applySelectedColor(0xff034888);
	}
}
