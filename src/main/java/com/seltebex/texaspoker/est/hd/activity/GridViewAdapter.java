/*
 * Turns a list of maps into a grid of images, each cell an ImageView of fixed height showing the
 * drawable resource id stored under ItemImage; cells are reused as the grid scrolls.
 */
package com.seltebex.texaspoker.est.hd.activity;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.seltebex.texaspoker.est.hd.R;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * The expression grid of the chat: each item is the image whose resource id is under "ItemImage".
 */
public class GridViewAdapter extends BaseAdapter {

	private Context mContext;
	private ArrayList<HashMap<String, Object>> mItems;

	public GridViewAdapter(Context context, ArrayList<HashMap<String, Object>> items) {
		this.mContext = context;
		this.mItems = items;
	}

	@Override
	public int getCount() {
		return mItems == null ? 0 : mItems.size();
	}

	@Override
	public Object getItem(int position) {
		return mItems.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ImageView iv = null;
		if (convertView == null) {
			iv = new ImageView(mContext);
			// Height comes from a dimension resource and width fills the column.
			iv.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT,
					mContext.getResources().getDimensionPixelSize(R.dimen.layy60)));
			iv.setScaleType(ImageView.ScaleType.FIT_CENTER);
		} else {
			iv = (ImageView) convertView;
		}
		// Each map must hold an Integer resource id under ItemImage, since the value is cast and
		// unboxed.
		iv.setImageResource((Integer) mItems.get(position).get("ItemImage"));
		return iv;
	}
}
