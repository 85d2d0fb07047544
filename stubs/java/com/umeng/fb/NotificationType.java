/*
 * Plain stand-in (stubs/) for the Umeng feedback service's reply notification kinds.
 */
package com.umeng.fb;

public enum NotificationType {
	AlertDialog
}
