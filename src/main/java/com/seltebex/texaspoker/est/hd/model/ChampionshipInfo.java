/*
 * Gathers the client's tournament data: the list of fields, the ids of fields already joined, the
 * rank list, the latest broadcast and a system-time snapshot. getStatusChampionshipListInfos joins
 * the first two by marking each list entry whose id is in the joined-id list as joined. It changes
 * the stored entries in place and logs each one. getChampionshipListInfo finds an entry by id.
 * Both read whatever lists the setters last stored, so the field list and joined ids must be set
 * first for the results to reflect them.
 */
package com.seltebex.texaspoker.est.hd.model;

import com.seltebex.texaspoker.est.hd.util.CommonTools;

import java.util.ArrayList;

public class ChampionshipInfo {
	private static final String TAG = "ChampionshipInfo";

	private ArrayList<ChampionshipListInfo> mChampionshipListInfos;/* 奖场列表 */

	private ArrayList<Short> field_id_buf;/* 已经报名奖场id */

	private ChampionshipRankList mChampionshipRankList;/* 排名列表 */

	private ChampionshipBrocast mChampionshipBrocast;/* 广播 */
	
	private ChampionshipSystimeInfo mChampionshipSystimeInfo;

	public ChampionshipSystimeInfo getmChampionshipSystimeInfo() {
		return mChampionshipSystimeInfo;
	}

	public void setmChampionshipSystimeInfo(ChampionshipSystimeInfo mChampionshipSystimeInfo) {
		this.mChampionshipSystimeInfo = mChampionshipSystimeInfo;
	}

	/**
	 * 获取赛场列表（参加状态）
	 *
	 * @return
	 */
	public ArrayList<ChampionshipListInfo> getStatusChampionshipListInfos() {
		// A null or empty field list gives null rather than an empty list, so callers must check
		// for null.
		if (mChampionshipListInfos == null
				|| mChampionshipListInfos.size() == 0) {
			return null;
		}

		// With no joined ids, the list comes back without any status being touched.
		if (field_id_buf == null || field_id_buf.size() == 0) {
			return mChampionshipListInfos;
		}

		// Entries are only ever set to STATUS_JOIN here and never reset. An entry marked on an
		// earlier call stays joined even after its id leaves field_id_buf.
		for (int i = 0; i < mChampionshipListInfos.size(); i++) {
			ChampionshipListInfo info = mChampionshipListInfos.get(i);

			for (int j = 0; j < field_id_buf.size(); j++) {

				// The Short is unboxed and compared by value, so id 12 matches a buffered Short
				// 12. A duplicate id in the buffer just sets the same status again.
				if (info.getField_id() == field_id_buf.get(j)) {
					info.setStatus(ChampionshipListInfo.STATUS_JOIN);
				}
			}
			// Every entry is logged, joined or not, after its status has been settled.
			CommonTools.DebugLog(TAG, info.toString());
		}
		return mChampionshipListInfos;
	}

	/**
	 * Scans the list in order and returns the first entry whose id equals the argument. It returns
	 * null when the list is null or empty or no entry matches.
	 */
	public ChampionshipListInfo getChampionshipListInfo(short id) {

		if (null == mChampionshipListInfos
				|| mChampionshipListInfos.size() == 0)
			return null;

		for (int i = 0; i < mChampionshipListInfos.size(); i++) {
			ChampionshipListInfo info = mChampionshipListInfos.get(i);
			if (info.getField_id() == id) {
				return info;
			}
		}
		return null;
	}

	/**
	 * 获取赛场列表
	 *
	 * @return
	 */
	public ArrayList<ChampionshipListInfo> getmChampionshipListInfos() {
		return mChampionshipListInfos;
	}

	/**
	 * 设置获取赛场列表
	 *
	 * @param mChampionshipListInfos
	 */
	public void setmChampionshipListInfos(
			ArrayList<ChampionshipListInfo> mChampionshipListInfos) {
		this.mChampionshipListInfos = mChampionshipListInfos;
	}

	/**
	 * 获取已经参加赛场id列表
	 *
	 * @return
	 */
	public ArrayList<Short> getField_id_buf() {
		return field_id_buf;
	}

	/**
	 * 设置已经参加赛场id列表
	 *
	 * @param field_id_buf
	 */
	public void setField_id_buf(ArrayList<Short> field_id_buf) {
		this.field_id_buf = field_id_buf;
	}

	/**
	 * 获取排名列表
	 *
	 * @return
	 */
	public ChampionshipRankList getmChampionshipRankList() {
		return mChampionshipRankList;
	}

	/**
	 * 设置排名列表
	 *
	 * @param mChampionshipRankList
	 */
	public void setmChampionshipRankList(
			ChampionshipRankList mChampionshipRankList) {
		this.mChampionshipRankList = mChampionshipRankList;
	}

	/**
	 * 获取广播对象
	 *
	 * @return
	 */
	public ChampionshipBrocast getmChampionshipBrocast() {
		return mChampionshipBrocast;
	}

	/**
	 * 设置广播对象
	 *
	 * @param mChampionshipBrocast
	 */
	public void setmChampionshipBrocast(
			ChampionshipBrocast mChampionshipBrocast) {
		this.mChampionshipBrocast = mChampionshipBrocast;
	}

}
