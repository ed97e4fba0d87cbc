package hana.singkaraoke.team;

import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

/**
 * Base of the list fragments: the pull-to-refresh colours and the banner of the fragment's view.
 */
public class FragmentBase extends Fragment {

    public SwipeRefreshLayout swipeContainer;

    public void setColorSwipeRefresh() {
        if (swipeContainer != null) {
            swipeContainer.setColorSchemeResources(android.R.color.holo_blue_bright,
                    android.R.color.holo_green_light,
                    android.R.color.holo_orange_light,
                    android.R.color.holo_red_light);
        }
    }

    public void initializeAdmob(View view) {
        AdView mAdView = (AdView) view.findViewById(R.id.ad_view);
        if (mAdView != null) {
            mAdView.loadAd(new AdRequest.Builder().build());
        }
    }
}
