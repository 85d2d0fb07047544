/*
 * Robolectric tests of the settings page, which is page index 2 of the main activity's view pager.
 * They cover the first-start push default, how the push switch persists and drives JPushInterface,
 * the help web view that temporarily replaces the page content, and the intents fired by the
 * page's buttons. The settings() helper builds a fresh main activity through main() and turns the
 * pager to that page. State is shared through PreferenceUtils, so an activity built later sees
 * what an earlier one stored. The JPush calls are checked only through the last log line tagged
 * JPushInterface.
 */
package com.renrelix.android.wttwx;

import android.content.Intent;
import android.provider.Settings;
import android.support.v4.view.ViewPager;
import android.text.Spanned;
import android.text.style.URLSpan;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.renrelix.android.fw2.utils.AppUtils;
import com.renrelix.android.fw2.utils.PreferenceUtils;
import com.renrelix.android.wttwx.activity.CommonSingleFragmentActivity;
import com.renrelix.android.wttwx.activity.MainFragmentActivity;
import com.renrelix.android.wttwx.fragment.DetailFragment;
import com.renrelix.android.wttwx.fragment.FeedBackFragment;

import org.junit.Test;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class SettingsTest extends AppCase {

	/**
	 * Each call builds a new activity, so a test can call it twice to see whether stored
	 * preferences survive into a fresh screen.
	 */
	private static MainFragmentActivity settings() {
		MainFragmentActivity activity = main();
		((ViewPager) activity.findViewById(R.id.vip_main)).setCurrentItem(2);
		return activity;
	}

	private static boolean upShown(MainFragmentActivity activity) {
		// The display options are a bit mask, and bit 4 is ActionBar.DISPLAY_HOME_AS_UP, so the
		// result is true while the Up arrow shows.
		return (activity.getSupportActionBar().getDisplayOptions() & 4) != 0;
	}

	@Test
	public void firstStartTurnsPushOnAndTheSettingsShowVersionLinkAndSwitch() {
		// The flag is checked before any activity exists, so the step that clears it must happen
		// while the main screen is built.
		assertTrue(AppUtils.isFirstStart());
		MainFragmentActivity activity = settings();
		assertFalse(AppUtils.isFirstStart());
		// The first start both stores push as enabled and calls resumePush, so the switch and the
		// service agree from the start.
		assertTrue(PreferenceUtils.getInstance().getBoolean("IS_ENABLED_PUSH"));
		assertEquals("resumePush", lastLog("JPushInterface"));
		View page = page(activity, 2).getView();
		assertEquals("Version 1.0", ((TextView) page.findViewById(R.id.txv_current_version)).getText().toString());
		Spanned link = (Spanned) ((TextView) page.findViewById(R.id.versionweb)).getText();
		assertEquals("http://app.example/", link.toString());
		// Exactly one URLSpan over the text means the plain address is shown as a single clickable
		// link.
		assertEquals(1, link.getSpans(0, link.length(), URLSpan.class).length);
		assertTrue(((CompoundButton) page.findViewById(R.id.btn_setting_switch_push)).isChecked());
	}

	@Test
	public void theSwitchStoresTheSettingAndStopsOrResumesPush() {
		CompoundButton push = (CompoundButton) page(settings(), 2).getView().findViewById(R.id.btn_setting_switch_push);
		// The switch starts checked on a first start, so one click turns push off.
		push.performClick();
		assertFalse(PreferenceUtils.getInstance().getBoolean("IS_ENABLED_PUSH"));
		assertEquals("stopPush", lastLog("JPushInterface"));

		// A second activity reads the stored false, so its switch must start unchecked rather than
		// on the first-start default.
		MainFragmentActivity again = settings();
		assertFalse(((CompoundButton) page(again, 2).getView().findViewById(R.id.btn_setting_switch_push)).isChecked());
		// Opening another screen while push is off must not end with resumePush logged; the last
		// JPush entry has to stay stopPush.
		Robolectric.buildActivity(CommonSingleFragmentActivity.class, new Intent()
				.putExtra("KEY_FRAGMENT_NAME", DetailFragment.class.getName())).setup();
		assertEquals("stopPush", lastLog("JPushInterface"));

		// The switch from the first activity is clicked again, and it still updates the shared
		// preference and calls resumePush.
		push.performClick();
		assertTrue(PreferenceUtils.getInstance().getBoolean("IS_ENABLED_PUSH"));
		assertEquals("resumePush", lastLog("JPushInterface"));
	}

	/** Help takes the settings' place, loaded once; Back, then Up, bring the settings back. */
	@Test
	public void helpReplacesTheSettingsUntilBackOrUp() {
		MainFragmentActivity activity = settings();
		BaseFragment settings = page(activity, 2);
		// The fragment's root is a frame whose first child is the normal settings content, kept
		// here so that its identity can be checked after help closes.
		ViewGroup frame = (ViewGroup) settings.getView();
		View content = frame.getChildAt(0);
		WebView help = settings.getWebView();
		// The help web view stays disabled while it is hidden and is enabled only while help is
		// shown.
		assertFalse(help.isEnabled());
		// The first pass leaves help with Back and the second with Up, so both ways are checked on
		// the same page.
		for (int i = 0; i < 2; i++) {
			content.findViewById(R.id.btn_help).performClick();
			assertTrue(help.isEnabled());
			// Help does not sit on top of the content; the frame holds only the help layout while
			// it is open.
			assertEquals(1, frame.getChildCount());
			assertTrue(frame.getChildAt(0).findViewById(R.id.prw_common_layout) != null);
			// On the second pass the last URL is still the blank page loaded at the end of the
			// first pass, which shows that help is not loaded again.
			assertEquals(i == 0 ? "http://app.example/Help.aspx" : "about:blank", shadowOf(help).getLastLoadedUrl());
			assertTrue(upShown(activity));
			if (i == 0) {
				activity.onBackPressed();
				// This resets the web view's last loaded URL, so the next pass can tell whether
				// opening help reloads the help page.
				help.loadUrl("about:blank");
			} else {
				// android.R.id.home is the menu item the action bar's Up arrow sends.
				shadowOf(activity).clickMenuItem(android.R.id.home);
			}
			// The same content view instance returns, so the page is restored and not rebuilt.
			assertSame(content, frame.getChildAt(0));
			assertFalse(help.isEnabled());
			assertFalse(upShown(activity));
		}
	}

	@Test
	public void theButtonsOpenSystemSettingsFeedbackAndShare() {
		View page = page(settings(), 2).getView();
		page.findViewById(R.id.btn_settings).performClick();
		Intent intent = shadowOf(app).getNextStartedActivity();
		assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, intent.getAction());
		// The system's app details screen is opened for this app's own package through a package:
		// URI.
		assertEquals("package:com.renrelix.android.wttwx", intent.getDataString());

		page.findViewById(R.id.btn_more).performClick();
		intent = shadowOf(app).getNextStartedActivity();
		// Feedback opens the single-fragment activity, whose fragment class name and load URL
		// travel in these extras.
		assertEquals(FeedBackFragment.class.getName(), intent.getStringExtra("KEY_FRAGMENT_NAME"));
		assertEquals("http://app.example/FeedBack.aspx", intent.getBundleExtra("KEY_FRAGMENT_ARGUMENTS").getString("KEY_LOAD_URL"));

		page.findViewById(R.id.btn_share).performClick();
		intent = shadowOf(app).getNextStartedActivity();
		// Sharing goes through a chooser, and the actual send intent is carried in EXTRA_INTENT.
		assertEquals(Intent.ACTION_CHOOSER, intent.getAction());
		Intent share = intent.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, share.getAction());
		// The shared text is the app's short name followed by its address.
		assertEquals("WTT http://app.example/", share.getStringExtra(Intent.EXTRA_TEXT));
	}
}
