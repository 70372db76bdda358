/*
 * Dialog button handler that closes the welcome screen's activity and then plays the zoom
 * transition.
 */
package ObmeTia.Tools.WallpaperSwitch;

import android.content.DialogInterface;

class ExitDialogClickListener implements DialogInterface.OnClickListener {
    final Welcome welcome;

    ExitDialogClickListener(Welcome welcome) {
		this.welcome = welcome;
	}
    
	@Override
	public void onClick(DialogInterface dialog, int which) {
		welcome.activity.finish();
		// This runs after finish so that the closing activity uses the zoom animations.
		welcome.overridePendingTransition(R.anim.zoom_enter, R.anim.zoom_exit);
	}

}
