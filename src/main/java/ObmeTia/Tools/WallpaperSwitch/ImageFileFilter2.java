/*
 * Directory listing filter that accepts names ending in .gif, .jpg or .png, compared in lower
 * case. For example, PHOTO.JPG passes but photo.jpeg does not.
 */
package ObmeTia.Tools.WallpaperSwitch;

import java.io.File;
import java.io.FilenameFilter;

public class ImageFileFilter2 implements FilenameFilter
{
	public boolean isGif(String fileName)
	{
		return fileName.toLowerCase().endsWith(".gif");
	}


	@Override
	public boolean accept(File file, String s)
	{
		return isGif(s) || isJpg(s) || isPng(s);
	}


	public boolean isJpg(String fileName)
	{
		return fileName.toLowerCase().endsWith(".jpg");
	}


	public boolean isPng(String fileName)
	{
		return fileName.toLowerCase().endsWith(".png");
	}
}
