/*
 * Shows ranked players as list rows, one per ChampionshipRankPlayerInfo, with name, formatted
 * in-game balance and a rank number.
 */
package com.seltebex.texaspoker.est.hd.activity;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import com.seltebex.texaspoker.est.hd.R;
import com.seltebex.texaspoker.est.hd.model.ChampionshipRankPlayerInfo;
import com.seltebex.texaspoker.est.hd.model.CommonUtils;
import com.seltebex.texaspoker.est.hd.util.CommonUI;

public class ChampionshipRank100ListAdapter extends ArrayAdapter<ChampionshipRankPlayerInfo> {
    
    private static final String TAG = ChampionshipRank100ListAdapter.class.getSimpleName();
    
    private LayoutInflater mInflater = null;
    
    public ChampionshipRank100ListAdapter(Context context) {
        super(context, 0);
        this.mInflater = LayoutInflater.from(context);
    }
    
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        
        if(convertView == null) {
            // A fresh row is inflated only when no recycled view is offered.
            convertView = mInflater.inflate(R.layout.championship_100th_list_item, null);
        }
        
        ChampionshipRankPlayerInfo userInfo = getItem(position);
        if(userInfo == null) {
            return null;
        }
        
        CommonUI.setTextViewLabel(convertView, R.id.championship_table_100th_name_tv, userInfo.getName());
        CommonUI.setTextViewLabel(convertView, R.id.championship_table_100th_money_tv, CommonUtils.getInstance().getChangeDataFormat(userInfo.getBalance_in_game()));
        // The rank comes from the position alone, not from the item, so items must be added in
        // rank order; e.g. the item at position 0 shows as rank 1.
        CommonUI.setTextViewLabel(convertView, R.id.championship_table_100th_rank_tv, "" + (position + 1));
        
        return convertView;
    }
    
}
