package com.seltebex.texaspoker.est.hd.activity;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import com.seltebex.texaspoker.est.hd.R;
import com.seltebex.texaspoker.est.hd.model.CommonUtils;
import com.seltebex.texaspoker.est.hd.model.EliminationInfo;
import com.seltebex.texaspoker.est.hd.model.PersonInformation;
import com.seltebex.texaspoker.est.hd.model.TableCardInfo;
import com.seltebex.texaspoker.est.hd.model.TableInfo;
import com.seltebex.texaspoker.est.hd.model.TablePlayer;
import com.seltebex.texaspoker.est.hd.util.CommonResources;
import com.seltebex.texaspoker.est.hd.util.CommonTools;
import com.seltebex.texaspoker.est.hd.util.RectProgressView;

public class TableView extends BaseActivity{

	private ImageView userPokerOneIv = null;
	private ImageView userPokerTwoIv = null;

	private ImageView userPokerOneIv1 = null;
	private ImageView userPokerTwoIv1 = null;

	private View player1;
	private View player2;
	private View player3;
	private View player4;
	private View player5;
	private View player6;
	private View player7;
	private View player8;
	private View player9;

	private ImageView chipDrawable1;
	private ImageView chipDrawable2;
	private ImageView chipDrawable3;
	private ImageView chipDrawable4;
	private ImageView chipDrawable5;
	private ImageView chipDrawable6;
	private ImageView chipDrawable7;
	private ImageView chipDrawable8;
	private ImageView chipDrawable9;
	private TextView chipValue1;
	private TextView chipValue2;
	private TextView chipValue3;
	private TextView chipValue4;
	private TextView chipValue5;
	private TextView chipValue6;
	private TextView chipValue7;
	private TextView chipValue8;
	private TextView chipValue9;
	private View chipLayout1;
	private View chipLayout2;
	private View chipLayout3;
	private View chipLayout4;
	private View chipLayout5;
	private View chipLayout6;
	private View chipLayout7;
	private View chipLayout8;
	private View chipLayout9;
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
	private ImageView chipAnim1;
	private ImageView chipAnim2;
	private ImageView chipAnim3;
	private ImageView chipAnim4;
	private ImageView chipAnim5;
	private ImageView chipAnim6;
	private ImageView chipAnim7;
	private ImageView chipAnim8;
	private ImageView chipAnim9;
	private ImageView gift1;
	private ImageView gift2;
	private ImageView gift3;
	private ImageView gift4;
	private ImageView gift5;
	private ImageView gift6;
	private ImageView gift7;
	private ImageView gift8;
	private ImageView gift9;

	private ImageView sendChipIv = null;
	
	private TextView waitNextTipView;

	private byte s_tablePlayers = 9;
	private byte distance = 0;

	private TableInfo tableInfo = null;

	private TableCardInfo cardInfo = null;

	private PersonInformation personInformation = null;

	private Resources mResources = null;
    
	private EliminationInfo eliminationInfos = null;
	
	/**
	 * Per-seat bundle of views, stored as the tag of each player layout. The seat code casts
	 * getTag() to this type, so every player layout must carry one.
	 */
	static class PlayerHolder {
		View playerLayout;
		ImageButton photo;
		TextView nickName;
		TextView chip;

		ImageView sitdown;
		ImageView vip;

		ImageView handlerPoker1;
		ImageView handlerPoker2;
		
		RectProgressView timer;
		
		ImageView winner;
	}

	// Seat offset that rotates the table so the seated user is drawn in the middle seat
    private byte getPersonSeatDistance() {
    	// Whenever the table, the user or the seated player can't be resolved, the cached distance
    	// is returned unchanged, so the last rotation stays in effect.
    	if(tableInfo == null){
    		return distance;
    	}
    	if(personInformation == null){
    		return distance;
    	}
    	final int thatUserId = personInformation.getUserId();
    	if (thatUserId == 0){
        	return distance;
    	}
    	final TablePlayer player =
    			tableInfo.getPlayer(thatUserId);
    	if(player == null){
        	return distance;
    	}
    	// The distance is recomputed only while the user is seated; after standing up, the
    	// previous offset keeps applying. Example: if getMiddleNo() returns 4 and the user sits in
    	// seat 1, the distance is 3.
    	if(personInformation.getSitdown()){
    		byte thatUserNo = player.getSeatNo();
    		distance = (byte)(getMiddleNo() - thatUserNo);
    	}
    	return distance;
    }
	
	/**
	 * The player comes from the tag that setPlayerShow puts on the gift view; a view without a tag
	 * does nothing.
	 */
	private View.OnClickListener mGiftListener = new View.OnClickListener() {
		public void onClick(View v) {
			TablePlayer player = (TablePlayer)v.getTag();
			if(player == null) return;
			showGifDlg(player);
			CommonTools.trackButtonClick("A_礼品", TableView.this);
		}
	};

	private void setAllPlayersFoldInvisible() {
		for (int i = 0; i < s_tablePlayers; i++) {
			setPlayerFoldVisible((byte) i, false);
		}
	}

	private void setPlayerFoldVisible(byte seatNo, boolean flag) {
		final View layout = getPlayerLayout(seatNo);
		if (layout == null){
			return;
		}
	}
	
	/**
	 * Redraws one seat. A null player gives an empty seat, a sit-down button or the closed image.
	 * Otherwise it sets the name or status, bankroll, card visibility, dimming and bet stack. If
	 * any looked-up view is null it returns early, leaving the seat only partly updated.
	 */
	private void setPlayerShow(byte seatNo, Boolean bSitdown, TablePlayer player) {
		final ImageView chipDrawable = getChipDrawable(seatNo);
		final View chipParentLayout = getChipParentLayout(seatNo);
		final TextView chipLayout = getChipLayout(seatNo);
		final View playerLayout = getPlayerLayout(seatNo);
		setViewVisible(playerLayout);
		
		ImageView playerGiftLayout = getPlayerGiftLayout(seatNo);
		if (chipLayout == null || playerLayout == null || chipParentLayout == null || chipDrawable == null) return;

		final View nickNameLayout = ((PlayerHolder)playerLayout.getTag()).playerLayout;
		final View sitdown = ((PlayerHolder)playerLayout.getTag()).sitdown;
		if (nickNameLayout == null || sitdown == null)	return;
		final ImageButton photo = ((PlayerHolder)playerLayout.getTag()).photo;
		final TextView nickName = ((PlayerHolder)playerLayout.getTag()).nickName;
		final TextView chip = ((PlayerHolder)playerLayout.getTag()).chip;
		final ImageView leftPoker = ((PlayerHolder)playerLayout.getTag()).handlerPoker1;
		final ImageView rightPoker = ((PlayerHolder)playerLayout.getTag()).handlerPoker2;
		final ImageView smallPokerLeftLayout = getSmallPokerLeftLayout(seatNo);
		final ImageView smallPokerRightLayout = getSmallPokerRightLayout(seatNo);
		if (photo == null || nickName == null || chip == null || chipLayout == null
			|| leftPoker == null || rightPoker == null)	return;
		// Both hole-card views are hidden first. Only the user's own seat gets them back, through
		// setHandlerPokerShow.
		setViewInVisible(leftPoker);
		setViewInVisible(rightPoker);
	    // Once an elimination has started, an empty seat shows the closed image instead of a
	    // sit-down button, whatever bSitdown says.
	    if (player == null) {
	        if(bSitdown){
            		if(isEliminationRoom() && eliminationInfos.isEliminationStart()){
            			setViewVisible(nickNameLayout);
            			setViewInVisible(playerGiftLayout);
            			setViewInVisible(nickName);
            			setViewInVisible(chip);
            			setViewInVisible(smallPokerLeftLayout);
            			setViewInVisible(smallPokerRightLayout);
            			setViewInVisible(chipParentLayout);
            			setViewVisible(photo);
            			photo.setImageResource(R.drawable.elimination_close);
            		}else{
            			setViewInVisible(playerGiftLayout);
            			setViewInVisible(nickNameLayout);
            			setViewVisible(sitdown);
        	        	// The sit-down listener receives the seat number as a string tag.
        	        	sitdown.setTag(""+ seatNo);
        	        	sitdown.setOnClickListener(m_lOnSitDownClickListener);
            		}
            		
		            // Championship and weekly tournament rooms never offer a sit-down button, even
		            // on an empty seat.
		            if (isChampionshipRoom() || isWeeklyTournamentRoom()) {
		                setViewInVisible(sitdown);
		            }
	        }else{
            	if(isEliminationRoom() && eliminationInfos.isEliminationStart()){
            		setViewVisible(nickNameLayout);
            		setViewInVisible(playerGiftLayout);
            		setViewInVisible(nickName);
        			setViewInVisible(chip);
        			setViewInVisible(smallPokerLeftLayout);
        			setViewInVisible(smallPokerRightLayout);
        			setViewInVisible(chipParentLayout);
        			setViewVisible(photo);
        			photo.setImageResource(R.drawable.elimination_close);
            	}else {
	        		setViewInVisible(sitdown);
	        		setViewInVisible(nickNameLayout);
	        		setViewInVisible(playerGiftLayout);
            	}
	        }
	        // An empty seat never shows a bet stack or small cards.
	        setViewInVisible(chipParentLayout);
	        setSmallPokerDismiss(seatNo);
	        return;
	    }else {
	        setViewVisible(playerGiftLayout);
	        setViewVisible(nickNameLayout);
	        setViewInVisible(sitdown);
	    }
	    int playerChip = player.getTotalChipInValue();
	    int playerBankRoll = player.getBankRoll();
	    byte playerStatus = player.getStatus();
	    String playerName = player.getUserName();
	    if (playerName == null || playerName.length() == 0){
	        playerName = "";
	    }
	    // Status 104 keeps the user name. Any other status that has a mapped string shows that
	    // string in place of the name.
	    if ( playerStatus != 104 ) {
	        int statusStrId = CommonResources.getInstance().getPlayerStatusResId(playerStatus);
	        if (statusStrId != 0) {
	            playerName = getString(statusStrId);
	        }
	    }
	    
	    
	    // The bankroll goes in the seat's own chip text; the current bet is shown separately
	    // below.
	    chip.setText("" + CommonUtils.getInstance().setUnit(playerBankRoll));
	    nickName.setText(playerName);
	    // Status 4. On the user's own seat the discard count rises by one on every redraw that
	    // sees this status, and the small cards are hidden. Other seats show the small cards.
	    // Either way the seat is then dimmed.
	    if (playerStatus == 4){
	    	if(personInformation != null && personInformation.getSeatNo() == player.getSeatNo()){
	    		personInformation.setDiscard(personInformation.getDiscard() + 1);
	    		setUserPokerDime();
	    		setViewInVisible(smallPokerLeftLayout);
	    		setViewInVisible(smallPokerRightLayout);
	    		setHandlerPokerShow(seatNo);
	        }else{
	        	setViewVisible(smallPokerLeftLayout);
		    	setViewVisible(smallPokerRightLayout);
	        }
	    	// 127 out of the 0..255 drawable alpha range gives roughly half opacity.
	    	smallPokerLeftLayout.getBackground().setAlpha(127);
	    	smallPokerRightLayout.getBackground().setAlpha(127);
	    	nickNameLayout.getBackground().setAlpha(127);
	    	photo.getDrawable().setAlpha(127);
	    	chip.setTextColor(mResources.getColor(R.color.table_portrait_chip_transparent_color));
	    	nickName.setTextColor(mResources.getColor(R.color.table_white_transparent_color));
	    }else if(playerStatus == 0){
	    		if(isEliminationRoom() && !eliminationInfos.isEliminationStart()){
	    			waitNextTipView.setVisibility(View.VISIBLE);
	    		}
		    	if(personInformation != null && personInformation.getSeatNo() == player.getSeatNo()){
		    		if(!isEliminationRoom() && !isChampionshipRoom())
		    			CommonTools.showHintShort(TableView.this, getString(R.string.status_wait_next));
		    		setUserPokerDime();
		        }
		    	setViewInVisible(smallPokerLeftLayout);
		    	setViewInVisible(smallPokerRightLayout);
		    	nickNameLayout.getBackground().setAlpha(127);
		    	// An exception while dimming the photo is swallowed, so the text colours below are
		    	// still applied.
		    	try {
		    	    photo.getDrawable().setAlpha(127);
		    	} catch (Exception e) {}
		    	chip.setTextColor(mResources.getColor(R.color.table_portrait_chip_transparent_color));
		    	nickName.setTextColor(mResources.getColor(R.color.table_white_transparent_color));
	    }else{
	    	if(personInformation != null && personInformation.getSeatNo() == player.getSeatNo()){
	    		setViewInVisible(smallPokerLeftLayout);
	    		setViewInVisible(smallPokerRightLayout);
	    		setHandlerPokerShow(seatNo);
	        }else{
	        	setViewVisible(smallPokerLeftLayout);
		    	setViewVisible(smallPokerRightLayout);
	        }
	    	resetFoldPlayer(seatNo);
	    }
	    
	    // The bet stack shows only for a positive amount; zero or a negative value hides it.
	    if (playerChip > 0) {
	    	chipParentLayout.setVisibility(View.VISIBLE);
	    	long playerChipValue = playerChip;
	    	chipLayout.setText("" + CommonUtils.getInstance().setUnit(playerChipValue));
	    	setViewBg1(chipDrawable, CommonResources.getInstance()
	    			.getChipDrawableRes(playerChipValue),
	    			getResources().getDimensionPixelSize(R.dimen.layy23),
	    			getResources().getDimensionPixelSize(R.dimen.layy24));
	    } else {
	    	chipParentLayout.setVisibility(View.INVISIBLE);
	    }
	    // The tags carry the player for the info and gift click listeners.
	    photo.setTag(player);
	    photo.setOnClickListener(mPlayerInfoClickListener);
	    playerGiftLayout.setTag(player);
	    playerGiftLayout.setOnClickListener(mGiftListener);
	    
	    // Every seat redraw also hides the send-chip image and the collect-chip animation images.
	    this.setViewInVisible(this.sendChipIv);
	    this.setCollectChipAnimImageInvisible();
	}

	/**
	 * Shows the user's two hole cards, using the *1 pair of views on 6-seat tables. If both views
	 * already have a background, they are just made visible without reloading.
	 */
	private void setHandlerPokerShow(byte seatNo){
		if(tableInfo == null) return;
		if(s_tablePlayers == 6){
			if(userPokerOneIv1.getBackground() != null && userPokerTwoIv1.getBackground() != null){
				setOurselfPokersVisible1();
				return;
			}
		}else{
			if(userPokerOneIv.getBackground() != null && userPokerTwoIv.getBackground() != null){
				setOurselfPokersVisible();
				return;
			}
		}
		if(cardInfo == null) return;
	    byte cardId1, cardId2;
	    cardId1 = cardInfo.getUnderCard0();
		cardId2 = cardInfo.getUnderCard1();
		
		// A zero id for either card stops here and leaves the views as they were.
		if (cardId1 == 0 || cardId2 == 0) {
	        return ;
	    }
	    int cardUrl1, cardUrl2;
	    cardUrl1 = CommonResources.getInstance().getPokerResId(cardId1);
	    cardUrl2 = CommonResources.getInstance().getPokerResId(cardId2);
	    if(s_tablePlayers == 6){
	    	setViewBg1(userPokerOneIv1, cardUrl1, 
					getResources().getDimensionPixelSize(R.dimen.layx55),
					getResources().getDimensionPixelSize(R.dimen.layy77));
			Bitmap bitmap2 = getMemoryBitmap(cardUrl2, 
					mResources.getDimensionPixelSize(R.dimen.layx55),
					mResources.getDimensionPixelSize(R.dimen.layy77));
	    	// The second card is rotated by 15 before being set as the background.
	    	userPokerTwoIv1.setBackgroundDrawable(CommonResources.getInstance().getRotateDrawable(bitmap2, 15));
	    }else{
	    	setViewBg1(userPokerOneIv, cardUrl1, 
					getResources().getDimensionPixelSize(R.dimen.layx55),
					getResources().getDimensionPixelSize(R.dimen.layy77));
			Bitmap bitmap2 = getMemoryBitmap(cardUrl2, 
					mResources.getDimensionPixelSize(R.dimen.layx55),
					mResources.getDimensionPixelSize(R.dimen.layy77));
	    	userPokerTwoIv.setBackgroundDrawable(CommonResources.getInstance().getRotateDrawable(bitmap2, 15));
	    }
    	ImageView smallPokerLeftLayout = getSmallPokerLeftLayout(seatNo);
		ImageView smallPokerRightLayout = getSmallPokerRightLayout(seatNo);
		setViewInVisible(smallPokerLeftLayout);
		setViewInVisible(smallPokerRightLayout);
		// Both pairs of card views are made visible here, whatever the table size.
		setOurselfPokersVisible();
		setOurselfPokersVisible1();
		this.setPokerStyleVisible();
	}
	
	/**
	 * With hide true, both hole-card views become INVISIBLE, which keeps their space; false shows
	 * them. A seat without a layout is ignored.
	 */
	private void setPokerDismiss(byte seatNo, boolean hide) {
		ImageView leftPoker = getPlayerPoker1(seatNo, true);
		ImageView rightPoker = getPlayerPoker1(seatNo, false);
		if(leftPoker == null || rightPoker == null) return;
		if(hide){
			leftPoker.setVisibility(View.INVISIBLE);
			rightPoker.setVisibility(View.INVISIBLE);
		} else{
			leftPoker.setVisibility(View.VISIBLE);
			rightPoker.setVisibility(View.VISIBLE);
		}
	}
	
	private ImageView getPlayerPoker1(byte playerSeatNo, boolean left){
		View holderLayout = getPlayerLayout(playerSeatNo);
		if(holderLayout == null) return null;
		
		// left picks handlerPoker1, otherwise handlerPoker2.
		return left ? ((PlayerHolder)holderLayout.getTag()).handlerPoker1 : ((PlayerHolder)holderLayout.getTag()).handlerPoker2;
	}
	
	private ImageView getPlayerGiftLayout(byte seatNo) {
		// All seat getters share this slot-to-view mapping. Slots 0..4 map to views 1..5 and slot
		// 8 to view 9. On 6-seat tables, slots 5..7 skip to views 7..9, so view 6 is never used
		// there. Any other slot falls back to view 1.
		switch (getNewSeatNo(seatNo)) {
		case (byte) 0x00:
			return gift1;
		case (byte) 0x01:
			return gift2;
		case (byte) 0x02:
			return gift3;
		case (byte) 0x03:
			return gift4;
		case (byte) 0x04:
			return gift5;
		case (byte) 0x05:
			if(s_tablePlayers == 6){
				return gift7;
			}else{
				return gift6;
			}
		case (byte) 0x06:
			if(s_tablePlayers == 6){
				return gift8;
			}else{
				return gift7;
			}
		case (byte) 0x07:
			if(s_tablePlayers == 6){
				return gift9;
			}else{
				return gift8;
			}
		case (byte) 0x08:
			return gift9;
		default:
			return gift1;
		}
	}
	
	private View getPlayerLayout(byte seatNo) {
		// Same mapping as getPlayerGiftLayout. Callers cast the returned layout's tag to
		// PlayerHolder.
		switch (getNewSeatNo(seatNo)) {
		case (byte) 0x00:
			return player1;
		case (byte) 0x01:
			return player2;
		case (byte) 0x02:
			return player3;
		case (byte) 0x03:
			return player4;
		case (byte) 0x04:
			return player5;
		case (byte) 0x05:
			if(s_tablePlayers == 6){
				return player7;
			}else{
				return player6;
			}
		case (byte) 0x06:
			if(s_tablePlayers == 6){
				return player8;
			}else{
				return player7;
			}
		case (byte) 0x07:
			if(s_tablePlayers == 6){
				return player9;
			}else{
				return player8;
			}
		case (byte) 0x08:
			return player9;
		default:
			return player1;
		}
	}
	
	private TextView getChipLayout(byte seatNo) {
		// Same mapping as getPlayerGiftLayout, returning the bet amount text.
		switch (getNewSeatNo(seatNo)) {
		case (byte) 0x00:
			return chipValue1;
		case (byte) 0x01:
			return chipValue2;
		case (byte) 0x02:
			return chipValue3;
		case (byte) 0x03:
			return chipValue4;
		case (byte) 0x04:
			return chipValue5;
		case (byte) 0x05:
			if(s_tablePlayers == 6){
				return chipValue7;
			}else{
				return chipValue6;
			}
		case (byte) 0x06:
			if(s_tablePlayers == 6){
				return chipValue8;
			}else{
				return chipValue7;
			}
		case (byte) 0x07:
			if(s_tablePlayers == 6){
				return chipValue9;
			}else{
				return chipValue8;
			}
		case (byte) 0x08:
			return chipValue9;
		default:
			return chipValue1;
		}
	}

	private View getChipParentLayout(byte seatNo) {
		// Same mapping as getPlayerGiftLayout, returning the container shown or hidden with the
		// bet.
		switch (getNewSeatNo(seatNo)) {
		case (byte) 0x00:
			return chipLayout1;
		case (byte) 0x01:
			return chipLayout2;
		case (byte) 0x02:
			return chipLayout3;
		case (byte) 0x03:
			return chipLayout4;
		case (byte) 0x04:
			return chipLayout5;
		case (byte) 0x05:
			if(s_tablePlayers == 6){
				return chipLayout7;
			}else{
				return chipLayout6;
			}
		case (byte) 0x06:
			if(s_tablePlayers == 6){
				return chipLayout8;
			}else{
				return chipLayout7;
			}
		case (byte) 0x07:
			if(s_tablePlayers == 6){
				return chipLayout9;
			}else{
				return chipLayout8;
			}
		case (byte) 0x08:
			return chipLayout9;
		default:
			return chipLayout1;
		}
	}

	private ImageView getChipDrawable(byte seatNo) {
		// Same mapping as getPlayerGiftLayout, returning the chip image sized by the bet value.
		switch (getNewSeatNo(seatNo)) {
		case (byte) 0x00:
			return chipDrawable1;
		case (byte) 0x01:
			return chipDrawable2;
		case (byte) 0x02:
			return chipDrawable3;
		case (byte) 0x03:
			return chipDrawable4;
		case (byte) 0x04:
			return chipDrawable5;
		case (byte) 0x05:
			if(s_tablePlayers == 6){
				return chipDrawable7;
			}else{
				return chipDrawable6;
			}
		case (byte) 0x06:
			if(s_tablePlayers == 6){
				return chipDrawable8;
			}else{
				return chipDrawable7;
			}
		case (byte) 0x07:
			if(s_tablePlayers == 6){
				return chipDrawable9;
			}else{
				return chipDrawable8;
			}
		case (byte) 0x08:
			return chipDrawable9;
		default:
			return chipDrawable1;
		}
	}
	
	private ImageView getSmallPokerRightLayout(byte seatNo) {
		// Same mapping as getPlayerGiftLayout, returning the right small card.
		switch (getNewSeatNo(seatNo)) {
		case (byte) 0x00:
			return smallPokerRight1;
		case (byte) 0x01:
			return smallPokerRight2;
		case (byte) 0x02:
			return smallPokerRight3;
		case (byte) 0x03:
			return smallPokerRight4;
		case (byte) 0x04:
			return smallPokerRight5;
		case (byte) 0x05:
			if(s_tablePlayers == 6){
				return smallPokerRight7;
			}else{
				return smallPokerRight6;
			}
		case (byte) 0x06:
			if(s_tablePlayers == 6){
				return smallPokerRight8;
			}else{
				return smallPokerRight7;
			}
		case (byte) 0x07:
			if(s_tablePlayers == 6){
				return smallPokerRight9;
			}else{
				return smallPokerRight8;
			}
		case (byte) 0x08:
			return smallPokerRight9;
		default:
			return smallPokerRight1;
		}
	}
	
	private ImageView getSmallPokerLeftLayout(byte seatNo) {
		// Same mapping as getPlayerGiftLayout, returning the left small card.
		switch (getNewSeatNo(seatNo)) {
		case (byte) 0x00:
			return smallPokerLeft1;
		case (byte) 0x01:
			return smallPokerLeft2;
		case (byte) 0x02:
			return smallPokerLeft3;
		case (byte) 0x03:
			return smallPokerLeft4;
		case (byte) 0x04:
			return smallPokerLeft5;
		case (byte) 0x05:
			if(s_tablePlayers == 6){
				return smallPokerLeft7;
			}else{
				return smallPokerLeft6;
			}
		case (byte) 0x06:
			if(s_tablePlayers == 6){
				return smallPokerLeft8;
			}else{
				return smallPokerLeft7;
			}
		case (byte) 0x07:
			if(s_tablePlayers == 6){
				return smallPokerLeft9;
			}else{
				return smallPokerLeft8;
			}
		case (byte) 0x08:
			return smallPokerLeft9;
		default:
			return smallPokerLeft1;
		}
	}
	
	private ImageView getCollectOrSendChipAnimLayout(byte seatNo) {
		// Same mapping as getPlayerGiftLayout, returning the chip animation image for the seat.
		switch (getNewSeatNo(seatNo)) {
		case (byte) 0x00:
			return chipAnim1;
		case (byte) 0x01:
			return chipAnim2;
		case (byte) 0x02:
			return chipAnim3;
		case (byte) 0x03:
			return chipAnim4;
		case (byte) 0x04:
			return chipAnim5;
		case (byte) 0x05:
			if(s_tablePlayers == 6){
				return chipAnim7;
			}else{
				return chipAnim6;
			}
		case (byte) 0x06:
			if(s_tablePlayers == 6){
				return chipAnim8;
			}else{
				return chipAnim7;
			}
		case (byte) 0x07:
			if(s_tablePlayers == 6){
				return chipAnim9;
			}else{
				return chipAnim8;
			}
		case (byte) 0x08:
			return chipAnim9;
		default:
			return chipAnim1;
		}
	}
	
	// Maps a server seat number to an on-screen seat slot; smaller tables are shifted onto the 9-seat layout
    private int getNewSeatNo(byte oldSeatNo) {
    	// Rotate by the seat distance, then wrap once into 0..s_tablePlayers-1. One wrap is enough
    	// only while the seat number plus the distance stays within one table length. Example: 9
    	// seats, distance 3, seat 7 gives 10, which wraps to 1.
    	int newSeatNo = oldSeatNo + getPersonSeatDistance();
    	if (newSeatNo > s_tablePlayers - 1) {
    		newSeatNo = newSeatNo - s_tablePlayers;
    	} else if (newSeatNo < 0) {
    		newSeatNo = newSeatNo + s_tablePlayers;
    	}
    	
    	// Smaller tables are pushed toward the middle of the 9-slot layout. Six seats land on
    	// slots 2..7, five on 3..7, three on 4..6 and two on 4..5. Any other size keeps its slots
    	// unchanged.
    	switch (s_tablePlayers) {
    	case 2:
    	case 3:
    		newSeatNo += 4;
    		break;
    	case 5:
    		newSeatNo += 3;
    		break;
    	case 6:
    	    newSeatNo += 2;
    	    break;
    	default:
    		newSeatNo += 0;
    		break;
    	}

        return newSeatNo;
    }
}
