package com.seltebex.texaspoker.est.hd.activity;

import android.content.res.Resources;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.SimpleAdapter;
import android.widget.TextView;
import android.widget.Toast;
import com.seltebex.texaspoker.est.hd.R;
import com.seltebex.texaspoker.est.hd.model.ChatInfo;
import com.seltebex.texaspoker.est.hd.model.PersonInformation;
import com.seltebex.texaspoker.est.hd.model.TableInfo;
import com.seltebex.texaspoker.est.hd.model.TablePlayer;
import com.seltebex.texaspoker.est.hd.util.ChatToast;
import com.seltebex.texaspoker.est.hd.util.CommonTools;
import com.seltebex.texaspoker.est.hd.util.CommonUI;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class TableView extends BaseActivity {

	// 快键聊天：聊天输入框
	private TextView						chatEt				= null;
	private Runnable						seatRunnable		= null;
	private Toast							seatToast			= null;

	/**
	 * Seats are scanned as hashPlayer keys 0 to s_tablePlayers - 1, so keys 0–8 at this value.
	 */
	private byte							s_tablePlayers		= 9;

	private TableInfo						tableInfo			= null;
	private PersonInformation				personInformation	= null;
	private Handler							handler				= new Handler();
	private RelativeLayout					mainLayout;

	// 游戏玩家
	private HashMap<Byte, TablePlayer>		hashPlayer			= null;
	// 是否遮蔽其他玩家发送的聊天消息 true:不遮蔽；false:遮蔽
	private HashMap<Integer, Boolean>		chatMap				= new HashMap<Integer, Boolean>();
	private AnimationDrawable				anim				= null;

	private Resources						mResources			= null;

	private boolean							isShowCutBlind		= false;
	private ChatToast						mChatToast			= null;

	// 玩家聊天相关
	private PopupWindow						mPopupChat			= null;
	private View							mChatConvert		= null;
	private ListView						fixedwordLv;										// 固定用语控件
	private GridView						fixedexpressionGv;										// 表情控件
	private ImageView						arrowImg1;											// 表情箭头
	private ImageView						arrowImg2;											// 常用箭头
	private ChatInfoAdapter					mChatInfoAdapter	= null;
	private ArrayList<ChatInfo>				mChatInfos			= null;
	private List<Map<String, Object>>		chatWordsList;

	private DisplayMetrics					mDisplayMetrics		= null;
	private CheckBox						chatShieldCB		= null;	// 不接受动态


	/**
	 * 
	 * <pre>
	 * 显示聊天popupwindow
	 * </pre>
	 */

	private void showChatPopupwindow() {
		// A popup that is already showing is closed and replaced, so only one chat popup exists at
		// a time.
		if (mPopupChat != null && mPopupChat.isShowing()) {
			mPopupChat.dismiss();
			mPopupChat = null;
		}

		// A pending seat runnable is removed and the seat toast cancelled, so neither appears over
		// the chat popup.
		if (seatRunnable != null) {
			handler.removeCallbacks(seatRunnable);
		}
		if (seatToast != null) {
			seatToast.cancel();
		}
		LayoutInflater inflater = LayoutInflater.from(TableView.this);

		// The chat layout is inflated once and reused each time the popup opens. Its views are
		// re-bound below.
		if (mChatConvert == null) {
			mChatConvert = inflater.inflate(R.layout.chat, null);
		}

		ListView chatLv = (ListView) mChatConvert.findViewById(R.id.chat_lv);

		// The list is refilled from mChatInfos, then scrolled to the newest entry.
		if (mChatInfoAdapter != null) {
			mChatInfoAdapter.clear();
		}
		if (null != mChatInfos && mChatInfos.size() > 0) {
			int cnt = mChatInfos.size();
			for (int i = 0; i < cnt; i++) {
				mChatInfoAdapter.add(mChatInfos.get(i));
			}
		}
		chatLv.setAdapter(mChatInfoAdapter);
		chatLv.setSelection(mChatInfoAdapter.getCount() - 1);

		fixedwordLv = (ListView) mChatConvert.findViewById(R.id.chat_lv_words);

		chatWordsList = new ArrayList<Map<String, Object>>();
		String[] strList = mResources.getStringArray(R.array.chat_fixed_words);
		int len = strList.length;
		for (int i = 0; i < len; i++) {
			Map<String, Object> map = new HashMap<String, Object>();
			map.put("itemname", strList[i]);
			chatWordsList.add(map);
		}
		SimpleAdapter mFixedWordAdapter = new SimpleAdapter(TableView.this, chatWordsList,
				R.layout.chat_item_tv, new String[] {
						"itemname"
				}, new int[] {
						R.id.chat_words_list_item
				});

		fixedwordLv.setAdapter(mFixedWordAdapter);
		fixedwordLv.setOnItemClickListener(mItemClickListener);

		arrowImg1 = (ImageView) mChatConvert.findViewById(R.id.arrow_img1);
		arrowImg2 = (ImageView) mChatConvert.findViewById(R.id.arrow_img2);

		chatShieldCB = (CheckBox) mChatConvert.findViewById(R.id.chat_btn_shield);
		// The "isChatShield" preference defaults to "1" (dynamics shown). "0" means shielded, and
		// the checkbox is checked then.
		String ChatShield = CommonTools.getInfo(TableView.this, "ChatShield", "isChatShield", "1");
		if (ChatShield.equals("0")) {
			chatShieldCB.setChecked(true);
		} else {
			chatShieldCB.setChecked(false);
		}
		chatShieldCB.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				if (isChecked) {
					CommonTools.setInfo(TableView.this, "ChatShield", "isChatShield", "0");
					Toast toast = Toast.makeText(TableView.this, R.string.game_dynamic_shield,
							Toast.LENGTH_LONG);
					toast.show();
				} else {
					CommonTools.setInfo(TableView.this, "ChatShield", "isChatShield", "1");
					Toast toast = Toast.makeText(TableView.this, R.string.game_dynamic_open,
							Toast.LENGTH_LONG);
					toast.show();
				}
				buttonView.setChecked(isChecked);
			}
		});

		fixedexpressionGv = (GridView) mChatConvert.findViewById(R.id.chat_gv_expression);
		// The expression grid is the tab shown on open. The word list stays hidden, and arrowImg1
		// marks the active tab.
		fixedexpressionGv.setVisibility(View.VISIBLE);

		fixedwordLv.setVisibility(View.GONE);
		arrowImg1.setVisibility(View.VISIBLE);
		arrowImg2.setVisibility(View.INVISIBLE);
		int[] menuImage = {
				R.drawable.expre_1, R.drawable.expre_2, R.drawable.expre_3, R.drawable.expre_5,
				R.drawable.expre_7, R.drawable.expre_9, R.drawable.expre_11, R.drawable.expre_13,
				R.drawable.expre_14, R.drawable.expre_15, R.drawable.expre_17, R.drawable.expre_18,
				R.drawable.expre_19, R.drawable.expre_20, R.drawable.expre_22, R.drawable.expre_23,
				R.drawable.expre_24, R.drawable.expre_26, R.drawable.expre_28, R.drawable.expre_29
		};

		ArrayList<HashMap<String, Object>> expressionLst = new ArrayList<HashMap<String, Object>>();

		int expreLen = menuImage.length;
		for (int i = 0; i < expreLen; i++) {
			HashMap<String, Object> map = new HashMap<String, Object>();
			map.put("ItemImage", menuImage[i]);
			expressionLst.add(map);
		}

		fixedexpressionGv.setAdapter(new GridViewAdapter(this, expressionLst));

		fixedexpressionGv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The grid position is passed through expressionItem before sending, because the
				// image list skips several expre_ numbers.
				sendEtExpre(String.valueOf(expressionItem(position)));
			}
		});

		CommonUI.setupViewOnClickListener(mChatConvert, R.id.chat_btn_dele, mChatClickListener);
		CommonUI.setupViewOnClickListener(mChatConvert, R.id.chat_btn_keyborad, mChatClickListener);
		CommonUI.setupViewOnClickListener(mChatConvert, R.id.chat_btn_words, mChatClickListener);
		CommonUI.setupViewOnClickListener(mChatConvert, R.id.chat_btn_expression, mChatClickListener);

		mPopupChat = new PopupWindow(mChatConvert, ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT, true);
		// PopupWindow needs a non-null background for outside touches and the back key to dismiss
		// it.
		mPopupChat.setBackgroundDrawable(new BitmapDrawable());
		mPopupChat.showAtLocation(mainLayout, Gravity.FILL, 0, 0);
		// The soft keyboard stays hidden while the popup is open.
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
	}

	/**
	 * 
	 * <pre>
	 * 根据chat_fixed_words字符数据中序号获取对应内容
	 * </pre>
	 * 
	 * @param orderNum
	 * @return
	 */
	private String getFixedChatMsg(int orderNum) {
		String[] msgs = mResources.getStringArray(R.array.chat_fixed_words);
		int orderNum1;
		// orderNum is 1-based and clamped to the array. With 10 words, 0 or below gives index 0, 3
		// gives index 2, and 12 gives index 9.
		if (orderNum - 1 < 0) {
			orderNum1 = 0;
		} else {
			orderNum1 = orderNum - 1;
		}
		if (orderNum1 >= msgs.length) {
			orderNum1 = msgs.length - 1;
		}
		return msgs[orderNum1];
	}

	/**
	 * 
	 * <pre>
	 * 实时动态
	 * </pre>
	 * 
	 * @param content
	 * @param textColor
	 */
	private void tableViewDynamic(String content, int textColor) {
		ChatInfo chatInfo = new ChatInfo();
		// Type 5 marks a dynamic (table event) entry. refreshChatInfo prefixes it with a time
		// stamp instead of a player name.
		chatInfo.setType((byte) 5);
		chatInfo.setMsg(content);
		chatInfo.setTextColor(textColor);
		refreshChatInfo(chatInfo);
	}

	/**
	 * 
	 * <pre>
	 * 刷新聊天
	 * </pre>
	 * 
	 * @param info
	 */
	private void refreshChatInfo(ChatInfo info) {
		// A user whose chatMap entry is false is muted. The message is then neither toasted nor
		// recorded.
		if (null != chatMap) {
			boolean isRecord = getChatValue(chatMap, info.getUserid());
			if (!isRecord) {// 若遮蔽其他玩家，则返回
				return;
			}
		}
		toastChatMsg(info);

		byte nType = info.getType();

		// 5: 动态
		if (1 == nType || 2 == nType || 5 == nType) {
			// Type 5 (dynamic) entries are dropped when the "isChatShield" preference is "0". They
			// are still toasted above, because toastChatMsg runs first.
			if (5 == nType) {
				String ChatShield = CommonTools.getInfo(TableView.this, "ChatShield", "isChatShield",
						"1");
				if (ChatShield.equals("0")) {
					return;
				}
			}
			mChatInfos.add(info);
			String timeStr = CommonTools.changeToTimeFormat1(System.currentTimeMillis() / 1000);
			if (null != chatEt) {
				chatEt.setTextColor(info.getTextColor());
				if (info.getType() == 5) {
					chatEt.setText("[" + timeStr + "]" + info.getMsg());
				} else {
					chatEt.setText(info.getPlayerName() + ":" + info.getMsg());
				}
			}
		}

		// 限制聊天信息数库
		if (mChatInfos.size() > 100) {
			mChatInfos.remove(0);
		}

		// The current adapter, the one an open popup is showing, gets the entry appended directly.
		// A new adapter is then rebuilt from mChatInfos for the next time the popup opens.
		if (mChatInfoAdapter != null) {
			mChatInfoAdapter.add(info);
			mChatInfoAdapter.notifyDataSetChanged();
		}

		mChatInfoAdapter = new ChatInfoAdapter(TableView.this,
				getResources().getDimensionPixelSize(R.dimen.layx18));
		if (mChatInfoAdapter != null) {
			mChatInfoAdapter.clear();
		}
		if (null != mChatInfos && mChatInfos.size() > 0) {
			int cnt = mChatInfos.size();
			for (int i = 0; i < cnt; i++) {
				mChatInfoAdapter.add(mChatInfos.get(i));
			}
		}
	}

	
	/**
	 * A user id with no entry counts as true, meaning not muted. An explicit false is needed to
	 * mute.
	 */
	private boolean getChatValue(HashMap map, int key) {
		boolean flag = true;
		Set set = map.entrySet();
		for (Iterator it = set.iterator(); it.hasNext();) {
			Map.Entry entry = (Map.Entry) it.next();
			int sKey = ((Integer) entry.getKey()).intValue();
			if (sKey == key) {
				flag = (Boolean) entry.getValue();
			}
		}

		return flag;
	}

	/**
	 * 
	 * <pre>
	 * 聊天内容toast
	 * </pre>
	 */
	private void toastChatMsg(ChatInfo info) {
		int userid = info.getUserid();
		String msg = info.getMsg();
		byte type = info.getType();

		// 获取玩家匹配
		if (null == tableInfo) {
			return;
		}

		hashPlayer = tableInfo.getPlayers();
		if (null == hashPlayer) {
			return;
		}
		// 互动表情
		if (7 == type) {
			// A type 7 message has the form "fromSeat|toSeat|res", with optional extra "|…" fields
			// after res that are ignored. Seat numbers and res must fit in a byte.
			int indexFirstLab = msg.indexOf("|");
			byte seatNoFrom = Byte.parseByte(msg.substring(0, indexFirstLab));// 表情发送者座位号

			String seatNoCont = msg.substring(indexFirstLab + 1);
			int indexSecondLab = seatNoCont.indexOf("|");
			byte seatNoTo = Byte.parseByte(seatNoCont.substring(0, indexSecondLab));// 表情接收者座位号

			String resCont = seatNoCont.substring(indexSecondLab + 1);// 表情资源：用数字表示
			byte expreRes;// 表情资源编号
			if (resCont.contains("|")) {
				expreRes = Byte.parseByte(resCont.substring(0, resCont.indexOf("|")));
			} else {
				expreRes = Byte.parseByte(resCont);
			}

			// These stay 0 when no seated player matches. interactionAnim then maps the ids back
			// to seats, so a 0 id ends up as "not found" unless some seat holds user 0.
			int senderUserId = 0; // 表情发送者ID
			int acceptUserId = 0; // 表情接收者ID
			for (byte i = 0; i < s_tablePlayers; i++) {
				TablePlayer player = hashPlayer.get(i);
				if (null == player) {
					continue;
				}
				if (seatNoFrom == player.getSeatNo()) { // 查找表情发送者userId
					senderUserId = player.getUserId();
				}
				if (seatNoTo == player.getSeatNo()) { // 查找表情接收者userId
					acceptUserId = player.getUserId();
				}
			}

			interactionAnim(senderUserId, acceptUserId, expreRes);

			return;
		}

		byte balance = 0;
		for (byte i = 0; i < s_tablePlayers; i++) {
			TablePlayer player = hashPlayer.get(i);
			if (null == player) {
				continue;
			}
			// isShowCutBlind is true only while showToastMsg runs for the local player's own
			// message. It is reset straight afterwards so other players' toasts never see it.
			if (userid == player.getUserId()) {
				balance = player.getSeatNo();
				if (userid == personInformation.getUserId()) {
					isShowCutBlind = true;
				}
				showToastMsg(balance, msg, type);
				isShowCutBlind = false;
			}
		}
	}

	/**
	 * 
	 * <pre>
	 * 互动表情动画显示
	 * </pre>
	 * 
	 * @param senderUesrId
	 * @param acceptUserId
	 * @param expreRes
	 */
	private void interactionAnim(int senderUesrId, int acceptUserId, final int expreRes) {
		byte seatNo = -1; // 动画接受者座位号

		// interactionGifId, interactionGifTime, gifSize and both interactionToolsId tables are
		// parallel arrays indexed by interactionExpreId(expreRes), so each must keep the same nine
		// entries in the same order. Durations are in milliseconds.
		final int[] interactionGifId = {
				R.drawable.bomb_gif, R.drawable.egg_gif, R.drawable.hug_gif, R.drawable.cub_gif,
				R.drawable.hands_gif, R.drawable.ball_gif, R.drawable.poshui_gif,
				R.drawable.drag_gif, R.drawable.tomato_gif
		};
		final int[] interactionGifTime = {
				2150, 1400, 2000, 1300, 1650, 800, 1300, 1200, 1100
		};

		final int[][] gifSize = {
				{
						mResources.getDimensionPixelSize(R.dimen.layx120),
						mResources.getDimensionPixelSize(R.dimen.layx120)
				// R.drawable.bomb_gif
				},
				{
						mResources.getDimensionPixelSize(R.dimen.layx90),
						mResources.getDimensionPixelSize(R.dimen.layx60)
				// R.drawable.egg_gif
				},
				{
						mResources.getDimensionPixelSize(R.dimen.layx50),
						mResources.getDimensionPixelSize(R.dimen.layx80)
				// R.drawable.hug_gif
				},
				{
						mResources.getDimensionPixelSize(R.dimen.layx40),
						mResources.getDimensionPixelSize(R.dimen.layx50)
				// R.drawable.cub_gif
				},
				{
						mResources.getDimensionPixelSize(R.dimen.layx60),
						mResources.getDimensionPixelSize(R.dimen.layx40)
				// R.drawable.hands_gif
				},
				{
						mResources.getDimensionPixelSize(R.dimen.layx80),
						mResources.getDimensionPixelSize(R.dimen.layx60)
				// R.drawable.ball_gif
				},
				{
						mResources.getDimensionPixelSize(R.dimen.layx90),
						mResources.getDimensionPixelSize(R.dimen.layx60)
				// R.drawable.poshui_gif
				},
				{
						mResources.getDimensionPixelSize(R.dimen.layx80),
						mResources.getDimensionPixelSize(R.dimen.layx50)
				// R.drawable.drag_gif
				},
				{
						mResources.getDimensionPixelSize(R.dimen.layx90),
						mResources.getDimensionPixelSize(R.dimen.layx60)
				// R.drawable.tomato_gif
				},
		};

		if (null == tableInfo) {
			return;
		}

		if (null == personInformation) {
			return;
		}

		hashPlayer = tableInfo.getPlayers();

		byte senderSeatNo = -1; // 互动者座位号
		for (byte i = 0; i < s_tablePlayers; i++) {
			TablePlayer player = hashPlayer.get(i);
			if (null == player) {
				continue;
			}

			if (senderUesrId == player.getUserId()) {
				senderSeatNo = player.getSeatNo();
			}

			if (acceptUserId == player.getUserId()) {
				seatNo = player.getSeatNo();
			}
		}

		// 找不到受击者，或表情资源异常，返回
		if (-1 == seatNo || -1 == interactionExpreId(expreRes)) {
			return;
		}

		final ImageView gifImgView = new ImageView(this);

		View mView = getPlayerLayout(seatNo); // 受击者座位

		RelativeLayout.LayoutParams gifLayoutParams = new RelativeLayout.LayoutParams(
				gifSize[interactionExpreId(expreRes)][0], gifSize[interactionExpreId(expreRes)][1]);

		RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
				mResources.getDimensionPixelSize(R.dimen.layx150),
				mResources.getDimensionPixelSize(R.dimen.layx150));

		// These values centre the prop over the receiver's seat view. For example, left 100, width
		// 80 and prop width 120 give 100 + 40 - 60 = 80.
		float endXValue = (float) (mView.getLeft() + mView.getWidth() / 2 - gifLayoutParams.width / 2);
		float endYValue = (float) (mView.getTop() + mView.getHeight() / 2 - gifLayoutParams.height / 2);
		float topMargin;
		float leftMargin;
		// Index 6 has a different offset: it is shifted by a fifth of the 150 box width instead of
		// half, and raised by layx20.
		if (interactionExpreId(expreRes) == 6) {
			leftMargin = (float) (mView.getLeft() + mView.getWidth() / 2 - layoutParams.width / 5);
			topMargin = (float) (mView.getTop() + mView.getHeight() / 2 - layoutParams.height / 2 - mResources
					.getDimensionPixelSize(R.dimen.layx20));
		} else {
			leftMargin = (float) (mView.getLeft() + mView.getWidth() / 2 - layoutParams.width / 2);
			topMargin = (float) (mView.getTop() + mView.getHeight() / 2 - layoutParams.height / 2);
		}
		layoutParams.leftMargin = (int) leftMargin;
		layoutParams.topMargin = (int) topMargin;

		gifImgView.setLayoutParams(layoutParams);
		new Thread(new Runnable() {
			@Override
			public void run() {
				gifImgView.setBackgroundResource(interactionGifId[interactionExpreId(expreRes)]);
			}
		}).start();

		if (-1 != senderSeatNo) { // 找到互动表情的发送者，进行扔道具动画
			int senderPoint = getNewSeatNo(senderSeatNo);
			int resovePoint = getNewSeatNo(seatNo);

			int[] interactionToolsId = null;
			// The firing direction depends on the sender's display slot from getNewSeatNo. Slots
			// 1–4 use the left-facing images, and slots 6–8 and 0 use the right-facing ones. Slot
			// 5 chooses by the receiver's side, facing right toward 1–4 and left toward 6–8 and 0.
			if (senderPoint == 1 || senderPoint == 2 || senderPoint == 3 || senderPoint == 4) {
				// 向左发射
				interactionToolsId = new int[] {
						R.drawable.interaction_expre_bomb1,
						R.drawable.interaction_expre_egg,
						R.drawable.interaction_expre_hug_l,
						R.drawable.interaction_expre_cub_l,
						R.drawable.interaction_expre_hands_l,
						R.drawable.interaction_expre_ball,
						R.drawable.interaction_expre_poshui_l,
						R.drawable.interaction_expre_drag_l,
						R.drawable.interaction_expre_tomato
				};
			} else if (senderPoint == 6 || senderPoint == 7 || senderPoint == 8 || senderPoint == 0) {
				// 向右发射
				interactionToolsId = new int[] {
						R.drawable.interaction_expre_bomb1,
						R.drawable.interaction_expre_egg,
						R.drawable.interaction_expre_hug_r,
						R.drawable.interaction_expre_cub_r,
						R.drawable.interaction_expre_hands_r,
						R.drawable.interaction_expre_ball,
						R.drawable.interaction_expre_poshui_r,
						R.drawable.interaction_expre_drag_r,
						R.drawable.interaction_expre_tomato
				};
			} else if (senderPoint == 5) {
				// 向左或向右发射
				if (resovePoint == 1 || resovePoint == 2 || resovePoint == 3 || resovePoint == 4) {
					interactionToolsId = new int[] {
							R.drawable.interaction_expre_bomb1,
							R.drawable.interaction_expre_egg,
							R.drawable.interaction_expre_hug_r,
							R.drawable.interaction_expre_cub_r,
							R.drawable.interaction_expre_hands_r,
							R.drawable.interaction_expre_ball,
							R.drawable.interaction_expre_poshui_r,
							R.drawable.interaction_expre_drag_r,
							R.drawable.interaction_expre_tomato
					};
				} else if (resovePoint == 6 || resovePoint == 7 || resovePoint == 8
						|| resovePoint == 0) {
					interactionToolsId = new int[] {
							R.drawable.interaction_expre_bomb1,
							R.drawable.interaction_expre_egg,
							R.drawable.interaction_expre_hug_l,
							R.drawable.interaction_expre_cub_l,
							R.drawable.interaction_expre_hands_l,
							R.drawable.interaction_expre_ball,
							R.drawable.interaction_expre_poshui_l,
							R.drawable.interaction_expre_drag_l,
							R.drawable.interaction_expre_tomato
					};
				}
			}

			View senderLayout = getPlayerLayout(senderSeatNo); // 发送者座位

			final int[] props = interactionToolsId;
			final ImageView iv = new ImageView(this);
			iv.setLayoutParams(gifLayoutParams);
			iv.setBackgroundResource(props[interactionExpreId(expreRes)]);

			mainLayout.addView(iv);

			float startXValue = (float) (senderLayout.getLeft() + senderLayout.getWidth() / 2 - gifLayoutParams.width / 2);
			float startYValue = (float) (senderLayout.getTop() + senderLayout.getHeight() / 2 - gifLayoutParams.height / 2);

			iv.startAnimation(getTranslateAnimation(true, new Animation.AnimationListener() {

				@Override
				public void onAnimationStart(Animation animation) {

				}

				@Override
				public void onAnimationRepeat(Animation animation) {

				}

				@Override
				public void onAnimationEnd(Animation animation) {

				}
			}, 1000, startXValue, endXValue, startYValue, endYValue));

			// Timeline: the prop flies for 1000 ms and is then removed. After a 200 ms gap the
			// receiver's animation plays for its listed time before its view is removed. For the
			// bomb that is 1000 + 200 + 2150 = 3350 ms in all.
			handler.postDelayed(new Runnable() {
				@Override
				public void run() {
					mainLayout.removeView(iv);

					handler.postDelayed(new Runnable() {
						@Override
						public void run() {
							// The view is removed before being added because addView throws if the
							// child already has a parent.
							mainLayout.removeView(gifImgView);
							mainLayout.addView(gifImgView);
							final AnimationDrawable gifAnim = (AnimationDrawable) gifImgView.getBackground();
							gifAnim.start();
							handler.postDelayed(new Runnable() {
								@Override
								public void run() {
									gifAnim.stop();
									mainLayout.clearAnimation();
									mainLayout.removeView(gifImgView);
								}
							}, interactionGifTime[interactionExpreId(expreRes)]);
						}
					}, 200);
				}
			}, 1000);
		} else { // 没有找到发送者，直接进行表情动画
			// With no sender seat, the receiver view is shown with its background for a fixed 2000
			// ms, and the AnimationDrawable is not started.
			if (-1 == senderSeatNo) {
				mainLayout.addView(gifImgView);
				handler.postDelayed(new Runnable() {
					@Override
					public void run() {
						mainLayout.clearAnimation();
						mainLayout.removeView(gifImgView);
					}
				}, 2000);
			}
		}
	}

	private void showToastMsg(byte balance, String msg, int type) {

		byte showbl = (byte) getNewSeatNo(balance);

		int towardTop = (int) mResources.getDimension(R.dimen.layy17);
		int leftX = 0;
		int leftY = 0;

		View view = getPlayerLayout(balance);
		// A seat with no layout view gets no toast.
		if (view == null) {
			return;
		}

		switch (type) {
		case 2: // 表情
		case 1: // 常用语
			// Slots 0 and 5–8 are measured from the view's left edge. Slots 1–4 are mirrored from
			// the screen's right edge. For example, a screen width of 1280, view right at 1200 and
			// view width 100 give 80 + 50 = 130.
			if (showbl == 0 || showbl == 5 || showbl == 6 || showbl == 7 || showbl == 8) {
				leftX = view.getLeft() + (view.getWidth() / 2);
				leftY = view.getTop() + towardTop;
			} else if (showbl == 1 || showbl == 2 || showbl == 3 || showbl == 4) {
				leftX = (mDisplayMetrics.widthPixels - view.getRight()) + (view.getWidth() / 2);
				leftY = view.getTop() + towardTop;
			}
			break;
		// System messages anchor at the view's top-left corner. Other types leave the position at
		// 0,0.
		case 3: // 系统
			leftX = view.getLeft();
			leftY = view.getTop();
			break;
		}

		if (mChatToast == null) {
			mChatToast = new ChatToast(this);
		}
		int blind = tableInfo.getSmallBlind();
		mChatToast.setFloatViewPosition(view.getApplicationWindowToken(), showbl, leftX, leftY,
				msg, type, blind, isShowCutBlind);
	}
}
