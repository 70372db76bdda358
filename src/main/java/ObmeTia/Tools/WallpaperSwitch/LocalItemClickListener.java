/*
 * A short tap on a local wallpaper only shows the String_Tips_LongTouch toast; this listener does
 * not open or apply the item.
 */
package ObmeTia.Tools.WallpaperSwitch;

import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

class LocalItemClickListener implements AdapterView.OnItemClickListener
{
	final Local_WallpaperList wallpaperList;
	
	LocalItemClickListener(Local_WallpaperList act)
	{
		super();
		this.wallpaperList = act;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id)
	{
		Toast.makeText(wallpaperList.activity, R.string.String_Tips_LongTouch, Toast.LENGTH_SHORT).show();
	}
}
