/*
 * Settings click handler that runs a new CleanCacheTask for the host settings screen. Returning
 * false leaves the click to the preference's default handling.
 */
package ObmeTia.Tools.WallpaperSwitch;

import android.preference.Preference;

class CleanCacheClickListener implements Preference.OnPreferenceClickListener
{
	final MyPreference preference;
	
	CleanCacheClickListener(MyPreference context)
	{
		this.preference = context;
	}
	
	@Override
	public boolean onPreferenceClick(Preference preference)
	{
		CleanCacheTask task = new CleanCacheTask(this.preference);
		task.execute(new Integer[]{0});
		return false;
	}
}
