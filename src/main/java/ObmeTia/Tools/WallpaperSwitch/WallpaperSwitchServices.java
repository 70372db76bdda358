/*
 * Background service that, when created, reads the screen density and external storage root into
 * Config and then runs a WallpaperRotateTask on a new thread. indexOf finds the position of a
 * string in an array.
 */
package ObmeTia.Tools.WallpaperSwitch;

import android.app.Service;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Environment;
import android.os.IBinder;
import android.preference.PreferenceManager;
import android.util.DisplayMetrics;

import java.io.File;

/*
 * Category：WallpaperSwitchServices
 * Describe：WallpaperSwitch服务
 */

public class WallpaperSwitchServices extends Service {
	
	SharedPreferences preferences;
	
	String currentFileName, wallpaperDir;
	int currentIndex;
	
	private Runnable startupTask = new WallpaperRotateTask(this);
	
	@Override
	public void onCreate() {
		// Asks the system to treat the service as a foreground service.
		setForeground(true);
		
		loadScreenSettings();
		// Settings are loaded first so Config is filled before the task thread starts; the task
		// runs off the main thread.
		new Thread(startupTask).start();
	}
	
	/*
	 * 读取屏幕密度及存储卡路径
	 */
	private void loadScreenSettings() {
		preferences = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
		// Falls back to DENSITY_HIGH when no ScreenDensity value has been stored.
		Config.screenDensity = preferences.getInt("ScreenDensity", DisplayMetrics.DENSITY_HIGH);
		
		// Config.storageRoot is only set when external storage is mounted; otherwise it keeps
		// whatever value it had before.
		if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
			File externalStorageDirectory = Environment.getExternalStorageDirectory();
			Config.storageRoot = externalStorageDirectory.toString() + "/";
		}
	}
	
	/**
	 * Returns the index of the first element equal to tagString, or -1 when tagString is empty or
	 * nothing matches; for example {"a","b","b"} with "b" gives 1.
	 */
	final int indexOf(String[] arrayInput, String tagString) {
		int indexValue = -1;
		if (!"".equals(tagString)) {
			for (int i = 0; i < arrayInput.length; i++) {
				if (tagString.equals(arrayInput[i])) {
					indexValue = i;
					break;
				}
			}
		}
		return indexValue;
	}

	@Override
	public IBinder onBind(Intent intent) {
		// Returning null means clients cannot bind to this service; it is only started.
		return null;
	}
}
