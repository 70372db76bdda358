/*
 * Menu screen that lists favourite categories from a string-array resource, showing every row with
 * the same favourite icon through a SimpleAdapter. Toolbar buttons open wallpaper categories,
 * ringtone categories or search, or go back. Row taps are handled by SelectTypeItemClickListener.
 * The back key finishes the screen with a slide-right animation.
 */
package ObmeTia.Tools.WallpaperSwitch;

import android.app.Activity;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.SimpleAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Favourite_SelectType extends Activity 
{
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		
		// 设置界面
		setContentView(R.layout.favourite_selecttype);
		// 记录上下文
		this.activity = this;
		// 绑定事件
		bindViews();
		bindListeners();
		// 绑定列表点击事件
		this.typeList.setOnItemClickListener(this.itemClickListener);
		// 绑定数据
		this.typeNames = getResources().getStringArray(R.array.array_FavouriteTypeList);
		this.typeItems = new ArrayList();
		
		// Each name gets one map, and its "Icon" and "Title" keys must match the key array passed
		// to the SimpleAdapter below.
		for (int i = 0; i < typeNames.length; i++)
		{
			Map map = new HashMap();
			map.put("Icon", R.drawable.ico_item_favourite);
			map.put("Title", typeNames[i]);
			this.typeItems.add(map);
		}
		// 增加一项空项目
		Map map = new HashMap();
		map.put("Icon", null);
		map.put("Title", "");
		this.typeItems.add(map);
		// 创建列表适配器
		SimpleAdapter adapter = new SimpleAdapter(this, typeItems, R.layout.listitem_wallpaper, new String[] { "Icon", "Title" }, new int[] { R.id.itemlist_icon, R.id.itemlist_title });
		typeList.setAdapter(adapter);
	}
	
	private void bindViews()
	{
		this.wallpaperButton = (ImageView) findViewById(R.id.btn_toolbar_wallpaper);
		this.ringtoneButton = (ImageView) findViewById(R.id.btn_toolbar_ringtone);
		this.searchButton = (ImageView) findViewById(R.id.btn_toolbar_search);
		this.backButton = (ImageView) findViewById(R.id.btn_toolbar_back);
		this.typeList = (ListView) findViewById(R.id.listview_favourite);
	}
	
	private void bindListeners()
	{
		wallpaperButton.setOnClickListener(this.wallpaperClickListener);
		ringtoneButton.setOnClickListener(this.ringtoneClickListener);
		searchButton.setOnClickListener(this.searchClickListener);
		backButton.setOnClickListener(this.backClickListener);
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) 
	{
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0)
		{
			this.activity.finish();
            overridePendingTransition(R.anim.right_enter, R.anim.right_exit);
            
			return true;
		}
		else
			return super.onKeyDown(keyCode, event);
	}
	
	Activity activity;
	
	String[] typeNames;
	
	List typeItems;
	
	ListView typeList;
	
	ImageView wallpaperButton;
	ImageView ringtoneButton;
	ImageView searchButton;
	ImageView backButton;
	
	/**
	 * These listener fields are created when the object is constructed, before onCreate, so they
	 * already exist when bindListeners attaches them.
	 */
	private View.OnClickListener wallpaperClickListener = (new GoWallpaperCategoryListener(this));
	private View.OnClickListener ringtoneClickListener = (new GoRingtoneCategoryListener(this));
	private View.OnClickListener searchClickListener = (new GoSearchListener(this));
	private View.OnClickListener backClickListener = (new BackListener(this));
	private AdapterView.OnItemClickListener itemClickListener = (new SelectTypeItemClickListener(this));
}
