package ObmeTia.Tools.WallpaperSwitch;

/**
 * Process-wide settings held in mutable static fields and shared by every screen and task.
 */
public class Config
{
	public static String adNetwork = "AdMob";
	public static int screenWidth = 0;
	public static int screenHeight = 0;
	public static int screenDensity = 0;
	
	public static float displayScale = 1F;
	/**
	 * ARGB value with full alpha in the top byte.
	 */
	public static int themeColor = 0xFF034888;
	public static String language = "EN";
	public static String deviceId = "";
	public static String phoneNumber = "";
	public static String countSuffix = "";
	public static String ringtoneUnit = "";
	/**
	 * External storage root, ending with "/". Inserted into the batch download paths and error
	 * messages, so changing it changes where files are written.
	 */
	public static String storageRoot = "/";
	public static String appDirectory = "SampleSoft/";
	public static int networkType = 0;
}
