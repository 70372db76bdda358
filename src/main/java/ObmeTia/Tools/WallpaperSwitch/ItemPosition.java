package ObmeTia.Tools.WallpaperSwitch;

/**
 * 项目位置
 */
public class ItemPosition
{
	/**
	 * Set from the constructor's position argument.
	 */
	private int first;


	private float weight;


	/**
	 * Set from the constructor's offset argument.
	 */
	private int second;


	/**
	 * 构造函数
	 */
	public ItemPosition(int position, int offset)
	{
		this.setFirst(position);
		this.setSecond(offset);
		// The two-argument form is the same as passing a weight of 0.
		this.setWeight(0);
	}


	/**
	 * 构造函数
	 */
	public ItemPosition(int position, int offset, float weight)
	{
		this.setFirst(position);
		this.setSecond(offset);
		this.setWeight(weight);
	}


	public int getFirst()
	{
		return first;
	}


	public void setWeight(float weight)
	{
		this.weight = weight;
	}


	public void setFirst(int first)
	{
		this.first = first;
	}


	public int getSecond()
	{
		return second;
	}


	public void setSecond(int second)
	{
		this.second = second;
	}
}
