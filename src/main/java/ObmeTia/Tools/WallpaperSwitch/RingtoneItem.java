/*
 * Immutable record of one ringtone's id, category id, file name and display name; the other
 * constructor arguments are accepted but not stored.
 */
package ObmeTia.Tools.WallpaperSwitch;

/**
 * One ringtone of a ringtone list or playlist.
 */
class RingtoneItem
{
	final int id;
	final int categoryId;
	final String fileName;
	final String displayName;

	RingtoneItem(int id, int categoryId, int typeId, String fileName, String displayName, int fileSize, int orderId, int downloads)
	{
		this.id = id;
		this.categoryId = categoryId;
		this.fileName = fileName;
		this.displayName = displayName;
	}
}
