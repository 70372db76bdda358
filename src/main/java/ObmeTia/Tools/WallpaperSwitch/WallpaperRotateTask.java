package ObmeTia.Tools.WallpaperSwitch;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.preference.PreferenceManager;
import android.util.Log;

import java.io.File;
import java.io.IOException;

/**
 * One-shot job that sets the next image in the Wallpapers folder as wallpaper and then stops the
 * service.
 */
class WallpaperRotateTask implements Runnable {
	final WallpaperSwitchServices services;

	WallpaperRotateTask(WallpaperSwitchServices wallpaperswitchservices) {
		services = wallpaperswitchservices;
	}

	@Override
	public void run() {
		services.preferences = PreferenceManager
				.getDefaultSharedPreferences(services.getApplicationContext());
		services.nameCache = (new StringBuilder(String
				.valueOf(Config.storageRoot))).append("SampleSoft/Wallpapers/")
				.toString();
		Log.d("BrightwaveDebug", (new StringBuilder("ServicesDir:"))
				.append(services.nameCache).toString());
		File file = new File(services.nameCache);
		if (!file.exists())
			services.stopSelf();
		else {

			// file.list returns null if the path is not a readable directory; that counts as no
			// image.
			String as[] = file.list(new ImageFileFilter(services));
			int k = as == null ? 0 : as.length;
			if (k == 0)
				services.stopSelf();
			else {
				services.pathCache = services.preferences.getString(
						"CurrentFileName", "");
				// Advance to the next image, wrapping around to the first one
				int l = services.indexOf(as, services.pathCache);
				services.indexCache = l;
				// On the last image the index becomes -1 so the increment wraps to 0; for 5
				// images, index 4 goes to 0.
				if (l + 1 == k) {
					int j = -1;
					services.indexCache = j;
				}
				services.indexCache++;
				services.pathCache = as[services.indexCache];
				// The chosen name is stored so the next run continues from it.
				services.preferences.edit().putString("CurrentFileName",
						services.pathCache).commit();
				try {
					Bitmap bitmap = BitmapFactory
							.decodeFile((new StringBuilder(
									String.valueOf(services.nameCache)))
									.append("/").append(services.pathCache)
									.toString());
					// Scaling follows Config.screenDensity: 240 keeps full size, 160 scales to about two
					// thirds, 120 to 0.4, e.g. 800 px becomes 533 or 320.
					if (Config.screenDensity == 240) {
						services.setWallpaper(bitmap);
					} else if (Config.screenDensity == 160) {
						Bitmap bitmap1 = Bitmap
								.createScaledBitmap(
										bitmap,
										(int) (bitmap.getWidth() * 0.66699999999999993F),
										(int) (bitmap.getHeight() * 0.66699999999999993F),
										true);
						services.setWallpaper(bitmap1);

					} else if (Config.screenDensity == 120) {
						Bitmap bitmap1 = Bitmap
								.createScaledBitmap(
										bitmap,
										(int) (bitmap.getWidth() * 0.40000000000000002F),
										(int) (bitmap.getHeight() * 0.40000000000000002F),
										true);
						services.setWallpaper(bitmap1);
					} else
						services.setWallpaper(bitmap);

				} catch (IOException ioexception) {
					Log.d("BrightwaveDebug", "" + ioexception.getMessage());
				}
				// The service is stopped even when setting the wallpaper failed.
				services.stopSelf();
			}
		}
	}
}
