/*
 * Stand-in (stubs/) for the phone and its home screen: installs the app as Android installs one
 * that targets SDK 17 (the manifest's permissions granted, storage mounted) and starts it from the
 * manifest's MAIN/LAUNCHER entry, as a tap on its icon does. The README's start command runs
 * start(), with AppServer standing in for the app and stats servers.
 */
package stubs;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Environment;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.renrelix.android.wttwx.BaseFragment;
import com.renrelix.android.wttwx.R;
import com.renrelix.android.wttwx.activity.MainFragmentActivity;
import com.renrelix.android.wttwx.config.ServerConfig;

import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowEnvironment;

import static org.robolectric.Shadows.shadowOf;

@RunWith(AppRunner.class)
public class StartApp {

	public static void install() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		shadowOf(app).grantPermissions(app.getPackageManager().getPackageInfo(app.getPackageName(),
				PackageManager.GET_PERMISSIONS).requestedPermissions);
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
	}

	/** Runs the main looper for about the given time, so that background work can report back. */
	public static void idle(long millis) throws InterruptedException {
		for (long end = System.currentTimeMillis() + millis; System.currentTimeMillis() < end; Thread.sleep(20)) {
			shadowOf(Looper.getMainLooper()).idle();
		}
	}

	/** Starts the launcher entry, waits for the splash to open the next screen, and shows that. */
	public static Activity launch() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup();
		Intent next = null;
		for (long end = System.currentTimeMillis() + 5000; next == null && System.currentTimeMillis() < end;) {
			idle(50);
			next = shadowOf(app).getNextStartedActivity();
		}
		return Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
	}

	@Test
	@GraphicsMode(GraphicsMode.Mode.NATIVE)
	public void start() throws Exception {
		AppServer server = new AppServer(0);
		ServerConfig.serverUrl = server.url("/gact");
		ServerConfig.statsUrl = server.url("/gact.aspx");
		install();
		MainFragmentActivity activity = (MainFragmentActivity) launch();
		idle(1500);
		System.out.println("Screen: " + activity.getClass().getSimpleName());
		System.out.println("Action bar title: " + activity.getSupportActionBar().getTitle());
		ViewGroup tabs = (ViewGroup) ((ViewGroup) activity.findViewById(R.id.tpi_main)).getChildAt(0);
		ViewPager pager = (ViewPager) activity.findViewById(R.id.vip_main);
		for (int i = 0; i < tabs.getChildCount(); i++) {
			BaseFragment page = (BaseFragment) ((com.renrelix.android.wttwx.adapter.MainPagerAdapter) pager.getAdapter()).getItem(i);
			System.out.println("Tab " + i + (pager.getCurrentItem() == i ? " (shown)" : "") + ": "
					+ ((TextView) tabs.getChildAt(i)).getText() + ", web view asked to load "
					+ shadowOf(page.getWebView()).getLastLoadedUrl());
		}
		ViewGroup apps = (ViewGroup) activity.findViewById(R.id.hlv_setting_recommend);
		for (int i = 0; i < apps.getChildCount(); i++) {
			TextView name = (TextView) apps.getChildAt(i).findViewById(R.id.text_listitem_recommend);
			System.out.println("Recommended app: " + name.getText());
		}
		System.out.println("Device reports the stats server got: " + server.reports.size());
		View decor = activity.getWindow().getDecorView();
		Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
		decor.draw(new Canvas(bitmap));
		try (FileOutputStream out = new FileOutputStream("target/screenshot.png")) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("Screenshot: target/screenshot.png");
		server.stop();
	}
}
