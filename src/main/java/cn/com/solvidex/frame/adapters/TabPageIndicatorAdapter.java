/*
 * Supplies page titles for a tab indicator from the titles array, upper-cased with a fixed locale.
 */
package cn.com.solvidex.frame.adapters;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.Locale;

public class TabPageIndicatorAdapter extends FragmentPagerAdapter {
    public String[] titles;

    protected TabPageIndicatorAdapter() {
        super(null);
    }

    @Override
    public Fragment getItem(int position) {
        return null;
    }

    @Override
    public int getCount() {
        return 0;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // Positions past the array give null. For three titles, position 2 gives the third title
        // upper-cased and position 3 gives null.
        return titles.length >= position + 1 ? titles[position % titles.length].toUpperCase(Locale.US) : null;

    }

}
