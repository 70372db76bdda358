/*
 * Fetches the wallpaper list for the grid's subjectId as JSON and builds the grid's itemList and
 * filePath from it. It then sets a new adapter on the grid and chains a thumbnail task to load the
 * pictures. A spinner dialog covers the fetch, and the background step returns an empty string or
 * a network or parse error text. Only success starts the thumbnail load.
 */
package ObmeTia.Tools.WallpaperSwitch;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.util.Log;
import android.widget.Toast;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

class WallpaperListTask extends AsyncTask {
	final Wallpaper_GridView gridView;
	
	
	WallpaperListTask(Wallpaper_GridView gridView) {
		super();
		this.gridView = gridView;
	}
	
	@SuppressWarnings({ "unused", "deprecation" })
	protected String fetchWallpaperList(Integer... param) {
		try {
			gridView.jsonData = AspectRatio.download("http://api.wallpapers.example/WallpaperSwitch/API/v2/GetWallpaperList.aspx?sid=" + gridView.subjectId);
		} catch (Exception e) {
			Log.e("WallpaperDebug", "" + e.getMessage());
			return gridView.getResources().getString(R.string.String_NetworkException);
		}
		
		try {
			JSONObject jsonObj = new JSONObject(gridView.jsonData);
			JSONArray jsonArray = jsonObj.getJSONArray("WallpaperList");
			// The thumbnail task later puts BasePath at the front of each thumbnail address.
			gridView.filePath = jsonObj.getString("BasePath");
			
			// Sized to the reply, so itemList holds one Wallpaper per array entry, in the order of
			// the reply.
			gridView.itemList = new ArrayList(jsonArray.length());
	    	
			for (int i=0; i<jsonArray.length(); i++) {
           	 	JSONObject p = jsonArray.getJSONObject(i);
	    		gridView.itemList.add(new Wallpaper(p.getInt("Id"), p.getString("Img"), p.getInt("Width"), p.getInt("Height"), p.getInt("CategoryId"), p.getInt("SubjectId")));
			}  
		} catch(Exception e) {
			Log.e("WallpaperDebug", "" + e.getMessage());
			return gridView.getResources().getString(R.string.String_ParseDataWrong);
		}
		return "";
	}

	
	protected void onListLoaded(String result) {
		gridView.progressDialog.dismiss();		
		if ("".equals(result)) {
			// thumbnails is recreated empty before the adapter is set, so the grid starts with no
			// pictures and the thumbnail task fills it.
			gridView.thumbnails = new ArrayList(gridView.itemList.size());
			gridView.gridAdapter = new GridAdapter(gridView);
			gridView.gridView.setAdapter(gridView.gridAdapter);
			
			// Started from onPostExecute on the UI thread, after itemList is ready, as AsyncTask
			// execution requires.
			ThumbnailTask thumbnailTask = new ThumbnailTask(gridView);
			thumbnailTask.execute(new Integer[] {0});
		} else {
			Toast.makeText(gridView.activity, result, Toast.LENGTH_LONG).show();
		}
	}
	
	
	@Override
	protected Object doInBackground(Object... params) {
		return fetchWallpaperList((Integer[]) params);
	}
	
	@Override
    protected void onPostExecute(Object result) {
    	onListLoaded((String) result);
    }
    
    @Override
    protected void onPreExecute() {
    	gridView.progressDialog = new ProgressDialog(gridView.activity);
    	gridView.progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
    	gridView.progressDialog.setTitle(R.string.Dialog_GetData_Title);
    	gridView.progressDialog.setMessage(gridView.getResources().getString(R.string.Dialog_GetData_Text));
    	gridView.progressDialog.show();
	}
}
