/*
 * Supplies a fixed list of prebuilt views to a ViewPager, adding a view when its page is created
 * and removing it when the page is destroyed. Each view serves as its own page key, so
 * isViewFromObject compares identity.
 */
package cn.com.solvidex.frame.impl.module;

import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

import java.util.List;

public class TabPagerAdapter extends PagerAdapter {

	public List<View> views;
	public String[] titles;
	
	public TabPagerAdapter(List<View> views, String[] titles) {
		this.views = views;
		this.titles = titles;
	}
	
	@Override
	public void destroyItem(View container, int position, Object object) {
		((ViewPager) container).removeView(views.get(position));
	}

	@Override
	public int getCount() {
		return views != null ? views.size() : 0;
	}

	@Override
	public CharSequence getPageTitle(int position) {
		// A position past the end of the array yields null, for example three titles and position
		// 3; within range the modulo leaves the index unchanged.
		if (titles.length >= (position + 1)) {
			return titles[position % titles.length].toUpperCase();
        }
        return null;
	}
	
	@Override
    public Object instantiateItem(View container, int position) {  
		((ViewPager) container).addView(views.get(position));  
		return views.get(position);
    }  
	

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

}
