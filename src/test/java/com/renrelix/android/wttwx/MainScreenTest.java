/*
 * Tests the main screen. It has three tabbed pages and opens on Ranking, and each list page loads
 * its url with JavaScript, the default cache mode and every bridge. Below Android 4.2 a page gets
 * no bridges, and offline pages load from the cache first. Back and Up walk WebView history, and
 * Back on a root asks once before exiting. Pulling down reloads, the loading view tracks page
 * loads, and the search action opens the search page.
 */
package com.renrelix.android.wttwx;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Build;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.handmark.pulltorefresh.library.PullToRefreshWebView;
import com.renrelix.android.wttwx.activity.CommonSingleFragmentActivity;
import com.renrelix.android.wttwx.activity.MainFragmentActivity;
import com.renrelix.android.wttwx.fragment.SearchFragment;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;
import org.robolectric.util.ReflectionHelpers;

import stubs.StartApp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class MainScreenTest extends AppCase {
	/**
	 * The bridge names every list page must expose to page script.
	 */
	private static final String[] BRIDGES = { "TopAds", "Detail", "AllList", "SortList", "TopList", "RankList", "StarIndex" };

	@Test
	public void opensOnTheRankingPageWithThreeTabsAndEachPageLoadsItsList() throws Exception {
		MainFragmentActivity activity = (MainFragmentActivity) StartApp.launch();
		ViewPager pager = (ViewPager) activity.findViewById(R.id.vip_main);
		assertEquals(1, pager.getCurrentItem());
		assertEquals("Ranking", activity.getSupportActionBar().getTitle());
		// The tab indicator's first child holds one view per tab.
		assertEquals(3, ((ViewGroup) ((ViewGroup) activity.findViewById(R.id.tpi_main)).getChildAt(0)).getChildCount());
		// Only pages 0 and 1 load a list; page 2 is the settings page.
		String[] urls = { "http://app.example/TodayList.aspx", "http://app.example/WttList.aspx" };
		for (int i = 0; i < urls.length; i++) {
			WebView webView = page(activity, i).getWebView();
			assertEquals(urls[i], shadowOf(webView).getLastLoadedUrl());
			assertTrue(webView.getSettings().getJavaScriptEnabled());
			assertEquals(WebSettings.LOAD_DEFAULT, webView.getSettings().getCacheMode());
			for (String bridge : BRIDGES) {
				assertNotNull(bridge, shadowOf(webView).getJavascriptInterface(bridge));
			}
		}

		String[] titles = { "Lists", "Ranking", "Settings" };
		String[] events = { "NewsClick", "RankingClick", "SettingClick" };
		// Because the pager starts on 1, visiting 0, then 2, then 1 makes every step a real page
		// change, and each change sets the title and logs the tab's event.
		for (int i : new int[] { 0, 2, 1 }) {
			pager.setCurrentItem(i);
			assertEquals(titles[i], activity.getSupportActionBar().getTitle());
			assertTrue(lastLog("MobclickAgent").startsWith("onEvent " + events[i] + " "));
		}
	}

	/** Before Android 4.2 page script could call any method of a bridge, so there a page gets none. */
	@Test
	public void beforeAndroid42APageGetsNoBridges() {
		MainFragmentActivity activity = main();
		BaseFragment page = page(activity, 1);
		PullToRefreshWebView pull = new PullToRefreshWebView(activity);
		int sdk = Build.VERSION.SDK_INT;
		// SDK_INT is set to JELLY_BEAN, API 16, and put back in finally so later tests see the
		// real level.
		ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", Build.VERSION_CODES.JELLY_BEAN);
		try {
			// setupWebView runs again on the page's view with a new pull view, so the bridges are
			// decided under the changed level.
			WebView webView = page.setupWebView(page.getView(), pull);
			assertTrue(webView.getSettings().getJavaScriptEnabled());
			for (String bridge : BRIDGES) {
				assertNull(bridge, shadowOf(webView).getJavascriptInterface(bridge));
			}
		} finally {
			ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", sdk);
		}
	}

	@Test
	public void withoutANetworkPagesLoadFromTheCache() {
		ConnectivityManager manager = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
		// With no active network, a new page's cache mode becomes LOAD_CACHE_ELSE_NETWORK.
		shadowOf(manager).setActiveNetworkInfo(null);
		assertEquals(WebSettings.LOAD_CACHE_ELSE_NETWORK, page(main(), 1).getWebView().getSettings().getCacheMode());
	}

	/** A link followed inside the page: its title and the up arrow show; Back, then Up, go back. */
	@Test
	public void backAndUpGoBackInAWebViewWithHistory() {
		MainFragmentActivity activity = main();
		WebView webView = page(activity, 1).getWebView();
		ShadowWebView shadow = shadowOf(webView);
		for (int i = 0; i < 2; i++) {
			// Two history entries let the WebView go back, so onPageFinished shows the page title
			// and the up arrow.
			shadow.pushEntryToHistory("http://app.example/WttList.aspx");
			shadow.pushEntryToHistory("http://app.example/Star.aspx");
			shadow.getWebViewClient().onPageFinished(webView, "http://app.example/Star.aspx");
			assertEquals(webView.getTitle(), activity.getSupportActionBar().getTitle());
			assertTrue((activity.getSupportActionBar().getDisplayOptions() & 4) != 0);
			// The first round goes back with Back and the second with Up; each must call goBack
			// once more, restore the Ranking title and clear the arrow.
			if (i == 0) {
				activity.onBackPressed();
			} else {
				shadowOf(activity).clickMenuItem(android.R.id.home);
			}
			assertEquals(i + 1, shadow.getGoBackInvocations());
			assertEquals("Ranking", activity.getSupportActionBar().getTitle());
			assertEquals(0, activity.getSupportActionBar().getDisplayOptions() & 4);
		}
	}

	@Test
	public void backOnAPageRootAsksOnceThenExits() {
		MainFragmentActivity activity = main();
		// The first Back only shows a toast, and the second kills the process.
		activity.onBackPressed();
		assertEquals("Press back again to exit", ShadowToast.getTextOfLatestToast());
		assertFalse(ShadowProcess.wasKilled(android.os.Process.myPid()));
		activity.onBackPressed();
		assertTrue(ShadowProcess.wasKilled(android.os.Process.myPid()));
	}

	@Test
	public void pullingDownReloadsAndTheLoadingViewShowsWhileAPageLoads() {
		MainFragmentActivity activity = main();
		View root = page(activity, 1).getView();
		PullToRefreshWebView pull = (PullToRefreshWebView) root.findViewById(R.id.prw_common_layout);
		long time = SystemClock.uptimeMillis();
		// A 50 px downward drag is intercepted, then the moves down to y=600 and the release must
		// cause exactly one reload and leave the view refreshing.
		pull.onInterceptTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, 100, 100, 0));
		pull.onInterceptTouchEvent(MotionEvent.obtain(time, time + 10, MotionEvent.ACTION_MOVE, 100, 150, 0));
		for (int y = 200; y <= 600; y += 100) {
			pull.onTouchEvent(MotionEvent.obtain(time, time + y, MotionEvent.ACTION_MOVE, 100, y, 0));
		}
		pull.onTouchEvent(MotionEvent.obtain(time, time + 700, MotionEvent.ACTION_UP, 100, 600, 0));
		assertEquals(1, shadowOf(pull.getRefreshableView()).getReloadInvocations());
		assertTrue(pull.isRefreshing());

		View loading = root.findViewById(R.id.inc_common_layout);
		// The client callbacks are driven by hand: start shows the loading view, and finish hides
		// it and ends the refresh.
		shadowOf(pull.getRefreshableView()).getWebViewClient().onPageStarted(pull.getRefreshableView(), "http://app.example/WttList.aspx", null);
		assertEquals(View.VISIBLE, loading.getVisibility());
		shadowOf(pull.getRefreshableView()).getWebViewClient().onPageFinished(pull.getRefreshableView(), "http://app.example/WttList.aspx");
		assertEquals(View.GONE, loading.getVisibility());
		assertFalse(pull.isRefreshing());
	}

	@Test
	public void theSearchItemOpensTheSearchPage() {
		MainFragmentActivity activity = main();
		// The search action must log SearchClick and start the single-fragment activity naming
		// SearchFragment, which then loads the search page.
		shadowOf(activity).clickMenuItem(R.id.action_search);
		assertTrue(lastLog("MobclickAgent").startsWith("onEvent SearchClick "));
		Intent intent = shadowOf(app).getNextStartedActivity();
		assertEquals(CommonSingleFragmentActivity.class.getName(), intent.getComponent().getClassName());
		assertEquals(SearchFragment.class.getName(), intent.getStringExtra("KEY_FRAGMENT_NAME"));
		CommonSingleFragmentActivity search = Robolectric.buildActivity(CommonSingleFragmentActivity.class, intent).setup().get();
		assertEquals("Search", search.getSupportActionBar().getTitle());
		SearchFragment fragment = (SearchFragment) search.getSupportFragmentManager().findFragmentById(R.id.frl_common);
		assertEquals("http://app.example/Search.aspx", shadowOf(fragment.getWebView()).getLastLoadedUrl());
	}
}
