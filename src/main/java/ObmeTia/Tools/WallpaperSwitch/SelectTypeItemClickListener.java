/*
 * Opens a favourites list by row position: row 0 goes to Favourite_WallpaperList, row 1 to
 * Favourite_RingtoneList, and any other row does nothing. Both start without a transition
 * override.
 */
package ObmeTia.Tools.WallpaperSwitch;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

class SelectTypeItemClickListener implements AdapterView.OnItemClickListener{

	final Favourite_SelectType owner;
	
	SelectTypeItemClickListener(Favourite_SelectType parent){
		owner = parent;
	}
	
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
               
        if(position == 0){
        	Intent intent = new Intent(owner.activity,Favourite_WallpaperList.class);    		
    		owner.startActivity(intent);
        }else if(position == 1){
        	Intent intent = new Intent(owner.activity,Favourite_RingtoneList.class);    		
    		owner.startActivity(intent);
        }
        
    }
   
}
