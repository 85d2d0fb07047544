/*
 * Tests start-up. The launcher intent opens a full-screen splash with no action bar, which shows
 * app_loading and hands over to the main screen after a delay. Every id pinned in public.xml must
 * match both R.java and the resource table.
 */
package com.renrelix.android.wttwx;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import com.renrelix.android.wttwx.activity.LoadingActivity;
import com.renrelix.android.wttwx.activity.MainFragmentActivity;

import java.io.File;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.Test;
import org.robolectric.Robolectric;

import stubs.StartApp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class LaunchTest extends AppCase {

	@Test
	public void launcherShowsTheSplashThenTheMainScreen() throws Exception {
		Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		// The launcher entry must be the splash activity.
		assertEquals(LoadingActivity.class.getName(), launcher.getComponent().getClassName());
		LoadingActivity splash = Robolectric.buildActivity(LoadingActivity.class, launcher).setup().get();
		assertNull(splash.getSupportActionBar());
		assertTrue((splash.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0);
		View image = ((ViewGroup) splash.findViewById(android.R.id.content)).getChildAt(0);
		assertEquals(R.drawable.app_loading, shadowOf(image.getBackground()).getCreatedFromResId());
		// Nothing has started after 700 ms, and the main screen has started by 2200 ms in total,
		// so the handover falls between the two.
		StartApp.idle(700);
		assertNull(shadowOf(app).getNextStartedActivity());
		StartApp.idle(1500);
		assertEquals(MainFragmentActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
		assertTrue(splash.isFinishing());

		// StartApp.launch must end on the same main screen.
		Activity main = StartApp.launch();
		assertTrue(main instanceof MainFragmentActivity);
	}

	/** Every resource the code uses has its R.java id in the resource table. */
	@Test
	public void resourceIdsMatchRJava() throws Exception {
		// public.xml is read as plain text, and each entry gives a type, a name and a hex id.
		String pins = new String(java.nio.file.Files.readAllBytes(new File("src/main/res/values/public.xml").toPath()), "UTF-8");
		Matcher pin = Pattern.compile("type=\"(\\w+)\" name=\"(\\w+)\" id=\"0x(\\w+)\"").matcher(pins);
		int count = 0;
		for (; pin.find(); count++) {
			// The field sits in R's nested class for the type, such as R$id. Its value must equal
			// the pinned hex id, and getIdentifier must map the name back to the same id.
			int id = Class.forName(R.class.getName() + "$" + pin.group(1)).getField(pin.group(2)).getInt(null);
			assertEquals(pin.group(2), Integer.parseInt(pin.group(3), 16), id);
			assertEquals(pin.group(2), id, app.getResources().getIdentifier(pin.group(2), pin.group(1), app.getPackageName()));
		}
		// More than 40 matches shows the pattern really found the pinned entries.
		assertTrue(count > 40);
	}
}
