/*
 * Starts a ScanDirectoryTask for the folder list on each click; the task's own dialog covers the
 * scan.
 */
package ObmeTia.Tools.WallpaperSwitch;

import android.view.View;

class ScanLocalClickListener implements View.OnClickListener{

	final Local_FolderList owner;
	
	ScanLocalClickListener(Local_FolderList parent){
		owner = parent;
	}
	
	public void onClick(View v) {
		
		new ScanDirectoryTask(owner).execute(new Integer[]{0});
		
	}
	
}
