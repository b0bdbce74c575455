package com.seltebex.texaspoker.est.hd.activity;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.media.SoundPool;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.seltebex.texaspoker.est.hd.R;
import com.seltebex.texaspoker.est.hd.communication.AmfService;
import com.seltebex.texaspoker.est.hd.model.CommonUtils;
import com.seltebex.texaspoker.est.hd.model.Constant;
import com.seltebex.texaspoker.est.hd.model.LevelModel;
import com.seltebex.texaspoker.est.hd.model.PersonInformation;
import com.seltebex.texaspoker.est.hd.model.TableInfo;
import com.seltebex.texaspoker.est.hd.model.TablePlayer;
import com.seltebex.texaspoker.est.hd.util.CommonResources;
import com.seltebex.texaspoker.est.hd.util.CommonTools;
import com.seltebex.texaspoker.est.hd.util.CommonUI;
import com.seltebex.texaspoker.est.hd.util.DialogTools;
import com.seltebex.texaspoker.est.hd.util.Game;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Iterator;

public class TableView extends BaseActivity {

    private DialogTools dialogTools = null;
    private PersonInformation personInformation = null;
    private TableInfo tableInfo = null;
    private TimeIntentReceiver mTimeReceiver = null;
    private boolean bAutoBuyin = true;                          // 是否自动买入
    private Resources mResources = null;
    private SoundPool mSoundPool;
    private int plyerId;
    private int pokerStyle;
    private Runnable seatRunnable = null;
    private Toast seatToast = null;
    private ImageButton onlineBtn = null;
    private int roomInfoBigBlind = 0;
    private byte s_tablePlayers = 9;
    private boolean isNetWorkError = false;
    private long onStopTime = 0L;
    private boolean isOnstop = false;
    private Dialog playerInfoDlg = null;
    private Handler handler = new Handler();
    private Dialog cardtypeDlg = null;
    private boolean isInGame = true;
    private ImageLoader imageLoader = ImageLoader.getInstance();
    private DialogTools mProgressDlg = null;
    /**
     * Created during field initialisation, so it is bound to the main looper. A worker thread can
     * post here to change views. what == 1 greys out the report button and disables it.
     */
    private Handler reportHandler = new Handler(){
        public void handleMessage(android.os.Message msg){
            if(msg.what == 1){
                final ImageButton btn=(ImageButton)msg.obj;
                btn.setBackgroundResource(R.drawable.report_btn_press);
                btn.setClickable(false);
            }
        };
    };


    private class TimeIntentReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // ACTION_TIME_TICK arrives once a minute. Hours and minutes are zero-padded to two
            // digits, so 9:05 shows as "09 : 05".
            if(Intent.ACTION_TIME_TICK.equals(intent.getAction())) {
                Calendar c = Calendar.getInstance();
                int hour = c.get(Calendar.HOUR_OF_DAY);
                int minute = c.get(Calendar.MINUTE);
                String hourStr = null;
                if(hour < 10) {
                    hourStr = "0" + hour;
                }
                else {
                    hourStr = "" + hour;
                }

                String minuteStr = null;
                if(minute < 10) {
                    minuteStr = "0" + minute;
                }
                else {
                    minuteStr = "" + minute;
                }

                StringBuffer buffer = new StringBuffer();
                buffer.append(hourStr);
                buffer.append(" : ");
                buffer.append(minuteStr);

                timeText.setText(buffer.toString());
            }
        }
    }
    
    /**
     * Maps table size to a seat index: 2 or 3 give 1, 5 gives 2, 6 gives 3, and any other size,
     * including the default 9, gives 5.
     */
    private int getMiddleNo() {
        switch(s_tablePlayers) {
        case 2:
        case 3:
            return 1;
        case 5:
            return 2;
        case 6:
            return 3;
        default:
            return 5;
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // unregisterReceiver throws IllegalArgumentException for a receiver that was never
        // registered, so it is only called when one was created.
        if(null != mTimeReceiver) {
            unregisterReceiver(mTimeReceiver);
        }

        DialogTools.setDialogToolsNull(mProgressDlg);

        handlePauseOnlineTime();

        stopAllChampionshipTimer();
        
        releaseImageLoader();
        
        // The sound pool is released last, after the receiver, timers and image loader are shut
        // down.
        mSoundPool.release();
    }

    @Override
    protected void onStop() {
        super.onStop();

        onStopTime = System.currentTimeMillis();
        isOnstop = true;
        isInGame = false;
    }

    @Override
    protected void onPause() {
        super.onPause();

        // Drops a pending seat callback so it cannot run while the activity is paused.
        if(null != seatRunnable) {
            handler.removeCallbacks(seatRunnable);
        }

        if(null != seatToast) {
            seatToast.cancel();
        }
    }

    private void getOnlineReward() {
        // The listener is removed and the button greyed before the request goes out, so repeated
        // taps cannot send another reward request.
        onlineBtn.setOnClickListener(null);
        onlineBtn.setBackgroundResource(R.drawable.table_online_gray);
        setStopOnlineRotate();
        Game.getSocketService().onlineReward();
    }

    private synchronized void backToHall() {
        // The flag is set before anything else so the rest of the screen treats the exit as a
        // disconnect. The progress dialog is only shown while the socket is connected.
        isNetWorkError = true;
        if(Game.getSocketService().isConnected()) {
            showProgressDialog();
        }

        Intent intent = new Intent();
        // Only the three tournament room types open the championship screen, each on its own tab.
        // Elimination and weekly rooms also clear the stored elimination info. Other rooms start
        // no activity here.
        if(isChampionshipRoom()) {
            intent.setClass(this, ChampionshipActivity.class);
            intent.putExtra("GameType", R.id.championship_btn_list);
            startActivity(intent);
        }
        else if(isEliminationRoom()) {
        	Game.getHomeModel().setEliminationInfo(null);
            intent.setClass(this, ChampionshipActivity.class);
            intent.putExtra("GameType", R.id.elimination_btn_list);
            startActivity(intent);
        }
        else if(isWeeklyTournamentRoom()) {
            Game.getHomeModel().setEliminationInfo(null);
            intent.setClass(this, ChampionshipActivity.class);
            intent.putExtra("GameType", R.id.championship_btn_winner);
            startActivity(intent);
        }

        // A negative result means logout could not be sent. The progress dialog is closed and the
        // network error path takes over.
        if(Game.getSocketService().logout() < 0) {
            dismissProgressDialog();
            onNetworkError(0);
        }
    }

    private void standup() {
        if (personInformation != null && personInformation.getSitdown()) {
            showProgressDialog();
            // A negative result means the stand-up request was not sent, so the progress dialog is
            // closed at once. Nothing happens unless the player is seated.
            if(Game.getSocketService().standup() < 0) {
                dismissProgressDialog();
            }
        }
    }

    private void cardtypeMessage() {
        LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        if (inflater == null) return;
        View pwv = inflater.inflate(R.layout.table_cardtype_dialog, null);
        cardtypeDlg = new Dialog(TableView.this, R.style.Theme_Style_Dialogstyle);
        int wpx = mResources.getDimensionPixelSize(R.dimen.layx232);
        int hpx = mResources.getDimensionPixelSize(R.dimen.layy480);
        android.view.ViewGroup.LayoutParams pwvlp = new android.view.ViewGroup.LayoutParams(wpx, hpx);
        cardtypeDlg.addContentView(pwv, pwvlp);
        cardtypeDlg.setCanceledOnTouchOutside(true);

        // 隐藏和显示底牌类型
        if(personInformation.getSitdown()) {
            showHandlePokerStyle(pwv, true);
        }
        else {
            showHandlePokerStyle(pwv, false);
        }

        // 控制显示动画效果
        Window window = cardtypeDlg.getWindow();
        WindowManager.LayoutParams wl = window.getAttributes();
        // The card type panel sits on the left edge, vertically centred, and slides in and out
        // from that side.
        wl.gravity = Gravity.LEFT | Gravity.CENTER_VERTICAL;    //可设置dialog的位置
        wl.windowAnimations = R.style.Animation_Dialog_LeftInOut;       //添加动画
        window.setAttributes(wl);
        cardtypeDlg.show();
    }

    private void showHandlePokerStyle(View view, boolean isTableView) {
        setPokerStyleHl(view, pokerStyle, isTableView);
    }

    private void setPokerStyleHl(View view, int pokerStyle, boolean isTableView) {
        View tv1 = findViewById(view, R.id.table_poker_style_1);
        View tv2 = findViewById(view, R.id.table_poker_style_2);
        View tv3 = findViewById(view, R.id.table_poker_style_3);
        View tv4 = findViewById(view, R.id.table_poker_style_4);
        View tv5 = findViewById(view, R.id.table_poker_style_5);
        View tv6 = findViewById(view, R.id.table_poker_style_6);
        View tv7 = findViewById(view, R.id.table_poker_style_7);
        View tv8 = findViewById(view, R.id.table_poker_style_8);
        View tv9 = findViewById(view, R.id.table_poker_style_9);
        View tv10 = findViewById(view, R.id.table_poker_style_10);

        // Exactly one of the ten markers is shown, the one matching pokerStyle (1 to 10). Any
        // other value hides them all.
        if(isTableView) {
            setViewVisable(tv1, pokerStyle == 1);
            setViewVisable(tv2, pokerStyle == 2);
            setViewVisable(tv3, pokerStyle == 3);
            setViewVisable(tv4, pokerStyle == 4);
            setViewVisable(tv5, pokerStyle == 5);
            setViewVisable(tv6, pokerStyle == 6);
            setViewVisable(tv7, pokerStyle == 7);
            setViewVisable(tv8, pokerStyle == 8);
            setViewVisable(tv9, pokerStyle == 9);
            setViewVisable(tv10, pokerStyle == 10);
        }
        else {
            setViewVisable(tv1, false);
            setViewVisable(tv2, false);
            setViewVisable(tv3, false);
            setViewVisable(tv4, false);
            setViewVisable(tv5, false);
            setViewVisable(tv6, false);
            setViewVisable(tv7, false);
            setViewVisable(tv8, false);
            setViewVisable(tv9, false);
            setViewVisable(tv10, false);
        }
    }

    /**
     * Null views are ignored. Hidden views use INVISIBLE so the layout keeps their space.
     * Visibility is only changed when it differs.
     */
    private void setViewVisable(View view, boolean visable) {
        if(view == null) return;

        if(visable) {
            if(view.getVisibility() != View.VISIBLE) {
                view.setVisibility(View.VISIBLE);
            }
        }
        else {
            if(view.getVisibility() == View.VISIBLE) {
                view.setVisibility(View.INVISIBLE);
            }
        }
    }

    public View findViewById(View view, int nId) {
        View view2 = view.findViewById(nId);
        if (view2 != null) {
            return view2;
        } else {
            return null;
        }

    }

    private Dialog m_buyinDlg = null;
    private long nSeekLength = 0;
    private int mBuyinMoney = 0;

    private void showBuyinDlg(byte nSeatNo) {
        // Returns early when a buy-in dialog is already showing, so a second tap does not stack
        // another one.
        if (m_buyinDlg != null && m_buyinDlg.isShowing()) {
            return;
        }

        if (tableInfo == null || personInformation == null) {
            return;
        }
        // The seat number is stored before the dialog is built and before the buy-in is confirmed.
        personInformation.setSeatNo(nSeatNo);

        LayoutInflater inflater = LayoutInflater.from(this);
        if (inflater == null) return;
        View tableBuyinDialog = inflater.inflate(R.layout.table_buyin_dialog, null);
        Button startBtn = (Button) tableBuyinDialog.findViewById(R.id.table_buyin_dlg_start_btn);
        ImageButton addBtn = (ImageButton) tableBuyinDialog.findViewById(R.id.table_buyin_dlg_sb_add_btn);
        ImageButton minusBtn = (ImageButton) tableBuyinDialog.findViewById(R.id.table_buyin_dlg_sb_minus_btn);
        Button closeBtn = (Button) tableBuyinDialog.findViewById(R.id.table_buyin_dialog_close);
        CheckBox autoBuyinChkbox = (CheckBox) tableBuyinDialog.findViewById(R.id.table_buyin_dialog_checkbox);
        // The saved preference defaults to "1", so auto buy-in is on unless it was stored as
        // something else.
        String result = CommonTools.getInfo(TableView.this, "AutoBuyin", "isAutoBuyin", "1");
        SeekBar mSeekBar = (SeekBar) tableBuyinDialog.findViewById(R.id.chip_seekbar);
        if(result.equals("1")) {
            bAutoBuyin = true;
        }
        else {
            bAutoBuyin = false;
        }

        // 设置自动买入checkbox
        autoBuyinChkbox.setChecked(bAutoBuyin);
        autoBuyinChkbox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (buttonView.getId() == R.id.table_buyin_dialog_checkbox) {
                    bAutoBuyin = isChecked;
                }
            }
        });
        if (tableBuyinDialog != null) {
            if (startBtn != null && addBtn != null && minusBtn != null) {
                // The add/minus buttons carry the seek bar as their tag, and the seek bar and
                // start button carry the dialog view. This lets the shared listeners find the
                // views they act on.
                addBtn.setTag(mSeekBar);
                minusBtn.setTag(mSeekBar);
                mSeekBar.setTag(tableBuyinDialog);
                startBtn.setTag(tableBuyinDialog);
                mSeekBar.setThumb(CommonResources
                        .getInstance()
                        .getNewDrawable(this, R.drawable.table_raise_popupwindow_sb_thumb,
                                mResources.getDimensionPixelSize(R.dimen.layx80),
                                mResources.getDimensionPixelSize(R.dimen.layy45)));
                mSeekBar.setThumbOffset(0);
                long lMyMoney = personInformation.getGameMoney();
                long lMinBuyin = tableInfo.getMinBuyin();
                long lMaxBuyin = tableInfo.getMaxBuyin();

                // 剩余筹码
                String strRemainningChips = getString(R.string.table_dlg_remaining_chips) + CommonUtils.getInstance().getChangeDataFormat(lMyMoney);
                // 设置最小值和最大值
                String strMinChip = "" + CommonUtils.getInstance().setUnit(lMinBuyin);
                String strMaxChip = "" + CommonUtils.getInstance().setUnit(lMaxBuyin);
                // seek steps of one big blind between min and max buy-in, rounded up
                nSeekLength = lMaxBuyin - lMinBuyin;
                // Worked example: min 1000, max 10550, big blind 100. The range 9550 is not a
                // multiple of 100, so there are 95 + 1 = 96 steps. A range of 9500 gives exactly
                // 95.
                nSeekLength = (nSeekLength % roomInfoBigBlind == 0) ? nSeekLength / roomInfoBigBlind : nSeekLength / roomInfoBigBlind + 1;

                mSeekBar.setMax((int) nSeekLength);
                long defaultBuyin = 0;

                // 选择筹码可用状态
                if (lMyMoney < lMaxBuyin / 2) {
                    mSeekBar.setProgress(20);
                    defaultBuyin = lMinBuyin;
                } else {
                    mSeekBar.setProgress((int) (nSeekLength / 2 - 5));
                    defaultBuyin = lMaxBuyin / 2;
                }
                mSeekBar.setOnSeekBarChangeListener(m_lOnBuyInSeekBarChangeListener);
                String strChoiceChip = CommonUtils.getInstance().setUnit(defaultBuyin);
                // The buy-in amount is kept as an int; the seek bar listener may later replace it.
                mBuyinMoney = (int) defaultBuyin;
                // 设置相关信息
                CommonUI.setTextViewLabel(tableBuyinDialog, R.id.table_buyin_dlg_remainningchips_tv, strRemainningChips);
                CommonUI.setTextViewLabel(tableBuyinDialog, R.id.table_dlg_min_chip_tv, strMinChip);
                CommonUI.setTextViewLabel(tableBuyinDialog, R.id.table_dlg_max_chip_tv, strMaxChip);
                CommonUI.setTextViewLabel(tableBuyinDialog, R.id.table_buyin_dlg_choice_tv, strChoiceChip);
                startBtn.setOnClickListener(m_lOnBuyinClickListener);
                addBtn.setOnClickListener(onBuyinAddOrMinusListener);
                minusBtn.setOnClickListener(onBuyinAddOrMinusListener);
                closeBtn.setOnClickListener(m_lOnBuyinClickListener);
                m_buyinDlg = new Dialog(TableView.this, R.style.Theme_Style_Dialogstyle);
                int wpx = mResources.getDimensionPixelSize(R.dimen.layx643);
                int hpx = mResources.getDimensionPixelSize(R.dimen.layy431);
                android.view.ViewGroup.LayoutParams pwvlp = new android.view.ViewGroup.LayoutParams(wpx, hpx);
                m_buyinDlg.addContentView(tableBuyinDialog, pwvlp);
                m_buyinDlg.setCanceledOnTouchOutside(true);
                m_buyinDlg.show();
            }
        }

    }

    private void tablePersonInfo(PersonInformation person) {
        if (dialogTools == null) {
            dialogTools = new DialogTools(TableView.this);
        }

        // Any dialog held by dialogTools is closed first, even when person is null.
        if (dialogTools.mDialog != null && dialogTools.mDialog.isShowing()) {
            dialogTools.mDialog.dismiss();
        }

        if (person == null) return;

        LayoutInflater inflater = LayoutInflater.from(this);
        if (inflater == null) return;
        final Dialog mDialog = new Dialog(TableView.this, R.style.Theme_Style_Dialogstyle);
        View view = inflater.inflate(R.layout.table_personinfo, null);
        ImageView iv = (ImageView) view.findViewById(R.id.table_photo);
        TextView userName = (TextView) view.findViewById(R.id.table_personname);
        TextView level = (TextView) view.findViewById(R.id.table_level);
        ProgressBar lvlExp = (ProgressBar) view.findViewById(R.id.table_level_exp_pb);

        TextView money = (TextView) view.findViewById(R.id.table_money);
        TextView gold = (TextView) view.findViewById(R.id.table_gold);
        userName.setText(person.getNick());
        money.setText(CommonUtils.getInstance().getChangeDataFormat(person.getGameMoney()));
        gold.setText(CommonUtils.getInstance().getChangeDataFormat(person.getGameGold()));
        setUserExp(lvlExp, level, null, person.getExperience());

        // The sex-based logo is shown at once and is also used for an empty URL or a failed load.
        int resId = CommonResources.getInstance().getLogoResource(person.getSex());
        iv.setImageResource(resId);

        // image display option
        DisplayImageOptions options = new DisplayImageOptions.Builder()
            .cacheInMemory(true)
            .cacheOnDisc(true)
            .showImageForEmptyUri(resId)
            .showImageOnFail(resId)
            .bitmapConfig(Bitmap.Config.RGB_565).build();

        // image load
        String imageUrl = null;
        // Visitors' photos are looked up by user id; otherwise the URL is built from the Facebook
        // login model's name.
        if (SplashView.s_bisVisitor) {
            imageUrl = Constant.getVisitorPhotoUrl(person.getUserId());
        } else {
            imageUrl = Constant.getFacebookPhotoUrl(Game.getHomeModel().getFacebookLoginModel().getFacebookName(), 100);
        }
        imageLoader.displayImage(imageUrl, iv, options);

        View closeBtn = view.findViewById(R.id.close_btn);
        closeBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (mDialog != null) {
                    mDialog.dismiss();
                }
            }
        });
        int dialogWidth = mResources.getDimensionPixelSize(R.dimen.layx490);
        int dilogHeight = mResources.getDimensionPixelSize(R.dimen.layy250);
        android.view.ViewGroup.LayoutParams pwvlp = new android.view.ViewGroup.LayoutParams(dialogWidth, dilogHeight);
        mDialog.setContentView(view, pwvlp);
        mDialog.setCanceledOnTouchOutside(false);
        if (!mDialog.isShowing()) {
            mDialog.show();
        }
    }

    private void setUserExp(ProgressBar exp, TextView levelTv, TextView limitExpTv, int userExp) {
        int limit = 0;
        byte level = 0;
        ArrayList<LevelModel> levelList = Game.getHomeModel().getmLevelModel();
        if (levelList == null) {
            return;
        }
        Iterator<LevelModel> iterator = levelList.iterator();
        while (iterator.hasNext()) {
            LevelModel lvl = iterator.next();
            // Takes the first entry whose next-level threshold is above userExp, so the list must
            // be in ascending order of threshold. Example: thresholds 100 and 300 with 150 exp
            // give the second entry's level and a limit of 300. If no entry matches, level and
            // limit stay 0 and the bar max becomes 0.
            if (userExp < lvl.getNextLevelExp()) {
                limit = lvl.getNextLevelExp();
                level = lvl.getLevel();
                break;
            }
        }
        if (levelTv != null) {
            levelTv.setText("" + level);
        }
        if (limitExpTv != null) {
            limitExpTv.setText((userExp + "/" + limit));
        }
        exp.setMax(limit);
        exp.setProgress(userExp);
    }

    private long getMaxSendMoney() {

        if (personInformation == null) return 0;
        long lMaxSendValue = 0;

        if (tableInfo == null) {
            lMaxSendValue = personInformation.getGameMoney();
        } else {
            TablePlayer player = null;
            player = tableInfo.getPlayer(personInformation.getUserId());
            if (player != null) {
                // Chips already on the table are taken out of the player's game money before the
                // cap is applied.
                lMaxSendValue = personInformation.getGameMoney() - player.getBankRoll();
            } else {
                lMaxSendValue = personInformation.getGameMoney();
            }
        }
        // Dividing by 1.05 caps the amount so that it plus 5% still fits in the available money.
        // Example: 10500 available gives 10000, truncated toward zero.
        lMaxSendValue = (long) (lMaxSendValue / 1.05);
        return lMaxSendValue;
    }

    private void closePlayerInfoDlg() {
        // The field is cleared only when the dialog was showing.
        if (playerInfoDlg != null && playerInfoDlg.isShowing()) {
            playerInfoDlg.dismiss();
            playerInfoDlg = null;
        }
    }
    
    private void reportDlg(final ImageButton btn) {
        LayoutInflater inflater = LayoutInflater.from(this);
        if (inflater == null) return;
        final Dialog mDialog = new Dialog(TableView.this, R.style.Theme_Style_Dialogstyle);
        View view = inflater.inflate(R.layout.report_dialog_hd, null);
        final Button  mbtnBtn = (Button) view.findViewById(R.id.report_btn);
        mbtnBtn.setBackgroundResource(R.drawable.friend_offline);
        final EditText reportEt = (EditText) view.findViewById(R.id.report_write_area);
        Button closeBtn = (Button) view.findViewById(R.id.report_dlg_close);
        final TextView messageTv=(TextView)view.findViewById(R.id.report_write_tv);
        reportEt.addTextChangedListener(new TextWatcher() {
            
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }
            
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                    int after) {

            }
            
            @Override
            public void afterTextChanged(Editable s) {
                String reportStr = reportEt.getText().toString();
                // The counter shows the current length out of 400.
                messageTv.setText(reportStr.length()+"/400");
                if(reportStr.length()>0){
                    mbtnBtn.setBackgroundResource(R.drawable.championship_join_dialog_btn_cancel_selector);
                    mbtnBtn.setClickable(true);
                }else{
                    mbtnBtn.setBackgroundResource(R.drawable.friend_offline);
                    mbtnBtn.setClickable(false);
                }
            }
        });
        
        mbtnBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The dialog closes before the report is sent, and sending happens on a background
                // thread.
                mDialog.dismiss();
                report(plyerId, reportEt.getText().toString(),btn);
            }
        });
        // Keep this after setOnClickListener, because setting a click listener makes the view
        // clickable again. The send button stays disabled until the text watcher sees at least one
        // character.
        mbtnBtn.setClickable(false);
        closeBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                mDialog.dismiss();
            }
        });
        CommonTools.clearView(reportEt);
        int dialogWidth = mResources.getDimensionPixelSize(R.dimen.layx550);
        int dilogHeight = mResources.getDimensionPixelSize(R.dimen.layy360);
        android.view.ViewGroup.LayoutParams pwvlp = new android.view.ViewGroup.LayoutParams(dialogWidth, dilogHeight);
        mDialog.setContentView(view, pwvlp);
        mDialog.setCanceledOnTouchOutside(false);
        if (!mDialog.isShowing()) {
            mDialog.show();
        }
    }
    
    private void report(final int uid, final String words,final ImageButton btn) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                // The worker thread gets its own looper so that calls needing one can run on it.
                // The button change is still sent through reportHandler so it happens on the main
                // thread.
                Looper.prepare();
                // Only an exact "ok" reply counts as success. The report time is stored in
                // seconds, keyed by the reported user's id.
                if (AmfService.report(uid, words).equals("ok")) {
                    CommonTools.showHintLong(TableView.this, getString(R.string.report_success));
                    CommonTools.setInfo(TableView.this, String.valueOf(uid), "reportTime",
                            String.valueOf(System.currentTimeMillis() / 1000));
                    Message result=reportHandler.obtainMessage();
                    result.obj=btn;
                    result.what=1;
                    reportHandler.sendMessage(result);
                    Looper.loop();
                    
                } else {
                    CommonTools.showHintLong(TableView.this, getString(R.string.report_fail));
                }
            }
        }).start();
    }

}
