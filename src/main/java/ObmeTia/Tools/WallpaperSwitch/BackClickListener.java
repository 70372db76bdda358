/*
 * Handles the back button of the folder list: a press in selection mode only leaves selection
 * mode, and a press outside it finishes the activity with a right-side slide transition.
 */
package ObmeTia.Tools.WallpaperSwitch;

import android.view.View;

class BackClickListener implements View.OnClickListener{

	final Local_FolderList owner;
	
	BackClickListener(Local_FolderList parent){
		owner = parent;
	}
	
	public void onClick(View v) {
		if(owner.selectionMode){
			owner.selectionMode = false;
			owner.setSelectionMode(owner.selectionMode);
		}else{
			owner.activity.finish();
	        owner.overridePendingTransition(R.anim.right_enter, R.anim.right_exit);
		}
	}
	
}
