/*
 * Stand-in (stubs/) for the maker's widget library: the pager's icon tab bar, on
 * ViewPagerIndicator's TabPageIndicator (which shows each page's icon beside its title).
 */
package com.renrelix.android.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.viewpagerindicator.TabPageIndicator;

public class IconTabPageIndicator extends TabPageIndicator {

	public IconTabPageIndicator(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
