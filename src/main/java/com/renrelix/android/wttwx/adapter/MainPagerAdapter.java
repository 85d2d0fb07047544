/*
 * Pager adapter with three fixed BaseFragment pages created once in the constructor: index 0
 * SortFragment, 1 WTTFragment, 2 SettingFragment. The count, tab icons and page titles all come
 * from that array, and getItem returns the same instances every time, which
 * MainFragmentActivity.getCurrentFragment relies on.
 */
package com.renrelix.android.wttwx.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.renrelix.android.wttwx.BaseFragment;
import com.renrelix.android.wttwx.fragment.SettingFragment;
import com.renrelix.android.wttwx.fragment.SortFragment;
import com.renrelix.android.wttwx.fragment.WTTFragment;
import com.viewpagerindicator.IconPagerAdapter;

public class MainPagerAdapter extends FragmentPagerAdapter implements IconPagerAdapter {

	private BaseFragment[] fragments = new BaseFragment[3];
	
	public MainPagerAdapter(FragmentManager fm) {
		super(fm);
		fragments[0] = new SortFragment();
		fragments[1] = new WTTFragment();
		fragments[2] = new SettingFragment();
	}
	
	@Override
	public int getIconResId(int position) {
		// Positions outside 0 to 2 throw ArrayIndexOutOfBoundsException.
		return fragments[position].getIconResId();
	}

	@Override
	public int getCount() {
		return fragments.length;
	}
	
	@Override
	public Fragment getItem(int position) {
		return fragments[position];
	}
	
	@Override
	public CharSequence getPageTitle(int position) {
		return fragments[position].getTitle();
	}
}
