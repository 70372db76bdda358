/*
 * Downloads the picture at the view's imageUrl on a background thread, decodes it into the view's
 * wallpaperBitmap and then shows it in the view's image widget. onPreExecute shows a spinner
 * dialog. Once the content length is known, the background step publishes code 1 with that length,
 * which swaps the spinner for a horizontal bar. It then publishes code 2 with each chunk's byte
 * count, which advances the bar. The background result is an empty string on success or an
 * exception message, and the post-execute step uses it either to display the bitmap or to toast
 * the message. The task shares progressDialog with the view and replaces it during the run.
 */
package ObmeTia.Tools.WallpaperSwitch;

import android.app.ProgressDialog;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.widget.Toast;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class ImageDownloadTask extends AsyncTask{
	final Wallpaper_View view;
	
	public ImageDownloadTask(Wallpaper_View view) {
		super();
		this.view = view;
	}
	
	protected String downloadImage(Integer... param) {
		try {
			byte[] data;
			URL url = new URL(view.imageUrl);
			HttpURLConnection connection = (HttpURLConnection) url.openConnection();
			// Allows 30 seconds to connect and 30 seconds for each read; a timeout lands in the
			// catch, and its message becomes the result.
			connection.setConnectTimeout(30000);
			connection.setReadTimeout(30000);
			connection.setDoInput(true);
			connection.connect();
			
			// This is the Content-Length header, or -1 when the server does not send it; the -1
			// case is turned into an error instead of being read.
			int length = connection.getContentLength();
			if (length != -1) {
				publishProgress(new Integer[] {1, length});
				data = new byte[length];
				byte[] buffer = new byte[512];
				int readLen = 0;
				int destPos = 0;
				InputStream inputStream = connection.getInputStream();
				
				// Reads in chunks of up to 512 bytes and never asks for more than the room left,
				// so reading stops at data.length. For example, a length of 1300 is read as 512,
				// 512 and 276.
				while (destPos < data.length && (readLen = inputStream.read(buffer, 0, Math.min(buffer.length, data.length - destPos))) > 0) {
					System.arraycopy(buffer, 0, data, destPos, readLen);
					destPos += readLen;
					publishProgress(new Integer[] {2, readLen});
				}
				
				// Decoding happens off the UI thread, and the bitmap stays in the view, where the
				// save and set-wallpaper tasks read it.
				view.wallpaperBitmap = BitmapFactory.decodeByteArray(data, 0, data.length);
				inputStream.close();
			}  else {
				throw new Exception("Content is null");
			}
			connection.disconnect();
		} catch (Exception e) {
			e.printStackTrace();
			return e.getMessage();
		}
		return "";
	}
	    
	protected void showImage(String result) {
		super.onPostExecute(result);
		view.progressDialog.dismiss();
		// An empty result means success; the bitmap's own width and height set both the minimum
		// and the maximum bounds of the image view.
		if ("".equals(result)) {
			view.wallpaperImage.setImageBitmap(view.wallpaperBitmap);
			view.wallpaperImage.setAdjustViewBounds(true);
			view.wallpaperImage.setMinimumWidth(view.wallpaperBitmap.getWidth());
			view.wallpaperImage.setMinimumHeight(view.wallpaperBitmap.getHeight());
			view.wallpaperImage.setMaxWidth(view.wallpaperBitmap.getWidth());
			view.wallpaperImage.setMaxHeight(view.wallpaperBitmap.getHeight());
		} else {
			Toast.makeText(view.activity, result, Toast.LENGTH_LONG).show();
		}
	}
	
	protected void updateDownloadProgress(Integer... progress) {
		super.onProgressUpdate(progress);
		if (progress[0] == 1) {
			// Content length is known: switch to a horizontal progress dialog
			view.progressDialog.dismiss();
			view.progressDialog = new ProgressDialog(view.activity);
			view.progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
			view.progressDialog.setTitle(R.string.Dialog_DownloadWallpaper_Title);
			view.progressDialog.setProgress(0);
			view.progressDialog.setMax(progress[1]);
			view.progressDialog.show();
		} else if (progress[0] == 2) {
			view.progressDialog.incrementProgressBy(progress[1]);
		}
	}

    @Override
	protected Object doInBackground(Object... params) {
		return downloadImage((Integer[]) params);
	}
	
	@Override
    protected void onPostExecute(Object result) {
    	showImage((String) result);
    }
    
    @Override
    protected void onPreExecute() {
    	super.onPreExecute();
    	view.progressDialog = new ProgressDialog(view.activity);
    	view.progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
    	view.progressDialog.setTitle(R.string.Dialog_GetData_Title);
    	view.progressDialog.show();
    }
    
    @Override
    protected void onProgressUpdate(Object... values) {
    	updateDownloadProgress((Integer[]) values);
    }
}
