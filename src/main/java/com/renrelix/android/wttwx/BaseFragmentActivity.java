/*
 * Shared base for the app's activities: on creation it hides the home icon and sets the action bar
 * background, stops push delivery when the stored IS_ENABLED_PUSH flag is false, enables error
 * reporting, dialog alerts for new feedback replies and updates on any network. onPause and
 * onResume report each activity's pause and resume to the analytics agent.
 */
package com.renrelix.android.wttwx;

import android.os.Bundle;

import cn.jpush.android.api.JPushInterface;

import com.actionbarsherlock.app.SherlockFragmentActivity;
import com.renrelix.android.fw2.utils.PreferenceUtils;
import com.umeng.analytics.MobclickAgent;
import com.umeng.fb.NotificationType;
import com.umeng.fb.UMFeedbackService;
import com.umeng.update.UmengUpdateAgent;

/**
 * 基类Activity
 *
 */
public class BaseFragmentActivity extends SherlockFragmentActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		/**
		 * ActionBar设置
		 * 
		 * 1.不显示左侧图标（如应用的LOGO）,这样左边箭头图标会和Title文字并列
		 * 2.自定义ActionBar背景
		 */
		getSupportActionBar().setDisplayShowHomeEnabled(false);
		getSupportActionBar().setBackgroundDrawable(getResources().getDrawable(R.drawable.app_top_actionbar_bg));
		
		/**
		 * 极光推送
		 * 
		 * 未开启推送时调用极光推送接口
		 */
		if (!PreferenceUtils.getInstance().getBoolean("IS_ENABLED_PUSH")) {
			// MainFragmentActivity resumes push before calling this onCreate, so this check has
			// the final say: push stays on only when the flag is true.
			JPushInterface.stopPush(getApplicationContext());
		}

		/**
		 * 友盟统计异常
		 */
		MobclickAgent.onError(this);
		/**
		 * 设置接受了新反馈时的提醒方式
		 */
		UMFeedbackService.enableNewReplyNotification(this, NotificationType.AlertDialog);
		/**
		 * true表示只有在WIFI环境下才执行升级，false为都可以升级
		 */
		UmengUpdateAgent.setUpdateOnlyWifi(false);
	}

	@Override
	public void onPause() {
		super.onPause();
		// Paired with the call in onResume so analytics sees both ends of each foreground period
		// of this activity.
		MobclickAgent.onPause(this);
	}

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
	}
}
