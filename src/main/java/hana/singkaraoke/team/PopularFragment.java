/*
 * Shows popular songs in a list with paging and pull-to-refresh, each page fetched by a
 * PopularSongAsyn built from this fragment. The first page loads in onCreateView only when
 * FRAGMENT_ID equals the host's selected fragment. Otherwise setUserVisibleHint loads it once the
 * fragment becomes visible with nothing loaded. The scroll listener advances page for later pages,
 * refresh resets to page 1, and tapping a song opens SongActivity with its SongModel.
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
import android.widget.ListView;
import android.widget.ProgressBar;

import com.platform.library.OnScrollListenerAbstract;
import com.platform.utility.Utility;

import hana.singkaraoke.team.adapter.SongAdapter;
import hana.singkaraoke.team.interfaces.OnFragmentCallback;
import hana.singkaraoke.team.model.SongModel;
import hana.singkaraoke.team.taskmanager.PopularSongAsyn;

public class PopularFragment extends FragmentBase {
    public ListView lvGoi;
    public SongAdapter adapter;
    public ProgressBar pbWaiting;
    public View loadMoreFooter;
    /**
     * One-based; Integer.MAX_VALUE marks that no more pages are loaded.
     */
    public int page = 1;
    private boolean isPortrait;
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
                // Undoes the increment if loadPage throws, so the next scroll retries the same
                // page, e.g. page 5 goes back to 4.
                page--;
                Utility.printStackTrace(e);
            }
        }
    };

    @Nullable
    @Override
    public View onCreateView(final LayoutInflater inflater, @Nullable final ViewGroup container,
                             @Nullable final Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.popular_fragment, container, false);
        initializeAdmob(view);
        // lvGoi is created here and must exist before loadPage and setOnScrollListener.
        initializeControls(view);
        page = 1;
        isPortrait = getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT;
        if (getActivity() instanceof OnFragmentCallback) {

            // This requires non-null arguments; without the FRAGMENT_ID extra it reads 0.
            int fragID = getArguments().getInt("FRAGMENT_ID");
            if (fragID == ((OnFragmentCallback) getActivity()).getSelectedFragment())
                loadPage();
        }
        lvGoi.setOnScrollListener(endlessScrollListener);
        return view;
    }


    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Loads only when the fragment is visible, attached and still empty, so switching back to
        // a loaded tab fetches nothing.
        if (isVisibleToUser && adapter == null && getContext() != null)
            loadPage();
    }

    private void initializeControls(View view) {
        pbWaiting = (ProgressBar) view.findViewById(R.id.progressBar_goi_wating);
        pbWaiting.setVisibility(View.GONE);
        lvGoi = (ListView) view.findViewById(R.id.listview_goi);
        swipeContainer = (SwipeRefreshLayout) view.findViewById(R.id.swipeContainer);
        // Setup refresh listener which triggers new data loading
        swipeContainer.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                reset();

                loadPage();
                // Stopped immediately because loadPage returns as soon as the task starts.
                swipeContainer.setRefreshing(false);
            }
        });

        // Configure the refreshing colors
        setColorSwipeRefresh();
        addFooter(lvGoi);
        // A null adapter signals that no page has loaded yet, which the click guard and
        // setUserVisibleHint rely on.
        adapter = null;

        lvGoi.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                // Ignores the footer row and taps made while no data is loaded.
                if (adapter == null || position >= adapter.getCount()) return;
                SongModel model = (SongModel) adapter.getItem(position);
                Intent intent = new Intent(getActivity(), SongActivity.class);
                intent.putExtra("CHANNEL_ID_INTENT", model);
                startActivity(intent);
            }
        });
    }

    public void addFooter(ListView footer) {
        loadMoreFooter = LayoutInflater.from(getActivity()).inflate(R.layout.load_more_footer, null);
        footer.addFooterView(loadMoreFooter);
        loadMoreFooter.setVisibility(View.INVISIBLE);
    }

    synchronized public void loadPage() {
        // Each call starts a new task; synchronized guards only this start.
        new PopularSongAsyn(this).execute();
    }

    /**
     * After this, the next loadPage asks again from page 1.
     */
    public void reset() {
        if (adapter != null)
            adapter.clearData();
        adapter = null;
        page = 1;
    }
}
