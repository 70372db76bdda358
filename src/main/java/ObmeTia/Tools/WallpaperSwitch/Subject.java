package ObmeTia.Tools.WallpaperSwitch;

/**
 * One wallpaper subject of a category.
 */
class Subject
{
	final int id;
	final String name;

	/**
	 * count is accepted but not kept; only id and name stay.
	 */
	Subject(int id, String name, int count)
	{
		this.id = id;
		this.name = name;
	}
}
