/*
 * Asks the user to confirm a batch download of the grid's wallpapers before any work starts.
 */
package ObmeTia.Tools.WallpaperSwitch;

import android.app.AlertDialog;
import android.view.View;

class GridBatchDownloadClickListener implements View.OnClickListener
{
    final Wallpaper_GridView activity;
    
    GridBatchDownloadClickListener(Wallpaper_GridView  activity)
    {
        this.activity = activity;
    }

    @Override
    public void onClick(View v)
    {
        AlertDialog.Builder dialog = new AlertDialog.Builder(this.activity.activity);
        dialog.setTitle(R.string.Dialog_BatchDownload_Title);
        dialog.setMessage(R.string.Dialog_BatchDownload_Text);
        // Only OK starts the download, through GridBatchDownloadConfirmListener; No has no
        // listener, so it just closes the dialog.
        dialog.setPositiveButton(R.string.String_OK, new GridBatchDownloadConfirmListener(this));
        dialog.setNegativeButton(R.string.String_No, null);
        dialog.show();
    }

}
