/*
 * Grid adapter that shows the local list's thumbnails in order, one padded, centred ImageView per
 * cell. The count follows the shared thumbnails list, so new entries appear after
 * notifyDataSetChanged.
 */
package ObmeTia.Tools.WallpaperSwitch;

import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

public class ThumbnailAdapter extends BaseAdapter
{
	final Local_WallpaperList wallpaperList;
	
	public ThumbnailAdapter(Local_WallpaperList wp)
	{
		super();
		this.wallpaperList = wp;
	}

	@Override
	public int getCount()
	{
		return wallpaperList.thumbnails.size();
	}

	@Override
	public Object getItem(int position)
	{
		return position;
	}

	@Override
	public long getItemId(int position)
	{
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		// A new ImageView is built on every call, and convertView is not reused.
		ImageView imageView = new ImageView(wallpaperList.activity);
		imageView.setPadding(wallpaperList.padding, wallpaperList.padding, wallpaperList.padding, wallpaperList.padding);
		imageView.setImageBitmap((Bitmap) wallpaperList.thumbnails.get(position));
		imageView.setBackgroundColor(0XFFCDCDCD);
		imageView.setScaleType(ImageView.ScaleType.CENTER);
		return imageView;
	}
}
