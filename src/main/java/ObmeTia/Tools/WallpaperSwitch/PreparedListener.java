/*
 * Runs when the media file is ready: it hides the waiting bar and shows the controls. If
 * isDownloading is set, it starts playback with the pause icon; otherwise it leaves the player
 * idle with the play icon.
 */
package ObmeTia.Tools.WallpaperSwitch;

import android.media.MediaPlayer;
import android.view.View;

//铃声载入并准备进行播放的事件
class PreparedListener implements MediaPlayer.OnPreparedListener {
	
	Ringtone_Player player;
	PreparedListener(Ringtone_Player player){
		this.player = player;
	}
	
	public void onPrepared(MediaPlayer mp) {
		player.waitingBar.setVisibility(View.GONE);
		player.controlsContainer.setVisibility(View.VISIBLE);
		if (player.isDownloading) {
			//启动播放并切换按钮状态
			player.playButton.setImageResource(R.drawable.ico_player_pause);
			player.mediaPlayer.start();
		}
		else {
			player.playButton.setImageResource(R.drawable.ico_player_play);
		}
	}
}
