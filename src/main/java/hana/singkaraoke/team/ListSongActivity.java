/*
 * Lists the songs of one singer, passed in the intent under SINGER_NAME, with paging and
 * pull-to-refresh. Each page is fetched by a SingerSongAsyn built from this activity. The scroll
 * listener raises page and calls loadPage, and refresh calls reset first so loading restarts at
 * page 1. Tapping a song opens SongActivity with its SongModel under CHANNEL_ID_INTENT.
 */
package hana.singkaraoke.team;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.ProgressBar;

import com.platform.library.OnScrollListenerAbstract;
import com.platform.utility.Utility;

import hana.singkaraoke.team.adapter.SongAdapter;
import hana.singkaraoke.team.model.SingerModel;
import hana.singkaraoke.team.model.SongModel;
import hana.singkaraoke.team.taskmanager.SingerSongAsyn;

public class ListSongActivity extends CompactActivityBase {
    public ListView lvGoi;
    public SongAdapter adapter;
    public ProgressBar pbWaiting;
    public View loadMoreFooter;
    /**
     * One-based page counter; Integer.MAX_VALUE marks that paging has ended and stops further
     * loads.
     */
    public int page = 1;

    private boolean isPortrait;

    public static final String SINGER_NAME = "SINGER_NAME";
    public SingerModel singerModel;
    /**
     * Runs when the list is scrolled near its end. If starting the load throws, page is stepped
     * back so the same page is requested next time, e.g. 3 becomes 4 and returns to 3.
     */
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
                page--;
                Utility.printStackTrace(e);
            }
        }
    };



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.popular_fragment);
        initializeAdmob();
        initializeFacebookAds();
        // The views must exist before loadPage and the scroll listener use lvGoi.
        initializeControls();
        singerModel = (SingerModel) getIntent().getSerializableExtra(SINGER_NAME);
        page = 1;

        isPortrait = getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT;
        loadPage();
        lvGoi.setOnScrollListener(endlessScrollListener);
        enableBackArrow();
        // The title needs a non-null SingerModel, so callers must supply the SINGER_NAME extra.
        getSupportActionBar().setTitle(singerModel.getName());
    }


    private void initializeControls() {
        pbWaiting = (ProgressBar) findViewById(R.id.progressBar_goi_wating);
        pbWaiting.setVisibility(View.GONE);
        lvGoi = (ListView) findViewById(R.id.listview_goi);

        swipeContainer = (SwipeRefreshLayout) findViewById(R.id.swipeContainer);


        // Setup refresh listener which triggers new data loading
        swipeContainer.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                reset();
                loadPage();
                // The spinner is stopped right away because loadPage only starts the task, and the
                // data arrives later.
                swipeContainer.setRefreshing(false);
            }
        });

        // Configure the refreshing colors
        setColorSwipeRefresh();
        // The footer starts invisible and counts as a list row, which is why clicks at positions
        // past the adapter count are ignored.
        addFooter(lvGoi);
        // A null adapter tells the click guard and reset that no data is loaded yet.
        adapter = null;

        lvGoi.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                // The load-more footer and a refresh in progress have no song to open.
                if (adapter == null || position >= adapter.getCount()) return;
                SongModel model = (SongModel) adapter.getItem(position);
                Intent intent = new Intent(ListSongActivity.this, SongActivity.class);
                intent.putExtra("CHANNEL_ID_INTENT", model);
                startActivity(intent);
            }
        });
    }

    @Override
    public void addFooter(ListView footer) {
        loadMoreFooter = LayoutInflater.from(this).inflate(R.layout.load_more_footer, null);
        footer.addFooterView(loadMoreFooter);
        loadMoreFooter.setVisibility(View.INVISIBLE);
    }

    @Override
    public synchronized void loadPage() {
        // synchronized only serializes starting tasks; each call starts a new SingerSongAsyn.
        new SingerSongAsyn(this).execute();
    }

    /**
     * Drops the loaded rows and the adapter, then returns to page 1, so the next loadPage starts
     * over.
     */
    public void reset() {
        if (adapter != null)
            adapter.clearData();
        adapter = null;
        page = 1;
    }
}
