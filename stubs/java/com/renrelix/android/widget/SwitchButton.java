/*
 * Stand-in (stubs/) for the maker's widget library: a two-state switch, on ToggleButton.
 */
package com.renrelix.android.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ToggleButton;

public class SwitchButton extends ToggleButton {

	public SwitchButton(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
