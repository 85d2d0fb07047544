/*
 * Stand-in (stubs/) for the maker's fw2 library: the same store as PreferenceUtils under the name
 * some callers use.
 */
package com.renrelix.android.fw2.utils;

public class PreferencesHelper extends PreferenceUtils {
}
