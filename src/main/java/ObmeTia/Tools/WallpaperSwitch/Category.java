package ObmeTia.Tools.WallpaperSwitch;

/**
 * One wallpaper or ringtone category of the category lists.
 */
class Category
{
	final int id;
	final String name;

	/**
	 * count is accepted but not kept; only id and name stay.
	 */
	Category(int id, String name, int count)
	{
		this.id = id;
		this.name = name;
	}
}
