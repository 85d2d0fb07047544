/*
 * Tests the recommended-app row on the settings page. The row fills from the test server with
 * names and icons, and each icon is also written to the file cache. Icons come back from memory or
 * from the file without the server. Missing or bad answers leave the row empty. A tap reports the
 * app, then opens it, its url, or only a toast.
 */
package com.renrelix.android.wttwx;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.support.v4.view.ViewPager;
import android.view.ViewGroup;
import android.widget.TextView;

import com.renrelix.android.fw2.utils.AppUtils;
import com.renrelix.android.fw2.utils.codec.NameCodec;
import com.renrelix.android.wttwx.activity.MainFragmentActivity;
import com.renrelix.android.wttwx.config.ServerConfig;
import com.renrelix.android.wttwx.widget.AsyncImageView;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import stubs.StartApp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class AppListTest extends AppCase {

	/** The settings page's app list, once it has its three apps and their icons, or after 5 s. */
	private static ViewGroup appList(MainFragmentActivity activity, int wait) throws Exception {
		((ViewPager) activity.findViewById(R.id.vip_main)).setCurrentItem(2);
		// Page 2 is switched to first, so the settings view holding the row exists.
		ViewGroup list = (ViewGroup) activity.findViewById(R.id.hlv_setting_recommend);
		// Polls in 50 ms looper steps until there are three children and the third icon has a
		// drawable, or until wait ms pass; the list is returned either way, and callers assert on
		// what it holds.
		for (long end = System.currentTimeMillis() + wait; System.currentTimeMillis() < end; StartApp.idle(50)) {
			if (list.getChildCount() == 3 && icon(list, 2).getDrawable() != null) {
				break;
			}
		}
		return list;
	}

	private static AsyncImageView icon(ViewGroup list, int position) {
		// Each child's icon is found by id within that child.
		return (AsyncImageView) list.getChildAt(position).findViewById(R.id.image_listitem_recommend);
	}

	@Test
	public void theListFillsFromTheServerWithNamesAndDownloadedIcons() throws Exception {
		ViewGroup list = appList(main(), 5000);
		// These are the server's names in order, and each icon url uses the lower-cased name; for
		// example, Notes gives /icons/notes.png.
		String[] names = { "Notes", "Weather", "Clock" };
		assertEquals(3, list.getChildCount());
		for (int i = 0; i < names.length; i++) {
			assertEquals(names[i], ((TextView) list.getChildAt(i).findViewById(R.id.text_listitem_recommend)).getText());
			String url = server.url("/icons/" + names[i].toLowerCase() + ".png");
			assertEquals(url, icon(list, i).getUrl());
			assertNotNull(icon(list, i).getDrawable());
			// The cache file is NameCodec.encode of the full url plus .png, under
			// AppUtils.getCachePath.
			assertTrue(new File(AppUtils.getCachePath() + NameCodec.encode(url) + ".png").exists());
		}
	}

	/** A second display comes from memory, with no server; an icon only in the file cache comes from the file. */
	@Test
	public void aSecondDisplayComesFromTheCaches() throws Exception {
		MainFragmentActivity activity = main();
		ViewGroup list = appList(activity, 5000);
		// With the server stopped, a new view asking for the same url can only be served from
		// memory.
		server.stop();
		AsyncImageView again = new AsyncImageView(activity, null);
		again.setImageUrl(icon(list, 0).getUrl());
		StartApp.idle(50);
		assertNotNull(again.getDrawable());

		String url = "http://127.0.0.1:1/icons/only-on-file.png";
		new File(AppUtils.getCachePath()).mkdirs();
		// The copied clock icon gets the same name the loader uses for this url, with the same
		// encode and .png.
		Files.copy(new File(System.getProperty("stubs.dir"), "host/icons/clock.png").toPath(),
				new FileOutputStream(AppUtils.getCachePath() + NameCodec.encode(url) + ".png"));
		AsyncImageView fromFile = new AsyncImageView(activity, null);
		fromFile.setImageUrl(url);
		StartApp.idle(50);
		assertNotNull(fromFile.getDrawable());
	}

	/** No network, an unreachable server, an error answer and a reply that does not decode leave the list empty. */
	@Test
	public void theListStaysEmptyWithoutANetworkOrAGoodAnswer() throws Exception {
		// The active network is saved and put back, so the remaining cases run with a network.
		ConnectivityManager manager = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo network = manager.getActiveNetworkInfo();
		shadowOf(manager).setActiveNetworkInfo(null);
		// A short 300 ms wait is enough to see the row stay empty with no network.
		assertEquals(0, appList(main(), 300).getChildCount());
		shadowOf(manager).setActiveNetworkInfo(network);
		// The three urls give, in order, the unreachable, error and undecodable cases; each builds
		// a new main screen that must show no apps within a second.
		for (String url : new String[] { "http://127.0.0.1:1/gact", server.url("/gact.aspx"), server.url("/icons/notes.png") }) {
			ServerConfig.serverUrl = url;
			// The url is the assertion message, so a failure names its case.
			assertEquals(url, 0, appList(main(), 1000).getChildCount());
		}
	}

	/** Tapping an app reports it, then opens the app, else its url in a browser, else only tells that nothing can. */
	@Test
	public void tappingAnAppReportsItThenOpensTheAppOrElseItsUrl() throws Exception {
		ViewGroup list = appList(main(), 5000);
		// The first item is Notes with id 101. With neither the app nor a browser present, the
		// click is logged and a toast is shown, and nothing starts.
		list.getChildAt(0).performClick();
		String event = lastLog("MobclickAgent");
		assertTrue(event, event.startsWith("onEvent AppClick "));
		assertTrue(event, event.contains("app_id=101") && event.contains("app_name=Notes")
				&& event.contains("app_url=http://app.example/apps/notes.apk"));
		assertEquals("No app can open this link", ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(app).getNextStartedActivity());

		// A browser that accepts http VIEW intents makes the url fallback possible.
		ComponentName browser = new ComponentName("com.example.browser", "com.example.browser.Main");
		IntentFilter links = new IntentFilter(Intent.ACTION_VIEW);
		links.addCategory(Intent.CATEGORY_DEFAULT);
		links.addDataScheme("http");
		shadowOf(app.getPackageManager()).addActivityIfNotPresent(browser);
		shadowOf(app.getPackageManager()).addIntentFilterForActivity(browser, links);
		// Toasts are cleared so the next checks see only toasts from the next click.
		ShadowToast.reset();
		list.getChildAt(0).performClick();
		Intent intent = shadowOf(app).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, intent.getAction());
		assertEquals("http://app.example/apps/notes.apk", intent.getDataString());
		assertNull(ShadowToast.getLatestToast());

		// Once the package has a launcher entry, the app itself opens instead of the url.
		installApp("com.example.notes");
		ShadowToast.reset();
		list.getChildAt(0).performClick();
		assertEquals("com.example.notes.Main", shadowOf(app).getNextStartedActivity().getComponent().getClassName());
		assertNull(ShadowToast.getLatestToast());
	}
}
