/*
 * Lists the subjects of one category and keeps paging counters for them. onCreate finds the views
 * and attaches back, item and scroll listeners. It reads the browse-mode preference and takes the
 * category id and name from the intent. It then creates empty item and row lists, sets currentPage
 * to 1 and starts a SubjectListTask with 1. The lists and counters are package-private fields, so
 * the task and listener classes given this activity can reach them.
 */
package ObmeTia.Tools.WallpaperSwitch;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import java.util.ArrayList;

/*
 * Category：Wallpaper_SubjectList
 * Describe：壁纸分类条目显示界面
 */

public class Wallpaper_SubjectList extends Activity {
	
	Activity activity;
	
	TextView categoryTitleText;
	TextView currentCountText, totalCountText;
	ImageView backButton;
	ListView subjectList;
	LinearLayout loadingContainer;
	SimpleAdapter subjectAdapter;
	
	String categoryName, jsonData;
	int categoryId;
	
	ArrayList<Subject> subjectItems;
	/**
	 * Both lists start empty in onCreate, before the first task runs.
	 */
	ArrayList subjectRows;
	/**
	 * currentPage starts at 1 in onCreate; totalCount, pageSize and totalPages are filled by
	 * SubjectListTask.
	 */
	int viewMode, visibleCount, pageSize, currentPage, totalCount, totalPages;
	
	SharedPreferences preferences;
	
	ProgressDialog progressDialog;
	
	/*
	 * Initialize
	 */
	private void initViews() {
		backButton = (ImageView) findViewById(R.id.btn_toolbar_back);
		subjectList = (ListView) findViewById(R.id.listview_wallpaper_category);
		loadingContainer = (LinearLayout) findViewById(R.id.container_loadingprogress);
		
		categoryTitleText = (TextView) findViewById(R.id.text_category_title);
		currentCountText = (TextView) findViewById(R.id.text_datalist_curr);
		totalCountText = (TextView) findViewById(R.id.text_datalist_total);
	}
	
	/*
	 * 绑定按钮事件
	 */
	private void bindListeners() {
		backButton.setOnClickListener(backClickListener);
		subjectList.setOnItemClickListener(itemClickListener);
		// The scroll listener is attached with the others, before any data has arrived.
		subjectList.setOnScrollListener(scrollListener);
	}
	
	private View.OnClickListener backClickListener = new SubjectCloseClickListener(this);
	private AdapterView.OnItemClickListener itemClickListener = new SubjectItemClickListener(this);
	private AbsListView.OnScrollListener scrollListener = new SubjectScrollListener(this);
	
	/*
	 * 装入当前浏览模式
	 * @return void
	 */
	private void loadViewMode() {
		preferences = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
		// The preference is stored as a string and parsed; with nothing stored viewMode is 1, and
		// a non-numeric value makes parseInt throw NumberFormatException.
		viewMode = Integer.parseInt(preferences.getString("DefaultBrowseView", "1"));
	}
	
	/*
	 * Create
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.wallpaper_subjectlist);
		
		activity = this;
		
		initViews();
		bindListeners();
		loadViewMode();
		
		Bundle bundle = getIntent().getExtras();
		// A missing CategoryId reads as 0 and a missing CategoryName as null.
		categoryId = bundle.getInt("CategoryId");
		categoryName = bundle.getString("CategoryName");
		
		categoryTitleText.setText(categoryName);
		
		// Created here so the lists exist before the task starts.
		subjectItems = new ArrayList();
		subjectRows = new ArrayList();
		// currentPage matches the page value passed to the first task below.
		currentPage = 1;
		
		SubjectListTask subjectListTask = new SubjectListTask(this);
		subjectListTask.execute(new Integer[] { 1 });
	}
	
	/*
	 * 处理按下返回键关闭的事件
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only the first back key event finishes the screen with the right-slide animation; other
		// keys go to the default handler.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
			activity.finish();
			
			overridePendingTransition(R.anim.right_enter, R.anim.right_exit);
			
			return true;
		}
		
		return super.onKeyDown(keyCode, event);
	}
	
}
