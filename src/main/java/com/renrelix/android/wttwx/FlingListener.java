/*
 * Gesture callback that closes the host activity when a fling travels farther horizontally than
 * the fragment's flingDistance.
 */
package com.renrelix.android.wttwx;

import android.view.GestureDetector;
import android.view.MotionEvent;

class FlingListener extends GestureDetector.SimpleOnGestureListener {
	final BaseFragment fragment;
	
	FlingListener(BaseFragment fragment) {
		super();
		this.fragment = fragment;
	}
	
	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
		// Only horizontal travel counts: with flingDistance 360, a 400-pixel sideways fling
		// finishes the activity and returns true, while a 300-pixel one falls back to the default
		// result.
		if (Math.abs(e1.getX() - e2.getX()) > fragment.flingDistance) {
			fragment.getSherlockActivity().finish();
		} else {
			return super.onFling(e1, e2, velocityX, velocityY);
		}
		return true;
	}
}
