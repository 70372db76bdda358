/*
 * Settings click handler that opens Favourite_WallpaperList with the left-slide transition.
 * Returning false leaves the click to the preference's default handling.
 */
package ObmeTia.Tools.WallpaperSwitch;

import android.content.Intent;
import android.preference.Preference;

class WallpaperDirClickListener implements Preference.OnPreferenceClickListener
{
	final MyPreference preference;
	
	WallpaperDirClickListener(MyPreference context)
	{
		this.preference = context;
	}
	
	@Override
	public boolean onPreferenceClick(Preference preference)
	{
		Intent intent = new Intent(this.preference, Favourite_WallpaperList.class);
		this.preference.startActivity(intent);
		this.preference.overridePendingTransition(R.anim.left_enter, R.anim.left_exit);
		return false;
	}
}
