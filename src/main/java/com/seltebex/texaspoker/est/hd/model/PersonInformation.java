/*
 * Holds the logged-in player: identity, money and gold, experience and level, win, loss and
 * discard counts, VIP and prop data, profile strings, the seat and buy-in at a table, owned props
 * and cards, and a photo bitmap. Setters store values as given. reset puts every field back to its
 * initial value, so the same object can be filled again by a new login.
 */
package com.seltebex.texaspoker.est.hd.model;

import android.graphics.Bitmap;

import java.util.ArrayList;

/**
 * The logged-in player: the login reply's fields, the seat taken at a table, the props and cards
 * that the player owns, and the downloaded photo.
 */
public class PersonInformation {
	private int userId;
	private String nick;
	private byte sex;
	private byte logo;
	/**
	 * Money and gold are longs, so balances above the int limit of 2147483647 fit. maxWinMoney and
	 * nowBuyIn are ints and do not have that room.
	 */
	private long gameMoney;
	/**
	 * Two extra money slots next to gameMoney. Nothing here keeps them in step with it.
	 */
	private long oldGameMoney;
	private long newGameMoney;
	private long gameGold;
	private int experience;
	private short level;
	private int lose;
	private int win;
	private int discard;
	private byte vipFlag;
	private short currentProps;
	private byte dualExptime;
	private int maxWinMoney;
	private String city;
	private String email;
	private String bestWin;
	/** -1 when not seated. */
	private byte seatNo = -1;
	/**
	 * Kept apart from seatNo, and nothing here links the two, so a caller that seats or unseats
	 * the player must set both.
	 */
	private boolean sitdown;
	private int nowBuyIn;
	/**
	 * Lists are held by reference: getProps and getVipCards return them directly, and
	 * PersonPropAdapter copies vipCards when it is built.
	 */
	private ArrayList<Props> props;
	private ArrayList<VipCard> vipCards;
	private boolean expression;
	/**
	 * A Bitmap held in memory. reset drops the reference but does not recycle the bitmap.
	 */
	private Bitmap logoBitmap;

	/**
	 * Clears everything before a new login fills the model again, so nothing of the previous
	 * session (seat, buy-in, props, cards, photo) is kept.
	 */
	public void reset() {
		userId = 0;
		nick = null;
		sex = 0;
		logo = 0;
		gameMoney = 0;
		oldGameMoney = 0;
		newGameMoney = 0;
		gameGold = 0;
		experience = 0;
		level = 0;
		lose = 0;
		win = 0;
		discard = 0;
		vipFlag = 0;
		currentProps = 0;
		dualExptime = 0;
		maxWinMoney = 0;
		city = null;
		email = null;
		bestWin = null;
		// Set to -1 rather than 0, matching the field's initial value, so an unseated player is
		// never mistaken for seat 0.
		seatNo = -1;
		sitdown = false;
		nowBuyIn = 0;
		// Set to null, not to empty lists, so readers such as PersonPropAdapter must check for
		// null.
		props = null;
		vipCards = null;
		expression = false;
		logoBitmap = null;
	}

	public int getUserId() {
		return userId;
	}

	public void setUserId(int userId) {
		this.userId = userId;
	}

	public String getNick() {
		return nick;
	}

	public void setNick(String nick) {
		this.nick = nick;
	}

	public byte getSex() {
		return sex;
	}

	public void setSex(byte sex) {
		this.sex = sex;
	}

	public void setLogo(byte logo) {
		this.logo = logo;
	}

	public long getGameMoney() {
		return gameMoney;
	}

	public void setGameMoney(long gameMoney) {
		this.gameMoney = gameMoney;
	}

	public void setOldGameMoney(long oldGameMoney) {
		this.oldGameMoney = oldGameMoney;
	}

	public void setNewGameMoney(long newGameMoney) {
		this.newGameMoney = newGameMoney;
	}

	public long getGameGold() {
		return gameGold;
	}

	public void setGameGold(long gameGold) {
		this.gameGold = gameGold;
	}

	public int getExperience() {
		return experience;
	}

	public void setExperience(int experience) {
		this.experience = experience;
	}

	public short getLevel() {
		return level;
	}

	public void setLevel(short level) {
		this.level = level;
	}

	public int getLose() {
		return lose;
	}

	public void setLose(int lose) {
		this.lose = lose;
	}

	public int getWin() {
		return win;
	}

	public void setWin(int win) {
		this.win = win;
	}

	public int getDiscard() {
		return discard;
	}

	public void setDiscard(int discard) {
		this.discard = discard;
	}

	public void setVipFlag(byte vipFlag) {
		this.vipFlag = vipFlag;
	}

	public void setCurrentProps(short currentProps) {
		this.currentProps = currentProps;
	}

	public void setDualExptime(byte dualExptime) {
		this.dualExptime = dualExptime;
	}

	public int getMaxWinMoney() {
		return maxWinMoney;
	}

	public void setMaxWinMoney(int maxWinMoney) {
		this.maxWinMoney = maxWinMoney;
	}

	public void setCity(String city) {
		this.city = city;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public String getBestWin() {
		return bestWin;
	}

	public void setBestWin(String bestWin) {
		this.bestWin = bestWin;
	}

	public byte getSeatNo() {
		return seatNo;
	}

	public void setSeatNo(byte seatNo) {
		this.seatNo = seatNo;
	}

	public boolean getSitdown() {
		return sitdown;
	}

	public void setSitdown(boolean sitdown) {
		this.sitdown = sitdown;
	}

	public int getNowBuyIn() {
		return nowBuyIn;
	}

	public void setNowBuyIn(int nowBuyIn) {
		this.nowBuyIn = nowBuyIn;
	}

	public ArrayList<Props> getProps() {
		return props;
	}

	public void setProps(ArrayList<Props> props) {
		this.props = props;
	}

	public ArrayList<VipCard> getVipCards() {
		return vipCards;
	}

	public void setVipCards(ArrayList<VipCard> vipCards) {
		this.vipCards = vipCards;
	}

	public boolean isExpression() {
		return expression;
	}

	public void setExpression(boolean expression) {
		this.expression = expression;
	}

	public void setLogoBitmap(Bitmap logoBitmap) {
		this.logoBitmap = logoBitmap;
	}

}
