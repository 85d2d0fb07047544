/*
 * Tests the one-time device report, the shared dialogs and the service hooks. The report goes to
 * the stats url once and is marked under SENDED_DEVICE_INFO in the app's preferences, and failed
 * attempts leave it unmarked for the next start. The error, warning and custom dialogs must show
 * their texts and buttons. Creating, resuming and pausing the main screen must log the analytics,
 * feedback and update calls.
 */
package com.renrelix.android.wttwx;

import android.app.AlertDialog;
import android.content.DialogInterface;

import com.renrelix.android.wttwx.activity.MainFragmentActivity;
import com.renrelix.android.wttwx.config.ServerConfig;
import com.renrelix.android.wttwx.network.DeviceInfo;
import com.renrelix.android.wttwx.network.UiHelper;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;

import stubs.StartApp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class DeviceReportTest extends AppCase {

	private boolean sent() {
		// Reads the preferences named after the package, in mode 0, and treats a missing flag as
		// false.
		return app.getSharedPreferences(app.getPackageName(), 0).getBoolean("SENDED_DEVICE_INFO", false);
	}

	private void startAndWait() throws Exception {
		main();
		// Waits at most 3 s in 50 ms steps and stops as soon as the flag is set.
		for (long end = System.currentTimeMillis() + 3000; !sent() && System.currentTimeMillis() < end;) {
			StartApp.idle(50);
		}
	}

	@Test
	public void theDeviceInfoIsReportedOnceAndStored() throws Exception {
		startAndWait();
		assertTrue(sent());
		assertEquals(1, server.reports.size());
		String info = server.reports.get(0);
		// The body starts with pid=5006, carries mtype and sid fields, and must equal what
		// DeviceInfo builds.
		assertTrue(info, info.startsWith("pid=5006") && info.contains("&mtype=") && info.contains("&sid="));
		assertEquals(info, DeviceInfo.getDeviceInfo());
		// A second start after success must not report again; 500 ms gives any extra report time
		// to arrive.
		main();
		StartApp.idle(500);
		assertEquals(1, server.reports.size());
	}

	/** Neither an unreachable server nor an error answer marks the report sent; the next start sends it. */
	@Test
	public void aFailedReportIsSentAgainAtTheNextStart() throws Exception {
		// The first url is unreachable, and the second points the stats url at the list endpoint,
		// which gives the error answer.
		for (String url : new String[] { "http://127.0.0.1:1/gact.aspx", server.url("/gact") }) {
			ServerConfig.statsUrl = url;
			main();
			StartApp.idle(1000);
			// The url names the failing case.
			assertFalse(url, sent());
		}
		ServerConfig.statsUrl = server.url("/gact.aspx");
		startAndWait();
		assertTrue(sent());
		// Only the successful attempt lands in server.reports, so the count is exactly one.
		assertEquals(1, server.reports.size());
	}

	@Test
	public void theDialogsShowTheirTitlesTextsAndButtons() {
		MainFragmentActivity activity = main();
		// Titles and messages for the error dialog and the warning dialog, in that order.
		String[][] expected = { { "Error", "Something went wrong. Please try again." }, { "Warning", "Please check and try again." } };
		for (int i = 0; i < 2; i++) {
			if (i == 0) {
				UiHelper.showErrorDialog(activity);
			} else {
				UiHelper.showWarningDialog(activity);
			}
			AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
			assertEquals(expected[i][0], shadowOf(dialog).getTitle());
			assertEquals(expected[i][1], shadowOf(dialog).getMessage());
			assertEquals("Cancel", dialog.getButton(DialogInterface.BUTTON_NEGATIVE).getText().toString());
			assertEquals("OK", dialog.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
			// performClick returns true only if a click listener ran, and idling the main looper
			// lets the dismissal take effect before isShowing is checked.
			assertTrue(dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick());
			shadowOf(android.os.Looper.getMainLooper()).idle();
			assertFalse(dialog.isShowing());
		}

		final List<Integer> clicks = new ArrayList<Integer>();
		// With false as the last argument, the negative button is hidden, which the test sees as
		// GONE.
		UiHelper.showDialog(activity, "Title", "Text", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				clicks.add(which);
			}
		}, false);
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Title", shadowOf(dialog).getTitle());
		assertEquals(android.view.View.GONE, dialog.getButton(DialogInterface.BUTTON_NEGATIVE).getVisibility());
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(android.os.Looper.getMainLooper()).idle();
		// The listener receives BUTTON_POSITIVE as which.
		assertEquals(DialogInterface.BUTTON_POSITIVE, (int) clicks.get(0));
	}

	@Test
	public void eachScreenReachesTheAnalyticsFeedbackAndUpdateServices() {
		// create alone must already log the error hook, the feedback notification and the update
		// check; start and resume, then pause, log onResume and onPause.
		ActivityController<MainFragmentActivity> controller = Robolectric.buildActivity(MainFragmentActivity.class).create();
		assertEquals("onError MainFragmentActivity", ShadowLog.getLogsForTag("MobclickAgent").get(0).msg);
		assertEquals("enableNewReplyNotification AlertDialog", lastLog("UMFeedbackService"));
		List<ShadowLog.LogItem> update = ShadowLog.getLogsForTag("UmengUpdateAgent");
		// The update agent is set to work on any network before the update call, in that order.
		assertEquals("setUpdateOnlyWifi false", update.get(0).msg);
		assertEquals("update", update.get(1).msg);
		controller.start().resume();
		assertEquals("onResume MainFragmentActivity", lastLog("MobclickAgent"));
		controller.pause();
		assertEquals("onPause MainFragmentActivity", lastLog("MobclickAgent"));
	}
}
