/*
 * Loads the ringtone category list in the background and shows it in a Ringtone_CategoryList.
 * onPreExecute shows a spinner dialog on the UI thread. doInBackground fetches the JSON and parses
 * it into Category objects and adapter row maps, both stored on the list. onPostExecute then
 * dismisses the dialog and either binds the rows or shows an error dialog. The empty string is the
 * success signal passed from the background step to the UI step, and any other string is the
 * message to show.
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

/**
 * 从网络获取数据的异步任务类
 * 负责获取铃声分类列表并显示
 */
class CategoryListTask extends AsyncTask {
	
	//声明外部Activity实例变量
	Ringtone_CategoryList list;
	CategoryListTask(Ringtone_CategoryList list){
		this.list = list;
	}
	
	//异步获取网络数据
	protected String loadCategories(Integer... arg0) {
		try {
			//下载网络数据并转化为JSON
			list.jsonData = AspectRatio.download("http://android.vendor.example/WallpaperSwitch/API/v2/GetRingtoneCategoryList.aspx?ln=" + Config.language);
			// The response must be an object with a CategoryList array; a parse failure or a
			// missing key lands in the catch and becomes the network error text.
			JSONArray data = new JSONObject(list.jsonData).getJSONArray("CategoryList");
			//建立JSON到对象的引用
			list.categories = new ArrayList<Category>(data.length());
			// categories and categoryRows are filled in the same order, so adapter row i matches
			// categories.get(i).
			list.categoryRows = new ArrayList<HashMap<String, Object>>(data.length());
			
			for (int i = 0; i < data.length(); i++) {
				JSONObject cat = data.getJSONObject(i);
				//生成分类实例
				list.categories.add(new Category(cat.getInt("Id"), cat.getString("CategoryName"), cat.getInt("Count")));
	        	HashMap<String, Object> item = new HashMap<String, Object>();
	            item.put("Icon", R.drawable.ico_item_category);
	            item.put("Title", cat.getString("CategoryName"));
	            // The count label is the number followed by Config.countSuffix, so a Count of 12
	            // shows as "12" plus that suffix.
	            item.put("Count", "" + cat.getInt("Count") + Config.countSuffix);
	            list.categoryRows.add(item);
			}
				
			return "";
		}
		catch (Exception e) {
			Log.d("AppDebug", "" + e.getMessage());
			//发生错误
			return list.getResources().getString(R.string.String_NetworkException);
		}
	}
	
	//展示下载的网络数据
	protected void showCategories(String result) {
		super.onPostExecute(result);
		// The dialog from onPreExecute is dismissed on both success and failure.
		list.progressDialog.dismiss();
		
		if ("".equals(result)) {
			SimpleAdapter ca = new SimpleAdapter(list.activity, list.categoryRows 
					, R.layout.listitem_wallpaper
					, new String[] { "Icon", "Title", "Count" }
					, new int[] { R.id.itemlist_icon, R.id.itemlist_title, R.id.itemlist_count });
			list.categoryList.setAdapter(ca);
			list.categoryList.setTextFilterEnabled(true);
		}
		else {
			new AlertDialog.Builder(list.activity)
			.setTitle(list.getResources().getString(R.string.Dialog_Exception_Title))
			.setMessage(result)
			.setPositiveButton(list.getResources().getString(R.string.String_OK), null)
			.show();
		}
	}
	
	@Override
	protected void onPreExecute() {
		//初始化进度条
		super.onPreExecute();
		list.progressDialog = new ProgressDialog(list.activity);
		list.progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		list.progressDialog.setTitle(R.string.Dialog_GetData_Title);
		list.progressDialog.setMessage(list.getResources().getString(R.string.Dialog_GetData_Text));
		list.progressDialog.show();
	}
	
	@Override
	protected Object doInBackground(Object... params) {
		return this.loadCategories((Integer[]) params);
	}

	@Override
	protected void onPostExecute(Object result) {
		this.showCategories((String) result);
	}
}
