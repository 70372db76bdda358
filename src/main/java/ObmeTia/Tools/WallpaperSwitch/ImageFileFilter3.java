/*
 * Filename filter used to list the local wallpaper folder. It accepts names ending in .gif, .jpg
 * or .png in any letter case, so "A.JPG" passes and "b.jpeg" does not.
 */
package ObmeTia.Tools.WallpaperSwitch;

import java.io.File;
import java.io.FilenameFilter;

public class ImageFileFilter3 implements FilenameFilter
{
	final Local_WallpaperList wallpaperList;
	
	public ImageFileFilter3(Local_WallpaperList wp)
	{
		super();
		this.wallpaperList = wp;
	}
	public boolean isGif(String name)
	{
		return(name.toLowerCase().endsWith(".gif"));
	}

	@Override
	public boolean accept(File directory, String filename)
	{
		return(isGif(filename) || isJpg(filename) || isPng(filename));
	}

	public boolean isJpg(String name)
	{
		return(name.toLowerCase().endsWith(".jpg"));
	}

	public boolean isPng(String name)
	{
		return(name.toLowerCase().endsWith(".png"));
	}
}
