/*
 * Keeps the client's shared state in one place: the logged-in player, login and registration data,
 * the current table, elimination, slot and championship objects, level thresholds, the last room
 * list, counters, closed flags, version strings and the lists the services fill. Every getter
 * returns the stored reference itself, so a caller that mutates a returned list or object changes
 * what every other reader sees. Setters replace references without copying. Fields start as null
 * or 0, so readers must handle null until the matching setter has run.
 */
package com.seltebex.texaspoker.est.hd.model;

import com.seltebex.texaspoker.est.hd.communication.ByteHashMap;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * The one state of the client (Game creates it): the player, the logins, the table, the room
 * list, the levels, the catalogues and the lists that AmfService fills.
 */
public class HomeModel {
	/** the logged-in player */
	private PersonInformation persionModel;
	/** the game server login */
	private FacebookLoginModel facebookLoginModel;
	private LoginModel loginModel;
	private LoginModel registeModel;
	/** the table the player is at */
	private TableInfo tableInfo;
	/**
	 * Elimination, slot and championship state each live in one object, which its setter replaces
	 * wholesale.
	 */
	private EliminationInfo eliminationInfo;
	private SlotMachine slotMachine;
	/**
	 * Named with an m prefix, so its accessors are getmChampionshipInfo and setmChampionshipInfo.
	 */
	private ChampionshipInfo mChampionshipInfo;
	/** the experience each level needs */
	private ArrayList<LevelModel> mLevelModel;
	/** the last room list reply */
	private ByteHashMap roomList;
	/**
	 * Counters start at 0, and setInteractionCount and setMsgCount overwrite them rather than add
	 * to them.
	 */
	private int interactionCount;
	private int msgCount;
	/** 1 when closed, from the HTTP login */
	private int championship_daily_closed;
	/**
	 * Uses the same convention as the daily flag, where 1 means closed, so test for == 1 rather
	 * than treating any nonzero value as closed.
	 */
	private int championship_weekly_closed;
	private int konckout_closed;
	/**
	 * Version strings are kept as text. Comparing them with compareTo is lexical, so "1.10" sorts
	 * before "1.9".
	 */
	private String lastVersion;
	private String minVersion;
	/** the props catalogue */
	private ArrayList<Props> listProps;
	/** the VIP, experience and expression card catalogues */
	private ArrayList<VipCard> mListVipCard;
	/**
	 * The lists below are held by reference. Replacing one through its setter does not affect
	 * readers that already hold the old list.
	 */
	private ArrayList<Friend> listFriends;
	private ArrayList<MessageInformation> listMessageInfo;
	private ArrayList<FeedbackReplyContent> listFeedbackReplyContent;
	/** feedback replies by feedback id */
	private HashMap<String, ArrayList<FeedbackReplyDetail>> listFeedbackReplyDetail;
	private ArrayList<WorldRankModel> worldRankModels;
	private ActivitiesModel activitiesModel;

	public PersonInformation getPersionModel() {
		return persionModel;
	}

	public void setPersionModel(PersonInformation persionModel) {
		// Replaces the whole player object, whereas PersonInformation.reset clears an existing
		// object in place.
		this.persionModel = persionModel;
	}

	public FacebookLoginModel getFacebookLoginModel() {
		return facebookLoginModel;
	}

	public void setFacebookLoginModel(FacebookLoginModel facebookLoginModel) {
		this.facebookLoginModel = facebookLoginModel;
	}

	public LoginModel getLoginModel() {
		return loginModel;
	}

	public LoginModel getRegisteModel() {
		return registeModel;
	}

	public TableInfo getTableInfo() {
		return tableInfo;
	}

	public void setTableInfo(TableInfo tableInfo) {
		this.tableInfo = tableInfo;
	}

	public EliminationInfo getEliminationInfo() {
		return eliminationInfo;
	}

	public void setEliminationInfo(EliminationInfo eliminationInfo) {
		this.eliminationInfo = eliminationInfo;
	}

	public SlotMachine getSlotMachine() {
		return slotMachine;
	}

	public void setSlotMachine(SlotMachine slotMachine) {
		this.slotMachine = slotMachine;
	}

	public ChampionshipInfo getmChampionshipInfo() {
		return mChampionshipInfo;
	}

	public void setmChampionshipInfo(ChampionshipInfo mChampionshipInfo) {
		this.mChampionshipInfo = mChampionshipInfo;
	}

	public ArrayList<LevelModel> getmLevelModel() {
		return mLevelModel;
	}

	public void setmLevelModel(ArrayList<LevelModel> mLevelModel) {
		this.mLevelModel = mLevelModel;
	}

	/**
	 * Returns the stored room list reply object, which stays until setRoomList replaces it.
	 */
	public ByteHashMap getRoomList() {
		return roomList;
	}

	public void setRoomList(ByteHashMap roomList) {
		this.roomList = roomList;
	}

	public int getInteractionCount() {
		return interactionCount;
	}

	public void setInteractionCount(int interactionCount) {
		this.interactionCount = interactionCount;
	}

	public void setMsgCount(int msgCount) {
		this.msgCount = msgCount;
	}

	public int getChampionship_daily_closed() {
		return championship_daily_closed;
	}

	public void setChampionship_daily_closed(int championship_daily_closed) {
		this.championship_daily_closed = championship_daily_closed;
	}

	public int getChampionship_weekly_closed() {
		return championship_weekly_closed;
	}

	public void setChampionship_weekly_closed(int championship_weekly_closed) {
		this.championship_weekly_closed = championship_weekly_closed;
	}

	public int getKonckout_closed() {
		return konckout_closed;
	}

	public void setKonckout_closed(int konckout_closed) {
		this.konckout_closed = konckout_closed;
	}

	public String getLastVersion() {
		return lastVersion;
	}

	public void setLastVersion(String lastVersion) {
		this.lastVersion = lastVersion;
	}

	public String getMinVersion() {
		return minVersion;
	}

	public void setMinVersion(String minVersion) {
		this.minVersion = minVersion;
	}

	public ArrayList<Props> getListProps() {
		return listProps;
	}

	public void setListProps(ArrayList<Props> listProps) {
		this.listProps = listProps;
	}

	public ArrayList<VipCard> getmListVipCard() {
		return mListVipCard;
	}

	public void setmListVipCard(ArrayList<VipCard> mListVipCard) {
		this.mListVipCard = mListVipCard;
	}

	public ArrayList<Friend> getListFriends() {
		return listFriends;
	}

	public void setListFriends(ArrayList<Friend> listFriends) {
		this.listFriends = listFriends;
	}

	public ArrayList<MessageInformation> getListMessageInfo() {
		return listMessageInfo;
	}

	public void setListMessageInfo(ArrayList<MessageInformation> listMessageInfo) {
		this.listMessageInfo = listMessageInfo;
	}

	public ArrayList<FeedbackReplyContent> getListFeedbackReplyContent() {
		return listFeedbackReplyContent;
	}

	public void setListFeedbackReplyContent(ArrayList<FeedbackReplyContent> listFeedbackReplyContent) {
		this.listFeedbackReplyContent = listFeedbackReplyContent;
	}

	/**
	 * Returns the live map. get returns null for an id with no entry, so callers must check before
	 * iterating.
	 */
	public HashMap<String, ArrayList<FeedbackReplyDetail>> getListFeedbackReplyDetail() {
		return listFeedbackReplyDetail;
	}

	public void setListFeedbackReplyDetail(HashMap<String, ArrayList<FeedbackReplyDetail>> listFeedbackReplyDetail) {
		this.listFeedbackReplyDetail = listFeedbackReplyDetail;
	}

	public ArrayList<WorldRankModel> getWorldRankModels() {
		return worldRankModels;
	}

	public void setWorldRankModels(ArrayList<WorldRankModel> worldRankModels) {
		this.worldRankModels = worldRankModels;
	}

	public void setActivitiesModel(ActivitiesModel activitiesModel) {
		this.activitiesModel = activitiesModel;
	}

}
