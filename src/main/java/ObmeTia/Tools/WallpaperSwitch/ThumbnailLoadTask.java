/*
 * Downloads a thumbnail for each wallpaper in itemList, scales it with the activity's
 * scaleImageSize against the screen size and appends it to thumbnails, which the gallery adapter
 * displays. onPreExecute shows the loading container with a counter and a bar sized to the item
 * count, onProgressUpdate advances them and sometimes refreshes the gallery, and onPostExecute
 * hides the container and refreshes once more.
 */
package ObmeTia.Tools.WallpaperSwitch;

import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.view.View;
import android.widget.Toast;

class ThumbnailLoadTask extends AsyncTask<Integer, Integer, String>
{
	@Override
	protected String doInBackground(Integer... params) 
	{
		String result = "";
		// Only a missing or empty item list yields an error message; failed thumbnail downloads
		// leave result empty.
		if (null == activity.itemList || activity.itemList.size() == 0) 
    	{
    		result = activity.getResources().getString(R.string.String_DataValidateWrong);
		}
		else
		{
			for (int i = 0; i < activity.itemList.size(); i++) 
			{
				Bitmap bmp = null;
				try
				{
					// Thumbnail addresses put Thumbnail_ before the file name, e.g.
					// base/7/Thumbnail_a.jpg.
					bmp = AspectRatio.downloadBitmap(activity.filePath + activity.itemList.get(i).subjectId + "/Thumbnail_" + activity.itemList.get(i).imgSrc);
				}
				catch (Exception e) 
				{
					e.printStackTrace();
				}
				// A failed download is skipped, so thumbnails can end shorter than itemList and
				// indexes may then differ.
				if (bmp != null) 
				{
					ItemPosition size = activity.scaleImageSize(bmp.getWidth(), bmp.getHeight(), activity.screenWidth, activity.screenHeight);
					Bitmap resizedBitmap = Bitmap.createScaledBitmap(bmp, size.getWidth(), size.getHeight(), true);
					activity.thumbnails.add(resizedBitmap);
				}
				// refresh the gallery on every fourth thumbnail
				if (i % 4 == 0) 
				{
					this.publishProgress(1, i+1);
				}
				else 
				{
					this.publishProgress(0, i+1);
				}
				
			}
			System.gc();
		}
		return result;
	}
	
	@Override
    protected void onProgressUpdate(Integer... values) 
    {
    	// The bar advances once per item attempted, failed downloads included, whatever the
    	// refresh flag says.
    	activity.loadingProgress.incrementProgressBy(1);
    	activity.currentIndexText.setText("" + values[1]);
    	if (values[0] == 1) 
    	{
    		activity.galleryAdapter.notifyDataSetChanged();
		}
    }
	
	@Override
    protected void onPreExecute() 
    {
		activity.loadingContainer.setVisibility(View.VISIBLE);
		activity.currentIndexText.setText("0");
		activity.totalCountText.setText("/" + activity.itemList.size());
		activity.loadingProgress.setProgress(0);
		activity.loadingProgress.setMax(activity.itemList.size());
    }
	@Override
    protected void onPostExecute(String result) 
	{
		activity.loadingContainer.setVisibility(View.GONE);
        if ("".equals(result))
        {
        	// This final refresh shows thumbnails added after the last flagged update.
        	activity.galleryAdapter.notifyDataSetChanged();
		}
		else 
		{							
			Toast.makeText(activity.activity, result, Toast.LENGTH_LONG).show();
		}
    }
	
	final Wallpaper_GalleryView activity;
	
	ThumbnailLoadTask(Wallpaper_GalleryView activity)
	{
		this.activity = activity;
	}
}
