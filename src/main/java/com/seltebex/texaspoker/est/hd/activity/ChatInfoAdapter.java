/*
 * Renders chat messages as plain TextViews built in code, each coloured by its message. Type 5
 * messages are prefixed with the current clock time in brackets; all others are prefixed with the
 * sender's name and a colon.
 */
package com.seltebex.texaspoker.est.hd.activity;

import android.content.Context;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.seltebex.texaspoker.est.hd.model.ChatInfo;
import com.seltebex.texaspoker.est.hd.util.CommonTools;

public class ChatInfoAdapter extends ArrayAdapter<ChatInfo>{
    
    private Context mContext = null;
    private int mTextSize;
    
    public ChatInfoAdapter(Context context, int textSize) {
        super(context, 0);
        this.mContext = context;
        this.mTextSize = textSize;
    }
    
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        
        ChatInfo info = getItem(position);
        
        // The time is taken when the row is bound, not from the message, so a type 5 row shows
        // when it was drawn and can change on redraw.
        String time = CommonTools.changeSecondToClockFormat(System.currentTimeMillis() / 1000);
        if(info == null) {
            return null;
        }
        TextView msgView = null;
        if(convertView == null) {
            convertView = new TextView(mContext);
            msgView = (TextView) convertView;
            // Text size is set only on newly created views, in pixels from the constructor
            // argument; recycled views already carry it.
            msgView.setTextSize(TypedValue.COMPLEX_UNIT_PX, mTextSize);
        } else {
            msgView = (TextView) convertView;
        }
        msgView.setTextColor(info.getTextColor());
        if(info.getType() == 5) {
            msgView.setText("[" +time+ "]" + info.getMsg());
        } else {
            msgView.setText(info.getPlayerName() + ":" + info.getMsg());
        }
                
        return convertView;
    }
    
}
