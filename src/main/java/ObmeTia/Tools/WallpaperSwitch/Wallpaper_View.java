/*
 * Shows one wallpaper full size, with buttons to set it as the wallpaper, save it, or go back.
 * onCreate finds the views and attaches the three listeners. It then reads ids, size, folder and
 * file name from the intent and builds the image address and a set-wallpaper request address.
 * Last, it starts an ImageDownloadTask.
 */
package ObmeTia.Tools.WallpaperSwitch;

import android.app.Activity;
import android.app.ProgressDialog;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;

/*
 * Category：Wallpaper_View
 * Describe：壁纸预览层设定、保存
 */

public class Wallpaper_View extends Activity {

	Activity activity;
	ImageView wallpaperImage, setWallpaperButton, saveButton, backButton;
	/**
	 * Holds the image as a bitmap; nothing in this class assigns it.
	 */
	Bitmap wallpaperBitmap; 
	
	ProgressDialog progressDialog;
	
	/**
	 * imageWidth and imageHeight come from the intent, not from the downloaded image.
	 */
	int wallpaperId, categoryId, subjectId, imageWidth, imageHeight;
	String setInfoAnswer, imageSource, imageUrl, filePath, setWallpaperUrl;
	
	/*
	 * Initialize
	 */
	private void initViews() {
		setWallpaperButton = (ImageView) findViewById(R.id.btn_toolbar_setaswallpaper);
		saveButton = (ImageView) findViewById(R.id.btn_toolbar_save);
		backButton = (ImageView) findViewById(R.id.btn_toolbar_back);
		
		wallpaperImage = (ImageView) findViewById(R.id.wallpaper_finalshow);
	}
	
	/*
	 * 绑定按钮事件
	 */
	private void bindListeners() {
		setWallpaperButton.setOnClickListener(setWallpaperClickListener);
		saveButton.setOnClickListener(saveClickListener);
		backButton.setOnClickListener(backClickListener);
	}
	
	private View.OnClickListener backClickListener = new ViewCloseClickListener(this);
	private View.OnClickListener setWallpaperClickListener = new SetWallpaperClickListener(this);
	private View.OnClickListener saveClickListener = new DownloadClickListener(this);
	
	/*
	 * 读取Intent参数
	 */
	private void readIntentExtras() {
		Bundle bundle = getIntent().getExtras();
		
		// Ints missing from the extras read as 0 and strings as null.
		wallpaperId = bundle.getInt("Id");
		categoryId = bundle.getInt("CategoryId");
		subjectId = bundle.getInt("SubjectId");
		
		imageWidth = bundle.getInt("ImageWidth");
		imageHeight = bundle.getInt("ImageHeight");
		
		filePath = bundle.getString("FilePath");
		imageSource = bundle.getString("ImgSrc");
		
		// For example, filePath a/, subjectId 7 and ImgSrc x.jpg give a/7/x.jpg, so filePath must
		// end with a slash because none is added before the id. In the request address below, only
		// the file name goes through Uri.encode.
		imageUrl = filePath + subjectId + "/" + imageSource;
		// Uses Config.deviceId and Config.phoneNumber as they are at this moment; later changes to
		// them are not picked up.
		setWallpaperUrl = "http://wallpaper-api.example/WallpaperSwitch/API/v2/SetInfo_SetWallpaper.aspx?id=" + wallpaperId + "&sn="+Config.deviceId+"&pn="+Config.phoneNumber+"&cid=" + categoryId + "&sid=" + subjectId + "&fn=" + Uri.encode(imageSource);
	}
	
	/*
	 * Create
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.wallpaper_view);
		
		activity = this;
		
		initViews();
		bindListeners();
		// Extras are read after the views are set up and before the download task, so both
		// addresses are built when it starts.
		readIntentExtras();
		
		ImageDownloadTask downloadTask = new ImageDownloadTask(this);
		downloadTask.execute(new Integer[] { 0 });
	}
	
	/*
	 * 处理按下返回键关闭的事件
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only the first back key event finishes the screen with the right-slide animation; other
		// keys go to the default handler.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
			activity.finish();
			
			overridePendingTransition(R.anim.right_enter, R.anim.right_exit);
			
			return true;
		}
		
		return super.onKeyDown(keyCode, event);
	}
	
}
