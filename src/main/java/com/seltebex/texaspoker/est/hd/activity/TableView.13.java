package com.seltebex.texaspoker.est.hd.activity;

import android.content.SharedPreferences;
import android.content.res.Resources;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.seltebex.texaspoker.est.hd.R;
import com.seltebex.texaspoker.est.hd.model.CommonUtils;
import com.seltebex.texaspoker.est.hd.model.PersonInformation;
import com.seltebex.texaspoker.est.hd.model.TableCardInfo;
import com.seltebex.texaspoker.est.hd.model.TableInfo;
import com.seltebex.texaspoker.est.hd.util.RaisedLight;
import com.seltebex.texaspoker.est.hd.util.RectProgressView;

public class TableView extends BaseActivity
{

	private ImageView smallPokerLeft1;
	private ImageView smallPokerLeft2;
	private ImageView smallPokerLeft3;
	private ImageView smallPokerLeft4;
	private ImageView smallPokerLeft5;
	private ImageView smallPokerLeft6;
	private ImageView smallPokerLeft7;
	private ImageView smallPokerLeft8;
	private ImageView smallPokerLeft9;

	private ImageView smallPokerRight1;
	private ImageView smallPokerRight2;
	private ImageView smallPokerRight3;
	private ImageView smallPokerRight4;
	private ImageView smallPokerRight5;
	private ImageView smallPokerRight6;
	private ImageView smallPokerRight7;
	private ImageView smallPokerRight8;
	private ImageView smallPokerRight9;

	private ImageView chair1;
	private ImageView chair2;
	private ImageView chair3;
	private ImageView chair4;
	private ImageView chair5;
	private ImageView chair6;
	private ImageView chair7;
	private ImageView chair8;
	private ImageView chair9;
	private View chipLayout1;
	private View chipLayout2;
	private View chipLayout3;
	private View chipLayout4;
	private View chipLayout5;
	private View chipLayout6;
	private View chipLayout7;
	private View chipLayout8;
	private View chipLayout9;
	private View player1;
	private View player2;
	private View player3;
	private View player4;
	private View player5;
	private View player6;
	private View player7;
	private View player8;
	private View player9;
	
	private ImageView  banker1;
	private ImageView banker2;
	private ImageView banker3;
	private ImageView banker4;
	private ImageView banker5;
	private ImageView banker6;
	private ImageView banker7;
	private ImageView banker8;
	private ImageView banker9;
	
	private ImageView gift1;
	private ImageView gift2;
	private ImageView gift3;
	private ImageView gift4;
	private ImageView gift5;
	private ImageView gift6;
	private ImageView gift7;
	private ImageView gift8;
	private ImageView gift9;
	
	// all happy 房间特有规则
	private boolean hasAllHappy;
	
	//自己身份牌
	private ImageView userPokerOneIv = null;
	private ImageView userPokerTwoIv = null;
	//AllHappy规则自己身份牌
	private ImageView userPokerOneIv1 = null;
	private ImageView userPokerTwoIv1 = null;
	private TextView roomInfoTv = null;
	//发牌
	private ImageView sendChipIv = null;
	//庄家动画
	private ImageView dealerAnimIv = null;
	
	/**
	 * A per-seat view holder stored as the tag of each player layout. The seat lookups cast
	 * getTag() to this type, and any field still null here was never bound.
	 */
	static class PlayerHolder {
		ImageView sitdown = null;
		ImageButton photo = null;
		TextView nickName = null;
		TextView chip = null;
		ImageView vip = null;
		ImageView winner = null;
		ImageView handlerPoker1 = null;
		ImageView handlerPoker2 = null;
		View playerLayout = null;
		RectProgressView timer = null;
	}
	//房间类型
	private byte roomInfoRoomType = 0;
	//房间ID
	private int roomInfoRoomId = 0;
	//小盲注
	private int roomInfoSmallBlind = 0;
	//大盲注
	private int roomInfoBigBlind = 0;
	//游戏人数
	private byte s_tablePlayers = 9;
	private TableInfo tableInfo = null;
	private TableCardInfo cardInfo = null;
	private PersonInformation personInformation = null;
	//get选择房间类型
	private SharedPreferences selectRoomTypePreferences = null;
	//选择房间类型
	private int selectRoomType = 0;
	private Resources mResources = null;
	
	// 按房间最大人数 隐藏其余位置控件
	private void setRoomMaxPlayerNumsInvisibleOtherView() {
		// Seat indices 0 to 8 that stay visible for each table size: 2 keeps 4 and 5, 3 keeps 4 to
		// 6, 5 keeps 3 to 7, and 6 keeps 2, 3, 4, 6, 7 and 8 with 5 hidden. Any other size,
		// including 9, hides nothing.
		if (s_tablePlayers == 2) {
			for (byte i = 0; i < 9; i++) {
				if (i != 4 && i != 5) {
					setPlayerInvisible(i);
				}
			}
		} else if (s_tablePlayers == 3) {
			for (byte i = 0; i < 9; i++) {
				if (i != 4 && i != 5 && i != 6) {
					setPlayerInvisible(i);
				}
			}
		} else if (s_tablePlayers == 5) {
			for (byte i = 0; i < 9; i++) {
				if (i != 3 && i != 4 && i != 5 && i != 6 && i != 7) {
					setPlayerInvisible(i);
				}
			}
		} else if (s_tablePlayers == 6) {
			for (byte i = 0; i < 9; i++) {
				if (i != 2 && i != 3 && i != 4 && i != 8 && i != 6 && i != 7) {
					setPlayerInvisible(i);
				}
			}
		}
		// 设置人数界面控件的显示
		setPlayerShow();
	}

	// 设置人数界面控件的显示
	private void setPlayerShow() {

		// This runs over all nine seats, hidden ones included. The first seat without a layout
		// ends the loop, and every later seat is left unset.
		for (byte i = 0; i < 9; i++) {
			View seatLayout = getRoomMaxPlayerNumsPlayerLayout(i);
			if (seatLayout == null) {
				return;
			}
			// The seat layout's tag must be a PlayerHolder; a null or other tag fails here.
			ImageButton photo = ((PlayerHolder)seatLayout.getTag()).photo;

			View playerLayout = ((PlayerHolder)seatLayout.getTag()).playerLayout;
			ImageView handlerPoker1 = ((PlayerHolder)seatLayout.getTag()).handlerPoker1;
			ImageView handlerPoker2 = ((PlayerHolder)seatLayout.getTag()).handlerPoker2;

			ImageView smallPokerLayoutLeft = getSmallPokerLeftLayout(i);

			ImageView smallPokerLayoutRight = getSmallPokerRightLayout(i);

			// Hand cards start hidden on every seat, then the backgrounds and the default photo
			// are reset.
			setViewInVisible(handlerPoker1);
			setViewInVisible(handlerPoker2);

			setViewBg1(smallPokerLayoutLeft, R.drawable.table_smallpoker_left, getResources().getDimensionPixelSize(R.dimen.layx30), getResources().getDimensionPixelSize(R.dimen.layy29));
			setViewBg1(smallPokerLayoutRight, R.drawable.table_smallpoker_right, getResources().getDimensionPixelSize(R.dimen.layx30), getResources().getDimensionPixelSize(R.dimen.layy29));
			setViewBg1(playerLayout, R.drawable.table_sitdown_bg, getResources().getDimensionPixelSize(R.dimen.layx100), getResources().getDimensionPixelSize(R.dimen.layy142));
			setViewImage(photo, R.drawable.personinfo_photo, mResources.getDimensionPixelSize(R.dimen.layx84), mResources.getDimensionPixelSize(R.dimen.layy84));	
		}
		
	}

	//设置控件不可见
	private void setPlayerInvisible(byte i) {
		View playerLayout = getRoomMaxPlayerNumsPlayerLayout(i);

		// 要隐藏 奖池	
		RelativeLayout chipLayout = (RelativeLayout) getRoomMaxPlayerNumsChipLayout(i);

		// 要隐藏 庄家标志
		ImageView bankerSeatId = getRoomMaxPlayerNumsBankerSeatId(i);

		// 要隐藏 隐藏牌 左半边
		ImageView smallPokerLayoutLeft = getRoomMaxPlayerNumsSmallPokerLayoutLeft(i);

		// 要隐藏 隐藏牌 右半边
		ImageView smallPokerLayoutRight = getRoomMaxPlayerNumsSmallPokerLayoutRight(i);

		// ---------------------------------------------------------------------------------------//

		// 礼物
		ImageView giftSeatId = getRoomMaxPlayerNumsGiftSeatId(i);

		// 隐藏 座位图
		ImageView chairSeatId = (ImageView) getTableViewChairView(i);

		// -------------------------------------------------------------------------------------//
		setViewInVisible(giftSeatId);
		setViewInVisible(playerLayout);
		setViewInVisible(chipLayout);
		setViewInVisible(bankerSeatId);
		setViewInVisible(smallPokerLayoutLeft);
		setViewInVisible(smallPokerLayoutRight);
		setViewInVisible(chairSeatId);

	}

	// 礼物控件
	private ImageView getRoomMaxPlayerNumsGiftSeatId(byte i) {
		ImageView giftSeatId = null;
		// Indices 0 to 8 map to the fields numbered 1 to 9. Any other index falls back to seat 1's
		// view, so a bad index acts on seat 1 without notice.
		switch (i) {
		case 0:
			giftSeatId = gift1;
			break;
		case 1:
			giftSeatId = gift2;
			break;
		case 2:
			giftSeatId = gift3;
			break;
		case 3:
			giftSeatId = gift4;
			break;
		case 4:
			giftSeatId = gift5;
			break;
		case 5:
			giftSeatId = gift6;
			break;
		case 6:
			giftSeatId = gift7;
			break;
		case 7:
			giftSeatId = gift8;
			break;
		case 8:
			giftSeatId = gift9;
			break;
		default:
			giftSeatId = gift1;
			break;
		}
		return giftSeatId;

	}

	// 庄家块
	private ImageView getRoomMaxPlayerNumsBankerSeatId(byte i) {

		ImageView bankerSeatId = null;
		// Same 0 to 8 mapping and seat-1 fallback as the gift lookup.
		switch (i) {
		case 0:
			bankerSeatId = banker1;
			break;
		case 1:
			bankerSeatId = banker2;
			break;
		case 2:
			bankerSeatId = banker3;
			break;
		case 3:
			bankerSeatId = banker4;
			break;
		case 4:
			bankerSeatId = banker5;
			break;
		case 5:
			bankerSeatId = banker6;
			break;
		case 6:
			bankerSeatId = banker7;
			break;
		case 7:
			bankerSeatId = banker8;
			break;
		case 8:
			bankerSeatId = banker9;
			break;
		default:
			bankerSeatId = banker1;
			break;
		}
		return bankerSeatId;
	}

	// 奖池
	private View getRoomMaxPlayerNumsChipLayout(byte i) {
		View chipLayout = null;
		switch (i) {
		case 0:
			chipLayout = chipLayout1;
			break;
		case 1:
			chipLayout = chipLayout2;
			break;
		case 2:
			chipLayout = chipLayout3;
			break;
		case 3:
			chipLayout = chipLayout4;
			break;
		case 4:
			chipLayout = chipLayout5;
			break;
		case 5:
			chipLayout = chipLayout6;
			break;
		case 6:
			chipLayout = chipLayout7;
			break;
		case 7:
			chipLayout = chipLayout8;
			break;
		case 8:
			chipLayout = chipLayout9;
			break;
		default:
			chipLayout = chipLayout1;
			break;
		}
		return chipLayout;
	}

	// 隐藏牌左边
	private ImageView getRoomMaxPlayerNumsSmallPokerLayoutLeft(byte i) {
		ImageView smallPokerLayoutLeft = null;
		switch (i) {
		case 0:
			smallPokerLayoutLeft = smallPokerLeft1;
			break;
		case 1:
			smallPokerLayoutLeft = smallPokerLeft2;
			break;
		case 2:
			smallPokerLayoutLeft = smallPokerLeft3;
			break;
		case 3:
			smallPokerLayoutLeft = smallPokerLeft4;
			break;
		case 4:
			smallPokerLayoutLeft = smallPokerLeft5;
			break;
		case 5:
			smallPokerLayoutLeft = smallPokerLeft6;
			break;
		case 6:
			smallPokerLayoutLeft = smallPokerLeft7;
			break;
		case 7:
			smallPokerLayoutLeft = smallPokerLeft8;
			break;
		case 8:
			smallPokerLayoutLeft = smallPokerLeft9;
			break;
		default:
			smallPokerLayoutLeft = smallPokerLeft1;
			break;
		}
		return smallPokerLayoutLeft;
	}

	// 隐藏牌右边
	private ImageView getRoomMaxPlayerNumsSmallPokerLayoutRight(byte i) {
		ImageView smallPokerLayoutRight = null;
		switch (i) {
		case 0:
			smallPokerLayoutRight = smallPokerRight1;
			break;
		case 1:
			smallPokerLayoutRight = smallPokerRight2;
			break;
		case 2:
			smallPokerLayoutRight = smallPokerRight3;
			break;
		case 3:
			smallPokerLayoutRight = smallPokerRight4;
			break;
		case 4:
			smallPokerLayoutRight = smallPokerRight5;
			break;
		case 5:
			smallPokerLayoutRight = smallPokerRight6;
			break;
		case 6:
			smallPokerLayoutRight = smallPokerRight7;
			break;
		case 7:
			smallPokerLayoutRight = smallPokerRight8;
			break;
		case 8:
			smallPokerLayoutRight = smallPokerRight9;
			break;
		default:
			smallPokerLayoutRight = smallPokerRight1;
			break;
		}
		return smallPokerLayoutRight;
	}

	// 玩家控件
	private View getRoomMaxPlayerNumsPlayerLayout(byte seatNo) {

		View playerLayout = null;
		// This gives null only when the chosen field is unassigned. An out-of-range seat still
		// returns player1.
		switch (seatNo) {
		case 0:
			playerLayout = player1;
			break;
		case 1:
			playerLayout = player2;
			break;
		case 2:
			playerLayout = player3;
			break;
		case 3:
			playerLayout = player4;
			break;
		case 4:
			playerLayout = player5;
			break;
		case 5:
			playerLayout = player6;
			break;
		case 6:
			playerLayout = player7;
			break;
		case 7:
			playerLayout = player8;
			break;
		case 8:
			playerLayout = player9;
			break;
		default:
			playerLayout = player1;
			break;
		}
		return playerLayout;
	}

	//座位图
	private View getTableViewChairView(byte i) {

		View ChairView = null;
		switch (i) {
		case 0:
			ChairView = chair1;
			break;
		case 1:
			ChairView = chair2;
			break;
		case 2:
			ChairView = chair3;
			break;
		case 3:
			ChairView = chair4;
			break;
		case 4:
			ChairView = chair5;
			break;
		case 5:
			ChairView = chair6;
			break;
		case 6:
			ChairView = chair7;
			break;
		case 7:
			ChairView = chair8;
			break;
		case 8:
			ChairView = chair9;
			break;
		default:
			ChairView = chair1;
			break;
		}

		return ChairView;
	}

	//切换房间,获取之前房间最大人数 房间类型 房间ID  小盲注 大盲注 调用方法
	private void getRoomMaxPlayer() {
		// The table defaults to 9 seats when the extra is missing.
		s_tablePlayers = getIntent().getByteExtra("RoomMaxPlayerNums",(byte) 9);
		roomInfoRoomType = getIntent().getByteExtra("roomType", (byte) 0);
		roomInfoRoomId = getIntent().getIntExtra("roomId", 0);
		roomInfoSmallBlind = getIntent().getIntExtra("smallBlind", 0);
		roomInfoBigBlind = getIntent().getIntExtra("bigBlind", 0);
		// This is read as a byte extra, so only -128 to 127 can arrive. Only positive values are
		// written to preferences, so 0 keeps the stored choice.
		selectRoomType = getIntent().getByteExtra("selectRoomType", (byte) 0);
		if (selectRoomType > 0) {
			selectRoomTypePreferences = getSharedPreferences("selectRoomType",
					MODE_PRIVATE);
			selectRoomTypePreferences.edit().putInt("selectRoomType", selectRoomType).commit();
		}
		// Elimination rooms always use 6 seats, overriding the extra read above.
		if (isEliminationRoom()) {
			s_tablePlayers = 6;
		}
		// 设置房间详细信息（房间名 盲注）
		setRoomInfo(roomInfoRoomType, roomInfoRoomId, roomInfoSmallBlind,roomInfoBigBlind);
		
		// all happy 房间特有规则
		hasAllHappy = isAllHappyRoom();
	}

	// 设置房间详细信息（房间名 盲注）
	private void setRoomInfo(byte roomType, int roomId,int smallBlind, int bigBlind) {
		// The name stays empty when tableInfo is null. Then only a level name from the chain below
		// and the blind suffix are shown.
		String roomName = "";
		if (tableInfo != null) {
			// This chain is keyed on the field roomInfoRoomType. Type 18 prefixes the table's room
			// name with the id label, and types 10 to 15 use fixed elimination names.
			if (roomInfoRoomType == 18) {
				roomName = getString(R.string.id);
				roomName += ": " + tableInfo.getRoomName();
			} else if (roomInfoRoomType == 10) {
				roomName = getString(R.string.elimination1);
			} else if (roomInfoRoomType == 11) {
				roomName = getString(R.string.elimination2);
			} else if (roomInfoRoomType == 12) {
				roomName = getString(R.string.elimination3);
			} else if (roomInfoRoomType == 13) {
				roomName = getString(R.string.elimination4);
			} else if (roomInfoRoomType == 14) {
				roomName = getString(R.string.elimination5);
			} else if (roomInfoRoomType == 15) {
				roomName = getString(R.string.elimination6);
			} else {
				roomName = tableInfo.getRoomName();
			}
		}

		String thisRoomId;
		// One-digit ids are padded to two digits, so 7 gives "07" and 12 gives "12".
		if (roomId < 10) {
			thisRoomId = "0" + roomId;
		} else {
			thisRoomId = "" + roomId;
		}

		// This chain is keyed on the roomType argument. Types 1 to 5 replace any name built above
		// with a level label and the padded id, such as "label: 07". The blind suffix, small then
		// big blind formatted by setUnit, is always appended after.
		if (roomType == 1) {
			roomName = getString(R.string.roomlist_jackaroo);
			roomName += ": " + thisRoomId;
		} else if (roomType == 2) {
			roomName = getString(R.string.roomlist_junior);
			roomName += ": " + thisRoomId;
		} else if (roomType == 3) {
			roomName = getString(R.string.roomlist_intermediate);
			roomName += ": " + thisRoomId;
		} else if (roomType == 4) {
			roomName = getString(R.string.roomlist_senior);
			roomName += ": " + thisRoomId;
		} else if (roomType == 5) {
			roomName = getString(R.string.roomlist_fast);
			roomName += ": " + thisRoomId;
		}

		// 盲注
		roomName += "  " + getString(R.string.tableview_blind_hd)+ ": " + CommonUtils.getInstance().setUnit(smallBlind)+ "/"+ CommonUtils.getInstance().setUnit(bigBlind);

		// 显示规则
		roomInfoTv.setText(roomName);
	}
	// 设置庄家标志的显示
	private void setDealerVisible(boolean isShow) {
		if (isShow) {
			setViewVisible(dealerAnimIv);
		} else {
			setViewInVisible(dealerAnimIv);
		}
	}

	//游戏结束 隐藏动画
	private void gameEndInsibleAnim(){
		// 隐藏发牌者图片
		setSendChipAnimImageInvisible();
		// 隐藏碎筹码 图片
		setCollectChipAnimImageInvisible();
		// 隐藏 加经验的图片
		setAddExpAnimTextViewInvisible();
		// 隐藏加分的图片
		setAddMoneyAnimTextViewInvisible();
		// 隐藏庄家标志
		setDealerVisible(false);
	}
	
	//　隐藏加分的图片
	private void setAddMoneyAnimTextViewInvisible() {
		// Only seats below s_tablePlayers are touched here, so higher seat indices keep their
		// state.
		for (byte i = 0; i < s_tablePlayers; i++) {
			setViewInVisible(getAddMoney(i));
		}
	}

	// 隐藏 加经验的图片
	private void setAddExpAnimTextViewInvisible() {
		for (byte i = 0; i < s_tablePlayers; i++) {
			setViewInVisible(getAddMoney(i));
		}
	}

	// 隐藏碎筹码 图片
	private void setCollectChipAnimImageInvisible() {
		for (byte i = 0; i < s_tablePlayers; i++) {
			setViewInVisible(getCollectOrSendChipAnimLayout(i));
		}
	}

	//显示发牌者图片
	private void setSendChipAnimImageVisible() {
		// sendChipIv must be bound before this is called, as it is not checked for null.
		sendChipIv.setVisibility(View.VISIBLE);
	}

	//隐藏发牌者图片
	private void setSendChipAnimImageInvisible() {
		sendChipIv.setVisibility(View.INVISIBLE);
	}

	/**********经典模式**********/
	//隐藏自己 身份牌
	private void setOurselfPokersInvisible() {
		// Classic mode uses the first pair of own-card views. These calls need both views bound.
		userPokerOneIv.setVisibility(View.INVISIBLE);
		userPokerTwoIv.setVisibility(View.INVISIBLE);
	}

	//显示自己 身份牌
	private void setOurselfPokersVisible() {
		userPokerOneIv.setVisibility(View.VISIBLE);
		userPokerTwoIv.setVisibility(View.VISIBLE);
	}

	/**********All Happy模式**********/
	//隐藏自己 身份牌
	private void setOurselfPokersInvisible1() {
		// All Happy mode uses the second pair of views, kept apart from the classic pair.
		userPokerOneIv1.setVisibility(View.INVISIBLE);
		userPokerTwoIv1.setVisibility(View.INVISIBLE);
	}
	//显示自己 身份牌
	private void setOurselfPokersVisible1() {
		userPokerOneIv1.setVisibility(View.VISIBLE);
		userPokerTwoIv1.setVisibility(View.VISIBLE);
	}

	//刷新timer
	private void refreshTimer() {
		
		// A timer starts only when table info, a non-zero state and card info are all present.
		// Otherwise the timers are left as they are, not stopped.
		if (tableInfo == null) {
			return;
		}
		if (tableInfo.getState() == 0) {
			return;
		}
		if (cardInfo == null) {
			return;
		}
		startTimer(cardInfo.getTimerLocation());
	}

	//显示timer
	private void startTimer(byte seat) {
		// 关闭所有 定时器
		stopAllTimer();

		// The timer falls back to 20 seconds when no table info is set.
		byte second = tableInfo != null ? tableInfo.getTimeoutSecond() : 20;

		// Every timer was stopped above, so a seat outside 0 to s_tablePlayers - 1 leaves no timer
		// running.
		for (byte i = 0; i < s_tablePlayers; i++) {

			if (seat == i) {

				RectProgressView timerRes = getTimerRes(i);
				if (timerRes != null) {

					// This stays -1 without personInformation, and -1 matches no index in this
					// loop. The turn sound and the own-turn flag then stay off.
					byte thisIsMySeat = -1;
					if (personInformation != null) {
						
						thisIsMySeat = personInformation.getSeatNo();
					}
					
					if (thisIsMySeat == seat) {
						// 播放轮到你了音频
						playAnimMusic(R.raw.myturn);
					}
					//打光动画
					lightAnimation(seat);
					timerRes.setVisibility(View.VISIBLE);
					// The flag tells the timer whether the turn being counted is our own.
					timerRes.startThread(second, thisIsMySeat == seat);
				}
			}
		}

	}

	// 获取计时器
	private RectProgressView getTimerRes(byte index) {

		View playerLayout = getPlayerLayout(index);
		if (playerLayout != null) {
			// The result is null when the seat has no layout, and the caller skips the seat.
			return ((PlayerHolder) playerLayout.getTag()).timer;
		}
		return null;
	}

	/**
	 * The angle the light image was last rotated to, carried from one lightAnimation call to the
	 * next.
	 */
	private float initAngle = 0;
	private ImageView lightImg = null;

	/**
	 * 打光动画
	 * @param seat
	 */
	private void lightAnimation(byte seat) {

		// 灯光图布图座位位置
		View chipLayout = getChipParentLayout(seat);

		// The offsets below are chosen by this mapped seat number, not by the seat index passed
		// in.
		int tagSeat = getNewSeatNo(seat);

		float startLeft = getResources().getDimensionPixelSize(R.dimen.layx400);
		float startTop = getResources().getDimensionPixelSize(R.dimen.layy300);

		// 按座位计算灯光目标位置
		float targetLeft = (chipLayout.getLeft() + getResources().getDimensionPixelSize(R.dimen.layx120));
		float targetTop = ( chipLayout.getTop() + getResources().getDimensionPixelSize(R.dimen.layy120));
		if (tagSeat == 0) {
			targetLeft = (chipLayout.getLeft() - getResources().getDimensionPixelSize(R.dimen.layx50));
			targetTop = (chipLayout.getTop() - getResources().getDimensionPixelSize(R.dimen.layy170));
		}

		if (tagSeat == 1) {
			targetLeft = (chipLayout.getLeft() + getResources().getDimensionPixelSize(R.dimen.layx400));
			targetTop = (chipLayout.getTop() - getResources().getDimensionPixelSize(R.dimen.layy300));
		}

		if (tagSeat == 2) {
			targetLeft = (chipLayout.getLeft() + getResources().getDimensionPixelSize(R.dimen.layx500));
			targetTop = (chipLayout.getTop() - getResources().getDimensionPixelSize(R.dimen.layy50));
		}

		if (tagSeat == 3) {
			targetLeft = (chipLayout.getLeft() - getResources().getDimensionPixelSize(R.dimen.layx20));
			targetTop = (chipLayout.getTop() + getResources().getDimensionPixelSize(R.dimen.layy50));
		}

		if (tagSeat == 4) {
			targetLeft = (chipLayout.getLeft() + getResources().getDimensionPixelSize(R.dimen.layx120));
			targetTop = (chipLayout.getTop() + getResources().getDimensionPixelSize(R.dimen.layy180));
		}

		if (tagSeat == 5) {
			if (s_tablePlayers == 6) {
				targetLeft = (chipLayout.getLeft() - getResources().getDimensionPixelSize(R.dimen.layx80));

				targetTop = (chipLayout.getTop() + getResources().getDimensionPixelSize(R.dimen.layy120));
			} else {
				targetLeft = (chipLayout.getLeft() + getResources().getDimensionPixelSize(R.dimen.layx80));
				targetTop = (chipLayout.getTop() + getResources().getDimensionPixelSize(R.dimen.layy120));
			}
		}

		if (tagSeat == 6) {
			if (s_tablePlayers == 6) {
				targetLeft = (chipLayout.getLeft() - getResources().getDimensionPixelSize(R.dimen.layx20));
				targetTop = (chipLayout.getTop() + getResources().getDimensionPixelSize(R.dimen.layy20));
			} else {
				targetLeft = (chipLayout.getLeft() - getResources().getDimensionPixelSize(R.dimen.layx80));
				targetTop = (chipLayout.getTop() + getResources().getDimensionPixelSize(R.dimen.layy120));
			}
		}

		if (tagSeat == 7) {
			if (s_tablePlayers == 6) {
				targetLeft = (chipLayout.getLeft() - getResources().getDimensionPixelSize(R.dimen.layx50));

				targetTop = (chipLayout.getTop() - getResources().getDimensionPixelSize(R.dimen.layy80));
			} else {

				targetLeft = (chipLayout.getLeft() - getResources().getDimensionPixelSize(R.dimen.layx20));
				targetTop = (chipLayout.getTop() + getResources().getDimensionPixelSize(R.dimen.layy20));
			}
		}

		if (tagSeat == 8) {
			targetLeft = (chipLayout.getLeft() - getResources().getDimensionPixelSize(R.dimen.layx50));
			targetTop = (chipLayout.getTop() - getResources().getDimensionPixelSize(R.dimen.layy80));
		}

		// The light view is looked up again on every call.
		lightImg = (ImageView) findViewById(R.id.light_img);

		setViewBg1(lightImg, R.drawable.light_img,
				getResources().getDimensionPixelSize(R.dimen.layx90),
				getResources().getDimensionPixelSize(R.dimen.layy300));
		setViewVisible(lightImg);
		//获取旋转角度
		RaisedLight rl = new RaisedLight();
			// The angle is measured from the fixed start point (layx400, layy300), through the
			// light's pivot (its left plus layx155, its top plus layy120), to the target. getLeft
			// and getTop read 0 until the view has been laid out.
			float speed = rl.turnAngle(startLeft, startTop, lightImg.getLeft() +  getResources().getDimensionPixelSize(R.dimen.layx155),
					lightImg.getTop() +  getResources().getDimensionPixelSize(R.dimen.layy120), targetLeft, targetTop);
			// An angle over 180 becomes the equal negative turn, so 270 becomes -(360 - 270) =
			// -90. The running animation is cleared first, and a positive start angle is reset to
			// 0 before the reverse turn.
			if (speed > 180) {
			lightImg.clearAnimation();
			setViewInVisible(lightImg);
			speed = -(360 - speed);
			if (initAngle > 0) {
				initAngle = 0;
			}
		}
		//打光动画
		setViewVisible(lightImg);
		rl.animation(initAngle,speed, lightImg);	
		// The next call starts from the angle this one ends at, so the light turns on from the
		// last seat instead of from rest.
		initAngle = speed;
	}
}
