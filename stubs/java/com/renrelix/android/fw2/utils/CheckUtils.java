/*
 * Stand-in (stubs/) for the maker's fw2 library: the same checks as CommonUtils under the name
 * some callers use.
 */
package com.renrelix.android.fw2.utils;

public class CheckUtils extends CommonUtils {
}
