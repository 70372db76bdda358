/*
 * Fetches one page of subjects for the list's category as JSON, fills the list's subject records
 * and display rows, and binds them to the list view. The scroll listener starts one task per
 * further page, passing the page number as the only parameter, while page 1 is the initial load.
 * doInBackground downloads and parses, returning an empty string or an error text. onPostExecute
 * branches on currentPage, building the adapter on the first load and appending on later pages.
 * The task writes jsonData, totalCount, totalPages and pageSize on the shared list object.
 */
package ObmeTia.Tools.WallpaperSwitch;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.util.Log;
import android.view.View;
import android.widget.SimpleAdapter;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

class SubjectListTask extends AsyncTask {
	final Wallpaper_SubjectList subjectList;
	// This page's rows, built in the background and added to the list in showSubjects.
	final ArrayList pageItems = new ArrayList();

	
	SubjectListTask(Wallpaper_SubjectList subjectList) {
		super();
		this.subjectList = subjectList;
	}
	
	protected String fetchSubjects(Integer... param) {
		// Page 1 is a fresh load, so earlier subjects are cleared; later pages append to what is
		// already there.
		if (param[0] == 1) {
			if (subjectList.subjectItems != null) {
				subjectList.subjectItems.clear();
			}
		}
		
		try {
			// The query carries the language, the category id and the page number; any download
			// failure returns the network-error string.
			subjectList.jsonData = AspectRatio.download("http://api.wallpapers.example/WallpaperSwitch/API/v2/GetSubjectList.aspx?ln=" + Config.language + "&cid=" + subjectList.categoryId + "&page=" + param[0]);
		} catch (Exception e) {
			Log.e("WallpaperDebug", "" + e.getMessage());
			return subjectList.getResources().getString(R.string.String_NetworkException);
		}
		
		try {
			JSONObject jsonObj = new JSONObject(subjectList.jsonData);
			// The totals and the page size from the reply drive the counter text and the scroll
			// listener's last-page check.
			subjectList.totalCount = jsonObj.getInt("TotalDataCount");
			subjectList.totalPages = jsonObj.getInt("TotalPageCount");
			subjectList.pageSize = jsonObj.getInt("PageSize");
			JSONArray jsonArray = jsonObj.getJSONArray("SubjectList");
			
			// An empty SubjectList adds no rows but still returns success.
			if (jsonArray != null && jsonArray.length() > 0) {
				for (int i=0; i<jsonArray.length(); i++) {
		        	 JSONObject p = jsonArray.getJSONObject(i);
		        	 // The Subject goes into subjectItems now, and its display row goes into
		        	 // pageItems; both grow in the same order, so list positions line up with
		        	 // rows.
		        	 subjectList.subjectItems.add(new Subject(p.getInt("Id"), p.getString("SubjectName"), p.getInt("Count")));
		        	 
		        	 HashMap<String, Object> map = new HashMap<String, Object>();
		        	 // OrderId 0 gets the normal icon, and any other value gets the commend icon.
		        	 if (p.getInt("OrderId") == 0) {
		        		 map.put("Icon", R.drawable.ico_item_subject_normal);
		        	 } else {
		        		 map.put("Icon", R.drawable.ico_item_subject_commend);
		        	 }
		        	 map.put("Title", p.getString("SubjectName"));
		        	 // Shows the count followed by Config.countSuffix.
		        	 map.put("Count", p.getInt("Count") + Config.countSuffix);
		        	 pageItems.add(map);
		         }
			}
		} catch(Exception e) {
			Log.e("WallpaperDebug", "" + e.getMessage());
			return subjectList.getResources().getString(R.string.String_ParseDataWrong);
		}
		
		return "";
	}
	
	
	protected void showSubjects(String result) {
        super.onPostExecute(result);
        // Page 1 dismisses the dialog and builds the adapter; later pages hide the inline loader
        // and notify the existing adapter.
        if (subjectList.currentPage == 1) {
	        subjectList.progressDialog.dismiss();
			if ("".equals(result)) {
				subjectList.totalCountText.setText("/" + subjectList.totalCount);
				// The shown count is the page number times the page size, capped at the total. For
				// example, with pageSize 20 and a total of 45, page 1 shows 20 and page 3 shows
				// 45.
				if (subjectList.currentPage * subjectList.pageSize > subjectList.totalCount) {
					subjectList.currentCountText.setText("" + subjectList.totalCount);
				} else {
					subjectList.currentCountText.setText("" + (subjectList.currentPage * subjectList.pageSize));
				}
				// Rows join subjectRows here on the UI thread rather than in the background,
				// because the adapter reads that list.
				subjectList.subjectRows.addAll(pageItems);
				// The keys Icon, Title and Count map, in order, to the icon, title and count views
				// of each row layout.
				subjectList.subjectAdapter = new SimpleAdapter(subjectList.activity,
		       		  subjectList.subjectRows,
		       		  R.layout.listitem_wallpaper,
		       		  new String[] {"Icon", "Title", "Count"},
		       		  new int[] {R.id.itemlist_icon, R.id.itemlist_title, R.id.itemlist_count});				
				subjectList.subjectList.setAdapter(subjectList.subjectAdapter);	
		   		subjectList.subjectList.setTextFilterEnabled(true);
			} else {
				Toast.makeText(subjectList.activity, result, Toast.LENGTH_LONG).show();
			}
        } else {
        	subjectList.loadingContainer.setVisibility(View.GONE);
        	if ("".equals(result)) {
				if (subjectList.currentPage * subjectList.pageSize > subjectList.totalCount) {
					subjectList.currentCountText.setText("" + subjectList.totalCount);
				} else {
					subjectList.currentCountText.setText("" + (subjectList.currentPage * subjectList.pageSize));
				}
        		subjectList.subjectRows.addAll(pageItems);
        		subjectList.subjectAdapter.notifyDataSetChanged();
			} else {
				Toast.makeText(subjectList.activity, result, Toast.LENGTH_LONG).show();
				// The page was not loaded, so the next scroll to the end asks for it again.
				subjectList.currentPage -= 1;
			}
        }
	}
	
	
	@Override
	protected Object doInBackground(Object... params) {
		return fetchSubjects((Integer[]) params);
	}
	
	@Override
    protected void onPostExecute(Object result) {
    	showSubjects((String) result);
    }
    
    @Override
    protected void onPreExecute() {
    	// Only the first page gets a blocking dialog; later pages show the inline loading
    	// container instead.
    	if (subjectList.currentPage == 1) {
	    	subjectList.progressDialog = new ProgressDialog(subjectList.activity);
	    	subjectList.progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
	    	subjectList.progressDialog.setTitle(R.string.Dialog_GetData_Title);
	    	subjectList.progressDialog.setMessage(subjectList.getResources().getString(R.string.Dialog_GetData_Text));
	    	subjectList.progressDialog.show();
    	} else {
    		subjectList.loadingContainer.setVisibility(View.VISIBLE);
    	}
	}
}
