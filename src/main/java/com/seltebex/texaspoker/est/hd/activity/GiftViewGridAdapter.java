/*
 * Builds the cells of one gift grid page in code, without a layout file: a vertical LinearLayout
 * holding a fixed-size image, loaded by URL from the prop id, above a white price label. The pick
 * is driven from outside: the owner calls setClickPosition and refreshes the grid, getView
 * highlights that cell, and getClickPositionItem returns the prop at that position.
 */
package com.seltebex.texaspoker.est.hd.activity;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.seltebex.texaspoker.est.hd.R;
import com.seltebex.texaspoker.est.hd.model.CommonUtils;
import com.seltebex.texaspoker.est.hd.model.Constant;
import com.seltebex.texaspoker.est.hd.model.Props;

import java.util.List;

/**
 * One page of the gift grid: each prop with its image and price. The item picked last is marked
 * and handed out by getClickPositionItem.
 */
public class GiftViewGridAdapter extends BaseAdapter {

	private Context mContext;
	private List<Props> mProps;
	/**
	 * -1 means nothing is picked; getClickPositionItem maps it, or any index past the list, to
	 * null.
	 */
	private int mClickPosition = -1;
	private ImageLoader imageLoader = ImageLoader.getInstance();

	public GiftViewGridAdapter(Context context, List<Props> props) {
		this.mContext = context;
		this.mProps = props;
	}

	/**
	 * Does not redraw by itself; the highlight moves only when the grid next calls getView, for
	 * example after notifyDataSetChanged.
	 */
	public void setClickPosition(int position) {
		mClickPosition = position;
	}

	/** The prop picked on this page, or null while none is. */
	public Props getClickPositionItem() {
		// Also covers a list that shrank after the pick: position 5 on a 3-item list gives null.
		if (mClickPosition < 0 || mClickPosition >= getCount()) {
			return null;
		}
		return mProps.get(mClickPosition);
	}

	@Override
	public int getCount() {
		return mProps == null ? 0 : mProps.size();
	}

	@Override
	public Object getItem(int position) {
		return mProps.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if (convertView == null) {
			LinearLayout layout = new LinearLayout(mContext);
			layout.setOrientation(LinearLayout.VERTICAL);
			layout.setGravity(Gravity.CENTER_HORIZONTAL);
			layout.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT,
					AbsListView.LayoutParams.WRAP_CONTENT));
			holder = new ViewHolder();
			holder.image = new ImageView(mContext);
			layout.addView(holder.image, new LinearLayout.LayoutParams(
					mContext.getResources().getDimensionPixelSize(R.dimen.layx60),
					mContext.getResources().getDimensionPixelSize(R.dimen.layy60)));
			holder.price = new TextView(mContext);
			holder.price.setTextColor(Color.WHITE);
			// Text size is given in pixels from a dimension resource, so it comes from the same
			// resource set as the image size.
			holder.price.setTextSize(TypedValue.COMPLEX_UNIT_PX,
					mContext.getResources().getDimensionPixelSize(R.dimen.layx18));
			layout.addView(holder.price);
			// The holder is stored as the cell's tag, so a recycled cell reuses its image and
			// label instead of being built again.
			layout.setTag(holder);
			convertView = layout;
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		Props props = mProps.get(position);
		// Every cell's background is set here, so a recycled cell that was picked before does not
		// keep the highlight.
		convertView.setBackgroundColor(position == mClickPosition ? 0xFF1E88E5 : Color.TRANSPARENT);
		imageLoader.displayImage(Constant.getPropsUrl((short) props.getId()), holder.image);
		// A price in money is shown as chips; otherwise the gold price, if the prop has one.
		String money = props.getSellmoney();
		String gold = props.getSellgold();
		// For example, sellmoney "0" with sellgold "20" shows the gold price, as does a null or
		// empty sellmoney; with neither price the label is cleared, so a recycled cell shows no
		// old price.
		if (money != null && !"".equals(money) && !"0".equals(money)) {
			holder.price.setText(CommonUtils.getInstance().setUnit(Long.parseLong(money)));
		} else if (gold != null && !"".equals(gold)) {
			holder.price.setText(gold + mContext.getString(R.string.shop_btn_gold));
		} else {
			holder.price.setText("");
		}
		return convertView;
	}

	private static class ViewHolder {
		ImageView image;
		TextView price;
	}
}
