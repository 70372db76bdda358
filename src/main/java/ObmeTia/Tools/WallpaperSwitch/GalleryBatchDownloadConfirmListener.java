/*
 * Starts a new GalleryDownloadTask for the gallery screen reached through the click listener's
 * activity field; the 0 passed to execute is not read.
 */
package ObmeTia.Tools.WallpaperSwitch;

import android.content.DialogInterface;

class GalleryBatchDownloadConfirmListener implements DialogInterface.OnClickListener 
{
    final GalleryBatchDownloadClickListener activity;
    
    GalleryBatchDownloadConfirmListener(GalleryBatchDownloadClickListener activity)
    {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) 
    {
        new GalleryDownloadTask(activity.activity).execute(0);
    }
}
