/*
 * Performs one wallpaper change for WallpaperSwitchServices and then stops the service. It lists
 * the images in the Wallpapers folder under Config.storageRoot and picks the one after the name
 * saved as CurrentFileName. It saves that new name, decodes the image, scales it to
 * Config.screenDensity and sets it as the wallpaper. The service is stopped when the folder is
 * missing, when it holds no images, or after setting the wallpaper succeeds or throws IOException.
 */
package ObmeTia.Tools.WallpaperSwitch;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.preference.PreferenceManager;
import android.util.DisplayMetrics;
import android.util.Log;

import java.io.File;
import java.io.IOException;

class WallpaperRotateTask implements Runnable {
	final WallpaperSwitchServices services;

	WallpaperRotateTask(WallpaperSwitchServices services) {
		this.services = services;
	}

	@Override
	public void run() {
		// Preferences and the folder path are written into the service's shared fields, which the
		// rest of this run reads.
		services.preferences = PreferenceManager
				.getDefaultSharedPreferences(services.getApplicationContext());
		services.wallpaperDir = Config.storageRoot + "SampleSoft/Wallpapers/";
		Log.d("BrightwaveDebug", "ServicesDir:" + services.wallpaperDir);
		File file = new File(services.wallpaperDir);
		if (!file.exists())
			services.stopSelf();
		else {

			// file.list returns null if the path is not a readable directory; that counts as no
			// image.
			String[] fileNames = file.list(new ImageFileFilter(services));
			int count = fileNames == null ? 0 : fileNames.length;
			if (count == 0)
				services.stopSelf();
			else {
				services.currentFileName = services.preferences.getString(
						"CurrentFileName", "");
				// Advance to the next image, wrapping around to the first one
				int index = services.indexOf(fileNames, services.currentFileName);
				services.currentIndex = index;
				// When the saved name is the last entry, currentIndex is set to -1 so the
				// increment gives 0; with 3 files, index 2 wraps to 0 and index 1 moves to 2.
				if (index + 1 == count) {
					services.currentIndex = -1;
				}
				services.currentIndex++;
				services.currentFileName = fileNames[services.currentIndex];
				// The new name is committed before decoding, so the next run moves past this image
				// even if setting it fails.
				services.preferences.edit().putString("CurrentFileName",
						services.currentFileName).commit();
				try {
					Bitmap bitmap = BitmapFactory.decodeFile(services.wallpaperDir + "/"
							+ services.currentFileName);
					// Scaling follows Config.screenDensity: 240 keeps full size, 160 scales to about two
					// thirds, 120 to 0.4, e.g. 800 px becomes 533 or 320.
					if (Config.screenDensity == DisplayMetrics.DENSITY_HIGH) {
						services.setWallpaper(bitmap);
					} else if (Config.screenDensity == DisplayMetrics.DENSITY_MEDIUM) {
						Bitmap scaled = Bitmap
								.createScaledBitmap(
										bitmap,
										(int) (bitmap.getWidth() * 0.667F),
										(int) (bitmap.getHeight() * 0.667F),
										true);
						services.setWallpaper(scaled);

					} else if (Config.screenDensity == DisplayMetrics.DENSITY_LOW) {
						Bitmap scaled = Bitmap
								.createScaledBitmap(
										bitmap,
										(int) (bitmap.getWidth() * 0.4F),
										(int) (bitmap.getHeight() * 0.4F),
										true);
						services.setWallpaper(scaled);
					} else
						services.setWallpaper(bitmap);

				} catch (IOException e) {
					Log.d("BrightwaveDebug", "" + e.getMessage());
				}
				// Stopping here ends the service after a single change; the next change needs the
				// service to be started again.
				services.stopSelf();
			}
		}
	}
}
