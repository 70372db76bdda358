/*
 * Runs when Yes is pressed in the exit dialog. It reaches Welcome through the click listener that
 * built the dialog, finishes it, and plays the zoom transition.
 */
package ObmeTia.Tools.WallpaperSwitch;

import android.content.DialogInterface;

class ExitConfirmListener implements DialogInterface.OnClickListener
{
	final ExitClickListener parent;


	ExitConfirmListener(ExitClickListener parent)
	{
		this.parent = parent;
	}


	@Override
	public void onClick(DialogInterface dialogInterface, int i)
	{
		parent.activity.activity.finish();
		parent.activity.overridePendingTransition(R.anim.zoom_enter, R.anim.zoom_exit);
	}
}
