/*
 * Gallery of one subject's wallpapers. onCreate finds the views, attaches close, batch-download
 * and item listeners, reads the subject id and name from the intent, then starts a
 * WallpaperListLoadTask. readIntentExtras also sets the usable screen size, which scaleImageSize
 * takes as bounds. scaleImageSize fits an image inside those bounds while keeping its aspect ratio
 * and returns a weight value along with the size.
 */
package ObmeTia.Tools.WallpaperSwitch;

import android.app.Activity;
import android.app.ProgressDialog;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import java.util.ArrayList;

/*
 * Category：Wallpaper_GalleryView
 * Describe：壁纸画廊浏览层
 */

public class Wallpaper_GalleryView extends Activity {
	
	Activity activity;
	TextView titleText, currentIndexText, totalCountText;
	ImageView backButton, batchDownloadButton;
	LinearLayout loadingContainer;
	ProgressBar loadingProgress;
	Gallery gallery;
	GalleryAdapter galleryAdapter;
	
	ArrayList<Wallpaper> itemList;
	ArrayList<Bitmap> thumbnails;
	
	int subjectId;
	String subjectName, jsonData, filePath;
	
	ProgressDialog progressDialog;
	
	/*
	 * Initialize
	 */
	private void initViews() {
		backButton = (ImageView) findViewById(R.id.btn_toolbar_back);
		batchDownloadButton = (ImageView) findViewById(R.id.btn_toolbar_batchdownload);
		gallery = (Gallery) findViewById(R.id.wallpaper_gallery);
		
		titleText = (TextView) findViewById(R.id.text_subject_title);
		currentIndexText = (TextView) findViewById(R.id.text_gridview_curr);
		totalCountText = (TextView) findViewById(R.id.text_gridview_total);
		
		loadingProgress = (ProgressBar) findViewById(R.id.progressbar_loading);
		loadingContainer = (LinearLayout) findViewById(R.id.container_loadingprogress);
	}
	
	/*
	 * 绑定按钮事件
	 */
	private void bindListeners() {
		backButton.setOnClickListener(backClickListener);
		batchDownloadButton.setOnClickListener(batchDownloadListener);
		gallery.setOnItemClickListener(itemClickListener);
	}
	
	private View.OnClickListener backClickListener = new GalleryCloseListener(this);
	private View.OnClickListener batchDownloadListener = new GalleryBatchDownloadClickListener(this);
	private AdapterView.OnItemClickListener itemClickListener = new GalleryItemClickListener(this);
	
	/*
	 * 读取Intent参数
	 */
	private void readIntentExtras() {
		Bundle bundle = getIntent().getExtras();
		
		// A missing SubjectId reads as 0 and a missing SubjectName as null, per Bundle's defaults.
		subjectId = bundle.getInt("SubjectId");
		subjectName = bundle.getString("SubjectName");
		
		// Config.screenWidth is used here as the usable width.
		screenWidth = Config.screenWidth;
		// 减去工具栏所占高度
		screenHeight = Config.screenHeight - (int) (60.0F * Config.displayScale);
		
		// Needs titleText, so initViews must run before this method.
		titleText.setText(subjectName);
	}
	
	/**
	 * Usable size set by readIntentExtras; with Config.screenHeight 800 and displayScale 1.5 the
	 * toolbar takes 90, leaving 710.
	 */
	int screenWidth, screenHeight;
	/**
	 * Side results of the last scaleImageSize call that had to shrink an image; a call for an
	 * image that fits leaves them unchanged.
	 */
	float widthRatio, heightRatio;
	/*
	 * 根据屏幕宽高及图像比例，计算图像在屏幕中自适应的宽高
	 * @return ItemPosition
	 */
	public ItemPosition scaleImageSize(int imgWidth, int imgHeight, int screenWidth, int screenHeight) {
		// The weight stays 0.0 for an image that already fits both bounds.
		ItemPosition imageSize = new ItemPosition(0, 0, 0.0F);
		
		// Shrinking happens if either side is too big; the larger ratio decides which side is
		// pinned to the screen.
		if(imgWidth > screenWidth || imgHeight > screenHeight) {
			widthRatio = (float)imgWidth / screenWidth;
			heightRatio = (float)imgHeight / screenHeight ;

			// For example 960x800 into 480x740: the ratios are 2.0 and about 1.08, so width
			// becomes 480, height 480*800/960 = 400, and weight 480/576 ≈ 0.83.
			if(widthRatio > heightRatio) {
				imageSize.setWeight((float)screenWidth / (float)(imgWidth*0.6));
				imageSize.setWidth(screenWidth);
				imageSize.setHeight(screenWidth*imgHeight / imgWidth);
				
				if(imageSize.getHeight() > screenHeight) {
					imageSize.setHeight(screenHeight);
				}
			} else {
				// For example 400x1480 into 480x740: the ratios are about 0.83 and 2.0, so height
				// becomes 740, width 740*400/1480 = 200, and weight 740/888 ≈ 0.83. Equal ratios
				// also take this branch.
				imageSize.setWeight((float)screenHeight / (float)(imgHeight*0.6));
				imageSize.setHeight(screenHeight);
				imageSize.setWidth(screenHeight*imgWidth / imgHeight);
				
				if(imageSize.getWidth() > screenWidth) {
					imageSize.setWidth(screenWidth);
				}
			}
		} else {
			// Images no larger than the bounds keep their size; they are never enlarged.
			imageSize.setWidth(imgWidth);
			imageSize.setHeight(imgHeight);
		}
		
		return imageSize;
	}
	
	/*
	 * Create
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.wallpaper_galleryview);
		
		activity = this;
		
		initViews();
		bindListeners();
		// Runs after initViews because it writes the title view, and before the task so the
		// subject id and screen size are already set when loading begins.
		readIntentExtras();
		
		WallpaperListLoadTask wallpaperListTask = new WallpaperListLoadTask(this);
		wallpaperListTask.execute(0);
	}
	
	/*
	 * 处理按下返回键关闭的事件
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only the first back key event finishes the screen; the slide animation is applied after
		// finish, and returning true stops default handling.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
			activity.finish();
			
			overridePendingTransition(R.anim.right_enter, R.anim.right_exit);
			
			return true;
		}
		
		return super.onKeyDown(keyCode, event);
	}
	
}
