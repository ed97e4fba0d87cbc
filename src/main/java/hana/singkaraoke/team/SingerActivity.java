package hana.singkaraoke.team;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;

import hana.singkaraoke.team.adapter.SingerPagerAdapter;
import hana.singkaraoke.team.interfaces.OnFragmentCallback;

/**
 * The two singer tabs.
 */
public class SingerActivity extends CompactActivityBase implements OnFragmentCallback {
    private ViewPager viewPager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.main_activity);
        enableBackArrow();
        viewPager = (ViewPager) findViewById(R.id.viewpager);
        viewPager.setAdapter(new SingerPagerAdapter(this, getSupportFragmentManager()));
        ((TabLayout) findViewById(R.id.tabs)).setupWithViewPager(viewPager);
        initializeAdmob();
        initializeFacebookAds();
    }

    @Override
    public int getSelectedFragment() {
        return viewPager.getCurrentItem();
    }
}
