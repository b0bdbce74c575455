/*
 * Drives a pager of promotion pages whose views are built beforehand and passed in with a parallel
 * list of activity models; the code reads index i of both lists together, so they must match in
 * order and size. instantiateItem fills each page by its model's numeric id and wires buttons
 * whose clicks start a worker thread that calls AmfService and shows a hint or dialog from that
 * thread. loopWhileShown keeps such a thread's looper running while its message is up. The two
 * refresh methods later update pages already built: one switches the id 5 page between countdown,
 * over and open states, and the other reveals hand-prize marks on the id 6 page.
 */
package com.seltebex.texaspoker.est.hd.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.view.PagerAdapter;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.seltebex.texaspoker.est.hd.R;
import com.seltebex.texaspoker.est.hd.communication.AmfService;
import com.seltebex.texaspoker.est.hd.model.ActivitiesModel;
import com.seltebex.texaspoker.est.hd.model.CommonUtils;
import com.seltebex.texaspoker.est.hd.model.DialogModel;
import com.seltebex.texaspoker.est.hd.model.TableInfo;
import com.seltebex.texaspoker.est.hd.util.CommonTools;
import com.seltebex.texaspoker.est.hd.util.CommonUI;
import com.seltebex.texaspoker.est.hd.util.DialogTools;
import com.seltebex.texaspoker.est.hd.util.Game;
import com.seltebex.texaspoker.est.hd.util.HandsPrizesType;

import java.util.ArrayList;
import java.util.HashMap;

public class ActivitiesAdapter extends PagerAdapter {

	/**
	 * Used for strings, dimensions, inflating layouts and hints, and cast to Activity in
	 * showMessageDialog, so it must be an Activity before that method runs.
	 */
	private Context					mContext;
	/**
	 * Models in page order; each model's id decides how instantiateItem fills the page at the same
	 * index.
	 */
	private ArrayList<ActivitiesModel>				activities;
	/**
	 * Prebuilt page views; each is returned from instantiateItem as the pager's key object for its
	 * page.
	 */
	private ArrayList<View>			viewPagesList;
	/**
	 * Not read: the worker threads started from the click listeners each keep their own model, so
	 * that a later click leaves an earlier thread's alone.
	 */
	private ActivitiesModel					activitiesModel;
	/**
	 * Dialog from the last successful id 5 claim; its OK listener reads this field when clicked,
	 * not when created.
	 */
	private Dialog					dialog;
	/**
	 * Claim flag last read from storage in refresh with tag 3; "1" means already claimed.
	 */
	private String					isGetChips;
	
	/**
	 * Rebuilt on each showMessageDialog call and cleared when that dialog's button is pressed.
	 */
	private DialogModel				dialogModel				= null;
	/**
	 * Created lazily on the first showMessageDialog call and reused after that.
	 */
	private DialogTools				dialogTools				= null;

	/**
	 * Keeps the caller's list references, so getCount and instantiateItem see later changes made
	 * to those lists.
	 */
	public ActivitiesAdapter(Context context, ArrayList<View> viewPagesList, ArrayList<ActivitiesModel> activities) {
		this.viewPagesList = viewPagesList;
		this.mContext = context;
		this.activities = activities;
	}

	/** 刷新领取筹码活动的状态: tag 1 倒计时中, 2 已结束, 3 已开始 */
	public void refresh(final ArrayList<ActivitiesModel> activities, int tag) {
		this.activities = activities;
		// Finds the first id 5 model and edits the view at the same index in viewPagesList.
		for (int i = 0; i < this.activities.size(); i++) {
			if (this.activities.get(i).getId() == 5) {
				TextView time = (TextView) viewPagesList.get(i).findViewById(R.id.activity_last_time);
				TextView activityDesc = (TextView) viewPagesList.get(i).findViewById(R.id.activity_Desc);
				Button activityBtn = (Button) viewPagesList.get(i).findViewById(R.id.activity_Btn);
				// Set for every tag, though tags 2 and 3 then hide it; a tag outside 1 to 3 only
				// updates this text.
				time.setText(CommonTools.changeToTimeFormat(this.activities.get(i).getCountDown()));
				if (tag == 1) {
					time.setVisibility(View.VISIBLE);
					activityDesc.setText(mContext.getString(R.string.get_free_chips_last_time));
					activityBtn.setClickable(false);
					activityBtn.setBackgroundResource(R.drawable.friend_offline);
				}
				else if (tag == 2) {
					activityBtn.setClickable(false);
					activityBtn.setBackgroundResource(R.drawable.friend_offline);
					activityDesc.setText(mContext.getString(R.string.get_free_chips_over));
					activityDesc.setTextColor(Color.parseColor("#ffe536"));
					time.setVisibility(View.GONE);
				}
				else if (tag == 3) {
					// Defaults to "0" when nothing is stored; the id 5 click handler writes "1"
					// after a status "3" reply, which then keeps the button disabled here.
					isGetChips = CommonTools.getInfo(mContext, "GetChips", "isGetChips", "0");//获取存储的是否领取了筹码
					if (isGetChips.equals("1")) {
						activityBtn.setClickable(false);
						activityBtn.setBackgroundResource(R.drawable.friend_offline);
					}
					else {
						activityBtn.setClickable(true);
						activityBtn.setBackgroundResource(R.drawable.championship_join_dialog_btn_join_selector);
					}
					activityDesc.setText(mContext.getString(R.string.get_free_chips_begins));
					activityDesc.setTextColor(Color.parseColor("#ffe536"));
					time.setVisibility(View.GONE);
				}

				// Only the first id 5 page is updated.
				break;
			}
		}
	}

	/**
	 * Checks every id 6 page against pokerHand and only ever makes marks visible, so a mark once
	 * shown stays; a null pokerHand changes nothing.
	 */
	public void refresh(ArrayList<ActivitiesModel> activities, HandsPrizesType pokerHand) {
		for (int i = 0; i < this.activities.size(); i++) {
			if (this.activities.get(i).getId() == 6) {
				ImageView activityPrizesImg1 = (ImageView) viewPagesList.get(i).findViewById(R.id.hands_prizes_img1);
				ImageView activityPrizesImg2 = (ImageView) viewPagesList.get(i).findViewById(R.id.hands_prizes_img2);
				ImageView activityPrizesImg3 = (ImageView) viewPagesList.get(i).findViewById(R.id.hands_prizes_img3);
				ImageView activityPrizesImg4 = (ImageView) viewPagesList.get(i).findViewById(R.id.hands_prizes_img4);
				ImageView activityPrizesImg5 = (ImageView) viewPagesList.get(i).findViewById(R.id.hands_prizes_img5);
				if (pokerHand != null) {
					if (pokerHand.isPokerRoyalFlush()) {
						activityPrizesImg1.setVisibility(View.VISIBLE);
					}
					if (pokerHand.isPokerStraightFlush()) {
						activityPrizesImg2.setVisibility(View.VISIBLE);
					}
					if (pokerHand.isPokerFourOfKind()) {
						activityPrizesImg3.setVisibility(View.VISIBLE);
					}
					if (pokerHand.isPokerFullHouse()) {
						activityPrizesImg4.setVisibility(View.VISIBLE);
					}
					if (pokerHand.isPokerFlush()) {
						activityPrizesImg5.setVisibility(View.VISIBLE);
					}
				}
			}
		}
	}

	/**
	 * 获取当前要显示的view数量
	 */
	@Override
	public int getCount() {
		// A null page list gives an empty pager.
		if (viewPagesList != null) {
			return viewPagesList.size();
		}
		return 0;
	}

	/** 判断当前显示的view是否来源于object */
	@Override
	public boolean isViewFromObject(View view, Object object) {
		// Holds because instantiateItem returns the page view itself as the key.
		return view == object;
	}

	/** 移除view
	 * @param position 要移除的view的索引
	 * @param object 要移除的view */
	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		// Removes by position from viewPagesList, which is the same view instantiateItem added at
		// that position.
		container.removeView(viewPagesList.get(position));

	}

	/** 实例化view
	 * @param container view所在的容器
	 * @param position 要显示的view的position */
	@Override
	public Object instantiateItem(ViewGroup container, final int position) {
		// A new holder on each call; it only groups the lookups for this call and is never
		// attached to the view.
		final HoldView holder = new HoldView();

		holder.activityImg = (ImageView) viewPagesList.get(position).findViewById(R.id.activity_img);
		holder.activityTitle = (TextView) viewPagesList.get(position).findViewById(R.id.activity_title);
		holder.activityDate = (TextView) viewPagesList.get(position).findViewById(R.id.activity_startDate);
		holder.activityDesc = (TextView) viewPagesList.get(position).findViewById(R.id.activity_Desc);
		holder.activityBtn = (Button) viewPagesList.get(position).findViewById(R.id.activity_Btn);
		holder.activityNotice = (TextView) viewPagesList.get(position).findViewById(R.id.activity_Notice);
		holder.activityLastTime = (TextView) viewPagesList.get(position).findViewById(R.id.activity_last_time);

		holder.activityPrizesList = (LinearLayout) viewPagesList.get(position).findViewById(R.id.hands_prizes_list);
		holder.activityDetailMsg = (LinearLayout) viewPagesList.get(position).findViewById(R.id.detail_msg);
		holder.activityPrizesTv1 = (TextView) viewPagesList.get(position).findViewById(R.id.hands_prizes_1);
		holder.activityPrizesTv2 = (TextView) viewPagesList.get(position).findViewById(R.id.hands_prizes_2);
		holder.activityPrizesTv3 = (TextView) viewPagesList.get(position).findViewById(R.id.hands_prizes_3);
		holder.activityPrizesTv4 = (TextView) viewPagesList.get(position).findViewById(R.id.hands_prizes_4);
		holder.activityPrizesTv5 = (TextView) viewPagesList.get(position).findViewById(R.id.hands_prizes_5);
		holder.activityPrizesImg1 = (ImageView) viewPagesList.get(position).findViewById(R.id.hands_prizes_img1);
		holder.activityPrizesImg2 = (ImageView) viewPagesList.get(position).findViewById(R.id.hands_prizes_img2);
		holder.activityPrizesImg3 = (ImageView) viewPagesList.get(position).findViewById(R.id.hands_prizes_img3);
		holder.activityPrizesImg4 = (ImageView) viewPagesList.get(position).findViewById(R.id.hands_prizes_img4);
		holder.activityPrizesImg5 = (ImageView) viewPagesList.get(position).findViewById(R.id.hands_prizes_img5);

		// With a null or empty model list, no id-specific content is filled in.
		if (activities != null && activities.size() > 0) {
			if (activities.get(position).getId() == 1) {
				holder.activityTitle.setText(mContext.getResources().getString(R.string.play_poker_time));
				holder.activityDesc.setText(mContext.getResources().getString(R.string.activity_rule));
				holder.activityNotice.setText(mContext.getResources().getString(R.string.activity_notice_content));
				holder.activityImg.setBackgroundResource(R.drawable.play_poker_time);

				// Setting a listener replaces one set by an earlier instantiateItem call for this
				// page.
				holder.activityBtn.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						// The status request runs off the UI thread. Looper.prepare lets this
						// thread show hints, and its looper runs only in branches that show
						// something, until loopWhileShown quits it.
						new Thread() {
							public void run() {
								Looper.prepare();
								// Each thread keeps its own model, so a second click cannot change
								// the values this one reads.
								ActivitiesModel activitiesModel = AmfService.playPokerTimeStatus();
								if (activitiesModel != null && activitiesModel.getReturnNo() == 0) {
									float award = activitiesModel.getAwardTimes();
									if (award < 1) {
										// Rounds not yet used for an award; with award 0, rounds
										// 25 and lotteryRounds 20, lastRight is 25, which is at
										// least 20, so the result is fetched.
										float lastRight = activitiesModel.getRounds() - (award * activitiesModel.getLotteryRounds());
										if (lastRight >= activitiesModel.getLotteryRounds()) {
											ArrayList<HashMap<String, String>> list = AmfService.playPokerTimeResult();
											if (list != null) {
												// Only shows a hint when the result call returns a
												// list; otherwise the thread ends without running
												// its looper.
												CommonTools.showHintLong(mContext, returnMsg(list));
												loopWhileShown(null);
											}
										}
										else if (lastRight < activitiesModel.getLotteryRounds()) {
											// With lastRight 12 and lotteryRounds 20, the hint is
											// filled with 12 and 8, the rounds still needed.
											String s = mContext.getResources().getString(R.string.activity_prize_notice1, (int) lastRight + "", (int) (activitiesModel.getLotteryRounds() - lastRight) + "");
											CommonTools.showHintLong(mContext, s);
											loopWhileShown(null);
										}
									}
									else {
										String s = mContext.getResources().getString(R.string.play_poker_lottery_notice3);
										CommonTools.showHintLong(mContext, s);
										loopWhileShown(null);
									}
								}
							}
						}.start();

						// Runs on the UI thread right after the thread starts, without waiting for
						// the request.
						CommonTools.trackButtonClick("A_定点玩牌", mContext);

					}
				});
			}
			else if (activities.get(position).getId() == 2) {
				holder.activityTitle.setText(mContext.getResources().getString(R.string.play_poker_lottery));
				holder.activityDesc.setText(mContext.getResources().getString(R.string.play_poker_lottery_des));
				holder.activityNotice.setText(mContext.getResources().getString(R.string.activity_notice_content));
				holder.activityImg.setBackgroundResource(R.drawable.play_poker_lottery);

				holder.activityBtn.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						new Thread() {
							public void run() {
								Looper.prepare();
								ActivitiesModel activitiesModel = AmfService.playPokerLotteryStatus();
								if (activitiesModel != null && activitiesModel.getReturnNo() == 0) {
									float award = activitiesModel.getAwardTimes();
									// With award 1, rounds 30 and lotteryRounds 20, lastRight is
									// 10, so the else-if branch shows 10 played and 10 still
									// needed.
									float lastRight = activitiesModel.getRounds() - (award * activitiesModel.getLotteryRounds());
									// A draw also needs awards below the daily limit; if rounds
									// suffice but the limit is reached, the last branch shows its
									// notice instead.
									if (lastRight >= activitiesModel.getLotteryRounds() && activitiesModel.getAwardTimes() < activitiesModel.getDailyTimes()) {
										ArrayList<HashMap<String, String>> list = AmfService.playPokerLotteryResult();
										if (list != null) {
											CommonTools.showHintLong(mContext, returnMsg(list));
											loopWhileShown(null);
										}
									}
									else if (lastRight < activitiesModel.getLotteryRounds()) {
										String s = mContext.getResources().getString(R.string.play_poker_lottery_notice11, (int) lastRight + "", (int) (activitiesModel.getLotteryRounds() - lastRight) + "");
										CommonTools.showHintLong(mContext, s);
										loopWhileShown(null);
									}
									else if (activitiesModel.getAwardTimes() >= activitiesModel.getDailyTimes()) {
										CommonTools.showHintLong(mContext, mContext.getResources().getString(R.string.play_poker_lottery_notice2));
										loopWhileShown(null);
									}
								}
							}
						}.start();
						CommonTools.trackButtonClick("A_玩牌抽奖", mContext);
					}
				});
			}
			else if (activities.get(position).getId() == 3) {
				holder.activityTitle.setText(mContext.getResources().getString(R.string.recharging_promotion));
				holder.activityDesc.setText(mContext.getResources().getString(R.string.recharging_promotion_des));
				// INVISIBLE hides the button but keeps its space in the layout, unlike the GONE
				// used for id 6.
				holder.activityBtn.setVisibility(View.INVISIBLE);
				holder.activityImg.setBackgroundResource(R.drawable.recharging_promotion);
			}
			else if (activities.get(position).getId() == 4) {
				holder.activityTitle.setText(mContext.getResources().getString(R.string.recharging_promotion));
				holder.activityDesc.setText(mContext.getResources().getString(R.string.first_recharging_des));
				holder.activityBtn.setVisibility(View.INVISIBLE);
				holder.activityImg.setBackgroundResource(R.drawable.first_recharging);
			}
			else if (activities.get(position).getId() == 5) {
				holder.activityTitle.setText(mContext.getResources().getString(R.string.get_free_chips_title));
				// The notice is filled with four times, the two daily start and end pairs, each
				// converted from seconds.
				holder.activityNotice.setText(mContext.getResources().getString(R.string.get_free_chips_des, CommonUtils.changeSecondToTimeFormat(activities.get(position).getDailyStartDate()),
				        CommonUtils.changeSecondToTimeFormat(activities.get(position).getDailyEndDate()), CommonUtils.changeSecondToTimeFormat(activities.get(position).getSecondDailyStartDate()),
				        CommonUtils.changeSecondToTimeFormat(activities.get(position).getSecondDailyEndDate())));
				holder.activityImg.setBackgroundResource(R.drawable.get_free_chips);
				holder.activityLastTime.setText(CommonTools.changeToTimeFormat(activities.get(position).getCountDown()));
				holder.activityBtn.setText(mContext.getResources().getString(R.string.get_free_chips));
				holder.activityBtn.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						new Thread() {
							public void run() {
								Looper.prepare();
								// result[0] is the status and result[1] the amount; a status not
								// handled below leaves the thread without running a looper.
								String[] result = AmfService.getFreeChipsResult();
								// Status "0" means success, with the amount in result[1]. "3"
								// shows result2 and marks the chips as claimed, and "2" shows
								// result3. Any other status shows nothing and does not start the
								// loop.
								if (result[0] != null && result[0].equals("0")) {//领取成功
									// Inflated with no parent, so its size comes from the layout
									// params given at setContentView.
									View view = LayoutInflater.from(mContext).inflate(R.layout.get_free_chips_prize_dialog, null);
									CommonUI.setTextViewLabel(view, R.id.get_free_chips, mContext.getResources().getString(R.string.get_free_chips_result1, result[1]));
									CommonUI.setupViewOnClickListener(view, R.id.get_free_chips_btn, new View.OnClickListener() {
										
										@Override
										public void onClick(View v) {							
											dialog.dismiss();
										}
									});
		
									// Created on this worker thread, which has a looper from
									// Looper.prepare; the field is set before show so the OK
									// listener can dismiss it.
									dialog = new Dialog(mContext, R.style.Theme_Style_Dialogstyle);
									android.view.ViewGroup.LayoutParams layoutParams = new android.view.ViewGroup.LayoutParams(mContext.getResources().getDimensionPixelSize(R.dimen.layx420), mContext
									        .getResources().getDimensionPixelSize(R.dimen.layx300));
									dialog.setContentView(view, layoutParams);
									dialog.show();
									// Blocks this thread until the dialog is dismissed, then the
									// thread ends.
									loopWhileShown(dialog);
								}
								else if (result[0] != null && result[0].equals("3")) {
									showMessageDialog(mContext.getResources().getString(R.string.get_free_chips_result2));
									// post moves the view changes to the UI thread; the stored "1"
									// is what refresh reads with tag 3.
									holder.activityBtn.post(new Runnable() {
										
										@Override
										public void run() {			
											holder.activityBtn.setClickable(false);
											holder.activityBtn.setBackgroundResource(R.drawable.friend_offline);
											CommonTools.setInfo(mContext, "GetChips", "isGetChips", "1");//记录已经领取筹码	
										}
									});
									// Passes whatever dialog DialogTools holds; if none is
									// showing, the looper quits on the timed path instead.
									loopWhileShown(dialogTools.mDialog);
								}
								else if (result[0] != null && result[0].equals("2")) {	
									showMessageDialog(mContext.getResources().getString(R.string.get_free_chips_result3));									
									loopWhileShown(dialogTools.mDialog);
								}								
							}
						}.start();
						CommonTools.trackButtonClick("A_定点抢筹码", mContext);
					}
				});
			}
			else if (activities.get(position).getId() == 6) {
				holder.activityImg.setBackgroundResource(R.drawable.activity_hands_prizes);
				holder.activityTitle.setVisibility(View.GONE);
				if (CommonUtils.getInstance().versionTag.equals("")) {
					holder.activityTitle.setVisibility(View.GONE);
				}
				// Html.fromHtml turns the font tag into a colored span around the value
				// "500/1000".
				holder.activityDesc.setText(Html.fromHtml(mContext.getString(R.string.hands_prizes_rules1, "<font color=#bee1ff>" + 500 + "/" + 1000 + "</font>")));// 将网页表达html转换为android 使用的
				holder.activityDesc.setTextColor(Color.parseColor("#4da3ed"));
				holder.activityPrizesList.setVisibility(View.VISIBLE);
				holder.activityNotice.setText(R.string.hands_prizes_rules2);
				holder.activityBtn.setVisibility(View.GONE);
				// The details block is shorter when SplashView.isHDDevice is set, 210 against 260
				// in the dimension names.
				int h = SplashView.isHDDevice ? mContext.getResources().getDimensionPixelSize(R.dimen.layy210) : mContext.getResources().getDimensionPixelSize(R.dimen.layy260);
				RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, h);
				lp.leftMargin = mContext.getResources().getDimensionPixelSize(R.dimen.layx14);
				lp.topMargin = mContext.getResources().getDimensionPixelSize(R.dimen.layy10);
				holder.activityDetailMsg.setLayoutParams(lp);
				// The first two prizes are labeled as small-blind multiples, the rest as formatted
				// chip amounts.
				holder.activityPrizesTv1.setText(mContext.getResources().getString(R.string.status_small_blind) + "* 299");
				holder.activityPrizesTv2.setText(mContext.getResources().getString(R.string.status_small_blind) + "* 99");
				holder.activityPrizesTv3.setText(CommonUtils.getInstance().getChangeDataFormat(26999L) );
				holder.activityPrizesTv4.setText(CommonUtils.getInstance().getChangeDataFormat(5999L));
				holder.activityPrizesTv5.setText(CommonUtils.getInstance().getChangeDataFormat(3999L));
				// Marks come from the hand types stored on the home model's table; with no table
				// or no hand type, all marks keep their current state.
				TableInfo tableInfo = Game.getHomeModel().getTableInfo();
				if (tableInfo != null) {
					HandsPrizesType pokerHand = tableInfo.getHandsType();
					if (pokerHand != null) {
						if (pokerHand.isPokerRoyalFlush()) {
							holder.activityPrizesImg1.setVisibility(View.VISIBLE);
						}
						if (pokerHand.isPokerStraightFlush()) {
							holder.activityPrizesImg2.setVisibility(View.VISIBLE);
						}
						if (pokerHand.isPokerFourOfKind()) {
							holder.activityPrizesImg3.setVisibility(View.VISIBLE);
						}
						if (pokerHand.isPokerFullHouse()) {
							holder.activityPrizesImg4.setVisibility(View.VISIBLE);
						}
						if (pokerHand.isPokerFlush()) {
							holder.activityPrizesImg5.setVisibility(View.VISIBLE);
						}
					}
				}
			}
		}
		// The date range is built from the start and end seconds of the model at this position,
		// whatever its id.
		String date = CommonTools.changeSecondToMonthFormat(activities.get(position).getStartDate()) + "-" + CommonTools.changeSecondToMonthFormat(activities.get(position).getEndDate());
		holder.activityDate.setText(date);
		// The same prebuilt view is added and returned, which isViewFromObject relies on.
		container.addView(viewPagesList.get(position));
		return viewPagesList.get(position);
	}

	/**
	 * Plain holder for one page's looked-up views.
	 */
	private class HoldView {
		ImageView	activityImg;
		TextView	activityTitle;
		TextView	activityDate;
		TextView	activityDesc;
		Button		activityBtn;
		TextView	activityNotice;
		TextView	activityLastTime;
		LinearLayout activityPrizesList;
		LinearLayout activityDetailMsg;
		TextView activityPrizesTv1;
		TextView activityPrizesTv2;
		TextView activityPrizesTv3;
		TextView activityPrizesTv4;
		TextView activityPrizesTv5;
		ImageView 	activityPrizesImg1;
		ImageView 	activityPrizesImg2;
		ImageView 	activityPrizesImg3;
		ImageView 	activityPrizesImg4;
		ImageView 	activityPrizesImg5;
	}

	/**
	 * Builds the hint from the first list entry only; an empty list gives an empty string.
	 */
	private String returnMsg(ArrayList<HashMap<String, String>> list) {
		if (list.size() <= 0) {
			return "";
		}
		// Integer.parseInt throws NumberFormatException if "type" is missing or not numeric.
		final int type = Integer.parseInt(list.get(0).get("type"));
		String msg = list.get(0).get("msg");
		String result = msg;
		// With type 1 and msg "500", the result is the prize message filled with "500 " followed
		// by the chip1 string; types with no case return msg unchanged.
		switch (type) {
		case 1:
			result = message(msg + " " + mContext.getResources().getString(R.string.chip1));
			break;
		case 2:
			result = message(msg + mContext.getResources().getString(R.string.shop_btn_gold));
			break;
		case 3:
			result = message(msg + mContext.getResources().getString(R.string.expression));
			break;
		case 6:
			result = message(msg);
			break;
		case 7:
			result = message(msg);
			break;
		case 8:
			// Only "10", "20" and "50" map to fixed strings; any other msg is returned raw,
			// without the prize wrapper.
			if (msg.equals("10")) {
				result = message(mContext.getResources().getString(R.string.ten_expression));
			}
			else if (msg.equals("20")) {
				result = message(mContext.getResources().getString(R.string.twenty_expression));
			}
			else if (msg.equals("50")) {
				result = message(mContext.getResources().getString(R.string.fifty_expression));
			}
			break;
		}
		return result;
	}

	/**
	 * Runs the looper of a button's worker thread, which shows the hint or dialog made on it, and
	 * quits it once the dialog is dismissed or, with no dialog showing, once a long hint (3.5 s) has
	 * gone; the thread then ends.
	 */
	private static void loopWhileShown(Dialog shown) {
		// The calling worker thread's looper, which exists only because each click thread calls
		// Looper.prepare first.
		final Looper looper = Looper.myLooper();
		// A dialog that is null or already closed falls back to the timed quit.
		if (shown != null && shown.isShowing()) {
			shown.setOnDismissListener(new DialogInterface.OnDismissListener() {
				@Override
				public void onDismiss(DialogInterface d) {
					looper.quitSafely();
				}
			});
		} else {
			// The quit is posted to run 5000 ms later on this same looper.
			new Handler(looper).postDelayed(new Runnable() {
				@Override
				public void run() {
					looper.quitSafely();
				}
			}, 5000);
		}
		// Blocks until one of the quits above runs; quitSafely still lets messages already due run
		// first.
		Looper.loop();
	}

	/**
	 * Wraps a prize text in the shared prize message string.
	 */
	private String message(String prize) {
		return mContext.getResources().getString(R.string.activity_prize_msg, prize);
	}

	/**
	 * Builds a one-button message dialog and shows it through DialogTools; loopWhileShown then
	 * reads dialogTools.mDialog to wait on it.
	 */
	private void showMessageDialog(String msg) {
		dialogModel = new DialogModel();
		dialogModel.setMsg(Html.fromHtml(msg));
		dialogModel.setBgImgId(R.drawable.dialog_bg);
		dialogModel.setBottonTabImgId(R.drawable.dialog_bg_below);
		dialogModel.setLeftBtnStr(mContext.getResources().getString(R.string.OK));
		// Dismisses and clears the held dialog, then clears the model, so the next call starts
		// fresh.
		dialogModel.setLeftBtnListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (dialogTools.mDialog != null) {
					dialogTools.mDialog.dismiss();
					dialogTools.mDialog = null;
				}
				dialogModel = null;
			}
		});
		dialogModel.setShowBtn(false);
		dialogModel.setShowClose(true);
		if (SplashView.isHDDevice) {
			// Both device kinds use the same width; only the height differs.
			dialogModel.setWidth(mContext.getResources().getDimensionPixelSize(R.dimen.layx430));
			dialogModel.setHeight(mContext.getResources().getDimensionPixelSize(R.dimen.layy210));
		}
		else {
			dialogModel.setWidth(mContext.getResources().getDimensionPixelSize(R.dimen.layx430));
			dialogModel.setHeight(mContext.getResources().getDimensionPixelSize(R.dimen.layy240));
		}
		if(dialogTools == null) {
			// The cast throws ClassCastException unless mContext is an Activity.
			dialogTools = new  DialogTools((Activity)mContext);
		}
		dialogTools.dialog(dialogModel);
	}
}
