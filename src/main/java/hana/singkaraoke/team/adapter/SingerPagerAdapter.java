/*
 * Supplies a pager whose page 0 is a SingerFragment and page 1 an OtherSingerFragment, each given
 * its position as the FRAGMENT_ID argument. The page count and default titles come from the
 * singer_pager_title string array, while the first page's title can be replaced by a language name
 * saved in shared preferences.
 */
package hana.singkaraoke.team.adapter;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.platform.utility.SharedPreferenceUtil;
import com.platform.utility.Utility;

import hana.singkaraoke.team.OtherSingerFragment;
import hana.singkaraoke.team.R;
import hana.singkaraoke.team.SingerActivity;
import hana.singkaraoke.team.SingerFragment;

public class SingerPagerAdapter extends FragmentPagerAdapter {

    private String[] title;
    private SingerActivity context;

    public SingerPagerAdapter(SingerActivity context, FragmentManager fm) {
        super(fm);
        this.context = context;
        title = this.context.getResources().getStringArray(R.array.singer_pager_title);
    }

    @Override
    public Fragment getItem(int position) {
        Fragment frg = null;
        try {
            switch (position) {
                case 0:
                    frg = new SingerFragment();
                    break;
                case 1:
                    frg = new OtherSingerFragment();
                    break;
            }
            // The position travels in the arguments bundle so the created fragment can tell which
            // page it is.
            Bundle bundle = new Bundle(1);
            bundle.putInt("FRAGMENT_ID", position);
            frg.setArguments(bundle);
        } catch (Exception ex) {
            Utility.printStackTrace(ex);
        }
        return frg;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        SharedPreferenceUtil sharedPreferenceUtil;
        String languageName;
        if (position == 0) {
            // the first tab shows the chosen language name when one is stored
            sharedPreferenceUtil = new SharedPreferenceUtil(context, "kara_language");
            languageName = sharedPreferenceUtil.getStringValue("LANGUAGE_NAME_RP");
            if (Utility.isNotNullOrEmpty(languageName)) return languageName;
        }
        return title[position];
    }

    @Override
    public int getCount() {
        return title.length;
    }
}
