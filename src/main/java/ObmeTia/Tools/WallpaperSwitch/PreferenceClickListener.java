/*
 * On click, sets the welcome screen's refreshOnResume flag and then opens the MyPreference
 * activity with the left slide transition.
 */
package ObmeTia.Tools.WallpaperSwitch;

import android.content.Intent;
import android.view.View;

class PreferenceClickListener implements View.OnClickListener {
    final Welcome welcome;

	PreferenceClickListener(Welcome welcome) {
		this.welcome = welcome;
	}
	
	@Override
	public void onClick(View v) {
		welcome.refreshOnResume = true;
		welcome.startActivity(new Intent(welcome.activity, MyPreference.class));
		welcome.overridePendingTransition(R.anim.left_enter, R.anim.left_exit);
	}

}
