/*
 * Startup screen that records device and locale settings into static Config fields, sets an
 * optional background image from external storage, then starts a BeginingThread loader. The
 * settings it records are screen size, density scale, unit strings, storage root, network type,
 * telephony identifiers and theme color. scanFolders walks the storage tree, adds each visible
 * directory that directly holds image files to localDirs, and adds their image counts to
 * fileCount. saveLocalDirs writes that list to the "LocalDir" preference as a semicolon-joined
 * string, so it has nothing to store until scanFolders has filled localDirs.
 */
package ObmeTia.Tools.WallpaperSwitch;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;
import android.view.Display;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.io.File;
import java.util.ArrayList;
import java.util.Locale;

public class Begining extends Activity {
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		setContentView(R.layout.begining);
		activity = this;
		
		// Must run before loadBeginingImage, which reads prefs and Config.storageRoot set here.
		initSettings();
		loadBeginingImage();
		// 取得系统级变量: 国家, 语言
		country = Locale.getDefault().getCountry();
		language = Locale.getDefault().getLanguage();
		// 初始化加载线程
		loaderThread = new BeginingThread(this);
		loaderThread.start();
	}
	
	private void initSettings()
	{
		progressText = (TextView) findViewById(R.id.text_begining_progress);
		
		Display display = getWindowManager().getDefaultDisplay();
		// 取得当前显示模式 (宽、高)
		Config.screenWidth = display.getWidth();
		Config.screenHeight = display.getHeight();
		// 获取当前显示尺寸 (密度)
		DisplayMetrics metrics = new DisplayMetrics();
		display.getMetrics(metrics);
		Config.screenDensity = metrics.densityDpi;
		// Maps density to a scale relative to 160 dpi. Any density other than exactly 120, 160 or
		// 240 (for example 320) falls through to 2.0.
		switch (Config.screenDensity)
		{
			// 低密度: 120 (ldpi)
			case DisplayMetrics.DENSITY_LOW:
				Config.displayScale = 0.75f;
				break;
			// 中密度: 160 (mdpi)
			case DisplayMetrics.DENSITY_MEDIUM:
				Config.displayScale = 1.0f;
				break;
			// 高密度: 240 (hdpi)
			case DisplayMetrics.DENSITY_HIGH:
				Config.displayScale = 1.5f;
				break;
			// 其他密度
			default:
				Config.displayScale = 2.0f;
				break;
		}
		// 获取当前版本的语言
		Config.language = getResources().getString(R.string.Local_Lang);
		// 设置各项配置
		Config.countSuffix = getResources().getString(R.string.String_WallpaperUnit);
		Config.ringtoneUnit = getResources().getString(R.string.String_RingtoneUnit);
		// 设置SDCard目录
		if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED))
		{
			File sdDir = Environment.getExternalStorageDirectory();// 获取跟目录
			// The trailing slash lets later code append relative paths directly, as in storageRoot
			// + "SampleSoft/Begining/".
			Config.storageRoot = sdDir.toString() + "/";
		}
		// 取得当前网络接入情况
		ConnectivityManager cm = (ConnectivityManager) getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = cm.getActiveNetworkInfo();
		// The codes are 0 for no active network, 2 for Wi-Fi and 1 for mobile. Any other network
		// type leaves Config.networkType unchanged.
		if (info == null)
			Config.networkType = 0;
		else
		{
			if (info.getType() == ConnectivityManager.TYPE_WIFI)
				Config.networkType = 2;
			else if (info.getType() == ConnectivityManager.TYPE_MOBILE)
				Config.networkType = 1;
		}
		// 取得设备ID (IMEI) 和电话号码
		TelephonyManager tm = (TelephonyManager) getSystemService(TELEPHONY_SERVICE);
		Config.deviceId = tm.getDeviceId();
		Config.phoneNumber = tm.getLine1Number();
		// 请求首选项设置
		prefs = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
		// 设置主题色
		Config.themeColor = prefs.getInt("TileColor", 0xff1ba1e2);
	}
	
	final void scanFolders(File dir) 
	{
		String path = dir.toString();
		// 如果目录为应用程序目录, 立即返回
		if ((path + "/").equals(Config.storageRoot + Config.appDirectory))
			return;
		
		try 
		{
			File files[] = dir.listFiles();
			if (files != null)
			{
				for (int i = 0; i < files.length; i++)
				{
					// Files and hidden entries are skipped. The walk recurses into every visible
					// subdirectory, whether or not that subdirectory held images itself.
					if (!files[i].isFile() && !files[i].isHidden())
					{
						// 判断是否有图片文件
						String[] imageList = files[i].list(new ImageFileFilter2());
						// 如果存在图片文件
						if (imageList != null && imageList.length > 0)
						{
							localDirs.add(files[i].toString());
							// fileCount keeps adding across the whole walk and is never reset by
							// this method.
							fileCount += imageList.length;
						}
						// 递归方式
						scanFolders(files[i]);
					}
				}
			}
		}
		catch (Exception ex)
		{
			throw ex;
		}
	}
	
	private void loadBeginingImage()
	{
		// 查看当前是否设置了首页背景
		String fileName = prefs.getString("BeginingImage", "");
		// An empty preference means no custom background was chosen.
		if (fileName.equals(""))
			return;
		// 设定首页背景文件目录
		File beginingDirectory = new File(Config.storageRoot + "SampleSoft/Begining/");
		// 如果首页背景文件目录不存在, 创建之
		if (!beginingDirectory.exists())
			beginingDirectory.mkdirs();
		else
		{
			// 尝试加载首页背景图
			File backgroundFile = new File(beginingDirectory, fileName);
			// 确认文件存在
			if (backgroundFile.exists())
			{
				// 从本地Sd卡加载首页背景图
				Drawable drawable = BitmapDrawable.createFromPath(backgroundFile.toString());
				// 将首页背景图设置到界面
				LinearLayout background = (LinearLayout) findViewById(R.id.container_begining);
				background.setBackgroundDrawable(drawable);
			}
		}
	}
	
	final void saveLocalDirs()
	{
		// When the list is empty nothing is written, so any previously stored "LocalDir" value is
		// kept.
		if (localDirs.size() == 0)
			return;
		else
		{
			// 建立字符串构造器
			StringBuilder builder = new StringBuilder();
			// 遍历集合, 将路径转换为字符串
			for (int i = 0; i < localDirs.size(); i++)
				builder.append(";" + (String) localDirs.get(i));
			// 删除第一个分号
			builder.delete(0, 1);
			// 存储选择的项
			prefs.edit().putString("LocalDir", builder.toString()).commit();
		}
	}
	
	Handler handler = new BeginHandler(this);
	
	String language;
	String country;
	String jsonData;
	String newUrl = "";
	String newVer = "";
	String newVerResume = "";
	String savedLocalDirs;
	String beginingImageUrl;
	
	int wallpaperCount;
	int ringtoneCount;
	int favouriteCount;
	int fileCount;
	
	Activity activity;
	
	TextView progressText;
	
	Thread loaderThread;
	
	SharedPreferences prefs;
	
	ArrayList localDirs = new ArrayList();
}
