/*
 * Page-change listener for the main pager: each selection records a tracking event for the
 * position, then sets the action bar title and up arrow from the current BaseFragment. The
 * fragment's web view history and the settings page state decide whether an up arrow is shown and
 * which title wins.
 */
package com.renrelix.android.wttwx.activity;

import android.support.v4.view.ViewPager.SimpleOnPageChangeListener;
import android.util.Log;
import android.webkit.WebView;

import com.renrelix.android.fw2.utils.CommonUtils;
import com.renrelix.android.wttwx.BaseFragment;
import com.renrelix.android.wttwx.R;
import com.renrelix.android.wttwx.fragment.SettingFragment;
import com.renrelix.android.wttwx.network.UiHelper;

/**
 * 主界面页面切换监听
 */
  class MainPageChangeListener extends SimpleOnPageChangeListener {
    final MainFragmentActivity activity;
    
    MainPageChangeListener(MainFragmentActivity activity) {
        super();
        this.activity = activity;
    }

    /**
     * 每个页面的标签显示事件
     */
    private void trackPageEvent(int page) {
    	// Positions 0 to 2 each map to one event; any other position records nothing.
    	switch (page) {
		case 0:
			UiHelper.trackEvent("NewsClick");
			break;
		case 1:
			UiHelper.trackEvent("RankingClick");
			break;
		case 2:
			UiHelper.trackEvent("SettingClick");
			break;

		default:
			break;
		}
    }
    
    /**
     * 设置页面（SettingFragment)需要额外进行标题和是否有后退的处理
     */
    @Override
    public void onPageSelected(int position) {
        super.onPageSelected(position);
        
        trackPageEvent(position);
        
        BaseFragment currentFragment = activity.getCurrentFragment();

        // Falls back to the app name as title when no fragment can be found.
        if (CommonUtils.isNull(currentFragment)) {
            Log.e(MainFragmentActivity.TAG, "onPageSelected currentFragment is NULL");
            activity.getSupportActionBar().setTitle(R.string.app_name);
        } else {
            WebView internalWebView = currentFragment.getWebView();

            // 是否显示后退按钮
            boolean hasBackButton = false;
            // On the settings page with an enabled web view, the fragment's title is shown with an
            // up arrow.
            if (currentFragment instanceof SettingFragment && internalWebView.isEnabled()) {
                activity.getSupportActionBar().setTitle(currentFragment.getTitle());
                hasBackButton = true;
            }
            if (CommonUtils.isNotNull(internalWebView)) {
                // WebView可后退时显示其标题和后退按钮
                if (internalWebView.canGoBack()) {
                    activity.getSupportActionBar().setTitle(internalWebView.getTitle());
                    hasBackButton = true;
                }
            }
            // With no reason for an arrow, the title is reset to the fragment's own and the arrow
            // hidden.
            if (hasBackButton)
                activity.getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            else {
                activity.getSupportActionBar().setTitle(currentFragment.getTitle());
                activity.getSupportActionBar().setDisplayHomeAsUpEnabled(false);
            }
        }
    }
    
}
