/*
 * Item click handler for the ringtone list. It only shows a short toast with the long-touch tip
 * and ignores which item was clicked.
 */
package ObmeTia.Tools.WallpaperSwitch;

import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

class LongTouchTipListener2 implements AdapterView.OnItemClickListener
{
	final Favourite_RingtoneList activity;


	LongTouchTipListener2(Favourite_RingtoneList activity)
	{
		this.activity = activity;
	}


	@Override
	public void onItemClick(AdapterView adapterView, View view, int i, long l)
	{
		Toast.makeText(activity.activity, R.string.String_Tips_LongTouch, Toast.LENGTH_SHORT).show();
	}
}
