/*
 * Each public method makes one remote call through a new AMFConnection to the configured gateway
 * and turns the reply into model objects for the game. Most methods send the login token key as
 * the first argument. They read the reply's "data" entry, or for a few methods "returnMsg" or
 * "returnNo", and then either return the built objects or write them into the home model from
 * Game. Shared state is the cookie map sent with every request, the home model, the static
 * Christmas status object and two text fields in GcmConstants. Each public method needs a login
 * model in the home model and returns early without one. Failures are printed and become null, "",
 * 0 or a partly built result, so callers must check each of these.
 */
package com.seltebex.texaspoker.est.hd.communication;

import com.seltebex.texaspoker.est.hd.gcm.GcmConstants;
import com.seltebex.texaspoker.est.hd.model.ActivitiesModel;
import com.seltebex.texaspoker.est.hd.model.ChampionshipWinnerInfo;
import com.seltebex.texaspoker.est.hd.model.ChristmasActivityStatus;
import com.seltebex.texaspoker.est.hd.model.CommonUtils;
import com.seltebex.texaspoker.est.hd.model.DaJiaLeCount;
import com.seltebex.texaspoker.est.hd.model.DaJiaLeModel;
import com.seltebex.texaspoker.est.hd.model.FacebookLoginModel;
import com.seltebex.texaspoker.est.hd.model.FeedbackReplyContent;
import com.seltebex.texaspoker.est.hd.model.FeedbackReplyDetail;
import com.seltebex.texaspoker.est.hd.model.Friend;
import com.seltebex.texaspoker.est.hd.model.HomeModel;
import com.seltebex.texaspoker.est.hd.model.LotteryHistory;
import com.seltebex.texaspoker.est.hd.model.MessageInformation;
import com.seltebex.texaspoker.est.hd.model.OnlineFriend;
import com.seltebex.texaspoker.est.hd.model.PersonInformation;
import com.seltebex.texaspoker.est.hd.model.Props;
import com.seltebex.texaspoker.est.hd.model.StepDetails;
import com.seltebex.texaspoker.est.hd.model.VipCard;
import com.seltebex.texaspoker.est.hd.model.WeeklyHistoryRankInfo;
import com.seltebex.texaspoker.est.hd.model.WeeklyLatestRankInfo;
import com.seltebex.texaspoker.est.hd.model.WorldRankModel;
import com.seltebex.texaspoker.est.hd.util.CommonTools;
import com.seltebex.texaspoker.est.hd.util.Game;
import com.weedong.flex.amf.AMF3Object;
import com.weedong.flex.client.AMFConnection;
import com.weedong.flex.messaging.io.ASObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class AmfService {

	/**
	 * The gateway address is read once, when the class loads, from the system property
	 * "texaspoker.amf.url", with a built-in default. Setting the property after the class has
	 * loaded has no effect.
	 */
	private static final String AMF_URL = System.getProperty("texaspoker.amf.url", "https://game-gateway.example/flashapi/gateway.php");
	/**
	 * This cookie map is handed to every new connection through setCookies before its call, so
	 * whatever other code puts here goes out with every request. It is public, static and mutable.
	 */
	public static Map<String, String> cookies = new HashMap<String, String>();
	private static final String TAG = "AmfService";

	/**
	 * 发送筹码给好友
	 */
	public static void execAmf(String amftype, Object[] data) {
		// Every public method starts with this lookup. Without a login model no connection is
		// opened and no request is sent.
		HomeModel homeModel = Game.getHomeModel();
		FacebookLoginModel fblogin = homeModel.getFacebookLoginModel();
		if (fblogin == null) {
			return;
		}
		ASObject result = null;
		// A new connection is made for each call. The finally block closes it on every path,
		// including the early returns inside the try.
		AMFConnection amfConnection = new AMFConnection();
		try {
			amfConnection.connect(AMF_URL);
			amfConnection.setCookies(cookies);
			// The method name and the argument array are passed through exactly as the caller
			// gives them. Unlike the other methods, this one does not add the token key to them.
			result = (ASObject) amfConnection.call(amftype, data);

			// A null reply simply returns, so GcmConstants.sendChipMsg keeps whatever value it had
			// before.
			if (result == null) {
				return;
			}
			CommonTools.DebugLog(TAG, "execAmf---ASObject:"
					+ result.toString());
			// The payload sits under "data". A null or an empty string there means there is
			// nothing to read, and the method ends without writing anything.
			Object obj = result.get("data");
			if (obj == null || "".equals(obj)) {
				return;
			}
			ASObject dtResult = (ASObject) obj;
			if (dtResult == null || "".equals(dtResult)) {
				return;
			}
			// String.valueOf turns a missing "message" into the text "null" rather than a null
			// reference. The shared field is written only at the end of a fully successful call.
			GcmConstants.sendChipMsg = String.valueOf(dtResult.get("message"));

		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			amfConnection.close();
		}
	}
	
	/**
	 * 获取应用链接筹码
	 */
	public static void applinkAmf(String amftype, String if_ibet_openid){
		HomeModel homeModel = Game.getHomeModel();
		FacebookLoginModel fblogin = homeModel.getFacebookLoginModel();
		if (fblogin == null) {
			return;
		}
		String tokenkey = fblogin.getTokenKey();
		ASObject result = null;
		AMFConnection amfConnection = new AMFConnection();
		CommonTools.DebugLog(TAG, "applinkAmf");
		CommonTools.DebugLog(TAG, "method:" + amftype);
		// The arguments are the token key followed by the open id, and amftype chooses the remote
		// method. Because the array is built before the try, a null token key is sent as it is.
		Object[] data ={tokenkey,if_ibet_openid};
		try {
			amfConnection.connect(AMF_URL);
			amfConnection.setCookies(cookies);
			result = (ASObject) amfConnection.call(amftype, data);

			if (result == null) {
				return;
			}
			CommonTools.DebugLog(TAG, "applinkAmf---ASObject:"
					+ result.toString());
			Object obj = result.get("data");
			if (obj == null || "".equals(obj)) {
				return;
			}
			ASObject dtResult = (ASObject) obj;
			if (dtResult == null || "".equals(dtResult)) {
				return;
			}
			// As in execAmf, a missing "message" is stored as the text "null". A failed call
			// leaves the earlier value in GcmConstants.applinkChips unchanged.
			GcmConstants.applinkChips = String.valueOf(dtResult.get("message"));

		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			amfConnection.close();
		}
	}

	/**
	 * 提交欲反馈信息
	 * */
	public static String addFeedback(String question, String picture) {
		HomeModel homeModel = Game.getHomeModel();
		FacebookLoginModel fblogin = homeModel.getFacebookLoginModel();
		if (fblogin == null) {
			return "";
		}
		// The arguments are sent in this fixed order: the token key, the question text and the
		// picture.
		Object[] data = { fblogin.getTokenKey(), question, picture };
		String id = "";
		AMFConnection amfConnection = new AMFConnection();
		try {
			amfConnection.connect(AMF_URL);
			amfConnection.setCookies(cookies);
			ASObject result = (ASObject) amfConnection.call(
					"TexasFeedback.addFeedback", data);

			// A null reply throws at this line, inside the try, so the catch turns it into an
			// empty-string return, just like an empty payload.
			Object obj = result.get("data");
			if (obj == null || "".equals(obj)) {
				return "";
			}
			ASObject dtResult = (ASObject) obj;
			if (dtResult == null || "".equals(dtResult)) {
				return "";
			}
			// The new feedback id is returned as text. A missing id gives "null", so callers that
			// treat "" as failure will see that text as a success.
			id = String.valueOf(dtResult.get("id"));
		} catch (Exception e) {
			e.printStackTrace();
			return "";
		} finally {
			amfConnection.close();
		}

		return id;
	}

	/**
	 * 查询反馈回复列表
	 * */
	public static void feedbackList() {
		HomeModel homeModel = Game.getHomeModel();
		FacebookLoginModel fblogin = homeModel.getFacebookLoginModel();
		if (fblogin == null) {
			return;
		}
		Object[] data = { fblogin.getTokenKey() };
		AMFConnection amfConnection = new AMFConnection();
		try {
			amfConnection.connect(AMF_URL);
			amfConnection.setCookies(cookies);
			ASObject result = (ASObject) amfConnection.call(
					"TexasFeedback.feedbackList", data);
			Object obj = result.get("data");
			if (obj == null || "".equals(obj)) {
				return;
			}
			ASObject dtResult = (ASObject) obj;
			if (dtResult == null || "".equals(dtResult)) {
				return;
			}
			// A missing or empty "feedbacks" list returns before the home model is touched, so the
			// list shown earlier stays as it was.
			ArrayList feedbacks = (ArrayList) dtResult.get("feedbacks");
			if (feedbacks == null || feedbacks.size() == 0) {
				return;
			}
			ArrayList<FeedbackReplyContent> queryResult = new ArrayList<FeedbackReplyContent>();
			Iterator itit = feedbacks.iterator();
			ASObject it = null;
			// Each element must be an ASObject. Any other element throws, the catch ends the
			// method and the setter below is never reached, so the old list is kept.
			while (itit.hasNext()) {
				it = (ASObject) itit.next();
				FeedbackReplyContent content = new FeedbackReplyContent();
				content.setContent(String.valueOf(it.get("content")));
				content.setId(String.valueOf(it.get("id")));
				content.setNickName(String.valueOf(it.get("nickname")));
				content.setOccurTime(String.valueOf(it.get("occurtime")));
				content.setPicture(String.valueOf(it.get("picture")));
				content.setQuestion(String.valueOf(it.get("question")));
				content.setQuestionTime(String.valueOf(it.get("questiontime")));
				content.setState(String.valueOf(it.get("state")));
				content.setTranslation(String.valueOf(it.get("translation")));
				content.setType(String.valueOf(it.get("type")));
				content.setUid(String.valueOf(it.get("uid")));
				queryResult.add(content);
			}
			// The whole feedback list in the home model is replaced by the newly built one.
			// Entries are not merged with the previous list.
			homeModel.setListFeedbackReplyContent(queryResult);
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			amfConnection.close();
		}

	}

	/**
	 * 查询反馈回复详细
	 * fbid反馈id
	 * */
	public static void feedbackDetail(String fbid) {
		HomeModel homeModel = Game.getHomeModel();
		FacebookLoginModel fblogin = homeModel.getFacebookLoginModel();
		if (fblogin == null) {
			return;
		}
		Object[] data = { fblogin.getTokenKey(), fbid };
		AMFConnection amfConnection = new AMFConnection();
		try {
			amfConnection.connect(AMF_URL);
			amfConnection.setCookies(cookies);
			ASObject result = (ASObject) amfConnection.call(
					"TexasFeedback.feedbackDetail", data);
			Object obj = result.get("data");
			if (obj == null || "".equals(obj)) {
				return;
			}
			ASObject dtResult = (ASObject) obj;
			if (dtResult == null || "".equals(dtResult)) {
				return;
			}
			// If "deal" is missing or empty, the method returns, and any cached detail list for
			// this fbid stays in place.
			ArrayList deal = (ArrayList) dtResult.get("deal");
			if (deal == null || deal.size() == 0) {
				return;
			}
			ArrayList<FeedbackReplyDetail> queryResult = new ArrayList<FeedbackReplyDetail>();
			Iterator itit = deal.iterator();
			ASObject it = null;
			while (itit.hasNext()) {
				it = (ASObject) itit.next();
				FeedbackReplyDetail detail = new FeedbackReplyDetail();
				detail.setContent(String.valueOf(it.get("content")));
				detail.setDealTime(String.valueOf(it.get("dealtime")));
				detail.setFbId(String.valueOf(it.get("fbid")));
				detail.setId(String.valueOf(it.get("id")));
				detail.setPicture(String.valueOf(it.get("picture")));
				detail.setType(String.valueOf(it.get("type")));
				queryResult.add(detail);
			}

			// The detail cache is a map keyed by feedback id. It is created on first use and
			// attached to the home model, so later calls add to the same map.
			HashMap<String, ArrayList<FeedbackReplyDetail>> listDetail = homeModel
					.getListFeedbackReplyDetail();
			if (listDetail == null) {
				listDetail = new HashMap<String, ArrayList<FeedbackReplyDetail>>();
				homeModel.setListFeedbackReplyDetail(listDetail);
			}
			// Only the entry for this fbid is replaced. Details cached for other feedback ids are
			// left untouched.
			listDetail.remove(fbid);
			listDetail.put(fbid, queryResult);
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			amfConnection.close();
		}

	}

	/**
	 * 提交回复反馈
	 * */
	public static String replyFeedback(String fbid, String picture) {
		HomeModel homeModel = Game.getHomeModel();
		FacebookLoginModel fblogin = homeModel.getFacebookLoginModel();
		if (fblogin == null) {
			return "";
		}
		// The arguments are the token key, the feedback id being answered and a picture. No reply
		// text is part of this request.
		Object[] data = { fblogin.getTokenKey(), fbid, picture };
		String id = "";
		AMFConnection amfConnection = new AMFConnection();
		try {
			amfConnection.connect(AMF_URL);
			amfConnection.setCookies(cookies);
			ASObject result = (ASObject) amfConnection.call(
					"TexasFeedback.replyFeedback", data);

			Object obj = result.get("data");
			if (obj == null || "".equals(obj)) {
				return "";
			}
			ASObject dtResult = (ASObject) obj;
			if (dtResult == null || "".equals(dtResult)) {
				return "";
			}
			// Same handling as in addFeedback: the text "null" comes back if the reply has no id,
			// and "" comes back on any failure.
			id = String.valueOf(dtResult.get("id"));
		} catch (Exception e) {
			e.printStackTrace();
			return "";
		} finally {
			amfConnection.close();
		}
		return id;
	}

	/**
	 * 查询用户消息(只保留类型1,2,6)
	 * */
	public static void getMessageInfo() {
		HomeModel homeModel = Game.getHomeModel();
		FacebookLoginModel fblogin = homeModel.getFacebookLoginModel();
		if (fblogin == null) {
			return;
		}
		Object[] data = { fblogin.getTokenKey() };
		AMFConnection amfConnection = new AMFConnection();
		try {
			amfConnection.connect(AMF_URL);
			amfConnection.setCookies(cookies);
			ASObject result = (ASObject) amfConnection.call(
					"TexasUser.getMessage", data);
			Object obj = result.get("data");
			if (obj == null || "".equals(obj)) {
				return;
			}
			ASObject dtResult = (ASObject) obj;
			if (dtResult == null || "".equals(dtResult)) {
				return;
			}
			ArrayList message = (ArrayList) dtResult.get("message");
			if (message == null || message.size() == 0) {
				return;
			}
			ArrayList<MessageInformation> queryResult = new ArrayList<MessageInformation>();
			Iterator itit = message.iterator();
			ASObject it = null;
			String type = "";
			while (itit.hasNext()) {
				it = (ASObject) itit.next();
				// The type is compared as exact text. A type that arrived as "1.0" would not equal
				// "1" and would be dropped.
				type = String.valueOf(it.get("type"));
				if(!"1".equals(type)&&!"2".equals(type)&&!"6".equals(type)){
					continue;
				}
				MessageInformation info = new MessageInformation();
				info.setFid(String.valueOf(it.get("fid")));
				info.setId(String.valueOf(it.get("id")));
				info.setMsg(String.valueOf(it.get("msg")));
				info.setStatus(String.valueOf(it.get("status")));
				info.setTime(String.valueOf(it.get("time")));
				info.setType(type);
				info.setUid(String.valueOf(it.get("uid")));
				info.setUtype(String.valueOf(it.get("utype")));
				info.setValue(String.valueOf(it.get("value")));
				queryResult.add(info);
			}
			// The list is stored even when every message was filtered out. In that case the home
			// model ends up with an empty list rather than its old one.
			homeModel.setListMessageInfo(queryResult);
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			amfConnection.close();
		}
	}

	/**
	 * 删除提示信息
	 * */
	public static void deleteMessageInfo(ArrayList<String> ids) {
		HomeModel homeModel = Game.getHomeModel();
		FacebookLoginModel fblogin = homeModel.getFacebookLoginModel();
		if (fblogin == null) {
			return;
		}
		// The whole id list travels as a single argument after the token key.
		Object[] data = { fblogin.getTokenKey(), ids };
		AMFConnection amfConnection = new AMFConnection();
		try {
			amfConnection.connect(AMF_URL);
			amfConnection.setCookies(cookies);
			ASObject result = (ASObject) amfConnection.call(
					"TexasUser.deleteMessage", data);
			Object obj = result.get("data");
			if (obj == null || "".equals(obj)) {
				return;
			}
			ASObject dtResult = (ASObject) obj;
			// The payload is read but not used, and nothing in the home model changes whatever the
			// reply holds.
			if (dtResult == null || !"".equals(dtResult)) {
				return;
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			amfConnection.close();
		}
	}

	public static void updateUserInfo(String nickname, String sex, String pid) {
		HomeModel homeModel = Game.getHomeModel();
		FacebookLoginModel fblogin = homeModel.getFacebookLoginModel();
		if (fblogin == null) {
			return;
		}
		// The arguments are the token key, nickname, sex and pid, in that order. The call changes
		// only server-side data.
		Object[] data = { fblogin.getTokenKey(), nickname, sex, pid };
		AMFConnection amfConnection = new AMFConnection();
		try {
			amfConnection.connect(AMF_URL);
			amfConnection.setCookies(cookies);
			ASObject result = (ASObject) amfConnection.call(
					"TexasUser.updateUserInfo", data);
			// The reply is only logged. A null reply throws here and is caught, so the caller gets
			// no sign of success or failure.
			CommonTools.DebugLog(TAG, "updateUserInfo,data:"
					+ result.toString());
			Object obj = result.get("data");
			if (obj == null || "".equals(obj)) {
				return;
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			amfConnection.close();
		}
	}

	public static void uploadProfilePicture(Object id, Object pic) {
		HomeModel homeModel = Game.getHomeModel();
		FacebookLoginModel fblogin = homeModel.getFacebookLoginModel();
		if (fblogin == null) {
			return;
		}
		// The token key is sent as it is, while id and pic are each wrapped in an AMF3Object
		// before the call.
		Object[] data = { fblogin.getTokenKey(), new AMF3Object(id),
				new AMF3Object(pic) };
		AMFConnection amfConnection = new AMFConnection();
		try {
			amfConnection.connect(AMF_URL);
			amfConnection.setCookies(cookies);
			ASObject result = (ASObject) amfConnection.call(
					"TexasUser.uploadProfilePicture", data);
			CommonTools.DebugLog(TAG, "uploadProfilePicture,ASObject:"
					+ result.toString());
			Object obj = result.get("data");
			if (obj == null || "".equals(obj)) {
				return;
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			amfConnection.close();
		}
	}

	/**
	 * Returns null on no login, empty data or an empty list (an empty list still empties the
	 * home model's friends). On an exception it returns the entries built so far, and the home
	 * model is not updated.
	 */
	public static ArrayList<Friend> getFriends(String id) {
		HomeModel homeModel = Game.getHomeModel();
		FacebookLoginModel fblogin = homeModel.getFacebookLoginModel();
		if (fblogin == null) {
			return null;
		}
		Object[] data = { fblogin.getTokenKey(), id };
		AMFConnection amfConnection = new AMFConnection();
		ArrayList<Friend> friendList = new ArrayList<Friend>();
		try {
			amfConnection.connect(AMF_URL);
			amfConnection.setCookies(cookies);
			ASObject result = (ASObject) amfConnection.call(
					"TexasUser.getFriends", data);
			Object obj = result.get("data");
			if (obj == null || "".equals(obj)) {
				return null;
			}

			// For this call the payload is a list of friend objects, not an ASObject. A payload of
			// another type throws here and the method returns the empty list.
			ArrayList dtResult = (ArrayList) obj;
			if (dtResult == null || dtResult.size() == 0) {
				homeModel.setListFriends(friendList);
				return null;
			}
			Iterator itit = dtResult.iterator();
			ASObject it = null;

			while (itit.hasNext()) {
				it = (ASObject) itit.next();
				Friend info = new Friend();
				info.setExperience(String.valueOf(it.get("experience")));
				info.setGamegold(String.valueOf(it.get("gamegold")));
				info.setGamemoney(String.valueOf(it.get("gamemoney")));
				info.setGender(String.valueOf(it.get("gender")));
				info.setId(String.valueOf(it.get("id")));
				info.setLastlogintime(String.valueOf(it.get("lastlogintime")));
				info.setLevel(String.valueOf(it.get("level")));
				info.setLose(String.valueOf(it.get("lose")));
				info.setNickname(String.valueOf(it.get("nickname")));
				info.setRoomid(String.valueOf(it.get("roomid")));
				info.setRounds(String.valueOf(it.get("rounds")));
				info.setUsername(String.valueOf(it.get("username")));
				info.setWin(String.valueOf(it.get("win")));
				friendList.add(info);
			}
			// The home model receives the same list instance that is returned, so a caller that
			// changes the returned list also changes the model's list.
			homeModel.setListFriends(friendList);
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			amfConnection.close();
		}

		return friendList;
	}

	public static ArrayList<OnlineFriend> onlineFriends() {
		HomeModel homeModel = Game.getHomeModel();
		FacebookLoginModel fblogin = homeModel.getFacebookLoginModel();
		if (fblogin == null) {
			return null;
		}
		// This method only returns its result. It never writes into the home model.
		Object[] data = { fblogin.getTokenKey() };
		AMFConnection amfConnection = new AMFConnection();
		ArrayList<OnlineFriend> onlineFriendList = new ArrayList<OnlineFriend>();
		try {
			amfConnection.connect(AMF_URL);
			amfConnection.setCookies(cookies);
			ASObject result = (ASObject) amfConnection.call(
					"TexasUser.onlineFriends", data);
			CommonTools.DebugLog(TAG, "onlineFriends," + result.toString());
			Object obj = result.get("data");
			if (obj == null || "".equals(obj)) {
				return null;
			}

			ASObject dtResult = (ASObject) obj;
			if (dtResult == null) {
				return null;
			}

			// The friends list is nested under "friends" inside the payload. A missing or empty
			// list gives null, not an empty list.
			Object fobj = dtResult.get("friends");
			if (fobj == null || "".equals(fobj)) {
				return null;
			}
			ArrayList friendList = (ArrayList) fobj;
			if (friendList == null || friendList.size() == 0) {
				return null;
			}
			Iterator itit = friendList.iterator();
			ASObject it = null;
			// A failure part way through this loop goes to the catch, which returns the friends
			// built so far.
			while (itit.hasNext()) {
				it = (ASObject) itit.next();
				OnlineFriend info = new OnlineFriend();
				info.setBig_blind(String.valueOf(it.get("big_blind")));
				info.setDiscard(String.valueOf(it.get("discard")));
				info.setExperience(String.valueOf(it.get("experience")));
				info.setFid(String.valueOf(it.get("fid")));
				info.setGamemoney(String.valueOf(it.get("gamemoney")));
				info.setIs_match(String.valueOf(it.get("is_match")));
				info.setIs_private_room(String.valueOf(it
						.get("is_private_room")));
				info.setLevel(String.valueOf(it.get("level")));
				info.setLose(String.valueOf(it.get("lose")));
				info.setMax_carrying(String.valueOf(it.get("max_carrying")));
				info.setNickname(String.valueOf(it.get("nickname")));
				info.setRoom_type(String.valueOf(it.get("room_type")));
				info.setRoomid(String.valueOf(it.get("roomid")));
				info.setSmall_blind(String.valueOf(it.get("small_blind")));
				info.setTitle(String.valueOf(it.get("title")));
				info.setUsername(String.valueOf(it.get("username")));
				info.setUtype(String.valueOf(it.get("utype")));
				info.setWin(String.valueOf(it.get("win")));
				onlineFriendList.add(info);
			}
			return onlineFriendList;
		} catch (Exception e) {
			e.printStackTrace();
			return onlineFriendList;
		} finally {
			amfConnection.close();
		}
	}

	public static void deleteFriends(String[] id_arr) {
		HomeModel homeModel = Game.getHomeModel();
		FacebookLoginModel fblogin = homeModel.getFacebookLoginModel();
		if (fblogin == null) {
			return;
		}
		// The id array is sent as one argument after the token key. Because the reply is not
		// checked, callers cannot tell whether the delete took effect.
		Object[] data = { fblogin.getTokenKey(), id_arr };
		AMFConnection amfConnection = new AMFConnection();
		try {
			amfConnection.connect(AMF_URL);
			amfConnection.setCookies(cookies);
			ASObject result = (ASObject) amfConnection.call(
					"TexasUser.deleteFriends", data);
			Object obj = result.get("data");
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			amfConnection.close();
		}
	}

	/**
	 * 查询每日领奖是否可领奖
	 * */
	public static int lotteryEveryday() {
		HomeModel homeModel = Game.getHomeModel();
		FacebookLoginModel fblogin = homeModel.getFacebookLoginModel();
		if (fblogin == null) {
			return 0;
		}
		// The result is a number, and 0 has several meanings: no login, an empty payload or any
		// exception all return 0, just as a real 0 from the server does.
		Object[] data = { fblogin.getTokenKey() };
		AMFConnection amfConnection = new AMFConnection();

		try {
			amfConnection.connect(AMF_URL);
			amfConnection.setCookies(cookies);
			ASObject result = (ASObject) amfConnection.call(
					"TexasActivity.checkDailyLottery", data);
			Object obj = result.get("data");
			if (obj == null || "".equals(obj)) {
				return 0;
			}
			ASObject dtResult = (ASObject) obj;

			if (dtResult == null || "".equals(dtResult)) {
				return 0;
			}
			// The value is parsed as a float and then truncated, so a result of "1.0" gives 1 and
			// "2.7" gives 2. A missing value reads as "null", fails to parse and gives 0 through
			// the catch.
			return (int) Float.parseFloat(String.valueOf(dtResult
					.get("result")));
		} catch (Exception e) {
			e.printStackTrace();
			return 0;
		} finally {
			amfConnection.close();
		}
	}

	public static int lotteryTrophy() {
		HomeModel homeModel = Game.getHomeModel();
		FacebookLoginModel fblogin = homeModel.getFacebookLoginModel();
		if (fblogin == null) {
			return 0;
		}
		Object[] data = { fblogin.getTokenKey() };
		AMFConnection amfConnection = new AMFConnection();
		try {
			amfConnection.connect(AMF_URL);
			amfConnection.setCookies(cookies);
			ASObject result = (ASObject) amfConnection.call(
					"TexasActivity.getDailyLottery", data);
			Object obj = result.get("data");
			if (obj == null || "".equals(obj)) {
				return 0;
			}
			ASObject dtResult = (ASObject) obj;
			if (dtResult == null || "".equals(dtResult)) {
				return 0;
			}

			// The awarded tid is parsed the same way, so "7.0" gives 7. A return of 0 cannot be
			// told apart from a failure.
			return (int) Float.parseFloat(String.valueOf(dtResult.get("tid")));
		} catch (Exception e) {
			e.printStackTrace();
			return 0;
		} finally {
			amfConnection.close();
		}
	}

	/**
	 * 检查每日领奖的历史记录
	 * */
	public static ArrayList<LotteryHistory> historyLotteryInfo() {
		HomeModel homeModel = Game.getHomeModel();
		FacebookLoginModel fblogin = homeModel.getFacebookLoginModel();
		if (fblogin == null) {
			return null;
		}
		Object[] data = { fblogin.getTokenKey() };
		AMFConnection amfConnection = new AMFConnection();
		// Null is returned for no login or an empty history. An exception part way through returns
		// the entries built so far.
		ArrayList<LotteryHistory> historyArr = new ArrayList<LotteryHistory>();
		try {
			amfConnection.connect(AMF_URL);
			amfConnection.setCookies(cookies);
			ASObject result = (ASObject) amfConnection.call(
					"TexasActivity.dailyLotteryHistory", data);
			Object obj = result.get("data");
			if (obj == null || "".equals(obj)) {
				return null;
			}

			ArrayList dtResult = (ArrayList) obj;
			if (dtResult == null || dtResult.size() == 0) {
				return null;
			}
			Iterator it = dtResult.iterator();
			ASObject itemASObject = null;
			while (it.hasNext()) {
				itemASObject = (ASObject) it.next();
				LotteryHistory history = new LotteryHistory();
				history.setNickname(String.valueOf(itemASObject
						.get("nickname")));
				history.setTid(String.valueOf(itemASObject.get("tid")));
				history.setTime(String.valueOf(itemASObject.get("time")));
				history.setType(String.valueOf(itemASObject.get("type")));
				history.setUid(String.valueOf(itemASObject.get("uid")));
				history.setUtype(String.valueOf(itemASObject.get("utype")));
				history.setUsername(String.valueOf(itemASObject
						.get("username")));
				historyArr.add(history);
			}

		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			amfConnection.close();
		}
		return historyArr;
	}

	public static int infoSum() {
		HomeModel homeModel = Game.getHomeModel();
		FacebookLoginModel fblogin = homeModel.getFacebookLoginModel();
		if (fblogin == null) {
			return 0;
		}
		Object[] data = { fblogin.getTokenKey() };
		AMFConnection amfConnection = new AMFConnection();
		try {
			amfConnection.connect(AMF_URL);
			amfConnection.setCookies(cookies);
			ASObject result = (ASObject) amfConnection.call(
					"TexasUser.loadUserInfoForIOS", data);

			// This method reads the user object nested under "user" inside the payload and returns
			// only its message count.
			Object obj = result.get("data");
			if (obj == null || "".equals(obj)) {
				return 0;
			}
			ASObject dtResult = (ASObject) obj;
			if (dtResult == null) {
				return 0;
			}
			obj = dtResult.get("user");
			if (obj == null || "".equals(obj)) {
				return 0;
			}
			dtResult = (ASObject) obj;
			if (dtResult == null || dtResult.size() == 0) {
				return 0;
			}
			// The value must already be a String holding plain integer text, such as "4". Any
			// other type, or text like "4.0", throws, and the method falls through to return 0.
			return Integer.parseInt((String) dtResult.get("messagecount"));

		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			amfConnection.close();
		}
		return 0;
	}

	public static ArrayList<ChampionshipWinnerInfo> championshipList(
			String pageno, String game_type) {
		HomeModel homeModel = Game.getHomeModel();
		FacebookLoginModel fblogin = homeModel.getFacebookLoginModel();
		if (fblogin == null) {
			return null;
		}
		// The page number and game type go to the server as given. This method does not check
		// them.
		Object[] data = { fblogin.getTokenKey(), pageno, game_type };
		AMFConnection amfConnection = new AMFConnection();
		// As in historyLotteryInfo, null means no login or no data, and an exception returns the
		// entries built so far.
		ArrayList<ChampionshipWinnerInfo> list = new ArrayList<ChampionshipWinnerInfo>();
		try {
			amfConnection.connect(AMF_URL);
			amfConnection.setCookies(cookies);
			ASObject result = (ASObject) amfConnection.call(
					"TexasPoker.championshipList", data);

			Object obj = result.get("data");
			if (obj == null || "".equals(obj)) {
				CommonTools.DebugLog(TAG, "championshipListCount,data:is null");
				return null;
			}
			ArrayList dtResult = (ArrayList) obj;
			if (dtResult == null || dtResult.size() == 0) {
				return null;
			}
			Iterator it = dtResult.iterator();
			ASObject asobj = null;
			while (it.hasNext()) {
				asobj = (ASObject) it.next();
				ChampionshipWinnerInfo item = new ChampionshipWinnerInfo();
				item.setBonus(String.valueOf(asobj.get("bonus")));
				item.setGame_players(String.valueOf(asobj.get("game_players")));
				item.setGame_time(String.valueOf(asobj.get("game_time")));
				item.setGame_type(String.valueOf(asobj.get("game_type")));
				item.setId(String.valueOf(asobj.get("id")));
				item.setNickname(String.valueOf(asobj.get("nickname")));
				item.setRanking(String.valueOf(asobj.get("ranking")));
				item.setUid(String.valueOf(asobj.get("uid")));
				item.setUsername(String.valueOf(asobj.get("username")));
				item.setUtype(String.valueOf(asobj.get("utype")));
				list.add(item);
			}

		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			amfConnection.close();
		}
		return list;
	}

	public static String championshipListCount() {
		HomeModel homeModel = Game.getHomeModel();
		FacebookLoginModel fblogin = homeModel.getFacebookLoginModel();
		if (fblogin == null) {
			return "";
		}
		Object[] data = { fblogin.getTokenKey() };
		AMFConnection amfConnection = new AMFConnection();
		String count = "";
		try {
			amfConnection.connect(AMF_URL);
			amfConnection.setCookies(cookies);
			ASObject result = (ASObject) amfConnection.call(
					"TexasPoker.championshipListCount", data);

			Object obj = result.get("data");
			// Callers must handle three outcomes: "" for no login or an exception, null when the
			// payload is empty, and the count text otherwise. A missing "count" yields "null".
			if (obj == null || "".equals(obj)) {
				CommonTools.DebugLog(TAG, "championshipListCount,data:is null");
				return null;
			}

			ASObject dtResult = (ASObject) obj;
			count = String.valueOf(dtResult.get("count"));

		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			amfConnection.close();
		}
		return count;
	}

	public static ArrayList<WeeklyHistoryRankInfo> weeklyHistoryRankingList(
			String uid, String utype) {
		HomeModel homeModel = Game.getHomeModel();
		FacebookLoginModel fblogin = homeModel.getFacebookLoginModel();
		if (fblogin == null) {
			return null;
		}
		String token = fblogin.getTokenKey();
		// The request for the player's own rank adds uid and utype after the same fixed second
		// value that the global request sends.
		Object[] selfInfoData = { token, 10, uid, utype };
		Object[] globalInfoData = { token, 10 };
		AMFConnection amfConnection = new AMFConnection();
		ArrayList<WeeklyHistoryRankInfo> queryResult = new ArrayList<WeeklyHistoryRankInfo>();
		try {
			amfConnection.connect(AMF_URL);
			amfConnection.setCookies(cookies);
			ASObject result = null;
			// A utype of "-1" selects the global request, which leaves out uid and utype. A null
			// utype throws here inside the try, so the method returns the empty list.
			if (utype.equals("-1")) {
				// 没找自己的
				result = (ASObject) amfConnection.call(
						"TexasPoker.championshipRank", globalInfoData);
			} else {
				result = (ASObject) amfConnection.call(
						"TexasPoker.championshipRank", selfInfoData);
			}

			Object obj = result.get("data");
			if (obj == null || "".equals(obj)) {
				CommonTools.DebugLog(TAG, "championshipRank,data:is null");
				return null;
			}
			ASObject dtResult = (ASObject) obj;
			if (dtResult == null) {
				return null;
			}
			obj = dtResult.get("top_rank");
			if (obj == null || "".equals(obj)) {
				return null;
			}
			ArrayList topRankList = (ArrayList) obj;
			if (topRankList == null || topRankList.size() == 0) {
				return null;
			}

			Iterator it = topRankList.iterator();
			ASObject asobj = null;
			while (it.hasNext()) {
				asobj = (ASObject) it.next();
				WeeklyHistoryRankInfo item = new WeeklyHistoryRankInfo();
				item.setNickname(String.valueOf(asobj.get("nickname")));
				item.setFirstCount(String.valueOf(asobj.get("rank_1")));
				// The prize count is the sum of the five rank buckets. For example, rank_1=2,
				// rank_2=1, rank_3=0, rank_4_6=3 and rank_7_10=4 give 10. Integer.parseInt needs
				// plain integer text, so a value such as "2.0" throws, and the method returns the
				// entries built so far.
				int sum = Integer.parseInt(String
						.valueOf(asobj.get("rank_1")))
						+ Integer.parseInt(String.valueOf(asobj.get("rank_2")))
						+ Integer.parseInt(String.valueOf(asobj.get("rank_3")))
						+ Integer.parseInt(String
								.valueOf(asobj.get("rank_4_6")))
						+ Integer.parseInt(String.valueOf(asobj.get("rank_7_10")));
				item.setPrizesCount(String.valueOf(sum));
				item.setUid(String.valueOf(asobj.get("uid")));
				item.setUsername(String.valueOf(asobj.get("username")));
				item.setUtype(String.valueOf(asobj.get("utype")));
				queryResult.add(item);
			}

			// If user_championship is missing, the top-rank list alone is returned.
			obj = dtResult.get("user_championship");
			if (obj == null || "".equals(obj)) {
				return queryResult;
			}
			asobj = (ASObject) obj;
			if (topRankList == null || topRankList.size() == 0) {
				return null;
			}
			WeeklyHistoryRankInfo item = new WeeklyHistoryRankInfo();
			// The player's own entry is appended after the top ranks, and only when is_weekly
			// reads exactly "10". Otherwise only the top-rank list is returned.
			String is_weekly = String.valueOf(asobj.get("is_weekly"));
			if (is_weekly.equals("10")) {
				item.setNickname(String.valueOf(asobj.get("nickname")));
				item.setFirstCount(String.valueOf(asobj.get("rank_1")));
				int sum = Integer.parseInt(String
						.valueOf(asobj.get("rank_1")))
						+ Integer.parseInt(String.valueOf(asobj.get("rank_2")))
						+ Integer.parseInt(String.valueOf(asobj.get("rank_3")))
						+ Integer.parseInt(String
								.valueOf(asobj.get("rank_4_6")))
						+ Integer.parseInt(String.valueOf(asobj.get("rank_7_10")));
				item.setPrizesCount(String.valueOf(sum));
				item.setUid(String.valueOf(asobj.get("uid")));
				item.setUsername(String.valueOf(asobj.get("username")));
				item.setUtype(String.valueOf(asobj.get("utype")));
				// The player's own entry carries extra fields that the top-rank entries lack:
				// gold, money, play count, last game time and last rank.
				item.setGameGold(String.valueOf(asobj.get("gamegold")));
				item.setGameMoney(String.valueOf(asobj.get("gamemoney")));
				item.setPlayTimes(String.valueOf(asobj.get("play_times")));
				item.setLastGameTime(String.valueOf(asobj.get("last_gametime")));
				item.setLastRank(String.valueOf(asobj.get("last_rank")));
				queryResult.add(item);
			}

		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			amfConnection.close();
		}
		return queryResult;
	}

	public static ArrayList<WeeklyLatestRankInfo> weeklyLatestRankingList(
			String uid, String utype) {
		HomeModel homeModel = Game.getHomeModel();
		FacebookLoginModel fblogin = homeModel.getFacebookLoginModel();
		if (fblogin == null) {
			return null;
		}
		String token = fblogin.getTokenKey();
		// These two requests mirror weeklyHistoryRankingList but send no fixed numeric argument.
		// The self request appends uid and utype.
		Object[] selfInfoData = { token, uid, utype };
		Object[] globalInfoData = { token };
		AMFConnection amfConnection = new AMFConnection();
		ArrayList<WeeklyLatestRankInfo> queryResult = new ArrayList<WeeklyLatestRankInfo>();
		try {
			amfConnection.connect(AMF_URL);
			amfConnection.setCookies(cookies);
			ASObject result = null;
			if (utype.equals("-1")) {
				result = (ASObject) amfConnection.call(
						"TexasPoker.weeklyChampionshipList", globalInfoData);
			} else {
				result = (ASObject) amfConnection.call(
						"TexasPoker.weeklyChampionshipList", selfInfoData);
			}

			Object obj = result.get("data");
			if (obj == null || "".equals(obj)) {
				CommonTools.DebugLog(TAG, "weeklyChampionshipList,data:is null");
				return null;
			}
			ASObject dtResult = (ASObject) obj;
			if (dtResult == null) {
				return null;
			}
			obj = dtResult.get("championshipList");
			if (obj == null || "".equals(obj)) {
				return null;
			}
			ArrayList topRankList = (ArrayList) obj;
			if (topRankList == null || topRankList.size() == 0) {
				return null;
			}

			Iterator it = topRankList.iterator();
			ASObject asobj = null;
			while (it.hasNext()) {
				asobj = (ASObject) it.next();
				WeeklyLatestRankInfo item = new WeeklyLatestRankInfo();
				item.setBonus(String.valueOf(asobj.get("bonus")));
				item.setGame_players(String.valueOf(asobj.get("game_players")));
				// substring(5) drops the first five characters of the game time. A time shorter
				// than five characters throws, and the method returns the entries built so far.
				item.setGame_time(String.valueOf(asobj.get("game_time"))
						.substring(5));
				item.setGame_type(String.valueOf(asobj.get("game_type")));
				item.setId(String.valueOf(asobj.get("id")));
				item.setNickname(String.valueOf(asobj.get("nickname")));
				// The server's "ranking" field is stored through setLastRank. This type has no
				// separate ranking setter in use here.
				item.setLastRank(String.valueOf(asobj.get("ranking")));
				item.setUid(String.valueOf(asobj.get("uid")));
				item.setUsername(String.valueOf(asobj.get("username")));
				queryResult.add(item);
			}

		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			amfConnection.close();
		}
		return queryResult;
	}

	public static void loadUserInfoEx() {
		HomeModel homeModel = Game.getHomeModel();
		FacebookLoginModel fblogin = homeModel.getFacebookLoginModel();
		if (fblogin == null) {
			return;
		}
		Object[] data = { fblogin.getTokenKey() };
		AMFConnection amfConnection = new AMFConnection();
		try {
			amfConnection.connect(AMF_URL);
			amfConnection.setCookies(cookies);
			ASObject result = (ASObject) amfConnection.call(
					"TexasUser.loadUserInfoEx", data);

			Object obj = result.get("data");
			if (obj == null || "".equals(obj)) {
				return;
			}
			ASObject dtResult = (ASObject) obj;
			if (dtResult == null || "".equals(dtResult)) {
				return;
			}
			String expressionPropsCount = String.valueOf(dtResult
					.get("expression_amount"));// 表情互动消息记录数
			String messageCount = String.valueOf(dtResult.get("messagecount"));// 用户消息记录数

			// String.valueOf never yields null; a missing key gives "null", which parseDouble
			// rejects. A zero sent as a number arrives as "0.0" and is skipped.
			if (expressionPropsCount != null
					&& !"".equals(expressionPropsCount)
					&& !"0.0".equals(expressionPropsCount)) {
				// Each count has its own try, so a bad expression count does not stop the message
				// count from being read. A count sent as a number arrives as "3.0", so it is
				// parsed as a double.
				try {
					int count = (int) Double.parseDouble(expressionPropsCount);
					// This sets the interaction count outright, whereas an award of type 8 in save
					// adds to it. Calling this method after such an award overwrites the added
					// amount with the server's figure.
					homeModel.setInteractionCount(count);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			if (messageCount != null && !"".equals(messageCount)
					&& !"0.0".equals(messageCount)) {

				try {
					int mCount = (int) Double.parseDouble(messageCount);
					// The message count is replaced the same way. A count of "0.0" is skipped, so
					// a stale non-zero count in the home model is not cleared.
					homeModel.setMsgCount(mCount);
					CommonTools.DebugLog(TAG, "loadUserInfoEx:" + mCount);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			amfConnection.close();
		}
	}

	public static void loadUserInfo() {
		PersonInformation personInformation = null;
		HomeModel homeModel = Game.getHomeModel();
		FacebookLoginModel fblogin = homeModel.getFacebookLoginModel();
		if (fblogin == null) {
			return;
		}
		// The request needs the person model's user id. Without a person model the method returns
		// before connecting.
		personInformation = homeModel.getPersionModel();
		if (personInformation == null) {
			return;
		}
		Object[] data = { fblogin.getTokenKey(),
				String.valueOf(personInformation.getUserId()) };
		AMFConnection amfConnection = new AMFConnection();
		try {
			amfConnection.connect(AMF_URL);
			amfConnection.setCookies(cookies);
			ASObject result = (ASObject) amfConnection.call(
					"TexasUser.loadUserInfo", data);

			Object obj = result.get("data");
			if (obj == null || "".equals(obj)) {
				return;
			}
			CommonTools.DebugLog(TAG, "==================loadUserInfo:"
					+ obj.toString());
			ASObject dtResult = (ASObject) obj;
			if (dtResult == null || "".equals(dtResult)) {
				return;
			}
			obj = dtResult.get("props");
			if (obj == null || "".equals(obj)) {
				return;
			}
			ArrayList dtArr = (ArrayList) obj;
			if (dtArr == null || dtArr.size() == 0) {
				return;
			}

			ArrayList<Props> prosList = new ArrayList<Props>();
			Iterator it = dtArr.iterator();
			String endTime = "";
			ASObject itASObject = null;
			while (it.hasNext()) {
				itASObject = (ASObject) it.next();
				// Props whose expire time reads "0" or "0.0" are skipped. Because String.valueOf
				// never returns null, the null test never matches, and a missing expire time
				// ("null") is kept.
				endTime = String.valueOf(itASObject.get("expiretime"));
				if (endTime == null || "0".equals(endTime)
						|| "0.0".equals(endTime)) {
					continue;
				}
				Props props = new Props();

				// The tid must be plain integer text. "12" works, but "12.0" throws, which ends
				// the loop, and the person model keeps its old props.
				int tid = Integer.parseInt(String
						.valueOf(itASObject.get("tid")));
				props.setId(tid);
				// The image path is built from the tid. For example, tid 12 gives
				// "props/12_m.png".
				props.setFilepath2("props/" + tid + "_m.png");
				prosList.add(props);
			}
			// The props are replaced only after every entry has parsed. The person model is
			// fetched from the home model again here.
			homeModel.getPersionModel().setProps(prosList);
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			amfConnection.close();
		}
	}

	/**
	 * 查询世界排名
	 * */
	public static void getWorldRanking() {
		HomeModel homeModel = Game.getHomeModel();
		FacebookLoginModel fblogin = homeModel.getFacebookLoginModel();
		if (fblogin == null) {
			return;
		}
		Object[] data = { fblogin.getTokenKey() };
		AMFConnection amfConnection = new AMFConnection();

		try {
			amfConnection.connect(AMF_URL);
			amfConnection.setCookies(cookies);
			ASObject result = (ASObject) amfConnection.call(
					"TexasUser.getWorldRanking", data);

			Object obj = result.get("data");
			if (obj == null || "".equals(obj)) {
				return;
			}
			ArrayList dtResult = (ArrayList) obj;
			// An empty or missing ranking list leaves the previous world ranking in the home
			// model.
			if (dtResult == null || dtResult.size() == 0) {
				return;
			}
			ArrayList<WorldRankModel> queryResult = new ArrayList<WorldRankModel>();
			Iterator itit = dtResult.iterator();
			ASObject asobj = null;
			while (itit.hasNext()) {
				asobj = (ASObject) itit.next();
				WorldRankModel model = new WorldRankModel();
				model.setExperience(String.valueOf(asobj.get("experience")));
				model.setGamegold(String.valueOf(asobj.get("gamegold")));
				model.setGamemoney(String.valueOf(asobj.get("gamemoney")));
				model.setGender(String.valueOf(asobj.get("gender")));
				model.setId(String.valueOf(asobj.get("id")));
				model.setLastlogintime(String.valueOf(asobj.get("lastlogintime")));
				model.setLevel(String.valueOf(asobj.get("level")));
				model.setLose(String.valueOf(asobj.get("lose")));
				model.setNickname(String.valueOf(asobj.get("nickname")));
				model.setUsername(String.valueOf(asobj.get("username")));
				model.setUtype(String.valueOf(asobj.get("utype")));
				model.setWin(String.valueOf(asobj.get("win")));
				queryResult.add(model);
			}
			// The whole ranking list in the home model is replaced by the one just built.
			homeModel.setWorldRankModels(queryResult);

		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			amfConnection.close();
		}
	}

	public static String devolveChips(String userName) {
		HomeModel homeModel = Game.getHomeModel();
		FacebookLoginModel fblogin = homeModel.getFacebookLoginModel();
		if (fblogin == null) {
			return null;
		}
		Object[] data = { fblogin.getTokenKey(), userName };
		AMFConnection amfConnection = new AMFConnection();
		String msg = null;
		try {
			amfConnection.connect(AMF_URL);
			amfConnection.setCookies(cookies);
			ASObject result = (ASObject) amfConnection.call(
					"TexasUser.mergeGuestAccountChips", data);
			Object obj = result.get("data");
			// The message comes from the top-level "returnMsg", not from "data". A missing
			// returnMsg throws on toString, and the method returns null, just as it does without a
			// login.
			msg = result.get("returnMsg").toString();
			CommonTools.DebugLog(TAG, "mergeGuestAccountChips,data:"
					+ result.toString());
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			amfConnection.close();
		}
		return msg;
	}

	public static ArrayList<ActivitiesModel> activities() {
		HomeModel homeModel = Game.getHomeModel();
		FacebookLoginModel fblogin = homeModel.getFacebookLoginModel();
		if (fblogin == null) {
			return null;
		}

		Object[] data = { fblogin.getTokenKey() };
		AMFConnection amfConnection = new AMFConnection();
		ArrayList<ActivitiesModel> activitiesArr = new ArrayList<ActivitiesModel>();
		try {
			amfConnection.connect(AMF_URL);
			amfConnection.setCookies(cookies);
			ASObject result = (ASObject) amfConnection.call(
					"TexasActivity.mobiActivityStatus", data);
			CommonTools.DebugLog(TAG, "mobiActivityStatus," + result.toString());
			Object obj = result.get("data");
			if (obj == null || "".equals(obj)) {
				CommonTools.DebugLog(TAG, "mobiActivityStatus,data:is null");
				return null;
			}
			ASObject ob = (ASObject) obj;
			if (ob == null) {
				return null;
			}
			// The key is spelled "activtiys", and it must match the server's field name exactly
			// for the list to be found.
			Object obj_activtiys = ob.get("activtiys");
			if (obj_activtiys == null || "".equals(obj_activtiys)) {
				return null;
			}
			CommonTools.DebugLog(TAG, "mobiActivityStatus,activtiys:"
					+ obj_activtiys.toString());
			ArrayList dtResult = (ArrayList) obj_activtiys;
			if (dtResult == null || dtResult.size() == 0) {
				return null;
			}

			Iterator it = dtResult.iterator();
			ASObject itASObject = null;
			ActivitiesModel itemModel = null;

			while (it.hasNext()) {
				itASObject = (ASObject) it.next();
				itemModel = new ActivitiesModel();

				// Activity ids arrive in double text form, so ids "1.0" to "7.0" are accepted. Any
				// other id is skipped.
				String typestr = String.valueOf(itASObject.get("id"));

				// The version tag is read again on each pass, and it decides which of activities
				// 5, 6 and 7 are kept.
				String curLan = CommonUtils.getInstance().versionTag;
				if (typestr.equals("1.0") || typestr.equals("2.0")
						|| typestr.equals("3.0") || typestr.equals("4.0")
						|| typestr.equals("5.0")
						|| typestr.equals("6.0")
						|| typestr.equals("7.0")) {
				} else {
					continue;
				}
				
				// 不支持当前版本的活动只跳过这一项
				if(typestr.equals("5.0")){
				if(curLan.equals("balkan") || curLan.equals("romania")
						|| curLan.equals("gr") || curLan.equals("hu")
						|| curLan.equals("cz") || curLan.equals("it")
						|| curLan.equals("de") || curLan.equals("cy")
						|| curLan.equals("th") || curLan.equals("la")
						|| curLan.equals("ho") || curLan.equals("br")
						|| curLan.equals("es") || curLan.equals("portugal")
						|| curLan.equals("polska")){
					// For activity 5 the model comes from getFreeChipsStatus, which opens its own
					// connection while this one is still open. If that call returns null, setId
					// below throws, and the catch ends the loop, returning only the activities
					// collected before it.
					itemModel = getFreeChipsStatus();
				}
				else{
					// Reached only for id "5.0" when the language tag is not in the list above.
					// Only this activity is skipped; the later ones in the server list are kept.
					continue;
				}}
				if(typestr.equals("6.0")){
				// For activity 6 the empty branch means keep the entry. Any version tag not in
				// this list skips only this activity.
				if(curLan.equals("balkan") || curLan.equals("romania") || curLan.equals("gr")
					 || curLan.equals("hu") || curLan.equals("cz") || curLan.equals("it")
					 || curLan.equals("de") || curLan.equals("rus") || curLan.equals("th")
					 || curLan.equals("la") || curLan.equals("ho") || curLan.equals("indiaen")){	
				}
				else{
					continue;
				}}
				if(typestr.equals("7.0")){
				// For activity 7 the accepted tags differ from those for 5 and 6, so each list
				// must be edited separately.
				if(curLan.equals("balkan") || curLan.equals("cy") || curLan.equals("gr") 
					|| curLan.equals("polska") || curLan.equals("br") || curLan.equals("portugal") 
					|| curLan.equals("hu") || curLan.equals("cz") || curLan.equals("it") 
					|| curLan.equals("de") || curLan.equals("rus") || curLan.equals("th") 
					|| curLan.equals("es") || curLan.equals("romania") || curLan.equals("la") 
					|| curLan.equals("fa") || curLan.equals("ho") || curLan.equals("au")){	
				}
				else{
					continue;
				}}
				// These three setters also overwrite the id and dates on the model returned by
				// getFreeChipsStatus. Long.parseLong needs plain integer text, so a time such as
				// "100.0" throws and ends the loop.
				itemModel.setId(Float.parseFloat(String.valueOf(itASObject
						.get("id"))));
				itemModel.setStartDate(Long.parseLong(String
						.valueOf(itASObject.get("start_time"))));
				itemModel.setEndDate(Long.parseLong(String
						.valueOf(itASObject.get("end_time"))));
				activitiesArr.add(itemModel);
				CommonTools.DebugLog(TAG, "mobiActivityStatus,activtiys:"
						+ itemModel.toString());
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			amfConnection.close();
		}
		return activitiesArr;
	}

	public static ActivitiesModel playPokerLotteryStatus() {
		HomeModel homeModel = Game.getHomeModel();
		FacebookLoginModel fblogin = homeModel.getFacebookLoginModel();
		if (fblogin == null) {
			return null;
		}
		// The model is created before the request, so the catch returns whatever fields were
		// filled before the failure. In that case it is not stored in the home model.
		ActivitiesModel myCurrentSituation = new ActivitiesModel();
		Object[] data = { fblogin.getTokenKey() };
		AMFConnection amfConnection = new AMFConnection();
		try {
			amfConnection.connect(AMF_URL);
			amfConnection.setCookies(cookies);
			ASObject result = (ASObject) amfConnection.call(
					"TexasActivity.mobiPlayLotteryActivityStatus", data);
			Object obj = result.get("data");
			if (obj == null) {
				return null;
			}
			ASObject dtResult = (ASObject) obj;
			if (dtResult == null || "".equals(dtResult)) {
				return null;
			}

			// Each field is parsed as a float. A missing field reads as "null", fails to parse,
			// and the rest of the fields stay unset.
			myCurrentSituation.setRounds(Float.parseFloat(String
					.valueOf(dtResult.get("rounds"))));
			myCurrentSituation.setLotteryRounds(Float.parseFloat(String
					.valueOf(dtResult.get("per_lottery_rounds"))));
			myCurrentSituation.setDailyTimes(Float.parseFloat(String
					.valueOf(dtResult.get("daily_times"))));
			myCurrentSituation.setAwardTimes(Float.parseFloat(String
					.valueOf(dtResult.get("award_times"))));
			// returnNo is taken from the top-level reply, not from the payload.
			myCurrentSituation.setReturnNo(Float.parseFloat(String
					.valueOf(result.get("returnNo"))));
			// The home model gets this status only after every field parsed. Callers that read the
			// model rather than the return value see it only then.
			homeModel.setActivitiesModel(myCurrentSituation);

			return myCurrentSituation;
		} catch (Exception e) {
			e.printStackTrace();
			return myCurrentSituation;
		} finally {
			amfConnection.close();
		}
	}

	/**
	 * 参加一次玩牌抽奖游戏获奖的结果
	 */
	public static ArrayList<HashMap<String, String>> playPokerLotteryResult() {
		HomeModel homeModel = Game.getHomeModel();
		FacebookLoginModel fblogin = homeModel.getFacebookLoginModel();
		if (fblogin == null) {
			return null;
		}
		float tid = 0;
		float type = 0;
		Object[] data = { fblogin.getTokenKey() };
		AMFConnection amfConnection = new AMFConnection();
		try {
			amfConnection.connect(AMF_URL);
			amfConnection.setCookies(cookies);
			ASObject result = (ASObject) amfConnection.call(
					"TexasActivity.mobiPlayLotteryActivityAward", data);
			Object obj = result.get("data");
			if (obj == null || "".equals(obj)) {
				return null;
			}
			ASObject dtResult = (ASObject) obj;
			if (dtResult == null || "".equals(dtResult)) {
				return null;
			}
			// Both values are parsed as floats and passed to save with the type first. A parse
			// failure returns null, and save is not called.
			tid = Float.parseFloat(String.valueOf(dtResult.get("tid")));
			type = Float.parseFloat(String.valueOf(dtResult.get("type")));

			return save(type, tid);
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			amfConnection.close();
		}
		return null;

	}

	public static ActivitiesModel playPokerTimeStatus() {
		HomeModel homeModel = Game.getHomeModel();
		FacebookLoginModel fblogin = homeModel.getFacebookLoginModel();
		if (fblogin == null) {
			return null;
		}
		ActivitiesModel myCurrentSituation = new ActivitiesModel();
		Object[] data = { fblogin.getTokenKey() };
		AMFConnection amfConnection = new AMFConnection();
		try {
			amfConnection.connect(AMF_URL);
			amfConnection.setCookies(cookies);
			ASObject result = (ASObject) amfConnection.call(
					"TexasActivity.mobiTimePlayActivityStatus", data);
			Object obj = result.get("data");
			if (obj == null) {
				return null;
			}
			ASObject dtResult = (ASObject) obj;
			if (dtResult == null || "".equals(dtResult)) {
				return null;
			}

			myCurrentSituation.setRounds(Float.parseFloat(String
					.valueOf(dtResult.get("rounds"))));
			// This method reads "award_rounds" into the lottery-rounds field, where
			// playPokerLotteryStatus reads "per_lottery_rounds". Unlike that method, it never
			// stores its result in the home model.
			myCurrentSituation.setLotteryRounds(Float.parseFloat(String
					.valueOf(dtResult.get("award_rounds"))));
			myCurrentSituation.setAwardTimes(Float.parseFloat(String
					.valueOf(dtResult.get("award_times"))));

			myCurrentSituation.setReturnNo(Float.parseFloat(String
					.valueOf(result.get("returnNo"))));
			return myCurrentSituation;
		} catch (Exception e) {
			e.printStackTrace();
			return myCurrentSituation;
		} finally {
			amfConnection.close();
		}
	}

	public static ArrayList<HashMap<String, String>> playPokerTimeResult() {
		HomeModel homeModel = Game.getHomeModel();
		FacebookLoginModel fblogin = homeModel.getFacebookLoginModel();
		if (fblogin == null) {
			return null;
		}
		float tid = 0;
		float type = 0;
		Object[] data = { fblogin.getTokenKey() };
		AMFConnection amfConnection = new AMFConnection();
		try {
			amfConnection.connect(AMF_URL);
			amfConnection.setCookies(cookies);
			ASObject result = (ASObject) amfConnection.call(
					"TexasActivity.mobiTimePlayActivityAward", data);
			Object obj = result.get("data");
			if (obj == null || "".equals(obj)) {
				return null;
			}
			ASObject dtResult = (ASObject) obj;
			if (dtResult == null || "".equals(dtResult)) {
				return null;
			}
			// Same flow as playPokerLotteryResult: save applies the award to the local models and
			// builds the message list.
			tid = Float.parseFloat(String.valueOf(dtResult.get("tid")));
			type = Float.parseFloat(String.valueOf(dtResult.get("type")));

			return save(type, tid);
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			amfConnection.close();
		}
		return null;

	}

	/**
	 * 查询每天领取免费小筹码的活动状态
	 * */
	public static ActivitiesModel getFreeChipsStatus() {
		HomeModel homeModel = Game.getHomeModel();
		FacebookLoginModel fblogin = homeModel.getFacebookLoginModel();
		if (fblogin == null) {
			return null;
		}
		ActivitiesModel myCurrentSituation = new ActivitiesModel();
		Object[] data = { fblogin.getTokenKey() };
		AMFConnection amfConnection = new AMFConnection();
		try {
			amfConnection.connect(AMF_URL);
			amfConnection.setCookies(cookies);
			ASObject result = (ASObject) amfConnection.call(
					"TexasActivity.mobiTimeChipsActivityStatus", data);
			Object obj = result.get("data");
			if (obj == null) {
				return null;
			}
			ASObject dtResult = (ASObject) obj;
			if (dtResult == null || "".equals(dtResult)) {
				return null;
			}

			// Each time must already be a Double. A missing key throws while unboxing, and the
			// catch returns the partly filled model. The cast to long truncates, so 3600.9 becomes
			// 3600.
			double daily_start_time_1 = (Double) dtResult.get("daily_start_time_1");
			double daily_start_time_2 = (Double) dtResult.get("daily_start_time_2");
			double daily_end_time_1 = (Double) dtResult.get("daily_end_time_1");
			double daily_end_time_2 = (Double) dtResult.get("daily_end_time_2");
			myCurrentSituation.setDailyStartDate((long) daily_start_time_1);
			myCurrentSituation.setSecondDailyStartDate((long) daily_start_time_2);
			myCurrentSituation.setDailyEndDate((long) daily_end_time_1);
			myCurrentSituation.setSecondDailyEndDate((long) daily_end_time_2);
			// is_award is stored through setAwardTimes, and returnNo again comes from the
			// top-level reply.
			myCurrentSituation.setAwardTimes(Float.parseFloat(String
					.valueOf(dtResult.get("is_award"))));
			myCurrentSituation.setReturnNo(Float.parseFloat(String
					.valueOf(result.get("returnNo"))));
			return myCurrentSituation;
		} catch (Exception e) {
			e.printStackTrace();
			return myCurrentSituation;
		} finally {
			amfConnection.close();
		}
	}
	
	/**
	 * 获取每天免费小筹码
	 * 成功时status[0]为"0",status[1]为筹码数
	 * 	*/
	public static String[] getFreeChipsResult() {
		HomeModel homeModel = Game.getHomeModel();
		FacebookLoginModel fblogin = homeModel.getFacebookLoginModel();
		if (fblogin == null) {
			return null;
		}
		Object[] data = { fblogin.getTokenKey() };
		AMFConnection amfConnection = new AMFConnection();
		// The array starts as {null, null}. Only the cases below fill it in.
		String[] status = new String[2];
		try {
			amfConnection.connect(AMF_URL);
			amfConnection.setCookies(cookies);
			ASObject result = (ASObject) amfConnection.call(
					"TexasActivity.mobiTimeChipsActivityAward", data);
			Object obj = result.get("data");
			Object resultCode = result.get("returnNo");
			// returnNo is compared as double text: "-4.0" gives {"2", null}, "-3.0" gives {"3",
			// null}, and any other non-zero code gives {null, null}. A missing returnNo throws on
			// toString, and the catch also returns {null, null}.
			if(!resultCode.toString().equals("0.0")){//没领成功
				if(resultCode.toString().equals("-4.0")){				
					status[0] = "2";
					return status;
				}
				else if(resultCode.toString().equals("-3.0")){
					status[0] = "3";
				}
				return status;
			}
			ASObject dtResult = (ASObject) obj;			
			status[0] = "0";
			String gamemoney = String.valueOf(dtResult.get("gamemoney"));
			try {
				// The fraction is cut off at the last dot, so "1500.0" becomes "1500", which is
				// parsed to 1500 and formatted by setUnit. Text with no dot makes substring throw,
				// leaving status[1] null while status[0] is already "0".
				gamemoney = gamemoney.substring(0, gamemoney.lastIndexOf("."));
				long chipscount = Long.parseLong(gamemoney);
				status[1] = CommonUtils.getInstance().setUnit(chipscount);
			} catch (Exception e) {
				e.printStackTrace();
			}							
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			amfConnection.close();
		}
		return status;
	}

	// 圣诞活动

	/**
	 * 获取圣诞 活动当前的活动状态
	 */
	public static ChristmasActivityStatus getChristmasActivityStatus() {
		HomeModel homeModel = Game.getHomeModel();
		FacebookLoginModel fblogin = homeModel.getFacebookLoginModel();
		if (fblogin == null) {
			return null;
		}

		Object[] data = { fblogin.getTokenKey() };
		AMFConnection amfConnection = new AMFConnection();
		ChristmasActivityStatus.getInstance();
		// Both Christmas methods read the status object from this same static field after calling
		// getInstance(), and they write their results into it and return it.
		ChristmasActivityStatus myCurrentSituation = ChristmasActivityStatus.christmasActivityStatus;
		ArrayList<StepDetails> mStepArr = new ArrayList<StepDetails>();

		try {
			amfConnection.connect(AMF_URL);
			amfConnection.setCookies(cookies);
			ASObject result = (ASObject) amfConnection.call(
					"TexasActivity.getMobiPunchInActivityStatus", data);
			CommonTools.DebugLog(TAG, "mobiActivityStatus," + result.toString());
			Object obj = result.get("data");
			if (obj == null || "".equals(obj)) {
				CommonTools.DebugLog(TAG, "mobiActivityStatus,data:is null");
				return null;
			}
			ASObject ob = (ASObject) obj;
			if (ob == null) {
				return null;
			}
			// These three fields are written before current_treasures is checked. A null return
			// below still leaves them changed on the shared object.
			myCurrentSituation.setAdditionalGamegold(String.valueOf(ob
					.get("addtional_gamegold")));

			myCurrentSituation.setCurrentStep(String.valueOf(ob
					.get("current_step")));
			myCurrentSituation.setTodayTimes(String.valueOf(ob
					.get("today_times")));

			obj = ob.get("current_treasures");

			if (obj == null || "".equals(obj)) {
				return null;
			}
			CommonTools.DebugLog(TAG, "mobiActivityStatus,activtiys:"
					+ obj.toString());

			StepDetails item = null;
			Iterator curTresureIt = ((ArrayList) obj).iterator();
			ASObject curTreATS = null;
			while (curTresureIt.hasNext()) {
				curTreATS = (ASObject) curTresureIt.next();
				item = new StepDetails();
				// Server step numbers are shifted down by one, so step 3 is stored as "2". Text
				// that is not a plain integer throws, and the catch returns the object with the
				// earlier fields set and the old step list.
				item.setStep(String.valueOf(Integer.parseInt(String
						.valueOf(curTreATS.get("step"))) - 1));
				item.setTid(String.valueOf(curTreATS.get("tid")));
				item.setType(String.valueOf(curTreATS.get("type")));
				mStepArr.add(item);
			}

			// The current step list is replaced only after every treasure has parsed.
			myCurrentSituation.setCurStepInfo(mStepArr);
			return myCurrentSituation;
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			amfConnection.close();
		}
		return myCurrentSituation;
	}

	/**
	 * 领取圣诞活动奖励,并获取奖励的步数信息
	 */
	public static ChristmasActivityStatus getChristmasActivityAward() {
		HomeModel homeModel = Game.getHomeModel();
		FacebookLoginModel fblogin = homeModel.getFacebookLoginModel();
		if (fblogin == null) {
			return null;
		}

		Object[] data = { fblogin.getTokenKey() };
		AMFConnection amfConnection = new AMFConnection();
		ChristmasActivityStatus.getInstance();
		ChristmasActivityStatus myCurrentSituation = ChristmasActivityStatus.christmasActivityStatus;
		ArrayList<StepDetails> mStepArr = new ArrayList<StepDetails>();

		try {
			amfConnection.connect(AMF_URL);
			amfConnection.setCookies(cookies);
			ASObject result = (ASObject) amfConnection.call(
					"TexasActivity.getMobiPunchInActivityAward", data);
			CommonTools.DebugLog(TAG, "mobiActivityStatus," + result.toString());
			Object obj = result.get("data");
			if (obj == null || "".equals(obj)) {
				CommonTools.DebugLog(TAG, "mobiActivityStatus,data:is null");
				return null;
			}
			ASObject ob = (ASObject) obj;
			if (ob == null) {
				return null;
			}

			// The random step count is stored before award_treasures is checked. A null return
			// after this point still leaves the step count changed on the shared object.
			myCurrentSituation.setStepCount(String.valueOf(ob.get("rand_step")));

			obj = ob.get("award_treasures");

			if (obj == null || "".equals(obj)) {
				return null;
			}
			CommonTools.DebugLog(TAG, "mobiActivityStatus,activtiys:"
					+ obj.toString());

			StepDetails item = null;
			Iterator curTresureIt = ((ArrayList) obj).iterator();
			ASObject curTreATS = null;
			while (curTresureIt.hasNext()) {
				curTreATS = (ASObject) curTresureIt.next();
				item = new StepDetails();
				// The award steps are shifted down by one in the same way as in
				// getChristmasActivityStatus.
				item.setStep(String.valueOf(Integer.parseInt(String
						.valueOf(curTreATS.get("step"))) - 1));
				item.setTid(String.valueOf(curTreATS.get("tid")));
				item.setType(String.valueOf(curTreATS.get("type")));
				mStepArr.add(item);
			}

			myCurrentSituation.setAwardStepInfo(mStepArr);
			return myCurrentSituation;
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			amfConnection.close();
		}
		return myCurrentSituation;
	}

	/**
	 * 按照奖励类型保存本次抽奖结果
	 */
	private static ArrayList<HashMap<String, String>> save(float type, float tid) {
		ArrayList<HashMap<String, String>> awardInfoArr = new ArrayList<HashMap<String, String>>();
		HashMap<String, String> awardInfoItem = new HashMap<String, String>();
		// If the home model has no person model, an empty one is created and attached, so the
		// awards below always have an object to change.
		PersonInformation personInformation = Game.getHomeModel()
				.getPersionModel();

		if (personInformation == null) {
			personInformation = new PersonInformation();
			Game.getHomeModel().setPersionModel(personInformation);
		}
		HomeModel homeModelStatic = Game.getHomeModel();
		if (homeModelStatic == null) {
			homeModelStatic = new HomeModel();
		}
		// A missing VIP card list is replaced by a new one. It is set back on the person model
		// only when a card is awarded, in cases 6 and 7.
		ArrayList<VipCard> mVipCards = personInformation.getVipCards();
		if (mVipCards == null) {
			mVipCards = new ArrayList<VipCard>();
		}
		// The catalogue of known VIP cards comes from the home model. When it is missing, an empty
		// local list stands in, and propItem then finds nothing.
		ArrayList<VipCard> mListVipCards = homeModelStatic.getmListVipCard();
		if (mListVipCards == null) {
			mListVipCards = new ArrayList<VipCard>();
		}
		int itemIndex = 0;
		// The type is truncated to an int, so 1.0 becomes 1. Types with no case, such as 4 or 5,
		// change nothing and return an empty list.
		switch ((int) type) {
		case 1:
			// For example, type 1 with tid 500 adds 500 to the game money. The message reads
			// "500.0" because tid is a float.
			personInformation.setGameMoney(personInformation.getGameMoney() + (int) tid);
			awardInfoItem.put("type", "1");
			awardInfoItem.put("msg", String.valueOf(tid));
			awardInfoArr.add(awardInfoItem);
			break;

		case 2:
			personInformation.setGameGold(personInformation.getGameGold() + (int) tid);
			awardInfoItem.put("type", "2");
			awardInfoItem.put("msg", String.valueOf(tid));
			awardInfoArr.add(awardInfoItem);
			break;

		case 3:
			personInformation.setExperience(personInformation.getExperience() + (int) tid);
			awardInfoItem.put("type", "3");
			awardInfoItem.put("msg", String.valueOf(tid));
			awardInfoArr.add(awardInfoItem);
			break;
			
		case 6:
			// propItem returns -1 when no card matches, as with an empty card list: get(-1)
			// throws, and the caller's catch then returns null.
			itemIndex = propItem(String.valueOf((int) tid), mListVipCards);
			// The catalogue's own VipCard object is appended to the player's cards, and the
			// message shows that card's name.
			mVipCards.add(mListVipCards.get(itemIndex));
			personInformation.setVipCards(mVipCards);
			awardInfoItem.put("type", "6");
			awardInfoItem.put("msg", mListVipCards.get(itemIndex).getName());
			awardInfoArr.add(awardInfoItem);
			break;

		case 7:
			// Same as case 6, except the award entry is tagged "7".
			itemIndex = propItem(String.valueOf((int) tid), mListVipCards);
			mVipCards.add(mListVipCards.get(itemIndex));
			personInformation.setVipCards(mVipCards);
			awardInfoItem.put("type", "7");
			awardInfoItem.put("msg", mListVipCards.get(itemIndex).getName());
			awardInfoArr.add(awardInfoItem);
			break;

		// The interaction count is raised for any tid. An award entry is only produced for 10, 20
		// or 50, so any other count returns an empty list even though the count changed.
		case 8:// 互动表情数量,提示10,20,50个
			int count = (int) tid;
			homeModelStatic.setInteractionCount(homeModelStatic.getInteractionCount() + count);
			if (tid == 10) {
				awardInfoItem.put("type", "8");
				awardInfoItem.put("msg", "10");
				awardInfoArr.add(awardInfoItem);
			} else if (tid == 20) {
				awardInfoItem.put("type", "8");
				awardInfoItem.put("msg", "20");
				awardInfoArr.add(awardInfoItem);
			} else if (tid == 50) {
				awardInfoItem.put("type", "8");
				awardInfoItem.put("msg", "50");
				awardInfoArr.add(awardInfoItem);
			}
			break;
		}
		return awardInfoArr;

	}

	/**
	 * Returns the index of the first card whose id equals itemTid exactly. Cards with a null id
	 * are skipped. When nothing matches it returns -1.
	 */
	private static int propItem(String itemTid,
			ArrayList<VipCard> listItemBaseInfoItem) {
		int index = -1;
		String cardId = "";
		VipCard item = null;
		// The list size is read once before the loop. The search stops at the first match.
		for (int i = 0, count = listItemBaseInfoItem.size(); i < count; i++) {
			item = listItemBaseInfoItem.get(i);
			cardId = item.getId();
			if (cardId != null) {
				if (itemTid.equals(cardId)) {
					index = i;
					break;
				}
			}
		}
		return index;
	}
	
	public static ArrayList<DaJiaLeModel> queryDaJiaLe(String day,String type,String playInDayCountLimit){
		HomeModel homeModel = Game.getHomeModel();
		FacebookLoginModel fblogin = homeModel.getFacebookLoginModel();
		if (fblogin == null) {
			return null;
		}

		// The day, the type and the play-count limit are passed as text in that order after the
		// token key.
		Object[] data = { fblogin.getTokenKey(),day,type,playInDayCountLimit};
		AMFConnection amfConnection = new AMFConnection();
		ArrayList<DaJiaLeModel> list = new ArrayList<DaJiaLeModel>();

		try {
			amfConnection.connect(AMF_URL);
			amfConnection.setCookies(cookies);
			ASObject result = (ASObject) amfConnection.call(
					"TexasPoker.queryDaJiaLe", data);

			Object obj = result.get("data");
			if (obj == null || "".equals(obj)) {
				CommonTools.DebugLog(TAG, "queryDaJiaLe,data:is null");
				return null;
			}
			ArrayList dtResult = (ArrayList) obj;
			if (dtResult == null || dtResult.size() == 0) {
				return null;
			}

			Iterator daJiaLeIt = dtResult.iterator();
			ASObject it = null;
			while (daJiaLeIt.hasNext()) {
				it = (ASObject) daJiaLeIt.next();
				DaJiaLeModel daJiaLeModel = new DaJiaLeModel();
				daJiaLeModel.setCount(String.valueOf(it.get("count")));
				daJiaLeModel.setGamemoney(String.valueOf(it.get("gamemoney")));
				daJiaLeModel.setId(String.valueOf(it.get("id")));
				daJiaLeModel.setNickname(String.valueOf(it.get("nickname")));
				daJiaLeModel.setTime(String.valueOf(it.get("time")));
				daJiaLeModel.setUid(String.valueOf(it.get("uid")));
				daJiaLeModel.setUsername(String.valueOf(it.get("username")));
				daJiaLeModel.setWincards(String.valueOf(it.get("wincards")));
				list.add(daJiaLeModel);
				CommonTools.DebugLog(TAG, daJiaLeModel.toString());
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			amfConnection.close();
		}
		// As with the other list queries, null means no login or no data, and an exception returns
		// the entries built so far.
		return list;
	}
	
	public static DaJiaLeCount queryDaJiaLeCount() {
		HomeModel homeModel = Game.getHomeModel();
		FacebookLoginModel fblogin = homeModel.getFacebookLoginModel();
		if (fblogin == null) {
			return null;
		}
		Object[] data = { fblogin.getTokenKey() };
		AMFConnection amfConnection = new AMFConnection();
		// The count object is created before the request, so the catch returns it with whatever
		// was set before the failure.
		DaJiaLeCount count = new DaJiaLeCount();
		try {
			amfConnection.connect(AMF_URL);
			amfConnection.setCookies(cookies);
			ASObject result = (ASObject) amfConnection.call(
					"TexasPoker.queryDaJiaLeCount", data);

			Object obj = result.get("data");
			if (obj == null || "".equals(obj)) {
				CommonTools.DebugLog(TAG, "queryDaJiaLeCount,data:is null");
				return null;
			}
			ASObject dtResult = (ASObject) obj;
			
			String all_count = String.valueOf(dtResult.get("all_count"));
			String friend_count = String.valueOf(dtResult.get("friend_count"));
			// Both counts must be plain integer text. A value such as "3.0" throws, and only the
			// fields set before it are kept.
			count.setAll_count(Integer.parseInt(all_count));
			count.setFriend_count(Integer.parseInt(friend_count));
			return count;
		} catch (Exception e) {
			e.printStackTrace();
			return count;
		} finally {
			amfConnection.close();
		}
	}


	public static String report(int type, String msg){
		HomeModel homeModel = Game.getHomeModel();
		FacebookLoginModel fblogin = homeModel.getFacebookLoginModel();
		if (fblogin == null) {
			return "";
		}
		// The token key is followed by a fixed value of 1, then the caller's type and message.
		Object[] data = { fblogin.getTokenKey(), 1, type, msg };
		AMFConnection amfConnection = new AMFConnection();
		try {
			amfConnection.connect(AMF_URL);
			amfConnection.setCookies(cookies);
			ASObject result = (ASObject) amfConnection.call(
					"TexasFeedback.userComplaints", data);
			// The server's "returnMsg" is returned as text, so a missing message gives "null". No
			// login or an exception gives "".
			return String.valueOf(result.get("returnMsg"));
		} catch (Exception e) {
			e.printStackTrace();
			return "";
		} finally {
			amfConnection.close();
		}
	}
}
