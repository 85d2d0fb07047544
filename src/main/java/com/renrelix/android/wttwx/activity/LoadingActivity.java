/*
 * Full-screen splash screen: it drops the title and action bar, shows the app_loading drawable as
 * its whole content, and starts a LoadingThread that opens the main screen after a delay.
 */
package com.renrelix.android.wttwx.activity;

import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import com.actionbarsherlock.app.SherlockActivity;
import com.renrelix.android.fw2.utils.CommonUtils;
import com.renrelix.android.wttwx.R;

public class LoadingActivity extends SherlockActivity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// 设置全屏
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		// 去除标题 
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		// Window flags and the no-title feature are set before super.onCreate because window
		// features must be requested before any content is added.
		super.onCreate(savedInstanceState);
		
		// The action bar may be null here, so it is hidden only when present.
		if (CommonUtils.isNotNull(getSupportActionBar())) {
			/**
			 * 隐藏ActionBar
			 */
			getSupportActionBar().hide();
		}
		
		/**
		 * 初始化启动画面
		 */
		ImageView imageView = new ImageView(this);
		imageView.setBackgroundResource(R.drawable.app_loading);
		setContentView(imageView);
		
		/**
		 * 让启动画面显示约1.6秒
		 */
		new LoadingThread(this).start();
	}
}
