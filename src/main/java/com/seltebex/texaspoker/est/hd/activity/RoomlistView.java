/*
 * Shows the room list for one of five stake tiers, filters and sorts it, and enters the room the
 * user taps. Choosing a tier clears the lists and asks the socket service for rooms. The reply
 * reaches roomlistHandler, which takes the list from the home model into KeepRoomList and calls
 * refreshData to filter, sort and bind a new adapter. The settings dialog's checkboxes set the
 * filter flags, and the search box matches ID prefixes against allRoomList, which gathers rooms
 * from the replies. The searchRoom flag decides whether a tap indexes roomList or mSearchList, and
 * the enter-room reply either opens the table screen or sends the user to login.
 */
package com.seltebex.texaspoker.est.hd.activity;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.PowerManager;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.TranslateAnimation;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.CompoundButton.OnCheckedChangeListener;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.TextView.OnEditorActionListener;

import com.seltebex.texaspoker.est.hd.R;
import com.seltebex.texaspoker.est.hd.communication.ByteHashMap;
import com.seltebex.texaspoker.est.hd.communication.SocketService;
import com.seltebex.texaspoker.est.hd.model.CommonUtils;
import com.seltebex.texaspoker.est.hd.model.PersonInformation;
import com.seltebex.texaspoker.est.hd.util.CommonResources;
import com.seltebex.texaspoker.est.hd.util.CommonTools;
import com.seltebex.texaspoker.est.hd.util.DialogTools;
import com.seltebex.texaspoker.est.hd.util.Game;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Locale;

/**
 * Tier, filter and search state live in fields that the handler, the listeners and the comparator
 * all read, so each of them sees whatever the last user action or reply left there.
 */
public class RoomlistView extends BaseActivity {
    private static final String TAG = "RoomlistView";
    private RoomlistAdapter adapter;
    private ImageButton backBtn = null;
    private TextView userNameTv = null;
    private TextView userChipTv = null;

    private ImageView rankTypeSelectedIv = null;
    private LinearLayout rankTypeSelectedLinear = null;
    private TextView beginnerBtn = null;
    private TextView amateurBtn = null;
    private TextView advancedBtn = null;
    private TextView professionalBtn = null;
    private TextView fastBtn = null;
    private ListView roomlistView = null;
    private CheckBox hideEmptyRoomCkb = null;
    private CheckBox hideFullRoomCkb = null;
    private CheckBox twoPersonsRoomCkb = null;
    private CheckBox threePersonsRoomCkb = null;
    private CheckBox fivePersonsRoomCkb = null;
    private CheckBox ninePersonsRoomCkb = null;
    private EditText searchRoomIdEt = null;
    /**
     * Filtered and sorted copy of KeepRoomList that the list view shows; getRoomlist clears it in
     * place and refreshData replaces it with a fresh clone.
     */
    private ArrayList<ByteHashMap> roomList;
    private ArrayList<ByteHashMap> allRoomList = null;
    /**
     * Unfiltered rooms of the latest reply, replaced by the handler with the list held in the home
     * model; every filter change rebuilds roomList from it, so unchecking a filter brings its
     * rooms back.
     */
    private ArrayList<ByteHashMap> KeepRoomList = new ArrayList<ByteHashMap>();
    /**
     * Both hide filters start off, so empty and full rooms are shown until the user checks a box.
     */
    private boolean bEmptyRoomChecked = false;
    private boolean bFullRoomChecked = false;
    /**
     * Rooms with 2, 3, 5 or 9 seats are shown while their flag is true; all start true, so the
     * first reply is only sorted, not filtered.
     */
    private boolean bRoomChecked_2 = true;
    private boolean bRoomChecked_3 = true;
    private boolean bRoomChecked_5 = true;
    private boolean bRoomChecked_9 = true;

    /**
     * Tier whose slot the indicator sits on; it starts at tier 1, whose slot offset is 0, and each
     * slide uses it as the start point.
     */
    private byte lastType = 1;

    private DialogTools getRoomlistdlg = null;
    private DialogTools enterRoomdlg = null;
    private WifiIntentReceiver mWifiReceiver = null;
    private ImageButton roomlistSettingBtn = null;
    private Dialog roomlistSettingDlg = null;
    /**
     * Set to the tier minus one by each tier button; enterRoom uses a local variable of the same
     * name instead.
     */
    private int roomType = 0;
    /**
     * Copied from personInfo in InitData only to pick the default tier; it stays 0 when no profile
     * is loaded.
     */
    private long userChips = 0;
    /**
     * Current tier, 1 to 5: requested from the server, read by the comparator during each sort and
     * passed to the table screen.
     */
    private byte selectType = 0;
    /**
     * True while the list view shows search results, so enterRoom reads mSearchList; refreshData
     * and getRoomlist set it back to false.
     */
    private boolean searchRoom = false;
    /**
     * Matches of the last successful search, or allRoomList itself when the search text is empty.
     */
    private ArrayList<ByteHashMap> mSearchList;

    /**
     * 获取系统中的sharepreference
     */
    private SharedPreferences preferences = null;

    /**
     * 个人信息model
     */
    private PersonInformation personInfo = null;

    /**
     * Creates the receiver once and registers it for Wi-Fi state changes; onDestroy unregisters
     * the same instance, and onCreate is the only caller.
     */
    private void InitWifi() {

        // get wifi status
        if (mWifiReceiver == null)
            mWifiReceiver = new WifiIntentReceiver();
        IntentFilter mFilter = new IntentFilter();
        mFilter.addAction(WifiManager.WIFI_STATE_CHANGED_ACTION);
        registerReceiver(mWifiReceiver, mFilter);
    }

    private class WifiIntentReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {

            // Only WIFI_STATE_DISABLED acts, closing whichever progress dialogs exist; every other
            // state does nothing.
            int wifiState = intent.getIntExtra(WifiManager.EXTRA_WIFI_STATE, 0);
            switch (wifiState) {
                case WifiManager.WIFI_STATE_DISABLED:
                    if (enterRoomdlg != null) {
                        enterRoomdlg.dismissProgressDialog();
                    }
                    if (getRoomlistdlg != null) {
                        getRoomlistdlg.dismissProgressDialog();
                    }
                    break;
                default:
                    break;
            }

        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        DialogTools.dismissProgressDialogOf(enterRoomdlg);
        DialogTools.dismissProgressDialogOf(getRoomlistdlg);
        unregisterReceiver(mWifiReceiver);
    }

    /**
     * 按筛选条件过滤房间列表并刷新显示
     */
    @SuppressWarnings("unchecked")
    private void refreshData() {
        if (KeepRoomList == null || KeepRoomList.size() == 0) {
            return;
        }
        // The shallow clone lets the filters below remove entries without touching KeepRoomList,
        // so each call filters the whole reply afresh; the room maps themselves are shared between
        // the lists.
        roomList = (ArrayList<ByteHashMap>) KeepRoomList.clone();
        if (roomList == null || roomList.size() == 0) return;
        if (allRoomList == null) {
            allRoomList = new ArrayList<ByteHashMap>();
        }
        // allRoomList gathers rooms across replies for the ID search, and contains relies on
        // ByteHashMap equality to skip rooms already held. On the first reply it takes a copy of
        // roomList, so the filters below, a tier change and the search's sort leave each list
        // alone.
        if (allRoomList.size() > 0) {
            for (ByteHashMap map : roomList) {
                if (!allRoomList.contains(map)) {
                    allRoomList.add(map);
                }
            }
        } else {
            allRoomList.addAll(roomList);
        }
        // Each seat filter drops rooms whose seat count at key 6 equals that filter's number when
        // its box is unchecked. The j-- after a removal keeps the index on the element that slid
        // into the freed slot: removing index 1 of [A, B, C] moves C to index 1, which the next
        // pass then checks.
        if (bRoomChecked_2 == false) {
            for (int j = 0; j < roomList.size(); j++) {
                byte maxpeople = roomList.get(j).getByte((byte) 6);
                if (maxpeople == 2) {
                    roomList.remove(j);
                    j--;
                }
            }
        }
        if (bRoomChecked_3 == false) {
            for (int j = 0; j < roomList.size(); j++) {
                byte maxpeople = roomList.get(j).getByte((byte) 6);
                if (maxpeople == 3) {
                    roomList.remove(j);
                    j--;
                }
            }
        }
        if (bRoomChecked_5 == false) {
            for (int j = 0; j < roomList.size(); j++) {
                byte maxpeople = roomList.get(j).getByte((byte) 6);
                if (maxpeople == 5) {
                    roomList.remove(j);
                    j--;
                }
            }
        }
        if (bRoomChecked_9 == false) {
            for (int j = 0; j < roomList.size(); j++) {
                byte maxpeople = roomList.get(j).getByte((byte) 6);
                if (maxpeople == 9) {
                    roomList.remove(j);
                    j--;
                }
            }
        }
        // Hide-empty drops rooms whose player count at key 12 is zero.
        if (bEmptyRoomChecked == true) {
            for (int j = 0; j < roomList.size(); j++) {
                int totalPlayerSize = roomList.get(j).getInt((byte) 12);
                if (isIntZero(totalPlayerSize)) {
                    roomList.remove(j);
                    j--;
                }
            }
        }
        // Hide-full drops rooms whose player count equals their seat count, the same full test
        // sortRoomList and the adapter use; for example, 9 players in a 9-seat room.
        if (bFullRoomChecked == true) {
            for (int j = 0; j < roomList.size(); j++) {
                int totalPlayerSize = roomList.get(j).getInt((byte) 12);
                byte maxSeatChair = roomList.get(j).getByte((byte) 6);
                if (totalPlayerSize == maxSeatChair) {
                    roomList.remove(j);
                    j--;
                }
            }
        }
        // A new adapter is set on every refresh instead of notifying the old one. Item taps index
        // roomList, which is shown, until a search runs.
        sortRoomList();
        searchRoom = false;
        adapter = null;
        adapter = new RoomlistAdapter(roomList);
        roomlistView.setAdapter(adapter);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (SplashView.isHDDevice) {
            setContentView(R.layout.roomlistview_hd);
        } else {
            setContentView(R.layout.roomlistview);
        }
        // setUserInfo must run before InitData, which reads personInfo to choose the default tier;
        // InitData also installs roomlistHandler before onResume sends the first request.
        setupView();
        setWhichLanguageImage();
        setUserInfo();

        InitData();
        InitWifi();
    }

    /**
     * 初始化数据
     */
    private void InitData() {
        // Hands roomlistHandler to the socket service, which is how the room-list and enter-room
        // replies reach this screen.
        Game.getSocketService().setOnSocketHandler(roomlistHandler);

        /*
         * 获取sharepreference
		 */
        preferences = getSharedPreferences("selectRoomType", Context.MODE_PRIVATE);

        /*
         * 检查金币数
		 */
        if (null != personInfo) {
            userChips = personInfo.getGameMoney();
        }

        // A positive selectRoomType extra wins; otherwise the chip count picks the tier: below
        // 8000 is tier 1, 8000 to 79999 tier 2, 80000 to 1599999 tier 3, and 1600000 or more tier
        // 4. For example, 100000 chips gives tier 3. Tier 5 is reached only through the extra or
        // its button.
        if (getIntent().getIntExtra("selectRoomType", 0) > 0) {
            selectType = (byte) getIntent().getIntExtra("selectRoomType", 0);
        } else {
            if (userChips < 8000) {
                selectType = 1;

            } else if (userChips >= 8000 && userChips < 80000) {
                selectType = 2;

            } else if (userChips >= 80000 && userChips < 1600000) {
                selectType = 3;

            } else if (userChips >= 1600000) {
                selectType = 4;

            }
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
        // The wake lock taken on each resume is released in onPause.
        CommonResources.getInstance().wakeupLock(this, PowerManager.SCREEN_DIM_WAKE_LOCK);
        CommonResources.getInstance().requireWakeLock();
        // The short delay lets the first layout measure the views, so the indicator keeps its
        // measured width and takes the tier bar's height before the request. Because this runs on
        // every resume, coming back to the screen reloads the current tier.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                int width = rankTypeSelectedIv.getWidth();
                int height = rankTypeSelectedLinear.getHeight();
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(width, height);
                rankTypeSelectedIv.setLayoutParams(params);

                getRoomlist(selectType);
            }
        }, 50);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Pairs with the wake lock taken in onResume.
        CommonResources.getInstance().releaseWakeLock();
    }

    /**
     * 设置控件
     */
    private void setupView() {
        backBtn = (ImageButton) findViewById(R.id.roomlist_back_btn);
        userNameTv = (TextView) findViewById(R.id.roomlist_username_tv);
        userChipTv = (TextView) findViewById(R.id.roomlist_userchip_tv);
        rankTypeSelectedLinear = (LinearLayout) findViewById(R.id.roomlist_ranktype_selected_linear);
        rankTypeSelectedIv = (ImageView) findViewById(R.id.roomlist_ranktype_selected_iv);
        beginnerBtn = (TextView) findViewById(R.id.roomlist_beginner_btn);
        amateurBtn = (TextView) findViewById(R.id.roomlist_amateur_btn);
        advancedBtn = (TextView) findViewById(R.id.roomlist_advanced_btn);
        professionalBtn = (TextView) findViewById(R.id.roomlist_professional_btn);
        fastBtn = (TextView) findViewById(R.id.roomlist_fast_btn);
        roomlistSettingBtn = (ImageButton) findViewById(R.id.roomlist_setting);
        roomlistView = (ListView) findViewById(R.id.roomlist_listview);
        backBtn.setBackgroundResource(R.drawable.back_button_selector);

        // One listener serves every button and switches on the view ID; item taps go to enterRoom.
        backBtn.setOnClickListener(onButtonClick);
        beginnerBtn.setOnClickListener(onButtonClick);
        amateurBtn.setOnClickListener(onButtonClick);
        advancedBtn.setOnClickListener(onButtonClick);
        professionalBtn.setOnClickListener(onButtonClick);
        fastBtn.setOnClickListener(onButtonClick);
        roomlistSettingBtn.setOnClickListener(onButtonClick);
        roomlistView.setOnItemClickListener(onItemClick);
    }

    /**
     * Returns the language code of the configuration's locale; the selection helpers skip all
     * styling when it is empty.
     */
    private String getSystemLanguage() {
        Locale locale = getResources().getConfiguration().locale;
        return locale.getLanguage();
    }

    private void setWhichLanguageImage() {
        String language = getSystemLanguage();
        if (language == null || "".equals(language)) {
            return;
        }
    }

    /**
     * Slides the indicator from the last tier's slot to the new one and records the new tier as
     * the start of the next slide. Fill-after keeps the indicator at the end offset after the 100
     * ms run, because a translate animation does not move the view's layout position.
     */
    private void rankTypeSelectedPosition(byte rankType) {

        float fromX = getButtonX(lastType);
        float toX = getButtonX(rankType);
        lastType = rankType;
        TranslateAnimation animation = new TranslateAnimation(fromX, toX, 0, 0);
        animation.setDuration(100); // 100毫秒
        animation.setFillEnabled(true);
        animation.setFillAfter(true);
        animation.setStartOffset(0);
        animation.setInterpolator(new AccelerateDecelerateInterpolator()); // 先加速后减速
        rankTypeSelectedIv.startAnimation(animation);

    }

    /**
     * Tier n maps to n - 1 slot widths, with the indicator's own width as the slot width; any
     * other value gives 0. For example, with a 120-pixel indicator, tier 3 gives 240. Before
     * layout the width reads as 0, so every tier would map to 0.
     */
    private float getButtonX(byte rankType) {
        float x = 0.0f;
        float width = rankTypeSelectedIv.getWidth();
        switch (rankType) {
            case 1:
                x = 0.0f;
                break;

            case 2:
                x = 1.0f * width;
                break;

            case 3:
                x = 2.0f * width;
                break;

            case 4:
                x = 3.0f * width;
                break;

            case 5:
                x = 4.0f * width;
                break;

            default:
                break;
        }
        return x;
    }

    /**
     * Resets all five labels, then whitens the chosen one; an unknown tier leaves them all reset.
     */
    private void rankTypeChange(byte rankType) {
        resetAllrankTypeButton();
        switch (rankType) {
            case 1:
                setBeginnerSelected();
                break;

            case 2:
                setAmateurSelected();
                break;

            case 3:
                setAdvancedSelected();
                break;

            case 4:
                setProfessionalSelected();
                break;

            case 5:
                setFastSelected();
                break;

            default:
                break;
        }
    }

    /**
     * Whitens the tier 1 label and makes the indicator fully transparent until the next reset.
     */
    private void setBeginnerSelected() {
        String language = getSystemLanguage();
        if (language == null || "".equals(language)) {
            return;
        }
        beginnerBtn.setTextColor(getResources().getColor(R.color.white));
        rankTypeSelectedIv.setAlpha(0);
    }

    /**
     * Like the other selection helpers, it does nothing when the locale reports no language.
     */
    private void setAmateurSelected() {
        String language = getSystemLanguage();
        if (language == null || "".equals(language)) {
            return;
        }
        amateurBtn.setTextColor(getResources().getColor(R.color.white));
    }

    private void setAdvancedSelected() {
        String language = getSystemLanguage();
        if (language == null || "".equals(language)) {
            return;
        }
        advancedBtn.setTextColor(getResources().getColor(R.color.white));
    }

    private void setProfessionalSelected() {
        String language = getSystemLanguage();
        if (language == null || "".equals(language)) {
            return;
        }
        professionalBtn.setTextColor(getResources().getColor(R.color.white));
    }

    private void setFastSelected() {
        String language = getSystemLanguage();
        if (language == null || "".equals(language)) {
            return;
        }
        fastBtn.setTextColor(getResources().getColor(R.color.white));

    }

    /**
     * Returns early when the locale has no language, leaving every label colour and the indicator
     * alpha unchanged.
     */
    private void resetAllrankTypeButton() {
        String language = getSystemLanguage();
        if (language == null || "".equals(language)) {
            return;
        }
        beginnerBtn.setTextColor(getResources().getColor(R.color.roomlist_roomtype));
        amateurBtn.setTextColor(getResources().getColor(R.color.roomlist_roomtype));
        advancedBtn.setTextColor(getResources().getColor(R.color.roomlist_roomtype));
        professionalBtn.setTextColor(getResources().getColor(R.color.roomlist_roomtype));
        fastBtn.setTextColor(getResources().getColor(R.color.roomlist_roomtype));
        // Only the beginner tier hides the indicator; the others show it again.
        rankTypeSelectedIv.setAlpha(255);
    }

    /**
     * Reads the tapped row from the list the view shows, mSearchList after a search and roomList
     * otherwise, taking the room ID from key 3 and the type from key 4. The reply returns to
     * roomlistHandler, which closes enterRoomdlg and either opens the table or acts on the result
     * code.
     */
    private void enterRoom(int position) {

        int roomId;
        byte roomType;

        if (searchRoom) {
            if (mSearchList == null) {
                return;
            }
            roomId = mSearchList.get(position).getInt((byte) 3);
            roomType = mSearchList.get(position).getByte((byte) 4);
        } else {
            if (roomList == null) {
                return;
            }
            roomId = roomList.get(position).getInt((byte) 3);
            roomType = roomList.get(position).getByte((byte) 4);
        }

        // The dialog is built once and reused for later taps.
        if (enterRoomdlg == null) {
            enterRoomdlg = new DialogTools(RoomlistView.this);
        }
        enterRoomdlg.showProgressDialog();
        Game.getSocketService().enterRoom(roomId, roomType);
    }

    /**
     * Sends the room-list request for a tier after resetting the screen: lists cleared, an adapter
     * over the emptied roomList, the progress dialog shown, and the indicator and labels moved.
     * Returns the socket service's result. A negative result closes both progress dialogs at once;
     * otherwise the dialog stays up until the reply, a network error or the loss of Wi-Fi closes
     * it.
     */
    private int getRoomlist(byte rankType) {
        int result = 0;
        // Both lists are emptied, so a filter change made before the new reply arrives finds
        // KeepRoomList empty and returns without rebuilding. allRoomList keeps its rooms.
        if (roomList != null) {
            roomList.clear();
        }
        if (KeepRoomList != null) {
            KeepRoomList.clear();
        }
        if (getRoomlistdlg == null) {
            getRoomlistdlg = new DialogTools(RoomlistView.this);
        }
        // Item taps index roomList again until a search runs, and the emptied roomList is shown
        // until the reply.
        searchRoom = false;
        adapter = new RoomlistAdapter(roomList);
        roomlistView.setAdapter(adapter);
        getRoomlistdlg.showProgressDialog();
        rankTypeSelectedPosition(rankType);
        rankTypeChange(rankType);
        result = Game.getSocketService().getRoomList(rankType);
        if (result < 0) {
            if (enterRoomdlg != null) {
                enterRoomdlg.dismissProgressDialog();
            }
            if (getRoomlistdlg != null) {
                getRoomlistdlg.dismissProgressDialog();
            }
        }
        return result;
    }

    /**
     * ui主线程
     */
    @SuppressWarnings("unchecked")
    protected Handler roomlistHandler = new Handler() {
        @Override
        public void handleMessage(Message p_msg) {
            if (p_msg.what == SocketService.EVENT_RECEIVE) {
                ByteHashMap recv;

                switch (p_msg.arg1) {
                    // 房间列表
                    case 24579:
                        if (getRoomlistdlg != null) {
                            getRoomlistdlg.dismissProgressDialog();
                        }
                        // The list sits in the home model's room-list map under key 18; the dialog
                        // closes first, then replacing KeepRoomList and calling refreshData
                        // rebuilds the shown list from it.
                        KeepRoomList = (ArrayList<ByteHashMap>) Game.getHomeModel().getRoomList()
                                .get((byte) 18);
                        refreshData();
                        break;

                    case 16438:
                        // getClass equality accepts only an exact ByteHashMap, not a subclass; any
                        // other payload is dropped without a message.
                        if (p_msg.obj != null && p_msg.obj.getClass() == ByteHashMap.class) {
                            ByteHashMap map = (ByteHashMap) p_msg.obj;
                            showAllHappyBroadcast(map);
                        }
                        break;

                    case 16474:
                        if (p_msg.obj != null && p_msg.obj.getClass() == ByteHashMap.class) {
                            ByteHashMap map = (ByteHashMap) p_msg.obj;
                            showChampionshipBroadcast(map);
                        }
                        break;

                    case 16497:
                        if (p_msg.obj != null && p_msg.obj.getClass() == ByteHashMap.class) {
                            ByteHashMap map = (ByteHashMap) p_msg.obj;
                            showChampionshipWinnerBroadcast(map);
                        }
                        break;

                    case 16487:
                        if (p_msg.obj != null && p_msg.obj.getClass() == ByteHashMap.class) {
                            ByteHashMap map = (ByteHashMap) p_msg.obj;
                            showSlotBroadcast(map);
                        }
                        break;

                    case 16465:
                        showBrocastDlg();
                        break;

                    case 16423:
                        if (p_msg.obj != null && p_msg.obj.getClass() == ByteHashMap.class) {
                            handlerMaintainInfo((ByteHashMap) p_msg.obj);
                        }
                        break;

                    case 16523:
                        handlerClientIllegal();
                        break;

                    // 进入房间结果
                    case 16384:
                        if (enterRoomdlg != null) {
                            enterRoomdlg.dismissProgressDialog();
                        }

                        // The result byte at key 1 picks the outcome: 18 finishes this screen and
                        // opens LoginView, 6 calls cutConnectMsg, and any other value only closes
                        // the dialog.
                        ByteHashMap map = (ByteHashMap) p_msg.obj;
                        byte result = map.getByte((byte) 1);
                        if (result == 18) {
                            Intent intent = new Intent();
                            intent.setClass(RoomlistView.this, LoginView.class);
                            finish();
                            startActivity(intent);

                        } else if (result == 6) {
                            CommonTools.cutConnectMsg(RoomlistView.this);

                        }
                        break;

                    // 进入牌桌
                    case 16386:
                        if (enterRoomdlg != null) {
                            enterRoomdlg.dismissProgressDialog();
                        }
                        Intent intent = new Intent();
                        RoomlistView.this.finish();
                        // If the payload is missing or is not an exact ByteHashMap, 9 seats and
                        // zeros are sent, so the table screen still gets every extra.
                        int roomId = 0, initScore = 0, initBb = 0;
                        byte maxPlayers = 9, roomType = 0;
                        if (p_msg.obj != null && p_msg.obj.getClass() == ByteHashMap.class) {
                            recv = (ByteHashMap) p_msg.obj;
                            maxPlayers = recv.getByte((byte) 21);
                            roomType = recv.getByte((byte) 19);
                            roomId = recv.getInt((byte) 18);
                            initScore = recv.getInt((byte) 25);
                            initBb = recv.getInt((byte) 26);
                        }
                        // 不同分辨率进入不同界面
                        if (SplashView.isHDDevice) {
                            intent.setClass(RoomlistView.this, TableViewHD.class);
                        } else {
                            intent.setClass(RoomlistView.this, TableView.class);
                        }
                        intent.putExtra("FastStart", false);
                        intent.putExtra("RoomMaxPlayerNums", maxPlayers);
                        intent.putExtra("roomType", roomType);
                        intent.putExtra("roomId", roomId);
                        intent.putExtra("smallBlind", initScore);
                        intent.putExtra("bigBlind", initBb);
                        // The current tier goes along with the room data.
                        intent.putExtra("selectRoomType", selectType);
                        RoomlistView.this.startActivity(intent);
                        break;

                    default:
                        break;
                }
            } else if (p_msg.what == SocketService.EVENT_NETWORK_ERR) {
                // A network error closes both progress dialogs but leaves the lists and adapter as
                // they are.
                if (enterRoomdlg != null) {
                    enterRoomdlg.dismissProgressDialog();
                }
                if (getRoomlistdlg != null) {
                    getRoomlistdlg.dismissProgressDialog();
                }
            } else if (p_msg.what == SocketService.EVENT_RECONNECTED_FAIL) {
				/*
				 * 跳转到登录页面
				 */
                gotoLoginView();
                CommonTools.showHintLong(RoomlistView.this, R.string.network_setting);
            }
        }
    };
    /**
     * 点击事件控制
     */
    OnClickListener onButtonClick = new OnClickListener() {

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.roomlist_back_btn:
                    // Back clears the stored tier preference to 0 before finishing and opening
                    // HallView; commit writes it synchronously.
                    preferences.edit().putInt("selectRoomType", 0).commit();
                    finish();
                    CommonTools.startActivity(RoomlistView.this, HallView.class);
                    break;

                case R.id.roomlist_setting:
                    // A fresh dialog with fresh checkboxes is inflated on each tap, so their
                    // states are restored from the b* flags, which outlive the dialog.
                    LayoutInflater dialogInflater = LayoutInflater.from(RoomlistView.this);
                    View settingLayout = null;
                    if (SplashView.isHDDevice) {
                        settingLayout = dialogInflater.inflate(R.layout.roomlist_setting_dialog_hd, null);
                    } else {
                        settingLayout = dialogInflater.inflate(R.layout.roomlist_setting_dialog, null);
                    }

                    roomlistSettingDlg = new Dialog(RoomlistView.this, R.style.Theme_Style_Dialogstyle);
                    roomlistSettingDlg.setContentView(settingLayout);
                    roomlistSettingDlg.setCanceledOnTouchOutside(true);
                    Window dialogWindow = roomlistSettingDlg.getWindow();
                    WindowManager.LayoutParams params = dialogWindow.getAttributes();
                    // Anchors the dialog at the top-right corner, offset by the layx20 and layy52
                    // dimensions, and sets its enter and exit animation.
                    params.gravity = Gravity.TOP | Gravity.RIGHT;
                    params.x = getResources().getDimensionPixelSize(R.dimen.layx20);
                    params.y = getResources().getDimensionPixelSize(R.dimen.layy52);
                    params.windowAnimations = R.style.Animation_Dialog_RightInOut;
                    // 应用属性
                    dialogWindow.setAttributes(params);

                    hideEmptyRoomCkb = (CheckBox) settingLayout.findViewById(R.id.roomlist_hide_empty_room_ckbox);
                    hideFullRoomCkb = (CheckBox) settingLayout.findViewById(R.id.roomlist_hide_full_room_ckbox);
                    twoPersonsRoomCkb = (CheckBox) settingLayout.findViewById(R.id.roomlist_select2_room_ckbox);
                    threePersonsRoomCkb = (CheckBox) settingLayout.findViewById(R.id.roomlist_select3_room_ckbox);
                    fivePersonsRoomCkb = (CheckBox) settingLayout.findViewById(R.id.roomlist_select5_room_ckbox);
                    ninePersonsRoomCkb = (CheckBox) settingLayout.findViewById(R.id.roomlist_select9_room_ckbox);
                    searchRoomIdEt = (EditText) settingLayout.findViewById(R.id.roomlist_search_roomid_et);
                    // Listeners are attached before the saved states are restored, so any box that
                    // setChecked changes calls refreshData with the flag value it already holds.
                    hideEmptyRoomCkb.setOnCheckedChangeListener(onCheckboxClick);
                    hideFullRoomCkb.setOnCheckedChangeListener(onCheckboxClick);
                    twoPersonsRoomCkb.setOnCheckedChangeListener(onCheckboxClick);
                    threePersonsRoomCkb.setOnCheckedChangeListener(onCheckboxClick);
                    fivePersonsRoomCkb.setOnCheckedChangeListener(onCheckboxClick);
                    ninePersonsRoomCkb.setOnCheckedChangeListener(onCheckboxClick);
                    searchRoomIdEt.addTextChangedListener(onTextWatcher);
                    searchRoomIdEt.setOnEditorActionListener(onEditorListener);
                    if (bEmptyRoomChecked) {
                        hideEmptyRoomCkb.setChecked(true);
                    }
                    if (bFullRoomChecked) {
                        hideFullRoomCkb.setChecked(true);
                    }
                    if (bRoomChecked_2) {
                        twoPersonsRoomCkb.setChecked(true);
                    }
                    if (bRoomChecked_3) {
                        threePersonsRoomCkb.setChecked(true);
                    }
                    if (bRoomChecked_5) {
                        fivePersonsRoomCkb.setChecked(true);
                    }
                    if (bRoomChecked_9) {
                        ninePersonsRoomCkb.setChecked(true);
                    }
                    CommonTools.clearView(searchRoomIdEt);
                    searchRoomIdEt.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            CommonTools.trackButtonClick("A_房间搜索", RoomlistView.this);
                        }
                    });
                    roomlistSettingDlg.show();
                    CommonTools.trackButtonClick("A_房间筛选", RoomlistView.this);
                    break;

                case R.id.roomlist_beginner_btn:
                    // Each tier button requests its tier, then sets roomType to the tier minus one
                    // and selectType to the tier. selectType changes after the request goes out,
                    // and the comparator reads it only when refreshData sorts a reply.
                    getRoomlist((byte) 1);
                    roomType = 0;
                    selectType = 1;
                    CommonTools.trackButtonClick("A_新手场", RoomlistView.this);
                    break;

                case R.id.roomlist_amateur_btn:
                    getRoomlist((byte) 2);
                    roomType = 1;
                    selectType = 2;
                    CommonTools.trackButtonClick("A_初级场", RoomlistView.this);
                    break;

                case R.id.roomlist_advanced_btn:
                    getRoomlist((byte) 3);
                    roomType = 2;
                    selectType = 3;
                    CommonTools.trackButtonClick("A_中级场", RoomlistView.this);
                    break;

                case R.id.roomlist_professional_btn:
                    getRoomlist((byte) 4);
                    roomType = 3;
                    selectType = 4;
                    CommonTools.trackButtonClick("A_高级场", RoomlistView.this);
                    break;

                case R.id.roomlist_fast_btn:
                    getRoomlist((byte) 5);
                    roomType = 4;
                    selectType = 5;
                    CommonTools.trackButtonClick("A_快速场", RoomlistView.this);
                    break;

                default:
                    break;
            }
        }
    };
    /**
     * 筛选房间checkbox点击监听</br>
     * 包括隐藏空房，隐藏满房，选择人数等
     */
    OnCheckedChangeListener onCheckboxClick = new OnCheckedChangeListener() {

        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            // Each box writes its flag and calls refreshData, which applies all six filters to
            // KeepRoomList again.
            switch (buttonView.getId()) {
                case R.id.roomlist_hide_empty_room_ckbox:
                    bEmptyRoomChecked = isChecked;
                    refreshData();
                    break;

                case R.id.roomlist_hide_full_room_ckbox:
                    bFullRoomChecked = isChecked;
                    refreshData();
                    break;

                case R.id.roomlist_select2_room_ckbox:
                    bRoomChecked_2 = isChecked;
                    refreshData();
                    break;

                case R.id.roomlist_select3_room_ckbox:
                    bRoomChecked_3 = isChecked;
                    refreshData();
                    break;

                case R.id.roomlist_select5_room_ckbox:
                    bRoomChecked_5 = isChecked;
                    refreshData();
                    break;

                case R.id.roomlist_select9_room_ckbox:
                    bRoomChecked_9 = isChecked;
                    refreshData();
                    break;

                default:
                    break;
            }
        }
    };

    TextWatcher onTextWatcher = new TextWatcher() {

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            // Searches on every edit, so the list follows each keystroke; emptying the box shows
            // all collected rooms.
            searchRoomId(s.toString());
        }
    };

    /**
     * 软键盘done键点击监听
     */
    OnEditorActionListener onEditorListener = new TextView.OnEditorActionListener() {
        @Override
        public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
            // DONE repeats the search for the current text; returning false lets the default
            // handling for the action go on.
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                searchRoomId(v.getText().toString());
            }
            return false;
        }
    };

    /**
     * 每一条Item点击监听，进入房间
     */
    AdapterView.OnItemClickListener onItemClick = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // position indexes whichever list enterRoom picks through searchRoom.
            enterRoom(position);
        }
    };
    /**
     * 依次按人数、小盲注、座位数和房间号排序
     */
    Comparator<ByteHashMap> comparator = new Comparator<ByteHashMap>() {
        @Override
        public int compare(ByteHashMap m1, ByteHashMap m2) {
            int totalPlayerSize1 = m1.getInt((byte) 12);
            int totalPlayerSize2 = m2.getInt((byte) 12);

            int initScore1 = m1.getInt((byte) 10);
            int initScore2 = m2.getInt((byte) 10);

            byte maxSeatChair1 = m1.getByte((byte) 6);
            byte maxSeatChair2 = m2.getByte((byte) 6);

            int roomId1 = m1.getInt((byte) 3);
            int roomId2 = m2.getInt((byte) 3);

            if (totalPlayerSize1 > totalPlayerSize2) {
                return -1;
            } else if (totalPlayerSize1 < totalPlayerSize2) {
                return 1;
            } else if (initScore1 > initScore2) {
                if (selectType == 1) {
                    return 1;
                } else {
                    return -1;
                }
            } else if (initScore1 < initScore2) {
                if (selectType == 1) {
                    return -1;
                } else {
                    return 1;
                }
            } else if (maxSeatChair1 > maxSeatChair2) {
                return -1;
            } else if (maxSeatChair1 < maxSeatChair2) {
                return 1;
            } else {
                return roomId1 - roomId2;
            }
        }
    };

    /**
     * Holds the caller's list by reference, so clearing or changing that list changes what later
     * binds show.
     */
    private class RoomlistAdapter extends BaseAdapter {
        private LayoutInflater inflater;
        /**
         * Smallest key 14 value for which a row shows the djl image.
         */
        private static final int SHOW_DJL = 2000; //显示大家乐的设定数值

        private ArrayList<ByteHashMap> list;

        public RoomlistAdapter(ArrayList<ByteHashMap> list) {
            this.list = list;
            // Cache the LayoutInflate to avoid asking for a new one
            // each time.
            inflater = (LayoutInflater) RoomlistView.this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }

        @Override
        public int getCount() {
            // A null list counts as empty.
            if (list != null) {
                return list.size();
            } else {
                return 0;
            }
        }

        @Override
        public Object getItem(int position) {
            if (list != null) {
                return list.get(position);
            } else {
                return null;
            }
        }

        @Override
        public long getItemId(int position) {
            // The row position serves as the ID.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            // Rows are inflated only when the list view has no recycled view; otherwise the cached
            // holder is reused, which is why each bind below sets every holder view again.
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.roomlist_listview_item, null);
                holder = new ViewHolder();

                holder.djl = (ImageView) convertView.findViewById(R.id.roomlist_listview_djl);
                holder.id = (TextView) convertView.findViewById(R.id.roomlist_listview_id_tv);
                holder.roomName = (TextView) convertView.findViewById(R.id.roomlist_listview_roomname_tv);
                holder.blind = (TextView) convertView.findViewById(R.id.roomlist_listview_blind_tv);
                holder.playerNumbers = (TextView) convertView.findViewById(R.id.roomlist_listview_players_tv);
                holder.playerProgress = (ProgressBar) convertView.findViewById(R.id.roomlist_listview_players_pb);
                holder.playerProgressFull = (ProgressBar) convertView.findViewById(
                        R.id.roomlist_listview_players_full_pb);
                holder.buyin = (TextView) convertView.findViewById(R.id.roomlist_listview_purchase_tv);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            // Binding is skipped when position is past the end of the list.
            if (list != null && list.size() != 0 && list.size() > position) {
                String roomIdString, roomName = ""; // 房间号
                int roomId = list.get(position).getInt((byte) 3);
                holder.id.setText(String.valueOf(roomId));
                roomName = list.get(position).getString((byte) 17);
                byte gameRoomType = list.get(position).getByte((byte) 4);
                // The shown name is the tier label plus the ID padded to two digits. For example,
                // ID 7 with type 2 gives the roomlist_junior string and 07. The key 17 string is
                // kept only when the type at key 4 is outside 1 to 5, and the ID column shows the
                // unpadded value.
                if (roomId < 10) {
                    roomIdString = "0" + roomId; // 房间号补足两位
                } else {
                    roomIdString = "" + roomId;
                }
                if (gameRoomType == 1) {
                    roomName = getString(R.string.roomlist_jackaroo) + " " + roomIdString;
                } else if (gameRoomType == 2) {
                    roomName = getString(R.string.roomlist_junior) + " " + roomIdString;
                } else if (gameRoomType == 3) {
                    roomName = getString(R.string.roomlist_intermediate) + " " + roomIdString;
                } else if (gameRoomType == 4) {
                    roomName = getString(R.string.roomlist_senior) + " " + roomIdString;
                } else if (gameRoomType == 5) {
                    roomName = getString(R.string.roomlist_fast) + " " + roomIdString;
                }
                holder.roomName.setText(roomName);
                int bigBlind, smallBlind;
                smallBlind = list.get(position).getInt((byte) 10);
                bigBlind = list.get(position).getInt((byte) 11);
                // Keys 10 and 11 are shown as small/big, each passed through setUnit.
                String money = CommonUtils.getInstance().setUnit(smallBlind) + "/"
                        + CommonUtils.getInstance().setUnit(bigBlind);
                holder.blind.setText(money);
                int totalPlayerNumber = list.get(position).getInt((byte) 12);
                byte maxNumber = list.get(position).getByte((byte) 6);
                String players = totalPlayerNumber + "/" + maxNumber;
                int progressValue;
                // The fill is the whole-number percentage of seats taken: 4 of 9 gives 400 / 9 =
                // 44. A zero seat count gives 0.
                if (maxNumber != 0) {
                    progressValue = totalPlayerNumber * 100 / maxNumber;
                } else {
                    progressValue = 0;
                }
                // A room whose player count equals its seat count gets the full bar and the other
                // bar is hidden; two zeros also count as full. On HD devices the bar's drawable is
                // set again on every bind.
                if (totalPlayerNumber == maxNumber) {
                    holder.playerProgressFull.setMax(100);
                    holder.playerProgressFull.setProgress(progressValue);
                    holder.playerProgressFull.setVisibility(View.VISIBLE);
                    holder.playerProgress.setVisibility(View.GONE);
                    if (SplashView.isHDDevice) {
                        Drawable progressDrawable = RoomlistView.this.getResources().getDrawable(R.drawable.roomlistview_full_progress_hd);
                        holder.playerProgressFull.setProgressDrawable(progressDrawable);
                    }
                } else {
                    holder.playerProgress.setMax(100);
                    holder.playerProgress.setProgress(progressValue);
                    holder.playerProgress.setVisibility(View.VISIBLE);
                    holder.playerProgressFull.setVisibility(View.GONE);
                    if (SplashView.isHDDevice) {
                        Drawable progressDrawable = RoomlistView.this.getResources().getDrawable(R.drawable.roomlistview_progress_hd);
                        holder.playerProgress.setProgressDrawable(progressDrawable);
                    }
                }
                holder.playerNumbers.setText(players);
                int minMoney, maxMoney;
                minMoney = list.get(position).getInt((byte) 14);
                maxMoney = list.get(position).getInt((byte) 15);

                // INVISIBLE rather than GONE keeps the image's space, so rows line up whether or
                // not it shows.
                if (minMoney >= SHOW_DJL) {
                    holder.djl.setVisibility(View.VISIBLE);
                } else {
                    holder.djl.setVisibility(View.INVISIBLE);
                }

                // The buy-in column shows keys 14 and 15 as min/max through setUnit.
                money = CommonUtils.getInstance().setUnit(minMoney) + "/"
                        + CommonUtils.getInstance().setUnit(maxMoney);
                holder.buyin.setText(money);
            }
            return convertView;
        }

        /**
         * Caches a row's child views so recycled rows skip findViewById.
         */
        private class ViewHolder {
            public ImageView djl;
            public TextView id;
            public TextView roomName;
            public TextView blind;
            public TextView playerNumbers;
            public ProgressBar playerProgress;
            public ProgressBar playerProgressFull;
            public TextView buyin;
        }
    }

    private void setUserInfo() {
		/*
		 * 设置昵称和游戏币
		 */
        personInfo = Game.getHomeModel().getPersionModel();
        if (null == personInfo) {
            return;
        }
        String userNickName = personInfo.getNick();
        long chips = personInfo.getGameMoney();
        userNameTv.setText(userNickName);
        userChipTv.setText(CommonUtils.getInstance().getChangeDataFormat(chips));
    }

    /**
     * 排序后将满员房间的前两个移到列表最前，其余满员房间移到列表末尾
     */
    private void sortRoomList() {
        if (roomList == null) {
            return;
        }
        ArrayList<ByteHashMap> list = new ArrayList<ByteHashMap>();
        // After the sort, full rooms are pulled out in sorted order; the first two go back to the
        // front and the rest to the end. For example, sorted [A full, B, C full, D full, E] leaves
        // [B, E] and then becomes [A, C, B, E, D].
        Collections.sort(roomList, comparator);
        int maxSeatChair;
        int fullRoomCount = 0;
        for (int j = 0; j < roomList.size(); j++) {
            maxSeatChair = roomList.get(j).getByte((byte) 6);
            if (roomList.get(j).getInt((byte) 12) == maxSeatChair) {
                fullRoomCount++;
                list.add(roomList.get(j));
                roomList.remove(j);
                j--;
            }
        }
        // With one or two full rooms all of them return to the front, so nothing is appended.
        if (fullRoomCount == 1) {
            roomList.add(0, list.get(0));
        } else if (fullRoomCount == 2) {
            roomList.add(0, list.get(0));
            roomList.add(1, list.get(1));
        } else if (fullRoomCount > 2 && list.size() > 2) {
            roomList.add(0, list.get(0));
            roomList.add(1, list.get(1));
            list.remove(0);
            list.remove(0);
            for (int i = 0; i < list.size(); i++) {
                roomList.add(list.get(i));
            }
        }
    }

    /**
     * 搜索房间ID
     */
    private void searchRoomId(String squence) {
        if (allRoomList == null) {
            return;
        }
        // Sorts allRoomList by ID ascending in place on every call, so both the full list and the
        // matches show in ID order.
        Collections.sort(allRoomList, new Comparator<ByteHashMap>() {
            @Override
            public int compare(ByteHashMap m1, ByteHashMap m2) {
                int roomId1 = m1.getInt((byte) 3);
                int roomId2 = m2.getInt((byte) 3);

                return roomId1 - roomId2;
            }
        });
        int roomId;
        boolean isSearchRoomId = false;
        // Empty text shows every collected room and still sets searchRoom, so taps index them.
        if (TextUtils.isEmpty(squence)) {
            searchRoom = true;
            // mSearchList becomes allRoomList itself, not a copy.
            mSearchList = allRoomList;
            adapter = null;
            adapter = new RoomlistAdapter(allRoomList);
            roomlistView.setAdapter(adapter);
        } else {
            // More than 9 digits may not fit an int; no room has such an ID, so -1 matches none.
            int id = squence.length() > 9 ? -1 : Integer.parseInt(squence);
            // The matches are gathered anew on every search, and become mSearchList once one is
            // found.
            ArrayList<ByteHashMap> searchList = new ArrayList<ByteHashMap>();
            for (int i = 0; i < allRoomList.size(); i++) {
                String strNumber = String.valueOf(allRoomList.get(i).getInt((byte) 3));
                // 取房间号与输入位数相同的前缀进行比较
                if (id >= 0 && id < 10) {
                    roomId = Integer.parseInt(strNumber.substring(0, 1));
                } else if (id >= 10 && id < 100) {
                    if (Integer.parseInt(strNumber) >= 10) {
                        roomId = Integer.parseInt(strNumber.substring(0, 2));
                    } else {
                        roomId = 0;
                    }
                } else if (id >= 100 && id < 1000) {
                    if (Integer.parseInt(strNumber) >= 100) {
                        roomId = Integer.parseInt(strNumber.substring(0, 3));
                    } else {
                        roomId = 0;
                    }
                } else if (id >= 1000 && id < 10000 && Integer.parseInt(strNumber) >= 1000) {
                    roomId = Integer.parseInt(strNumber.substring(0, 4));
                } else {
                    roomId = 0;
                }
                // Each match sets a new adapter over the growing match list, so the view ends up
                // showing every match.
                if (roomId == id) {
                    isSearchRoomId = true;
                    searchRoom = true;
                    adapter = null;
                    searchList.add(allRoomList.get(i));
                    mSearchList = searchList;
                    adapter = new RoomlistAdapter(mSearchList);
                    roomlistView.setAdapter(adapter);
                }
            }
            // With no match a hint is shown and the list on screen, with the list that taps
            // index, stays as it was.
            if (isSearchRoomId == false) {
                CommonTools.showHintShort(RoomlistView.this, getString(R.string.roomlist_no_id));
            }
        }
    }

    /**
     * 重写按键的监测事件
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        /*
         * 监听返回键
		 */
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Back does what the on-screen back button does: it clears the stored tier, finishes
            // and opens HallView, and super is not called for this key.
            preferences.edit().putInt("selectRoomType", 0).commit();
            finish();
            CommonTools.startActivity(this, HallView.class);
            return false;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    /**
     * Used by the hide-empty filter to test a room's player count.
     */
    private boolean isIntZero(int i) {
        return i == 0;
    }

}
