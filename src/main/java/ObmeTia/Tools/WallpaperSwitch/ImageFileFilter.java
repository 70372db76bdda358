/*
 * Accepts file names ending in .gif, .jpg or .png in any letter case; for example, PHOTO.JPG
 * passes but photo.jpeg does not. WallpaperRotateTask uses it to list wallpaper candidates.
 */
package ObmeTia.Tools.WallpaperSwitch;

import java.io.File;
import java.io.FilenameFilter;

public class ImageFileFilter implements FilenameFilter {
	public ImageFileFilter(WallpaperSwitchServices services) {
		this.services = services;
	}

	public boolean hasGifExtension(String s) {
		return s.toLowerCase().endsWith(".gif");
	}

	@Override
	public boolean accept(File file, String s) {
		return hasGifExtension(s) || hasJpgExtension(s) || hasPngExtension(s);
	}

	public boolean hasJpgExtension(String s) {
		return s.toLowerCase().endsWith(".jpg");
	}

	public boolean hasPngExtension(String s) {
		return s.toLowerCase().endsWith(".png");
	}

	final WallpaperSwitchServices services;
}
