/*
 * Ringtone category screen. Toolbar buttons lead to wallpapers, favourites, search and back, and a
 * list shows the categories. onCreate loads the layout, finds the views, attaches a listener to
 * each, then starts CategoryListTask. Every listener receives this activity.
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

public class Ringtone_CategoryList extends Activity {
   // ---------- 变量
   String jsonData; // 下载的JSON文本
   Activity activity; // 本Activity
   ArrayList<Category> categories; // 分类列表
   /**
    * Neither categories nor this list is created in this class, so code that reads them before
    * they are assigned gets null.
    */
   ArrayList categoryRows; // 分类列表行

   // ---------- 控件
   ImageView wallpaperButton; // 转到壁纸按钮
   ImageView favouriteButton; // 转到我的最爱按钮
   ImageView searchButton; // 搜索按钮
   ImageView backButton; // 返回按钮
   ListView categoryList; // 分类列表

   // ---------- 对话框
   ProgressDialog progressDialog; // 等待对话框

   // ---------- 初始化
   private void initViews() {
      // 设定控件
      // ImageView
      wallpaperButton = (ImageView) this.findViewById(R.id.btn_toolbar_wallpaper);
      favouriteButton = (ImageView) this.findViewById(R.id.btn_toolbar_favourite);
      searchButton = (ImageView) this.findViewById(R.id.btn_toolbar_search);
      backButton = (ImageView) this.findViewById(R.id.btn_toolbar_back);
      // ListView
      categoryList = (ListView) this.findViewById(R.id.listview_ringtone);
   }

   private void bindListeners() {
      // 控件事件
      wallpaperButton.setOnClickListener(wallpaperClickListener);
      favouriteButton.setOnClickListener(favouriteClickListener);
      searchButton.setOnClickListener(searchClickListener);
      backButton.setOnClickListener(backClickListener);
      categoryList.setOnItemClickListener(categoryClickListener);
   }

   // ---------- 方法
   @Override
   protected void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      setContentView(R.layout.ringtone_categorylist);

      // 本Activity
      activity = this;

      initViews();
      bindListeners();

      // Started last, once the views and listeners exist, with a single argument of 0.
      new CategoryListTask(this).execute(new Integer[] { 0 });
   }

   @Override
   public boolean onKeyDown(int keyCode, KeyEvent event) {
      // Only the first back press is handled; it finishes with the right-slide transition and
      // returns true so the default handling is skipped.
      if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
         // 退出
         activity.finish();
         // 关闭
         this.overridePendingTransition(R.anim.right_enter, R.anim.right_exit);

         return true;
      }
      return super.onKeyDown(keyCode, event);
   }

   // ---------- 事件
   private View.OnClickListener wallpaperClickListener = new CategoryWallpaperClickListener(this);

   private View.OnClickListener favouriteClickListener = new CategoryFavouriteClickListener(this);

   private View.OnClickListener searchClickListener = new CategorySearchClickListener(this);

   private View.OnClickListener backClickListener = new CategoryBackClickListener(this);

   private AdapterView.OnItemClickListener categoryClickListener = new CategoryItemClickListener(this);
}
