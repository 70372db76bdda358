/*
 * Searches the remote API for a keyword and fills the search screen's list. searchWallpapers
 * builds fresh result and row lists in the background and keeps the raw response in the screen's
 * jsonData. onSearchFinished copies the lists into the screen's results and items only when the
 * result string is empty, then sets a new SimpleAdapter. Any other result string is shown as a
 * toast.
 */
package ObmeTia.Tools.WallpaperSwitch;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.widget.SimpleAdapter;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class SearchTask extends AsyncTask<String, Integer, String>
{
	final MySearch search;
	// This search's results and rows, built in the background and shown in onSearchFinished;
	// null when no word was given.
	ArrayList<MediaItemInfo> foundResults;
	List foundItems;
	
	public SearchTask(MySearch act)
	{
		super();
		this.search = act;
	}
	
	protected String searchWallpapers(String... params)
	{
		String r = "";
		// An empty word is rejected before any request is made, so onSearchFinished keeps the
		// previous results.
		if ("".equals(params[0]))
		{
			r = search.getResources().getString(R.string.String_InputSearchWord);
		}
		else
		{
			foundResults = new ArrayList<MediaItemInfo>();
			foundItems = new ArrayList();
			Map<String, String> map = new HashMap<String, String>();
			map.put("ln", Config.language);
			map.put("q", params[0]);
			try
			{
				// The response is parsed as a JSON array. Any exception, a parse error included,
				// becomes the result message.
				this.search.jsonData = AspectRatio.request("http://api.wallpaper.example/WallpaperSwitch/API/v2/SearchCategoryByName.aspx", map);
				JSONArray arr = new JSONArray(this.search.jsonData);
				if (arr != null && arr.length() > 0)
				{
					for (int i = 0; i < arr.length(); i++)
					{
						JSONObject object = arr.getJSONObject(i);
						// Every entry needs Id, CategoryId, DisplayName, TypeId, OrderId, Size and
						// FileName. A missing key throws, and none of the entries are shown.
						MediaItemInfo item = new MediaItemInfo(object.getInt("Id"));
						item.setCategoryId(object.getInt("CategoryId"));
						item.setTitle(object.getString("DisplayName"));
						item.setTypeId(object.getInt("TypeId"));
						item.setOrderId(object.getInt("OrderId"));
						item.setSize(object.getInt("Size"));
						item.setPath(object.getString("FileName"));
						foundResults.add(item);
						Map<String, Object> m = new HashMap<String, Object>();
						// Subjects (type 0) use ico_item_subject_normal when OrderId is 0 and
						// ico_item_subject_commend otherwise, with Config.countSuffix after Size.
						// Every other type uses the ringtone icon and "k", so Size 120 shows
						// "120k".
						if (item.getTypeId() == 0)
						{
							if (item.getOrderId() == 0)
								m.put("Icon", R.drawable.ico_item_subject_normal);
							else
								m.put("Icon", R.drawable.ico_item_subject_commend);
							m.put("Title", item.getTitle());
							m.put("Size", (item.getSize() + Config.countSuffix));
						}
						else if (item.getTypeId() == 1)
						{
							m.put("Icon", R.drawable.ico_item_ringtone);
							m.put("Title", item.getTitle());
							m.put("Size", (item.getSize() + "k"));
						}
						else
						{
							m.put("Icon", R.drawable.ico_item_ringtone);
							m.put("Title", item.getTitle());
							m.put("Size", (item.getSize() + "k"));
						}
						foundItems.add(m);
					}
				}
				else
					r = search.getResources().getString(R.string.String_NotSearchResult);
			}
			catch (Exception e)
			{
				r = e.getMessage();
			}
		}
		return r;
	}
	
	protected void onSearchFinished(String r)
	{
		super.onPostExecute(r);
		search.progressDialog.dismiss();
		// The screen's lists are cleared whenever a request was attempted, so a failed or empty
		// search leaves no stale rows.
		if (foundItems != null)
		{
			this.search.results.clear();
			this.search.items.clear();
		}
		if ("".equals(r))
		{
			this.search.results.addAll(foundResults);
			this.search.items.addAll(foundItems);
			search.resultAdapter = new SimpleAdapter(search.activity, search.items, R.layout.listitem_ringtone, new String[] { "Icon", "Title", "Size" }, new int[] { R.id.itemlist_icon, R.id.itemlist_title, R.id.itemlist_size });
			search.resultList.setAdapter(search.resultAdapter);
			search.resultList.setTextFilterEnabled(true);
		}
		else
		{
			// The existing adapter is notified so the cleared lists show as empty.
			if (search.resultAdapter != null)
				search.resultAdapter.notifyDataSetChanged();
			Toast.makeText(search.activity, r, Toast.LENGTH_LONG).show();
		}
	}
	
	@Override
	protected String doInBackground(String... params)
	{
		return searchWallpapers(params);
	}
	
	@Override
	protected void onPostExecute(String result)
	{
		onSearchFinished(result);
	}
	
	@Override
	protected void onPreExecute()
	{
		super.onPreExecute();
		search.progressDialog = new ProgressDialog(search.activity);
		search.progressDialog.setTitle(R.string.Dialog_Search_Text);
		search.progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		search.progressDialog.show();
	}
}
