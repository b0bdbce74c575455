/*
 * Binds championship entries to list rows, one row per ChampionshipListInfo held by the
 * ArrayAdapter. Each row shows a title and a prize line chosen from the entry's first-place money,
 * along with a start time, a player count and a fee. Each row also has an apply, a rule and a
 * ranking button. The row and all three buttons are tagged with the entry and share the one click
 * listener passed in, so that listener tells entries apart by tag and buttons by view. The entry's
 * own position is written back into it on every bind.
 */
package com.seltebex.texaspoker.est.hd.activity;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;

import com.seltebex.texaspoker.est.hd.R;
import com.seltebex.texaspoker.est.hd.model.ChampionshipListInfo;
import com.seltebex.texaspoker.est.hd.model.CommonUtils;
import com.seltebex.texaspoker.est.hd.util.CommonUI;

public class ChampionshipListAdapter extends ArrayAdapter<ChampionshipListInfo>{
    
    private LayoutInflater mInflater = null;
    private Context mContext = null;
    /**
     * Shared by the apply, rule and ranking buttons of every row; the listener gets the button as
     * its view and the entry through the button's tag.
     */
    private View.OnClickListener mClickListener = null;
    /**
     * Holds the entry of the most recent getView call only; each bind overwrites it, so it
     * reflects the last row drawn.
     */
    private ChampionshipListInfo info = null;
    
    public ChampionshipListAdapter(Context context, View.OnClickListener clickListener) {
        // Resource id 0 is passed because getView inflates its own row layout rather than relying
        // on ArrayAdapter's default view creation.
        super(context, 0);
        this.mContext = context;
        this.mInflater = LayoutInflater.from(mContext);
        this.mClickListener = clickListener;
    }
    
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        
        if(convertView == null) {
            // A row is inflated only when the list has none to recycle; a null parent means the
            // layout root's params are not applied here.
            convertView = mInflater.inflate(R.layout.championship_list_item, null);
        }
        
        info = getItem(position);
        if(info == null) {
            return null;
        }
        // Storing the position on the entry lets a click handler that reads the tag know which row
        // it came from.
        info.setPosition(position);
        
        convertView.setTag(info);
        
        ImageView logoImg = (ImageView) convertView.findViewById(R.id.championship_lv_item_iv);
        
        Button applyBtn = (Button) convertView.findViewById(R.id.championship_lv_item_apply_btn);
        
        Button rule = (Button) convertView.findViewById(R.id.championship_lv_item_rule);
        Button ranking = (Button) convertView.findViewById(R.id.championship_lv_item_ranking);
        
        long first_money = info.getFirst_money();
        long start_time = info.getStart_time();
        
        String prizeText = null;
        String titleText = null;
        // Three fixed first-prize amounts pick their own title strings and logo, e.g. 1000000
        // gives the 100w strings and championship_log2. Any other amount puts the same setUnit
        // text in both lines and sets no logo.
        if(first_money == 500000) {
            prizeText = mContext.getString(R.string.championship_name_50w1);
            titleText = mContext.getString(R.string.championship_name_50w2);
            logoImg.setBackgroundResource(R.drawable.championship_log1);
        } else if(first_money == 1000000) {
            prizeText = mContext.getString(R.string.championship_name_100w1);
            titleText = mContext.getString(R.string.championship_name_100w2);
            logoImg.setBackgroundResource(R.drawable.championship_log2);
        } else if(first_money == 2000000) {
            prizeText = mContext.getString(R.string.championship_name_200w1);
            titleText = mContext.getString(R.string.championship_name_200w2);
            logoImg.setBackgroundResource(R.drawable.championship_log3);
        } else {
            prizeText = CommonUtils.getInstance().setUnit(first_money);
            titleText = CommonUtils.getInstance().setUnit(first_money);
        }
        
        // Each label is a resource-string prefix with its formatted value appended directly, with
        // no separator added here.
        String startTimeText = mContext.getString(R.string.championship_start_time) + CommonUtils.changeSecondToTimeFormat(start_time);
        String playerNumText = mContext.getString(R.string.championship_player_num) + info.getPlayer_num();
        String feeText =  mContext.getString(R.string.championship_money) + CommonUtils.getInstance().getChangeDataFormat(info.getFee());
                
        // name1 gets titleText and name2 gets prizeText.
        CommonUI.setTextViewLabel(convertView, R.id.championship_lv_item_name1, titleText);
        CommonUI.setTextViewLabel(convertView, R.id.championship_lv_item_name2, prizeText);
        CommonUI.setTextViewLabel(convertView, R.id.championship_lv_item_start_time, startTimeText);
        CommonUI.setTextViewLabel(convertView, R.id.championship_lv_item_num, playerNumText);
        CommonUI.setTextViewLabel(convertView, R.id.championship_lv_item_money, feeText);
        
        
          
        // Tagging each button with the same entry lets the shared listener read which championship
        // was tapped.
        applyBtn.setTag(info);
        applyBtn.setOnClickListener(mClickListener);
        
        rule.setTag(info);
        // The rule and ranking captions get three spaces and a '>' appended to their resource
        // strings.
        rule.setText(mContext.getString(R.string.championship_rule) + "   >");
        rule.setOnClickListener(mClickListener);
        
        ranking.setTag(info);
        ranking.setText(mContext.getString(R.string.championship_btn_winner) + "   >");
        ranking.setOnClickListener(mClickListener);
        
        return convertView;
    }
    
}
