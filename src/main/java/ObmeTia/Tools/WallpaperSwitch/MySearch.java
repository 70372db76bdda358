/*
 * Search screen with a query box, a search button, a back button and a result list. onCreate only
 * loads the layout, finds the views, attaches the three listeners and creates the two empty lists.
 * The search and item listeners receive this activity. jsonData, resultAdapter and progressDialog
 * are not assigned anywhere in this class.
 */
package ObmeTia.Tools.WallpaperSwitch;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.SimpleAdapter;

import java.util.ArrayList;
import java.util.List;

public class MySearch extends Activity {
   // ---------- 变量
   String jsonData; // 搜索结果JSON文本
   Activity activity; // 本Activity

   ArrayList<MediaItemInfo> results; // 搜索结果
   List items; // 搜索条目

   // ---------- 控件
   EditText queryBox; // 关键字
   ImageView searchButton; // 搜索按钮
   ImageView backButton; // 返回按钮
   ListView resultList; // 搜索结果列表
   SimpleAdapter resultAdapter; // 搜索结果列表适配器

   // ---------- 对话框
   ProgressDialog progressDialog; // 等待对话框

   // ---------- 初始化
   private void initViews() {
      // 设定控件
      // EditText
      queryBox = (EditText) this.findViewById(R.id.textbox_queryword);
      // ImageView
      searchButton = (ImageView) this.findViewById(R.id.btn_toolbar_search);
      backButton = (ImageView) this.findViewById(R.id.btn_toolbar_back);
      // ListView
      resultList = (ListView) this.findViewById(R.id.listview_search);
   }

   private void bindListeners() {
      // 控件事件
      backButton.setOnClickListener(backClickListener);
      searchButton.setOnClickListener(searchClickListener);
      resultList.setOnItemClickListener(resultClickListener);
   }

   // ---------- 方法
   @Override
   protected void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      setContentView(R.layout.search_listview);

      // 本Activity
      activity = this;

      // List
      results = new ArrayList();
      items = new ArrayList();

      initViews();
      bindListeners();
   }

   @Override
   public boolean onKeyDown(int keyCode, KeyEvent event) {
      // Only the first back press is handled; it finishes the screen with the right-slide
      // transition and consumes the key.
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
   private View.OnClickListener searchClickListener = new SearchClickListener(this);

   private View.OnClickListener backClickListener = new SearchBackClickListener(this);

   private AdapterView.OnItemClickListener resultClickListener = new SearchItemClickListener(this);
}
