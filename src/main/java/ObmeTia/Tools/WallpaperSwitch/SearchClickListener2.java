/*
 * On each click, opens the MySearch activity from the welcome screen and applies the left slide
 * transition right after the start.
 */
package ObmeTia.Tools.WallpaperSwitch;

import android.content.Intent;
import android.view.View;

class SearchClickListener2 implements View.OnClickListener {
    final Welcome welcome;

	SearchClickListener2(Welcome welcome) {
		this.welcome = welcome;
	}
	
	@Override
	public void onClick(View v) {
		Intent intent = new Intent(welcome.activity, MySearch.class);
		welcome.startActivity(intent);
		welcome.overridePendingTransition(R.anim.left_enter, R.anim.left_exit);
	}

}
