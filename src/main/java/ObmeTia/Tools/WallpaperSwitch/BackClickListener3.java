package ObmeTia.Tools.WallpaperSwitch;

import android.view.View;

/**
 * Stops and releases the preview player and closes the ringtone list, sliding out to the right.
 */
class BackClickListener3 implements View.OnClickListener
{
	final Favourite_RingtoneList activity;


	BackClickListener3(Favourite_RingtoneList activity)
	{
		this.activity = activity;
	}


	@Override
	public void onClick(View view)
	{
		if (activity.mediaPlayer.isPlaying())
			activity.mediaPlayer.stop();
		activity.mediaPlayer.release();
		activity.activity.finish();
		activity.overridePendingTransition(R.anim.right_enter, R.anim.right_exit);
	}
}
