/*
 * First fetches view.setWallpaperUrl into setInfoAnswer and ignores any failure there, just as the
 * set-wallpaper task does. It then writes the view's current bitmap as a JPEG into a Wallpapers
 * folder under Config.storageRoot and reports the result in an alert dialog. The file name joins
 * categoryId, subjectId and imageSource with underscores. The background step returns an empty
 * string on success or an error text.
 */
package ObmeTia.Tools.WallpaperSwitch;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.graphics.Bitmap;
import android.os.AsyncTask;

import java.io.File;
import java.io.FileOutputStream;

public class WallpaperSaveTask extends AsyncTask{
	final Wallpaper_View view;
	
	
	public WallpaperSaveTask(Wallpaper_View view) {
		super();
		this.view = view;
	}
	
	
	protected String saveWallpaper(Integer... param) {
		try {
			view.setInfoAnswer = AspectRatio.download(view.setWallpaperUrl);
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		try {
			// The picture did not download: nothing to save, and no empty file among the favourites.
			if (view.wallpaperBitmap == null)
				return view.getResources().getString(R.string.String_NetworkException);
			// For example, category 3, subject 12 and source a.jpg give the file name 3_12_a.jpg.
			File file = new File("/" + Config.storageRoot + "SampleSoft/Wallpapers/" + view.categoryId + "_" + view.subjectId + "_" + view.imageSource);
			File dir = new File("/" + Config.storageRoot + "SampleSoft/Wallpapers/");
			// The folder is created on the first save; if mkdirs fails, the error text with the
			// path is returned instead of throwing.
			if (!dir.exists()) {
				if (!dir.mkdirs()) {
					return view.getResources().getString(R.string.String_CanNotCreateDirectory) + Config.storageRoot + "SampleSoft/Wallpapers/";
				}
			}
			
			// An existing file with the same name is overwritten, because createNewFile leaves it
			// in place and the stream truncates it.
			file.createNewFile();
            FileOutputStream fos = new FileOutputStream(file);
            try {
                // Writes a JPEG at quality 100 whatever the source format; the finally block
                // closes the stream even if compression throws.
                view.wallpaperBitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
                fos.flush();
            } finally {
                fos.close();
            }
		} catch (Exception e) {
			e.printStackTrace();
			return e.getMessage();
		}
		return "";
	}
	    
	protected void showSaveResult(String result) {
		super.onPostExecute(result);
		view.progressDialog.dismiss();
		// The success message has the folder path appended.
		if ("".equals(result)) {
			new AlertDialog.Builder(view.activity)
			.setTitle(R.string.Dialog_DownloadWallpaper_Title)
			.setMessage(view.getResources().getString(R.string.Dialog_DownloadWallpaper_Completed) + Config.storageRoot + "SampleSoft/Wallpapers/")
			.setPositiveButton(R.string.String_OK, null)
			.show();
		} else {
			new AlertDialog.Builder(view.activity)
			.setTitle(R.string.Dialog_DownloadWallpaper_Title)
			.setMessage(result)
			.setPositiveButton(R.string.String_OK, null)
			.show();
		}
	}

    @Override
	protected Object doInBackground(Object... params) {
		return saveWallpaper((Integer[]) params);
	}
	
	@Override
    protected void onPostExecute(Object result) {
    	showSaveResult((String) result);
    }
    
    @Override
    protected void onPreExecute() {
    	super.onPreExecute();
    	view.progressDialog = new ProgressDialog(view.activity);
    	view.progressDialog.setTitle(R.string.Dialog_DownloadWallpaper_Doing);
    	view.progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
    	view.progressDialog.show();
    }

}
