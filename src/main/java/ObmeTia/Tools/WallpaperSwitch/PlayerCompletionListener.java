/*
 * When the preview player reaches the end, this puts the current row's button back to the play
 * icon so the preview can be started again.
 */
package ObmeTia.Tools.WallpaperSwitch;

import android.media.MediaPlayer;

class PlayerCompletionListener implements MediaPlayer.OnCompletionListener
{
	final Favourite_RingtoneList activity;


	PlayerCompletionListener(Favourite_RingtoneList activity)
	{
		this.activity = activity;
	}


	@Override
	public void onCompletion(MediaPlayer mediaPlayer)
	{
		activity.playingIcon.setImageResource(R.drawable.ico_player_play_s);
	}
}
