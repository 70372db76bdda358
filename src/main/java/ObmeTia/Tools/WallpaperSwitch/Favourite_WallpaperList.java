/*
 * Shows saved wallpapers in a grid. onCreate binds the views, derives spacing and thumbnail width
 * from Config, then lets LoadWallpaperListTask fill thumbnails, wallpaperPaths and the adapter.
 * computeScaledSize shrinks an image to a target width while keeping its aspect ratio. A
 * long-press either sets the row as wallpaper through SetWallpaperTask or deletes its file.
 * thumbnails and wallpaperPaths are parallel lists and must keep the same length and order.
 */
package ObmeTia.Tools.WallpaperSwitch;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.ContextMenu;
import android.view.ContextMenu.ContextMenuInfo;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import java.io.File;
import java.util.ArrayList;

public class Favourite_WallpaperList extends Activity {
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		
		// 设置界面
		setContentView(R.layout.favourite_wallpaperlist);
		// 记录上下文
		this.activity = this;
		// 绑定事件
		bindViews();
		bindListeners();
		// 计算并设置布局尺寸
		computeLayoutSizes();
		// 加载本地壁纸列表
    	(new LoadWallpaperListTask(this)).execute(new Integer[] { 0 });
	}
	
	private void bindViews()
	{
		backButton = (ImageView) findViewById(R.id.btn_toolbar_back);
		wallpaperGrid = (GridView) findViewById(R.id.wallpaper_gridview);
		currentCountText = (TextView) findViewById(R.id.text_gridview_curr);
		totalCountText = (TextView) findViewById(R.id.text_gridview_total);
		loadingBar = (ProgressBar) findViewById(R.id.progressbar_loading);
		loadingContainer = (LinearLayout) findViewById(R.id.container_loadingprogress);
	}
	
	private void bindListeners()
	{
		backButton.setOnClickListener(backClickListener);
		this.registerForContextMenu(wallpaperGrid);
		wallpaperGrid.setOnItemClickListener(this.itemClickListener);
	}
	
	/**
	 * Needs Config.screenWidth and Config.displayScale to be set already, which
	 * Begining.initSettings does.
	 */
	private void computeLayoutSizes()
	{
		// 设置控件间隔
		gridSpacing = (int) (DEFAULT_SPACING * Config.displayScale);
		gridPadding = (int) (DEFAULT_PADDING * Config.displayScale);
		// 计算缩略图区域宽度	
		thumbWidth = Config.screenWidth / 2 - gridSpacing - gridPadding * 2;
	}
	
	/**
	 * 调整设置图片尺寸
	 * 
	 * @param oldWidth - 源图片宽度
	 * @param oldHeight - 源图片高度
	 * @param adapterWidth - 目标宽度
	 * 
	 * @return 设定图片尺寸的结果
	 */
	final ItemPosition computeScaledSize(int oldWidth, int oldHeight, int adapterWidth)
	{
		ItemPosition size = new ItemPosition(0, 0);
		// Only images wider than the target are shrunk, and narrower ones keep their size. For
		// example, 800x600 with a target of 400 gives a factor of 0.5 and a size of 400x300.
		if (oldWidth > adapterWidth)
		{
			// The factor is also stored in a field, and a call that does not scale leaves the
			// previous value in place.
			this.scaleFactor = ((float) adapterWidth / oldWidth);
			// 设置位图新长宽 - 为原位图尺寸的scaleFactor倍
			size.setWidth((int) (oldWidth * scaleFactor));
			size.setHeight((int) (oldHeight * scaleFactor));
		}
		else
		{
			size.setWidth(oldWidth);
			size.setHeight(oldHeight);
		}

		return size;
	}
	
	@Override
	public void onCreateContextMenu(ContextMenu menu, View v, ContextMenuInfo menuInfo) 
	{
		// IDs 0 and 1 are the values onContextItemSelected checks.
		menu.add(0, 0, 0, getResources().getString(R.string.String_ContextMenu_Set_Wallpaper));
		menu.add(0, 1, 0, getResources().getString(R.string.String_ContextMenu_Delete_Wallpaper));
		menu.setHeaderTitle(R.string.String_ContextMenu_Title);
		super.onCreateContextMenu(menu, v, menuInfo);
    }

	@Override
	public boolean onContextItemSelected(MenuItem item) 
	{
		// 获取选定项
		AdapterView.AdapterContextMenuInfo info = (AdapterView.AdapterContextMenuInfo) item.getMenuInfo();
		// 设为桌面背景
		if (item.getItemId() == 0)
			(new SetWallpaperTask(this)).execute(new Integer[] { info.position });
		// 删除缓存壁纸
		else if (item.getItemId() == 1)
		{
			try
			{
				// wallpaperPaths entries are used as complete paths, with no folder prefix added.
				File file = new File((String) wallpaperPaths.get(info.position));
				file.delete();
				wallpaperPaths.remove(info.position);
				// The same index is removed from both lists so that thumbnails stay aligned with
				// their paths.
				thumbnails.remove(info.position);
				wallpaperAdapter.notifyDataSetChanged();
			}
			catch (Exception ex)
			{
				Toast.makeText(activity, ex.getMessage(), Toast.LENGTH_LONG).show();
			}
		}

		return super.onContextItemSelected(item);
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) 
	{
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0)
		{
			activity.finish();
            overridePendingTransition(R.anim.right_enter, R.anim.right_exit);
            
			return true;
		}
		else
			return super.onKeyDown(keyCode, event);
	}
	
	Activity activity;
	
	/**
	 * These are base sizes that computeLayoutSizes multiplies by Config.displayScale.
	 */
	static final int DEFAULT_SPACING = 10;
	static final int DEFAULT_PADDING = 4;
	
	int gridSpacing;
	int gridPadding;
	int thumbWidth;
		
	String[] fileNames;
	
	ImageView backButton;
	
	TextView currentCountText;
	TextView totalCountText;
	
	ProgressBar loadingBar;
	
	ProgressDialog progressDialog;
	
	LinearLayout loadingContainer;
	
	ArrayList thumbnails;
	ArrayList wallpaperPaths;
	
	GridView wallpaperGrid;
	
	WallpaperGridAdapter wallpaperAdapter;
	
	float scaleFactor;
	
	private View.OnClickListener backClickListener = (new FinishClickListener(this));
	private AdapterView.OnItemClickListener itemClickListener = (new LongTouchTipListener(this));
}
