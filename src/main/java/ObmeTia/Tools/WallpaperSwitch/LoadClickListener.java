/*
 * Download-button handler that starts a DownloadRingtoneTask for the current Ringtone_Player,
 * passing 0 as its parameter.
 */
package ObmeTia.Tools.WallpaperSwitch;

import android.view.View;

//下载按钮的 Click 事件
class LoadClickListener implements View.OnClickListener {
	
	Ringtone_Player player;
	LoadClickListener(Ringtone_Player player){
		this.player = player;
	}
	
	public void onClick(View v) {
		new DownloadRingtoneTask(player).execute(new Integer[] { 0 });
	}
}
