package com.seltebex.texaspoker.est.hd.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.SimpleAdapter;
import android.widget.TextView;
import android.widget.Toast;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.seltebex.texaspoker.est.hd.R;
import com.seltebex.texaspoker.est.hd.model.ChatInfo;
import com.seltebex.texaspoker.est.hd.model.CommonUtils;
import com.seltebex.texaspoker.est.hd.model.PersonInformation;
import com.seltebex.texaspoker.est.hd.model.TablePlayer;
import com.seltebex.texaspoker.est.hd.util.ChatToast;
import com.seltebex.texaspoker.est.hd.util.CommonResources;
import com.seltebex.texaspoker.est.hd.util.CommonTools;
import com.seltebex.texaspoker.est.hd.util.DialogTools;
import com.seltebex.texaspoker.est.hd.util.Game;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TableView extends BaseActivity {

    /**
     * 座位显示Toast的消息事件
     */
    private Runnable seatRunnable = null;

    /**
     * 座位显示的Toast
     */
    private Toast seatToast = null;

    /**
     * 个人信息弹出Dialog
     */
    private Dialog playerInfoDlg = null;

    /**
     * 桌面对话框
     */
    private DialogTools dialogTools = null;

    private PersonInformation personInformation = null;

    private int interactionCount = 0;

    private Handler handler = new Handler();

    private HashMap<Integer, Boolean> chatMap = new HashMap<Integer, Boolean>();

    private Resources mResources = null;

    private ImageLoader imageLoader = ImageLoader.getInstance();

    private int sendChips = 0;

    private int plyerId;

    private int mStep;

	/**
	 * 显示玩家信息
	 */
	private View.OnClickListener mPlayerInfoClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
            // Close any earlier player dialog and seat toast first, so that only one popup is on
            // screen at a time.
            if (playerInfoDlg!=null&&playerInfoDlg.isShowing()) {
                playerInfoDlg.dismiss();
                playerInfoDlg=null;
            }

            if (seatRunnable!=null) {
                handler.removeCallbacks(seatRunnable);
            }
            if (seatToast!=null) {
                seatToast.cancel();
            }
            final TablePlayer player = (TablePlayer)v.getTag();
            // A seat with no player in its tag opens nothing.
            if (player == null) {
                return;
            }
            LayoutInflater inflate = (LayoutInflater) TableView.this
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            ImageView portraitIv;
            ImageView sexIv;
            TextView nameTv;
            TextView levelTv;
            TextView remainingChipsTv;
            TextView levelRateTv;
            ProgressBar levelExpBar;
            TextView seekbarText;
            ImageButton addFriendsBtn;
            ImageButton closeBtn;
            ImageButton giftBtn;
            SeekBar chipsSeekBar;
            LinearLayout chipsLayout;
            ImageButton reportBtn;
            if (inflate != null) {
                View plyInfoView = inflate.inflate(R.layout.table_otherplayer_info_dialog, null);
                // 头像
                portraitIv = (ImageView) plyInfoView.findViewById(R.id.table_otherplayer_info_portrait_iv);
                // 性别
                sexIv = (ImageView) plyInfoView.findViewById(R.id.table_otherplayer_info_sex_iv);
                // 用户名
                nameTv = (TextView) plyInfoView.findViewById(R.id.table_otherplayer_info_name_tv);
                // 等级
                levelTv = (TextView) plyInfoView.findViewById(R.id.table_otherplayer_info_level_tv);
                // 剩余筹码
                remainingChipsTv = (TextView) plyInfoView.findViewById(R.id.table_otherplayer_info_remaining_chips_tv);
                // 等级经验比例
                levelRateTv = (TextView) plyInfoView.findViewById(R.id.level_rate);
                // 等级经验进度
                levelExpBar = (ProgressBar) plyInfoView.findViewById(R.id.level_exp_pb);
                //送筹码seekBarText
                seekbarText = (TextView) plyInfoView.findViewById(R.id.seekbar_text);
                // 好友
                addFriendsBtn = (ImageButton) plyInfoView.findViewById(R.id.table_otherplayer_info_addfriends_btn);
                // 关闭按钮
                closeBtn = (ImageButton) plyInfoView.findViewById(R.id.table_otherplayer_info_close_btn);
                // 送礼
                giftBtn = (ImageButton) plyInfoView.findViewById(R.id.table_otherplayer_info_gift_btn);
                // 送筹码
                chipsSeekBar = (SeekBar) plyInfoView.findViewById(R.id.table_otherplayer_info_chips_seekbar);
                chipsLayout = (LinearLayout) plyInfoView.findViewById(R.id.table_otherplayer_info_chips);

                // Tournament rooms only change the look of the chip area. The click handler also
                // refuses to give chips in these rooms.
                if (isChampionshipRoom() || isEliminationRoom() || isWeeklyTournamentRoom()) {
                    chipsLayout.setBackgroundResource(R.drawable.friend_offline);
                }

                // 举报
                reportBtn = (ImageButton) plyInfoView.findViewById(R.id.table_otherplayer_info_report_btn);
                int reportTime = Integer.parseInt(CommonTools.getInfo(TableView.this, String.valueOf(player.getUserId()), "reportTime", "0"));
                // Reporting is allowed if this user has never been reported from this device, or
                // if more than 1800 seconds (30 minutes) have passed. The stored time is in epoch
                // seconds and is kept per user id. A stored value that is not numeric makes
                // parseInt throw.
                if (reportTime == 0 || System.currentTimeMillis()/1000 - reportTime > 1800) {
                    reportBtn.setBackgroundResource(R.drawable.table_otherplayerinfo_report_selector);
                    reportBtn.setClickable(true);
                    reportBtn.setOnClickListener(onPlayerInfoClickListener);
                    // The button is its own tag so that reportDlg receives it and can later grey
                    // it out through reportHandler.
                    reportBtn.setTag(reportBtn);
                }

                // 禁止聊天
                CheckBox closeChatCb = (CheckBox) plyInfoView.findViewById(R.id.table_otherplayer_info_closechat_cb);
                // The mute state is kept per user id in chatMap. It is restored each time the
                // dialog opens and updated on every toggle.
                if (chatMap != null) {
                    closeChatCb.setChecked(getChatValue(chatMap, player.getUserId()));
                }

                closeChatCb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                        chatMap.put(player.getUserId(), isChecked);
                    }
                });

                //互动表情
                final ViewPager viewPager = (ViewPager)plyInfoView.findViewById(R.id.table_otherplayer_info_viewpager);
                LinearLayout mDots = (LinearLayout)plyInfoView.findViewById(R.id.table_ohterplayer_info_viewpager_points);
                ArrayList<View> views = new ArrayList<View>();
                // There are two interaction pages, so there are two dots. The pager listener
                // switches the highlight between them.
                ImageView[] mDotViews = new ImageView[2];
                View view1 = inflate.inflate(R.layout.table_otherplayer_interaction_viewpager1,null);
                View view2 = inflate.inflate(R.layout.table_otherplayer_interaction_viewpager2,null);
                views.add(view1);
                views.add(view2);
                //点的大小和间距
                int dotsize = mResources.getDimensionPixelSize(R.dimen.layy12);
                int dotpadding = mResources.getDimensionPixelSize(R.dimen.layx10);
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(dotsize, dotsize);
                params.leftMargin = dotpadding;
                ImageView mDot1 = new ImageView(TableView.this);
                ImageView mDot2 = new ImageView(TableView.this);
                mDot1.setBackgroundResource(com.seltebex.texaspoker.est.hd.R.drawable.gift_dot);
                mDot2.setBackgroundResource(com.seltebex.texaspoker.est.hd.R.drawable.gift_dot_hl);
                mDotViews[0] = mDot1;
                mDotViews[1] = mDot2;
                mDots.addView(mDot1, params);
                mDots.addView(mDot2, params);
                GiftViewPagerAdapter interactionViewPagerAdapter = new GiftViewPagerAdapter(views);
                PagerChangeListener pagerChangeListener = new PagerChangeListener(mDotViews,null,null,null,null);
                viewPager.setAdapter(interactionViewPagerAdapter);
                viewPager.setOnPageChangeListener(pagerChangeListener);
                //表情1
                ImageButton imgbtn1 =(ImageButton)view1.findViewById(R.id.interaction_expression_imgbtn1);
                ImageButton imgbtn2 =(ImageButton)view1.findViewById(R.id.interaction_expression_imgbtn2);
                ImageButton imgbtn3 =(ImageButton)view1.findViewById(R.id.interaction_expression_imgbtn3);
                ImageButton imgbtn4 =(ImageButton)view1.findViewById(R.id.interaction_expression_imgbtn4);
                ImageButton imgbtn5 =(ImageButton)view1.findViewById(R.id.interaction_expression_imgbtn5);
                //表情2
                ImageButton imgbtn6 =(ImageButton)view2.findViewById(R.id.interaction_expression_imgbtn6);
                ImageButton imgbtn7 =(ImageButton)view2.findViewById(R.id.interaction_expression_imgbtn7);
                ImageButton imgbtn8 =(ImageButton)view2.findViewById(R.id.interaction_expression_imgbtn8);
                ImageButton imgbtn9 =(ImageButton)view2.findViewById(R.id.interaction_expression_imgbtn9);



                /**
                 * 填充值
                 */
                if (player != null) {
                    int userId = player.getUserId();
                    if (personInformation != null) {
                        //是玩家本身
                        if (userId == personInformation.getUserId()) {
                            tablePersonInfo(personInformation);
                            // Tapping your own seat shows the personal info view instead. The
                            // dialog inflated above is dropped without being shown.
                            return;
                        }
                    }

                    if (isFriend(String.valueOf(userId))) {
                        addFriendsBtn.setBackgroundResource(R.drawable.table_otherplayerinfo_delfriends_selector);
                    }

                    // 头像
                    if (player.getGender() == 0) {
                        // The gender default is drawn first. The image loader then replaces it
                        // once the player's photo loads.
                        setViewImage(portraitIv, R.drawable.personinfo_photo, mResources.getDimensionPixelSize(R.dimen.layy150),
                                mResources.getDimensionPixelSize(R.dimen.layy150));
                        sexIv.setBackgroundResource(R.drawable.table_otherplayerinfo_male);
                    } else {
                        setViewImage(portraitIv, R.drawable.personinfo_photo_female, mResources.getDimensionPixelSize(R.dimen.layy150),
                                mResources.getDimensionPixelSize(R.dimen.layy150));
                        sexIv.setBackgroundResource(R.drawable.table_otherplayerinfo_female);
                    }

                    String photoPath = player.getPhotoUrl();
                    imageLoader.displayImage(photoPath, portraitIv);
                    // 用户名
                    nameTv.setText(player.getUserName());
                    // 剩余筹码
                    remainingChipsTv.setText(CommonUtils.getInstance().getChangeDataFormat(player.getTotalMoney()));
                    // 等级
                    int experience = player.getExperience();
                    setUserExp(levelExpBar, levelTv, levelRateTv, experience);

                    // The gift amount is capped at 10000. The step keeps the bar at no more than
                    // about 100 positions. For example, 10000 gives step 100, and 250 gives step
                    // 10.
                    int max = (int)Math.min(getMaxSendMoney(), 10000);
                    if (max >= 1000) {
                        mStep = 100;
                    } else if (max >= 100) {
                        mStep = 10;
                    } else {
                        mStep =1;
                    }

                    // A bar position p stands for mStep * (p + 1), so the range runs from one step
                    // up to divide * mStep. For example, 10000 with step 100 gives divide 100,
                    // positions 0..99, and amounts 100..10000.
                    int divide = max / mStep;
                    chipsSeekBar.setMax(divide - 1);
                    chipsSeekBar.setProgress(divide / 2);

                    // These setProgress calls come before the change listener is attached, so they
                    // do not fire it. That is why the label text and sendChips are set by hand
                    // below.
                    int currentMoney =mStep;
                    if (max >= 10) {
                        currentMoney = mStep * 5;
                        chipsSeekBar.setProgress(10);
                    }
                    int left = mResources.getDimensionPixelSize(R.dimen.layx50);
                    int top = mResources.getDimensionPixelSize(R.dimen.layy178);
                    RelativeLayout.LayoutParams param = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
                            RelativeLayout.LayoutParams.WRAP_CONTENT);
                    param.leftMargin = left;
                    param.topMargin = top;
                    seekbarText.setLayoutParams(param);
                    seekbarText.setText(CommonUtils.getInstance().getChangeDataFormat1(currentMoney));
                    closeBtn.setOnClickListener(onPlayerInfoClickListener);
                    addFriendsBtn.setOnClickListener(onPlayerInfoClickListener);
                    chipsLayout.setOnClickListener(onPlayerInfoClickListener);
                    giftBtn.setOnClickListener(onPlayerInfoClickListener);

                    // The listener reads the seek bar's tag and then that label's tag as an
                    // Integer. Both tags are set on the next lines, before any user drag can fire
                    // it.
                    chipsSeekBar.setOnSeekBarChangeListener(onPlayerInfoSbChangeListener);
                    giftBtn.setTag(player);
                    chipsSeekBar.setTag(seekbarText);
                    // This is the divisor for the label's horizontal step in onProgressChanged.
                    // For example, with the bar max at 99 it is 102.
                    seekbarText.setTag(chipsSeekBar.getMax() + 3);
                    sendChips = currentMoney;
                    plyerId = player.getUserId();
                    // The add-friend button carries the gift button as its tag. The gift button's
                    // tag holds the TablePlayer, so the friend action reaches the player through
                    // it.
                    addFriendsBtn.setTag(giftBtn);

                    // The interaction count is read once, when the dialog opens. Later taps check
                    // this cached value. When it is zero, the buttons keep their layout
                    // background, and a tap offers a purchase instead of sending.
                    interactionCount = Game.getHomeModel().getInteractionCount();
                    if(interactionCount>0){
                        imgbtn1.setBackgroundResource(R.drawable.interaction_expression_imgbtn1);
                        imgbtn2.setBackgroundResource(R.drawable.interaction_expression_imgbtn2);
                        imgbtn3.setBackgroundResource(R.drawable.interaction_expression_imgbtn3);
                        imgbtn4.setBackgroundResource(R.drawable.interaction_expression_imgbtn4);
                        imgbtn5.setBackgroundResource(R.drawable.interaction_expression_imgbtn5);
                        imgbtn6.setBackgroundResource(R.drawable.interaction_expression_imgbtn6);
                        imgbtn7.setBackgroundResource(R.drawable.interaction_expression_imgbtn7);
                        imgbtn8.setBackgroundResource(R.drawable.interaction_expression_imgbtn8);
                        imgbtn9.setBackgroundResource(R.drawable.interaction_expression_imgbtn9);
                    }
                    imgbtn1.setOnClickListener(onExpressionClickListener);
                    imgbtn2.setOnClickListener(onExpressionClickListener);
                    imgbtn3.setOnClickListener(onExpressionClickListener);
                    imgbtn4.setOnClickListener(onExpressionClickListener);
                    imgbtn5.setOnClickListener(onExpressionClickListener);
                    imgbtn6.setOnClickListener(onExpressionClickListener);
                    imgbtn7.setOnClickListener(onExpressionClickListener);
                    imgbtn8.setOnClickListener(onExpressionClickListener);
                    imgbtn9.setOnClickListener(onExpressionClickListener);
                    int w =mResources.getDimensionPixelSize(R.dimen.layx60);
                    int h =mResources.getDimensionPixelSize(R.dimen.layy30);
                    Drawable normalDrawable = CommonResources.getInstance().getNewDrawable(TableView.this, R.drawable.table_raise_popupwindow_sb_thumb,w,h);
                    chipsSeekBar.setThumb(normalDrawable);
                    chipsSeekBar.setThumbOffset(0);
                    imgbtn1.setTag(player);
                    imgbtn2.setTag(player);
                    imgbtn3.setTag(player);
                    imgbtn4.setTag(player);
                    imgbtn5.setTag(player);
                    imgbtn6.setTag(player);
                    imgbtn7.setTag(player);
                    imgbtn8.setTag(player);
                    imgbtn9.setTag(player);

                }

                playerInfoDlg = new Dialog(TableView.this, R.style.Theme_Style_Dialogstyle);
                // 对话框大小
                int ww =mResources.getDimensionPixelSize(R.dimen.layx606);
                int hh =mResources.getDimensionPixelSize(R.dimen.layy390);
                ViewGroup.LayoutParams dlgParams = new ViewGroup.LayoutParams(ww, hh);
                playerInfoDlg.addContentView(plyInfoView, dlgParams);
                // Touching outside does not close the dialog. It closes only through the close
                // button or one of the actions.
                playerInfoDlg.setCanceledOnTouchOutside(false);
                playerInfoDlg.show();
            }
		}
	};

    /**
     * 玩家信息弹出框按钮listener
     */
    View.OnClickListener onPlayerInfoClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.table_otherplayer_info_close_btn: // 关闭
                    closePlayerInfoDlg();
                    break;
                case R.id.table_otherplayer_info_addfriends_btn: // 添加好友
                    // The tag here is the gift button set in the player dialog, not the player
                    // itself.
                    addOrdelFriends((ImageButton) v.getTag());
                    closePlayerInfoDlg();
                    CommonTools.trackButtonClick("A_加好友", TableView.this);
                    break;
                case R.id.table_otherplayer_info_chips: // 送筹码
                    // Giving chips is blocked in championship, weekly tournament and elimination
                    // rooms, even though the area stays clickable.
                    if (!isChampionshipRoom() && !isWeeklyTournamentRoom() && !isEliminationRoom()) {
                        giveChips();
                        closePlayerInfoDlg();
                        CommonTools.trackButtonClick("A_送筹码", TableView.this);
                    }
                    break;
                case R.id.table_otherplayer_info_gift_btn: // 送礼
                    showGifDlg((TablePlayer) v.getTag());
                    break;
                case R.id.table_otherplayer_info_report_btn: // 举报
                    reportDlg((ImageButton) v.getTag());
                    break;
            }

        }
    };

    /**
     * Message 1 must carry the report ImageButton in obj. It shows the pressed look and disables
     * further reports.
     */
    private Handler reportHandler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    ImageButton reportBtn = (ImageButton) msg.obj;
                    reportBtn.setBackgroundResource(R.drawable.report_btn_press);
                    reportBtn.setClickable(false);
                    break;
            }
        };
    };

    View.OnClickListener onExpressionClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            if(interactionCount>0){
                switch (v.getId()) {
                    // Each button sends a fixed code string, and the codes do not follow button
                    // order. The mapping must match the codes the receiving side expects.
                    case R.id.interaction_expression_imgbtn1:
                        interactionClick((TablePlayer) v.getTag(),"1");
                        break;
                    case R.id.interaction_expression_imgbtn2:
                        interactionClick((TablePlayer) v.getTag(),"2");
                        break;
                    case R.id.interaction_expression_imgbtn3:
                        interactionClick((TablePlayer) v.getTag(),"9");
                        break;
                    case R.id.interaction_expression_imgbtn4:
                        interactionClick((TablePlayer) v.getTag(),"7");
                        break;
                    case R.id.interaction_expression_imgbtn5:
                        interactionClick((TablePlayer) v.getTag(),"6");
                        break;
                    case R.id.interaction_expression_imgbtn6:
                        interactionClick((TablePlayer) v.getTag(),"4");
                        break;
                    case R.id.interaction_expression_imgbtn7:
                        interactionClick((TablePlayer) v.getTag(),"3");
                        break;
                    case R.id.interaction_expression_imgbtn8:
                        interactionClick((TablePlayer) v.getTag(),"5");
                        break;
                    case R.id.interaction_expression_imgbtn9:
                        interactionClick((TablePlayer) v.getTag(),"10");
                        break;
                    default:
                        break;
                }
            }else{
                if (dialogTools == null) {
                    dialogTools = new DialogTools(TableView.this);
                }
                dialogTools.showSureCancelAlertDialog(getString(R.string.has_not_expressions), getString(R.string.gift_buy), new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Intent intent = new Intent(TableView.this, RechargeActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putBoolean("RechargeProp", true);
                        // CLEAR_TOP brings back an existing RechargeActivity instance and drops
                        // the activities stacked above it, instead of stacking a second one.
                        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        intent.putExtras(bundle);
                        startActivity(intent);
                    }
                });
            }
            // Any expression tap closes the player dialog, whether it sent an interaction or
            // opened the purchase prompt.
            if (playerInfoDlg!=null&&playerInfoDlg.isShowing()) {
                playerInfoDlg.dismiss();
                playerInfoDlg=null;
            }
        }
    };

    SeekBar.OnSeekBarChangeListener onPlayerInfoSbChangeListener  = new SeekBar.OnSeekBarChangeListener() {
        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {

        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {

        }

        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            TextView text = (TextView)seekBar.getTag();
            int min = mResources.getDimensionPixelSize(R.dimen.layx20);
            int top = mResources.getDimensionPixelSize(R.dimen.layy178);
            // Both operands are ints, so the division truncates before the float conversion. For
            // example, 360 / 102 gives 3, not about 3.53.
            float muti = mResources.getDimensionPixelSize(R.dimen.layx360) / (Integer)text.getTag();

            RelativeLayout.LayoutParams param = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
                    RelativeLayout.LayoutParams.WRAP_CONTENT);
            // The label's left margin tracks the thumb position, starting from a fixed inset.
            param.leftMargin = (int) (min + progress * muti);
            param.topMargin = top;
            text.setLayoutParams(param);
            // Position 0 still means one step, so the chosen gift amount is never zero.
            text.setText(CommonUtils.getInstance().getChangeDataFormat1(mStep * (progress + 1)));
            sendChips = mStep * (progress + 1);
        }
    };


    private ChatToast mChatToast = null;

    private PopupWindow mPopupChat = null;
    private View mChatConvert = null;
    private ChatInfoAdapter mChatInfoAdapter = null;
    private ArrayList<ChatInfo> mChatInfos = null;
    private DisplayMetrics mDisplayMetrics = null;
    private CheckBox chatShieldCB = null;
    private List<Map<String, Object>> chatWordsList;
    /**
     * 聊天常用语的ListView的每条数据点击事件
     */
    private AdapterView.OnItemClickListener mItemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> items, View view, int position, long id) {
            SimpleAdapter adapter = (SimpleAdapter) items.getAdapter();
            if (adapter ==null ) {
                return;
            }
            // The position indexes chatWordsList directly, so that list must stay in the same
            // order as the adapter's data.
            @SuppressWarnings("unchecked")
            Map<String, Object> item = (Map<String, Object>) chatWordsList.get(position);
            String msg = (String) item.get("itemname");
            // Phrases that are missing or empty are ignored, as are taps made before the chat
            // popup view exists.
            if (msg != null && !"".equals(msg) && mChatConvert != null) {
                // In the "gr" and "cy" chat modes only seated players may send. In every other
                // mode the phrase is always sent.
                if (CommonUtils.getInstance().chatTag.equals("gr") || CommonUtils.getInstance().chatTag.equals("cy")) {
                    if (personInformation.getSitdown()) {
                        sendEtMsg(msg);
                    } else {
                        CommonTools.showHintLong(TableView.this, R.string.sitdown_can_use_chat);
                    }
                } else {
                    sendEtMsg(msg);
                }
            }
        }
    };
}
