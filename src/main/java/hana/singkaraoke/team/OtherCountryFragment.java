/*
 * Shows songs from all countries in a grid with paging and pull-to-refresh, loading through
 * AllCountrySongAsyn. The first page loads at once only when this fragment's FRAGMENT_ID matches
 * the host's selected fragment; otherwise setUserVisibleHint loads it when the fragment is shown.
 * The scroll listener raises page before each further load, and reset clears back to page 1. A
 * grid tap opens SongActivity with the tapped SongModel.
 */
package hana.singkaraoke.team;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ProgressBar;

import com.platform.library.OnScrollListenerAbstract;
import com.platform.models.DensityMetrics;
import com.platform.utility.Utility;

import hana.singkaraoke.team.adapter.SongGridAdapter;
import hana.singkaraoke.team.interfaces.OnFragmentCallback;
import hana.singkaraoke.team.model.SongModel;
import hana.singkaraoke.team.taskmanager.AllCountrySongAsyn;

import in.srain.cube.views.GridViewWithHeaderAndFooter;

public class OtherCountryFragment extends FragmentBase {
    public GridViewWithHeaderAndFooter lvGoi;
    public SongGridAdapter adapter;
    public ProgressBar pbWaiting;
    public View loadMoreFooter;
    private boolean isPortrait;
    /**
     * One-based page counter; Integer.MAX_VALUE marks paging as finished.
     */
    public int page = 1;

    public OnScrollListenerAbstract endlessScrollListener = new OnScrollListenerAbstract() {
        @Override
        public void loadMore() {
            try {
                if (page == Integer.MAX_VALUE) {
                    Log.i("INFO", "Previous load more already empty items");
                } else {
                    page++;
                    loadPage();
                }
            } catch (Exception e) {
                // If loadPage throws, the increment is undone so the same page is asked for again
                // on the next scroll.
                page--;
                Utility.printStackTrace(e);
            }
        }
    };

    @Nullable
    @Override
    public View onCreateView(final LayoutInflater inflater, @Nullable final ViewGroup container,
                             @Nullable final Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.all_countries_fragment, container, false);
        // This must be set before initializeControls, which uses it to size the columns.
        isPortrait = getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT;
        initializeAdmob(view);
        initializeControls(view);
        page = 1;
        if (getActivity() instanceof OnFragmentCallback) {
            // getArguments must be non-null here; a missing FRAGMENT_ID reads as 0.
            int fragID = getArguments().getInt("FRAGMENT_ID");
            // Only the selected tab loads on creation, so unseen tabs don't fetch until shown.
            if (fragID == ((OnFragmentCallback) getActivity()).getSelectedFragment())
                loadPage();
        }
        lvGoi.setOnScrollListener(endlessScrollListener);
        return view;
    }


    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // adapter == null means nothing is loaded yet, so showing an already loaded tab again
        // doesn't reload it. The context check skips calls made before the fragment is attached.
        if (isVisibleToUser && adapter == null && getContext() != null)
            loadPage();
    }

    private void initializeControls(View view) {
        pbWaiting = (ProgressBar) view.findViewById(R.id.progressBar_goi_wating);
        pbWaiting.setVisibility(View.GONE);
        lvGoi = (GridViewWithHeaderAndFooter) view.findViewById(R.id.gridview_Song);
        DensityMetrics dm = Utility.getResolution(getActivity());
        // Column width is 40% of the width in portrait and 40% of the height otherwise: a
        // 1080-pixel width gives 432-pixel columns.
        if (isPortrait)
            lvGoi.setColumnWidth((int) (dm.getWidth() * 0.4f));
        else {
            lvGoi.setColumnWidth((int) (dm.getHeight() * 0.4f));
        }

        swipeContainer = (SwipeRefreshLayout) view.findViewById(R.id.swipeContainer);


        // Setup refresh listener which triggers new data loading
        swipeContainer.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                reset();

                loadPage();
                // The spinner stops at once; the task has only been started here.
                swipeContainer.setRefreshing(false);
            }
        });

        // Configure the refreshing colors
        setColorSwipeRefresh();
        addFooter();
        adapter = null;

        lvGoi.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                // Footer positions and taps made while adapter is null have no song, so they are
                // skipped.
                if (adapter == null || position >= adapter.getCount()) return;
                SongModel model = (SongModel) adapter.getItem(position);
                Intent intent = new Intent(getActivity(), SongActivity.class);
                intent.putExtra("CHANNEL_ID_INTENT", model);
                startActivity(intent);
            }
        });
    }

    public void addFooter() {
        loadMoreFooter = LayoutInflater.from(getActivity()).inflate(R.layout.load_more_footer, null);
        // The footer is added once and starts invisible.
        lvGoi.addFooterView(loadMoreFooter);
        loadMoreFooter.setVisibility(View.INVISIBLE);
    }

    synchronized public void loadPage() {
        new AllCountrySongAsyn(this).execute();
    }

    /**
     * Clears the rows, drops the adapter and returns to page 1, which also lets setUserVisibleHint
     * load again.
     */
    public void reset() {

        if (adapter != null)
            adapter.clearData();
        adapter = null;
        page = 1;
    }
}
