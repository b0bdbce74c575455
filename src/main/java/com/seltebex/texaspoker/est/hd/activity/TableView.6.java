package com.seltebex.texaspoker.est.hd.activity;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.seltebex.texaspoker.est.hd.R;
import com.seltebex.texaspoker.est.hd.model.Constant;
import com.seltebex.texaspoker.est.hd.model.EliminationInfo;
import com.seltebex.texaspoker.est.hd.model.PersonInformation;
import com.seltebex.texaspoker.est.hd.model.TableCardInfo;
import com.seltebex.texaspoker.est.hd.model.TableInfo;
import com.seltebex.texaspoker.est.hd.model.TablePlayer;
import com.seltebex.texaspoker.est.hd.util.CommonResources;
import com.seltebex.texaspoker.est.hd.util.Game;
import com.seltebex.texaspoker.est.hd.util.RectProgressView;
import java.util.HashMap;
import java.util.Set;

/**
 * Activity for one poker table with nine fixed seat positions. Each seat's views are kept in
 * numbered fields and in a PlayerHolder tagged on that seat's layout.
 */
public class TableView extends BaseActivity {
    // 重要全局变量
    private boolean isGameStart = false; // 游戏开始
    /**
     * Upper bound for the seat loop in broastGameBegin, which visits seats 0 up to this value
     * minus one.
     */
    private byte s_tablePlayers = 9; // 桌上玩家数量
    private Resources mResources = null;
    private ImageLoader imageLoader = ImageLoader.getInstance();
    private String versionName = "";
    private EliminationInfo eliminationInfos = null;

    /**
     * View holder for one seat. It is stored as the tag of the seat layout so later code can reach
     * the seat's children without searching again.
     */
    static class PlayerHolder {
        View playerLayout;
        TextView nickName;
        ImageButton photo;
        TextView chip;
        ImageView sitdown;
        ImageView vip;
        ImageView handlerPoker1;
        ImageView handlerPoker2;
        RectProgressView timer;
        ImageView winner;
    }

    // 全局变量
    private String keepBet = ""; // 保存当前选项需要下注的值
    private TableInfo tableInfo = null;
    private TableCardInfo cardInfo = null;
    private PersonInformation personInformation = null;
    /**
     * Player map read from tableInfo and keyed by seat number.
     */
    private HashMap<Byte, TablePlayer> hashPlayer = null;
    /**
     * Shallow copy of hashPlayer made at game start. Both maps share the same TablePlayer objects,
     * so status changes made through hashPlayer also show here.
     */
    private HashMap<Byte, TablePlayer> hashPlayers = null;

    /**
     * 游戏界面控件
     */
    // 玩家布局
    private View player1, player2, player3, player4, player5, player6, player7, player8,
            player9;
    private ImageView gift1, gift2, gift3, gift4, gift5, gift6, gift7, gift8, gift9;
    private ImageView banker1, banker2, banker3, banker4, banker5, banker6,
            banker7, banker8, banker9;
    private ImageView smallPokerLeft1, smallPokerLeft2, smallPokerLeft3, smallPokerLeft4,
            smallPokerLeft5, smallPokerLeft6, smallPokerLeft7, smallPokerLeft8,
            smallPokerLeft9;
    private ImageView smallPokerRight1, smallPokerRight2, smallPokerRight3, smallPokerRight4,
            smallPokerRight5, smallPokerRight6, smallPokerRight7, smallPokerRight8,
            smallPokerRight9;
    private View chipLayout1, chipLayout2, chipLayout3, chipLayout4,chipLayout5,
            chipLayout6,chipLayout7,chipLayout8,chipLayout9;
    private ImageView chipDrawable1, chipDrawable2, chipDrawable3, chipDrawable4,chipDrawable5,
            chipDrawable6,chipDrawable7,chipDrawable8,chipDrawable9;
    private TextView chipValue1, chipValue2, chipValue3, chipValue4,chipValue5,
            chipValue6,chipValue7,chipValue8,chipValue9;
    private ImageView openPoker1, openPoker2, openPoker3, openPoker4, openPoker5;
    private ImageView chipAnim1, chipAnim2, chipAnim3, chipAnim4,
            chipAnim5, chipAnim6,
            chipAnim7, chipAnim8, chipAnim9;// 彩池收集筹码动画
    private ImageView chair1, chair2, chair3, chair4, chair5, chair6, chair7, chair8,
            chair9;// 椅子
    private TextView moneyAddAnim1, moneyAddAnim2, moneyAddAnim3, moneyAddAnim4,
            moneyAddAnim5,moneyAddAnim6,
            moneyAddAnim7, moneyAddAnim8, moneyAddAnim9; // 赢得底池后加钱动画
    private int allHappyStatus;
    private TextView waitNextTipView;// 等待下一轮提示

    private SharedPreferences mSharedPreferences;

    /**
     * Must run before showPlayerPhoto, which casts each seat layout's tag to PlayerHolder.
     */
    private void setupAllView() {

        // 玩家布局
        player1 = this.findViewById(R.id.table_player_closewise_one);
        player2 = this.findViewById(R.id.table_player_closewise_two);
        player3 = this.findViewById(R.id.table_player_closewise_three);
        player4 = this.findViewById(R.id.table_player_closewise_four);
        player5 = this.findViewById(R.id.table_player_closewise_five);
        player6 = this.findViewById(R.id.table_player_closewise_six);
        player7 = this.findViewById(R.id.table_player_closewise_seven);
        player8 = this.findViewById(R.id.table_player_closewise_eight);
        player9 = this.findViewById(R.id.table_player_closewise_nine);

        banker1 = (ImageView) this.findViewById(R.id.table_button_clockwise_one);
        banker2 = (ImageView) this.findViewById(R.id.table_button_clockwise_two);
        banker3 = (ImageView) this.findViewById(R.id.table_button_clockwise_three);
        banker4 = (ImageView) this.findViewById(R.id.table_button_clockwise_four);
        banker5 = (ImageView) this.findViewById(R.id.table_button_clockwise_five);
        banker6 = (ImageView) this.findViewById(R.id.table_button_clockwise_six);
        banker7 = (ImageView) this.findViewById(R.id.table_button_clockwise_seven);
        banker8 = (ImageView) this.findViewById(R.id.table_button_clockwise_eight);
        banker9 = (ImageView) this.findViewById(R.id.table_button_clockwise_nine);

        gift1 = (ImageView) this.findViewById(R.id.table_player_gift_1);
        gift2 = (ImageView) this.findViewById(R.id.table_player_gift_2);
        gift3 = (ImageView) this.findViewById(R.id.table_player_gift_3);
        gift4 = (ImageView) this.findViewById(R.id.table_player_gift_4);
        gift5 = (ImageView) this.findViewById(R.id.table_player_gift_5);
        gift6 = (ImageView) this.findViewById(R.id.table_player_gift_6);
        gift7 = (ImageView) this.findViewById(R.id.table_player_gift_7);
        gift8 = (ImageView) this.findViewById(R.id.table_player_gift_8);
        gift9 = (ImageView) this.findViewById(R.id.table_player_gift_9);

        //左小拍
        smallPokerLeft1 = (ImageView) this.findViewById(R.id.table_player_smallpoker_left_one_img);
        smallPokerLeft2 = (ImageView) this.findViewById(R.id.table_player_smallpoker_left_two_img);
        smallPokerLeft3 = (ImageView) this.findViewById(R.id.table_player_smallpoker_left_three_img);
        smallPokerLeft4 = (ImageView) this.findViewById(R.id.table_player_smallpoker_left_four_img);
        smallPokerLeft5 = (ImageView) this.findViewById(R.id.table_player_smallpoker_left_five_img);
        smallPokerLeft6 = (ImageView) this.findViewById(R.id.table_player_smallpoker_left_six_img);
        smallPokerLeft7 = (ImageView) this.findViewById(R.id.table_player_smallpoker_left_seven_img);
        smallPokerLeft8 = (ImageView) this.findViewById(R.id.table_player_smallpoker_left_eight_img);
        smallPokerLeft9 = (ImageView) this.findViewById(R.id.table_player_smallpoker_left_nine_img);

        //右小拍
        smallPokerRight1 = (ImageView) this.findViewById(R.id.table_player_smallpoker_right_one_img);
        smallPokerRight2 = (ImageView) this.findViewById(R.id.table_player_smallpoker_right_two_img);
        smallPokerRight3 = (ImageView) this.findViewById(R.id.table_player_smallpoker_right_three_img);
        smallPokerRight4 = (ImageView) this.findViewById(R.id.table_player_smallpoker_right_four_img);
        smallPokerRight5 = (ImageView) this.findViewById(R.id.table_player_smallpoker_right_five_img);
        smallPokerRight6 = (ImageView) this.findViewById(R.id.table_player_smallpoker_right_six_img);
        smallPokerRight7 = (ImageView) this.findViewById(R.id.table_player_smallpoker_right_seven_img);
        smallPokerRight8 = (ImageView) this.findViewById(R.id.table_player_smallpoker_right_eight_img);
        smallPokerRight9 = (ImageView) this.findViewById(R.id.table_player_smallpoker_right_nine_img);
        
        // 筹码
        chipLayout1 = this.findViewById(R.id.table_chip_clockwise_one_layout);
        chipLayout2 = this.findViewById(R.id.table_chip_clockwise_two_layout);
        chipLayout3 = this.findViewById(R.id.table_chip_clockwise_three_layout);
        chipLayout4 = this.findViewById(R.id.table_chip_clockwise_four_layout);
        chipLayout5 = this.findViewById(R.id.table_chip_clockwise_five_layout);
        chipLayout6 = this.findViewById(R.id.table_chip_clockwise_six_layout);
        chipLayout7 = this.findViewById(R.id.table_chip_clockwise_seven_layout);
        chipLayout8 = this.findViewById(R.id.table_chip_clockwise_eight_layout);
        chipLayout9 = this.findViewById(R.id.table_chip_clockwise_nine_layout);
        chipDrawable1 = (ImageView) this.findViewById(R.id.table_chip_clockwise_one_drawable);
        chipDrawable2 = (ImageView) this.findViewById(R.id.table_chip_clockwise_two_drawable);
        chipDrawable3 = (ImageView) this.findViewById(R.id.table_chip_clockwise_three_drawable);
        chipDrawable4 = (ImageView) this.findViewById(R.id.table_chip_clockwise_four_drawable);
        chipDrawable5 = (ImageView) this.findViewById(R.id.table_chip_clockwise_five_drawable);
        chipDrawable6 = (ImageView) this.findViewById(R.id.table_chip_clockwise_six_drawable);
        chipDrawable7 = (ImageView) this.findViewById(R.id.table_chip_clockwise_seven_drawable);
        chipDrawable8 = (ImageView) this.findViewById(R.id.table_chip_clockwise_eight_drawable);
        chipDrawable9 = (ImageView) this.findViewById(R.id.table_chip_clockwise_nine_drawable);
        chipValue1 = (TextView) this.findViewById(R.id.table_chip_clockwise_one);
        chipValue2 = (TextView) this.findViewById(R.id.table_chip_clockwise_two);
        chipValue3 = (TextView) this.findViewById(R.id.table_chip_clockwise_three);
        chipValue4 = (TextView) this.findViewById(R.id.table_chip_clockwise_four);
        chipValue5 = (TextView) this.findViewById(R.id.table_chip_clockwise_five);
        chipValue6 = (TextView) this.findViewById(R.id.table_chip_clockwise_six);
        chipValue7 = (TextView) this.findViewById(R.id.table_chip_clockwise_seven);
        chipValue8 = (TextView) this.findViewById(R.id.table_chip_clockwise_eight);
        chipValue9 = (TextView) this.findViewById(R.id.table_chip_clockwise_nine);

        openPoker1 = (ImageView) this.findViewById(R.id.table_common_pokerone_img);
        openPoker2 = (ImageView) this.findViewById(R.id.table_common_pokertwo_img);
        openPoker3 = (ImageView) this.findViewById(R.id.table_common_pokerthree_img);
        openPoker4 = (ImageView) this.findViewById(R.id.table_common_pokerfour_img);
        openPoker5 = (ImageView) this.findViewById(R.id.table_common_pokerfive_img);

        chipAnim1 = (ImageView) this.findViewById(R.id.table_collectChip_anim_one_iv);
        chipAnim2 = (ImageView) this.findViewById(R.id.table_collectChip_anim_two_iv);
        chipAnim3 = (ImageView) this.findViewById(R.id.table_collectChip_anim_three_iv);
        chipAnim4 = (ImageView) this.findViewById(R.id.table_collectChip_anim_four_iv);
        chipAnim5 = (ImageView) this.findViewById(R.id.table_collectChip_anim_five_iv);
        chipAnim6 = (ImageView) this.findViewById(R.id.table_collectChip_anim_six_iv);
        chipAnim7 = (ImageView) this.findViewById(R.id.table_collectChip_anim_seven_iv);
        chipAnim8 = (ImageView) this.findViewById(R.id.table_collectChip_anim_eight_iv);
        chipAnim9 = (ImageView) this.findViewById(R.id.table_collectChip_anim_nine_iv);

        chair1 = (ImageView) this.findViewById(R.id.tableview_stool_one);
        chair2 = (ImageView) this.findViewById(R.id.tableview_stool_two);
        chair3 = (ImageView) this.findViewById(R.id.tableview_stool_three);
        chair4 = (ImageView) this.findViewById(R.id.tableview_stool_four);
        chair5 = (ImageView) this.findViewById(R.id.tableview_stool_five);
        chair6 = (ImageView) this.findViewById(R.id.tableview_stool_six);
        chair7 = (ImageView) this.findViewById(R.id.tableview_stool_seven);
        chair8 = (ImageView) this.findViewById(R.id.tableview_stool_eight);
        chair9 = (ImageView) this.findViewById(R.id.tableview_stool_nine);

        moneyAddAnim1 = (TextView) this.findViewById(R.id.table_add_money_anim_one_tx);
        moneyAddAnim2 = (TextView) this.findViewById(R.id.table_add_money_anim_two_tx);
        moneyAddAnim3 = (TextView) this.findViewById(R.id.table_add_money_anim_three_tx);
        moneyAddAnim4 = (TextView) this.findViewById(R.id.table_add_money_anim_four_tx);
        moneyAddAnim5 = (TextView) this.findViewById(R.id.table_add_money_anim_five_tx);
        moneyAddAnim6 = (TextView) this.findViewById(R.id.table_add_money_anim_six_tx);
        moneyAddAnim7 = (TextView) this.findViewById(R.id.table_add_money_anim_seven_tx);
        moneyAddAnim8 = (TextView) this.findViewById(R.id.table_add_money_anim_eight_tx);
        moneyAddAnim9 = (TextView) this.findViewById(R.id.table_add_money_anim_nine_tx);

        // attach a view holder to every one of the nine seat layouts
        for (byte seatNo = 0; seatNo < 9; seatNo++) {
            // Every seat layout reuses the same child IDs, so the lookups below search inside this
            // layout only. The loop always covers nine seats, whatever s_tablePlayers holds.
            View layout = getRoomMaxPlayerNumsPlayerLayout(seatNo);

            PlayerHolder holder = new PlayerHolder();
            holder.sitdown = (ImageView) layout.findViewById(R.id.table_player_sitdown_img);
            holder.playerLayout = layout.findViewById(R.id.table_player_portrait_linear);
            holder.nickName = (TextView) layout.findViewById(R.id.table_player_portrait_info);
            holder.photo = (ImageButton) layout.findViewById(R.id.table_player_portrait_picture);
            holder.chip = (TextView) layout.findViewById(R.id.table_player_portrait_chip);
            holder.vip = (ImageView) layout.findViewById(R.id.table_player_vip);
            holder.handlerPoker1 = (ImageView) layout.findViewById(R.id.table_others_player_pokerone_img);
            holder.handlerPoker2 = (ImageView) layout.findViewById(R.id.table_others_player_pokertwo_img);
            holder.timer = (RectProgressView) layout.findViewById(R.id.table_player_timer);
            holder.winner = (ImageView) layout.findViewById(R.id.table_player_winner);
            layout.setTag(holder);
        }
    }

    private void releaseImageLoader() {
        if (imageLoader != null) {
            // Only the in-memory bitmap cache is cleared; any disk cache is left alone.
            imageLoader.clearMemoryCache();
        }
    }

    /**
     * show the player photo and level.
     */
    private void showPlayerPhoto() {
        if (tableInfo == null)
            return;
        hashPlayer = tableInfo.getPlayers();
        if (hashPlayer == null)
            return;
        // The loop runs over a copy, so changes to the table's player map during the loop cannot
        // disturb it.
        HashMap<Byte, TablePlayer> players = (HashMap<Byte, TablePlayer>) hashPlayer.clone();

        if (players != null && players.size() > 0) {
            Set<Byte> keys = players.keySet();
            for (byte seatNo : keys) {
                TablePlayer player = players.get(seatNo);
                if (player != null) {
                    showPlayerPhoto(seatNo, player);
                }
            }
        }
    }

    /**
     * show vip level and player photo.
     *
     * @param seatNo
     * @param player
     */
    private void showPlayerPhoto(byte seatNo, TablePlayer player) {
        if (player == null)
            return;
        // Seats without a layout are skipped.
        View playerLayout = getPlayerLayout(seatNo);
        if (playerLayout == null)
            return;

        // show player photo
        ImageButton photo = ((PlayerHolder) playerLayout.getTag()).photo;

        byte playerGender = player.getGender();

        // show default head image by gender type
        setViewImage(photo,
                CommonResources.getInstance().getLogoResource(playerGender),
                mResources.getDimensionPixelSize(R.dimen.layx84),
                mResources.getDimensionPixelSize(R.dimen.layy84));

        // set player image
        String portrait = player.getPhotoUrl();
        // The gender default above is set first, so the button shows it while this download is
        // pending.
        imageLoader.displayImage(portrait, photo);

        // show player gift
        showPlayerGift(seatNo, player);

        // show vip.
        ImageView vip = ((PlayerHolder) playerLayout.getTag()).vip;
        byte vipFlag = player.getVipFlag();
        // Only flags from 10 through 49 get a badge. For any other value the view is left as it
        // was, not cleared.
        if (vipFlag >= 10 && vipFlag <= 49) {
            setViewBg1(vip, getVipDrawable(vipFlag),
                    getResources().getDimensionPixelSize(R.dimen.layx28),
                    getResources().getDimensionPixelSize(R.dimen.layy21));
        }
    }

    /**
     * show player gift
     *
     * @param seatNo
     * @param player
     */
    private void showPlayerGift(byte seatNo, TablePlayer player) {
        if (player == null)
            return;

        ImageView giftImage = getPlayerGiftLayout(seatNo);
        short currentProp = player.getCurrentProp();
        // A prop of 0 means no gift; the gift view is then left unchanged, not cleared.
        if (currentProp != 0) {
            String giftImagePath = Constant.getPropsUrl(currentProp);
            imageLoader.displayImage(giftImagePath, giftImage);
        }
    }


    private void broastGameBegin() {
        // These resets run before the null checks below, so the table is cleared for the new round
        // even when no table or card data is available.
        setUserPokerHignLight();
        showOpenPoker(null);
        keepBet = getChoiceStatusBet();
        setAllPlayersFoldInvisible(); //设置所有玩家放弃标志
        resetPlayerTransparency();

        gameEndInsibleAnim();

        setAllUsersmallPokerDismiss();
        if (tableInfo == null || personInformation == null)
            return;
        cardInfo = tableInfo.getCardInfo();
        if (cardInfo == null)
            return;
        hashPlayer = tableInfo.getPlayers();
        // Shallow copy: the statuses written in the seat loop are visible through both maps.
        hashPlayers = (HashMap<Byte, TablePlayer>) hashPlayer.clone();
        setPokerAnimation(hashPlayer, 100);
        // startTimer begins the countdown on this seat once every seat has been drawn.
        byte buttonPlace = cardInfo.getTimerLocation();
        // bbPlace comes from getSmallBlindPlace and cbPlace from getBigBlindPlace. The checks in
        // the seat loop rely on this pairing.
        byte bbPlace = cardInfo.getSmallBlindPlace();
        byte cbPlace = cardInfo.getBigBlindPlace();

        // This flag is passed to setPlayerShow for every seat, empty or not.
        final boolean isStandUp = !personInformation.getSitdown();//站起返回主界面后进入房间标识

        if (isEliminationRoom()) {
            // Only elimination rooms read this info. If it is null, no start flag is set.
            eliminationInfos = Game.getHomeModel().getEliminationInfo();
            if (eliminationInfos != null) {
                eliminationInfos.setEliminationStart(true);
            }
        }

        if (waitNextTipView != null && waitNextTipView.isShown()) {
            waitNextTipView.setVisibility(View.INVISIBLE);
        }
        // i must stay a byte. get(i) boxes it to Byte, which matches the map's keys, while an int
        // index would box to Integer and never find a player.
        for (byte i = 0; i < s_tablePlayers; i++) {
            TablePlayer tablePlayer = hashPlayer.get(i);

            /** 判断黑框显示与头 */
            if (tablePlayer == null) {
                setPlayerShow(i, isStandUp, null);
            } else {
                // 101: small blind, 102: big blind, 104: waiting for action
                if (bbPlace == tablePlayer.getSeatNo()) {
                    // The status and blind amount are written into the shared player object, so
                    // both hashPlayer and hashPlayers carry them from here on.
                    tablePlayer.setStatus((byte) 101);
                    tablePlayer.setTotalChipInValue(tableInfo.getSmallBlind());
                } else if (cbPlace == tablePlayer.getSeatNo()) {
                    tablePlayer.setStatus((byte) 102);
                    tablePlayer.setTotalChipInValue(tableInfo.getBigBlind());
                } else {
                    tablePlayer.setStatus((byte) 104);
                }

                // An empty seat gets only setPlayerShow. Occupied seats also get the head
                // animation and chip display.
                lightAnimation(i);  // 设置头像动画
                setPlayerChipShow(i, tablePlayer);
                setPlayerShow(i, isStandUp, tablePlayer);
            }
        }

        // Both hide calls run every round, whether or not the local user is seated.
        setOurselfPokersInvisible();
        setOurselfPokersInvisible1();

        refreshButtonPanel();
        setBankerShow();
        startTimer(buttonPlace);
        addPokerStyle();

        // Only seated users count rounds. The count is kept under the version name key and stops
        // at 75. For example, a stored 74 becomes 75, and 75 then stays 75.
        if (personInformation.getSitdown()) {
            // Without a version name there is no key to count under. The method returns here, and
            // the steps after this block do not run for this round.
            if("".equals(versionName)){
                return;
            }
            int gameTime = mSharedPreferences.getInt(versionName, 0);
            if (gameTime < 75) {
                gameTime++;
                // commit() writes synchronously on the calling thread.
                mSharedPreferences.edit().putInt(versionName, gameTime).commit();
            }
        }
        // Set only after every seat, the button panel and the timer are in place.
        isGameStart = true;
        // Read again every round so the all-happy display follows the latest table data.
        allHappyStatus = tableInfo.getBuyAllHappy();
        updateAllHappyStatus();

        isShowDealerBtn(false);
    }
}
