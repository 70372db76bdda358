/*
 * Opens the wallpapers of a tapped subject: the gallery view when the list's viewMode is 2, and
 * the grid view otherwise. The subject's id and name are passed as the SubjectId and SubjectName
 * extras.
 */
package ObmeTia.Tools.WallpaperSwitch;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

class SubjectItemClickListener implements AdapterView.OnItemClickListener {
    final Wallpaper_SubjectList subjectList;
	
    SubjectItemClickListener(Wallpaper_SubjectList subjectList) {
		this.subjectList = subjectList;
	}
    
	@Override
	public void onItemClick(AdapterView adapterView, View view, int position, long id) {
		// A position past the list size shows an out-of-range toast instead of opening a screen.
		if (position > subjectList.subjectItems.size()) {
    		Toast.makeText(subjectList.activity, subjectList.getResources().getString(R.string.String_IndexOutOfRange), Toast.LENGTH_LONG).show();
    	} else {
    		Intent intent;
    		if (subjectList.viewMode == 2) {
    			intent = new Intent(subjectList.activity, Wallpaper_GalleryView.class);
    		} else {
    			intent = new Intent(subjectList.activity, Wallpaper_GridView.class);
    		}
    		Bundle bundle = new Bundle();  
    		// The row position indexes subjectItems directly, so that list must stay in the same
    		// order as the adapter's rows.
    		bundle.putInt("SubjectId", subjectList.subjectItems.get(position).id);
    		bundle.putString("SubjectName", subjectList.subjectItems.get(position).name);
    		intent.putExtras(bundle);
    		subjectList.startActivity(intent);
    		subjectList.overridePendingTransition(R.anim.left_enter, R.anim.left_exit);
    	}
	}

}
