/*
 * On each click, opens the Ringtone_CategoryList activity from the welcome screen and applies the
 * left slide transition right after the start.
 */
package ObmeTia.Tools.WallpaperSwitch;

import android.content.Intent;
import android.view.View;

class RingtoneCategoryClickListener implements View.OnClickListener {
    final Welcome welcome;

    RingtoneCategoryClickListener(Welcome welcome) {
		this.welcome = welcome;
	}
    
	@Override
	public void onClick(View v) {
		welcome.startActivity(new Intent(welcome.activity, Ringtone_CategoryList.class));
		welcome.overridePendingTransition(R.anim.left_enter, R.anim.left_exit);
	}

}
