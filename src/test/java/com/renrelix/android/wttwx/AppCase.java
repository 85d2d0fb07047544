/*
 * Base class for the app's Robolectric tests. Before each test it clears ImageLoader's static
 * instance and starts a fresh AppServer on a free port. It then points ServerConfig's list and
 * stats urls at that server and installs the app through StartApp. After each test it stops the
 * server. Helpers build the main screen, fetch a pager page, register a launchable app and read
 * the newest log line for a tag.
 */
package com.renrelix.android.wttwx;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v4.view.ViewPager;

import com.renrelix.android.wttwx.activity.MainFragmentActivity;
import com.renrelix.android.wttwx.adapter.MainPagerAdapter;
import com.renrelix.android.wttwx.config.ServerConfig;
import com.renrelix.android.wttwx.imagecache.ImageLoader;

import java.lang.reflect.Field;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import stubs.AppRunner;
import stubs.AppServer;
import stubs.StartApp;

import static org.robolectric.Shadows.shadowOf;

/** Each test: the app installed on the phone stand-in, its servers pointed at a fresh AppServer. */
@RunWith(AppRunner.class)
public abstract class AppCase {
	protected AppServer server;
	protected Application app;

	@Before
	public void install() throws Exception {
		// a new process: no image loader yet (Robolectric keeps the app's static fields between tests)
		Field loader = ImageLoader.class.getDeclaredField("instance");
		loader.setAccessible(true);
		loader.set(null, null);
		// Port 0 lets the server take any free port, and server.url builds urls on whichever port
		// it got.
		server = new AppServer(0);
		// Both urls are set before StartApp.install and before any activity starts, so the app
		// talks only to this test's server.
		ServerConfig.serverUrl = server.url("/gact");
		ServerConfig.statsUrl = server.url("/gact.aspx");
		app = RuntimeEnvironment.getApplication();
		StartApp.install();
	}

	@After
	public void stopServer() {
		server.stop();
	}

	/** The main screen, started with the intent the splash sends. */
	protected static MainFragmentActivity main() {
		return Robolectric.buildActivity(MainFragmentActivity.class).setup().get();
	}

	/**
	 * Pages come from the adapter's getItem; in the tests, 0 is the lists page, 1 the ranking page
	 * and 2 the settings page.
	 */
	protected static BaseFragment page(MainFragmentActivity activity, int position) {
		ViewPager pager = (ViewPager) activity.findViewById(R.id.vip_main);
		return (BaseFragment) ((MainPagerAdapter) pager.getAdapter()).getItem(position);
	}

	/** Installs another app, with a launcher entry. */
	protected void installApp(String packageName) {
		// The launcher activity is the package name plus .Main; for example, com.example.notes
		// gives com.example.notes.Main, the class the tests expect to start.
		ComponentName main = new ComponentName(packageName, packageName + ".Main");
		IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
		filter.addCategory(Intent.CATEGORY_LAUNCHER);
		shadowOf(app.getPackageManager()).addActivityIfNotPresent(main);
		shadowOf(app.getPackageManager()).addIntentFilterForActivity(main, filter);
	}

	/**
	 * Returns the message of the newest entry for the tag, or null if the tag has none.
	 */
	protected static String lastLog(String tag) {
		List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag(tag);
		return logs.isEmpty() ? null : logs.get(logs.size() - 1).msg;
	}
}
