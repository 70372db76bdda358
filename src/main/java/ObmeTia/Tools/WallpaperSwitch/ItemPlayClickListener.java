/*
 * Play/stop toggle for a row button in the ringtone list. The row index is in the button's tag,
 * and the list screen's selectedPosition, playingIcon and shared mediaPlayer record the current
 * row.
 */
package ObmeTia.Tools.WallpaperSwitch;

import android.view.View;
import android.widget.ImageView;

class ItemPlayClickListener implements View.OnClickListener
{
	final RingtoneListAdapter parent;


	ItemPlayClickListener(RingtoneListAdapter parent)
	{
		this.parent = parent;
	}


	@Override
	public void onClick(View view)
	{
		// getView in RingtoneListAdapter sets this tag to the row index.
		int position = Integer.parseInt(view.getTag().toString());
		// On the same row, a playing preview is stopped. Otherwise the player is reset and the
		// file is loaded again, because reset leaves it needing a new data source.
		if (position == parent.activity.selectedPosition)
		{
			if (parent.activity.mediaPlayer.isPlaying())
			{
				parent.activity.mediaPlayer.stop();
				parent.activity.playingIcon.setImageResource(R.drawable.ico_player_play_s);
			}
			else
			{
				parent.activity.playingIcon.setImageResource(R.drawable.ico_player_stop_s);
				parent.activity.mediaPlayer.reset();
				PreviewLoadTask task = new PreviewLoadTask(parent.activity);
				task.execute(Config.storageRoot + "SampleSoft/Ringtones/" + parent.activity.ringtonePaths.get(parent.activity.selectedPosition));
			}
		}
		else
		{
			if (parent.activity.mediaPlayer.isPlaying())
			{
				parent.activity.mediaPlayer.stop();
				parent.activity.playingIcon.setImageResource(R.drawable.ico_player_play_s);
			}
			// On another row, the old row's icon is first put back to play, and then this button
			// becomes the tracked icon.
			parent.activity.playingIcon = (ImageView) view;
			parent.activity.selectedPosition = position;
			parent.activity.playingIcon.setImageResource(R.drawable.ico_player_stop_s);
			parent.activity.mediaPlayer.reset();
			PreviewLoadTask task = new PreviewLoadTask(parent.activity);
			task.execute(Config.storageRoot + "SampleSoft/Ringtones/" + parent.activity.ringtonePaths.get(parent.activity.selectedPosition));
		}
	}
}
