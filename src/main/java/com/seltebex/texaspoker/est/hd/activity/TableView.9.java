package com.seltebex.texaspoker.est.hd.activity;
import android.content.res.Resources;
import android.graphics.drawable.AnimationDrawable;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.seltebex.texaspoker.est.hd.R;
import com.seltebex.texaspoker.est.hd.model.CommonUtils;
import com.seltebex.texaspoker.est.hd.model.PersonInformation;
import com.seltebex.texaspoker.est.hd.model.TableCardInfo;
import com.seltebex.texaspoker.est.hd.model.TableEndPot;
import com.seltebex.texaspoker.est.hd.model.TableEndWinUser;
import com.seltebex.texaspoker.est.hd.model.TableFastWinOpenPokerInfo;
import com.seltebex.texaspoker.est.hd.model.TableInfo;
import com.seltebex.texaspoker.est.hd.model.TablePlayer;
import com.seltebex.texaspoker.est.hd.model.TableUnEndPlayerInfo;
import com.seltebex.texaspoker.est.hd.model.TableUnEndPotInfo;
import com.seltebex.texaspoker.est.hd.util.CommonResources;
import com.seltebex.texaspoker.est.hd.util.RectProgressView;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;

public class TableView extends BaseActivity {

	private TextView tableChoiceOneBtn = null;
	private LinearLayout tableChoiceBtnLinear = null;
	private LinearLayout tableChoiceCbLinear = null;
	private SendChipRunnable mRunnableSendChip = null;

	private RelativeLayout mPotParent = null;
	private boolean isGameStart = false;
	private Button allHappyButton = null;
	/**
	 * Number of seats; seat numbers 0 to 8 are used as byte keys.
	 */
	private byte s_tablePlayers = 9;
	
	private TableInfo tableInfo = null;
	private TableCardInfo cardInfo = null;
	private PersonInformation personInformation = null;
	private Handler handler = new Handler();
	private HashMap<Byte, TablePlayer> hashPlayer = null;
	private HashMap<Byte, TablePlayer> hashPlayers =null;
	private AnimationDrawable anim = null;
	private Resources mResources = null;
	private boolean isTimeout = false;
	private View player1;
	/**
	 * Frames of the winner animation, in play order.
	 */
	private String[] winDrawableName = { "table_win1", "table_win2",
			"table_win3", "table_win4", "table_win5", "table_win6",
			"table_win7", "table_win8", "table_win9", "table_win10",
			"table_win11", "table_win12", "table_win13", "table_win14",
			"table_win15", "table_win16", "table_win17", "table_win18" };

	/**
	 * Holder kept as the tag of each seat layout. Code casts getTag() to it without a check.
	 */
	static class PlayerHolder {
		View playerLayout;
		ImageView handlerPoker1;
		ImageView handlerPoker2;
		TextView nickName;
		ImageButton photo;
		ImageView vip;
		TextView chip;
		RectProgressView timer;
		ImageView sitdown;
		ImageView winner;
	}

	
	
	/**
	 * 重置 用户透明度
	 */
	private void resetPlayerTransparency() {
		if (tableInfo == null) {
			return;
		}
		hashPlayer = tableInfo.getPlayers();
		if (hashPlayer == null) {
			return;
		}
		// Iterates a shallow copy, so changes to the shared players map do not disturb the loop.
		HashMap<Byte, TablePlayer> clone = (HashMap<Byte, TablePlayer>) hashPlayer.clone();
		Collection<TablePlayer> values = clone.values();
		if (values == null) {
			return;
		}
		for (TablePlayer tablePlayer : values) {
			byte seatNo = tablePlayer.getSeatNo();
			resetFoldPlayer(seatNo);
		}
	}

	/**
	 * 重置弃牌用户
	 * 
	 * @param seatNo
	 */
	private void resetFoldPlayer(byte seatNo) {
		// Undoes the faded look of a folded player. Photo, seat background and both small cards go
		// back to full opacity (255), and both texts to their normal colours.
		View presonal = getPlayerLayout(seatNo);
		if (presonal == null) {
			return;
		}
		ImageButton photo = ((PlayerHolder) presonal.getTag()).photo;
		TextView tvNickName = ((PlayerHolder) presonal.getTag()).nickName;
		TextView tvChip = ((PlayerHolder) presonal.getTag()).chip;
		View player = ((PlayerHolder) presonal.getTag()).playerLayout;

		photo.getDrawable().setAlpha(255);
		player.getBackground().setAlpha(255);

		tvChip.setTextColor(mResources
				.getColor(R.color.table_portrait_chip_color));
		tvNickName.setTextColor(mResources
				.getColor(R.color.hall_usercontrol_color));

		ImageView lay1 = getSmallPokerLeftLayout(seatNo);
		ImageView lay2 = getSmallPokerRightLayout(seatNo);
		lay1.getBackground().setAlpha(255);
		lay2.getBackground().setAlpha(255);
	}

	/**
	 * 重置 所有底牌
	 */
	private void resetOpenCardBG() {
		resetAllplayerPokersCover();
		// Clears the five board slots, 0 to 4.
		for (int i = 0; i < 5; i++) {
			ImageView openPokerTmp = getOpenPokerSeat(i);
			openPokerTmp.setImageDrawable(null);
		}
	}

	/**
	 * 重置 占位 手牌 图片
	 */
	private void resetAllplayerPokersCover() {
		for (int i = 0; i < s_tablePlayers; i++) {
			byte seatNo = (byte) i;
			// The flag picks the first (true) or second (false) hole card. Seats lacking either
			// view are skipped.
			ImageView imageView1 = getPlayerPoker1(seatNo, true);
			ImageView imageView2 = getPlayerPoker1(seatNo, false);
			if (imageView1 == null || imageView2 == null) {
				continue;
			}
			imageView1.setImageDrawable(null);
			imageView2.setImageDrawable(null);
		}
	}

	/**
	 * 设置 全部 背景
	 */
	private void setAllplayerPokersCover() {
		for (int i = 0; i < s_tablePlayers; i++) {
			byte seatNo = (byte) i;
			ImageView imageView1 = getPlayerPoker1(seatNo, true);
			ImageView imageView2 = getPlayerPoker1(seatNo, false);
			// Covers are drawn at layx55 by layy74, while revealed cards use layx56 by layy84.
			setViewImage(imageView1, R.drawable.poker_cover,
					mResources.getDimensionPixelSize(R.dimen.layx55),
					mResources.getDimensionPixelSize(R.dimen.layy74));
			setViewImage(imageView2, R.drawable.poker_cover,
					mResources.getDimensionPixelSize(R.dimen.layx55),
					mResources.getDimensionPixelSize(R.dimen.layy74));
		}
	}

	
	
	/**
	 * 提前结束处理
	 */
	private void handlerFastEnd() {
		if (tableInfo == null) {
			return;
		}
		TableFastWinOpenPokerInfo fastWinOpenPoker = tableInfo
				.getFastWinOpenPoker();
		final ArrayList<Byte> openPoker = tableInfo.getOpenPoker();
		if (fastWinOpenPoker == null) {
			return;
		}
		ArrayList<Byte> arrayList = openPoker;
		if (arrayList == null) {
			arrayList = new ArrayList<Byte>();
		}
		final ArrayList<Byte> listEndPoker = fastWinOpenPoker.getListPokers();
		final int size = arrayList.size();
		// 补牌
		for (int j = size; j < 3; j++) {
			// Counting from the board cards already shown, each missing flop slot below 3 is drawn
			// at once. Each pass also schedules the turn 700 ms later and the river 700 ms after
			// that. listEndPoker must hold at least five cards whenever fewer than five are on the
			// board, since indexes 3 and 4 are then always read.
			final int j2 = CommonResources.getInstance().getPokerResId(listEndPoker.get(j));
			setOpenPokerAnim(j, j2);
			handler.postDelayed(new Runnable() {

				@Override
				public void run() {
					final int j2 = CommonResources.getInstance().getPokerResId(listEndPoker.get(3));
					setOpenPokerAnim(3, j2);
					handler.postDelayed(new Runnable() {

						@Override
						public void run() {
							final int j2 = CommonResources.getInstance().getPokerResId(listEndPoker.get(4));
							setOpenPokerAnim(4, j2);
						}
					}, 700);
				}
			}, 700);
		}
		// With the flop out, the turn animates now and the river 700 ms later. With four cards
		// only the river is drawn, and with five nothing animates.
		if (size == 3) {
			setOpenPokerAnim(3, CommonResources.getInstance().getPokerResId(listEndPoker.get(3)));
			handler.postDelayed(new Runnable() {

				@Override
				public void run() {
					final int j2 = CommonResources.getInstance().getPokerResId(listEndPoker.get(4));
					setOpenPokerAnim(4, j2);
				}
			}, 700);
		} else if (size == 4) {
			setOpenPokerAnim(4, CommonResources.getInstance().getPokerResId(listEndPoker.get(4)));
		}
		// The full board is stored at once, before the delayed animations run, so addPokerStyle
		// works from all five cards.
		tableInfo.setOpenPoker(listEndPoker);
		addPokerStyle();
	}
	
	
	/**
	 * 无正常摊牌，直接结束
	 */
	private void handlerGameNOEndWin(){
		stopAllTimer();
		if(tableInfo == null){
			return;
		}
		if(cardInfo != null){
			cardInfo.setTimerLocation((byte)-1);
		}
		isGameStart = false;
		/** 判断自己是否有掉线的情况 */
		if (tableInfo.getCurrentNum() == 0 && isTimeout == true) {
			// Setting -1 stops the timeout dialog from being shown again for this state.
			tableInfo.setCurrentNum(-1);
			timeoutDialog();
		}
		// The dealer button is shown only to seated players outside elimination, weekly and
		// championship rooms.
		if (personInformation.getSitdown() && !isEliminationRoom()
				&& !isWeeklyTournamentRoom() && !isChampionshipRoom())
			isShowDealerBtn(true);
		/** 清空动作信息 */
		tableInfo.setActionInfo(null);
		/** 刷新等待桌的按钮 */
		refreshButtonPanel();
		setCollectionChip(1250);
		final TableUnEndPotInfo unEndPotINfo = tableInfo.getUnEndPotInfo();
		if(unEndPotINfo == null){
			return;
		}
		// The award starts 2000 ms after setCollectionChip. setGameNoEndAwardAnim adds 1500 ms
		// more before the first pot.
		handler.postDelayed(new Runnable() {
			
			@Override
			public void run() {
				setGameNoEndAwardAnim(unEndPotINfo);
			}
		}, 2000); 
		// The winner can choose to show cards at once, while the award animation is still pending.
		if(personInformation.getUserId() == unEndPotINfo.getWinnerId()){
			setStatusNull();
			tableChoiceBtnLinear.setVisibility(View.VISIBLE);
			tableChoiceCbLinear.setVisibility(View.INVISIBLE);
			allHappyButton.setVisibility(View.INVISIBLE);
			
			tableChoiceOneBtn.getBackground().setAlpha(255);
			tableChoiceOneBtn.setTextColor(mResources.getColor(R.color.hall_usercontrol_color));
			tableChoiceOneBtn.setText(getString(R.string.status_show_cards));
			//亮牌
			tableChoiceOneBtn.setOnClickListener(mClickListenerShowCard);
		}
	}

	/**
	 * 设置 不摊牌 结束 筹码动画
	 * @param unEndInfo
	 */
	private void setGameNoEndAwardAnim(final TableUnEndPotInfo unEndInfo){
		final byte seatNo = unEndInfo.getWinnerSeatNo();
		final View playerView = getPlayerLayout(seatNo);
		final ArrayList<Long> potMoney = unEndInfo.getPotMoney();
		if(potMoney == null || potMoney.size() == 0){
			return;
		}
		// A win is counted only for a seated local player on the winning seat. Every other case
		// counts a loss.
		if(personInformation != null && personInformation.getSitdown() && personInformation.getSeatNo() == seatNo){
			showWinner();
			personInformation.setWin(personInformation.getWin()+1);
		}else{
			personInformation.setLose(personInformation.getLose()+1);
		}
		setViewVisible(mPotParent);
		handler.postDelayed(new Runnable() {
			
			@Override
			public void run() {
				long delay = 0;
				int max = potMoney.size()-1;
				// Pots are paid from the last index down to pot 0, 3000 ms apart. With three pots
				// max is 2, so pots 2, 1 and 0 start 0, 3000 and 6000 ms after this runnable.
				for (int i = max; i >= 0; i--) {
					delay = (max-i) * 3000;
					final long perPomey = potMoney.get(i);
					final int potIndex = i;
					handler.postDelayed(new Runnable() {
						
						@Override
						public void run() {
							if(((PlayerHolder)playerView.getTag()).playerLayout.getVisibility() == View.VISIBLE) {
								final ImageView timeView = ((PlayerHolder) playerView
										.getTag()).winner;
								// One AnimationDrawable is shared by every seat and built lazily
								// from the 18 frame names. It is stopped before start because
								// start on a running AnimationDrawable does nothing, so a new
								// winner would not restart it.
								if (anim == null) {
									anim = getSitdownFrameAnimation(winDrawableName);
								}
								setViewVisible(timeView);
								timeView.setBackgroundDrawable(anim);
								if (anim.isRunning()) {
									anim.stop();
								}
								anim.start();
								// The 3000 ms hide matches the pot spacing, so the shared
								// animation ends before the next pot's winner takes it.
								handler.postDelayed(new Runnable() {
									
									@Override
									public void run() {
										if(anim.isRunning()){
											anim.stop();
										}
										setViewInVisible(timeView);
									}
								}, 3000);
							}
							// Pot 0 is paid last, so the pot area is hidden only when it goes out.
							if(potIndex == 0){
								setViewInVisible(mPotParent);
							}else{
								setViewVisible(mPotParent);
							}
							sendChipAnimation(seatNo, (byte)potIndex, perPomey, 0, 1, false);
							TablePlayer tablePlayer2 = tableInfo.getPlayer(seatNo);
							String chipStr2 = null;
							if(tablePlayer2 != null){
							  chipStr2 = getResources().getString(
	                                    R.string.user_win_chips1,tablePlayer2.getUserName(),
	                                    CommonUtils.getInstance().setUnit(perPomey));
							}else{
								// When tableInfo has no player on this seat, the name is taken
								// from hashPlayers under the same seat.
								TablePlayer room = hashPlayers.get(seatNo);
								 chipStr2 = getResources().getString(
		                                    R.string.user_win_chips1,room.getUserName(),
		                                    CommonUtils.getInstance().setUnit(perPomey));
							}
							tableViewDynamic(chipStr2, getResources().getColor(R.color.chat_for_tableview_dynamic));
						}
					}, delay);
				}
				// After the loop, delay equals max*3000, so this step runs 3000 ms after the last
				// pot. With three pots that is 9000 ms into this runnable, or 10500 ms after the
				// method posted it.
				handler.postDelayed(new Runnable() {
					
					@Override
					public void run() {
						showPlayerUpgrade();
						ArrayList<TableUnEndPlayerInfo> lstUnEndPlayerInfo = unEndInfo.getLstUnEndPlayerInfo();
						handler.postDelayed(new Runnable() {
							
							@Override
							public void run() {
								isShowDealerBtn(false);
							}
						}, 2000);
						for (TableUnEndPlayerInfo playerInfo : lstUnEndPlayerInfo) {
							byte getmAddExp = playerInfo.getmAddExp();
							byte getmSeatId = playerInfo.getmSeatId();
							if(getmAddExp != 0){
								setAddExp(getmSeatId, getmAddExp);
							}
						}
					}
				}, delay+3000);
			}
		}, 1500);
	}
	
	
	/**
	 * 亮牌赢
	 */
	private void handleShowHandCard(){
		stopAllTimer();
		if(tableInfo == null){
			return;
		}
		if(cardInfo != null){
			cardInfo.setTimerLocation((byte)-1);
		}
		/** 判断自己是否有掉线的情况 */
		if (tableInfo.getCurrentNum() == 0 && isTimeout == true) {
			tableInfo.setCurrentNum(-1);
			timeoutDialog();
		}
		if (personInformation.getSitdown() && !isEliminationRoom()
				&& !isWeeklyTournamentRoom() && !isChampionshipRoom())
			isShowDealerBtn(true);

		/** 清空动作信息 */
		tableInfo.setActionInfo(null);

		/** 刷新等待桌的按钮 */
		refreshButtonPanel();
		setCollectionChip(1250);
		// Cards open 2000 ms later, the same offset as the award when no cards are shown.
		handler.postDelayed(new Runnable() {
			@Override
			public void run() {
				openHandlerCard();
			}
		}, 2000);
	}
	
	
	/**
	 * 亮牌赢开牌 流程
	 */
	private void openHandlerCard(){
		if(tableInfo == null){
			return;
		}
		int myUserId = 0;
		if(personInformation != null){
			myUserId = personInformation.getUserId();
		}
		final ArrayList<TableEndPot> endPot = tableInfo.getEndPot();
		final ArrayList<TableEndWinUser> showCardPlayers = tableInfo.getShowCardPlayers();
		if(endPot == null || showCardPlayers == null){
			return;
		}
		/**
		 * 开牌
		 */
		for (int i = 0, max = showCardPlayers.size() ; i < max; i++) {
			TableEndWinUser tableEndWinUser = showCardPlayers.get(i);
			byte seatNo = tableEndWinUser.getSeatNo();
			byte userPoker1 = tableEndWinUser.getUserPoker1();
			byte userPoker2 = tableEndWinUser.getUserPoker2();
			if(myUserId == tableEndWinUser.getPlayerId()){
				continue;
			}
			TablePlayer player = tableInfo.getPlayer(seatNo);
			if(player != null && (player.getStatus() == 4 || player.getStatus() == 0)){
				continue;
			}
			ImageView imageView1 = getPlayerPoker1(seatNo, true);
			ImageView imageView2 = getPlayerPoker1(seatNo, false);
			// A missing card view ends the whole method, not just this seat, so no pot is animated
			// either.
			if (imageView1 == null || imageView2 == null){
				return;
			}
			if(player != null && player.getBankRoll() == 0){
				setSmallPokerdismiss(seatNo);
				setViewVisible(imageView1);
				setViewVisible(imageView2);
				setViewBg1(imageView1, CommonResources.getInstance()
						.getPokerResId(userPoker1), 
						getResources().getDimensionPixelSize(R.dimen.layx56),
						getResources().getDimensionPixelSize(R.dimen.layy84));
				setViewBg1(imageView2, CommonResources.getInstance()
						.getPokerResId(userPoker2),
						getResources().getDimensionPixelSize(R.dimen.layx56),
						getResources().getDimensionPixelSize(R.dimen.layy84));
			}
		}
		boolean isWin = false;
		/** 拿到服务器分相信息 */
		long delay = 0;
		int max = endPot.size()-1;
		int maxPlayer = 0;
		long sendChip = 0;
		// Pots run from the last index down to 0. The first starts at 1500 ms and each next one
		// 3000 ms later: with two pots, pot 1 runs at 1500 ms and pot 0 at 4500 ms.
		for (int i = max; i >= 0; i--) {
			TableEndPot tableEndPot = endPot.get(i);
			ArrayList<TableEndWinUser> lstEndWinUser = tableEndPot.getLstEndWinUser();
			long potMoney = tableEndPot.getPotMoney();
			if(lstEndWinUser != null){
				maxPlayer = lstEndWinUser.size();
			}else{
				maxPlayer = 0;
			}
			if(maxPlayer != 0){
				// Integer division drops any remainder: a pot of 1001 between two winners sends
				// 500 to each.
				sendChip = potMoney/maxPlayer;
			}else{
				sendChip = 0;
			}
			byte potIndex = (byte)i;
			
			delay = (max-i) * 3000 + 1500;
			for (int j = 0; j < maxPlayer; j++) {
				TableEndWinUser tableEndWinUser = lstEndWinUser.get(j);
				byte seatNo = tableEndWinUser.getSeatNo();
				byte userPoker1 = tableEndWinUser.getUserPoker1();
				byte userPoker2 = tableEndWinUser.getUserPoker2();
				byte pokerType = tableEndWinUser.getPokerType();
				
				long currentMoney = tableEndWinUser.getCurrentMoney();
				String amount = "" + currentMoney;
				long winTotalChips = tableEndWinUser.getWinTotalChips();
				// The winner entry accumulates its share across every pot it wins.
				winTotalChips +=  sendChip;
				tableEndWinUser.setWinTotalChips(winTotalChips);
				
				byte pokers[] = { tableEndWinUser.getPoker1(), tableEndWinUser.getPoker2(),
						tableEndWinUser.getPoker3(), tableEndWinUser.getPoker4(),
						tableEndWinUser.getPoker5() };
				
				final int winnerPokerType = CommonResources.getInstance().getWinnerPokerType(pokerType);
				final View playerLayout = getPlayerLayout(seatNo);
				final int playerId = tableEndWinUser.getPlayerId();
				handler.postDelayed(new Runnable() {
					
					@Override
					public void run() {
						
						if(((PlayerHolder)playerLayout.getTag()).playerLayout.getVisibility() == View.VISIBLE) {
							((PlayerHolder) playerLayout.getTag()).nickName.setText(getString(winnerPokerType));
							final ImageView timeView = ((PlayerHolder) playerLayout
									.getTag()).winner;
							if (anim == null) {
								anim = getSitdownFrameAnimation(winDrawableName);
							}
							setViewVisible(timeView);
							timeView.setBackgroundDrawable(anim);
							if (anim.isRunning()) {
								anim.stop();
							}
							anim.start();
							handler.postDelayed(new Runnable() {
								
								@Override
								public void run() {
									if(anim.isRunning()){
										anim.stop();
									}
									setViewInVisible(timeView);
								}
							}, 3000);
						}
					}
				}, delay);
			
				// isWin stays true once the local user wins any pot, so showWinner runs only once.
				if(myUserId == playerId){
					if(!isWin){
						showWinner();
						isWin = true;
					}
				}
				if(myUserId != playerId){
					ImageView imageView1 = getPlayerPoker1(seatNo, true);
					ImageView imageView2 = getPlayerPoker1(seatNo, false);
					if (imageView1 == null || imageView2 == null){
						return;
					}
					setSmallPokerdismiss(seatNo);
					setViewVisible(imageView1);
					setViewVisible(imageView2);
					setViewBg1(imageView1, CommonResources.getInstance()
							.getPokerResId(userPoker1), 
							getResources().getDimensionPixelSize(R.dimen.layx56),
							getResources().getDimensionPixelSize(R.dimen.layy84));
					setViewBg1(imageView2, CommonResources.getInstance()
							.getPokerResId(userPoker2),
							getResources().getDimensionPixelSize(R.dimen.layx56),
							getResources().getDimensionPixelSize(R.dimen.layy84));
					setUserPokerDime();
				}
				
				// The field keeps only the newest runnable. Every earlier one is still posted and
				// still runs.
				mRunnableSendChip = new SendChipRunnable(seatNo,potIndex, 
						sendChip, amount, pokers, userPoker1, userPoker2, j, maxPlayer);
				handler.postDelayed(mRunnableSendChip, delay);
			}
			/** 更新自己的输赢次数 */
			TablePlayer tyPlayer = tableInfo.getPlayer(myUserId);
			if (tyPlayer != null && personInformation.getSitdown()) {
				if(tyPlayer.getStatus() != 0){
					if(isWin){
						personInformation.setWin(personInformation.getWin()+1);
					}else{
						personInformation.setLose(personInformation.getLose()+1);
					}
				}
			}
		}
		// delay keeps the value from pot 0, max*3000+1500, so the summary runs 3000 ms after pot 0
		// starts. With no pots max is -1, the loop never runs, and this fires after 3000 ms.
		handler.postDelayed(new Runnable() {
	
			@Override
			public void run() {
				
				showPlayerUpgrade();
				/** 桌面动态显示信息 */
				for (TableEndWinUser tableEndWinUser : showCardPlayers) {
					/** 桌面动态显示信息 */
					if(tableEndWinUser.getWinTotalChips() > 0){
						// Only players with winnings get a table message. The five best-hand cards
						// are joined into one string for it.
						String pokrtype1 = CommonResources.getInstance().getPokerType(tableEndWinUser.getPoker1());
						String pokrtype2 = CommonResources.getInstance().getPokerType(tableEndWinUser.getPoker2());
						String pokrtype3 = CommonResources.getInstance().getPokerType(tableEndWinUser.getPoker3());
						String pokrtype4 = CommonResources.getInstance().getPokerType(tableEndWinUser.getPoker4());
						String pokrtype5 = CommonResources.getInstance().getPokerType(tableEndWinUser.getPoker5());
						String pokertype = pokrtype1+""+pokrtype2
								+""+pokrtype3+""+pokrtype4+""+pokrtype5;
						String chipStr = null;
						TablePlayer tablePlayer = tableInfo.getPlayer(tableEndWinUser.getSeatNo());
						if(tablePlayer != null){
						 chipStr = getResources().getString(
	                                    R.string.user_win_chips,tablePlayer.getUserName(), 
	                                    CommonUtils.getInstance().setUnit(tableEndWinUser.getWinTotalChips()), " "+pokertype);
						}else{
							TablePlayer room = hashPlayers.get(tableEndWinUser.getSeatNo());
							chipStr = getResources().getString(
		                                    R.string.user_win_chips,
		                                    room.getUserName(), 
		                                    CommonUtils.getInstance().setUnit(tableEndWinUser.getWinTotalChips()), " "+pokertype);
						}
						tableViewDynamic(chipStr, getResources().getColor(R.color.chat_for_tableview_dynamic));
					}
					// Experience gain is shown for every showdown player with a non-zero value,
					// winner or not.
					byte seatNo = tableEndWinUser.getSeatNo();
					byte addExpCard = tableEndWinUser.getAddExpCard();
					if(addExpCard != 0){
						setAddExp(seatNo, addExpCard);
					}
				}
			}
		}, delay+3000);
	}
}
