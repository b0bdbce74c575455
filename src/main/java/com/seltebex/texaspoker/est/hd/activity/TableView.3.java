package com.seltebex.texaspoker.est.hd.activity;

import android.app.Dialog;
import android.content.res.Resources;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.ImageButton;
import android.widget.SeekBar;
import android.widget.TextView;
import com.seltebex.texaspoker.est.hd.R;
import com.seltebex.texaspoker.est.hd.model.CommonUtils;
import com.seltebex.texaspoker.est.hd.model.EliminationInfo;
import com.seltebex.texaspoker.est.hd.model.PersonInformation;
import com.seltebex.texaspoker.est.hd.model.TableInfo;
import com.seltebex.texaspoker.est.hd.model.TablePlayer;
import com.seltebex.texaspoker.est.hd.model.TablePlayerActionInfo;
import com.seltebex.texaspoker.est.hd.util.CommonTools;
import com.seltebex.texaspoker.est.hd.util.DialogTools;
import com.seltebex.texaspoker.est.hd.util.Game;
import com.seltebex.texaspoker.est.hd.util.ManualToast;
import com.seltebex.texaspoker.est.hd.util.VerticalSeekBar;

public class TableView extends BaseActivity {
    /**
     * 筹码滑动条
     **/
    private View mConvertSeekBarAddValue = null;
    /**
     * 筹码滑动条的操作区域
     **/
    private VerticalSeekBar mVerticalSeekBar = null;
    /**
     * 有利于跳过筹码动画效果
     **/
    private boolean mIsQuickChip = false;
    /**
     * 是否是AllIn状态
     **/
    private TextView mIVAllin = null;
    /**
     * 买入对话框
     **/
    private Dialog m_buyinDlg = null;
    private Resources mResources = null;

    /**
     * 买入对话框初始化参数
     **/
    private long nSeekLength = 0;
    private int mBuyinMoney = 0;
    private ManualToast toast = null;
    private int raiseChipValue = 0;// 加注
    private int roomInfoBigBlind = 0;// 大盲
    private Dialog mDlgBack = null;
    private DialogTools dialogTools = null;
    private TableInfo tableInfo = null;
    private PersonInformation personInformation = null;
    private int bigBlind = 0;
    private int chipBlindValue = 0;
    private boolean bAutoBuyin = true;
    private EliminationInfo eliminationInfos = null;
    private boolean isSoundOpen;
    private int pokerStyle;

    private TextView tableChoiceThreeBtn = null;// 跟注
    private TextView chatEt = null;// 聊天
    private TablePlayerActionInfo playerActionInfo;
    private ImageButton dealerTipBtn;

    private long begin_lastime;

    /**
     * 加注
     **/
    private View.OnClickListener m_lOnAddDownClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            mIsQuickChip = false;
            setStopChipInTutorialAnim();

            if (tableInfo == null) {
                return;
            }
            playerActionInfo = tableInfo.getActionInfo();
            if (playerActionInfo == null) {
                return;
            }

            if (null == mIVAllin || null == mVerticalSeekBar) {
                return;
            }
            // 初始化为ALLIN不显示
            mVerticalSeekBar
                    .setOnSeekBarChangeListener(mAddChipSeekBarChangeListener);
            // The all-in label is hidden each time the slider opens; the progress listener shows
            // it again when the value equals the whole stack.
            mIVAllin.setVisibility(View.INVISIBLE);
            // 看能否加最大值
            int nHigh = playerActionInfo.getRaiseHighValue();
            int nLow = playerActionInfo.getRaiseLowValue();
            // Number of slider steps, one big blind each, rounded up so a partial last step still
            // reaches the top. Example: high 1050, low 200, big blind 100 gives 850/100 = 8,
            // remainder 50, so 9 steps.
            int nMax = (nHigh - nLow) / bigBlind;
            // nMax为整进度的，再往上moder下就多出一个进度
            if ((nHigh - nLow) % bigBlind > 0) {
                nMax += 1;
            }

            // The max is set before the progress is bound, so the new progress is not clamped to
            // the old max.
            mVerticalSeekBar.setMax(nMax);

            int nMin = 0;

            // With zero or one step the slider opens at its end: one step starts at the top value,
            // zero steps leaves the value at the low bound.
            if (nMax == 1 || nMax == 0) {// 不足一个进度或者刚好为一个进度
                nMin = nMax;
            }
            // 绑定进度条
            mVerticalSeekBar.setProgress(nMin);
            // The top step can pass the raise ceiling, so the value is clamped. Example: low 200,
            // big blind 100, step 9 gives 1100, clamped to 1050.
            raiseChipValue = nLow + bigBlind * nMin;
            if (raiseChipValue > nHigh) {
                raiseChipValue = nHigh;
            }
            // 设置显示筹码值
            setViewVisible(mConvertSeekBarAddValue);

            // The third choice button is reused as the confirm button while the slider is open,
            // with new text and a new listener.
            tableChoiceThreeBtn.setText(getString(R.string.sure));
            tableChoiceThreeBtn.setOnClickListener(onConfirmRaiseClickListener);

            if (mIsQuickChip == false) {// 快捷跟重是跳过动画的，无须显示toast
                if (null == toast) {
                    toast = new ManualToast(TableView.this);
                }
                toast.setFloatViewText(CommonUtils.getInstance().setUnit(raiseChipValue));
                int x = mResources.getDimensionPixelSize(R.dimen.layx100);
                int y = mResources.getDimensionPixelSize(R.dimen.layy300);
                int z = mResources.getDimensionPixelSize(R.dimen.layy50);
                if (nMax != 0) {
                    // The float view moves up in step with the slider. The product comes before
                    // the division so integer math keeps the fraction. With no steps it stays at
                    // the base offset.
                    toast.setFloatViewPosition(x, y * nMin / nMax + z);
                } else {
                    toast.setFloatViewPosition(x, z);
                }
                toast.showFloatView();
            }
        }
    };

    // 确定加注
    View.OnClickListener onConfirmRaiseClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Buttons and timers are stopped and the slider hidden before the action is sent, so
            // the player cannot act twice.
            setChoiceButtonNotEnable();

            stopAllTimer();

            setRaiseSeekBarInvisible();

            chatEt.setVisibility(View.VISIBLE);

            if (raiseChipValue > 0) {
                // A positive value goes out as action 4 with that amount. Otherwise action 1 or 3
                // is sent with zero, chosen by the current action type.
                Game.getSocketService().chipIn((byte) 4, raiseChipValue);
            } else {
                if (tableInfo.getActionInfo().getPlayerActionType() != (byte) 1) {
                    Game.getSocketService().chipIn((byte) 1, 0);
                } else {
                    Game.getSocketService().chipIn((byte) 3, 0);
                }
            }
            // 设置标志位快捷跟注
            mIsQuickChip = true;
            // 将seekbar恢复至最初状态
            mVerticalSeekBar.setProgress(0);
        }
    };

    private SeekBar.OnSeekBarChangeListener mAddChipSeekBarChangeListener = new SeekBar.OnSeekBarChangeListener() {
        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {

        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {
        }

        @Override
        public void onProgressChanged(SeekBar seekBar, int progress,
                                      boolean fromUser) {
            if (tableInfo == null) {
                return;
            }
            playerActionInfo = tableInfo.getActionInfo();
            if (playerActionInfo == null) {
                return;
            }

            int high = playerActionInfo.getRaiseHighValue();
            int low = playerActionInfo.getRaiseLowValue();
            // 获取到有多少块
            int nMax = (high - low) / bigBlind;
            if ((high - low) % bigBlind > 0) {
                nMax += 1;
            }
            // Each step adds one big blind to the minimum raise.
            raiseChipValue = low + bigBlind * progress;
            // 可能不足一个进度条
            if (raiseChipValue > high) {
                raiseChipValue = high;
            }
            if (mIsQuickChip == false) {
                if (null == toast) {
                    toast = new ManualToast(TableView.this);
                }
                toast.setFloatViewText(CommonUtils.getInstance().setUnit(raiseChipValue));
                int x = mResources.getDimensionPixelSize(R.dimen.layx100);
                // This handler uses layy280 for the travel height; the opening handler uses
                // layy300.
                int y = mResources.getDimensionPixelSize(R.dimen.layy280);
                int z = mResources.getDimensionPixelSize(R.dimen.layy50);
                if (nMax != 0) {
                    toast.setFloatViewPosition(x,
                            y * progress / nMax + z);
                } else {
                    toast.setFloatViewPosition(x, z);
                }
                toast.showFloatView();
            }

            // AllIn的时候改变ui
            TablePlayer player = tableInfo.getMyPlayer();
            if (null == player || null == mIVAllin) {
                return;
            }

            // The raise is all-in when it equals the remaining bankroll plus chips already put in
            // this hand.
            int totalIn = player.getBankRoll() + player.getTotalChipInValue();
            if (raiseChipValue == totalIn) {
                mIVAllin.setVisibility(View.VISIBLE);
            } else {
                mIVAllin.setVisibility(View.INVISIBLE);
            }

        }
    };

    View.OnClickListener onButtonClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            int nBtnId = v.getId();
            switch (nBtnId) {
                case R.id.table_online_reward_btn:
                    getOnlineReward();
                    CommonTools.trackButtonClick("A_在线时长", TableView.this);
                    break;
                case R.id.table_back_btn:// 返回对话框
                    showBackDlgInfo();
                    break;
                case R.id.quick_add_chip_tv_1:// 快捷加注
                case R.id.quick_add_chip_btn_1:
                    // The multiplier is set in a field before addChip(), which takes no argument.
                    chipBlindValue = 1;
                    addChip();
                    CommonTools.trackButtonClick("A_快捷下注1", TableView.this);
                    break;
                case R.id.quick_add_chip_tv_5:
                case R.id.quick_add_chip_btn_5:
                    chipBlindValue = 5;
                    addChip();
                    CommonTools.trackButtonClick("A_快捷下注2", TableView.this);
                    break;
                case R.id.quick_add_chip_tv_20:
                case R.id.quick_add_chip_btn_20:
                    chipBlindValue = 20;
                    addChip();
                    CommonTools.trackButtonClick("A_快捷下注3", TableView.this);
                    break;
                case R.id.quick_add_chip_tv_50:
                case R.id.quick_add_chip_btn_50:
                    chipBlindValue = 50;
                    addChip();
                    CommonTools.trackButtonClick("A_快捷下注4", TableView.this);
                    break;

                case R.id.table_pokerstyle_number_tv:
                case R.id.table_cardtype_btn:
                    cardtypeMessage();
                    CommonTools.trackButtonClick("A_牌型", TableView.this);
                    break;
                case R.id.table_slot_btn:
                    showSlot();
                    CommonTools.trackButtonClick("A_老虎机", TableView.this);
                    break;
                case R.id.table_back_dlg_close: // 对话框-关闭按钮
                    dismissDlg(mDlgBack);
                    break;
                case R.id.table_back_dlg_hall: //对话框-返回大厅按钮
                    dismissDlg(mDlgBack);
                    // 设置handler
                    Game.getSocketService().setOnSocketHandler(tableViewHandler);

                    if (isChampionshipRoom() || isWeeklyTournamentRoom()) {
                        if (Game.getHomeModel().getPersionModel() != null
                                && Game.getHomeModel().getPersionModel()
                                .getSitdown()) { // 坐下
                            // A seated player with begin_lastime above zero leaves at once;
                            // otherwise the give-up dialog is shown first.
                            if (begin_lastime > 0) {
                                clickBackPressBackHall();
                            } else {
                                showGiveupGameDlg();
                            }
                        } else { // 站起
                            clickBackPressBackHall();
                        }
                    } else if (isEliminationRoom()) { //晋级赛
                        // Once the elimination match has started, leaving goes through the give-up
                        // dialog.
                        if (eliminationInfos.isEliminationStart()) { // 晋级赛已开始，需要显示放弃比赛的对话框
                            showGiveupGameDlg();
                        } else {
                            clickBackPressBackHall();
                        }
                    } else {
                        clickOnBackPressed();

                    }

                    break;
                case R.id.table_back_dlg_standup:// 对话框-站起
                    dismissDlg(mDlgBack);
                    // Tournament and elimination rooms do not allow standing up; only a hint is
                    // shown.
                    if (isChampionshipRoom() || isEliminationRoom()
                            || isWeeklyTournamentRoom()) {
                        CommonTools.showHintShort(TableView.this,
                                R.string.championship_table_standup_toast);
                    } else {
                        standup();
                        // The poker style is reset to 0 after standing up.
                        pokerStyle = 0;
                    }
                    break;
                case R.id.table_chat:// 聊天
                    showChatPopupwindow();
                    CommonTools.trackButtonClick("A_聊天", TableView.this);
                    break;
                case R.id.tableview_dealer_btn:// 荷官小费
                    // The tip button is disabled and shown pressed after one tap. The tip sent is
                    // one big blind.
                    dealerTipBtn.setClickable(false);
                    dealerTipBtn
                            .setBackgroundResource(R.drawable.tableview_dealer_btn_press);
                    Game.getSocketService().dealerTips(bigBlind);
                    CommonTools.trackButtonClick("A_荷官小费", TableView.this);
                default:
                    break;
            }
        }
    };

    private CompoundButton.OnCheckedChangeListener closeVoiceChangeListener = new CompoundButton.OnCheckedChangeListener() {

        @Override
        public void onCheckedChanged(CompoundButton buttonView,
                                     boolean isChecked) {
            isSoundOpen = isChecked;
            // Checked means sound on, so the stored isCloseVoice flag is the inverse: "0" when
            // checked, "1" when not.
            if (isChecked) {
                CommonTools.setInfo(TableView.this, "GameVoice", "isCloseVoice", "0");
            } else {
                CommonTools.setInfo(TableView.this, "GameVoice", "isCloseVoice", "1");
            }

        }
    };

    private View.OnClickListener m_lOnSitDownClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            if (isChampionshipRoom() || isWeeklyTournamentRoom()) {
                CommonTools.showHintShort(TableView.this,
                        R.string.championship_table_sitdown_toast);
                return;
            }
            Object object = view.getTag();
            if (object == null) {
                return;
            }
            // Returns only when both are null. If just one is null the seat number is still parsed
            // but nothing is sent.
            if (tableInfo == null && personInformation == null) {
                return;
            }

            // The seat view's tag must be a decimal byte string; Byte.parseByte throws
            // NumberFormatException otherwise.
            byte seatNo = Byte.parseByte(object.toString());

            if (tableInfo != null && personInformation != null) {
                // A player with less money than the table minimum gets the get-chips dialog and a
                // bankrupt check instead of the buy-in dialog.
                if (personInformation.getGameMoney() < tableInfo.getMinBuyin()) { // 金币不足，不显示带入对话框
                    if (dialogTools == null)
                        dialogTools = new DialogTools(TableView.this);
                    dialogTools.showGetChipsAlertDialog(
                            getString(R.string.money_less_than_buy),
                            getString(R.string.get_chips));
                    Game.getSocketService().checkBankruptTimes();
                } else {
                    showBuyinDlg(seatNo);
                }
            }
        }
    };

    private View.OnClickListener onBuyinAddOrMinusListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The plus and minus buttons carry their SeekBar as a tag. Progress is clamped to
            // 0..nSeekLength, and setProgress then fires the buy-in listener.
            SeekBar seekBar = (SeekBar) v.getTag();

            int nProcess = seekBar.getProgress();
            switch (v.getId()) {
                case R.id.table_buyin_dlg_sb_add_btn:

                    nProcess++;
                    if (nProcess > (int) nSeekLength) {
                        nProcess = (int) nSeekLength;
                    }

                    break;
                case R.id.table_buyin_dlg_sb_minus_btn:

                    nProcess--;
                    if (nProcess < 0) {
                        nProcess = 0;
                    }

                    break;
                default:
                    nProcess = 0;
                    break;
            }

            seekBar.setProgress(nProcess);

        }
    };

    private SeekBar.OnSeekBarChangeListener m_lOnBuyInSeekBarChangeListener = new SeekBar.OnSeekBarChangeListener() {
        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {
        }

        @Override
        public void onProgressChanged(SeekBar seekBar, int progress,
                                      boolean fromUser) {
            if (m_buyinDlg == null) {
                return;
            }

            // The seek bar's tag holds the dialog's root view, where the start button and amount
            // text are found.
            Object view = seekBar.getTag();
            if (view == null) {
                return;
            }

            View initView = (View) view;

            // Progress 0 means ten big blinds; each step adds one more. Example: big blind 50,
            // progress 30 gives 40 * 50 = 2000.
            long nValue = (10 + progress) * roomInfoBigBlind;

            Button startBt = (Button) initView.findViewById(R.id.table_buyin_dlg_start_btn);
            TextView trueChoice = (TextView) initView.findViewById(R.id.table_buyin_dlg_choice_tv);
            if (null == startBt || null == trueChoice) {
                return;
            }

            if (personInformation != null) {
                // 买入额大于金币的时候置灰
                if (nValue > personInformation.getGameMoney()) {
                    startBt.setClickable(false);
                    startBt.setBackgroundResource(R.drawable.championship_join_dialog_btn_join_press);
                    trueChoice
                            .setTextColor(mResources
                                    .getColor(R.color.table_bugin_color_unemabled));
                } else {
                    startBt.setClickable(true);
                    startBt.setBackgroundResource(R.drawable.championship_join_dialog_btn_join_selector);
                    trueChoice
                            .setTextColor(mResources
                                    .getColor(R.color.table_bugin_color));
                }
            }

            // The last chosen amount is kept for the start button, including amounts the player
            // cannot afford.
            mBuyinMoney = (int) nValue;
            // 显示买入额
            trueChoice.setText(CommonUtils.getInstance().setUnit(nValue));
        }
    };

    protected View.OnClickListener m_lOnBuyinClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            switch (view.getId()) {
                case R.id.table_buyin_dialog_close:
                    m_buyinDlg.dismiss();
                    break;
                case R.id.table_buyin_dlg_start_btn:
                    if (personInformation == null) {
                        return;
                    }
                    // The buy-in is recorded on the player before the sit-down request is sent.
                    personInformation.setNowBuyIn(mBuyinMoney);
                    // The auto buy-in choice is saved as "1" or "0" and sent as the same value in
                    // the request.
                    byte AutoBuyin = 1;
                    if (bAutoBuyin) {
                        AutoBuyin = 1;
                        CommonTools.setInfo(TableView.this, "AutoBuyin", "isAutoBuyin",
                                "1");
                    } else {
                        AutoBuyin = 0;
                        CommonTools.setInfo(TableView.this, "AutoBuyin", "isAutoBuyin",
                                "0");
                    }
                    Game.getSocketService().sitdown(
                            personInformation.getSeatNo(), mBuyinMoney,
                            AutoBuyin);

                    m_buyinDlg.dismiss();

                    // A progress dialog covers the wait for the server's reply to the sit-down.
                    showProgressDialog();

                    break;
                default:
                    break;
            }
        }
    };


}
