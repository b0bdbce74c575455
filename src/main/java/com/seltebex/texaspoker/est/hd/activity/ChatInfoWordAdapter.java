/*
 * Lists preset chat phrases as TextViews created in code. The phrases come either from a supplied
 * string array or from an adapter that starts empty.
 */
package com.seltebex.texaspoker.est.hd.activity;

import android.content.Context;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.seltebex.texaspoker.est.hd.R;

public class ChatInfoWordAdapter extends ArrayAdapter<String>{
    
    private Context mContext = null;
    public ChatInfoWordAdapter(Context context, String[] chatInfoWords) {
        // The array constructor backs the adapter with the given phrases; the other constructor
        // starts with no items.
        super(context, 0, chatInfoWords);
        this.mContext = context;
    }
    
    public ChatInfoWordAdapter(Context context){
        super(context,0);
        this.mContext = context;
    }
    
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        
        String words = getItem(position);
        
        if(words == null) {
            return null;
        }
        TextView msgView = null;
        if(convertView == null) {
            convertView = new TextView(mContext);
            msgView = (TextView) convertView;
            // Size and colour are applied only when a view is created, since recycled views
            // already carry them; the size is the layx20 dimension taken as pixels.
            msgView.setTextSize(TypedValue.COMPLEX_UNIT_PX, mContext.getResources().getDimensionPixelSize(R.dimen.layx20));
            msgView.setTextColor(mContext.getResources().getColor(R.color.chat_words_color));
        } else {
            msgView = (TextView) convertView;
        }
        msgView.setText(words);
                
        return convertView;
    }
    
}
