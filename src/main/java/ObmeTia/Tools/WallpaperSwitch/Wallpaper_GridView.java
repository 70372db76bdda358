/*
 * Two-column grid of one subject's wallpaper thumbnails with an ad banner. onCreate finds the
 * views and attaches close, batch-download and item listeners. It then reads the subject from the
 * intent and works out the column width from screen width and density. Finally it adds the banner
 * and starts a WallpaperListTask. scaleImageSize shrinks an image to a given width while keeping
 * its aspect ratio.
 */
package ObmeTia.Tools.WallpaperSwitch;

import android.app.Activity;
import android.app.ProgressDialog;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.google.ads.AdView;

import java.util.ArrayList;

/*
 * Category：Wallpaper_GridView
 * Describe：壁纸列表报表时列表
 */

public class Wallpaper_GridView extends Activity {
	
	Activity activity;
	TextView titleText, currentIndexText, totalCountText;
	ImageView backButton, batchDownloadButton;
	/**
	 * adContainer receives the banner view built in initAdBanner.
	 */
	LinearLayout loadingContainer, adContainer;
	GridView gridView;
	ProgressBar loadingProgress;
	GridAdapter gridAdapter;
	
	ArrayList<Wallpaper> itemList;
	ArrayList<Bitmap> thumbnails;
	
	/**
	 * gridSpacing, gridPadding and columnWidth are pixel sizes computed in readIntentExtras.
	 */
	int subjectId, columnWidth, gridSpacing, gridPadding;
	/**
	 * Ratio from the last scaleImageSize call that had to shrink; it is not reset when an image
	 * already fits.
	 */
	float scaleRatio;
	String subjectName, jsonData, filePath;
	
	ProgressDialog progressDialog;
	
	/*
	 * Initialize
	 */
	private void initViews() {
		backButton = (ImageView) findViewById(R.id.btn_toolbar_back);
		batchDownloadButton = (ImageView) findViewById(R.id.btn_toolbar_batchdownload);
		gridView = (GridView) findViewById(R.id.wallpaper_gridview);
		
		titleText = (TextView) findViewById(R.id.text_subject_title);
		currentIndexText = (TextView) findViewById(R.id.text_gridview_curr);
		totalCountText = (TextView) findViewById(R.id.text_gridview_total);
		
		loadingProgress = (ProgressBar) findViewById(R.id.progressbar_loading);
		loadingContainer = (LinearLayout) findViewById(R.id.container_loadingprogress);
		adContainer = (LinearLayout) findViewById(R.id.container_ad);
	}
	
	/*
	 * 绑定按钮事件
	 */
	private void bindListeners() {
		backButton.setOnClickListener(backClickListener);
		batchDownloadButton.setOnClickListener(batchDownloadListener);
		gridView.setOnItemClickListener(itemClickListener);
	}
	
	private View.OnClickListener backClickListener = new GridCloseListener(this);
	private View.OnClickListener batchDownloadListener = new GridBatchDownloadClickListener(this);
	private AdapterView.OnItemClickListener itemClickListener = new GridItemClickListener(this);
	
	/*
	 * 读取Intent参数
	 */
	private void readIntentExtras() {
		Bundle bundle = getIntent().getExtras();
		
		// A missing SubjectId reads as 0 and a missing SubjectName as null.
		subjectId = bundle.getInt("SubjectId");
		subjectName = bundle.getString("SubjectName");
		
		// Sizes are scaled by density. With displayScale 1.5 and a width (Config.screenWidth) of 480,
		// spacing is 15, padding is 6, and the column is 240 - 15 - 12 = 213.
		gridSpacing = (int) (10.0F * Config.displayScale);
		gridPadding = (int) (4.0F * Config.displayScale);
		columnWidth = (Config.screenWidth / 2 - gridSpacing - gridPadding * 2);
		
		// Needs titleText, so initViews must run before this method.
		titleText.setText(subjectName);
	}
	
	/*
	 * 根据屏幕宽高及图像比例，计算图像在屏幕中自适应的宽高
	 * @return ItemPosition
	 */
	final ItemPosition scaleImageSize(int imgWidth, int imgHeight, int screenWidth) {
		// Uses the two-argument ItemPosition; no weight is set here, unlike the gallery version.
		ItemPosition imageSize = new ItemPosition(0, 0);
		
		// Only the width is checked, so a narrow but very tall image keeps its full height. For
		// example 852x600 into 213 gives a ratio of 0.25 and a size of 213x150.
		if(imgWidth > screenWidth) {
			scaleRatio = (float) screenWidth / imgWidth;
			// The int casts truncate, so a result can land one pixel below the exact scaled value.
			imageSize.setWidth((int)(imgWidth * scaleRatio));
			imageSize.setHeight((int)(imgHeight * scaleRatio));
		} else {
			imageSize.setWidth(imgWidth);
			imageSize.setHeight(imgHeight);
		}
		
		return imageSize;
	}
	
	/*
	 * 初始化广告条
	 */
	private void initAdBanner() {
		// The banner is built with activity, which onCreate assigns before calling this method.
		AdView adView = new AdView(activity, com.google.ads.AdSize.BANNER, "YOUR_AD_PUBLISHER_ID");
		LinearLayout.LayoutParams layoutParameters = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		// The container is set to wrap its content, so it takes the size of the banner.
		adContainer.setLayoutParams(layoutParameters);
		adContainer.addView(adView);
		
		com.google.ads.AdRequest request = new com.google.ads.AdRequest();
		// An ad is requested as soon as the banner is added, using a default request.
		adView.loadAd(request);
	}
	
	/*
	 * Create
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.wallpaper_gridview);
		
		activity = this;
		
		initViews();
		bindListeners();
		readIntentExtras();
		// Runs after initViews because adContainer must already be found.
		initAdBanner();
		
		WallpaperListTask wallpaperListTask = new WallpaperListTask(this);
		// The list task starts last, after the column width and title are set.
		wallpaperListTask.execute(new Integer[] { 0 });
	}
	
	/*
	 * 处理按下返回键关闭的事件
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only an unrepeated back key finishes the screen with the right-slide animation; other
		// keys go to the default handler.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
			activity.finish();
			
			overridePendingTransition(R.anim.right_enter, R.anim.right_exit);
			
			return true;
		}
		
		return super.onKeyDown(keyCode, event);
	}
	
}
