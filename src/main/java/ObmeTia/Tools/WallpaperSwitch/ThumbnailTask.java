/*
 * Downloads the thumbnail of each wallpaper in the grid's itemList, one by one, scales it to the
 * column width and adds it to the grid's thumbnails list. A progress bar and an index counter are
 * updated as it goes. onPreExecute sets the bar's maximum to the item count, and each item
 * publishes one progress step whether or not its download worked. An empty or null itemList
 * returns the validation-error string.
 */
package ObmeTia.Tools.WallpaperSwitch;

import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.view.View;
import android.widget.Toast;

class ThumbnailTask extends AsyncTask {
	final Wallpaper_GridView gridView;

	
	ThumbnailTask(Wallpaper_GridView gridView) {
		super();
		this.gridView = gridView;
	}
	
	protected String loadThumbnails(Integer... params) {
		if (gridView.itemList == null || gridView.itemList.size() == 0) {
			return gridView.getResources().getString(R.string.String_DataValidateWrong);
		} else {
			for (int i = 0; i < gridView.itemList.size(); i++) {
				Bitmap bitmap = null;
				
				try {
					// The address is the base path, then the subject id, then "/Thumbnail_" and
					// the image name; a failed download is logged and skipped.
					bitmap = AspectRatio.downloadBitmap(gridView.filePath + gridView.itemList.get(i).subjectId + "/Thumbnail_" + gridView.itemList.get(i).imgSrc);
				} catch (Exception e) {
					e.printStackTrace();
				}
				
				// Failed items add nothing, so thumbnails can end up shorter than itemList, and
				// their indices need not match.
				if (bitmap != null) {
					// The target size comes from the grid's scaleImageSize for the grid's
					// columnWidth.
					ItemPosition size = gridView.scaleImageSize(bitmap.getWidth(), bitmap.getHeight(), gridView.columnWidth);
					Bitmap bitmapScale = Bitmap.createScaledBitmap(bitmap, size.getWidth(), size.getHeight(), true);
					gridView.thumbnails.add(bitmapScale);
				}
				
				// Refresh the grid on every fourth thumbnail
				if (i % 4 == 0) {
					// Flag 1 on i = 0, 4, 8 and so on asks the update step to refresh the adapter;
					// the second value is the 1-based count that is shown.
					publishProgress(new Integer[] {1, i + 1});
				} else {
					publishProgress(new Integer[] {0, i + 1});
				}
				
			}
			System.gc();
			return "";
		}
	}
	
	
	protected void showResult(String result) {
		gridView.loadingContainer.setVisibility(View.GONE);
		if ("".equals(result)) {
			// A final refresh covers thumbnails added after the last flagged update.
			gridView.gridAdapter.notifyDataSetChanged();
		} else {
			Toast.makeText(gridView.activity, result, Toast.LENGTH_LONG).show();
		}
	}
	
	protected void updateProgress(Integer... progress) {
		// Every update advances the bar by one item, whatever the flag.
		gridView.loadingProgress.incrementProgressBy(1);
		gridView.currentIndexText.setText("" + progress[1]);
		if (progress[0] == 1) {
			gridView.gridAdapter.notifyDataSetChanged();
		}
	}

	@Override
	protected Object doInBackground(Object... params) {
		return loadThumbnails((Integer[]) params);
	}
	
	@Override
    protected void onPostExecute(Object result) {
    	showResult((String) result);
    }
    
    @Override
    protected void onPreExecute() {
    	gridView.loadingContainer.setVisibility(View.VISIBLE);
    	gridView.currentIndexText.setText("0");
    	gridView.totalCountText.setText("/" + gridView.itemList.size());
    	gridView.loadingProgress.setProgress(0);
    	gridView.loadingProgress.setMax(gridView.itemList.size());
    }
    
    @Override
    protected void onProgressUpdate(Object... values) {
    	updateProgress((Integer[]) values);
    }
}
