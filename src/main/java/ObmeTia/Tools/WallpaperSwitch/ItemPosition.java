/*
 * Holds a width, a height and a float weight, each set through its setter.
 */
package ObmeTia.Tools.WallpaperSwitch;

/**
 * Image size in pixels, with a scale weight.
 */
public class ItemPosition
{
	private int width;


	private float weight;


	private int height;


	/**
	 * 构造函数
	 */
	public ItemPosition(int width, int height)
	{
		this.setWidth(width);
		this.setHeight(height);
		// When only a size is given, the weight defaults to 0.
		this.setWeight(0);
	}


	/**
	 * 构造函数
	 */
	public ItemPosition(int width, int height, float weight)
	{
		this.setWidth(width);
		this.setHeight(height);
		this.setWeight(weight);
	}


	public int getWidth()
	{
		return width;
	}


	public void setWeight(float weight)
	{
		this.weight = weight;
	}


	public void setWidth(int width)
	{
		this.width = width;
	}


	public int getHeight()
	{
		return height;
	}


	public void setHeight(int height)
	{
		this.height = height;
	}
}
