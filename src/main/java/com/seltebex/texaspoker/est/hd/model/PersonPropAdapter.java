/*
 * Lists the player's prop cards in a list view. The constructor copies the cards from the shared
 * player object. getView builds or reuses a row of two weighted text views and a button, and
 * canActivate decides whether that button shows. A click disables the button and sends the
 * activation request. The adapter's list never changes after construction, so updated cards appear
 * only when a new adapter is built.
 */
package com.seltebex.texaspoker.est.hd.model;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.seltebex.texaspoker.est.hd.R;
import com.seltebex.texaspoker.est.hd.util.CommonTools;
import com.seltebex.texaspoker.est.hd.util.Game;

import java.util.ArrayList;

/**
 * The player's prop cards, as the server last sent them (PersonInformation.getVipCards). A card
 * of type 1 (until a date) or 2 (for a period) that has not begun yet can be activated, which
 * sends SocketService.activatePlayerPorp; the reply (16510) makes PersonPropActivity build the
 * list again. Type 4 is the count of expressions. Opened from the table the cards are only shown.
 */
public class PersonPropAdapter extends BaseAdapter {

	private Context mContext;
	private boolean isToTableView;
	/**
	 * Holds the same card objects in a list of its own, so later additions or removals in the
	 * player's list do not reach this adapter.
	 */
	private ArrayList<VipCard> mCards = new ArrayList<VipCard>();

	public PersonPropAdapter(Context context, boolean isToTableView) {
		this.mContext = context;
		this.isToTableView = isToTableView;
		PersonInformation personInfo = Game.getHomeModel().getPersionModel();
		// With no player or no cards the list stays empty and the count is 0, with no exception.
		if (personInfo != null && personInfo.getVipCards() != null) {
			mCards.addAll(personInfo.getVipCards());
		}
	}

	@Override
	public int getCount() {
		return mCards.size();
	}

	@Override
	public Object getItem(int position) {
		return mCards.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	/** A card of type 1 or 2 whose time is not set yet ("", "0" or none) is still to be activated. */
	static boolean canActivate(VipCard card) {
		String time = null;
		// Type 1 is judged by its expire time and type 2 by its start time. For example, type 2
		// with start "0" returns true, type 2 with start "12345" returns false, and type 3 returns
		// false.
		if (card.getPropType() == 1) {
			time = card.getExpireTime();
		} else if (card.getPropType() == 2) {
			time = card.getStartTime();
		} else {
			return false;
		}
		return time == null || "".equals(time) || "0".equals(time);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		// Rows are built in code once and then reused through the tag holder, so every view
		// property set below must be set for each card, whether the row is new or reused.
		if (convertView == null) {
			LinearLayout layout = new LinearLayout(mContext);
			layout.setOrientation(LinearLayout.HORIZONTAL);
			layout.setGravity(Gravity.CENTER_VERTICAL);
			int padding = mContext.getResources().getDimensionPixelSize(R.dimen.layx10);
			layout.setPadding(padding, padding, padding, padding);
			layout.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT,
					AbsListView.LayoutParams.WRAP_CONTENT));
			holder = new ViewHolder();
			// With zero width, weights 2 and 3 split the space left of the button in a 2:3 ratio.
			holder.name = newText(layout, 2);
			holder.time = newText(layout, 3);
			holder.activate = new Button(mContext);
			holder.activate.setText(R.string.views_prop_activate);
			layout.addView(holder.activate);
			layout.setTag(holder);
			convertView = layout;
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		final VipCard card = mCards.get(position);
		// Type 4 shows its count followed by the expression label and clears the time, because a
		// reused row may still hold text from another card.
		if (card.getPropType() == 4) {
			holder.name.setText(card.getCount() + mContext.getString(R.string.expression));
			holder.time.setText("");
		} else {
			holder.name.setText(card.getName());
			if (card.getPropType() == 1) {
				holder.time.setText(mContext.getString(R.string.views_prop_expire, showTime(card.getExpireTime())));
			} else {
				holder.time.setText(mContext.getString(R.string.views_prop_period,
						showTime(card.getStartTime()), showTime(card.getEndTime())));
			}
		}
		// When the adapter is opened from the table, the button is hidden even for cards that
		// could be activated.
		if (!isToTableView && canActivate(card)) {
			holder.activate.setVisibility(View.VISIBLE);
			holder.activate.setEnabled(true);
			holder.activate.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Sent once: the button stays off until the reply rebuilds the list.
					v.setEnabled(false);
					// getMySqlId must be decimal int text, otherwise parseInt throws
					// NumberFormatException inside the click handler.
					Game.getSocketService().activatePlayerPorp(card.getPropType(),
							Integer.parseInt(card.getMySqlId()));
				}
			});
		} else {
			holder.activate.setVisibility(View.GONE);
			// Clearing the listener keeps a reused row from sending another card's activation.
			holder.activate.setOnClickListener(null);
		}
		return convertView;
	}

	private TextView newText(LinearLayout layout, float weight) {
		TextView tv = new TextView(mContext);
		tv.setTextColor(Color.WHITE);
		tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, mContext.getResources().getDimensionPixelSize(R.dimen.layx20));
		layout.addView(tv, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, weight));
		return tv;
	}

	/** A time in seconds as yyyy/MM/dd; other text as it is. */
	private String showTime(String time) {
		if (time != null && !"".equals(time) && CommonTools.isNumeric(time)) {
			return CommonTools.changeSecondToYearFormat(Long.parseLong(time));
		}
		// Null becomes an empty string, so the formatted label never shows the literal text
		// "null".
		return time == null ? "" : time;
	}

	private static class ViewHolder {
		TextView name;
		TextView time;
		Button activate;
	}
}
