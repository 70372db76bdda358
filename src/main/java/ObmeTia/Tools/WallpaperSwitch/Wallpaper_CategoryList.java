/*
 * Category browsing screen. onCreate finds the toolbar buttons and the category list view,
 * attaches listener objects for ringtone, favourites, search, back and list item taps, then starts
 * a CategoryLoadTask to fill the list. The fields are package-private, so the task and listener
 * classes in this package can reach them through the activity they are given.
 */
package ObmeTia.Tools.WallpaperSwitch;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;

import java.util.ArrayList;

/*
 * Category：Wallpaper_CategoryList
 * Describe：壁纸分类浏览界面
 */

public class Wallpaper_CategoryList extends Activity {
	
	Activity activity;
	
	ImageView ringtoneButton, favouriteButton, searchButton, backButton;
	ListView categoryList;
	
	/**
	 * itemList and categoryRows are filled by CategoryLoadTask.
	 */
	ArrayList<Category> itemList;
	ArrayList categoryRows;
	String jsonData;
	
	ProgressDialog progressDialog;
	
	/*
	 *  Initialize
	 */
	private void initViews() {
		ringtoneButton = (ImageView) findViewById(R.id.btn_toolbar_ringtone);
		favouriteButton = (ImageView) findViewById(R.id.btn_toolbar_favourite);
		searchButton = (ImageView) findViewById(R.id.btn_toolbar_search);
		backButton = (ImageView) findViewById(R.id.btn_toolbar_back);
		
		categoryList = (ListView) findViewById(R.id.listview_wallpaper_category); 
	}
	
	/*
	 * 绑定按钮事件
	 */
	private void bindListeners() {
		ringtoneButton.setOnClickListener(ringtoneListener);
		favouriteButton.setOnClickListener(favouriteListener);
		searchButton.setOnClickListener(searchListener);
		backButton.setOnClickListener(backListener);
		// Every view must already come from initViews, or these calls fail on null.
		categoryList.setOnItemClickListener(itemClickListener);
	}
	
	/**
	 * Listener objects are built with this activity when it is constructed, before onCreate runs.
	 */
	private View.OnClickListener ringtoneListener = new OpenRingtoneCategoryListener(this);
	private View.OnClickListener favouriteListener = new OpenFavouriteListener(this);
	private View.OnClickListener searchListener = new OpenSearchListener(this);
	private View.OnClickListener backListener = new CategoryCloseListener(this);
	private AdapterView.OnItemClickListener itemClickListener = new CategoryItemClickListener2(this);
	
	/*
	 * Create
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.wallpaper_categorylist);
		
		activity = this;
		
		initViews();
		bindListeners();
		
		// Loading starts only after the views and listeners exist, so the list view is already in
		// place when the task begins.
		CategoryLoadTask categoryLoadTask = new CategoryLoadTask(this);
		categoryLoadTask.execute(0);
	}
	
	/*
	 * 处理按下返回键关闭的事件
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// A repeat count of 0 limits this to the first event of a held back key, so holding the
		// key does not run finish again.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
			activity.finish();
			
			// Called right after finish so the right-slide animations replace the default exit
			// transition.
			overridePendingTransition(R.anim.right_enter, R.anim.right_exit);
			
			// Returning true consumes the key; every other key goes to the default handling below.
			return true;
		}
		
		return super.onKeyDown(keyCode, event);
	}
}
