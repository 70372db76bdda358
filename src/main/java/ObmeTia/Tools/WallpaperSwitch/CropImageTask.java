/*
 * Applies the list's cropped bitmap as the wallpaper off the UI thread while a spinner dialog is
 * shown, then reports the outcome in a toast. onPreExecute stores the dialog in the list's shared
 * progressDialog field, and onWallpaperSet dismisses it. An empty result string means success; any
 * other string is the IOException message.
 */
package ObmeTia.Tools.WallpaperSwitch;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.widget.Toast;

import java.io.IOException;

class CropImageTask extends AsyncTask<Integer, Integer, String>
{
	final Local_WallpaperList wallpaperList;
	
	CropImageTask(Local_WallpaperList wp)
	{
		super();
		this.wallpaperList = wp;
	}
	protected String setWallpaperInBackground(Integer... params)
	{
		String r = "";
		try
		{
			wallpaperList.setWallpaper(wallpaperList.croppedBitmap);
			// Clears the shared croppedBitmap only after a successful set, so on failure the list
			// still holds the bitmap.
			wallpaperList.croppedBitmap = null;
		}
		catch (IOException e)
		{
			r = e.getMessage();
		}
		return r;
	}

	protected void onWallpaperSet(String r)
	{
		super.onPostExecute(r);
		wallpaperList.progressDialog.dismiss();
		if ("".equals(r))
		{
			// A short toast is used for success and a long one for the error text.
			Toast.makeText(wallpaperList.activity, wallpaperList.getResources().getString(R.string.Dialog_SetWallpaper_Completed), Toast.LENGTH_SHORT).show();
		}
		else
		{
			Toast.makeText(wallpaperList.activity, r, Toast.LENGTH_LONG).show();
		}
	}
	
	@Override
	protected String doInBackground(Integer... params)
	{
		return setWallpaperInBackground(params);
	}
	
	@Override
	protected void onPostExecute(String result)
	{
		onWallpaperSet(result);
	}
	
	@Override
	protected void onPreExecute()
	{
		super.onPreExecute();
		wallpaperList.progressDialog = new ProgressDialog(wallpaperList.activity);
		wallpaperList.progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		wallpaperList.progressDialog.setTitle(wallpaperList.getResources().getString(R.string.Dialog_SetWallpaper_Title));
		wallpaperList.progressDialog.setMessage(wallpaperList.getResources().getString(R.string.Dialog_SetWallpaper_Doing));
		wallpaperList.progressDialog.show();
	}
}
