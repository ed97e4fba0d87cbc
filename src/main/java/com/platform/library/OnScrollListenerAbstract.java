/*
 * Calls loadMore when the list is scrolled down to its end, and holds further calls until
 * setLoading(false) clears the flag.
 */
package com.platform.library;

import android.widget.AbsListView;

public abstract class OnScrollListenerAbstract implements AbsListView.OnScrollListener {

	public boolean loadingMore = false;
	private int mLastFirstVisibleItem;
	
	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
	}

	@Override
	public void onScroll(AbsListView absListView, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		int lastInScreen = firstVisibleItem + visibleItemCount;
		// load more only when reaching the end while scrolling down
		if ((lastInScreen >= totalItemCount) && !loadingMore && (totalItemCount > 1)) {
			// Fires only if the first visible row has not moved back and neither it nor the
			// previous one is 0, so a list still at its top never triggers.
			if(mLastFirstVisibleItem <= firstVisibleItem){
				if(mLastFirstVisibleItem != 0 && firstVisibleItem != 0){
					loadingMore = true;
					loadMore();
				}
			}
		}
		mLastFirstVisibleItem = firstVisibleItem;
	}

	public abstract void loadMore();
	
	public void setLoading(boolean isLoading){
		loadingMore = isLoading;
	}
}
