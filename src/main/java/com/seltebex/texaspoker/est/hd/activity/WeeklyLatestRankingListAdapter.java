/*
 * Fills list rows with one WeeklyLatestRankInfo each, using the same championship row layout as
 * the history adapter. getView parses the bonus and player count from text and formats both
 * through CommonUtils. It takes the place from the item's lastRank, so the row does not depend on
 * list position, and it rewrites all five labels of a recycled row.
 */
package com.seltebex.texaspoker.est.hd.activity;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import com.seltebex.texaspoker.est.hd.R;
import com.seltebex.texaspoker.est.hd.model.CommonUtils;
import com.seltebex.texaspoker.est.hd.model.WeeklyLatestRankInfo;
import com.seltebex.texaspoker.est.hd.util.CommonUI;

/**
 * Adapter for the latest weekly tournament ranking: place, player, prize, players and time of the
 * game.
 */
public class WeeklyLatestRankingListAdapter extends ArrayAdapter<WeeklyLatestRankInfo> {

	private LayoutInflater mInflater = null;

	public WeeklyLatestRankingListAdapter(Context context) {
		super(context, 0);
		this.mInflater = LayoutInflater.from(context);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.championship_ranking_list_item, null);
		}
		WeeklyLatestRankInfo info = getItem(position);
		if (info == null) {
			return convertView;
		}
		// Bonus and player count arrive as text and are parsed before formatting. For example,
		// bonus "250000" becomes 250000L and players "" stays 0. Text that is not a whole number
		// makes parseLong or parseInt throw out of getView.
		String bonus = info.getBonus();
		String players = info.getGame_players();
		long bonusLong = 0;
		int playersInt = 0;
		// Empty or missing numbers count as 0.
		if (bonus != null && !bonus.equals("")) {
			bonusLong = Long.parseLong(bonus);
		}
		if (players != null && !players.equals("")) {
			playersInt = Integer.parseInt(players);
		}
		// The server's ranking is kept as lastRank.
		CommonUI.setTextViewLabel(convertView, R.id.championship_winner_item_ranking_tv, info.getLastRank());
		CommonUI.setTextViewLabel(convertView, R.id.championship_winner_item_name_tv, info.getNickname());
		// Unlike the history adapter, the place comes from the item rather than the position, so
		// the list need not be in ranking order. Both numbers go through the same CommonUtils
		// formatter.
		CommonUI.setTextViewLabel(convertView, R.id.championship_winner_item_money_tv, CommonUtils.getInstance().getChangeDataFormat(bonusLong));
		CommonUI.setTextViewLabel(convertView, R.id.championship_winner_item_playernum_tv, CommonUtils.getInstance().getChangeDataFormat(playersInt));
		// All five labels are written, so a reused row keeps nothing from its last item.
		CommonUI.setTextViewLabel(convertView, R.id.championship_winner_item_time_tv, info.getGame_time());
		return convertView;
	}
}
