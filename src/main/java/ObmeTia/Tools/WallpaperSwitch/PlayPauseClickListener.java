/*
 * Toggles playback: a playing player is paused and shows the play icon, and otherwise it starts
 * and shows the pause icon.
 */
package ObmeTia.Tools.WallpaperSwitch;

import android.view.View;

//暂停 / 继续按钮事件
class PlayPauseClickListener implements View.OnClickListener {
	
	Ringtone_Player player;
	PlayPauseClickListener(Ringtone_Player player){
		this.player = player;
	}
	
	public void onClick(View v) {
		if (player.mediaPlayer.isPlaying()) {
			player.mediaPlayer.pause();
			player.playButton.setImageResource(R.drawable.ico_player_play);
		}
		else {
			player.mediaPlayer.start();
			player.playButton.setImageResource(R.drawable.ico_player_pause);
		}
	}
}
