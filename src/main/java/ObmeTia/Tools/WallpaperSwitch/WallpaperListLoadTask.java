/*
 * Downloads the wallpaper list for the gallery's subjectId, parses it into itemList and filePath,
 * and then starts ThumbnailLoadTask. A spinner dialog covers the background work; onPostExecute
 * dismisses it and either sets up the gallery adapter or shows a toast. The two try blocks let a
 * download failure and a parse failure report different messages, with an empty result meaning
 * success.
 */
package ObmeTia.Tools.WallpaperSwitch;

import android.app.ProgressDialog;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.util.Log;
import android.widget.Toast;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

class WallpaperListLoadTask extends AsyncTask<Integer, Integer, String>
{
	@Override
	protected String doInBackground(Integer... params)
	{
		String result = "";
		try 
		{
			activity.jsonData = AspectRatio.download( "http://android.sample.example/WallpaperSwitch/API/v2/GetWallpaperList.aspx?sid="
					+ (activity.subjectId));
		} 
		catch (Exception e) 
		{
			Log.e("SampleDebug", "" + e.getMessage());
			result = activity.getResources().getString(R.string.String_NetworkException);
			// Returning here skips parsing entirely, so a download failure never reaches the
			// parse-error message.
			return result;
		}
		
		try 
		{
			JSONObject json = new JSONObject(activity.jsonData);
			JSONArray data = json.getJSONArray("WallpaperList");
			// BasePath becomes filePath, the prefix later joined with each item's subjectId and
			// file name to build image addresses.
			activity.filePath = json.getString("BasePath");
			// If a field is missing, the loop stops and itemList keeps the entries parsed so far,
			// but the parse-error result stops onPostExecute from using them.
			activity.itemList = new ArrayList<Wallpaper>(data.length());
			for (int i = 0; i < data.length(); i++) 
			{
				JSONObject jsonObj = data.getJSONObject(i);
				activity.itemList.add(new Wallpaper(jsonObj.getInt("Id"), 
						jsonObj.getString("Img"), 
						jsonObj.getInt("Width"), 
						jsonObj.getInt("Height"), 
						jsonObj.getInt("CategoryId"), 
						jsonObj.getInt("SubjectId")));
			}
		} 
		catch (Exception e) 
		{
			Log.e("SampleDebug", "" + e.getMessage());
			result = activity.getResources().getString(R.string.String_ParseDataWrong);
		}
		return result;
	}
	
	@Override
    protected void onPreExecute()
	{
        activity.progressDialog = new ProgressDialog(activity.activity);
        activity.progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        activity.progressDialog.setTitle(R.string.Dialog_GetData_Title);
        activity.progressDialog.setMessage(activity.getResources().getString(
                R.string.Dialog_GetData_Text));
        activity.progressDialog.show();
	}
	
	@Override
    protected void onPostExecute(String result) 
	{
        activity.progressDialog.dismiss();
        if ("".equals(result))
        {
        	// thumbnails must exist before the adapter is attached, because the adapter's getCount
        	// reads its size; ThumbnailLoadTask then fills it.
        	activity.thumbnails = new ArrayList<Bitmap>(activity.itemList.size());
	        activity.galleryAdapter = new GalleryAdapter(activity);
	        activity.gallery.setAdapter(activity.galleryAdapter);
	        new ThumbnailLoadTask(activity).execute(0);
		}
		else 
		{
			Toast.makeText(activity.activity, result, Toast.LENGTH_LONG).show();
		}
    }


	
	final Wallpaper_GalleryView activity;
	
	WallpaperListLoadTask(Wallpaper_GalleryView activity)
	{
		this.activity = activity;
	}
}
