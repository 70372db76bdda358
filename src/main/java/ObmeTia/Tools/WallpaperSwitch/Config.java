package ObmeTia.Tools.WallpaperSwitch;

/**
 * Process-wide settings held in mutable static fields and shared by every screen and task.
 */
public class Config
{
	public static String adNetwork = "AdMob";
	public static int adMode = 0;
	public static int adPosition = 0;
	public static int adSize = 0;
	
	public static float displayScale = 1F;
	/**
	 * ARGB value with full alpha in the top byte.
	 */
	public static int themeColor = 0xFF034888;
	public static String language = "EN";
	public static String userName = "";
	public static String userToken = "";
	public static String countSuffix = "";
	public static String cacheKey = "";
	/**
	 * Inserted into the batch download paths and error messages, so changing it changes where
	 * files are written.
	 */
	public static String pathSeparator = "/";
	public static String appDirectory = "SampleSoft/";
	public static int displayMode = 0;
}
