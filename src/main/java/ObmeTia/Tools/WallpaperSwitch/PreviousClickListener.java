/*
 * Moves the player to the previous playlist entry. At index 0 it shows a toast. Otherwise it
 * pauses playback, copies that entry's fields into the player, rebuilds its URLs and starts a
 * RingtonePlayTask.
 */
package ObmeTia.Tools.WallpaperSwitch;

import android.view.View;
import android.widget.Toast;

//前一首按钮的 Click 事件
class PreviousClickListener implements View.OnClickListener {
	
	Ringtone_Player player;
	PreviousClickListener(Ringtone_Player player){
		this.player = player;
	}
	
	public void onClick(View v) {
		// Index 0 is the first entry, so there is nothing before it to step back to.
		if (player.position == 0) {
			Toast.makeText(player.activity, player.getResources().getString(R.string.String_TheFirstOne), Toast.LENGTH_LONG).show();
		}
		else {
			player.position--;
			//暂停当前铃声
			if (player.mediaPlayer.isPlaying()) {
				player.mediaPlayer.pause();
				player.playButton.setImageResource(R.drawable.ico_player_play);
			}
			//播放前一首铃声
			player.isDownloading = true;
			player.ringtoneId = player.playlist.get(player.position).id;
			player.categoryId = player.playlist.get(player.position).categoryId;
			player.fileName = player.playlist.get(player.position).fileName;
			player.displayName = player.playlist.get(player.position).displayName;
			player.titleText.setText(player.displayName);
			player.buildUrls();
			//加载铃声文件
			new RingtonePlayTask(player).execute(new Integer[] { 0 });
		}
	}
}
