/*
 * Settings click handler that opens TileColorList. Returning false leaves the click to the
 * preference's default handling.
 */
package ObmeTia.Tools.WallpaperSwitch;

import android.content.Intent;
import android.preference.Preference;

class TileColorClickListener implements Preference.OnPreferenceClickListener
{
	final MyPreference preference;
	
	TileColorClickListener(MyPreference context)
	{
		this.preference = context;
	}
	
	@Override
	public boolean onPreferenceClick(Preference preference)
	{
		this.preference.startActivity(new Intent(this.preference, TileColorList.class));
		return false;
	}
}
