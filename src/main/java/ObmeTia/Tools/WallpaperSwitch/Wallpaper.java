package ObmeTia.Tools.WallpaperSwitch;

/**
 * One wallpaper of a subject. The image is BasePath + subjectId + "/" + imgSrc.
 */
class Wallpaper
{
	final int id;
	final String imgSrc;
	final int width;
	final int height;
	final int categoryId;
	final int subjectId;

	/**
	 * All six values are kept as given, so a zero or negative size passes through unchanged.
	 */
	Wallpaper(int id, String imgSrc, int width, int height, int categoryId, int subjectId)
	{
		this.id = id;
		this.imgSrc = imgSrc;
		this.width = width;
		this.height = height;
		this.categoryId = categoryId;
		this.subjectId = subjectId;
	}
}
