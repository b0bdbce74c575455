/*
 * Fills list rows with one WeeklyHistoryRankInfo each, reusing the championship ranking row
 * layout. getView takes a recycled row or inflates a new one. It then writes the place, nickname,
 * first-place count and prizes count into the row's labels through CommonUI, and blanks the time
 * label because this ranking has no value for it.
 */
package com.seltebex.texaspoker.est.hd.activity;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import com.seltebex.texaspoker.est.hd.R;
import com.seltebex.texaspoker.est.hd.model.WeeklyHistoryRankInfo;
import com.seltebex.texaspoker.est.hd.util.CommonUI;

/**
 * Adapter for the weekly tournament's all-time ranking: place, player, victories and prizes won.
 */
public class WeeklyHistoryRankingListAdapter extends ArrayAdapter<WeeklyHistoryRankInfo> {

	private LayoutInflater mInflater = null;

	/**
	 * Passes 0 as the row resource because getView inflates its own rows; the items are added
	 * later through the ArrayAdapter methods.
	 */
	public WeeklyHistoryRankingListAdapter(Context context) {
		super(context, 0);
		this.mInflater = LayoutInflater.from(context);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.championship_ranking_list_item, null);
		}
		WeeklyHistoryRankInfo info = getItem(position);
		// A null item leaves the row as it was inflated or last filled.
		if (info == null) {
			return convertView;
		}
		// The rows come in ranking order, so the place is the 1-based position.
		CommonUI.setTextViewLabel(convertView, R.id.championship_winner_item_ranking_tv, String.valueOf(position + 1));
		CommonUI.setTextViewLabel(convertView, R.id.championship_winner_item_name_tv, info.getNickname());
		// Writes the victories text followed by the count, so a first count of 3 ends in ": 3".
		// The label ids belong to the shared layout, so here the money label holds victories.
		CommonUI.setTextViewLabel(convertView, R.id.championship_winner_item_money_tv,
				getContext().getString(R.string.victories) + ": " + info.getFirstCount());
		CommonUI.setTextViewLabel(convertView, R.id.championship_winner_item_playernum_tv,
				getContext().getString(R.string.prizes_won) + ": " + info.getPrizesCount());
		// This ranking has no time, so the label is set empty.
		CommonUI.setTextViewLabel(convertView, R.id.championship_winner_item_time_tv, "");
		return convertView;
	}
}
