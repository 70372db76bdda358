/*
 * Runs the Begining screen's startup work in the background and then moves on to Welcome. The
 * background step fetches summary counts, version update data, the ad type and a start image URL.
 * It also counts favourite wallpapers and ringtones, counts local image files from saved folders
 * or by scanning storage, and may download the start image. Progress messages are string resource
 * ids sent through publishProgress and shown in progressText. Whatever the outcome, the UI step
 * logs any error, saves found local folders and starts Welcome with the collected values before
 * finishing Begining.
 */
package ObmeTia.Tools.WallpaperSwitch;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;

import org.json.JSONObject;

/**************************************************************************************
 * 从网络获取数据的异步任务类
 * 负责获取首页统计数据与升级信息
 *************************************************************************************/
class StartupTask extends AsyncTask {
	
	//外部Activity的实例
	Begining beginning;	
	StartupTask(Begining beginning) {
		this.beginning = beginning;
	}
	
	//从网络获取数据 异步执行
	protected String loadStartupData(Integer... params) {
		try {
			//通知主进程, 进行状态更新
			publishProgress(new Integer[] { R.string.String_Begining_Progress_ConnectNet });			
			//加载首页数据与更新检测
			this.beginning.jsonData = AspectRatio.download("http://android.vendor.example/WallpaperSwitch/API/v2/GetResume.aspx?ver=4.0.0&vercode=26&sn="
									     + Config.deviceId + "&pn=" + Config.phoneNumber + "&lc=" + this.beginning.country + "&lang=" + this.beginning.language);

			//打开并初始化JSON实例
			JSONObject json = new JSONObject(this.beginning.jsonData);
			this.beginning.wallpaperCount = json.getInt("WallpaperCount");
			this.beginning.ringtoneCount = json.getInt("RingtoneCount");
			//处理版本更新数据
			JSONObject verUpdate = json.getJSONObject("VerUpdate");
			this.beginning.newVer = verUpdate.getString("Ver");
			this.beginning.newUrl = verUpdate.getString("Url");
			this.beginning.newVerResume = verUpdate.getString("Resume");
			// Config.adNetwork is set globally from the response, so other screens read the value
			// chosen here.
			Config.adNetwork = json.getString("AdType");
			this.beginning.beginingImageUrl = json.getString("BeginingImage");
			
			//更新进度信息
			publishProgress(new Integer[] { R.string.String_Begining_Progress_LoadFavourite });
			//统计收藏的壁纸与铃声数量
			File wallpaperDir = new File(Config.storageRoot + "SampleSoft/Wallpapers/");
			if (wallpaperDir.exists()) {
				String[] fs = wallpaperDir.list(new ImageFileFilter2());
				// favouriteCount adds to its current value, and each folder counts only when it
				// exists.
				this.beginning.favouriteCount += fs.length;
			}
			File ringtoneDir = new File(Config.storageRoot + "SampleSoft/Ringtones/");
			if (ringtoneDir.exists()) {
				String[] fs = ringtoneDir.list(new AudioFileFilter());
				this.beginning.favouriteCount += fs.length;
			}
						
			//计算本机自定义扫描目录
			this.beginning.fileCount = 0;
			this.beginning.savedLocalDirs = this.beginning.prefs.getString("LocalDir", "");
			// With no saved LocalDir preference the whole storage root is scanned; otherwise only
			// the semicolon-separated saved folders are counted, so two saved folders mean two
			// list calls.
			if ("".equals(this.beginning.savedLocalDirs)){
				publishProgress(new Integer[] { R.string.String_Begining_Progress_ScanLocal });
				this.beginning.scanFolders(new File(Config.storageRoot));
			}
			else {
				publishProgress(new Integer[] { R.string.String_Begining_Progress_StatLocal });
				//快速定位目录
				String[] dirs = this.beginning.savedLocalDirs.split(";");
				for (int i = 0; i < dirs.length; i++) {
					File dir = new File(dirs[i]);
					String[] fs = dir.list(new ImageFileFilter2());
					//目录已删除或不可读时为 null, 不计数
					if (fs != null) this.beginning.fileCount += fs.length;
				}
			}
			
			//下载起始画面到本地
			if ("".equals(this.beginning.beginingImageUrl)) {
				// An empty image URL clears the stored BeginingImage name.
				this.beginning.prefs.edit().putString("BeginingImage", "").commit();
			}
			else {
				// The image name is the URL text after the last underscore; with no underscore,
				// lastIndexOf returns -1 and the whole URL is used.
				String imageName = this.beginning.beginingImageUrl.substring(this.beginning.beginingImageUrl.lastIndexOf("_") + 1);
				this.beginning.prefs.edit().putString("BeginingImage", imageName).commit();
				//仅在该显示模式下下载初始画面
				if (Config.networkType == 2)
				{
					File beginingDir = new File(Config.storageRoot + "SampleSoft/Begining/");
					if (!beginingDir.exists()) beginingDir.mkdirs();
					//下载初始画面
					File bgImg = new File(beginingDir, imageName);
					// An existing file with that name is reused, so each image is downloaded once.
					if (!bgImg.exists()) {
						Bitmap bm = AspectRatio.downloadBitmap(this.beginning.beginingImageUrl);
						bgImg.createNewFile();
						FileOutputStream fOut = new FileOutputStream(bgImg);  
						try {
							// The image is saved as JPEG at quality 100, and the finally block
							// closes the stream even if compress throws.
							bm.compress(Bitmap.CompressFormat.JPEG, 100, fOut);
							fOut.flush();  
						} finally {
							fOut.close();
						}
					}
				}
			}
			
			return "";
		}
		catch (Exception e) {
			// A failure at any step skips the rest; values set before it are still passed on to
			// Welcome.
			return e.getMessage();
		}
	}
	
	//异步执行后的结束处理
	protected void finishStartup(String result) {
		if (!"".equals(result)) {
			// getMessage can return null, so a fixed text is logged in that case.
			if (result == null) Log.e("AppDebug", "error is null");
			else Log.e("AppDebug", result);
		}
		// Found local folders are saved whether or not the background step failed.
		if (this.beginning.localDirs.size() > 0) this.beginning.saveLocalDirs();
		
		//异步操作结束, 切换至下一个Activity
		super.onPostExecute(result);
		Intent wIntent = new Intent(this.beginning.activity , Welcome.class);
		Bundle bundle = new Bundle();
		//传递获取的数值, 从而不重复获取数据
		bundle.putInt("WallpaperCount", this.beginning.wallpaperCount);
		bundle.putInt("RingtoneCount", this.beginning.ringtoneCount);
		bundle.putInt("FavouriteCount", this.beginning.favouriteCount); 
		bundle.putInt("LocalCount", this.beginning.fileCount);
		bundle.putString("NewVer", this.beginning.newVer);
		bundle.putString("NewUrl", this.beginning.newUrl);
		bundle.putString("NewVerResume", this.beginning.newVerResume);
		wIntent.putExtras(bundle);
		this.beginning.startActivity(wIntent);
		//设置切换动画
		this.beginning.overridePendingTransition(R.anim.fade, R.anim.hold);
		//结束本页Activity
		this.beginning.activity.finish();
	}
	
	protected void showProgress(Integer... progress) {
		// progress[0] is a string resource id, so setText looks up the localized text.
		this.beginning.progressText.setText(progress[0]);
	}
	
	//重写的父类方法
	@Override
	protected Object doInBackground(Object... params) {
		return this.loadStartupData((Integer[]) params);
	}

	@Override
	protected void onPostExecute(Object result) {
		this.finishStartup((String) result);
	}
	
	@Override
	protected void onProgressUpdate(Object... values) {
		this.showProgress((Integer[]) values);
	}
}
