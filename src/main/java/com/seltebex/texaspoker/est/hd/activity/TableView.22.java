package com.seltebex.texaspoker.est.hd.activity;

import android.app.Dialog;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.BitmapDrawable;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Handler;
import android.support.v4.util.LruCache;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.seltebex.texaspoker.est.hd.R;
import com.seltebex.texaspoker.est.hd.communication.ByteHashMap;
import com.seltebex.texaspoker.est.hd.gcm.GcmConstants;
import com.seltebex.texaspoker.est.hd.model.CommonUtils;
import com.seltebex.texaspoker.est.hd.model.EliminationResultInfo;
import com.seltebex.texaspoker.est.hd.model.LevelModel;
import com.seltebex.texaspoker.est.hd.model.PersonInformation;
import com.seltebex.texaspoker.est.hd.model.PlayerUpgrade;
import com.seltebex.texaspoker.est.hd.model.TableInfo;
import com.seltebex.texaspoker.est.hd.model.TablePlayer;
import com.seltebex.texaspoker.est.hd.util.CommonResources;
import com.seltebex.texaspoker.est.hd.util.CommonTools;
import com.seltebex.texaspoker.est.hd.util.CommonUI;
import com.seltebex.texaspoker.est.hd.util.Game;
import java.util.ArrayList;
import java.util.HashMap;

public class TableView extends BaseActivity {
    private RelativeLayout mainLayout;            // 主界面布局

    private Button allHappyButton;
    private HashMap<Integer, Integer> mSoundPoolIds = new HashMap<Integer, Integer>();
    private boolean isUserUpgrade = false;

    private int roomInfoBigBlind = 0;                //盲注
    /**
     * Upper bound of the seat scan in dealerTipChipAnim.
     */
    private byte s_tablePlayers = 9;                //满座人数

    private ImageView dealerTipAnim;

    private Dialog mDlgWelcomePush;
    //返回菜单相关
    private Dialog mDlgBack = null;
    //房间数据
    private TableInfo tableInfo = null;
    //个人信息数据
    private PersonInformation personInformation = null;

    private Handler handler = new Handler();
    /**
     * Filled lazily from tableInfo on first use in dealerTipChipAnim.
     */
    private HashMap<Byte, TablePlayer> hashPlayer = null;

    private Resources mResources = null;
    //赢得扑克提示对话框
    private Dialog handsPrizesDlg = null;

    /**
     * 赠送筹码动画
     *
     * @param senderId 赠送者id
     * @param chips    赠送的筹码
     */
    private void dealerTipChipAnim(final int senderId, final int chips) {
        // Both are needed here and again inside the delayed callback.
        if (tableInfo == null || personInformation == null) {
            return;
        }
        if (hashPlayer == null) {
            hashPlayer = tableInfo.getPlayers();
        }
        // Stays -1 when no seat holds the sender. If the same user id appears twice, the last
        // matching seat wins.
        byte seatNo = -1;
        // Scans seats 0 to s_tablePlayers - 1 only, so with 9 seats any seat number from 9 up is
        // never found.
        for (byte i = 0; i < s_tablePlayers; i++) {
            TablePlayer player = hashPlayer.get(i);
            if (player != null && senderId == player.getUserId()) {
                seatNo = player.getSeatNo();
            }
        }
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                mResources.getDimensionPixelSize(R.dimen.layx40),
                mResources.getDimensionPixelSize(R.dimen.layy40));

        // The chip ends horizontally centred on the dealer view, with its bottom edge on the
        // dealer view's bottom. Example: left 100, width 80, chip width 40 gives 100 + 40 - 20 =
        // 120.
        float toXDelta = dealerTipAnim.getLeft() + dealerTipAnim.getWidth() / 2
                - layoutParams.width / 2;
        float toYDelta = dealerTipAnim.getTop() + dealerTipAnim.getHeight()
                - layoutParams.height;

        //获取赠予筹码的玩家所在位置
        View playerLayout = getPlayerLayout(seatNo);
        LayoutInflater inflater = LayoutInflater.from(TableView.this);
        if (null == inflater) {
            return;
        }
        final View view = inflater.inflate(
                R.layout.dealer_tips_chips, null);
        TextView number = (TextView) view
                .findViewById(R.id.dealer_tips_chips_num);
        number.setText("" + CommonUtils.getInstance().setUnit(chips));
        view.setLayoutParams(layoutParams);
        mainLayout.addView(view);

        // The chip starts centred on the sender's seat layout. The halves use integer division
        // before conversion to float.
        float fromXDelta = playerLayout.getLeft() + playerLayout.getWidth() / 2
                - layoutParams.width / 2;
        float fromYDelta = playerLayout.getTop() + playerLayout.getHeight() / 2
                - layoutParams.height / 2;
        Animation aup = getTranslateAnimation(true,
                new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {
                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                    }
                }, 1000, fromXDelta, toXDelta, fromYDelta, toYDelta);
        view.startAnimation(aup);
        // Removal waits 1000 ms, the same duration passed to the translate animation, so the chip
        // is gone right when it arrives.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                mainLayout.removeView(view);

                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // The dealer reaction plays only for tips sent by the local user. It reads
                        // personInformation when it runs, not when it was posted.
                        if (senderId == personInformation.getUserId()) {
                            dealerTipAnim();
                        }
                    }
                }, 50);
            }
        }, 1000);
    }

    /**
     * @return inSampleSize计算
     */
    public static int calculateInSampleSize(BitmapFactory.Options options,
                                            int reqWidth, int reqHeight) {
        // 源图片的宽度
        int width = options.outWidth;
        int height = options.outHeight;
        int inSampleSize = 1;

        // Only shrinks. If neither side is larger than the target, the result stays 1. Example:
        // 800x600 source with a 200x200 target gives heightRatio 3 and widthRatio 4, and the
        // smaller one, 3, is returned.
        if (width > reqWidth || height > reqHeight) {
            // 计算出实际宽高和目标宽高的比率
            int heightRatio = Math.round((float) height / (float) reqHeight);
            int widthRatio = Math.round((float) width / (float) reqWidth);
            // 选择宽和高中最小的比率作为inSampleSize的值，这样可以保证最终图片的宽和高
            // 一定都会大于等于目标的宽和高。
            inSampleSize = heightRatio < widthRatio ? heightRatio : widthRatio;
        }
        return inSampleSize;
    }

    /**
     * @return 图片内存优化
     */
    public static Bitmap decodeSampledBitmapFromResource(Resources res,
                                                         int resId, int reqWidth, int reqHeight) {

        final BitmapFactory.Options options = new BitmapFactory.Options();
        options.inPreferredConfig = Bitmap.Config.RGB_565;
        options.inSampleSize = 2;
        Bitmap bitmap = BitmapFactory.decodeResource(res, resId, options);
        return bitmap;
    }

    /**
     * 这样是解决当加载多张大图的时候,内存溢出或者图片异常的情况,
     */
    private void setViewBg1(View view, int drawableId, int reqWidth,
                            int reqHeight) {
        // An id of 0 clears the background and leaves the cache untouched.
        if (drawableId == 0) {
            view.setBackgroundDrawable(null);

            return;
        }
        // The cache key is only the resource id as a decimal string. reqWidth and reqHeight are
        // not part of it, so whichever bitmap is cached first for an id is reused at every size.
        Bitmap memBitmap = getBitmapFromMemCache(String.valueOf(drawableId));
        if (memBitmap != null) {
            view.setBackgroundDrawable(new BitmapDrawable(memBitmap));
            return;
        }
        Bitmap scaleBitmap = decodeSampledBitmapFromResource(getResources(),
                drawableId, reqWidth, reqHeight);
        view.setBackgroundDrawable(new BitmapDrawable(scaleBitmap));
        addBitmapToMemoryCache(String.valueOf(drawableId), scaleBitmap);
    }

    private void setViewImage(ImageView view, int drawableId, int reqWidth,
                              int reqHeight) {
        // An id of 0 clears the image and leaves the cache untouched.
        if (drawableId == 0) {
            view.setImageDrawable(null);
            return;
        }
        Bitmap memBitmap = getBitmapFromMemCache(String.valueOf(drawableId));
        if (memBitmap != null) {
            view.setImageBitmap(memBitmap);
            return;
        }
        Bitmap scaleBitmap = decodeSampledBitmapFromResource(getResources(),
                drawableId, reqWidth, reqHeight);
        view.setImageBitmap(scaleBitmap);
        addBitmapToMemoryCache(String.valueOf(drawableId), scaleBitmap);
    }

    private Bitmap getMemoryBitmap(int drawableId, int reqWidth, int reqHeight) {
        Bitmap scaleBitmap = getBitmapFromMemCache(String.valueOf(drawableId));
        if (scaleBitmap == null) {
            scaleBitmap = decodeSampledBitmapFromResource(getResources(),
                    drawableId, reqWidth, reqHeight);
            addBitmapToMemoryCache(String.valueOf(drawableId), scaleBitmap);
        }
        return scaleBitmap;
    }

    /**************************
     * 内存缓存机制
     ****************************************************/
    // 内存缓存技术
    private LruCache<String, Bitmap> mMemoryCache;

    /**
     * Keeps the first bitmap stored under a key. A later bitmap for the same key is dropped, not
     * swapped in. Requires mMemoryCache to be non-null.
     */
    public void addBitmapToMemoryCache(String key, Bitmap bitmap) {

        if (getBitmapFromMemCache(key) == null) {
            mMemoryCache.put(key, bitmap);
        }
    }

    public Bitmap getBitmapFromMemCache(String key) {
        return mMemoryCache.get(key);
    }


    /************************** 打开手中扑克 *******************************************************/
    private void openHandlePoker(ByteHashMap receiveBuffer) {
        int userId = receiveBuffer.getInt((byte) 1);
        byte card1 = receiveBuffer.getByte((byte) 2);
        byte card2 = receiveBuffer.getByte((byte) 3);

        // Key 1 holds the user id and keys 2 and 3 hold the two cards. A zero in any of them means
        // there is nothing to reveal.
        if (userId == 0 || card1 == 0 || card2 == 0) {
            return;
        }

        if (userId == personInformation.getUserId()) {
            return;
        }

        byte serialPosition = tableInfo.getPlayer(userId).getSeatNo();
        ImageView view1 = getPlayerPoker1(serialPosition, true);
        ImageView view2 = getPlayerPoker1(serialPosition, false);

        if (view1 != null && view2 != null) {
            // The small card backs are hidden first, then the two full-size cards are made visible
            // and given their faces.
            setSmallPokerdismiss(serialPosition);
            setViewVisible(view1);
            setViewVisible(view2);
            setViewBg1(view1, CommonResources.getInstance().getPokerResId(card1), mResources.getDimensionPixelSize(R.dimen.layx56), mResources.getDimensionPixelSize(R.dimen.layy84));
            setViewBg1(view2, CommonResources.getInstance().getPokerResId(card2), mResources.getDimensionPixelSize(R.dimen.layx56), mResources.getDimensionPixelSize(R.dimen.layy84));
        }
    }

    /**************************************************************************************/
    private int findItem(ArrayList<EliminationResultInfo> personRank, String nickname) {
        // Returns the last index whose nickname matches. It also returns 0 when the list is null,
        // empty or has no match, so a miss looks like a match at index 0. nickname must not be
        // null.
        int index = 0;
        int size = (personRank != null) ? personRank.size() : 0;
        for (int i = 0; i < size; i++) {
            EliminationResultInfo inMemory = personRank.get(i);
            if (nickname.equals(inMemory.getNickName())) {
                index = i;
            }
        }
        return index;
    }

    /**************************
     * 玩家升级提示
     ***********************************************************/
    private void showPlayerUpgrade() {
        if (isUserUpgrade == false) {
            return;
        }
        // The flag is cleared before the data checks, so one upgrade event is handled at most once
        // even when its data is missing.
        isUserUpgrade = false;
        if (Game.getHomeModel().getTableInfo() == null) {
            return;
        }
        PlayerUpgrade upgrade = Game.getHomeModel().getTableInfo().getUpgrade();
        if (upgrade == null) {
            return;
        }

        int currentExp = upgrade.getExp();
        int userId = upgrade.getUserId();
        int chips = upgrade.getChips();
        int coins = upgrade.getCoins();
        int nextChips = upgrade.getNextChips();
        int nextCoins = upgrade.getNextCoins();

        // Determine current level through exprience
        byte lvl = 1;
        ArrayList<LevelModel> mLevelModel = Game.getHomeModel().getmLevelModel();
        if (mLevelModel == null) {
            return;
        } else {
            // Level is taken from the first model whose next-level threshold is above the current
            // experience. With thresholds 100 and 300, an experience of 150 picks the second
            // model. If no threshold is above it, lvl stays 1.
            for (LevelModel model : mLevelModel) {
                if (currentExp < (model.getNextLevelExp())) {
                    lvl = model.getLevel();
                    break;
                }
            }
        }
        // The announcement goes to the table log for any upgrading player who is seated. The steps
        // after the user check touch only the local user's data and screen.
        TablePlayer p = tableInfo.getPlayer(userId);
        if (p != null) {
            tableViewDynamic(getString(R.string.user_upgrade, p.getUserName(), (int) lvl), getResources().getColor(R.color.chat_for_tableview_dynamic));
        }
        if (Game.getHomeModel().getPersionModel().getUserId() != userId) {
            return;
        }
        // Update local data
        Game.getHomeModel().getPersionModel().setExperience(currentExp);
        Game.getHomeModel().getPersionModel().setLevel((short) lvl);
        // Set UI settings
        final View itemView = LayoutInflater.from(TableView.this).inflate(R.layout.table_player_upgrade,
                null);
        ImageView level = (ImageView) itemView.findViewById(R.id.player_upgrade_lv);
        int levelDrawableId = 0;
        switch (lvl) {
            case 1:
                levelDrawableId = R.drawable.upgrade_lv1;
                break;
            case 2:
                levelDrawableId = R.drawable.upgrade_lv2;
                break;
            case 3:
                levelDrawableId = R.drawable.upgrade_lv3;
                break;
            case 4:
                levelDrawableId = R.drawable.upgrade_lv4;
                break;
            case 5:
                levelDrawableId = R.drawable.upgrade_lv5;
                break;
            case 6:
                levelDrawableId = R.drawable.upgrade_lv6;
                break;
            case 7:
                levelDrawableId = R.drawable.upgrade_lv7;
                break;
            case 8:
                levelDrawableId = R.drawable.upgrade_lv8;
                break;
            case 9:
                levelDrawableId = R.drawable.upgrade_lv9;
                break;
            case 10:
                levelDrawableId = R.drawable.upgrade_lv10;
                break;
            case 11:
                levelDrawableId = R.drawable.upgrade_lv11;
                break;
            case 12:
                levelDrawableId = R.drawable.upgrade_lv12;
                break;
            case 13:
                levelDrawableId = R.drawable.upgrade_lv13;
                break;
            case 14:
                levelDrawableId = R.drawable.upgrade_lv14;
                break;
            case 15:
                levelDrawableId = R.drawable.upgrade_lv15;
                break;
        }
        // Only levels 1 to 15 have artwork. For any other level the view keeps its layout
        // background.
        if (levelDrawableId != 0) {
            level.setBackgroundResource(levelDrawableId);
        }
        RelativeLayout.LayoutParams levelParams = (RelativeLayout.LayoutParams) level
                .getLayoutParams();

        // For the "hu" tag, levels 1 to 9 get layx148 and two-digit levels get layx118. Every
        // other tag uses layx272.
        levelParams.leftMargin = ("hu".equals(CommonUtils.getInstance().versionTag)) ? ((lvl >= 1 && lvl <= 9) ? mResources.getDimensionPixelSize(R.dimen.layx148) : mResources.getDimensionPixelSize(R.dimen.layx118)) : mResources.getDimensionPixelSize(R.dimen.layx272);

        String msgChips = getString(R.string.upgrade_msg1, chips, coins);
        String msgCoins = getString(R.string.upgrade_msg2, nextChips,
                nextCoins);
        CommonTools.showHintLong(this, msgChips);
        CommonTools.showHintLong(this, msgCoins);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        params.addRule(RelativeLayout.CENTER_IN_PARENT);
        mainLayout.addView(itemView, params);
        Animation aScale = AnimationUtils.loadAnimation(TableView.this,
                R.anim.anim_upgrade_in);
        itemView.startAnimation(aScale);
        final Runnable r = new Runnable() {
            @Override
            public void run() {
                Animation aScale = AnimationUtils.loadAnimation(
                        TableView.this, R.anim.anim_upgrade_out);
                itemView.startAnimation(aScale);

                handler.postDelayed(new Runnable() {

                    @Override
                    public void run() {
                        mainLayout.removeView(itemView);
                    }
                }, 1000);
            }
        };
        // Timeline: scale-in at once, scale-out at 2000 ms, view removed at 3000 ms.
        handler.postDelayed(r, 2000);
    }

    /** ***************************************winner提示************************ */
    private void showWinner() {

        final ImageView imgView = new ImageView(this);
        imgView.setBackgroundResource(R.drawable.table_winner_toast);

        int winnerWidth = mResources.getDimensionPixelSize(R.dimen.layx421);
        int winnerHeight = mResources.getDimensionPixelSize(R.dimen.layy121);

        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(winnerWidth, winnerHeight);
        params.addRule(RelativeLayout.CENTER_IN_PARENT);
        mainLayout.addView(imgView, params);

        Animation aScale = AnimationUtils.loadAnimation(TableView.this,
                R.anim.anim_upgrade_in);
        imgView.startAnimation(aScale);
        final Runnable r = new Runnable() {
            @Override
            public void run() {
                Animation aScale = AnimationUtils.loadAnimation(
                        TableView.this, R.anim.anim_upgrade_out);
                imgView.startAnimation(aScale);

                handler.postDelayed(new Runnable() {

                    @Override
                    public void run() {
                        mainLayout.removeView(imgView);
                        refreshButtonPanel();
                    }
                }, 1000);
            }
        };
        // Timeline: scale-out at 1000 ms, removal at 2000 ms. The button panel is refreshed only
        // after the toast has left the layout.
        handler.postDelayed(r, 1000);
    }

    /********************************************************************************/
    private void handsPrizes(ByteHashMap receiveBuffer) {
        //牌型
        byte cardType = receiveBuffer.getByte((byte) 2);
        // Key 2 holds the hand type and key 3 the amount won.
        int winMoney = receiveBuffer.getInt((byte) 3);
        String cardTypeName = getString(CommonResources.getInstance().getWinnerPokerType1(cardType));

        LayoutInflater mInflater = LayoutInflater.from(this);
        View view = mInflater.inflate(R.layout.get_free_chips_prize_dialog, null);
        view.findViewById(R.id.championship_gameover_rank).setVisibility(View.INVISIBLE);
        CommonUI.setTextViewLabel(view, R.id.get_free_chips, getResources().getString(R.string.hands_prizes_tip, cardTypeName, CommonUtils.getInstance().getChangeDataFormat(winMoney)));

        CommonUI.setupViewOnClickListener(view, R.id.get_free_chips_btn, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reads the field at click time, so it dismisses whichever dialog was last
                // assigned to handsPrizesDlg.
                handsPrizesDlg.dismiss();
            }
        });

        handsPrizesDlg = new Dialog(this, R.style.Theme_Style_Dialogstyle);
        ViewGroup.LayoutParams param = new ViewGroup.LayoutParams(getResources().getDimensionPixelSize(R.dimen.layx420),
                getResources().getDimensionPixelSize(R.dimen.layx320));
        handsPrizesDlg.setContentView(view, param);
        handsPrizesDlg.show();
    }

    /** ********************显示返回对话框 */
    private void showBackDlgInfo() {
        // A new dialog is built only when none is showing, so repeated back presses never stack
        // dialogs.
        if (mDlgBack == null || mDlgBack.isShowing() == false) {
            LayoutInflater inflater = LayoutInflater.from(TableView.this);
            View viewDlg = inflater.inflate(R.layout.table_back_dialog, null);

            //返回对话框布局
            LinearLayout llHall = (LinearLayout) viewDlg.findViewById(R.id.table_back_dlg_hall); //返回大厅
            LinearLayout llStandup = (LinearLayout) viewDlg.findViewById(R.id.table_back_dlg_standup); //暂离
            LinearLayout llClose = (LinearLayout) viewDlg.findViewById(R.id.table_back_dlg_close);   //继续游戏
            ImageView ivStandup = (ImageView) viewDlg.findViewById(R.id.table_back_dlg_standup_iv);
            TextView tvStandup = (TextView) viewDlg.findViewById(R.id.table_back_dlg_standup_tv);

            // When the user is not seated, the stand-up item is only greyed out. It keeps the same
            // click listener as the other items.
            if (personInformation != null && personInformation.getSitdown()) {
                ivStandup.setBackgroundResource(R.drawable.table_back_standup);
                tvStandup.setTextColor(mResources.getColor(R.color.hall_usercontrol_color));
            } else {
                ivStandup.setBackgroundResource(R.drawable.table_back_standup_grey);
                tvStandup.setTextColor(mResources.getColor(R.color.all_happy_color));
            }


            llHall.setOnClickListener(onButtonClick);
            llStandup.setOnClickListener(onButtonClick);
            llClose.setOnClickListener(onButtonClick);

            mDlgBack = new Dialog(TableView.this,
                    R.style.Theme_Style_Dialogstyle);

            int width = mResources.getDimensionPixelSize(R.dimen.layx208);
            int height = mResources.getDimensionPixelSize(R.dimen.layy178);
            ViewGroup.LayoutParams param = new ViewGroup.LayoutParams(width,
                    height);
            mDlgBack.setContentView(viewDlg, param);
            mDlgBack.setCanceledOnTouchOutside(true);

            Window window = mDlgBack.getWindow();
            WindowManager.LayoutParams attributes = window.getAttributes();
            // Anchored to the top-left corner rather than centred.
            attributes.gravity = Gravity.LEFT | Gravity.TOP;
            attributes.windowAnimations = R.style.Animation_Dialog_TopInOut;
            window.setAttributes(attributes);
            mDlgBack.show();
        }
    }

    /**大家乐有关内容**/
    private ImageView dajialeImg;
    private TextView dajialePotTv;

    private void showDajialeDlg() {
        CommonTools.startActivity(this, DaJiaLeActivity.class);
    }

    private void updateDajialePot(ByteHashMap receiveBuffer) {
        int pot = receiveBuffer.getInt((byte) 1);
        // Shown as the raw integer behind a "$", without the unit formatting used for chips
        // elsewhere.
        dajialePotTv.setText("$" + pot);
    }

    private void updateAllHappyStatus() {
        // 0 means unchecked. Any other value shows as checked.
        if (allHappyStatus == 0) {
            allHappyButton.setBackgroundResource(R.drawable.table_checkbox_unchecked_selector);
        } else {
            allHappyButton.setBackgroundResource(R.drawable.table_checkbox_checked_selector);
        }
    }

    private boolean isAllHappyRoom() {
        // Tournament-style rooms never qualify. Example: a big blind of 100 gives false and 200
        // gives true.
        boolean isAllHappyRoom = !isChampionshipRoom() && !isWeeklyTournamentRoom() && !isEliminationRoom() && roomInfoBigBlind >= 200;
        return isAllHappyRoom;
    }

    private AnimationDrawable anim = null;
    private int allHappyStatus;

    private void showAllHappyAnim() {
        if (allHappyStatus == 0) {
            dajialeImg.setBackgroundResource(R.drawable.dajiale_gif_1);
        } else {
            dajialeImg.setBackgroundResource(R.drawable.dajiale_animation);
            AnimationDrawable background = (AnimationDrawable) dajialeImg.getBackground();
            // start() on an AnimationDrawable that is already running does not restart it, so it
            // is stopped first to replay from the first frame.
            if (background.isRunning()) {
                background.stop();
            }
            background.start();
        }
    }

    // ///////////////////////欢迎赠送筹码////////////////////////////////////
    private void showWelcomeComeBackDlg() {
        if (GcmConstants.vtype == 5) {//欢迎回来加筹码
            // vtype is reset before the message is checked, so the welcome dialog shows at most
            // once per push, even if the message is empty.
            GcmConstants.vtype = 0;
            // The literal text "null" is treated the same as an empty message.
            if (TextUtils.isEmpty(GcmConstants.sendChipMsg) || "null".equals(GcmConstants.sendChipMsg)) {
                return;
            }
            LayoutInflater inflate = LayoutInflater.from(this);
            View layout = inflate.inflate(R.layout.push_dialog, null);
            CommonUI.setupViewOnClickListener(layout, R.id.push_dialog_ok, mAllHappyListener);
            CommonUI.setupViewOnClickListener(layout, R.id.push_dialog_close, mAllHappyListener);
            TextView tv = (TextView) layout.findViewById(R.id.push_dialog_tv2);
            tv.setText(GcmConstants.sendChipMsg);
            mDlgWelcomePush = new Dialog(this, R.style.Theme_Style_Dialogstyle);
            int width = mResources.getDimensionPixelSize(R.dimen.layx476);
            int height = mResources.getDimensionPixelSize(R.dimen.layy328);
            ViewGroup.LayoutParams param = new ViewGroup.LayoutParams(width, height);
            mDlgWelcomePush.setContentView(layout, param);
            mDlgWelcomePush.show();
        }
    }

    private SoundPool mSoundPool;

    private void loadSoudPool() {
        // At most 4 sounds play at once.
        mSoundPool = new SoundPool(4, AudioManager.STREAM_MUSIC, 0);
        mSoundPool.setOnLoadCompleteListener(onLoadCompleteListener);
        // load returns an id immediately, but a sound can be played only after
        // onLoadCompleteListener reports it as loaded.
        int chipInIdTemp = mSoundPool.load(this, R.raw.chipin, 1);//筹码投入声
        int colectchipsIdTemp = mSoundPool.load(this, R.raw.colectchips, 1);//筹码被拿走
        int handcardIdTemp = mSoundPool.load(this, R.raw.handcard, 1);//发牌
        int myturnIdTemp = mSoundPool.load(this, R.raw.myturn, 1);
        int publicCard123IdTemp = mSoundPool.load(this, R.raw.publiccard123, 1);
        int publicCard45IdTemp = mSoundPool.load(this, R.raw.publiccard45, 1);
        int fold_idTemp = mSoundPool.load(this, R.raw.fold, 1);//弃牌
        int check_idTemp = mSoundPool.load(this, R.raw.check, 1);//过牌
        // Keyed by raw resource id so callers can look up the SoundPool id by resource.
        mSoundPoolIds.put(R.raw.chipin, chipInIdTemp);
        mSoundPoolIds.put(R.raw.colectchips, colectchipsIdTemp);
        mSoundPoolIds.put(R.raw.handcard, handcardIdTemp);
        mSoundPoolIds.put(R.raw.myturn, myturnIdTemp);
        mSoundPoolIds.put(R.raw.publiccard123, publicCard123IdTemp);
        mSoundPoolIds.put(R.raw.publiccard45, publicCard45IdTemp);
        mSoundPoolIds.put(R.raw.fold, fold_idTemp);
        mSoundPoolIds.put(R.raw.check, check_idTemp);

    }

}
