/*
 * Tests ImageLoader's handling of downloads and its memory cache. The first test serves one PNG
 * from a local JDK HttpServer whose handler points the view at another URL before it replies. The
 * second test fills the memory cache directly through cacheDrawable. Results arrive on the main
 * looper, so both tests poll with StartApp.idle for up to three seconds before they assert.
 */
package com.renrelix.android.wttwx.imagecache;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;

import com.renrelix.android.wttwx.AppCase;
import com.renrelix.android.wttwx.widget.AsyncImageView;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

import stubs.StartApp;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

public class ImageLoaderTest extends AppCase {

	/** An image that arrives after its view was handed another url is cached under its own url and not shown. */
	@Test
	public void anImageThatArrivesAfterItsViewMovedOnKeepsToItsOwnUrl() throws Exception {
		AsyncImageView view = new AsyncImageView(app, null);
		String next = "http://127.0.0.1:1/next.png";
		byte[] png = Files.readAllBytes(new File(System.getProperty("stubs.dir"), "host/icons/notes.png").toPath());
		// Port 0 lets the system choose a free port, and the real one is read back after start.
		HttpServer icons = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
		icons.createContext("/", exchange -> {
			// The handler runs before any response bytes are sent, so the view's URL has already
			// changed by the time the image arrives.
			view.setUrl(next); // the view is reused for another item while this download runs
			exchange.sendResponseHeaders(200, png.length);
			exchange.getResponseBody().write(png);
			exchange.close();
		});
		icons.start();
		String url = "http://127.0.0.1:" + icons.getAddress().getPort() + "/old.png";
		ImageLoader loader = new ImageLoader();
		loader.display(url, view);
		// The loop ends as soon as the drawable is cached under the old URL, or after three
		// seconds; idling the main looper lets the loader's result be delivered.
		for (long end = System.currentTimeMillis() + 3000; loader.getDrawable(url) == null
				&& System.currentTimeMillis() < end;) {
			StartApp.idle(50);
		}
		icons.stop(0);
		assertNotNull(loader.getDrawable(url));
		assertNull(loader.getDrawable(next));
		// The view was reset to the other URL, so the late image must not be set on it.
		assertNull(view.getDrawable());
	}

	/** Past 30 urls the least recently cached one leaves the memory cache and its bitmap is recycled. */
	@Test
	public void theMemoryCacheDropsAndRecyclesTheLeastRecentOfThirtyOne() throws Exception {
		ImageLoader loader = new ImageLoader();
		List<BitmapDrawable> drawables = new ArrayList<BitmapDrawable>();
		// This adds 31 URLs, 0 to 30. Re-caching 0 after 29 makes the order 1..29, 0, so adding 30
		// pushes out 1, not 0.
		for (int i = 0; i <= 30; i++) {
			drawables.add(new BitmapDrawable(app.getResources(), Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888)));
			loader.cacheDrawable("http://127.0.0.1:1/" + i, drawables.get(i), false);
			if (i == 29) {
				loader.cacheDrawable("http://127.0.0.1:1/0", drawables.get(0), false);
			}
		}
		assertNull(loader.getDrawable("http://127.0.0.1:1/1"));
		assertNotNull(loader.getDrawable("http://127.0.0.1:1/0"));
		// The evicted bitmap may be recycled later than the eviction itself, so the test polls for
		// it instead of checking once.
		for (long end = System.currentTimeMillis() + 3000; !drawables.get(1).getBitmap().isRecycled()
				&& System.currentTimeMillis() < end;) {
			StartApp.idle(50);
		}
		assertTrue(drawables.get(1).getBitmap().isRecycled());
		// Entry 0 was refreshed before the limit was passed, so its bitmap must still be usable.
		assertFalse(drawables.get(0).getBitmap().isRecycled());
	}
}
