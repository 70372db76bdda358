/*
 * Loads the next page of a Ringtone_ListView when scrolling stops with the last loaded row
 * visible.
 */
package ObmeTia.Tools.WallpaperSwitch;

import android.widget.AbsListView;

//控制页面滚动时的触发事件
class ScrollListener implements AbsListView.OnScrollListener {
	
	Ringtone_ListView listView;
	ScrollListener(Ringtone_ListView listView){
		this.listView = listView;
	}
	
	//页面滚动中的触发事件
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		// Stores the index just past the last visible row; first 10 with 8 visible gives 18, which
		// is compared with ringtones.size() when scrolling stops.
		this.listView.visibleItemCount = firstVisibleItem + visibleItemCount;
	}
	
	//滚动停止后载入下一页数据
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		if (this.listView.visibleItemCount == this.listView.ringtones.size() && scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
			if (this.listView.currentPage + 1 <= this.listView.totalPages) {
				// currentPage is raised before the task starts because PageLoadTask reads it, and
				// no page past totalPages is requested.
				this.listView.currentPage++;
				new PageLoadTask(this.listView).execute(new Integer[] { this.listView.currentPage });
			}
		}
	}
}
