/*
 * Saves every wallpaper of the current grid as a JPEG file under the SampleSoft/Wallpapers folder
 * of Config.storageRoot. onPreExecute shows a horizontal progress dialog whose maximum is the item
 * count, doInBackground downloads each full image and writes it, publishing one step per file, and
 * onPostExecute dismisses the dialog and shows a completion dialog or a toast with the error. An
 * empty result string means success.
 */
package ObmeTia.Tools.WallpaperSwitch;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.widget.Toast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

class GridDownloadTask extends AsyncTask<Integer, Integer, String>
{
	@Override
	protected String doInBackground(Integer... params)
    {
    	String result = "";
    	// A missing or empty item list ends the task with the validation message, before any
    	// folder is created.
    	if (null == activity.itemList || activity.itemList.size() == 0) 
    	{
    		result = activity.getResources().getString(R.string.String_DataValidateWrong);
		}
    	else
    	{
    		File dir = new File("/" + Config.storageRoot + "SampleSoft/Wallpapers/");
			if (!dir.exists()) 
			{
				boolean dirState = dir.mkdirs();
				if (!dirState) 
				{
					result = activity.getResources().getString(R.string.String_CanNotCreateDirectory) + Config.storageRoot + "SampleSoft/Wallpapers/";
				}
			}
			
			if("".equals(result))
			{
		    	try 
		    	{
					for (int i = 0; i < activity.itemList.size(); i++) 
					{
						// File names join the item's categoryId, the grid's subjectId and imgSrc,
						// e.g. 3, 7 and a.jpg give 3_7_a.jpg; the image itself is fetched from
						// filePath plus the item's own subjectId, e.g. base/7/a.jpg.
						File file = checkedFile(dir, new File("/" + Config.storageRoot + "SampleSoft/Wallpapers/" + activity.itemList.get(i).categoryId + "_" + activity.subjectId +"_"+ activity.itemList.get(i).imgSrc));
						Bitmap bmp = AspectRatio.downloadBitmap(activity.filePath + activity.itemList.get(i).subjectId + "/" +activity.itemList.get(i).imgSrc);
						file.createNewFile();
						FileOutputStream fOut = new FileOutputStream(file);
						bmp.compress(Bitmap.CompressFormat.JPEG, 100, fOut);
						fOut.flush();
						fOut.close();
						this.publishProgress(1);
					}
				} 
		    	catch (Exception e) 
				{
					e.printStackTrace();
					// The first failure returns its message at once and skips the remaining items;
					// files written before it stay on disk.
					return e.getMessage();
				}
		    	System.gc();
			}
    	}
    	return result;
    }

	@Override
    protected void onPostExecute(String result)
    {
        super.onPostExecute(result);
        activity.progressDialog.dismiss();
        if ("".equals(result)) 
		{
			AlertDialog.Builder dialog = new AlertDialog.Builder(activity.activity);
			dialog.setTitle(R.string.Dialog_BatchDownload_Title);
			dialog.setMessage(R.string.Dialog_BatchDownload_Completed);
			dialog.setPositiveButton(R.string.String_Yes, null);
			dialog.show();
			
		}
		else 
		{							
			Toast.makeText(activity.activity, result, Toast.LENGTH_LONG).show();
		}
    }
	
	@Override
    protected void onProgressUpdate(Integer... values) 
    {
    	super.onProgressUpdate(values);
    	// Each call adds values[0], which is always 1 here, so the bar reaches its maximum after
    	// the last file.
    	activity.progressDialog.incrementProgressBy(values[0]);
    }
    
	@Override
    protected void onPreExecute() 
    {
        super.onPreExecute();
        activity.progressDialog = new ProgressDialog(activity.activity);
        activity.progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        activity.progressDialog.setTitle(R.string.Dialog_BatchDownload_Doing);
        activity.progressDialog.setProgress(0);
        activity.progressDialog.setMax(activity.itemList.size());
        
        activity.progressDialog.show();
    }
	
	/**
	 * Resolves both paths canonically and rejects any file that does not lie inside dir, e.g. an
	 * imgSrc of a/../../x.jpg resolves outside the folder and throws. The appended separator keeps
	 * a sibling folder such as Wallpapers2 from passing the prefix test.
	 */
	private static File checkedFile(File dir, File file) throws IOException
	{
		String base = dir.getCanonicalPath();
		if (!base.endsWith(File.separator))
		{
			base += File.separator;
		}
		if (!file.getCanonicalPath().startsWith(base))
		{
			throw new IOException("Invalid file name: " + file.getName());
		}
		return file;
	}
	
	final Wallpaper_GridView activity;
	
	GridDownloadTask(Wallpaper_GridView activity)
	{
		this.activity = activity;
	}
}
