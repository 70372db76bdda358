/*
 * Settings screen built from the mypreference XML. It finds five preferences by key, attaches a
 * listener to each, and fills in summaries for the switch interval, wallpaper folder and cache
 * folder. Summary strings come from resources with placeholders such as {WallpaperDirectory},
 * {FileCount} and {TotalSize} replaced at run time. It also writes the screen density into the
 * default shared preferences and keeps handles to the notification and alarm services.
 * showNotification posts a self-clearing notification that reopens this screen.
 */
package ObmeTia.Tools.WallpaperSwitch;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.CheckBoxPreference;
import android.preference.ListPreference;
import android.preference.Preference;
import android.preference.PreferenceActivity;
import android.preference.PreferenceManager;
import android.view.KeyEvent;

import java.io.File;

public class MyPreference extends PreferenceActivity {
   // ---------- 变量
   SharedPreferences prefs; // 参数
   String serviceDirSummary; // 壁纸目录摘要
   String[] intervalNames; // 时间间隔名称
   /**
    * Parallel to intervalNames: the value at index n is shown using the name at index n.
    */
   String[] intervalValues; // 时间间隔值
   String intervalLabel; // 时间间隔标记
   int intervalIndex; // 时间间隔索引
   String cleanCacheSummary; // 清除缓存摘要
   NotificationManager notificationManager; // 任务提示管理器
   AlarmManager alarmManager; // 闹钟管理器
   /**
    * showNotification declares a local variable with the same name, so it never uses this field.
    */
   PendingIntent pendingIntent; // 时间间隔服务 PendingIntent

   // ---------- 控件
   CheckBoxPreference serviceCheckBox; // 启动服务
   ListPreference intervalPreference; // 时间间隔
   Preference cleanCachePref; // 清除缓存
   Preference wallpaperDirPref; // 壁纸目录
   Preference tileColorPref; // 桌面挂件颜色

   // ---------- 对话框
   ProgressDialog progressDialog; // 等待对话框

   // ---------- 初始化
   private void initPreferences() {
      // The keys must match the XML, and the casts require those entries to be a checkbox and a
      // list preference.
      serviceCheckBox = (CheckBoxPreference) this.findPreference("IsServiceRunning");
      intervalPreference = (ListPreference) this.findPreference("TimeInterval");
      cleanCachePref = this.findPreference("Preference_CleanCacheDir");
      wallpaperDirPref = this.findPreference("WallpaperDownloadDirectory");
      tileColorPref = this.findPreference("Preference_TileColor");
   }

   private void bindListeners() {
      serviceCheckBox.setOnPreferenceChangeListener(serviceChangeListener);
      intervalPreference.setOnPreferenceChangeListener(intervalChangeListener);
      cleanCachePref.setOnPreferenceClickListener(cleanCacheClickListener);
      wallpaperDirPref.setOnPreferenceClickListener(wallpaperDirClickListener);
      tileColorPref.setOnPreferenceClickListener(tileColorClickListener);
   }

   @Override
   protected void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      // Must run before findPreference, which can only find entries that have already been
      // inflated.
      this.addPreferencesFromResource(R.xml.mypreference);

      // 初始化任务管理器和闹钟管理器
      notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
      alarmManager = (AlarmManager) getSystemService(ALARM_SERVICE);

      // 初始化变量
      prefs = PreferenceManager.getDefaultSharedPreferences(this);

      // Stored on every launch; commit writes synchronously before continuing.
      prefs.edit().putInt("ScreenDensity", Config.screenDensity).commit();

      // Preferences are looked up before listeners and summaries are applied to them. The cache
      // summary does not depend on the other steps.
      initPreferences();
      bindListeners();
      initSummaries();
      updateCacheSummary();
   }

   @Override
   public boolean onKeyDown(int keyCode, KeyEvent event) {
      if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
         // 关闭
         this.finish();
         this.overridePendingTransition(R.anim.right_enter, R.anim.right_exit);

         return true;
      }
      return super.onKeyDown(keyCode, event);
   }

   /**
    * Linear search over the parallel arrays; returns "" when no value matches, leaving only the
    * summary prefix.
    */
   final String findIntervalName(String value) {
      for (int n = 0; n < intervalValues.length; ++n) {
         if (intervalValues[n].equals(value)) { return intervalNames[n]; }
      }
      return "";
   }

   final void showNotification(String messageText) {
      // 通知
      Notification notification = new Notification(R.drawable.appicon, this.getString(R.string.App_Name), System.currentTimeMillis());
      // 打开设定
      PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, new Intent(this, MyPreference.class), 0);
      // 通知事件
      notification.setLatestEventInfo(this, this.getString(R.string.App_Name), messageText, pendingIntent);
      // 点击后自动清除
      notification.flags = Notification.FLAG_AUTO_CANCEL;
      // 重置默认
      notification.defaults = Notification.DEFAULT_SOUND;
      // 通知用户
      notificationManager.notify(R.string.App_Name, notification);
   }

   private void initSummaries() {
      // 时间间隔
      intervalNames = this.getResources().getStringArray(R.array.array_Preference_TimeInterval_Name);
      intervalValues = this.getResources().getStringArray(R.array.array_Preference_TimeInterval_Value);
      // Falls back to the value "60" when the preference has never been saved.
      intervalLabel = findIntervalName(prefs.getString("TimeInterval", "60"));

      // 壁纸目录
      serviceDirSummary = this.getResources().getString(R.string.String_Preference_TimeSwitchWallpaperService_ServiceDir_Summary);
      serviceDirSummary = serviceDirSummary.replace("{WallpaperDirectory}", (Config.storageRoot + "SampleSoft/Wallpapers/"));
      wallpaperDirPref.setSummary(serviceDirSummary);

      intervalPreference.setSummary(this.getResources().getString(R.string.String_Preference_TimeSwitchWallpaperService_Interval_Summary)
            + intervalLabel);
   }

   final void updateCacheSummary() {
      // 缓存目录
      File cacheDir = new File("/" + Config.storageRoot + "SampleSoft/Cache/");
      // 清除缓存摘要
      cleanCacheSummary = this.getResources().getString(R.string.String_Preference_CleanCacheDir_Summary);
      // 统计缓存文件
      if (cacheDir.exists()) {
         // 缓存目录文件
         File[] files = cacheDir.listFiles();
         // null when the path is a plain file or can not be read: nothing to count
         if (files == null) files = new File[0];
         // 文件数量
         cleanCacheSummary = cleanCacheSummary.replace("{FileCount}", files.length + "");
         // 文件总大小
         long totalSize = 0;
         // Only entries directly inside the folder are summed; the contents of nested folders are
         // not added.
         for (int n = 0; n < files.length; n++) {
            totalSize += files[n].length();
         } // 以kb为单位
         // Integer division truncates: 3000 bytes shows as 2kb, and anything under 1024 bytes
         // shows as 0kb.
         totalSize /= 1024;
         cleanCacheSummary = cleanCacheSummary.replace("{TotalSize}", (totalSize + "kb"));

         cleanCachePref.setSummary(cleanCacheSummary);
      } else {
         // A missing folder is reported as zero files and zero size.
         cleanCacheSummary = cleanCacheSummary.replace("{FileCount}", "0");
         cleanCacheSummary = cleanCacheSummary.replace("{TotalSize}", "0kb");

         cleanCachePref.setSummary(cleanCacheSummary);
      }
   }

   // ---------- 事件
   private Preference.OnPreferenceChangeListener serviceChangeListener = new ServiceToggleListener(this);

   private Preference.OnPreferenceChangeListener intervalChangeListener = new IntervalChangeListener(this);

   private Preference.OnPreferenceClickListener cleanCacheClickListener = new CleanCacheClickListener(this);

   private Preference.OnPreferenceClickListener tileColorClickListener = new TileColorClickListener(this);

   private Preference.OnPreferenceClickListener wallpaperDirClickListener = new WallpaperDirClickListener(this);
}
