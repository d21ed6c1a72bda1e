/*
 * Gives a fragment pager its page count, taken from the titles array, and builds its pages:
 * position 0 is a SortFragment and position 1 a ChoiceFragment created with "2".
 */
package cn.com.solvidex.frame.impl.module.forum;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

public class TabAdapter extends FragmentPagerAdapter {
    public String[] titles;

    public TabAdapter(FragmentManager fm, String[] titles) {
        super(fm);
        this.titles = titles;
    }

    @Override
    public int getCount() {
        return titles.length;
    }

    @Override
    public Fragment getItem(int position) {
        switch (position) {
            case 0:
                return new SortFragment();
            case 1:
                return new ChoiceFragment("2");
            case 2:
            default:
                return null;
        }
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // The modulo wraps the position; with 3 titles, position 4 gives titles[1].
        return titles[position % titles.length];
    }
}
