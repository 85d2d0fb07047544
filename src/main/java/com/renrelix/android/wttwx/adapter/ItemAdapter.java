/*
 * List adapter that shows AdInfo entries as rows of icon and name, inflating item_lsv_recommend
 * and reusing recycled rows. Icons load through AsyncImageView from each item's URL.
 */
package com.renrelix.android.wttwx.adapter;

import android.app.Activity;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.renrelix.android.fw2.utils.CommonUtils;
import com.renrelix.android.wttwx.R;
import com.renrelix.android.wttwx.model.AdInfo;
import com.renrelix.android.wttwx.widget.AsyncImageView;

import java.util.ArrayList;

public class ItemAdapter extends BaseAdapter {
	@SuppressWarnings("unused")
	protected static final String TAG = ItemAdapter.class.getSimpleName();

	ArrayList<AdInfo> items;
	Activity activity;
	Resources resources;
	LayoutInflater inflater;

	public ItemAdapter(Activity activity, ArrayList<AdInfo> items) {
		super();
		this.activity = activity;
		this.items = items;
		resources = activity.getResources();
		inflater = LayoutInflater.from(activity);
	}

	@Override
	public int getCount() {
		// A null list counts as empty here, but getItem and getView index the list directly and
		// expect it non-null.
		return items != null ? items.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position serves as the id, so ids follow list order rather than the items
		// themselves.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		AdInfo info = items.get(position);
		// A recycled row is reused as is; every field is rewritten below so it shows this item's
		// data.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.item_lsv_recommend, null);
		}

		AsyncImageView image = (AsyncImageView) convertView.findViewById(R.id.image_listitem_recommend);
		TextView title = (TextView) convertView.findViewById(R.id.text_listitem_recommend);
		String url = info.getIcon();
		if (CommonUtils.isNotEmpty(url)) {
			image.setImageUrl(url);
		} else {
			// Clearing the drawable keeps a recycled row from showing the previous item's icon
			// when this item has none.
			image.setImageDrawable(null);
		}
		title.setText(info.getName());
		return convertView;
	}

}
