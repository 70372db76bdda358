/*
 * Loads further subject pages as the user reaches the end of the list. onScroll records how many
 * rows lie at or above the last visible one. When scrolling stops with that count equal to the
 * number of loaded subjects, the page number is advanced and a new subject task is started, unless
 * the next page would pass totalPages.
 */
package ObmeTia.Tools.WallpaperSwitch;

import android.widget.AbsListView;

class SubjectScrollListener implements AbsListView.OnScrollListener {
    final Wallpaper_SubjectList subjectList;

   
    SubjectScrollListener(Wallpaper_SubjectList subjectList) {
		this.subjectList = subjectList;
	}
    
	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		// For example, a first visible row of 15 with 5 visible rows gives 20, which is the end of
		// a 20-item list.
		subjectList.visibleCount = firstVisibleItem + visibleItemCount;
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		// Load the next page once the list stops at its last item
		if (subjectList.visibleCount == subjectList.subjectItems.size() && scrollState == SCROLL_STATE_IDLE) {
			if (subjectList.currentPage + 1 > subjectList.totalPages) {
			} else {
				subjectList.currentPage += 1;
				SubjectListTask subjectTask = new SubjectListTask(subjectList);
				subjectTask.execute(new Integer[] {subjectList.currentPage});
			}
		}
	}

}
