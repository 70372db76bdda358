/*
 * First stage of filling the local wallpaper grid. In the background it lists the image names in
 * the folder. Back on the UI thread it installs a ThumbnailAdapter and starts ScaleImagesTask to
 * fill it. Shared fields on Local_WallpaperList carry the state: itemNames, thumbnails, imageSizes
 * and filePaths. An empty result string means success; any other string is shown as a toast.
 */
package ObmeTia.Tools.WallpaperSwitch;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.widget.Toast;

import java.io.File;
import java.util.ArrayList;

class LoadLocalWallpapersTask extends AsyncTask<Integer, Object, String>
{
	final Local_WallpaperList wallpaperList;
	
	LoadLocalWallpapersTask(Local_WallpaperList wp)
	{
		super();
		this.wallpaperList = wp;
	}
	
	/**
	 * A missing folder and a folder with no matching images give the same message, and in both
	 * cases the grid and scaling are never started.
	 */
	protected String loadFileList(Integer... params)
	{
		String r = "";
		try
		{
			File f = new File(wallpaperList.folderPath);
			if (!f.exists())
			{
				r = wallpaperList.getResources().getString(R.string.String_DirectoryNotHaveFiles);
			}
			else
			{
				wallpaperList.itemNames = f.list(new ImageFileFilter3(wallpaperList));
				if (wallpaperList.itemNames.length == 0)
				{
					r = wallpaperList.getResources().getString(R.string.String_DirectoryNotHaveFiles);
				}
				else
				{
					// The three lists start empty but sized to the name count; ScaleImagesTask
					// adds one entry per image it decodes.
					wallpaperList.thumbnails = new ArrayList<Object>(wallpaperList.itemNames.length);
					wallpaperList.imageSizes = new ArrayList<ItemPosition>(wallpaperList.itemNames.length);
					wallpaperList.filePaths = new ArrayList<String>(wallpaperList.itemNames.length);
				}
			}
		}
		catch (Exception e)
		{
			r = e.getMessage();
		}
		return r;
	}
	
	protected void onLoadFinished(String r)
	{
		super.onPostExecute(r);
		wallpaperList.progressDialog.dismiss();
		if ("".equals(r))
		{
			// The adapter counts thumbnails, so the grid starts with no cells and grows as scaling
			// adds them.
			wallpaperList.adapter = new ThumbnailAdapter(wallpaperList);
			wallpaperList.wallpaperGrid.setAdapter(wallpaperList.adapter);
			ScaleImagesTask task = new ScaleImagesTask(wallpaperList);
			task.execute(0);
		}
		else
		{
			Toast.makeText(wallpaperList.activity, r, Toast.LENGTH_LONG).show();
		}
	}

	@Override
	protected String doInBackground(Integer... params)
	{
		return loadFileList(params);
	}
	
	@Override
	protected void onPostExecute(String result)
	{
		onLoadFinished(result);
	}
	
	@Override
	protected void onPreExecute()
	{
		super.onPreExecute();
		wallpaperList.progressDialog = new ProgressDialog(wallpaperList.activity);
		wallpaperList.progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		wallpaperList.progressDialog.setTitle(R.string.Dialog_GetData_Title);
		wallpaperList.progressDialog.show();
	}
}
