/*
 * Re-arms the wallpaper service after the device finishes booting, and only when both the
 * "AutoRun" and "IsServiceRunning" preferences are true. It reads the interval in minutes from
 * preferences and matches it against two parallel string-array resources to get a display name. It
 * then schedules a repeating wake-up alarm that starts WallpaperSwitchServices and posts a
 * status-bar notification that opens Begining. Every field is filled again on each onReceive call,
 * and no other broadcast action is handled.
 */
package ObmeTia.Tools.WallpaperSwitch;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.os.SystemClock;

public class AppBroadcastReceiver extends BroadcastReceiver {
	@Override
	public void onReceive(Context context, Intent intent)
	{
		if (intent.getAction().equals("android.intent.action.BOOT_COMPLETED"))
		{
			Resources res = context.getResources();
			nameList = res.getStringArray(R.array.array_Preference_TimeInterval_Name);
			valueList = res.getStringArray(R.array.array_Preference_TimeInterval_Value);
			prefs = context.getSharedPreferences((context.getPackageName() + "_preferences"), Context.MODE_PRIVATE);
			// The preference stores minutes as a string with "60" as the default, so a stored
			// value that is not numeric makes parseInt throw here.
			timeInterval = Integer.parseInt(prefs.getString("TimeInterval", "60"));
			// The interval is turned back into a string so it can be compared with the value
			// array. For example, 60 becomes "60".
			intervalName = getNameForValue(timeInterval + "");
			serviceRunning = prefs.getBoolean("IsServiceRunning", false);
			autoRun = prefs.getBoolean("AutoRun", false);
			notifyIcon = prefs.getBoolean("NotifyIcon", true);
			// When either flag is false, nothing is scheduled and no notification is posted, even
			// though the preferences were read.
			if (autoRun && serviceRunning)
			{
				notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
				alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
				Intent i = new Intent(context, WallpaperSwitchServices.class);
				PendingIntent operation = PendingIntent.getService(context, 0, i, 0);
				// 启动定时服务
				long startTime = SystemClock.elapsedRealtime();
				// The first trigger is immediate because startTime is the current elapsed time.
				// The period is converted from minutes to milliseconds, so 60 gives 60*60*1000 =
				// 3,600,000 ms.
				alarmManager.setRepeating(AlarmManager.ELAPSED_REALTIME_WAKEUP, startTime, timeInterval * 60 * 1000, operation);
				android.os.Process.setThreadPriority(android.os.Process.myTid(), android.os.Process.THREAD_PRIORITY_FOREGROUND);
				// 在状态栏中添加状态条Item
				Notification notification = new Notification(R.drawable.appicon, context.getString(R.string.App_Name), System.currentTimeMillis());
				Intent notificationIntent = new Intent(context, Begining.class);
				PendingIntent contentItent = PendingIntent.getActivity(context, 0, notificationIntent, 0);
				// The notification text is the started-service string followed by the interval
				// name. If getNameForValue finds no match, the name is empty and only the base
				// string is shown.
				notification.setLatestEventInfo(context, context.getString(R.string.App_Name), context.getString(R.string.String_Notification_WallpaperService_Started) + intervalName, contentItent);
				// 点击后自动清除通知
				notification.flags = Notification.FLAG_AUTO_CANCEL;
				// 发送通知
				notificationManager.notify(R.string.App_Name, notification);
			}
		}
	}
	
	/**
	 * Searches valueList in order and returns the nameList entry at the index of the first equal
	 * value, or "" if none matches. Both arrays must already be loaded by onReceive, and nameList
	 * must be at least as long as valueList.
	 */
	private String getNameForValue(String val)
	{
		String strName = "";
		for (int i = 0; i < valueList.length; i++)
		{
			if (valueList[i].equals(val))
			{
				strName = nameList[i];
				break;
			}
		}

		return strName;
	}

	AlarmManager alarmManager;
    NotificationManager notificationManager;
    SharedPreferences prefs;
    
    Boolean serviceRunning;
    Boolean autoRun;
    Boolean notifyIcon;
    
    int timeInterval;
    
    String intervalName;
    
    String[] nameList;
    String[] valueList;
}
