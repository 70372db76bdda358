/*
 * Fetches view.setWallpaperUrl into setInfoAnswer, then, in the background, sets the bitmap
 * already held by the view as the device wallpaper, first scaling it by screen density. A failure
 * in that first fetch is only logged and does not stop the set. The background step returns an
 * empty string on success or the exception message, and the post-execute step shows either a
 * completion message or that text in an alert dialog.
 */
package ObmeTia.Tools.WallpaperSwitch;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.util.DisplayMetrics;

public class SetWallpaperTask2 extends AsyncTask{
	final Wallpaper_View view;
	
	
	public SetWallpaperTask2(Wallpaper_View view) {
		super();
		this.view = view;
	}
	
	
	protected String setWallpaperInBackground(Integer... param) {
		try {
			view.setInfoAnswer = AspectRatio.download(view.setWallpaperUrl);
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		try {
			// High density and above, along with any density not matched below, use the full
			// bitmap; medium scales both sides to 66.7% and low scales them to 40%. For example,
			// 960x800 at medium becomes 640x533.
			if (Config.screenDensity >= DisplayMetrics.DENSITY_HIGH) {
				view.setWallpaper(view.wallpaperBitmap);
			} else if (Config.screenDensity == DisplayMetrics.DENSITY_MEDIUM) {
				Bitmap smallBitmap = Bitmap.createScaledBitmap(view.wallpaperBitmap, (int)(view.wallpaperBitmap.getWidth() * 0.667f), (int)(view.wallpaperBitmap.getHeight( ) * 0.667f), true);
				view.setWallpaper(smallBitmap);
			} else if (Config.screenDensity == DisplayMetrics.DENSITY_LOW) {
				Bitmap smallBitmap = Bitmap.createScaledBitmap(view.wallpaperBitmap, (int)(view.wallpaperBitmap.getWidth() * 0.4f), (int)(view.wallpaperBitmap.getHeight( ) * 0.4f), true);
				view.setWallpaper(smallBitmap);
			} else {
				view.setWallpaper(view.wallpaperBitmap);
			}
		} catch (Exception e) {
			e.printStackTrace();
			return e.getMessage();
		}
		return "";
	}
	    
	protected void showSetResult(String result) {
		super.onPostExecute(result);
		view.progressDialog.dismiss();
		// An empty result shows the completion string from resources; otherwise the exception
		// message appears under the same title.
		if ("".equals(result)) {
			AlertDialog.Builder alert = new AlertDialog.Builder(view.activity); 
			alert.setTitle(R.string.Dialog_SetWallpaper_Title);
			alert.setMessage(R.string.Dialog_SetWallpaper_Completed);
			alert.setPositiveButton(R.string.String_OK, null);
			alert.show();
		} else {
			new AlertDialog.Builder(view.activity)
			.setTitle(R.string.Dialog_SetWallpaper_Title)
			.setMessage(result)
			.setPositiveButton(R.string.String_OK, null)
			.show();
		}
	}

    @Override
	protected Object doInBackground(Object... params) {
		return setWallpaperInBackground((Integer[]) params);
	}
	
	@Override
    protected void onPostExecute(Object result) {
    	showSetResult((String) result);
    }
    
    @Override
    protected void onPreExecute() {
    	super.onPreExecute();
    	// Replaces the view's shared progress dialog; the post-execute step dismisses this one.
    	view.progressDialog = new ProgressDialog(view.activity);
    	view.progressDialog.setTitle(R.string.Dialog_SetWallpaper_Title);
    	view.progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
    	view.progressDialog.show();
    }
}
