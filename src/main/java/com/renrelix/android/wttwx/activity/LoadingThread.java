/*
 * Background timer for LoadingActivity: after sleeping 1600 ms it starts MainFragmentActivity and
 * finishes the splash, so Back from the main screen does not return to it; an interrupt skips
 * navigation entirely.
 */
package com.renrelix.android.wttwx.activity;

import android.content.Intent;

public class LoadingThread extends Thread {
	final LoadingActivity activity;
	
	public LoadingThread(LoadingActivity activity) {
		super();
		this.activity = activity;
	}
	
	@Override
	public void run() {
		try {
			Thread.sleep(1600);
			// 启动画面已被返回键关闭时不再打开主界面
			if (activity.isFinishing()) {
				return;
			}
			Intent intent = new Intent(activity, 
					MainFragmentActivity.class);
			activity.startActivity(intent);
			activity.finish();
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
	}
}
