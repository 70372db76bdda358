/*
 * Lists local folders that contain images and lets the user pick some of them. LoadFolderListTask
 * runs in the background and fills folderItems through collectFolders. The toolbar has a normal
 * mode with the multi-select and refresh buttons and a selection mode with the save button,
 * switched by setSelectionMode. The back key first leaves selection mode and finishes the activity
 * only when no selection is in progress.
 */
package ObmeTia.Tools.WallpaperSwitch;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;

public class Local_FolderList extends Activity {
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		
		// 设置界面
		setContentView(R.layout.local_folderlist);
		// 记录上下文
		this.activity = this;
		// 绑定事件
		bindViews();
		bindListeners();
		// 当前设置，请求首选项设置
		prefs = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
		// 扫描本地图片文件夹
		(new LoadFolderListTask(this)).execute(new Integer[] { 0 });
	}
	
	private void bindViews()
	{
		multipleButton = (ImageView) findViewById(R.id.btn_toolbar_multiple);
		refreshButton = (ImageView) findViewById(R.id.btn_toolbar_refresh);
		backButton = (ImageView) findViewById(R.id.btn_toolbar_back);
		saveButton = (ImageView) findViewById(R.id.btn_toolbar_save);
		folderList = (ListView) findViewById(R.id.listview_local);
	}
	
	private void bindListeners()
	{
		refreshButton.setOnClickListener(this.refreshClickListener);
		multipleButton.setOnClickListener(this.multipleClickListener);
		saveButton.setOnClickListener(this.saveClickListener);
		backButton.setOnClickListener(this.backClickListener);
		folderList.setOnItemClickListener(this.itemClickListener);
	}
	
	/**
	 * true shows only the save button, and false shows the multi-select and refresh buttons. The
	 * back button is left as it is.
	 */
	final void setSelectionMode(boolean flag)
	{
		if (flag)
		{
			multipleButton.setVisibility(View.GONE);
			saveButton.setVisibility(View.VISIBLE);
			refreshButton.setVisibility(View.GONE);
		}
		else
		{
			multipleButton.setVisibility(View.VISIBLE);
			saveButton.setVisibility(View.GONE);
			refreshButton.setVisibility(View.VISIBLE);
		}
	}
	
	/**
	 * Walks the tree the same way as Begining.scanFolders, but builds one display row per image
	 * folder instead of recording paths.
	 */
	final void collectFolders(File dir)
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
					if (!files[i].isFile() && !files[i].isHidden())
					{
						String[] imageList = files[i].list(new ImageFileFilter2());
						if (imageList != null && imageList.length > 0)
						{
							// Splits the path at its last slash. For example,
							// "/mnt/sdcard/DCIM/Camera" gives the Title "Camera" and the SubTitle
							// "/mnt/sdcard/DCIM".
							lastSlashIndex = files[i].toString().lastIndexOf("/");
							HashMap map = new HashMap();
							map.put("Icon", R.drawable.ico_item_localfolder);
							map.put("Title", files[i].toString().substring(lastSlashIndex + 1));
							map.put("SubTitle", files[i].toString().substring(0, lastSlashIndex));
							// The count is the number of images directly in that folder followed
							// by Config.countSuffix.
							map.put("Count", imageList.length + Config.countSuffix);
							// Rows are appended to folderItems, and this method never clears it.
							folderItems.add(map);
						}
						// 递归方式
						collectFolders(files[i]);
					}
				}
			}
		}
		catch (Exception ex)
		{
			throw ex;
		}
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) 
	{
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0)
		{
			// The first back press only leaves selection mode and keeps the screen open.
			if (selectionMode)
			{
				selectionMode = false;
				setSelectionMode(selectionMode);
			}
			else
			{
				activity.finish();
				overridePendingTransition(R.anim.right_enter, R.anim.right_exit);
			}
			
			return true;
		}
		else
			return super.onKeyDown(keyCode, event);
	}
	
	Activity activity;
	
	boolean[] checkedItems;
	boolean selectionMode = false;
	
	ArrayList folderItems = new ArrayList();
	
	ImageView multipleButton;
	ImageView refreshButton;
	ImageView backButton;
	ImageView saveButton;
	
	String[] folderPaths;
	
	ListView folderList;
	
	ProgressDialog progressDialog;
	
	SharedPreferences prefs;
	
	FolderCheckAdapter folderAdapter;
	
	/**
	 * This field is shared by every recursion level, but each use reads it right after setting it,
	 * before the recursive call.
	 */
	int lastSlashIndex;
	
	private View.OnClickListener multipleClickListener = (new FolderSelectClickListener(this));
	private View.OnClickListener saveClickListener = (new SaveFolderSelectionListener(this));
	private View.OnClickListener refreshClickListener = (new ScanLocalClickListener(this));
	private View.OnClickListener backClickListener = (new BackClickListener(this));
	private AdapterView.OnItemClickListener itemClickListener = (new FolderItemClickListener(this));
}
