package ObmeTia.Tools.WallpaperSwitch;

/**
 * Search result entry. Only id is set at construction, and the other fields keep Java defaults until
 * set.
 */
public class MediaItemInfo
{
	public int orderId;
	public String title;
	public String path;
	public int size;
	public int typeId;
	public int id;
	public int categoryId;

	public MediaItemInfo(int id)
	{
		this.id = id;
	}

	public int getOrderId()
	{
		return orderId;
	}

	public void setOrderId(int orderId)
	{
		this.orderId = orderId;
	}

	public void setTitle(String title)
	{
		this.title = title;
	}

	public int getTypeId()
	{
		return typeId;
	}

	public void setTypeId(int typeId)
	{
		this.typeId = typeId;
	}

	public void setPath(String path)
	{
		this.path = path;
	}


	public String getTitle()
	{
		return title;
	}


	public void setCategoryId(int categoryId)
	{
		this.categoryId = categoryId;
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
