/*
 * Searches songs by keyword and lists the results with paging and pull-to-refresh. Submitting in
 * the SearchView stores the trimmed query in keyWord and in the CommonEx singleton, clears old
 * results and loads page 1 through SearchAsyn. The scroll listener and refresh reuse that keyWord.
 * When the menu is built, a keyword kept in CommonEx is submitted again, so reopening the screen
 * repeats the last search, and tapping a result with a non-negative id opens SongActivity.
 */
package hana.singkaraoke.team;

import android.app.SearchManager;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.view.MenuItemCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.SearchView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.platform.library.OnScrollListenerAbstract;
import com.platform.utility.Utility;

import hana.singkaraoke.team.adapter.SearchAdapter;
import hana.singkaraoke.team.configuration.CommonEx;
import hana.singkaraoke.team.model.SongModel;
import hana.singkaraoke.team.taskmanager.SearchAsyn;

public class SearchActivity extends CompactActivityBase {
    public TextView tvNoSchedule;
    public ListView lvGoi;
    public SearchAdapter adapter;
    public ProgressBar pbWaiting;
    /**
     * One-based results page, reset to 1 on each new search or refresh; Integer.MAX_VALUE marks
     * that paging has ended.
     */
    public int page;
    private SearchView searchView = null;
    /**
     * Stays empty until a query is submitted. While it is blank, loadPage sends nothing.
     */
    public String keyWord = "";
    private SearchView.OnQueryTextListener queryTextListener;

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
                // Reverts the increment when loadPage throws, so the next scroll asks for the same
                // page.
                page--;
                Utility.printStackTrace(e);
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.search_activity);
        // Clears every pending message and callback on the inherited handler before the screen is
        // set up.
        handler.removeCallbacksAndMessages(null);
        initializeControls();
        initializeAdmob();
        initializeFacebookAds();
        // No search runs here; results wait for a submitted query, whether typed or restored in
        // onCreateOptionsMenu.
        page = 1;
        lvGoi.setOnScrollListener(endlessScrollListener);

        enableBackArrow();
        getSupportActionBar().setTitle(getString(R.string.channel_search_actiobar));

    }

    private void initializeControls() {
        pbWaiting = (ProgressBar) findViewById(R.id.progressBar_schedule_wating);
        pbWaiting.setVisibility(View.GONE);
        lvGoi = (ListView) findViewById(R.id.listview_schedule);
        adapter = null;
        tvNoSchedule = (TextView) findViewById(R.id.textView_no_schedule);
        tvNoSchedule.setVisibility(View.GONE);
        lvGoi.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (adapter == null || position >= adapter.getCount()) return;
                SongModel model = (SongModel) adapter.getItem(position);
                // Results with a negative id are listed but can't be opened.
                if (model.getId() >= 0) {
                    Intent intent = new Intent(SearchActivity.this, SongActivity.class);
                    intent.putExtra("CHANNEL_ID_INTENT", model);
                    startActivity(intent);
                }

            }
        });
        // The footer counts as a list row, hence the position check in the click listener.
        addFooter(lvGoi);
        swipeContainer = (SwipeRefreshLayout) findViewById(R.id.swipeContainer);

        // Setup refresh listener which triggers new data loading
        swipeContainer.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // These are the same steps as a reset. With a blank keyWord, loadPage starts
                // nothing and the list stays empty.
                if (adapter != null)
                    adapter.clearData();
                adapter = null;
                page = 1;
                loadPage();
                swipeContainer.setRefreshing(false);
            }
        });

        // Configure the refreshing colors
        setColorSwipeRefresh();
    }

    @Override
    public void addFooter(ListView footer) {
        loadMoreFooter = LayoutInflater.from(this).inflate(R.layout.load_more_footer, null);
        footer.addFooterView(loadMoreFooter);
        loadMoreFooter.setVisibility(View.INVISIBLE);
    }

    @Override
    public synchronized void loadPage() {
        // A blank or whitespace-only keyword, such as the initial "", starts no request.
        if (!keyWord.trim().equalsIgnoreCase("")) {
            new SearchAsyn(this).execute();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater menuInflater = getMenuInflater();
        menuInflater.inflate(R.menu.search_widget, menu);

        // Associate searchable configuration with the SearchView
        MenuItem searchItem = menu.findItem(R.id.action_search);
        SearchManager searchManager =
                (SearchManager) getSystemService(Context.SEARCH_SERVICE);
        if (searchItem != null) {
            // Below Honeycomb the action view comes through MenuItemCompat; newer versions read it
            // from the item directly.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
                searchView = (SearchView) MenuItemCompat.getActionView(searchItem);

            } else {
                searchView = (SearchView) searchItem.getActionView();
            }
        }
        if (searchView != null) {
            // Ties the view to this activity's searchable configuration.
            searchView.setSearchableInfo(searchManager.getSearchableInfo(getComponentName()));
            searchView.setQueryHint(getString(R.string.channel_search_hint));

            queryTextListener = new SearchView.OnQueryTextListener() {
                @Override
                public boolean onQueryTextChange(String newText) {
                    // Typing is consumed and starts no search; only a submit does.
                    return true;
                }



                @Override
                public boolean onQueryTextSubmit(String query) {
                    // Old results are dropped before the new keyword is set, so rows from two
                    // searches never mix.
                    if (adapter != null) {
                        adapter.clearData();
                        adapter = null;
                    }
                    keyWord = query.trim();
                    // Stored in the singleton so the query outlives this activity and is restored
                    // on the next onCreateOptionsMenu.
                    CommonEx.getINSTANCE().setKeyWordSearchSong(keyWord);
                    page = 1;
                    loadPage();
                    // Returning false lets SearchView also carry out its default submit handling.
                    return false;
                }

            };
            searchView.setIconifiedByDefault(true);
            // Lets the expanded view take the whole action bar width.
            searchView.setMaxWidth(Integer.MAX_VALUE);

            searchView.setOnQueryTextListener(queryTextListener);
            searchView.setOnCloseListener(new SearchView.OnCloseListener() {
                @Override
                public boolean onClose() {
                    boolean isShow = Utility.isKeyboardVisibility(SearchActivity.this);

                    // Returning false keeps SearchView's own close behaviour.
                    return false;
                }
            });


            // The listener is set above, so setQuery with submit true calls onQueryTextSubmit and
            // reloads the saved search. clearFocus then keeps the keyboard down.
            if (Utility.isNotNullOrEmpty(CommonEx.getINSTANCE().getKeyWordSearchSong())) {
                searchView.setQuery(CommonEx.getINSTANCE().getKeyWordSearchSong(), true);
                searchView.setIconified(false);
                searchView.clearFocus();
            } else
                searchView.setIconified(false);
        }


        // Returning true makes the menu show.
        return true;
    }
}
