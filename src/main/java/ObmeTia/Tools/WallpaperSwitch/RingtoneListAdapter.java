/*
 * Adapter that shows one row for each name in the list screen's ringtonePaths. Each row has a
 * title and a play button wired to ItemPlayClickListener.
 */
package ObmeTia.Tools.WallpaperSwitch;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

class RingtoneListAdapter extends BaseAdapter
{
	final Favourite_RingtoneList activity;


	public RingtoneListAdapter(Favourite_RingtoneList activity)
	{
		this.activity = activity;
	}


	@Override
	public int getCount()
	{
		return activity.ringtonePaths.size();
	}


	@Override
	public Object getItem(int i)
	{
		// Items are identified only by their position, so getItem and getItemId both return the
		// index.
		return i;
	}


	@Override
	public long getItemId(int i)
	{
		return i;
	}


	@Override
	public View getView(int i, View view, ViewGroup viewGroup)
	{
		LayoutInflater li = activity.activity.getLayoutInflater();
		View itemView = li.inflate(R.layout.listitem_favourite_ringtone, null);
		TextView titleView = (TextView) itemView.findViewById(R.id.itemlist_title);
		ImageView buttonView = (ImageView) itemView.findViewById(R.id.itemlist_button);
		titleView.setText(activity.ringtonePaths.get(i));
		// The row index goes in the button's tag. ItemPlayClickListener parses it back to find the
		// file in ringtonePaths.
		buttonView.setTag(i);
		buttonView.setOnClickListener(new ItemPlayClickListener(this));
		return itemView;
	}
}
