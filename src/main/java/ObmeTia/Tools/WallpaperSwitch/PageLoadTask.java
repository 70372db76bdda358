/*
 * Loads one page of ringtones for a Ringtone_ListView and appends it to the list. The page number
 * is the task parameter. Page 1 clears earlier ringtones and uses a spinner dialog, while later
 * pages show the loadingContainer footer. The background step adds RingtoneItem objects directly
 * to listView.ringtones and builds row maps in pageRows, which the UI step appends to
 * ringtoneRows. The first page creates the adapter and later pages only notify it. The UI steps
 * choose between first and later page from listView.currentPage, so the caller sets currentPage to
 * the requested page before execute.
 */
package ObmeTia.Tools.WallpaperSwitch;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.view.View;
import android.widget.SimpleAdapter;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

class PageLoadTask extends AsyncTask {
	
	//外部Activity实例
	private Ringtone_ListView listView;	
	//本页的列表行，在后台生成，在showPage中加入列表
	private ArrayList pageRows = new ArrayList();
	PageLoadTask(Ringtone_ListView listView) {
		this.listView = listView;
	}

	//加载页面数据
	protected String loadPage(Integer... params) {
		//判断是否为第一页加载
		if (params[0] == 1) {
			// Clearing on page 1 keeps a reload from duplicating items already in ringtones.
			if (this.listView.ringtones != null) this.listView.ringtones.clear();
		}
		try{				
			// The request carries the language, the list's category, loadedCount and the page
			// number.
			this.listView.jsonData 
				= AspectRatio.download("http://android.vendor.example/WallpaperSwitch/API/v2/GetRingtoneList.aspx?ln=" + Config.language 
										+ "&cid=" + this.listView.categoryId + "&tid=" + this.listView.loadedCount + "&page=" + params[0]);
			JSONObject json = new JSONObject(this.listView.jsonData);
			JSONArray data = json.getJSONArray("RingtoneList");
			// The totals, base path and page size are stored on listView; ScrollListener uses
			// totalPages to stop asking for more pages.
			this.listView.totalItemCount = json.getInt("TotalData");
			this.listView.totalPages = json.getInt("TotalPages");
			this.listView.sourceUrl = json.getString("BasePath");
			this.listView.pageSize = json.getInt("PageSize");

			//展开数据
			if (data != null && data.length() > 0) {
				for (int i = 0; i < data.length(); i++) {
					JSONObject label = data.getJSONObject(i);
					this.listView.ringtones.add(new RingtoneItem(label.getInt("Id"), label.getInt("CategoryId"), label.getInt("TypeId"), label.getString("FileName")
														, label.getString("DisplayName"), label.getInt("FileSize")
														, label.getInt("OrderId"), label.getInt("Downloads")));
					HashMap<String, Object> item = new HashMap<String, Object>();
		            // TypeId 1 gets the ringtone icon and any other value gets the notification
		            // icon.
		            if (label.getInt("TypeId") == 1) {
		            	item.put("Icon", R.drawable.ico_item_ringtone);
		            }
		            else {
		            	item.put("Icon", R.drawable.ico_item_notification);
		            }
		            item.put("Title", label.getString("DisplayName"));
		            // The size label appends "k" to FileSize, so 245 shows as "245k".
		            item.put("Size", "" + label.getInt("FileSize") + "k");
		            this.pageRows.add(item);
				}
				
				return "";
			}
			else {
				return this.listView.getResources().getString(R.string.String_DataValidateWrong);
			}
		}
		catch (Exception e) {
			e.printStackTrace();
			// Any exception, including JSON parse errors, returns its message as the error text.
			return e.getMessage();
		}
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		//同步显示的内容
		if (this.listView.currentPage == 1) {
			this.listView.progressDialog = new ProgressDialog(this.listView.activity);
			this.listView.progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
			this.listView.progressDialog.setTitle(R.string.Dialog_GetData_Title);
			this.listView.progressDialog.setMessage(this.listView.getResources().getString(R.string.Dialog_GetData_Text));
			this.listView.progressDialog.show();
		}
		else {
			this.listView.loadingContainer.setVisibility(View.VISIBLE);
		}
	}
	
	//数据加载结束后的处理过程
	protected void showPage(String result) {
		super.onPostExecute(result);
		
		if (this.listView.currentPage == 1) {
			this.listView.progressDialog.dismiss();
			//处理第一页数据加载
			if ("".equals(result)) {
				//显示数据加载个数总结
				this.listView.totalCountText.setText("/" + this.listView.totalItemCount);
				// The shown count is capped at the total; with pageSize 20 and 45 items, page 2
				// shows 40 and page 3 shows 45 rather than 60.
				if (this.listView.currentPage * this.listView.pageSize > this.listView.totalItemCount) {
					this.listView.currentCountText.setText("" + this.listView.totalItemCount);
				}
				else {
					this.listView.currentCountText.setText("" + this.listView.currentPage * this.listView.pageSize);
				}
	
				//显示主要列表内容
				this.listView.ringtoneRows.addAll(this.pageRows);
				this.listView.ringtoneAdapter = new SimpleAdapter(this.listView.activity, this.listView.ringtoneRows, R.layout.listitem_ringtone
						, new String[] { "Icon", "Title", "Size" }
						, new int[] { R.id.itemlist_icon, R.id.itemlist_title, R.id.itemlist_size });
				this.listView.ringtoneList.setAdapter(this.listView.ringtoneAdapter);
				this.listView.ringtoneList.setTextFilterEnabled(true);
			}
			else {
				//加载时发生错误
				Toast.makeText(this.listView.activity, result, Toast.LENGTH_LONG).show();
			}
		}
		else {
			// The footer is hidden whatever the outcome.
			this.listView.loadingContainer.setVisibility(View.GONE);
			//后续加载处理
			if ("".equals(result)) {
				//显示数据加载个数总结
				if (this.listView.currentPage * this.listView.pageSize > this.listView.totalItemCount) {
					this.listView.currentCountText.setText("" + this.listView.totalItemCount);
				}
				else {
					this.listView.currentCountText.setText("" + this.listView.currentPage * this.listView.pageSize);
				}
				this.listView.ringtoneRows.addAll(this.pageRows);
				// Later pages reuse the adapter created for page 1 and only notify it of the
				// appended rows.
				this.listView.ringtoneAdapter.notifyDataSetChanged();
			}
			else {
				//加载过程中发生错误
				Toast.makeText(this.listView.activity, result, Toast.LENGTH_LONG).show();
				//该页未加载, 下次滚动到底时重新请求
				this.listView.currentPage--;
			}
		}
	}	

	@Override
	protected Object doInBackground(Object... params) {
		return this.loadPage((Integer[]) params);
	}

	@Override
	protected void onPostExecute(Object result) {
		this.showPage((String) result);
	}
}
