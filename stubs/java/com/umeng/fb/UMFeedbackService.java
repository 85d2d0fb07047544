/*
 * Plain stand-in (stubs/) for the Umeng feedback service: it only logs what it is asked.
 */
package com.umeng.fb;

import android.content.Context;
import android.util.Log;

public class UMFeedbackService {

	/**
	 * Only logs; Umeng's version turns on alerts for new feedback replies.
	 */
	public static void enableNewReplyNotification(Context context, NotificationType type) {
		Log.i("UMFeedbackService", "enableNewReplyNotification " + type);
	}
}
