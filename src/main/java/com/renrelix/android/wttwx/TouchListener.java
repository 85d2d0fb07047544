/*
 * Touch listener set on each BaseFragment web view that feeds events to the fragment's gesture
 * detector, creating that detector on first use. It returns true only when flinging is enabled and
 * the detector consumes the event; false lets the web view handle the touch itself.
 */
package com.renrelix.android.wttwx;

import android.support.v4.view.GestureDetectorCompat;
import android.view.MotionEvent;
import android.view.View;

import com.renrelix.android.fw2.utils.CommonUtils;

class TouchListener implements View.OnTouchListener {
	final BaseFragment fragment;
	
	TouchListener(BaseFragment fragment) {
		super();
		this.fragment = fragment;
	}
	
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		if (CommonUtils.isNull(fragment.gestureDetector)) {
			fragment.gestureDetector = new GestureDetectorCompat(fragment.getSherlockActivity(), fragment.gestureListener);
		}
		// Short-circuit: when isFlingEnabled is false the detector never receives the event.
		return fragment.isFlingEnabled() && fragment.gestureDetector.onTouchEvent(event);
	}
}
