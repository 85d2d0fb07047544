/*
 * Reacts to the push switch. It stores the new state under IS_ENABLED_PUSH, then resumes or stops
 * JPush to match.
 */
package com.renrelix.android.wttwx.fragment;

import android.content.Context;
import android.widget.CompoundButton;

import cn.jpush.android.api.JPushInterface;

import com.renrelix.android.fw2.utils.PreferenceUtils;

/**
 * 推送开关：保存设置并开启或停止推送
 */
class PushSwitchListener implements CompoundButton.OnCheckedChangeListener {
	final SettingFragment fragment;

	PushSwitchListener(SettingFragment fragment) {
		super();
		this.fragment = fragment;
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		PreferenceUtils.getInstance().putBoolean("IS_ENABLED_PUSH", isChecked);
		// The fragment must be attached, because getSherlockActivity supplies the context that
		// JPush needs.
		Context context = fragment.getSherlockActivity().getApplicationContext();
		// The saved flag and the JPush state change together, so checked always means resumed and
		// unchecked means stopped.
		if (isChecked) {
			JPushInterface.resumePush(context);
		} else {
			JPushInterface.stopPush(context);
		}
	}
}
