/*
 * Second stage of filling the local grid. It expects LoadLocalWallpapersTask to have set itemNames
 * and created the three lists. Each image is decoded in the background and scaled to fit one cell.
 * Its thumbnail, original size and path are then appended on the UI thread. A bar and a
 * "current/total" counter track progress, and the grid refreshes periodically and once more at the
 * end.
 */
package ObmeTia.Tools.WallpaperSwitch;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.view.View;
import android.widget.Toast;

class ScaleImagesTask extends AsyncTask<Integer, Integer, String>
{

	final Local_WallpaperList wallpaperList;
	
	ScaleImagesTask(Local_WallpaperList wp)
	{
		super();
		this.wallpaperList = wp;
	}
	
	protected String scaleWallpapers(Integer... params)
	{
		String r = "";
		try
		{

			for (int i = 0; i < wallpaperList.itemNames.length; i++)
			{
				// decodeFile gives null for an unreadable image. That image gets no entry but
				// still counts as a progress step.
				Bitmap source = BitmapFactory.decodeFile(wallpaperList.folderPath + wallpaperList.itemNames[i]);
				Bitmap thumb;
				if (source != null)
				{
					ItemPosition scaledSize = wallpaperList.computeScaledSize(source.getWidth(),
							source.getHeight(), wallpaperList.itemWidth, wallpaperList.itemHeight);
					thumb = Bitmap.createScaledBitmap(source, scaledSize.getWidth(),
							scaledSize.getHeight(), true);
					// These are captured as finals because the Runnable runs later on the UI
					// thread, after this loop has moved on.
					final String path = wallpaperList.folderPath + wallpaperList.itemNames[i];
					final ItemPosition size = new ItemPosition(source.getWidth(), source.getHeight());
					// The grid's adapter reads these lists, so they change on the UI thread, before
					// the refresh that follows.
					wallpaperList.runOnUiThread(new Runnable()
					{
						public void run()
						{
							wallpaperList.filePaths.add(path);
							wallpaperList.imageSizes.add(size);
							wallpaperList.thumbnails.add(thumb);
						}
					});
				}
				// every fourth image also refreshes the grid
				if (i % 4 == 0)
					publishProgress(1, i + 1);
				else
					publishProgress(0, i + 1);
			}
			// Requests a garbage collection once every source bitmap has been scaled.
			System.gc();
		}
		catch (Exception e)
		{
			r = e.getMessage();
		}
		return r;
	}
	protected void onScaleFinished(String r)
	{
		super.onPostExecute(r);
		wallpaperList.loadingContainer.setVisibility(View.GONE);
		if ("".equals(r))
			wallpaperList.adapter.notifyDataSetChanged();
		else
			Toast.makeText(wallpaperList.activity, r, Toast.LENGTH_LONG).show();
	}
	/**
	 * values[0] is 0 for a plain step or 1 for a step that also refreshes the grid. Both add one
	 * to the bar and show values[1], the 1-based count, so the fifth image shows 5.
	 */
	protected void updateProgress(Integer... values)
	{
		super.onProgressUpdate((Integer[]) values);
		if ((Integer) values[0] == 0)
		{
			wallpaperList.loadingProgress.incrementProgressBy(1);
			wallpaperList.currentPageText.setText((values[1]) + "");
		}
		else if ((Integer) values[0] == 1)
		{
			wallpaperList.adapter.notifyDataSetChanged();
			wallpaperList.loadingProgress.incrementProgressBy(1);
			wallpaperList.currentPageText.setText((values[1]) + "");
		}
	}
	
	@Override
	protected String doInBackground(Integer... params)
	{
		return scaleWallpapers(params);
	}
	
	@Override
	protected void onPostExecute(String result)
	{
		onScaleFinished(result);
	}
	
	@Override
	protected void onPreExecute()
	{
		super.onPreExecute();
		// The maximum equals the name count, and each processed name sends one update, so images
		// that fail to decode still move the bar.
		wallpaperList.loadingProgress.setMax(wallpaperList.itemNames.length);
		wallpaperList.loadingProgress.setProgress(0);
		wallpaperList.currentPageText.setText(0 + "");
		wallpaperList.totalPageText.setText("/" + wallpaperList.itemNames.length);
		wallpaperList.loadingContainer.setVisibility(View.VISIBLE);
	}
	
	@Override
	protected void onProgressUpdate(Integer... values)
	{
		updateProgress(values);
	}
}
