/*
 * Supplies the main screen's tabbed pages. Positions 0 to 3 map to the other-country, popular,
 * favourite and download fragments, each given its position as FRAGMENT_ID. Page titles come from
 * a string array whose length also sets the page count, except that page 1 takes the language name
 * saved in the "kara_language" preferences when one is stored.
 */
package hana.singkaraoke.team.adapter;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.platform.utility.SharedPreferenceUtil;
import com.platform.utility.Utility;

import hana.singkaraoke.team.DownloadFragment;
import hana.singkaraoke.team.FavoriteFragment;
import hana.singkaraoke.team.MainActivity;
import hana.singkaraoke.team.OtherCountryFragment;
import hana.singkaraoke.team.PopularFragment;
import hana.singkaraoke.team.R;

public class MainPagerAdapter extends FragmentPagerAdapter {
    private MainActivity context;
    private String[] title;

    public MainPagerAdapter(MainActivity context, FragmentManager fm) {
        super(fm);
        this.context = context;
        // getCount returns this array's length, so the array must not have more entries than
        // getItem has cases.
        this.title = this.context.getResources().getStringArray(R.array.main_pager_title);
    }

    @Override
    public Fragment getItem(int position) {
        Fragment fragment = null;
        try {
            Bundle bundle = new Bundle(1);
            switch (position) {
                case 0:
                    fragment = new OtherCountryFragment();
                    break;

                case 1:
                    fragment = new PopularFragment();
                    break;

                case 2:
                    fragment = new FavoriteFragment();
                    break;
                case 3:
                    fragment = new DownloadFragment();
                    break;

                default:
                    break;
            }

            // Each fragment gets its own position under FRAGMENT_ID.
            bundle.putInt("FRAGMENT_ID", position);
            fragment.setArguments(bundle);

        } catch (Exception ex) {
            Utility.printStackTrace(ex);
        }

        return fragment;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        if (position == 1) {
            // Preferences are read on each call, so the title follows the most recently stored
            // language.
            SharedPreferenceUtil sprf = new SharedPreferenceUtil(context, "kara_language");
            String language = sprf.getStringValue("LANGUAGE_NAME_RP");
            if (Utility.isNotNullOrEmpty(language)) {
                return language;
            }
        }
        return title[position];
    }

    @Override
    public int getCount() {
        return title.length;
    }
}
