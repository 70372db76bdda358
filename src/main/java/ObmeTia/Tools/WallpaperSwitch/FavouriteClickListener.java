/*
 * On each click, opens the Favourite_SelectType activity from the welcome screen and applies the
 * left slide transition right after the start.
 */
package ObmeTia.Tools.WallpaperSwitch;

import android.content.Intent;
import android.view.View;

class FavouriteClickListener implements View.OnClickListener {
    final Welcome welcome;

	FavouriteClickListener(Welcome welcome) {
		this.welcome = welcome;
	}
	
	@Override
	public void onClick(View v) {
		welcome.startActivity(new Intent(welcome.activity, Favourite_SelectType.class));
		welcome.overridePendingTransition(R.anim.left_enter, R.anim.left_exit);
	}

}
