/*
 * Shows a paged grid of singers and opens a singer's song list when a cell is tapped. onCreateView
 * builds the grid, reads the saved language name into countryName and starts the first load only
 * when the hosting activity reports this fragment as the selected one; otherwise
 * setUserVisibleHint starts it once the tab becomes visible. The fields page and adapter form the
 * paging state: scrolling advances page, and pull-to-refresh clears both and reloads from page 1.
 * Each load hands this fragment to a SingerAsyn task.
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
import com.platform.utility.SharedPreferenceUtil;
import com.platform.utility.Utility;

import hana.singkaraoke.team.adapter.SingerAdapter;
import hana.singkaraoke.team.interfaces.OnFragmentCallback;
import hana.singkaraoke.team.model.SingerModel;
import hana.singkaraoke.team.taskmanager.SingerAsyn;

import in.srain.cube.views.GridViewWithHeaderAndFooter;

public class SingerFragment extends FragmentBase {

    public SingerAdapter adapter;
    public int page = 1;
    public ProgressBar pbWaiting;
    public GridViewWithHeaderAndFooter lvGoi;
    public View loadMoreFooter;
    public String countryName;
    public boolean inCountry;
    private boolean isPortrait;


    /**
     * Grid scroll listener; the page counter changes here before a load is started.
     */
    public OnScrollListenerAbstract endlessScrollListener = new OnScrollListenerAbstract() {
        @Override
        public void loadMore() {
            try {
                // A page value of Integer.MAX_VALUE stops further paging; otherwise page is
                // advanced first, so it already holds the next number when the task is started
                // with this fragment.
                if (page == Integer.MAX_VALUE) {
                    Log.i("INFO", "Previous load more already empty items");
                } else {
                    page++;
                    loadPage();
                }

            } catch (Exception ex) {
                // Rolls the counter back if starting the load throws, so the same page is asked
                // for again on the next scroll.
                page--;
                Utility.printStackTrace(ex);
            }
        }
    };

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Setup view
        View layoutView = inflater.inflate(R.layout.all_countries_fragment, container, false);
        // Read before initializeControls, which sizes the grid columns from it.
        isPortrait = getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT;

        // Setup admob banner
        initializeAdmob(layoutView);

        initializeControls(layoutView);
        page = 1;
        // Hook that a subclass can override; this one always marks the fragment as country mode.
        setCountryMode();

        SharedPreferenceUtil preferenceUtil = new SharedPreferenceUtil(getActivity(), "kara_language");
        countryName = preferenceUtil.getStringValue("LANGUAGE_NAME_RP");

        // Load right away only when this fragment is the selected one
        if (getActivity() instanceof OnFragmentCallback) {
            // getArguments() must carry a bundle here, otherwise this line throws. The id is
            // compared with the activity's selected fragment so only the tab on screen loads at
            // once.
            int frgId = getArguments().getInt("FRAGMENT_ID");
            if (frgId == (((OnFragmentCallback) getActivity()).getSelectedFragment())){
                loadPage();
            }
        }

        // Attached last, after the footer and adapter state are set up by initializeControls.
        lvGoi.setOnScrollListener(endlessScrollListener);
        return layoutView;
    }

    protected void setCountryMode() {
        inCountry = true;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

        // A null adapter means no data has been bound since initializeControls or reset; the
        // context check skips calls made while the fragment is not attached.
        if (isVisibleToUser && adapter == null) {
            if (getContext() != null) {
                loadPage();
            }
        }
    }

    private void initializeControls(View layoutView) {

        pbWaiting = (ProgressBar) layoutView.findViewById(R.id.progressBar_goi_wating);
        pbWaiting.setVisibility(View.GONE);
        lvGoi = (GridViewWithHeaderAndFooter) layoutView.findViewById(R.id.gridview_Song);
        DensityMetrics metrics = Utility.getResolution(getActivity());
        // Columns are 40% of the screen width in portrait, e.g. 1080 px wide gives 432 px columns,
        // and 40% of the height otherwise.
        if(isPortrait)
            lvGoi.setColumnWidth((int) (metrics.getWidth() * 0.4f));
        else
            lvGoi.setColumnWidth((int) (metrics.getHeight() * 0.4f));
        swipeContainer = (SwipeRefreshLayout) layoutView.findViewById(R.id.swipeContainer);
        swipeContainer.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Paging restarts from page 1 with an empty adapter before the new load; the
                // spinner is hidden right after the load is started, not when it finishes.
                reset();
                loadPage();
                swipeContainer.setRefreshing(false);
            }
        });
        setColorSwipeRefresh();
        // The footer must be added before any adapter is set on the grid.
        addFooter();
        // Starts with no adapter, which is what setUserVisibleHint tests before loading.
        adapter = null;

        lvGoi.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                // The load-more footer and a refresh in progress have no singer to open.
                if (adapter == null || position >= adapter.getCount()) return;
                SingerModel model = (SingerModel) adapter.getItem(position);

                Intent intent = new Intent(getActivity(), ListSongActivity.class);
                intent.putExtra("SINGER_NAME", model);
                startActivity(intent);
            }
        });
    }

    public void addFooter() {
        // Inflated without a parent and kept INVISIBLE, so it holds its space below the grid until
        // shown.
        loadMoreFooter = LayoutInflater
                .from(getActivity())
                .inflate(R.layout.load_more_footer, null);
        lvGoi.addFooterView(loadMoreFooter);
        loadMoreFooter.setVisibility(View.INVISIBLE);
    }

    public synchronized void loadPage() {
        // A new task object is built on every call, passing this fragment.
        new SingerAsyn(this).execute();
    }

    public void reset() {
        if (adapter != null) {
            // Existing rows are cleared before the reference is dropped, so the grid does not keep
            // showing them.
            adapter.clearData();
        }
        adapter = null;
        page = 1;
    }

}
