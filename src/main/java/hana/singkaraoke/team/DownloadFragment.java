/*
 * Lists downloaded files in a grid, plays one on tap, and deletes a multi-selection through a
 * contextual action bar. Loading is done by DownloaderAsyn, which loadPage starts with this
 * fragment; reset clears the adapter and puts page back to 1 before a reload. A load happens on
 * creation when this is the fragment the host reports as selected, and on becoming visible with no
 * adapter. It also happens on swipe-to-refresh, and after DownloadActivity sets
 * CommonEx.isReloadDownload when it queues a file.
 */
package hana.singkaraoke.team;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.Log;
import android.util.SparseBooleanArray;
import android.view.ActionMode;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.platform.library.OnScrollListenerAbstract;
import com.platform.models.DensityMetrics;
import com.platform.utility.Utility;

import hana.singkaraoke.team.adapter.SongDownloadAdapter;
import hana.singkaraoke.team.configuration.CommonEx;
import hana.singkaraoke.team.downloadManager.Utils.helper.FileUtils;
import hana.singkaraoke.team.interfaces.OnFragmentCallback;
import hana.singkaraoke.team.model.FileModel;
import hana.singkaraoke.team.taskmanager.DownloaderAsyn;

import in.srain.cube.views.GridViewWithHeaderAndFooter;

public class DownloadFragment extends FragmentBase {
	
	public GridViewWithHeaderAndFooter lvGoi;
	public SongDownloadAdapter adapter;
	/**
	 * Paging counter: reset sets it to 1, endlessScrollListener raises it, and Integer.MAX_VALUE
	 * is treated as the end marker.
	 */
	public int page = 1;
	public ProgressBar pbWaiting;
	private boolean isPortrait;
	public View loadMoreFooter;
	public TextView tvNofile;
	@Override
    public @Nullable
    View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
			@Nullable Bundle savedInstanceState) {
		View layoutView = inflater.inflate(R.layout.all_countries_fragment,
				container, false);

        // Orientation is read before initializeControls, which uses it to choose the column width.
        isPortrait = this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT;
        initializeAdmob(layoutView);
		initializeControls(layoutView);
		page = 1;
		if (getActivity() instanceof OnFragmentCallback) {
			// FRAGMENT_ID must be in the arguments. Only the fragment whose id matches the host's
			// selection loads now; the others wait for setUserVisibleHint.
			int frgId = getArguments().getInt("FRAGMENT_ID");
			int currentSelected = ((OnFragmentCallback) getActivity())
					.getSelectedFragment();
			if (frgId == currentSelected) {
				loadPage();
			}
		}
		return layoutView;
	}

	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {

		super.setUserVisibleHint(isVisibleToUser);
		// A visible fragment with no adapter loads. Every other call, including becoming hidden,
		// reloads only when isReloadDownload is set and then clears the flag.
		if (isVisibleToUser && adapter == null && getContext() != null) {
			loadPage();
		}else{
			if(CommonEx.getINSTANCE().isReloadDownload){
				reset();
				loadPage();
				CommonEx.getINSTANCE().isReloadDownload =false;
			}
		}
	}

	private void initializeControls(View layoutView) {
		pbWaiting = (ProgressBar) layoutView
				.findViewById(R.id.progressBar_goi_wating);
		pbWaiting.setVisibility(View.GONE);
		tvNofile = (TextView) layoutView
				.findViewById(R.id.textView_no_file);
		lvGoi = (GridViewWithHeaderAndFooter) layoutView.findViewById(R.id.gridview_Song);
		lvGoi.setChoiceMode(GridView.CHOICE_MODE_MULTIPLE_MODAL);
		lvGoi.setDrawSelectorOnTop(false);
        DensityMetrics metrics = Utility.getResolution(getActivity());
        if (isPortrait) {
            // Column width is 40% of the width in portrait and of the height otherwise, so 1080 px
            // gives (int) 432.0 = 432 px.
            lvGoi.setColumnWidth((int) (metrics.getWidth() * 0.4F));
        }
        else {
            lvGoi.setColumnWidth((int) (metrics.getHeight() * 0.4F));
        }
		swipeContainer = (SwipeRefreshLayout) layoutView.findViewById(R.id.swipeContainer);
		swipeContainer.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
			@Override
			public void onRefresh() {
				reset();
				loadPage();
				// The swipe spinner stops as soon as the load is started, not when it finishes.
				swipeContainer.setRefreshing(false);
			}
		});
		setColorSwipeRefresh();
		addFooter();
		// A null adapter is what setUserVisibleHint and the item click handler check before
		// loading or reading items.
		adapter = null;
		lvGoi.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                // Taps before any load, or on the footer, whose position is past the last item,
                // are ignored.
                if (adapter == null || position >= adapter.getCount()) return;
                FileModel model = (FileModel) adapter.getItem(position);
                Intent intent = new Intent(getActivity(), ExoPlayerActivity.class);
                intent.putExtra("FILE_EXO_NAME", model.getName());
                intent.putExtra("FILE_EXO_PATH", model.getPath());
                startActivity(intent);
                adapter.removeSelection();
            }
		});
		lvGoi.setMultiChoiceModeListener(new AbsListView.MultiChoiceModeListener() {
			@Override
			public boolean onPrepareActionMode(ActionMode actionMode, Menu menu) {
				return false;
			}

			@Override
			public void onDestroyActionMode(ActionMode actionMode) {
				adapter.removeSelection();
			}

			@Override
			public void onItemCheckedStateChanged(ActionMode actionMode, int position, long id, boolean checked) {
				// The checked count comes from the grid, while the adapter keeps its own selection
				// set, which toggleSelection flips for this position.
				int checkCount = lvGoi.getCheckedItemCount();
				actionMode.setTitle(checkCount + " Selected");
				adapter.toggleSelection(position);
			}

			@Override
			public boolean onCreateActionMode(ActionMode actionMode, Menu menu) {
				MenuInflater inflater = actionMode.getMenuInflater();
				inflater.inflate(R.menu.grid_delete, menu);
				return true;
			}

			@Override
			public boolean onActionItemClicked(ActionMode actionMode, MenuItem menuItem) {
				switch (menuItem.getItemId()) {
					case R.id.delete:
						SparseBooleanArray selected = adapter.getSelectedIds();
						// Walking the selection from the highest key down means a removal never
						// shifts positions still to be removed. For example, with 2 and 5
						// selected, 5 goes first, then 2.
						for (int i = selected.size() - 1; i >= 0; i--) {
							if (selected.valueAt(i)) {
								// The file is deleted on disk before its row is removed from the
								// adapter.
								FileUtils.delete(((FileModel) adapter.getItem(selected.keyAt(i))).getPath());
								adapter.remove(selected.keyAt(i));
							}
						}
						adapter.notifyDataSetChanged();
						actionMode.finish();
						return true;
				}
				return false;
			}
		});
	}

	public void addFooter(){
		loadMoreFooter = LayoutInflater.from(getActivity()).inflate(R.layout.load_more_footer, null);
		lvGoi.addFooterView(loadMoreFooter);
		// INVISIBLE rather than GONE keeps the footer's space in the grid until something shows
		// it.
		loadMoreFooter.setVisibility(View.INVISIBLE);
	}
	public synchronized void loadPage(){
		// Each call starts a new DownloaderAsyn with this fragment.
		new DownloaderAsyn(this).execute();
	}
	public OnScrollListenerAbstract endlessScrollListener = new OnScrollListenerAbstract() {
		@Override
		public void loadMore() {
			try{
				// Once page is Integer.MAX_VALUE no further page is requested.
				if(page == Integer.MAX_VALUE){
					Log.i("INFO", "Previous load more already empty items");
				}else{
					page ++;
					loadPage();
				}
			}catch(Exception ex){
				// If loadPage throws, the increment is undone so the same page is requested next
				// time.
				page--;
				Utility.printStackTrace(ex);
			}
		}

	};
	/**
	 * The old adapter is emptied before it is dropped, and page 1 makes the next loadPage start
	 * from the beginning.
	 */
	public void reset(){
		if(adapter != null){
			adapter.clearData();
		}
		adapter = null;
		page = 1;
	}
}
