/*
 * Starts or stops the timed wallpaper switch when its switch preference changes. Turning it on
 * reads TimeInterval in minutes, schedules a repeating wake-up alarm that starts
 * WallpaperSwitchServices and posts a notification. Turning it off cancels that alarm and the
 * notification.
 */
package ObmeTia.Tools.WallpaperSwitch;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.os.Process;
import android.os.SystemClock;
import android.preference.Preference;
import android.widget.Toast;

class ServiceToggleListener implements Preference.OnPreferenceChangeListener
{
	final MyPreference preference;
	
	ServiceToggleListener(MyPreference context)
	{
		this.preference = context;
	}
	
	@Override
	public boolean onPreferenceChange(Preference preference, Object newValue)
	{
		if (newValue.equals(true))
		{
			// The stored value defaults to "60". It is later multiplied by 60,000, so 60 gives an
			// alarm every 3,600,000 ms, which is one hour.
			this.preference.intervalIndex = Integer.parseInt(this.preference.prefs.getString("TimeInterval", "60"));
			this.preference.intervalLabel = this.preference.findIntervalName(this.preference.intervalIndex + "");
			Intent i = new Intent(this.preference, WallpaperSwitchServices.class);
			this.preference.pendingIntent = PendingIntent.getService(this.preference, 0, i, 0x00000000);
			long firstTime = SystemClock.elapsedRealtime();
			this.preference.alarmManager.setRepeating(AlarmManager.ELAPSED_REALTIME_WAKEUP, firstTime, this.preference.intervalIndex * 60 * 1000, this.preference.pendingIntent);
			Process.setThreadPriority(Process.myTid(), Process.THREAD_PRIORITY_FOREGROUND);
			this.preference.showNotification(this.preference.getString(R.string.String_Notification_WallpaperService_Started) + this.preference.intervalLabel);
		}
		else
		{
			// A PendingIntent built from an equal Intent and the same request code 0 matches the
			// scheduled one, which lets cancel remove that alarm.
			this.preference.pendingIntent = PendingIntent.getService(this.preference, 0, new Intent(this.preference, WallpaperSwitchServices.class), 0x00000000);
			this.preference.alarmManager.cancel(this.preference.pendingIntent);
			this.preference.notificationManager.cancel(R.string.App_Name);
			Toast.makeText(this.preference, R.string.String_Notification_WallpaperService_Stoped, Toast.LENGTH_SHORT).show();
		}
		return true;
	}
}
