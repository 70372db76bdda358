package ObmeTia.Tools.WallpaperSwitch;

/**
 * Media entry. Only index is set at construction, and the other fields keep Java defaults until
 * set.
 */
public class MediaItemInfo
{
	public int trackId;
	public String title;
	public String path;
	public int size;
	public int duration;
	public int index;
	public int typeCode;

	public MediaItemInfo(int index)
	{
		this.index = index;
	}

	public int getTrackId()
	{
		return trackId;
	}

	public void setTrackId(int trackId)
	{
		this.trackId = trackId;
	}

	public void setTitle(String title)
	{
		this.title = title;
	}

	public int getDuration()
	{
		return duration;
	}

	public void setDuration(int duration)
	{
		this.duration = duration;
	}

	public void setPath(String path)
	{
		this.path = path;
	}


	public String getTitle()
	{
		return title;
	}


	public void setTypeCode(int typeCode)
	{
		this.typeCode = typeCode;
	}


	public int getSize()
	{
		return size;
	}


	public void setSize(int size)
	{
		this.size = size;
	}
}
