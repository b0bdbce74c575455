/*
 * Binds championship winner records to list rows showing rank, nickname, bonus, player count and
 * game time. Bonus and player count arrive as strings and are parsed to numbers before formatting,
 * with null or empty strings shown as zero. Only the first row shows the new-record icon.
 */
package com.seltebex.texaspoker.est.hd.activity;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;

import com.seltebex.texaspoker.est.hd.R;
import com.seltebex.texaspoker.est.hd.model.ChampionshipWinnerInfo;
import com.seltebex.texaspoker.est.hd.model.CommonUtils;
import com.seltebex.texaspoker.est.hd.util.CommonUI;

public class ChampionshipWinnerListAdapter extends ArrayAdapter<ChampionshipWinnerInfo> {
    
    private LayoutInflater mInflater = null;
    
    public ChampionshipWinnerListAdapter(Context context) {
        super(context, 0);
        this.mInflater = LayoutInflater.from(context);
    }
    
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        
        if(convertView == null) {
            convertView = mInflater.inflate(R.layout.championship_ranking_list_item, null);
        }
        
        ChampionshipWinnerInfo winnerInfo = getItem(position);
        if(winnerInfo == null) {
            return null;
        }
        
        /** 新纪录图标显示 */
        ImageView newImg = (ImageView) convertView.findViewById(R.id.championship_winner_item_new_iv);
        // The icon is optional in the layout. When present it is visible only at position 0 and
        // set to GONE elsewhere, which also resets recycled rows.
        if(newImg != null) {
            if(position == 0) {
                newImg.setVisibility(View.VISIBLE);
                newImg.setBackgroundResource(R.drawable.championship_winner_list_new);
            } else {
                newImg.setVisibility(View.GONE);
            }
        }
        
        
        String bonus = winnerInfo.getBonus();/** 获得积分 */
        String game_players = winnerInfo.getGame_players();/** 玩家人数 */
        
        long bonusInt = 0;/** 获得积分string转换成long */
        int game_playersInt = 0;/** 玩家人数string转换成int */
                
        // Non-empty values must be plain integers: parseLong and parseInt throw
        // NumberFormatException on anything else, e.g. "1,000".
        if(bonus != null && !bonus.equals("")) {
            bonusInt = Long.parseLong(bonus);
        }
        if(game_players != null && !game_players.equals("")) {
            game_playersInt = Integer.parseInt(game_players);
        }
        // Rank is position plus one, so the order of records in the adapter sets the ranking
        // shown.
        CommonUI.setTextViewLabel(convertView, R.id.championship_winner_item_ranking_tv, String.valueOf(position + 1));
        CommonUI.setTextViewLabel(convertView, R.id.championship_winner_item_name_tv, winnerInfo.getNickname());
        CommonUI.setTextViewLabel(convertView, R.id.championship_winner_item_money_tv, CommonUtils.getInstance().getChangeDataFormat(bonusInt));
        CommonUI.setTextViewLabel(convertView, R.id.championship_winner_item_playernum_tv, CommonUtils.getInstance().getChangeDataFormat(game_playersInt));
        CommonUI.setTextViewLabel(convertView, R.id.championship_winner_item_time_tv, winnerInfo.getGame_time());
        
        return convertView;
    }
    
}
