/*
 * Extends an about-us base screen with two banner ad sources and a link to the app's store page.
 * onCreate first starts the Google Mobile Ads banner found in the layout. It then adds a Facebook
 * Audience Network banner into its container, and turns the inherited tvRating text into an
 * underlined app name that opens the store. When the Facebook app is installed, a self-reposting
 * Handler task alternates the container's visibility, and onDestroy removes that task and destroys
 * both ad views.
 */
package hana.singkaraoke.team;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.SpannableString;
import android.text.style.UnderlineSpan;
import android.view.View;
import android.widget.RelativeLayout;

import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.MobileAds;
import com.platform.activitybase.AboutUsActivityBase;
import com.platform.utility.Utility;

public class AboutUsActivity extends AboutUsActivityBase {

    public AdView adView;
    public com.google.android.gms.ads.AdView mAdView;
    private RelativeLayout adViewContainer;
    /**
     * Despite its name, this is only the toggle read and flipped by timerTask: true means the next
     * tick shows the container. It stays false when Facebook is not installed, because then the
     * timer is never started.
     */
    private boolean isAdmobLoaded;
    /**
     * Created while the activity is constructed, so it posts to the main thread's looper and
     * timerTask's view changes run on the UI thread.
     */
    public Handler handler = new Handler();
    /**
     * Reschedules itself on every run, so once posted it toggles the banner container every 30000
     * ms until onDestroy removes it. With the flag true at the first tick, the container is
     * hidden from 0 to 30 s, shown from 30 to 60 s, hidden again from 60 s, and so on.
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
            // Flipping after the visibility change makes the next tick do the opposite, and the
            // flip still happens when setVisibility threw.
            isAdmobLoaded = !isAdmobLoaded;
            handler.postDelayed(this, 30000);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Both setups look views up by id, so an ad whose view is absent from the current layout
        // is simply skipped.
        initializeAdmob();
        initializeFacebookAds();
        String moreAppText = getResources().getString(R.string.app_name);
        SpannableString underlinedAppName = new SpannableString(moreAppText);
        // The span runs from index 0 to the full length, so a 12-character name is underlined over
        // characters 0 to 12.
        underlinedAppName.setSpan(new UnderlineSpan(), 0, moreAppText.length(), 0);
        tvRating.setText(underlinedAppName);
        final String appPackageName = getPackageName();
        tvRating.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // The market: scheme targets the store app. If no activity handles it,
                    // ActivityNotFoundException sends the user to the same details page on the
                    // web.
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appPackageName)));
                } catch (ActivityNotFoundException anfe) {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + appPackageName)));
                }
            }
        });
    }

    public void initializeAdmob(){
        MobileAds.initialize(this, getResources().getString(R.string.app_id_admob));
        mAdView = (com.google.android.gms.ads.AdView) findViewById(R.id.ad_view);
        if (mAdView != null) {
            AdRequest adRequest = new AdRequest.Builder().build();
            mAdView.loadAd(adRequest);
        }
    }

    public void initializeFacebookAds(){
        adViewContainer = (RelativeLayout) findViewById(R.id.adViewContainer);
        if (adViewContainer != null){
            adView = new com.facebook.ads.AdView(this, getResources().getString(R.string.placement_id), AdSize.BANNER_320_50);
            adViewContainer.addView(adView);
            adView.loadAd();
            // Alternation only starts when the package com.facebook.katana is present; otherwise
            // the container keeps showing the Facebook banner.
            if (Utility.isPackageExisted(this, "com.facebook.katana")) { // Facebook is installed
                isAdmobLoaded = true;
                // Hidden now and first shown at the 30 s tick, because the flag starts true.
                adViewContainer.setVisibility(View.GONE);
                handler.postDelayed(timerTask, 30000);
            }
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
        if (adView != null) {
            adView.destroy();
        }
        super.onDestroy();
    }
}
