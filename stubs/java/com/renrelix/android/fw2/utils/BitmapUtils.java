/*
 * Stand-in (stubs/) for the maker's fw2 library.
 */
package com.renrelix.android.fw2.utils;

import android.graphics.Bitmap;

public class BitmapUtils {

	public static void recycle(Bitmap bitmap) {
		if (bitmap != null && !bitmap.isRecycled()) {
			bitmap.recycle();
		}
	}
}
