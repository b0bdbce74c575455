/*
 * Defines the fixed set of click-tracking labels for the poker client. Each constant pairs a
 * screen-and-control name with a text label made of the prefix "A_" and a short Chinese
 * description. The constants are grouped in blocks by where the tap happens: login, lobby,
 * activities, room list, profile, tournaments and in-room actions. No two constants share a value,
 * so a label alone tells which control was tapped.
 */
package com.seltebex.texaspoker.est.hd.model;

/**
 * Every member is a public static final String set from a literal, so each is a compile-time
 * constant that Java copies into the code using it. Changing a label therefore needs those callers
 * rebuilt too. Constant names don't always match their labels: HALL_RECHARGE, for instance,
 * carries the lobby-store label.
 */
public class TrackClickInfo {
	//登录
	//游客登录
	public static final String LOGIN_VISITOR = "A_游客登录";
	
	//FB登录
	public static final String LOGIN_FB = "A_FB登录";
	
	//大厅
	//普通场
	public static final String HALL_ROOMLIST = "A_普通场";
	
	//比赛场
	public static final String HALL_CHAMPIONSHIP = "A_比赛场";
	
	//好友
	public static final String HALL_FRIENDS = "A_好友";
	
	//大厅FB登录
	public static final String HALL_FB = "A_大厅FB登录";
	
	//消息图标
	public static final String HALL_MESSAGE = "A_消息";
	
	//大厅个人信息
	public static final String HALL_PERSONINFO = "A_个人信息";
	
	//大厅快速开始
	public static final String HALL_QUICK_START = "A_快速开始";
	
	//大厅充值
	public static final String HALL_RECHARGE = "A_大厅商城";
	
	//大厅设置按钮
	public static final String HALL_SETTING = "A_设置";
	
	//活动入口
	public static final String ACTIVITY_SHOW = "A_活动入口";
	
	//活动1  定点玩牌
	public static final String ACTIVITY_1 = "A_定点玩牌";
	
	//活动2   玩牌抽奖
	public static final String ACTIVITY_2 = "A_玩牌抽奖";
	
	//活动5   定点抢筹码
	public static final String ACTIVITY_5 = "A_定点抢筹码";
	
	//普通场
	//新手场
	public static final String ROOMLIST_ROOM_SELECT1 = "A_新手场";
	
	//初级场
	public static final String ROOMLIST_ROOM_SELECT2 = "A_初级场";
	
	//中级场
	public static final String ROOMLIST_ROOM_SELECT3 = "A_中级场";
	
	//高级场
	public static final String ROOMLIST_ROOM_SELECT4 = "A_高级场";
	
	//快速场
	public static final String ROOMLIST_ROOM_SELECT5 = "A_快速场";
	
	//房间搜索
	public static final String ROOMLIST_ROOM_SEARCH = "A_房间搜索";
	
	//房间筛选列表
	public static final String ROOMLIST_SETTING = "A_房间筛选";
	
	//设置头像
	public static final String PERSONINFO_PHOTO = "A_设置头像";
	
	//我的道具
	public static final String PERSONINFO_OBJECT = "A_我的道具";
	
	//锦标赛进入
	public static final String CHAMPIONSHIP_ENTER = "A_锦标赛进入";
	
	//锦标赛报名
	public static final String CHAMPIONSHIP_REGISTED = "A_锦标赛报名";
	//锦标赛确认报名
	public static final String CHAMPIONSHIP_REGISTE = "A_锦标赛报名确认";
	
	//淘汰赛确认报名
	public static final String CHAMPIONSHIP_SNG_REGISTE = "A_淘汰赛报名确认";
	
	/**
	 * These six knockout sign-up labels are numbered 1 to 6 in rising order of the entry level
	 * written in each label, from 1W up to 500W. They are separate from CHAMPIONSHIP_SNG_REGISTE,
	 * which marks the confirm step.
	 */
	public static final String CHAMPIONSHIP_SNG_REGISTE1 = "A_淘汰赛1W报名";
	public static final String CHAMPIONSHIP_SNG_REGISTE2 = "A_淘汰赛5W报名";
	public static final String CHAMPIONSHIP_SNG_REGISTE3 = "A_淘汰赛10W报名";
	public static final String CHAMPIONSHIP_SNG_REGISTE4 = "A_淘汰赛50W报名";
	public static final String CHAMPIONSHIP_SNG_REGISTE5 = "A_淘汰赛100W报名";
	public static final String CHAMPIONSHIP_SNG_REGISTE6 = "A_淘汰赛500W报名";
	
		//挑战赛进入
		public static final String CHAMPIONSHIP_WEEK_ENTER = "A_挑战赛进入";
		//挑战赛报名
		public static final String CHAMPIONSHIP_WEEK_REGISTED = "A_挑战赛报名";

		//挑战赛确认报名
		public static final String CHAMPIONSHIP_WEEK_REGISTE = "A_挑战赛报名确认";
	
	//房间内
	//聊天
	public static final String ROOM_CHAT = "A_聊天";
	
	//荷官小费
	public static final String ROOM_TIPS = "A_荷官小费";
	
	//牌型
	public static final String ROOM_CARDTYPE = "A_牌型";
	
	//在线时长
	public static final String ROOM_TIMER = "A_在线时长";
	
	//赠送筹码
	public static final String ROOM_SEND_CHIPS = "A_送筹码";
	
	//老虎机
	public static final String ROOM_SLOT = "A_老虎机";
	
	//加好友
	public static final String ROOM_ADD_FRIEND = "A_加好友";
	
	//邀请好友
	public static final String ROOM_INVITE_FRIEND = "A_邀请好友";
	
	//大家乐弹窗
	public static final String ROOM_ALLHAPPY = "A_大家乐弹窗";
	//大家乐取消购买
	public static final String ROOM_ALLHAPPY_CANCEL = "A_大家乐取消购买";
	//大家乐购买
	public static final String ROOM_ALLHAPPY_BUY = "A_大家乐购买";
	//房间内快捷下注1
	public static final String ROOM_QUICK_CHIP_1 = "A_快捷下注1";
	//房间内快捷下注2
	public static final String ROOM_QUICK_CHIP_2 = "A_快捷下注2";
	//房间内快捷下注3
	public static final String ROOM_QUICK_CHIP_3 = "A_快捷下注3";
	//房间内快捷下注4
	public static final String ROOM_QUICK_CHIP_4 = "A_快捷下注4";
	//房间内礼品
	public static final String ROOM_GIFT = "A_礼品";
	//房间内商城
	public static final String ROOM_SHOP = "A_房间商城";
}
