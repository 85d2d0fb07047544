/*
 * An AdapterView that puts its adapter's item views in one row. setAdapter builds every child at
 * once, onMeasure sizes the children unconstrained, and onLayout places them left to right. A tap
 * on a child becomes performItemClick, so the OnItemClickListener gets the position and id. Views
 * are not recycled, and nothing is ever selected.
 */
package com.renrelix.android.wttwx.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListAdapter;

/**
 * 横向排列适配器的各项视图，点击某项时通知OnItemClickListener
 */
public class HorizontalListView extends AdapterView<ListAdapter> implements View.OnClickListener {
	private ListAdapter adapter;

	public HorizontalListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public ListAdapter getAdapter() {
		return adapter;
	}

	@Override
	public void setAdapter(ListAdapter adapter) {
		this.adapter = adapter;
		// Old children are removed first, so setting an adapter again replaces the row instead of
		// adding to it.
		removeAllViewsInLayout();
		for (int i = 0; i < adapter.getCount(); i++) {
			// A null convertView asks the adapter for a fresh view for each item.
			View child = adapter.getView(i, null, this);
			child.setOnClickListener(this);
			// addViewInLayout with preventRequestLayout true skips a layout request per child; the
			// single requestLayout below covers all of them.
			addViewInLayout(child, i, generateDefaultLayoutParams(), true);
		}
		requestLayout();
		invalidate();
	}

	@Override
	public void onClick(View child) {
		// Child indexes equal adapter positions because children were added in adapter order; for
		// example, the third child gives position 2.
		int position = indexOfChild(child);
		performItemClick(child, position, adapter.getItemId(position));
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int height = 0;
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			// UNSPECIFIED lets each child take its natural size, whatever this view's bounds are.
			child.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
					MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
			height = Math.max(height, child.getMeasuredHeight());
		}
		// Width follows the parent's spec. Height is the tallest child: children 40, 60 and 50
		// high give 60, which resolveSize caps under AT_MOST or replaces under EXACTLY.
		setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
				resolveSize(height, heightMeasureSpec));
	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
		int childLeft = 0;
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			// Each child starts where the previous one ended and sits at the top; children past
			// the right edge are laid out beyond the view's width.
			child.layout(childLeft, 0, childLeft + child.getMeasuredWidth(), child.getMeasuredHeight());
			childLeft += child.getMeasuredWidth();
		}
	}

	@Override
	public View getSelectedView() {
		return null;
	}

	@Override
	public void setSelection(int position) {
	}
}
