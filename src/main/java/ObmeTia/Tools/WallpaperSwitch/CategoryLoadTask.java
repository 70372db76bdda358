/*
 * Fetches the category list for Config.language on a background thread and turns it into rows for
 * the activity's category list view. onPreExecute shows a spinner dialog stored in the activity,
 * doInBackground downloads and parses the JSON into itemList and categoryRows, and onPostExecute
 * dismisses that dialog and either binds the rows through a SimpleAdapter or shows an error
 * dialog. Success is signalled by an empty result string; any other string is the message to
 * display.
 */
package ObmeTia.Tools.WallpaperSwitch;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.util.Log;
import android.widget.SimpleAdapter;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

class CategoryLoadTask extends AsyncTask<Integer, Integer, String>
{
	final Wallpaper_CategoryList activity;
	
	CategoryLoadTask(Wallpaper_CategoryList activity)
	{
		this.activity = activity;
	}
	
	/**
	 * Index i of itemList and index i of categoryRows always describe the same category, because
	 * both are built in the same loop.
	 */
	protected String loadCategories(Integer... params)
    {
		// Stays empty on success; the catch replaces it with the network-error text, so parse
		// failures are reported the same way as download failures.
		String result = "";
		try
		{
			String url = "http://android.sample.example/WallpaperSwitch/API/v2/GetCategoryList.aspx?ln=" + Config.language;
        	activity.jsonData = AspectRatio.download(url);
        	JSONObject json = new JSONObject(activity.jsonData);
        	JSONArray data = json.getJSONArray("CategoryList");
        	// Fresh lists replace any from an earlier run; if an exception stops the loop, the
        	// lists keep only the rows read so far, but onPostExecute then does not bind them.
        	activity.itemList = new ArrayList<Category>(data.length());
        	activity.categoryRows = new ArrayList<HashMap<String,Object>>(data.length());
        	
        	for (int i=0; i<data.length(); i++)
        	{
        		JSONObject jsonObj =  data.getJSONObject(i);
        		activity.itemList.add(new Category(jsonObj.getInt("Id"), jsonObj.getString("CategoryName"), jsonObj.getInt("Count")));
        		HashMap<String, Object> item = new HashMap<String, Object>();        	
        		item.put("Icon", R.drawable.ico_item_category);
        		item.put("Title", jsonObj.getString("CategoryName"));
        		// The count becomes text with Config.countSuffix appended, e.g. Count 12 and
        		// suffix " pics" give "12 pics".
        		item.put("Count", jsonObj.getInt("Count") + Config.countSuffix);
        		activity.categoryRows.add(item);
        	}  	
		}
		catch(Exception e)
		{
			Log.d("SampleDebug", "" + e.getMessage());
			result = activity.getResources().getString(R.string.String_NetworkException);
		}
    	return result;
    }
	
	@Override
	protected String doInBackground(Integer... params)
	{
		return loadCategories(params);
	}
    
	@Override
    protected void onPostExecute(String result)
    {
		super.onPostExecute(result);
		// Dismissed whether loading succeeded or failed, before either branch runs.
		activity.progressDialog.dismiss();
		if ("".equals(result))
		{
	        // The key array and the id array are paired by position: Icon to itemlist_icon, Title
	        // to itemlist_title, Count to itemlist_count, so their orders must stay aligned with
	        // each other and with the row map keys.
	        SimpleAdapter listAdapter = new SimpleAdapter(activity.activity, activity.categoryRows,
	               R.layout.listitem_wallpaper, 
	                new String[]{"Icon", "Title", "Count"},
	                new int[]{R.id.itemlist_icon, R.id.itemlist_title, R.id.itemlist_count}
	    	);
	        activity.categoryList.setAdapter(listAdapter);
	        activity.categoryList.setTextFilterEnabled(true);
		}
		else
		{
			new AlertDialog.Builder(activity.activity)
			.setTitle(activity.getResources().getString(R.string.Dialog_Exception_Title))
			.setMessage(result)
			.setPositiveButton(activity.getResources().getString(R.string.String_OK), null)
			.show();
		}
    }
	
	@Override
    protected void onPreExecute()
	{
        super.onPreExecute();
        activity.progressDialog = new ProgressDialog(activity.activity);
        activity.progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        activity.progressDialog.setTitle(R.string.Dialog_GetData_Title);
        activity.progressDialog.setMessage(activity.getResources().getString(R.string.Dialog_GetData_Text));
        
        activity.progressDialog.show();

	}
	
}
