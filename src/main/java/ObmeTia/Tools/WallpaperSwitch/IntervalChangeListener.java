/*
 * When a new interval is chosen, looks up its display name, stores it in the settings screen's
 * intervalLabel and appends it to the interval summary. Returning true lets the preference save
 * the value.
 */
package ObmeTia.Tools.WallpaperSwitch;

import android.preference.Preference;

class IntervalChangeListener implements Preference.OnPreferenceChangeListener
{
	final MyPreference preference;
	
	IntervalChangeListener(MyPreference preference)
	{
		this.preference = preference;
	}
	
	@Override
	public boolean onPreferenceChange(Preference preference, Object newValue)
	{
		this.preference.intervalLabel = this.preference.findIntervalName(newValue.toString());
		String label = this.preference.intervalLabel;
		this.preference.intervalPreference.setSummary(this.preference.getResources().getString(R.string.String_Preference_TimeSwitchWallpaperService_Interval_Summary) + label);
		return true;
	}
}
