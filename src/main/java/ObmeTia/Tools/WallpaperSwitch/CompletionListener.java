/*
 * When playback finishes, sets the player's button back to the play icon so it offers play again.
 */
package ObmeTia.Tools.WallpaperSwitch;

import android.media.MediaPlayer;

//铃声播放完毕时的事件处理
class CompletionListener implements MediaPlayer.OnCompletionListener {
	
	Ringtone_Player player;
	CompletionListener(Ringtone_Player player){
		this.player = player;
	}
	
	public void onCompletion(MediaPlayer mp) {
		player.playButton.setImageResource(R.drawable.ico_player_play);
	}
}
