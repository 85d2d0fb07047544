/*
 * Generic host that shows one fragment chosen by class name from the launching intent's
 * KEY_FRAGMENT_NAME extra, handing it the KEY_FRAGMENT_ARGUMENTS bundle as arguments. onCreate
 * builds a FrameLayout in code and reads the extras; showFragment either reuses a fragment already
 * registered under that name or creates one by reflection, then places it in the frame tagged with
 * the class name.
 */
package com.renrelix.android.wttwx.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.widget.FrameLayout;

import com.renrelix.android.fw2.utils.CommonUtils;
import com.renrelix.android.wttwx.BaseFragmentActivity;
import com.renrelix.android.wttwx.R;

public class CommonSingleFragmentActivity extends BaseFragmentActivity {
	private static final String TAG = CommonSingleFragmentActivity.class.getSimpleName();
	
	/**
	 * Never returns null: a missing intent or missing extras yields an empty Bundle, so onCreate
	 * can read keys without further null checks.
	 */
	private Bundle extractArguments(Intent intent) {
		if (CommonUtils.isNull(intent)) {
			Log.e(TAG, "跳转到CommonSingleFragmentActivity的Intent为null");
			return new Bundle();
		}
		
		Bundle extras = intent.getExtras();
		if (CommonUtils.isNull(extras)) {
			Log.e(TAG, "传递到CommonSingleFragmentActivity的Extras为null");
			return new Bundle();
		}
		
		return extras;
	}

	private void showFragment(String fragmentName, Bundle arguments) {
		// The class name doubles as the tag, so a fragment the manager already holds under it is
		// reused rather than duplicated.
		Fragment fragment = getSupportFragmentManager().findFragmentByTag(fragmentName);
		if (CommonUtils.isNull(fragment)) {
			/**
			 * 没有已存在的Fragment时新建一个
			 */
			fragment = instantiateFragment(fragmentName, arguments);
		}

		// instantiateFragment returns null on failure, in which case no transaction runs and the
		// frame stays empty.
		if (CommonUtils.isNotNull(fragment)) {
			FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
			transaction.replace(R.id.frl_common, fragment, fragmentName);
			// Unlike commit, this does not throw if the activity's state has already been saved.
			transaction.commitAllowingStateLoss();
		}
		
	}

	private Fragment instantiateFragment(String fragmentName, Bundle arguments) {
		Fragment fragment = null;
		// Any exception from reflective creation, such as an unknown class name, is printed and
		// turned into a null result.
		try {
			fragment = Fragment.instantiate(this, fragmentName, arguments);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return fragment;
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		FrameLayout layout = new FrameLayout(this);
		// The id is what transaction.replace targets in showFragment.
		layout.setId(R.id.frl_common);
		setContentView(layout);
		
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		
		Bundle arguments = extractArguments(getIntent());
		String fragmentName = arguments.getString("KEY_FRAGMENT_NAME");
		Bundle fragmentArguments = arguments.getBundle("KEY_FRAGMENT_ARGUMENTS");

		if (!"".equals(fragmentName)) {
			showFragment(fragmentName, fragmentArguments);
		}
	}

}
