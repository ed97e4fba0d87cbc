/*
 * Lists the songs saved in a local database and opens SongActivity for a tapped one. loadPage runs
 * only while adapter is null: it reads stored rows through DatabaseExecutor and shows a
 * no-favorites message when there are none. Otherwise it hands the rows to SongIdsAsyn. Setting
 * adapter to null and calling loadPage is the reload path used by swipe-to-refresh, by
 * CommonEx.isReloadFavorite on a visibility change, and by a SongActivity result carrying
 * ACTIVE_PROGRAM_TIME.
 */
package hana.singkaraoke.team;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.platform.utility.Utility;

import hana.singkaraoke.team.adapter.SongAdapter;
import hana.singkaraoke.team.configuration.CommonEx;
import hana.singkaraoke.team.interfaces.OnFragmentCallback;
import hana.singkaraoke.team.manager.DatabaseExecutor;
import hana.singkaraoke.team.model.SongDbModel;
import hana.singkaraoke.team.model.SongModel;
import hana.singkaraoke.team.taskmanager.SongIdsAsyn;

import java.util.List;

public class FavoriteFragment extends FragmentBase {
	public ListView lvGoi;
	public DatabaseExecutor databaseExecutor;
	public SongAdapter adapter;
	public ProgressBar pbWaiting;
    private TextView tvNoFavorite;
    /**
     * Request code that lets onActivityResult pick out results from SongActivity.
     */
    private final int INTENT_SCHEDULE_CODE = 991;
    private boolean isPortrait;
	@Override
	public @Nullable
	View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                      @Nullable Bundle savedInstanceState) {
		View layoutView = inflater.inflate(R.layout.popular_fragment,
				container, false);
        initializeAdmob(layoutView);
		initializeControls(layoutView);
        isPortrait = this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT;
        // loadPage reads databaseExecutor and tvNoFavorite, so both must exist before the first
        // load below.
        databaseExecutor = new DatabaseExecutor(getContext());
        // FRAGMENT_ID must be in the arguments; only the fragment the host reports as selected
        // loads straight away.
        int frgId = getArguments().getInt("FRAGMENT_ID");
        if (getActivity() instanceof OnFragmentCallback) {
            int currentSelected = ((OnFragmentCallback)getActivity()).getSelectedFragment();
            if (frgId == currentSelected) {
                loadPage();
            }
        }
		return layoutView;
	}

	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {

		super.setUserVisibleHint(isVisibleToUser);
        // Failures are only logged. If loadPage throws, isReloadFavorite stays set and the
        // reload is tried on the next call.
        try {
            if (isVisibleToUser && adapter == null && getContext() != null) {
                loadPage();
            } else {
                // Other calls, becoming hidden included, reload only when isReloadFavorite is set.
                // Nulling the adapter first is what lets loadPage actually run.
                if (CommonEx.getINSTANCE().isReloadFavorite) {
                    if (adapter != null) {
                        adapter.clearData();
                    }
                    adapter = null;
                    loadPage();
                    CommonEx.getINSTANCE().isReloadFavorite = false;
                }
            }
        }
        catch (Exception ex) {
            Utility.printStackTrace(ex);
        }
	}

	private void initializeControls(View layoutView) {
		pbWaiting = (ProgressBar) layoutView
				.findViewById(R.id.progressBar_goi_wating);
		pbWaiting.setVisibility(View.GONE);
		lvGoi = (ListView) layoutView.findViewById(R.id.listview_goi);
        tvNoFavorite = (TextView) layoutView.findViewById(R.id.textview_like_schannel_sign);
		swipeContainer = (SwipeRefreshLayout) layoutView.findViewById(R.id.swipeContainer);
		swipeContainer.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
			@Override
			public void onRefresh() {
				if(adapter != null){
					adapter.clearData();
				}
				adapter = null;
				loadPage();
				swipeContainer.setRefreshing(false);
			}
		});
		setColorSwipeRefresh();
		lvGoi.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
				SongModel model = (SongModel) adapter.getItem(position);
				Intent intent = new Intent(getActivity(), SongActivity.class);
				// The SongModel object itself is the extra, so it travels in serialized form
				// rather than as an id.
				intent.putExtra("CHANNEL_ID_INTENT", model);
				startActivityForResult(intent, INTENT_SCHEDULE_CODE);
			}
		});
		// Starting with no adapter lets the first loadPage call go ahead.
		adapter = null;
	}

	protected synchronized void loadPage(){
		// With an adapter present nothing happens, so every reload path nulls the adapter first.
		if(adapter == null){
            List<SongDbModel> modelsSqlite = databaseExecutor.getSong();
            // With zero rows the message is shown and no task starts, so adapter stays null and
            // the next visible call tries again.
            if (modelsSqlite.size() == 0) {
                tvNoFavorite.setVisibility(View.VISIBLE);
                tvNoFavorite.setText(Html.fromHtml(getResources().getString(R.string.no_favorite_channel)));
            }
            else {
                tvNoFavorite.setVisibility(View.GONE);
                new SongIdsAsyn(this).execute(modelsSqlite);
            }
			// The flag is cleared in both branches, so any load that gets past the adapter check
			// uses up a pending reload request.
			CommonEx.getINSTANCE().isReloadFavorite = false;
		}
	}

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        try {
            super.onActivityResult(requestCode, resultCode, data);
            if (requestCode == INTENT_SCHEDULE_CODE) {
                // Any result with ACTIVE_PROGRAM_TIME other than -1 reloads the list. A null data
                // Intent throws here and is only logged by the catch below.
                int reload = data.getIntExtra("ACTIVE_PROGRAM_TIME", -1);
                if (reload != -1) {
                    if (adapter != null) {
                        adapter.clearData();
                    }
                    adapter = null;
                    loadPage();
                }
            }
        }
        catch (Exception ex) {
            Utility.printStackTrace(ex);
        }
    }
}
