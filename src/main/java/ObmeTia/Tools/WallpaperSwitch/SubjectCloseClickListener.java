/*
 * On click, closes the subject list activity and applies the right slide transition, whereas
 * screens are opened with the left one.
 */
package ObmeTia.Tools.WallpaperSwitch;

import android.view.View;

class SubjectCloseClickListener implements View.OnClickListener {
    final Wallpaper_SubjectList subjectList;
	
    SubjectCloseClickListener(Wallpaper_SubjectList subjectList) {
		this.subjectList = subjectList;
	}
    
	@Override
	public void onClick(View view) {
		subjectList.activity.finish();
		subjectList.overridePendingTransition(R.anim.right_enter, R.anim.right_exit);
	}

}
