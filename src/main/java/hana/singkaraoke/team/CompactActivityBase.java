/*
 * Base activity that gives subclasses the same two banner setups as the about screen.
 * initializeAdmob loads a Google Mobile Ads banner from the ad_view id, and initializeFacebookAds
 * adds a Facebook banner to adViewContainer. Neither is called here, so a subclass calls them once
 * its layout is set, or findViewById finds nothing and the ad is skipped. The Google banner is
 * paused and resumed with the activity, and onDestroy stops the visibility timer and destroys both
 * banners.
 */
package hana.singkaraoke.team;

import android.os.Handler;
import android.view.View;
import android.widget.RelativeLayout;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.MobileAds;
import com.platform.activitybase.AppCompatActivityBase;
import com.platform.utility.Utility;

public class CompactActivityBase extends AppCompatActivityBase {

    /**
     * Toggle flipped by timerTask on each tick; true means the container is shown on the next
     * tick.
     */
    private boolean isAdmobLoaded;
    public RelativeLayout adViewContainer;
    public com.google.android.gms.ads.AdView mAdView;
    private com.facebook.ads.AdView adView;
    /**
     * Built on the main thread with the activity, so timerTask's view changes run on the UI
     * thread.
     */
    public Handler handler = new Handler();
    /**
     * Same alternation as in the subclass-free version: hidden for 30 s, visible for 30 s,
     * repeating, because each run posts itself again until onDestroy removes it.
     */
    Runnable timerTask = new Runnable() {
        @Override
        public void run() {
            try {
                if (isAdmobLoaded) {
                    adViewContainer.setVisibility(View.VISIBLE);
                } else {
                    adViewContainer.setVisibility(View.GONE);
                }

            } catch (Exception e) {
                Utility.printStackTrace(e);
            }
            isAdmobLoaded = !isAdmobLoaded;
            handler.postDelayed(this, 30000);
        }
    };

    public void initializeAdmob(){
        MobileAds.initialize(this, getResources().getString(R.string.app_id_admob));
        mAdView = (com.google.android.gms.ads.AdView) findViewById(R.id.ad_view);
        if (mAdView != null) {
            AdRequest adRequest = new AdRequest.Builder().build();
            mAdView.loadAd(adRequest);
        }
    }

    public void setVisibleAdmobFrg(boolean show) {

    }

    public void initializeFacebookAds(){
        adViewContainer = (RelativeLayout) findViewById(R.id.adViewContainer);
        if (adViewContainer != null){
            adView = new com.facebook.ads.AdView(this, getResources().getString(R.string.placement_id), com.facebook.ads.AdSize.BANNER_320_50);
            adViewContainer.addView(adView);
            adView.loadAd();
            // Only with com.facebook.katana installed does the container start hidden and begin
            // alternating; otherwise it keeps its layout visibility.
            if (Utility.isPackageExisted(this, "com.facebook.katana")) { // Facebook is installed
                isAdmobLoaded = true;
                adViewContainer.setVisibility(View.GONE);
                handler.postDelayed(timerTask, 30000);
            }
        }

    }

    @Override
    public void onPause() {
        if (mAdView != null) {
            // Pausing before super.onPause and resuming after super.onResume keeps the banner
            // active only inside the activity's resumed span.
            mAdView.pause();
        }
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (mAdView != null) {
            mAdView.resume();
        }
    }

    /**
     * The timer stops and both ad views are destroyed. Each one is null if its container or view
     * was missing from the layout.
     */
    @Override
    public void onDestroy() {
        handler.removeCallbacks(timerTask);
        if (mAdView != null) {
            mAdView.destroy();
        }
        if(adView != null){
            adView.destroy();
        }
        super.onDestroy();
    }
}
