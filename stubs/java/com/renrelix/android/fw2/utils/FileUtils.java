/*
 * Stand-in (stubs/) for the maker's fw2 library: external storage and image files.
 */
package com.renrelix.android.fw2.utils;

import android.graphics.Bitmap;
import android.os.Environment;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class FileUtils {

	public static boolean isSdCardAvailable() {
		return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
	}

	public static boolean isFileExists(String path) {
		return new File(path).exists();
	}

	/**
	 * Writes bitmap as a PNG named name into path, making folder first.
	 */
	public static void saveBitmap(Bitmap bitmap, String path, String name, String folder) {
		new File(folder).mkdirs();
		try {
			FileOutputStream out = new FileOutputStream(new File(path, name));
			try {
				bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
			} finally {
				out.close();
			}
		} catch (IOException e) {
			Log.w("FileUtils", "saveBitmap " + name, e);
		}
	}
}
