/*
 * Answers a plain tap on a grid item with a toast telling the user to long-press instead; the
 * position and view are not used.
 */
package ObmeTia.Tools.WallpaperSwitch;

import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

class LongTouchTipListener implements AdapterView.OnItemClickListener{

	final Favourite_WallpaperList owner;
	
	LongTouchTipListener(Favourite_WallpaperList parent){
		owner = parent;
	}
	
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
       
		Toast.makeText(owner.activity, R.string.String_Tips_LongTouch, Toast.LENGTH_SHORT).show();
        
    }
}
