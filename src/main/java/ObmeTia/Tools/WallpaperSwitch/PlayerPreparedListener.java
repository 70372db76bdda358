/*
 * Starts playback on the player passed in, as soon as that player reports that it is prepared.
 */
package ObmeTia.Tools.WallpaperSwitch;

import android.media.MediaPlayer;

class PlayerPreparedListener implements MediaPlayer.OnPreparedListener
{
	final Favourite_RingtoneList activity;


	PlayerPreparedListener(Favourite_RingtoneList activity)
	{
		this.activity = activity;
	}


	@Override
	public void onPrepared(MediaPlayer mediaPlayer)
	{
		mediaPlayer.start();
	}
}
