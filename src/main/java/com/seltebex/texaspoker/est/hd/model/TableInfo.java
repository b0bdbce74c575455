/*
 * Holds the client's state of the current table in one mutable object: room settings, the seated
 * players by seat, and the running hand's board, pots, action panel and results. Setters fill it
 * piece by piece. The read helpers find players by seat or user id and sum pot amounts, treating a
 * null list as empty. resetToBegin clears the per-hand part between hands, so anything
 * hand-related may be null and every reader has to check.
 */
package com.seltebex.texaspoker.est.hd.model;

import com.seltebex.texaspoker.est.hd.util.Game;
import com.seltebex.texaspoker.est.hd.util.HandsPrizesType;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * The table that the player is at: the room (16386), the seated players, and the running hand
 * with its board, pots and results.
 */
public class TableInfo {
	private int roomId;
	private byte roomType;
	private String roomName;
	private byte fastRoomFlag;
	private byte roomMaxPlayerNum;
	private byte roomPlayerNum;
	private byte roomOnlookerNum;
	/** seconds a player has to act */
	private byte timeoutSecond;
	private int smallBlind;
	private int bigBlind;
	private long minBuyin;
	private long maxBuyin;
	private String ip;
	private short port;
	/** 1 while a hand runs, 0 between hands */
	private byte state;
	/** the seated players by seat */
	private HashMap<Byte, TablePlayer> players;
	private TableCardInfo cardInfo;
	private TablePlayerActionInfo actionInfo;
	/** the board */
	private ArrayList<Byte> openPoker;
	/** the pots of the running hand (16402) */
	private ArrayList<TablePotInfo> potInfo;
	/** the pots at a showdown (16404) */
	private ArrayList<TableEndPot> endPot;
	/** the hands shown at a showdown (16404) */
	private ArrayList<TableEndWinUser> showCardPlayers;
	/** the end of a hand without a showdown (16405) */
	private TableUnEndPotInfo unEndPotInfo;
	private TableFastWinOpenPokerInfo fastWinOpenPoker;
	/**
	 * chatInfo, upgrade, handsType, buyAllHappy and the tournament counts are left alone by
	 * resetToBegin, so they carry over from hand to hand.
	 */
	private ArrayList<ChatInfo> chatInfo;
	private byte buyAllHappy;
	/** players left in a tournament, of totalNum */
	private int currentNum;
	private byte totalNum;
	private PlayerUpgrade upgrade;
	private HandsPrizesType handsType;

	/**
	 * The player at a seat, null when the seat is empty.
	 */
	public TablePlayer getPlayer(byte seatNo) {
		// players stays null until setPlayers runs, so a lookup before then returns null instead
		// of throwing.
		if (players == null) {
			return null;
		}
		// The byte seat is boxed to Byte to match the map key. An int argument picks the user-id
		// overload instead: getPlayer((byte) 3) reads seat 3, but getPlayer(3) looks for user id
		// 3.
		return players.get(seatNo);
	}

	/**
	 * The seated player with this user id, null when there is none.
	 */
	public TablePlayer getPlayer(int userId) {
		if (players == null) {
			return null;
		}
		// A linear scan that returns the first match; with duplicate user ids, which one is
		// returned depends on the HashMap's order.
		for (TablePlayer player : players.values()) {
			if (player.getUserId() == userId) {
				return player;
			}
		}
		return null;
	}

	/**
	 * The logged-in player's seat, null when the player is not seated.
	 */
	public TablePlayer getMyPlayer() {
		// The home model is used without a null check, so it must exist; only its person record
		// may be null. The lookup then uses the int overload, by user id.
		PersonInformation person = Game.getHomeModel().getPersionModel();
		if (person == null) {
			return null;
		}
		return getPlayer(person.getUserId());
	}

	/**
	 * The total of the running hand's pots.
	 */
	public long getAllPotValue() {
		long value = 0;
		// A null potInfo, as after resetToBegin, gives 0; for example, pots of 300 and 120 give
		// 420.
		if (potInfo != null) {
			for (TablePotInfo pot : potInfo) {
				value += pot.getPotValue();
			}
		}
		return value;
	}

	/**
	 * The total of the pots at a showdown.
	 */
	public long getAllEndPotValue() {
		// The last index is narrowed to byte, which holds indexes up to 127. An empty list gives
		// -1 and so 0; three pots of 100, 50 and 20 give index 2 and a total of 170.
		return endPot == null ? 0 : getAllEndPotValue((byte) (endPot.size() - 1));
	}

	/**
	 * The total of showdown pots 0 to potIndex, 0 when potIndex is below 0.
	 */
	public long getAllEndPotValue(byte potIndex) {
		long value = 0;
		if (endPot == null) {
			return value;
		}
		// Both bounds are checked, so an index past the end sums every pot and a negative one sums
		// none.
		for (int i = 0; i <= potIndex && i < endPot.size(); i++) {
			value += endPot.get(i).getPotMoney();
		}
		return value;
	}

	/**
	 * The total of the pots of a hand that ended without a showdown.
	 */
	public long getAllUnEndPotValue() {
		// A null info or a null pot list gives 0; an empty list makes the index -1, which also
		// sums to 0.
		if (unEndPotInfo == null || unEndPotInfo.getPotMoney() == null) {
			return 0;
		}
		// Passes the last index so that TableUnEndPotInfo.getAllPotValue sums all of its pots.
		return unEndPotInfo.getAllPotValue((byte) (unEndPotInfo.getPotMoney().size() - 1));
	}

	/**
	 * Clears what belongs to the hand that ended (16403): the board, the pots, the results, the
	 * cards and the action panel, and each player's chips in and status (back to 0, waiting).
	 * The room and the seated players stay.
	 */
	public void resetToBegin() {
		state = 0;
		// The per-hand objects are set to null rather than emptied, so the next hand must set new
		// ones and readers see null until then.
		cardInfo = null;
		actionInfo = null;
		openPoker = null;
		potInfo = null;
		endPot = null;
		showCardPlayers = null;
		unEndPotInfo = null;
		fastWinOpenPoker = null;
		// Players stay seated with their totalMoney and bankRoll; a player who put in 500 this
		// hand starts the next with totalChipInValue and chipValue at 0.
		if (players != null) {
			for (TablePlayer player : players.values()) {
				player.setTotalChipInValue(0);
				player.setChipValue(0);
				player.setStatus((byte) 0);
			}
		}
	}

	public void setRoomId(int roomId) {
		this.roomId = roomId;
	}

	public void setRoomType(byte roomType) {
		this.roomType = roomType;
	}

	public String getRoomName() {
		return roomName;
	}

	public void setRoomName(String roomName) {
		this.roomName = roomName;
	}

	public byte getFastRoomFlag() {
		return fastRoomFlag;
	}

	public void setFastRoomFlag(byte fastRoomFlag) {
		this.fastRoomFlag = fastRoomFlag;
	}

	public void setRoomMaxPlayerNum(byte roomMaxPlayerNum) {
		this.roomMaxPlayerNum = roomMaxPlayerNum;
	}

	public void setRoomPlayerNum(byte roomPlayerNum) {
		this.roomPlayerNum = roomPlayerNum;
	}

	public void setRoomOnlookerNum(byte roomOnlookerNum) {
		this.roomOnlookerNum = roomOnlookerNum;
	}

	public byte getTimeoutSecond() {
		return timeoutSecond;
	}

	public void setTimeoutSecond(byte timeoutSecond) {
		this.timeoutSecond = timeoutSecond;
	}

	public int getSmallBlind() {
		return smallBlind;
	}

	public void setSmallBlind(int smallBlind) {
		this.smallBlind = smallBlind;
	}

	public int getBigBlind() {
		return bigBlind;
	}

	public void setBigBlind(int bigBlind) {
		this.bigBlind = bigBlind;
	}

	public long getMinBuyin() {
		return minBuyin;
	}

	public void setMinBuyin(long minBuyin) {
		this.minBuyin = minBuyin;
	}

	public long getMaxBuyin() {
		return maxBuyin;
	}

	public void setMaxBuyin(long maxBuyin) {
		this.maxBuyin = maxBuyin;
	}

	public void setIP(String ip) {
		this.ip = ip;
	}

	public void setPort(short port) {
		this.port = port;
	}

	public byte getState() {
		return state;
	}

	public void setState(byte state) {
		this.state = state;
	}

	public HashMap<Byte, TablePlayer> getPlayers() {
		return players;
	}

	public void setPlayers(HashMap<Byte, TablePlayer> players) {
		this.players = players;
	}

	public TableCardInfo getCardInfo() {
		return cardInfo;
	}

	public void setCardInfo(TableCardInfo cardInfo) {
		this.cardInfo = cardInfo;
	}

	public TablePlayerActionInfo getActionInfo() {
		return actionInfo;
	}

	public void setActionInfo(TablePlayerActionInfo actionInfo) {
		this.actionInfo = actionInfo;
	}

	public ArrayList<Byte> getOpenPoker() {
		return openPoker;
	}

	public void setOpenPoker(ArrayList<Byte> openPoker) {
		this.openPoker = openPoker;
	}

	public ArrayList<TablePotInfo> getPotInfo() {
		return potInfo;
	}

	public void setPotInfo(ArrayList<TablePotInfo> potInfo) {
		this.potInfo = potInfo;
	}

	public ArrayList<TableEndPot> getEndPot() {
		return endPot;
	}

	public void setEndPot(ArrayList<TableEndPot> endPot) {
		this.endPot = endPot;
	}

	public ArrayList<TableEndWinUser> getShowCardPlayers() {
		return showCardPlayers;
	}

	public void setShowCardPlayers(ArrayList<TableEndWinUser> showCardPlayers) {
		this.showCardPlayers = showCardPlayers;
	}

	public TableUnEndPotInfo getUnEndPotInfo() {
		return unEndPotInfo;
	}

	public void setUnEndPotInfo(TableUnEndPotInfo unEndPotInfo) {
		this.unEndPotInfo = unEndPotInfo;
	}

	public TableFastWinOpenPokerInfo getFastWinOpenPoker() {
		return fastWinOpenPoker;
	}

	public void setFastWinOpenPoker(TableFastWinOpenPokerInfo fastWinOpenPoker) {
		this.fastWinOpenPoker = fastWinOpenPoker;
	}

	public ArrayList<ChatInfo> getChatInfo() {
		return chatInfo;
	}

	public void setChatInfo(ArrayList<ChatInfo> chatInfo) {
		this.chatInfo = chatInfo;
	}

	public byte getBuyAllHappy() {
		return buyAllHappy;
	}

	public void setBuyAllHappy(byte buyAllHappy) {
		this.buyAllHappy = buyAllHappy;
	}

	public int getCurrentNum() {
		return currentNum;
	}

	public void setCurrentNum(int currentNum) {
		this.currentNum = currentNum;
	}

	public byte getTotalNum() {
		return totalNum;
	}

	public void setTotalNum(byte totalNum) {
		this.totalNum = totalNum;
	}

	public PlayerUpgrade getUpgrade() {
		return upgrade;
	}

	public void setUpgrade(PlayerUpgrade upgrade) {
		this.upgrade = upgrade;
	}

	public HandsPrizesType getHandsType() {
		return handsType;
	}

	public void setHandsType(HandsPrizesType handsType) {
		this.handsType = handsType;
	}

}
