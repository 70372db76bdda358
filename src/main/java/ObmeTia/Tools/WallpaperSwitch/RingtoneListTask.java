/*
 * Fetches the whole ringtone list of the player's classId category, without paging, into
 * player.playlist. It then starts a RingtonePlayTask for the current ringtone. While loading, the
 * controls are hidden and the waiting bar is shown. On failure the playlist becomes an empty list,
 * a toast shows the error and the previous and next buttons are hidden, but playback of the
 * current ringtone still starts.
 */
package ObmeTia.Tools.WallpaperSwitch;

import android.os.AsyncTask;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

//从网络下载所选类别铃声数据的异步任务类
class RingtoneListTask extends AsyncTask {
	
	//外部页面的Activity实例
	Ringtone_Player player;
	RingtoneListTask(Ringtone_Player player){
		this.player = player;
	}
	
	//异步从网络下载铃声列表
	protected String loadRingtones(Integer... params) {
		try {			
			//连接网络, 下载所选类别的铃声列表
			this.player.jsonData = AspectRatio.download("http://android.vendor.example/WallpaperSwitch/API/v2/GetRingtoneListNoPages.aspx?ln="
									 										+ Config.language + "&cid=" + this.player.classId);
			//转化得到的JSON字符串
			JSONObject json = new JSONObject(this.player.jsonData);
			JSONArray data = json.getJSONArray("RingtoneList");
			this.player.playlist = new ArrayList<RingtoneItem>(data.length());
			
			for (int i = 0; i < data.length(); i++) {
				JSONObject label = data.getJSONObject(i);
				// Only ids, type and names are read; the last three RingtoneItem arguments are set
				// to 0 here.
				this.player.playlist.add(new RingtoneItem(label.getInt("Id"), label.getInt("CategoryId"), label.getInt("TypeId")
															, label.getString("FileName"), label.getString("DisplayName"), 0, 0, 0));
			}
			
			return "";
		}
		catch (Exception e) {
			//发生错误
			this.player.playlist = new ArrayList<RingtoneItem>();
			Log.e("AppDebug", "" + e.getMessage());
			return e.getMessage();
		}
	}

	//建立UI界面时准备
	@Override
	protected void onPreExecute() {
		this.player.controlsContainer.setVisibility(View.GONE);
		this.player.waitingBar.setVisibility(View.VISIBLE);
	}
	
	//建立用户界面
	@Override
	protected void onPostExecute(Object result) {
		this.startLoadingPages((String) result);
	}

	//内部加载过程所用
	protected void startLoadingPages(String result) {
		//列表加载失败: 提示, 只播放当前铃声
		if (!"".equals(result)) {
			Toast.makeText(this.player.activity, result, Toast.LENGTH_LONG).show();
			this.player.previousButton.setVisibility(View.INVISIBLE);
			this.player.nextButton.setVisibility(View.INVISIBLE);
		}
		// This runs after both success and failure, so the current ringtone is always loaded.
		new RingtonePlayTask(this.player).execute(new Integer[] { 0 });
	}
	
	@Override
	protected Object doInBackground(Object... params) {
		return this.loadRingtones((Integer[]) params);
	}
	
}
