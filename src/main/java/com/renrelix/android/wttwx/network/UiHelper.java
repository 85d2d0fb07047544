/*
 * Static helpers for alert dialogs, analytics events and opening in-app pages. Every dialog helper
 * goes through showDialog, which builds an AlertDialog with an OK button and an optional Cancel
 * button that only dismisses. trackEvent sends a Umeng event tagged with the device id, MAC
 * address and current time. openFragmentPage starts a single-fragment host activity from the
 * application context.
 */
package com.renrelix.android.wttwx.network;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;

import com.renrelix.android.fw2.utils.AppUtils;
import com.renrelix.android.fw2.utils.CommonUtils;
import com.renrelix.android.wttwx.R;
import com.renrelix.android.wttwx.activity.CommonSingleFragmentActivity;
import com.renrelix.android.wttwx.app.MainApplication;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.Map;

public class UiHelper {
    
    /**
     * 功能描述:错误提示dialog
     * @param context
     */
    public static void showErrorDialog(Context context) {
    	// Both the title and the message come from string resources of the given context.
    	showMessageDialog(context, context.getString(R.string.msg_error), context.getString(R.string.error_common));
    }

    /**
     * 功能描述:显示dialog
     * @param context
     * @param title
     * @param msg
     */
    public static void showMessageDialog(Context context,String title,String msg) {
    	// Passes isCancel as true, so these message dialogs show both OK and Cancel, and each
    	// button only dismisses.
    	showDialog(context,title,msg, new DismissListener(),true);
    }
    
    /**
     * 功能描述 : 显示带按钮监听的dialog
     * @param context
     * @param mTitle
     * @param mMessage
     * @param mListener
     * @param isCancel
     */
	public static void showDialog(Context context,String mTitle,String mMessage,DialogInterface.OnClickListener mListener,boolean isCancel){
		AlertDialog.Builder b = new AlertDialog.Builder(context);

		b.setTitle(mTitle);
		b.setMessage(mMessage);

		DismissListener dl = new DismissListener();

		// A null listener falls back to the plain dismiss listener for OK.
		if (CommonUtils.isNotNull(mListener)) {
			b.setPositiveButton(android.R.string.ok, mListener);
		}else{
			b.setPositiveButton(android.R.string.ok, dl);
		}
		
		if(isCancel){
			b.setNegativeButton(android.R.string.cancel, dl);
		}

		AlertDialog ad = b.create();
		ad.show();
	}
    
    /**
     * 功能描述:警告dialog
     * @param context
     */
    public static void showWarningDialog(Context context){
    	showMessageDialog(context, context.getString(R.string.msg_warning), context.getString(R.string.warning_common));
    }
    
    /**
     * 统计事件
     * @param entryId
     */
    public static void trackEvent(String entryId){
    	Map<String, String> values = new HashMap<String, String>();
  	   	values.put("", AppUtils.getDeviceId());
  	   	values.put("mac", AppUtils.getMacAddress());
  	   	// The time is milliseconds since the epoch, written as a decimal string.
  	   	values.put("time", String.valueOf(System.currentTimeMillis()));
  	   	MobclickAgent.onEvent(MainApplication.getInstance(), entryId, values);
    }
    
    /**
     * 打开相应的Fragment
     * @param url
     * @param cls
     */
	public static void openFragmentPage(String url,String cls) {
		Bundle bundle = new Bundle();
		bundle.putString("KEY_LOAD_URL", url);
		Intent intent = new Intent();
		// NEW_TASK is needed because the activity is started from the application context rather
		// than from an activity.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.setClass(MainApplication.getInstance(), CommonSingleFragmentActivity.class);
		// The fragment class name and a bundle that holds the url under KEY_LOAD_URL travel as
		// intent extras.
		intent.putExtra("KEY_FRAGMENT_NAME", cls);
		intent.putExtra("KEY_FRAGMENT_ARGUMENTS",
				bundle);
		MainApplication.getInstance().startActivity(intent);
	}
    
}
