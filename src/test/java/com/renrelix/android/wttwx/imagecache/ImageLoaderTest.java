package com.renrelix.android.wttwx.imagecache;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;

import com.renrelix.android.wttwx.AppCase;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

import stubs.StartApp;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

public class ImageLoaderTest extends AppCase {

	/** Past 30 urls the least recently cached one leaves the memory cache and its bitmap is recycled. */
	@Test
	public void theMemoryCacheDropsAndRecyclesTheLeastRecentOfThirtyOne() throws Exception {
		ImageLoader loader = new ImageLoader();
		List<BitmapDrawable> drawables = new ArrayList<BitmapDrawable>();
		for (int i = 0; i <= 30; i++) {
			drawables.add(new BitmapDrawable(app.getResources(), Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888)));
			loader.cacheDrawable("http://127.0.0.1:1/" + i, drawables.get(i), false);
			if (i == 29) {
				loader.cacheDrawable("http://127.0.0.1:1/0", drawables.get(0), false);
			}
		}
		assertNull(loader.getDrawable("http://127.0.0.1:1/1"));
		assertNotNull(loader.getDrawable("http://127.0.0.1:1/0"));
		for (long end = System.currentTimeMillis() + 3000; !drawables.get(1).getBitmap().isRecycled()
				&& System.currentTimeMillis() < end;) {
			StartApp.idle(50);
		}
		assertTrue(drawables.get(1).getBitmap().isRecycled());
		assertFalse(drawables.get(0).getBitmap().isRecycled());
	}
}
