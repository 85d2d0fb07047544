/*
 * Tests pages opened inside the app through CommonSingleFragmentActivity. The TopAds bridge
 * chooses a browser, an inner page or the app by its first argument. The follow bridges open a
 * detail page that Up closes. The feedback page loads with device parameters in a header and hides
 * the search item. A wide, fast swipe closes an inner page.
 */
package com.renrelix.android.wttwx;

import android.content.Intent;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.Menu;
import android.view.MotionEvent;
import android.view.Window;
import android.webkit.WebView;

import com.renrelix.android.wttwx.activity.CommonSingleFragmentActivity;
import com.renrelix.android.wttwx.callback.AdsClickEventCallBack;
import com.renrelix.android.wttwx.callback.FollowEventCallback;
import com.renrelix.android.wttwx.fragment.DetailFragment;
import com.renrelix.android.wttwx.fragment.FeedBackFragment;
import com.renrelix.android.wttwx.network.DeviceInfo;
import com.renrelix.android.wttwx.network.HttpClientUtil;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.fakes.RoboMenu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class InnerPagesTest extends AppCase {

	private static CommonSingleFragmentActivity open(Intent intent) {
		// Builds and sets up the activity from the intent another screen tried to start.
		return Robolectric.buildActivity(CommonSingleFragmentActivity.class, intent).setup().get();
	}

	private static BaseFragment fragment(CommonSingleFragmentActivity activity) {
		// The shown page is the fragment in the frl_common container.
		return (BaseFragment) activity.getSupportFragmentManager().findFragmentById(R.id.frl_common);
	}

	@Test
	public void topAdsOpensTheBrowserAnInnerPageOrTheApp() {
		WebView webView = page(main(), 1).getWebView();
		AdsClickEventCallBack topAds = (AdsClickEventCallBack) shadowOf(webView).getJavascriptInterface("TopAds");
		String url = "http://app.example/ad.aspx";
		// With an empty url, types 1 and 3 start nothing, even with a package name.
		topAds.Open(1, "", "com.example.notes");
		topAds.Open(3, "", "com.example.notes");
		assertNull(shadowOf(app).getNextStartedActivity());

		// Type 1 opens the url in a browser with ACTION_VIEW.
		topAds.Open(1, url, "com.example.notes");
		Intent browser = shadowOf(app).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, browser.getAction());
		assertEquals(url, browser.getDataString());

		// Type 2 starts an inner page whose DetailFragment loads the url.
		topAds.Open(2, url, "");
		DetailFragment detail = (DetailFragment) fragment(open(shadowOf(app).getNextStartedActivity()));
		assertEquals(url, shadowOf(detail.getWebView()).getLastLoadedUrl());

		// Type 3 falls back to the url while the package is missing, and opens the package's .Main
		// activity once it is installed.
		topAds.Open(3, url, "com.example.notes");
		assertEquals(url, shadowOf(app).getNextStartedActivity().getDataString());
		installApp("com.example.notes");
		topAds.Open(3, url, "com.example.notes");
		assertEquals("com.example.notes.Main", shadowOf(app).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void theFollowBridgeOpensADetailPageThatUpCloses() {
		FollowEventCallback follow = (FollowEventCallback) shadowOf(page(main(), 0).getWebView()).getJavascriptInterface("StarIndex");
		follow.start("http://app.example/Star.aspx?id=7");
		CommonSingleFragmentActivity activity = open(shadowOf(app).getNextStartedActivity());
		assertEquals("Details", activity.getSupportActionBar().getTitle());
		assertEquals("http://app.example/Star.aspx?id=7", shadowOf(fragment(activity).getWebView()).getLastLoadedUrl());
		// Up on the detail page finishes its activity.
		shadowOf(activity).clickMenuItem(android.R.id.home);
		assertTrue(activity.isFinishing());
	}

	@Test
	public void theFeedbackPageSendsTheDeviceParametersAndHidesTheFirstItem() throws Exception {
		Bundle arguments = new Bundle();
		// These are the same extras the app uses: the fragment's class name, and its arguments
		// with the url under KEY_LOAD_URL.
		arguments.putString("KEY_LOAD_URL", "http://app.example/FeedBack.aspx");
		Intent intent = new Intent(app, CommonSingleFragmentActivity.class)
				.putExtra("KEY_FRAGMENT_NAME", FeedBackFragment.class.getName())
				.putExtra("KEY_FRAGMENT_ARGUMENTS", arguments);
		CommonSingleFragmentActivity activity = open(intent);
		WebView webView = fragment(activity).getWebView();
		assertEquals("Feedback", activity.getSupportActionBar().getTitle());
		assertEquals("http://app.example/FeedBack.aspx", shadowOf(webView).getLastLoadedUrl());
		// The device parameters travel in a User-Agent1 header that must equal buildParams(0), and
		// extracting its value must reveal the pid and mac fields.
		String header = shadowOf(webView).getLastAdditionalHttpHeaders().get("User-Agent1");
		assertEquals(DeviceInfo.buildParams(0), header);
		assertTrue(HttpClientUtil.extractValue("", 0, header).contains("&pid=5006&mac="));
		Menu menu = new RoboMenu(activity);
		// The options menu is created and prepared by hand, as a shown activity would do, so the
		// feedback page's hiding of its first item, the search action, takes effect.
		activity.onCreatePanelMenu(Window.FEATURE_OPTIONS_PANEL, menu);
		activity.onPreparePanel(Window.FEATURE_OPTIONS_PANEL, null, menu);
		assertEquals(R.id.action_search, menu.getItem(0).getItemId());
		assertFalse(menu.getItem(0).isVisible());
	}

	/** A fast horizontal swipe wider than half the screen closes an inner page; a short one doesn't. */
	@Test
	public void aWideSwipeClosesAnInnerPage() {
		follow();
		CommonSingleFragmentActivity activity = open(shadowOf(app).getNextStartedActivity());
		WebView webView = fragment(activity).getWebView();
		swipe(webView, 100);
		assertFalse(activity.isFinishing());
		// Half the display width plus 20 px crosses the half-screen mark, while 100 px stays short
		// of it.
		swipe(webView, activity.getWindowManager().getDefaultDisplay().getWidth() / 2 + 20);
		assertTrue(activity.isFinishing());
	}

	/**
	 * Opens a detail page through page 1's Detail bridge and leaves the start intent for open to
	 * read.
	 */
	private void follow() {
		((FollowEventCallback) shadowOf(page(main(), 1).getWebView()).getJavascriptInterface("Detail")).start("http://app.example/Star.aspx");
	}

	private static void swipe(WebView webView, int distance) {
		long time = SystemClock.uptimeMillis();
		int[] actions = { MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP };
		for (int i = 0; i < actions.length; i++) {
			// x goes 10, 10+d/2, 10+d and 10+d for down, two moves and up, 10 ms apart; for
			// example, d=100 gives 10, 60, 110 and 110.
			float x = 10 + distance * Math.min(i, 2) / 2f;
			// Events go straight to the WebView's touch listener, where the swipe is handled.
			shadowOf(webView).getOnTouchListener().onTouch(webView, MotionEvent.obtain(time, time + 10 * i, actions[i], x, 100, 0));
		}
	}
}
