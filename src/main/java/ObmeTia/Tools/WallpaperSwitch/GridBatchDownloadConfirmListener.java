/*
 * Starts a new GridDownloadTask for the grid screen reached through the click listener's activity
 * field; the 0 passed to execute is not read.
 */
package ObmeTia.Tools.WallpaperSwitch;

import android.content.DialogInterface;

class GridBatchDownloadConfirmListener implements DialogInterface.OnClickListener 
{
    final GridBatchDownloadClickListener activity;
    
    GridBatchDownloadConfirmListener(GridBatchDownloadClickListener activity)
    {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) 
    {
        new GridDownloadTask(activity.activity).execute(0);
    }
}
